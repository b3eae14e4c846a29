package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.logd.DisplayerExpander;
import com.ibm.hwmca.fw.logd.DisplayerExpanderData;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Description: This class builds the system event data and displays the system
 *              event via the SystemEventBean. This class controls the flow between
 *              the SystemEventBean class and the CreateEventLogData class.
 */
public class SystemEventExpanderTasklet extends DisplayerExpander implements LogErrorIdsLogD
{
    //--------------------------------------------------------------------------------------
    //Trace Masks
    //--------------------------------------------------------------------------------------
    private static final String   TRACE_MASKT = "XLOGDEYT";           // Entry/Exit
    private static final String   TRACE_MASKF = "XLOGDEYF";           // Functional
    private static final String   TRACE_MASKD = "XLOGDEYD";           // Error

    /**
     * The AUIML resource and panel names passed to openModalChild. They must match the panel
     * definition in that resource.
     */
    private static final String AUIML_FILE_NAME    = "com.ibm.hwmca.base.logd.res.LogDisplayerRes";
    private static final String SYSTEM_EVENT_NAME  = "SystemEventPanel";

    private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,
                                                                                    "LogDisplayer");

    /**
     * One instance per tasklet, reused for the record shown on the initial request.
     */
    CreateEventLogData  _createEventLogData = new CreateEventLogData();

    /**
     * Default constructor.
     */
    public SystemEventExpanderTasklet()
    {
    }

    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
    throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> SystemEventExpanderTasklet.service()");
        DisplayerExpanderData displayerExpanderData = null;

        // The initial request opens the panel. Later requests carry events from that panel, or
        // signal dispose or cancel.
        if (taskletRequest.isInitialRequest())
        {
            Trace.trace(TRACE_MASKF, "SystemEventExpanderTasklet - doing InitialRequest");

            // super.service must run before getData(), because it fills the expander data. It may
            // also set the response itself; in that case nothing below runs.
            super.service(taskletRequest, taskletResponse);
            displayerExpanderData = super.getData();

            if (!taskletResponse.isResponseSet())
            {
                //----------------------------------------------------------
                // Retrieve the event log from the UI data (DisplayExpanderData).
                //----------------------------------------------------------
                Log log = displayerExpanderData.getLogData();
                // Wraps the generic log record so its event text and message key can be read.
                SystemEventLog systemEventLog = new SystemEventLog(log);

                //-------------------------------------------------------------------
                // Get the message key of the system event text.
                //-------------------------------------------------------------------
                String key = systemEventLog.getEventText().getKey();

                Trace.trace(TRACE_MASKF, "system event KEY=["+key+"]");

                UserContext userContext = UserContext.getCurrentUserContext();
                Locale locale = userContext.getLocale();
                // A null locale is only traced. toString still receives it unchanged.
                if (locale==null)
                    Trace.trace(TRACE_MASKF, "LOCALE IS NULL");

                try
                {
                    String msg = systemEventLog.getEventText().toString(locale);

                    // A message equal to its key is treated as not found. The user gets the
                    // LOGNSYSM message box, and the tasklet is disposed without opening the panel.
                    if (msg.equals(key))
                    {
                        Trace.trace(TRACE_MASKF, "system event and the key are equal. SysEvent msg not found");

                        LocalizableText lSystemEvent = new LocalizableText(BaseTextBundle.getBundleName(), "logd.sysevent.title");

                        MessageText myMess = new BaseMessageText("LOGNSYSM");
                        showMessageBox(true, lSystemEvent, myMess, null, null);
                        taskletResponse.dispose();
                    }
                    else
                    {
                        //-----------------------------------------------------------
                        // Build the event log data shown in the system event panel's table.
                        //-----------------------------------------------------------
                        EventLogData eventLogData = _createEventLogData.createEventLogData(log);

                        Trace.trace(TRACE_MASKF, "System event="+systemEventLog.getEventText());

                        SystemEventBean systemEventBean = new SystemEventBean();

                        // msg is the already-localized text. The bean shows it next to the
                        // single-row table built from eventLogData.
                        SystemEventInfo systemEventInfo = new SystemEventInfo(eventLogData, msg);
                        systemEventBean.setSystemEventInfo(systemEventInfo);

                        Trace.trace(TRACE_MASKF, "Display system eventdata");
                        // Events from this modal panel come back as non-initial requests carrying
                        // either "event" or "panelError".
                        taskletResponse.openModalChild(AUIML_FILE_NAME, SYSTEM_EVENT_NAME, systemEventBean);
                    }
                }
                catch(MissingResourceException mrb)
                {
                    // A missing resource gets its own message (LOGNRB). It is logged at info
                    // level, and the tasklet is disposed without showing the panel.
                    Trace.trace(TRACE_MASKF, mrb);
                    MessageText myMess = new BaseMessageText("LOGNRB");

                    LocalizableText lSystemEvent = new LocalizableText(BaseTextBundle.getBundleName(), "logd.sysevent.title");

                    showMessageBox(true, lSystemEvent, myMess, null, null);
                    FrameworkLog flog = new FrameworkLog(_logInfo, (short) 1371, mrb);
                    flog.log(FrameworkLogAttributes.INFO_LOG);
                    taskletResponse.dispose();
                }
            }
        }
        //-----------------------------------------------------------------------------
        // Tasklet is not being disposed or canceled. So this indicates that the current
        // request is not an initial request, but rather a response from an event in the
        // GUI. This response must be handled here.
        //-----------------------------------------------------------------------------
        else
        if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled())
        {
            //------------------------------------------------------------------
            // A panel error is posted when the panel failed to handle an event.
            //------------------------------------------------------------------
            String panelErr = (String) taskletRequest.getData("panelError");

            // SystemEventBean sets "panelError" only when it failed to post an event, so a
            // non-null value means terminate. Otherwise "event" is present.
            if (panelErr == null)
            {
                //----------------------------------------------------------------
                // We did not get a panel error. Check for a event from one of the panels.
                //----------------------------------------------------------------
                TaskActionEvent event = (TaskActionEvent)taskletRequest.getData("event");
                String command = event.getActionCommand();

                Trace.trace(TRACE_MASKF, "SystemEvent's command ="+command);

                //-------------------------------------------------------------
                // If the command is an "OK" then dispose this mainPanel.
                //-------------------------------------------------------------
                if (command.equals(SystemEventBean.BUTTON_OK))
                {
                    // OK and CANCEL both just dispose, because the panel has nothing to save.
                    taskletResponse.dispose();
                }
                //-----------------------------------------------------------------------------
                // If the command is "CANCEL" then we want to cancel this mainPanel
                //-----------------------------------------------------------------------------
                else
                if (command.equals("CANCEL"))
                {
                    taskletResponse.dispose();
                }
                else
                {
                    Trace.trace(TRACE_MASKF, "Unknown event received by the SystemEventExpander panel. command="+command);
                    // Any other command is reported through the response as an unknown event.
                    taskletResponse.error(LogDisplayer._lUnknownEvent, null);
                }
            }
            else
            {
                Trace.trace(TRACE_MASKF, "SystemEventExpanderTasklet panelErr="+panelErr);

                //------------------------------------------------------------
                // The panel reported an error. Call terminate.
                //------------------------------------------------------------
                taskletResponse.terminate();
            }
        } // if (!taskletRequest.isDisposed...
        else
        {
            // A disposed or canceled request always ends in terminate, whatever panel state
            // remains.
            Trace.trace(TRACE_MASKF, "before the log terminate");
            //------------------------------------------------------------
            // Since the tasklet is disposed or canceled then we terminate this tasklet.
            //------------------------------------------------------------
            taskletResponse.terminate();
        }
        Trace.trace(TRACE_MASKT, "<- SystemEventExpanderTasklet.service()");
    }

    /**
     *    Log this send exception into the system log.
     *
     */
    public void logException(Throwable exception)
    {
        Trace.trace(TRACE_MASKT, "-> SystemEventExpanderTasklet.logException()");
        Trace.trace(TRACE_MASKF, exception);
        // Exceptions reaching this tasklet are logged under their own id, separate from the bean's
        // panel errors.
        new FrameworkLog(_logInfo, (short) 1363, exception).log();
        Trace.trace(TRACE_MASKT, "<- SystemEventExpanderTasklet.logException()");
    }
}
