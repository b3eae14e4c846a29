/*
 * Applies one stored change to a node found by name in a panel model: either enabling or disabling
 * it, or showing or hiding it. Any lookup failure, missing node or unknown attribute is traced and
 * ignored, so firing never throws these checked exceptions to the caller.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util;

import com.ibm.hwmca.fw.servlet.pmod.ModelDefinitionException;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.util.MarkupNodeInterface;
import com.ibm.hwmca.fw.util.Trace;

/** 
 * Changes the enabled or visible state of a named target node.
 */
public class StateChangeImpl
    implements StateChange {

  private static final String TRACE_MASKT = "XPMNUSCT";
  private static final String TRACE_MASKD = "XPMNUSCD";

  String target = null;
  /**
   * Only the exact, case-sensitive strings "enabled" and "visible" have an effect; null or any
   * other value is ignored.
   */
  String attribute = null;
  boolean newState;
  
  public StateChangeImpl(String target, String attribute, boolean newState) {
    this.target = target;
    this.attribute = attribute;
    this.newState = newState;
  }
  
  public void fire(PanelModel model) {

    Trace.trace(TRACE_MASKD, "StateChange.fire( " + model + " )");

    try {

      MarkupNodeInterface mni = model.getMarkupNode(target);
      if (mni != null) {
        if ("enabled".equals(attribute)) {
          // setEnabled is called only when the node reports that it supports enabling; otherwise
          // the change is dropped.
          if (mni.isEnableEnabled()) {
            Trace.trace(TRACE_MASKD, "StateChange.fire() calls setEnabled(" + newState + ") on target.");
            mni.setEnabled(newState);
          } else {
            Trace.trace(TRACE_MASKT, "StateChange.fire() target node is not appropriate for setEnabled() invocation.");
          }
        } else if ("visible".equals(attribute)) {
          Trace.trace(TRACE_MASKD, "StateChange.fire() calls setShown(" + newState + ") on target.");
          mni.setShown(newState);
        } else {
          Trace.trace(TRACE_MASKT, "StateChange.fire() asked to service unknown attribute (" + attribute + ") , ignoring.");
        }
      } else {
        Trace.trace(TRACE_MASKT, "StateChange.fire() unable to find target (name=" + target + "), ignoring.");
      }
    } catch (PanelModelException pme) {
      Trace.trace(TRACE_MASKT, "StateChange.fire() catches PanelModelException fetching node from model, ignoring.");
      Trace.trace(TRACE_MASKT, pme);
    } catch (ModelDefinitionException mde) {
      Trace.trace(TRACE_MASKT, "StateChange.fire() catches ModelDefinitionException fetching node from model, ignoring. Likely unknown target.");
      Trace.trace(TRACE_MASKT, mde);
    }
  }
}
