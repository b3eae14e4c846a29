package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * Class contain state changes that are triggered if a node is selected. 
 */
public class SelectionTrigger
    implements ModelConstants, StateChange {

  private static final String TRACE_MASKD = "XPMNUSTD";

  /**
   * This shared empty list is used until the first add, so fire on an unpopulated trigger iterates
   * nothing.
   */
  private List stateChanges = PM_EMPTY_LIST;
  private PanelModel model = null;

    /**
     * Create a new selection trigger.
     *
     * @param model the panel model firing this trigger.
     */
  public SelectionTrigger(PanelModel model) {
    this.model = model;
  }

    /**
     * Insert a state change to this trigger.
     *
     * @param stateChange the state change to add to this firing set.
     */
  public void add(StateChange stateChange) {

    Trace.trace(TRACE_MASKD, "SelectionTrigger.add(" + stateChange + ")");

      /*
       * Replace the shared empty list with a real list on first use.
       */
    if (stateChanges instanceof PmEmptyList) {
      // The shared empty instance is replaced before any add, so it is never modified.
      stateChanges = new ArrayList();
    }

    stateChanges.add(stateChange);
  }

    /**
     * Fire the triggers using the panel model given at construction.
     */
  public void fire() {
    // This uses the constructor model, which may be null if the trigger was built with null.
    fire(model);
  }

    /**
     * Method to fire the triggers stored in this trigger assumeing an interaction is complete.
     *
     * @param model the model to pass to the triggers when firing.
     */
  public void fire(PanelModel model) {
    Trace.trace(TRACE_MASKD, "SelectionTrigger.fire(" + model + ")");
    Iterator iterator = stateChanges.iterator();
    while (iterator.hasNext()) {
      // Changes fire in insertion order; an exception from one stops the rest.
      StateChange stateChange = (StateChange)(iterator.next());
      stateChange.fire(model);
    }
  }
}
