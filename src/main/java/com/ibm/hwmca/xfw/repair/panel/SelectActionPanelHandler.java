package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.panel.repair.SelectActionPanelBean;

import java.util.Map;

/**
* Panel allows the user to specify what action is currently
* being taken on the current problem.
*
*/

public class SelectActionPanelHandler
{

/**
* Trace masks
*/
    private static final String TRACE_MASKT = "XRVX044T";  /* Trace Type Trace         */
    private static final String TRACE_MASKF = "XRVX044F";  /* Trace Type First     */
    private static final String TRACE_MASKD = "XRVX044D";  /* Trace Type Debug         */


/**
* Tasklet used to display the various panels.
*/
    private SynchronousPanelTasklet displayHandle;

/**
* Method: SelectActionPanelHandler
* <pre>
*
* Default constructor for panel handler.
*
*
* </pre>
*
* @param displayHandle Tasklet used to display panels.
*
*/
    public SelectActionPanelHandler(SynchronousPanelTasklet displayHandle) {
        Trace.trace (TRACE_MASKT, "<> SelectActionPanelHandler - ctor");

        this.displayHandle = displayHandle;
    }

/**
* Method: display
* <pre>
*
* Displays the select action panel, which asks the user
* the action being taken on the problem.
*
* </pre>
*
* @param userData Object references persisted across panels.
*
* @throws HException Thrown by the panel display or the following panel handlers.
*/
    public void display(Map userData) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> SelectActionPanelHandler.display");

        // initialize the panel bean
        SelectActionPanelBean bean = new SelectActionPanelBean();

        boolean done = false;

        // display the panel until an action is completed with OK
        // or the panel is left without OK
        while (!done)
        {
            // The same bean is passed back on every pass, so the previous selection is shown again
            // after Back.
            bean = (SelectActionPanelBean)displayHandle.replace(XFConstants.RES_FILE_NAME,
            "SelectActionPanel",
                                                                bean);

            // Upper-cased so that the OK check is case-insensitive. The following handlers
            // overwrite this key, and the caller reads it after display returns.
            userData.put("LAST_PANEL_ACTION",
            bean.getActionCommand().toUpperCase());

            if(((String)userData.get("LAST_PANEL_ACTION")).equals("OKBUTTON"))
            {
                // check whether none of the parts were exchanged
                String[] selection = bean.getActionsBGSelection();

                if((selection != null) &&
                  (selection.length > 0))
                {
                    // Only the first selected radio button decides the action.
                    if(selection[0].equals("NoPartsExchangedRB"))
                    {
                        // create handler
                        StatusPanelHandler handler = new StatusPanelHandler(displayHandle);

                        // The status panel leaves its own button in LAST_PANEL_ACTION. Anything
                        // other than OK redisplays this panel.
                        handler.display(userData);

                        // if this time they clicked OK, set done to true, otherwise display
                        // this panel again when they click on back
                        if(((String)userData.get("LAST_PANEL_ACTION")).equals("OKBUTTON"))
                        {
                            done = true;
                        }
                    }
                    // if NewProblemDetectRB was selected
                    else if(selection[0].equals("NewProblemDetectRB"))
                    {
                        // Set first so that the loop ends even if the message box below fails.
                        done = true;

                        // set delay indicator to true
                        CommonProblem commonProblem = (CommonProblem)userData.get("PROBLEM");

                        // PROBLEM must be a CommonProblem that already has a service action.
                        ServiceAction repair = commonProblem.getServiceAction();

                        repair.setDelayed(true);        
                        // Notifying the problem manager lets its listeners pick up the delayed
                        // state.
                        ProblemManager.getProblemManager().changed(commonProblem); 

                        // add a note to the service action history
                        commonProblem.serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_REPAIR_SUSPENDED));

                        try
                        {
                            displayHandle.showMessageBox(false,
                                                         new LocalizableText("com.ibm.hwmca.base.res.message",
                            "perfcons.title"),
                                                         new MessageText[]{new MessageText("com.ibm.hwmca.base.res.message",
                            "XRV00002")},
                                                         "XRV00002",
                                                         MsgType.INFORMATION_MESSAGE,
                                                         new LocalizableText[]{CommonMsgInterface.OK_BUTTON});
                        }
                        catch(TaskletException e)
                        {
                            Trace.trace
                            (TRACE_MASKF, "SelectActionPanelHandler.display; exception displaying msgbox[" +
                            e + "]");
                            Trace.trace(TRACE_MASKF, e);
                        }                    

                    }
                    else // otherwise parts were exchanged
                    {
                        // As with the status panel, leaving the parts panel without OK redisplays
                        // this one.
                        new SelExchPartsPanelHandler(displayHandle).display(userData);

                        // if back was clicked, they want to change the selection, otherwise 
                        // OK was clicked, exit from display
                        if(((String)userData.get("LAST_PANEL_ACTION")).equals("OKBUTTON"))
                        {
                            done = true;
                        }
                    }
                }
                else
                {
                    // OK with no selection simply redisplays the panel.
                    Trace.trace
                    (TRACE_MASKD, "SelectActionPanelHandler.display - no buttons selected");
                }
            }
            else  // otherwise the panel was left without OK
            {
                // Any action other than OK ends the panel; the caller reads LAST_PANEL_ACTION to
                // tell which one it was.
                done = true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- SelectActionPanelHandler.display");  
    }
}
