package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;

/** 
 * Represents a change in the state of a document that can be performed asyncronously of normal user interaction. 
 */
public interface StateChange {

    /**
     * Perform the stored state change on the designated panel model.
     *
     * @param panelModelArg the panel model on which to operate.
     */
  public void fire(PanelModel panelModelArg);
}
