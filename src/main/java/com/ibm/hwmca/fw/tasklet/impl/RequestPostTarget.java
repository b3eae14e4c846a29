package com.ibm.hwmca.fw.tasklet.impl;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

/**
 *
 * <p>
 * Represents an object on the client side that should receive a request sent from a taskInterface.
 * </p>
 */
public interface RequestPostTarget
{
    // Primary contract
    public void postRequest(TaskletRequest taskletRequest);


    // SYSTEM SPECIFIC
    // Lets the taskInterface forward an action for a panel up to the level
    // that can handle it.
    public void postParentalAction(TaskActionEvent taskActionEvent, PanelBean panelBean);

}
