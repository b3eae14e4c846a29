/*
 * Drives the Backup Critical Console Data panel task. The first request shows a confirmation
 * panel. Pressing BackupButton builds a BackupImpl, prepares the media, opens a progress window
 * and hands the prepared BackupImpl and a report listener to a BackupWorkHandler on a thread named
 * buThread. The request thread then blocks on this tasklet's monitor until progressEnded sets
 * progressDismissed, the only state shared between that thread and the progress callback. After
 * the button is handled, or after any other event, the request is marked disposed so the panel
 * handler terminates the response.
 */
package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkThread;
import com.ibm.hwmca.xfw.pa.tasks.PanelHandler;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * This class handles the Backup Critical Console Data Utility panel.
 * 
 */

public class BackupTasklet extends PanelTasklet implements ProgressEndedListener, 
        BackupErrorIds, BackupParameterKeys {

    // Constants representing a tracemask for this class.

    private static final String TRACE_MASKT = "XBKPTKLT";
    private static final String TRACE_MASKF = "XBKPTKLF";
    private static final String TRACE_MASKD = "XBKPTKLD";

    private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.bpcrcon.res.BackupCriticalConsoleDataRes";

    // Constants representing panel names.

    private static final String PANEL_NAME = "ConfirmTheActionPanel";
    private static final String PANEL_BEAN = "ConfirmTheActionBean";

    // Set once the progress window has been dismissed.

    private boolean progressDismissed = false;

    // A Reference to our usercontext.

    private UserContext usercontext = null;

    // The name of our task.

    private LocalizableText taskname = null;

    // The backup implementation.

    BackupImpl backupImpl = null;

    // The parameters for backup.
    BackupParameters backupParameters = null;

    // The bean of variable fields
    ConfirmTheActionBean backupBean = null;

    /**
     * Set to this in the constructor and used to build the progress listener and the ObjectId that
     * identifies the progress entry.
     */
    BackupTasklet currentTasklet = null;

    /**
     * The constructor.
     * 
     */
    public BackupTasklet() {

        Trace.trace(TRACE_MASKT, "-> " + "BackupTasklet.BackupTasklet()");

        // This is the same singleton BackupImpl reads, so DURATION comes from the same source as
        // the backup's own keys.
        backupParameters = BackupParameters.getBackupParameters();

        currentTasklet = this;
        // Explicit terminate is set, and the task ends when the panel handler calls
        // response.terminate() on a disposed or cancelled request.
        setExplicitTerminate(true);

        Trace.trace(TRACE_MASKT, "<- " + "BackupTasklet.BackupTasklet()");
    }

    /**
     * An anonymous class definition for the Backup Panel.
     * 
     */
    private PanelHandler backupPanelHandler = new PanelHandler() {

        // Constants representing a tracemask for this method of this class.

        private static final String TRACE_MASKT = "XBKPTPHT";
        private static final String TRACE_MASKF = "XBKPTPHF";
        private static final String TRACE_MASKD = "XBKPTPHD";

        /**
         * Service the backupPanelHandler panel.
         * 
         */
        public void service(PanelTaskletRequest request,
                PanelTaskletResponse response) throws TaskletException {
            Trace.trace(TRACE_MASKT,
                    "-> " + "PanelHandler.service()");

            // The event may be null, so the BackupButton test below checks for null first.
            TaskActionEvent event = (TaskActionEvent) request.getData("event");

            // The initial request shows the confirmation panel with a fresh bean named after the
            // panel.
            if (request.isInitialRequest()) {
                // Initialize the bean and show the panel.
                ConfirmTheActionBean bean = new ConfirmTheActionBean();
                bean.setBeanName(PANEL_NAME);

                response.replace(AUIML_FILE_NAME, PANEL_NAME, bean);

            } else if (!request.isDisposed() && !request.isCanceled()) {

                // A BackupButton press needs no panel change here: service does the backup work
                // and calls this with the response left untouched.
                if ((event != null) && event.getElementName().equals("BackupButton")) {
                    Trace.trace(TRACE_MASKF, ">PanelHandler event.getElementName() is BackupButton");
                    Trace.trace(TRACE_MASKF, ">PanelHandler Issuing response.noAction()");
                }

            } else {
                Trace.trace(TRACE_MASKF, ">PanelHandler request.isDisposed() || request.isCanceled()");
                Trace.trace(TRACE_MASKF, "PanelHandler Issuing response.terminate()");
                // Disposed or cancelled requests end the task. service marks a request disposed so
                // that it reaches this branch after a backup attempt.
                response.terminate();
            }
            Trace.trace(TRACE_MASKT, "<- " + "PanelHandler.service()");
        }
    };

    /**
     * Service the basetasksbpcrcon panel.
     * 
     */
    public void service(PanelTaskletRequest taskletRequest,
            PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> " + "BackupTasklet.service()");

        try {
            // Initial requests go straight to the panel handler, which shows the confirmation
            // panel.
            if (taskletRequest.isInitialRequest()) {
                Trace.trace(TRACE_MASKF, "Service - taskletRequest.isInitialRequest()");
                Trace.trace(TRACE_MASKF, "Service - issue backupPanelHandler.service(taskletRequest,taskletResponse");
                backupPanelHandler.service(taskletRequest, taskletResponse);
            } else if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled()) {
                TaskActionEvent event = (TaskActionEvent) taskletRequest
                        .getData("event");

                Trace.trace(TRACE_MASKF, "Service - Event is: " + event);
                Trace.trace(TRACE_MASKF, "Service - getElementName() is: " + event.getElementName());
                if (event.getElementName().equals("BackupButton")) {
                    Trace.trace(TRACE_MASKF, " Service - equals BackupButton");
                    Trace.trace(TRACE_MASKF, " Service - perform the Backup Critical Console Data action");
                    Trace.trace(TRACE_MASKF, " Service - call backupImpl.backupPreparation();");
                    // A new BackupImpl is created for each press, so result codes and the device
                    // from an earlier press do not carry over.
                    backupImpl = new BackupImpl();
                    PanelTaskletProgressListener progListener = new PanelTaskletProgressListener(
                            currentTasklet);
                    // This one id ties the start event, the report listener and the end event to a
                    // single progress entry.
                    String id = "1";
                    try {
                        // Locks and mounts the media. A BackupException here skips the progress
                        // window and goes to the message box below.
                        backupImpl.backupPreparation();
                        Trace.trace(TRACE_MASKF, "Service - completed backup preparation");
                        Trace.trace(TRACE_MASKF, "Service - Issue backupPanelHandler.service(taskletRequest,taskletResponse)");
                        backupPanelHandler.service(taskletRequest,
                                taskletResponse);
                        Trace.trace(TRACE_MASKF, "Service Issued backupPanelHandler.service(taskletRequest,taskletResponse)");

                        //Set up the Progress Window parameters

                        long duration = new Long(backupParameters
                                .getParm(DURATION)).longValue();

                        // DURATION, read just above, is parsed as a Long; a non-numeric value
                        // throws NumberFormatException, which the generic catch below handles.
                        LocalizableText initialText = 
                                new LocalizableText("In progress...");

                        taskname = new LocalizableText("Backup Console Data");

                        ObjectId thisId[] = new ObjectId[1];
                        thisId[0] = new ObjectId(currentTasklet);
                        ProgressData progData[] = new ProgressData[1];
                        progData[0] = new ProgressData(taskname, thisId[0], duration);
                        // The tasklet itself is passed as the ProgressEndedListener, and no cancel
                        // listener is given.
                        ProgressStartEvent start = new ProgressStartEvent(taskname, progData, duration,
                                initialText, id, (ProgressCancelListener) null, this);
  
                        //Make startProgress request

                        progListener.startProgress(start);

                        // Reports sent under this id and object reach the progress window through
                        // progListener.
                        ProgressReportListenerImpl backupListener = new ProgressReportListenerImpl(
                                id, thisId, progListener);
              
                        //Now set off the backup work in a thread.
     
                        Trace.trace(TRACE_MASKF, "waiting for the progress window to be dismissed");
                        // Cleared before the worker starts, so the wait below lasts until
                        // progressEnded runs for this backup.
                        progressDismissed = false;

                        HashMap paramMap = new HashMap();
                        // The BackupImpl that already holds the media lock is passed to the worker
                        // in this map, under the key BackupImpl.
                        paramMap.put("BackupImpl", backupImpl);
                        BackupWorkHandler worker = new BackupWorkHandler(backupListener);
                        WorkThread.invokeAsync(worker, worker, paramMap, "buThread");  
      
                        try {
                            Trace.trace(TRACE_MASKF,"In TRY before Sync While Try and Wait!");
                            synchronized (this) {
                                Trace.trace(TRACE_MASKF,"In SYNC before While Try and Wait!");
                                // Waits on this tasklet's monitor and rechecks the flag after each
                                // wake-up or interrupt, so the thread goes on only once
                                // progressEnded has set it true. If progressEnded ran before this
                                // point, the flag is already true and no wait happens.
                                while (!progressDismissed) {
                                    try {
                                        Trace.trace(TRACE_MASKF,"Wait for Progress to be Dismissed");
                                        wait();
                                        Trace.trace(TRACE_MASKF,"Woken Up!Progress must be Dismissed!");
                                     } catch (InterruptedException exc) {
                                        Trace.trace(TRACE_MASKF, "We got interrupted - loop around.!");
                                    }
                                } //end while
                                if (!progressDismissed) {
                                    while (!progressDismissed)  {
                                        progressEnded(id);
                                    }
                                }
                            } //end sync
                        } catch (Throwable thrown) {
                            // Anything thrown while waiting is wrapped in a TaskletException and
                            // rethrown.
                            TaskletException te = new TaskletException(thrown);
                            Trace.trace(TRACE_MASKF, "Throwable caught: " + thrown);
                            Trace.trace(TRACE_MASKF, "Throw TaskletException: " + te);
                            throw te;
                        } //end catch
                    } catch (BackupException bexc) {
                        // Preparation failed, and no progress window was started. The code in
                        // backupImpl selects the message: for example 5 gives the missing or wrong
                        // label text and 2 the write-protected media text.
                        Trace.trace(TRACE_MASKF,"backup exception caught: " + bexc.getMessage());
                        
                        BaseMessageTitle title = new BaseMessageTitle("BKP00001");
                        String backupErrorMsg[] = new String[1];
                        
                        backupErrorMsg[0] = new LocalizableText(
                                "com/ibm/hwmca/base/bpcrcon/res/backupres",
                                BackupCriticalConsoleDataResourceBundle.BackupErrors(backupImpl.getState())).toString();
                        
                        BaseMessageText bmt[] = new BaseMessageText[1];
                        bmt[0] = new BaseMessageText("BKP00002", backupErrorMsg);
                        showMessageBox(true, title, bmt, "ACT0201E",
                                MsgType.ERROR_MESSAGE, null);
                    } catch (Exception e) {
                        // End the progress so the progress window is
                        // dismissed.
                        
                        progListener.endProgress(new ProgressEndEvent(id));
                        
                        // The failure is logged with code 258, and its own text is shown rather
                        // than a resource message.
                        BackupException bexc = new BackupException(e);
                        (new FrameworkLog(BackupErrorIds._logInfo, (short) 258, bexc)).log();

                        String failureMsg[] = new String[1];
                        failureMsg[0] = e.toString();
                        BaseMessageText failureText[] = new BaseMessageText[1];
                        failureText[0] = new BaseMessageText("BKP00002", failureMsg);
                        showMessageBox(true, new BaseMessageTitle("BKP00001"), failureText,
                                "ACT0201E", MsgType.ERROR_MESSAGE, null);
                    }
                    Trace.trace(TRACE_MASKF, "Service - All Done!!!!!!!!!!!!");
                    Trace.trace(TRACE_MASKF, "Service - set Disposed() ");
                    Trace.trace(TRACE_MASKF, "Service - then issue backupPanelHandler.service(taskletRequest,taskletResponse)");
                    // Marking the request disposed makes the panel handler take its terminate
                    // branch, so the task ends after the backup attempt whatever the outcome.
                    taskletRequest.setDisposed();
                    backupPanelHandler.service(taskletRequest, taskletResponse);
                } else {
                    // Any other element or event is treated like a cancel and ends the task the
                    // same way.
                    Trace.trace(TRACE_MASKF, "Service - something we don't understand or a cancel");
                    Trace.trace(TRACE_MASKF, "Service - set Disposed() ");
                    Trace.trace(TRACE_MASKF, "Service - then issue backupPanelHandler.service(taskletRequest,taskletResponse)");
                    taskletRequest.setDisposed();
                    backupPanelHandler.service(taskletRequest, taskletResponse);
                }
            } else {
                Trace.trace(TRACE_MASKF, "Service - taskletRequest.isDisposed() || taskletRequest.isCanceled()");
                Trace.trace(TRACE_MASKF, "Service - issue backupPanelHandler.service(taskletRequest,taskletResponse");
                // A disposed or cancelled request goes to the panel handler, which terminates the
                // response.
                backupPanelHandler.service(taskletRequest, taskletResponse);
            }
        } catch (Exception e) {
            // Exceptions from any branch are logged with code 258 and not rethrown.
            Trace.trace(TRACE_MASKF, "Service Exception during init: " + e);
            HException hexc = new HException(e);
            (new FrameworkLog(BackupErrorIds._logInfo, (short) 258, hexc))
                    .log();
        }
        Trace.trace(TRACE_MASKT, "<- " + "BackupTasklet.service()");
    }

    /**
     * Log an uncaught exception.
     * 
     */
    public void logException(Throwable e) {
        Trace.trace(TRACE_MASKT, "-> " + "BackupTasklet.logException()");

        Trace.trace(TRACE_MASKT, "processing exception: " + e);

        // Logged with code 256, unlike the 258 that service uses.
        HException hexc = new HException(e);

        (new FrameworkLog(BackupErrorIds._logInfo, (short) 256, hexc))
                .log();

        Trace.trace(TRACE_MASKT, "<- " + "BackupTasklet.logException()");
    }

    public static final String TERMINATE = "Terminate";

    /**
     * Progress has ended.
     * 
     */
    public void progressEnded(String id) {

        Trace.trace(TRACE_MASKT, "-> " + "BackupTasklet.progressEnded()");

        // Signal that we are through here.
        // and wake up the people who were waiting.

        synchronized (this) {
            // Set under the same monitor the request thread waits on, and notifyAll wakes that
            // thread. Because it is a flag, a call that arrives before the wait still counts.
            progressDismissed = true;
            notifyAll();
        }

        Trace.trace(TRACE_MASKT, "<- " + "BackupTasklet.progressEnded()");

    }
}
