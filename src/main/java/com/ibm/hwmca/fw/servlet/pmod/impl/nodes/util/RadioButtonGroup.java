/*
 * Keeps a set of radio button nodes in the inherited element list and keeps their selection
 * exclusive. When a SingleSelectionModel reports a new selection, stateChanged finds the node
 * whose WCL radio button owns that model. For that node it queues requests that mark the node
 * selected and write true to its bean property; for every other node with a WCL object it clears
 * the selection and queues false. setSelectedOtherButtons sets the other nodes directly instead.
 * All methods synchronize on the group, so adds and scans do not overlap.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_RadioButtonNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclBeanPropertyUpdateRequest;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyRequest;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WRadioButtonGroup;

import java.util.Iterator;

import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 
 * Represents a group of radio buttons. 
 */
public class RadioButtonGroup
    extends Group
    implements ChangeListener {

  private static final String TRACE_MASKT = "XPMNURBT";
  private static final String TRACE_MASKF = "XPMNURBF";
  private static final String TRACE_MASKD = "XPMNURBD";

    /**
     * Append a button to the group.
     *
     * @param element the new branch to be added.
     */
  public synchronized void add(Hmc_RadioButtonNode element) {

    Trace.trace(TRACE_MASKD, "RadioButtonGroup: add(" + element + ")");
    // No duplicate check is made; a node added twice is visited twice by stateChanged.
    elements.add(element);
  }

    /**
     * Mark the non specified buttons in the group with the supplied selection value.
     *
     * @param thisButton the button to be skipped.
     * @param value the state to set the non-skipped buttons to.
     */
  public synchronized void setSelectedOtherButtons(Hmc_RadioButtonNode thisButton, boolean value) {
    Iterator iterator = elements.iterator();

    while (iterator.hasNext()) {
      Hmc_RadioButtonNode hrbn = (Hmc_RadioButtonNode)(iterator.next());
      // Nodes are compared by identity, so a null thisButton gives every node the value.
      if (hrbn != thisButton) {
        hrbn.setSelectedImpl(value);
      }
    }
  }

    /**
     * {@inheritDoc}
     */
  public synchronized void stateChanged(ChangeEvent event) {

    Trace.trace(TRACE_MASKD, "RadioButtonGroup: stateChanged(" + event + ")");

    // Wraps a node selection change as a proxy request, so it is queued with the matching bean
    // update rather than applied during event handling.
    class DriveSelectionImpl
        implements WclProxyRequest {

      Hmc_RadioButtonNode rbn = null;
      boolean value = false;

      DriveSelectionImpl(Hmc_RadioButtonNode rbn, boolean value) {
        this.rbn = rbn;
        this.value = value;
      }

      public void execute() {
        rbn.setSelectedImpl(value);
      }
    }

    SingleSelectionModel sourceModel = (SingleSelectionModel)(event.getSource());
    // A negative index means the source model holds no selection, e.g. after clearSelection, so
    // there is no new choice to spread.
    if (sourceModel.getSelectedIndex() < 0) {
      return;
    }

    boolean foundTarget = false;
    Iterator iterator = elements.iterator();    // Node iterator!
    while(iterator.hasNext()) {

      // Radio button node
      Hmc_RadioButtonNode hrbn = (Hmc_RadioButtonNode)(iterator.next());

      HMCCustomScope wclScope = hrbn.getCustomScope();
      String osid = hrbn.getObjectScopeId();
      WclEventProxyManager proxy = hrbn.getWclEventProxyManager();
      WRadioButtonGroup button = (WRadioButtonGroup)(wclScope.getAttribute(osid));

      // A node whose WCL object is not in its custom scope is skipped; this is traced only when
      // the node claims to be shown.
      if (button == null) {
        if (hrbn.isShown()) {
          Trace.trace(TRACE_MASKT, "Radio button " + hrbn + " appears to be 'shown' but was unable to locate the WCL object in the custom scope!");
        }
      } else {
        Trace.trace(TRACE_MASKF, "Processing button: " + button.getLabel());
        // The source button is matched by selection model identity, not by label or index.
        if (sourceModel == button.getSelectionModel()) {
          if (foundTarget) {
            Trace.trace(TRACE_MASKT, "Pmod>buttonGroup stateChanged() WARNING duplicate buttons?");
          }
          foundTarget = true;
          Trace.trace(TRACE_MASKD, "---> Change (" + button.getModel().getElementAt(0) + ") to selected.");
          // The node state is queued before the bean property, so both requests run in that order.
          proxy.queueRequest(new DriveSelectionImpl(hrbn, true));
          proxy.queueRequest(new WclBeanPropertyUpdateRequest((hrbn.getPanelModel()), (hrbn.getFormatter()), (hrbn.getProperty()), (Boolean.valueOf(true))));
        } else {
          // Clearing the other WCL buttons keeps at most one visibly selected.
          button.clearSelection();
          Trace.trace(TRACE_MASKD, "---> Change (" + (button.getModel().getElementAt(0)) + ") to unselected.");
          proxy.queueRequest(new DriveSelectionImpl(hrbn, false));
          proxy.queueRequest(new WclBeanPropertyUpdateRequest((hrbn.getPanelModel()), (hrbn.getFormatter()), (hrbn.getProperty()), (Boolean.valueOf(false))));
        }
      }
    }

    // With no match the other buttons have still been cleared and set false.
    if (!foundTarget) {
      Trace.trace(TRACE_MASKT, "Pmod>buttonGroup stateChanged() WARNING unable to locate source button.");
    }
  }
}
