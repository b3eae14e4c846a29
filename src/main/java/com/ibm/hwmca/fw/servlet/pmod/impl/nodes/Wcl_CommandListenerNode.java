/*
 * Builds a parentless wcl:CommandListener node holding one object scope id;
 * Wcl_CommonActionEnabledNode adds it as a child when notifySelect is immediate.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * A node object representing the tag of the same name.
 *
 */
public class Wcl_CommandListenerNode extends WclScopeInteractionNode
    implements ModelConstants {
  public final static String TRACE_MASK = "XPMNWCO";


  public
  Wcl_CommandListenerNode(String objectScopeId) {
    super(null, "wcl", "CommandListener", new Properties());
    // The field lets the inherited dispose() drop the id from the custom scope; the attribute puts
    // the same id on the tag.
    this.objectScopeId = objectScopeId;
    setAttribute("wcl", "objectScopeId", "wcl:objectScopeId", objectScopeId);
  }


  public void visit(Visitor visitor)
      throws PanelModelException {
    visitor.visit(this);
  }

} // end  Wcl_CommandListenerNode
