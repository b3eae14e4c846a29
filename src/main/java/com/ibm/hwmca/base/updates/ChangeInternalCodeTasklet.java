/*
 * Runs a multi-panel task that lets the user accept, install and activate, remove and activate, or
 * delete code changes on one or more targeted managed objects, or open a system information task.
 * The field currentPanel holds the PanelHandler that receives the next non-initial request, and
 * each handler reassigns it before opening or disposing a panel. Once the user confirms, a worker
 * thread asks one Updater per target to run the chosen operation, and Updater callbacks feed step,
 * duration and completion reports to a shared report listener. That thread waits on this object's
 * monitor until progressEnded signals dismissal, then posts a restart request that rebuilds the
 * main panel.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.DurationReport;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.updates.ServiceRequiredStatus;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdaterListener;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Change Internal Code Tasklet handles requests that arrive from the UI
 * when the user has chosen the 'Change Internal Code ...' task for
 * one of the available install, commit, reject, delete or query concurrency
 * status options. It serves as the central source of state information, which
 * is held in member variables, about the work that has progressed thus far as
 * the user navigates among the various panels that make up this tasks,
 * including all state related to this particular Change Internal Code session.
 */
public class ChangeInternalCodeTasklet extends HwmcaPanelTasklet implements ChangeInternalCodeConstants, UpdatesErrorIds, CommonMsgInterface, UpdaterListener, ProgressEndedListener {

    /***************************************************************************
     * 
     * 
     * Constants
     * 
     * 
     **************************************************************************/
    /**
     * Trace MaskT.
     */
    private static final String TRACE_MASKT  = "XMCLCITT";

    /**
     * Trace MaskF.
     */
    private static final String TRACE_MASKF  = "XMCLCITF";

    /**
     * Trace MaskD.
     */
    private static final String TRACE_MASKD  = "XMCLCITD";

    /***************************************************************************
     * 
     * 
     * Fields
     * 
     * 
     **************************************************************************/
    /** The Constant IA_DURATION_INITIAL. */
    private static final long   IA_DURATION_INITIAL = 5400l;

    /** The Constant RA_DURATION_INITIAL. */
    private static final long   RA_DURATION_INITIAL = 5400l;

    /** the Updates Manager associated with this instance of the task. */
    private UpdateManager       theUpdateManager;

    /**
     * current value of the panel handler, which may change as the user works
     * through the nest of panels that make up the Change Internal Code tasklet.
     */
    private PanelHandler        currentPanel;

    /** the targeted CPC. */
    private ManagedObject[]     targetObjects;

    /** the target object names list. */
    private List                targetObjectNames;

    /** The concurrency information related to the target CPC. */
    private MOChangeMgmtInfo[]  cpcConcurrencyInfo;

    /**
     * the selected track on the main Change Internal Code panel: 1 = accept
     * installed changes, 2 = install and activate, 3 = browse system code
     * information, 4 = remove and activate, 5 = delete changes.
     */
    private int                 savedTrack;

    /** the selected concurrency type: 1 = concurrent only, 2 = concurrent and disruptive. */
    private int                 savedConcurrencyType;

    /**
     * Flag to indicate if the progress display has been dismissed completely.
     */
    private boolean             progressDismissed   = false;

    /** Object to receive completion report. */
    private ProgressReportListenerImpl reportListener;

    /** The sys info tasklet. */
    private static final String SYS_INFO_CLASS      = "com.ibm.hwmca.base.sysinfo.SysInfoTasklet";

    /*
     * Exception and logging related declarations.
     */
    /** the Constant classLogInfo. */
    private static final FrameworkClassLogInfo classLogInfo          = new FrameworkClassLogInfo((byte) 2,
                                                                                                     "ChangeInternalCodeTasklet");

    /***************************************************************************
     * The following is an abstract definition of the ChangeInternalCodeTasklet
     * interface. The ChangeInternalCodeTasklet is the central source of state
     * information about the work that has progressed thus far as the user
     * navigates all the panels that make-up this tasks, including all state
     * related to this particular Change internal code task request.
     **************************************************************************/

    /**
     * Instantiates a new change internal code tasklet.
     */
    public ChangeInternalCodeTasklet() {
        super();
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet constructor");

        // the task is terminated explicitly rather than by default.
        setExplicitTerminate(true);

        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet constructor");
    }

    /**
     * service method on ChangeInternalCode.
     * 
     * @param request
     *            request
     * @param response
     *            response
     * @exception TaskletException
     *                Tasklet exception
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        // Every request for this task enters here. The first request records the targets and shows
        // the main panel. A request carrying restart data, which startOperation posts after the
        // progress display is dismissed, rebuilds the main panel. Any other request is forwarded
        // to whichever handler currentPanel holds, so the panel flow is a state machine driven by
        // that one field.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.service()");

        // The catch also covers the delegated handler call. The ConfirmActionDelete,
        // EngineeringChangeStatus, InstallAndActive, RemoveAndActive and RequestSelectionInstall
        // handlers have no catch of their own, so an exception they throw ends up here and
        // terminates the whole task.
        try {
            // Only this branch fills targetObjects, targetObjectNames and theUpdateManager. Every
            // other path in this class reads those fields, so they assume this branch has already
            // run.
            if (request.isInitialRequest()) {

                //
                // Retain the managed objects and names of the targeted
                // CPCs
                //
                ObjectId[] targetIds = presentationTaskParms.getTargetIds();
                // The cast needs the returned array's runtime type to be ManagedObject[]. The
                // index each target gets here is the index used by every other per-target array
                // and list in this class.
                targetObjects = (ManagedObject[]) getObjectsForIds(targetIds);
                int numObjects = targetObjects.length;
                // Names are added in the same index order as targetObjects, so
                // targetObjectNames.get(i) labels targetObjects[i]. startOperation builds its
                // progress rows on that pairing, and the install and remove handlers build table
                // rows and resolve the selected row on it. With zero targets the list is empty and
                // the later loops simply do nothing.
                targetObjectNames = new ArrayList(numObjects);
                for (int i = 0; i < numObjects; ++i) {
                    ManagedObject targetObject = targetObjects[i];
                    // The display name from getUIInfo is the text used in progress rows,
                    // confirmation panels and the concurrency tables.
                    targetObjectNames.add(targetObject.getUIInfo().getName());
                    Trace.trace(TRACE_MASKF, new StringBuffer().append(" [ChangeInternalCodeTasklet.service()]  Targeted object #").append(i).append(":").append(targetObjectNames.get(i))
                          .toString());
                }

                // Retain the Update Manager.
                theUpdateManager = UpdateManager.getUpdateManager();

                // Set the current panel handler value initially.
                currentPanel = ChangeInternalCodePanelHandler;
                // currentPanel was set to the main handler just above, so the first user action on
                // this panel is routed there. The main panel is shown with replace and a fresh
                // bean, while every other panel in the task is opened as a modal child.
                response.replace("com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes", "ChangeInternalCodePanel", new ChangeInternalCodeBean());
            } else {
                // A non-initial request is either the restart marker posted by startOperation's
                // worker thread or an action on the panel that is currently open. Only the
                // presence of the restart key is checked; its value is never inspected.
                String restart = (String) request.getData("restart");
                if (null != restart) {
                    // This is a restart request from the operation processing
                    // thread.
                    Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.service()]  Restarting main panel.");
                    // Resetting currentPanel matters because the operation may have been started
                    // from a child panel's handler. Without the reset, the next action on the
                    // rebuilt main panel would be routed to that stale handler. The main panel
                    // itself was disposed by startOperationThread, so it is replaced with a new
                    // bean.
                    currentPanel = ChangeInternalCodePanelHandler;
                    response.replace("com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes", "ChangeInternalCodePanel", new ChangeInternalCodeBean());
                } else {
                    // Not an initial panel request, continue panel processing
                    // based on the current (saved) panel value
                    currentPanel.service(request, response);
                }
            }
        } catch (Exception e) {
            // Any exception from setup or from a delegated handler is treated as unrecoverable. It
            // is traced, printed and logged with this site's own log code, which differs from the
            // codes used by the main panel handler and by logException, and then the task is
            // terminated.
            Trace.trace(TRACE_MASKT, new StringBuffer().append(" [ChangeInternalCodeTasklet.service()] caught exception: ").append(e).toString());
            e.printStackTrace();
            new FrameworkLog(classLogInfo, (short) -3581, e).log();
            Trace.trace(TRACE_MASKT, " [ChangeInternalCodeTasklet.service()] Terminate task due to unrecoverable error.");

            // terminate ends the whole task, not just the panel that sent the request.
            response.terminate();
        }
        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.service()");
    }

    /**
     * The method is called when the Change Internal Code task wishes to
     * confirm with the user whether they wish to continue initiating the
     * operation upon the targeted CPC. These operations include, 1) install &
     * accept changes, 2) install & activate changes, 3) remove & activate
     * changes and 4) delete changes.
     * 
     * @param response
     *            response
     * @param titleKey
     *            the title key
     * @param messageKey
     *            the message key
     * @param affirmativeButtonText
     *            the affirmative button text
     */
    private void confirmAndProceed(PanelTaskletResponse response, String titleKey, String messageKey, LocalizableText affirmativeButtonText) {
        // This is the last step before an operation starts. titleKey and messageKey select the
        // message box text, and affirmativeButtonText labels the button that means go ahead.
        // Callers pass commit, apply or reject keys depending on savedTrack and
        // savedConcurrencyType. The delete track skips the message box and opens its own
        // confirmation panel, whose handler starts the operation.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.confirmAndProceed");
        // savedTrack must already have been set by the main panel handler before this call. The
        // delete branch ignores all three text arguments.
        if (savedTrack == DELETE_TRACK) {
            //
            // Create the bean that will be used to push data to the new panel
            // to be presented next.
            //
            ConfirmActionDeleteBean bean = new ConfirmActionDeleteBean();

            // Create instance of tasklet data and fields to set into the bean
            bean.setPanelData(targetObjectNames);

            // Change the current panel handler to be the Confim Action Delete
            // panel and make the panel display request via the PTR.
            currentPanel = ConfirmActionDeletePanelHandler;
            // currentPanel is switched first, so the confirmation panel's next request goes to
            // ConfirmActionDeletePanelHandler. That handler either starts the operation or returns
            // to the main panel.
            response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes", "ConfirmActionDeletePanel", bean);
            
        } else {
            // delete not selected so continue normal processing...
            LocalizableText objectListButtonText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.objectlist.button");
            // The array order is the button order given to the message box: the caller's
            // affirmative button, an object-list button, then Cancel and Help. CANCEL_BUTTON and
            // HELP_BUTTON are not defined in this class.
            LocalizableText[] buttons = { affirmativeButtonText, objectListButtonText, CANCEL_BUTTON, HELP_BUTTON };
            // showMessage returns the pressed button once the box closes. It returns null when the
            // box could not be shown, and the null branch below turns that into a silent cancel.
            LocalizableText buttonPressed = showMessage(titleKey, messageKey, null, buttons);
            if (null != buttonPressed) {
                Trace.trace(TRACE_MASKD, new StringBuffer().append(" [confirmAndProceed] Button pressed on message box was '").append(buttonPressed).append("'").toString());
            }
            if (null != buttonPressed) {
                // Buttons are matched by comparing toString results, not by identity. A returned
                // text whose string equals affirmativeButtonText.toString() starts the operation
                // thread. One equal to the object-list label opens the object list, and any other
                // text counts as Cancel.
                if (buttonPressed.toString().equals(affirmativeButtonText.toString())) {
                    // The user has consented to proceed with the operation,
                    // therefore we execute the operation.
                    startOperationThread(response);
                } else if (buttonPressed.toString().equals(objectListButtonText.toString())) {
                    // Create the bean that will be used to push data to the
                    // RequestSelectionInstall panel to be presented next.
                    RequestSelectionInstallBean bean = new RequestSelectionInstallBean();

                    // Create instance of tasklet data and fields to set into
                    // the bean
                    bean.setPanelData(targetObjectNames);
                    // The panel receives the track number as an Integer together with the target
                    // names. When it closes, RequestSelectionInstallPanelHandler uses savedTrack
                    // to return to the right panel and to redisplay this same message box through
                    // a server-initiated request.
                    bean.setPanelText(new Integer(savedTrack));

                    // Change the current panel handler to be the
                    // RequestSelectionInstall panel and make the panel display
                    // request via the PTR.
                    currentPanel = RequestSelectionInstallPanelHandler;
                    // currentPanel is switched before the child opens, so the close request
                    // reaches RequestSelectionInstallPanelHandler. The confirmation box is shown
                    // again only after that panel closes, not here.
                    response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes", "RequestSelectionInstallPanel", bean);
                } else {
                    // Any other button is accepted un-conditionally as a
                    // Cancel so pass "noAction" on the PTR.
                    response.noAction();
                }
            } else {
                // If no button was returned from the message box, then we
                // just cancel without error.
                response.noAction();
            }
        }
        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.confirmAndProceed");
    }

    /**
     * The method necessary to execute the change internal code operation once
     * user consent has been received. The method dispatches a thread to
     * perform the operation and then disposes of the ChangeInternalCodePanel.
     * 
     * @param responseTmp
     *            response
     */
    private void startOperationThread(final PanelTaskletResponse responseTmp) {
        // startOperation blocks on this object's monitor until the progress display is dismissed,
        // so it runs on a thread of its own and this request returns after the main panel is
        // disposed. Nothing keeps a reference to the thread; its only link back is the restart
        // request it posts when it finishes.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.startOperationThread()");

        // The Runnable carries no arguments. startOperation reads savedTrack,
        // savedConcurrencyType, targetObjects and targetObjectNames from the tasklet's fields when
        // it runs, so the values those fields hold at that moment decide the operation.
        Runnable progRun = new Runnable() {
            public void run() {
                Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.progRun.run()");

                startOperation();

                Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.progRun().run()");
            }
        };

        Thread thread = new Thread(progRun, "ChangeInternalCodeTasklet");
        // The main panel is disposed right after the thread starts, which leaves the progress
        // display as the visible part of the task. The main panel comes back only through the
        // restart request that startOperation posts.
        thread.start();

        // Dispose of the ChangeInternalcode panel
        responseTmp.dispose("ChangeInternalCodePanel");

        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.startOperationThread()");
    }

    /**
     * Execute the change management operation once the user has consented to
     * perform the operation via confirmAndProceed.
     * <p>
     * The method obtains an Updater for each targeted object from the Update
     * Manager, starts the progress display, and then invokes the operation
     * for the saved track on each Updater. Targets without an UpdatesOwner,
     * or whose operation throws an exception, get a failure completion
     * report. The method then waits until the progress display has been
     * dismissed and posts a request to restart the main panel.
     */
    private void startOperation() {
        // Runs on the worker thread started by startOperationThread. It first builds one Updater
        // and one progress row per target and starts the progress display. Then, holding this
        // object's monitor, it dispatches the chosen operation to each Updater and parks in wait()
        // until progressEnded sets progressDismissed. The restart request is posted only after
        // that.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.startOperation()");

        long duration;

        // id names this progress session. The same string goes to the ProgressStartEvent and to
        // the ProgressReportListenerImpl, so the display and the reports refer to one session.
        String id = "ChangeInternal";
        // upOwner, updater, progData and ids are all sized to the target count and indexed like
        // targetObjects, so element i of each refers to the same target.
        int count = targetObjects.length;
        UpdatesOwner[] upOwner = new UpdatesOwner[count];
        Updater[] updater = new Updater[count];

        // Only the install-and-activate and remove-and-activate tracks get a nonzero initial
        // duration estimate; accept, delete and any other track start at 0. The value is used both
        // per target in ProgressData and for the overall ProgressStartEvent. Updaters can revise
        // it per target later through the duration attribute handled in operationProgressing.
        switch (savedTrack) {
        case APPLY_TRACK: // install and activate
            duration = IA_DURATION_INITIAL;
            break;
        case REJECT_TRACK: // remove and activate
            duration = RA_DURATION_INITIAL;
            break;
        default:
            duration = 0l;
            break;
        }
        Trace.trace(TRACE_MASKF, new StringBuffer().append("  [ChangeInternalCodeTasklet.startOperation()] intial duration value is ").append(duration).toString());

        ProgressData[] progData = new ProgressData[count];
        ObjectId[] ids = new ObjectId[count];
        Trace.trace(TRACE_MASKF, new StringBuffer().append("  [ChangeInternalCodeTasklet.startOperation()] number of manged objects in the array: ").append(count).toString());

        // Each target's ObjectId is captured first because it serves three roles: the Updater's
        // attachment, the progress row key and the completion report key.
        for (int i = 0; i < count; ++i) {
            ids[i] = targetObjects[i].getObjectId();
            // getOwnerForManagedObject may return null for a target that no UpdatesOwner handles.
            // Such a target keeps a null Updater and later gets an immediate FAIL report instead
            // of running the operation.
            upOwner[i] = theUpdateManager.getOwnerForManagedObject(targetObjects[i]);
            if (null == upOwner[i]) {
                updater[i] = null;
            } else {
                updater[i] = upOwner[i].getUpdaterInstance();
                // The listener and the attachment are set before any operation starts. That way
                // the first operationProgressing or operationCompleted callback can already map
                // its Updater back to an ObjectId through getAttachment.
                updater[i].addUpdaterListener(this);
                updater[i].setAttachment(ids[i]);
            }
            // A progress row is made for every target, including those without an Updater, so each
            // targeted name appears in the display. The name comes from targetObjectNames at the
            // same index.
            progData[i] = new ProgressData(new LocalizableText((String) targetObjectNames.get(i)), ids[i], duration);
        }

        // The progress listener ties the progress display to this tasklet. It is the object
        // startProgress is called on, and it is also handed to the report listener created below.
        PanelTaskletProgressListener progListener = new PanelTaskletProgressListener(this);

        // The start event carries the task title, all progress rows, the overall duration, an
        // initial status message and the session id. Its cancel listener is null, so no cancel
        // hook is registered. This tasklet is passed as the ProgressEndedListener, and its
        // progressEnded releases the wait loop further down.
        ProgressStartEvent start = new ProgressStartEvent(new LocalizableText(getTask().getUIInfo().getTitle()), progData, duration, new LocalizableText(BaseTextBundle.getBundleName(),
                                                                                                                                                       "updates.retrvint.progress.initial"), id,
                                                          (ProgressCancelListener) null, this);
        progListener.startProgress(start);
        // reportListener is assigned after the display starts and before any Updater operation
        // runs. operationCompleted and operationProgressing read this field, so every Updater
        // callback of this run finds this run's listener. Each run replaces the previous listener.
        reportListener = new ProgressReportListenerImpl(id, ids, progListener);

        Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.startOperation()] Starting operation for each target object.");


        // The monitor on this tasklet is held for the whole dispatch loop, and progressEnded needs
        // the same monitor. A dismissal therefore waits until every Updater has been started and
        // this thread has entered wait(), which releases the monitor. The Updater callbacks are
        // not synchronized and can run while dispatch is still going on.
        synchronized (this) {
            // The flag is reset on each run because the tasklet and its field outlive one
            // operation. A value left true from an earlier run would skip the wait below.
            progressDismissed = false;

            for (int i = 0; i < count; i++) {
                // A target without an Updater is reported as failed at once with a fixed message.
                // Its row is therefore completed without any Updater callback.
                if (null == updater[i]) {
                    CompletionReport rpt = new CompletionReport(ids[i]);
                    rpt.setCompletionCode(CompletionReportCode.FAIL);
                    rpt.setData(new LocalizableText(BaseTextBundle.getBundleName(), "updates.null.updatesowner"));
                    reportListener.completeReport(rpt);
                } else {
                    try {
                        // The switch depends on savedTrack, set by the main panel handler, and on
                        // savedConcurrencyType, set by the install or remove panel handler.
                        // commitAllApplied is always called with true, and deleteAllStaged takes
                        // no argument. The browse track, or any other value, falls to default and
                        // starts nothing, leaving only the progress rows already created.
                        switch (savedTrack) {
                        case COMMIT_TRACK: // accept installed changes
                            updater[i].commitAllApplied(true);
                            break;
                        case APPLY_TRACK: // install and activate
                            // For example, choosing DoConcurrentChangesToggle on the install panel
                            // sets savedConcurrencyType to CONCURRENT_ONLY, so each target gets
                            // applyAllStaged(false). DoConcurrentChangesDisruptiveToggle sets
                            // INCLUDE_DISRUPTIVE, so each target gets applyAllStaged(true).
                            if (savedConcurrencyType == CONCURRENT_ONLY) {
                                updater[i].applyAllStaged(false);
                            } else {
                                updater[i].applyAllStaged(true);
                            }
                            break;
                        case REJECT_TRACK: // remove and activate
                            // As with apply, CONCURRENT_ONLY passes false to rejectAllApplied and
                            // any other saved concurrency type passes true.
                            if (savedConcurrencyType == CONCURRENT_ONLY) {
                                updater[i].rejectAllApplied(false);
                            } else {
                                updater[i].rejectAllApplied(true);
                            }
                            break;
                        case DELETE_TRACK: // delete changes
                            updater[i].deleteAllStaged();
                            break;
                        default:
                            break;
                        }
                    } catch (HException he) {
                        // When the operation call throws, a FAIL report is produced here instead
                        // of waiting for operationCompleted. Because the catch sits inside the
                        // loop, the remaining targets are still dispatched.
                        CompletionReport rpt = new CompletionReport(ids[i]);
                        rpt.setCompletionCode(CompletionReportCode.FAIL);
                        // The reported message is chosen as follows. If the Updater has a last
                        // message and also a last details message, the details message is used.
                        // With a last message but no details, the last message is used. With no
                        // last message, the exception's own message is wrapped. So a non-null
                        // getLastMessage decides whether the exception text is ignored.
                        LocalizableText msg = updater[i].getLastMessage();
                        if (null != msg) {
                            MessageText msgDetail = updater[i].getLastDetailsMessage();
                            if (null != msgDetail) {
                                msg = msgDetail;
                            }
                        } else {
                            msg = new LocalizableText(he.getMessage());
                        }
                        rpt.setData(msg);
                        reportListener.completeReport(rpt);
                    }
                }
            }

            // The flag is checked again after every wake-up, so neither a wake-up from another
            // cause nor an interrupt ends the wait. The thread continues only once progressEnded
            // has set progressDismissed to true. Interrupts are swallowed, so this thread cannot
            // be stopped by interruption.
            while (progressDismissed == false) {
                try {
                    Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.startOperation()] entering wait()");
                    this.wait();
                    Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.startOperation()] leaving wait()");
                } catch (InterruptedException exc) {
                    Trace.trace(TRACE_MASKD, " [ChangeInternalCodeTasklet.startOperation()]   wait() loop     We got interrupted, so simply loop around.");
                }
            }
            Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.startOperation()] progress window has been dismissed");
        }

        // The restart marker is a data entry named restart. service checks only that this key is
        // non-null, then resets currentPanel and replaces the main panel that startOperationThread
        // disposed.
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("restart", "restart");

        try {
            // No target bean name is given, and service is the only code in this class that reads
            // the restart key. If posting throws a TaskletException, it is logged through
            // logException and the thread ends without a restart request reaching service.
            postRequest(null, request);
        } catch (TaskletException te) {
            logException(te);
        }

        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.startOperation()");
    }

    /**
     * Posts a server-initiated request to the given panel so that its handler
     * redisplays the confirmation message box.
     * 
     * @param targetBeanName
     *            the target bean name
     */
    private void postRedisplayMessageBoxRequest(String targetBeanName) {
        // Used only by RequestSelectionInstallPanelHandler after the object list closes. The main,
        // install and remove panel handlers each test for source=server before reading any client
        // data. They answer it by calling confirmAndProceed again with the keys that match
        // savedTrack and savedConcurrencyType.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.postRedisplayMessageBoxRequest()");

        //
        // The handler of the target panel sees the 'source=server' attribute
        // and shows the confirmation message box again.
        //
        PanelTaskletRequest newRequest = new PanelTaskletRequest();
        // Handlers compare this value case-insensitively. No radioButton or event data is set, and
        // that is why each handler checks the server branch before reaching code that reads those
        // entries.
        newRequest.setData("source", "server");
        try {
            // targetBeanName is null when savedTrack is not commit, apply or reject, and the
            // request is still posted. A TaskletException is only traced and printed, not rethrown
            // or logged, so the calling handler carries on after disposing its panel.
            postRequest(targetBeanName, newRequest);
        } catch (TaskletException te) {
            Trace.trace(TRACE_MASKD, new StringBuffer().append(" [postRedisplayMessageBoxRequest()] caught exception: ").append(te).toString());
            te.printStackTrace();
        }
        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.postRedisplayMessageBoxRequest()");
    }

    /**
     * The method called to check whether any of the targeted object is in the
     * wrong. Currently the method only checks whether a Service-Required
     * condition exists, and if so asks the user whether to continue.
     * @return true if the user chose not to continue
     * @throws TaskletException the tasklet exception
     */
    private boolean abortBecauseServiceRequired() throws TaskletException {
        // Called only before the install and remove tracks. Every target is checked, even after
        // one needing service has been found. A target whose getInterfaceImpl returns null for
        // ServiceRequiredStatus counts as not needing service. If no target needs service, no
        // message appears and the method returns false.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.abortBecauseServiceRequired()");
        boolean abort = false;
        boolean serviceRequired = false;

        for (int i = 0; i < targetObjects.length; ++i) {
            ManagedObject thisTarget = targetObjects[i];
            // The implementation is requested by class, and the cast matches the type asked for.
            ServiceRequiredStatus theInterface = (ServiceRequiredStatus) thisTarget.getInterfaceImpl(ServiceRequiredStatus.class);

            if (null != theInterface) {
                Trace.trace(TRACE_MASKF, new StringBuffer().append("   ChangeInternalCodeTasklet.abortBecauseServiceRequired() - target ").append(thisTarget.getUIInfo().getName())
                      .append(" implements the desired interface.").toString());
                if (theInterface.isServiceRequired()) {
                    Trace.trace(TRACE_MASKF, new StringBuffer().append("   ChangeInternalCodeTasklet.abortBecauseServiceRequired() - target ").append(thisTarget.getUIInfo().getName())
                          .append(" is in Service-Required state.").toString());
                    serviceRequired = true;
                }
            }
        }

        // For example, with two targets where only the second reports isServiceRequired true,
        // abort starts as true and the box is shown. Only pressing OK sets abort back to false.
        // Cancel, any other button or a null result keeps it true, and the caller answers with
        // noAction.
        if (serviceRequired) {
            abort = true;
            LocalizableText[] buttons = { CommonMsgInterface.OK_BUTTON, CommonMsgInterface.CANCEL_BUTTON };
            // showMessageBox can throw TaskletException, which this method passes on. The main
            // panel handler's catch then terminates the task.
            LocalizableText buttonPressed = showMessageBox(true, new BaseMessageTitle("MCL8059"), new BaseMessageText("MCL0059"), null,
                                                           buttons);
            Trace.trace(TRACE_MASKD, new StringBuffer().append("   ChangeInternalCodeTasklet.abortBecauseServiceRequired() - button pressed was [").append(buttonPressed).append("]")
                  .toString());
            if (null != buttonPressed) {
                // OK is recognized by comparing toString results with
                // CommonMsgInterface.OK_BUTTON, the same matching style that confirmAndProceed
                // uses.
                if (buttonPressed.toString().equals(CommonMsgInterface.OK_BUTTON.toString())) {
                    abort = false;
                }
            }
        }

        Trace.trace(TRACE_MASKT, new StringBuffer().append("<- ChangeInternalCodeTasklet.abortBecauseServiceRequired() - returns ").append(abort).toString());
        return abort;
    }

    /**
     * A utility method to show a message box of with given title key, message
     * key, substitution parameters and option choices.
     * 
     * @param titleKey
     *            the title key
     * @param messageKey
     *            the message key
     * @param substitutions
     *            the substitutions
     * @param options
     *            the options
     * @return LocalizableText
     */
    private LocalizableText showMessage(String titleKey, String messageKey, String[] substitutions, LocalizableText[] options) {
        // Builds the title and text from separate keys and shows a box with the given option
        // buttons. A null substitutions array selects the key-only BaseMessageText constructor;
        // otherwise the values are passed along with the key. confirmAndProceed is the only caller
        // in this class, and it always passes null substitutions.
        Trace.trace(TRACE_MASKT, "<> ChangeInternalCodeTasklet.showMessage");

        LocalizableText buttonPressed = null;
        try {
            BaseMessageText message;
            if (null == substitutions) {
                message = new BaseMessageText(messageKey);
            } else {
                message = new BaseMessageText(messageKey, substitutions);
            }
            // Any TaskletException is traced and swallowed, so the method then returns null.
            // confirmAndProceed treats that null as a cancel.
            buttonPressed = showMessageBox(true, new BaseMessageTitle(titleKey), message, null, options);
        } catch (TaskletException e) {
            Trace.trace(TRACE_MASKF, " [showMessage] Exception working with message box!");
        }
        return buttonPressed;
    }

    /***************************************************************************
     * Logs an exception that occurred during the task's processing.
     * 
     * @param throwable
     *            the throwable
     **************************************************************************/
    public void logException(Throwable throwable) {
        // In this class it is called from startOperation when posting the restart request fails.
        // It traces the throwable and writes a framework log entry with its own log code, distinct
        // from the codes used by service and the main panel handler. Nothing is rethrown.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.logException()");

        Trace.trace(TRACE_MASKT, new StringBuffer().append("   processing exception: ").append(throwable).toString());

        new FrameworkLog(classLogInfo, (short) -3582, throwable).log();

        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.logException()");
    }

    /***************************************************************************
     * The following are methods from the UpdaterListener interface. This
     * method is called when an Updater completes its operation and passes a
     * completion report for the target object to the report listener.
     * 
     * @param e
     *            the e
     **************************************************************************/
    public void operationCompleted(UpdaterEvent e) {
        // The Updater's attachment, set in startOperation before the operation began, supplies the
        // ObjectId that keys the report. A completion therefore lands on the progress row of the
        // target that Updater serves. This method is not synchronized on the tasklet.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.operationCompleted()");

        Updater up = (Updater) e.getSource();
        ObjectId oid = (ObjectId) up.getAttachment();
        CompletionReport rpt = new CompletionReport(oid);
        int status = e.getCompletionStatus();
        LocalizableText msg = e.getMessage();
        // status 2 means the operation failed
        if (UpdaterEvent.COMPLETION_UNSUCCESSFUL == status) {
            rpt.setCompletionCode(CompletionReportCode.FAIL);
            LocalizableText msgDetail = e.getDetailsMessage();
            if (null != msgDetail) {
                msg = msgDetail;
            }
            rpt.setData(msg);
        } else {
            rpt.setCompletionCode(CompletionReportCode.SUCCESS);
            rpt.setText(msg);
        }
        Trace.trace(TRACE_MASKD, new StringBuffer().append(" [operationCompleted()] The UpdaterEvent completion status is: ").append(status).toString());
        if (null == msg) {
            Trace.trace(TRACE_MASKD, " [operationCompleted()] The completion message is null.");
        } else {
            Trace.trace(TRACE_MASKD, new StringBuffer().append(" [operationCompleted()] The completion message is '").append(msg).append("'.").toString());
        }

        // startOperation uses the same completeReport call for targets without an Updater or whose
        // operation call threw, so completion reports for a session come from both places.
        reportListener.completeReport(rpt);

        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.operationCompleted()");
    }

    /**
     * This method processes the progress events sent by an Updater.
     * 
     * In all cases, a StepReport is created from the object id and the event
     * message and passed to the intermediateReport method of the report
     * listener. In the case where a duration is delivered with the event,
     * the method also sends a separate duration report to the report
     * listener.
     * 
     * @param e
     *            the e
     */
    public void operationProgressing(UpdaterEvent e) {
        // Turns one Updater progress event into reports for that target's row. The event message
        // is copied into a new LocalizableText built from its string form. If the duration
        // attribute is present it must be a Long, because it is cast.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.operationProgressing()");
        Updater up = (Updater) e.getSource();
        ObjectId oid = (ObjectId) up.getAttachment();
        LocalizableText msg = new LocalizableText(e.getMessage().toString());
        Long oDuration = (Long) e.getAttribute("duration");

        Trace.trace(TRACE_MASKF, new StringBuffer().append("   ChangeInternalCodeTasklet.operationProgressing()   Updater: [")
                .append(up)
                .append("],").append("   objectId: [")
                .append(oid)
                .append("],").append("   duration: [")
                .append(oDuration)
                .append("],").append("   msg: [")
                .append(msg)
                .append("]").toString());
        // The step report is always sent first, and a DurationReport follows only when the event
        // has a duration attribute. For example, an event with some message text and a duration
        // attribute of 600 produces a StepReport with that text, then a DurationReport of 600 for
        // the same ObjectId. Without the attribute, only the StepReport is sent.
        StepReport sRpt = new StepReport(oid, msg);
        reportListener.intermediateReport(sRpt);
        if (null != oDuration) {
            DurationReport dRpt = new DurationReport(oid, oDuration.longValue());
            reportListener.intermediateReport(dRpt);
        }
        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.operationProgressing()");
    }

    /***************************************************************************
     * The following are methods on the ProgressEndedListener interface used by
     * this tasklet to notify whenever the user asks to dismiss progress.
     * 
     * @param id
     *            the id
     **************************************************************************/
    public void progressEnded(String id) {
        // The id argument is not compared with the session id, so every call releases the waiting
        // worker. The flag is set and notifyAll is called inside the same monitor the worker waits
        // on, so the worker sees the new value when it wakes.
        Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.progressEnded()");

        synchronized (this) {
            progressDismissed = true;
            Trace.trace(TRACE_MASKF, " [progressEnded()] entering notifyAll()");
            this.notifyAll();
            Trace.trace(TRACE_MASKF, " [progressEnded()]  leaving notifyAll()");
        }
        Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.progressEnded()");
    }

    /**
     * Handles the requests for one of the panels of this task.
     */
    interface PanelHandler {
        /**
         * service method on PanelHandler.
         * 
         * @param request
         *            request
         * @param response
         *            response
         * @exception TaskletException
         *                Tasklet exception
         */
        public abstract void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException;
    }

    /***************************************************************************
     * 
     * The following are the various change mgmt panel handler
     * implementations that are used to deal with interaction with the change
     * mgmt panel beans associated with the various change mgmt panel, and are
     * the work-horse of the change management task.
     * 
     * These are instance variables, each initialized to a new PanelHandler that
     * provides the implementation for interacting with one change mgmt panel.
     * There is a handler associated with the Change Internal Code panel, and
     * one for each other panel that this task may display.
     * 
     **************************************************************************/

    /**
     * Allow user to choose whether to attempt to perform specific change
     * management operations on the CPCs that have been identified as the
     * target(s) of the Change Internal Code task,
     */
    private PanelHandler ChangeInternalCodePanelHandler           = new PanelHandler() {
                                                                      // Handles every request for the main panel. Closing
                                                                      // the panel ends the task, and a server-initiated
                                                                      // request repeats the accept confirmation. A client
                                                                      // request dispatches on the selected radio button to
                                                                      // one of five choices: accept, install, browse,
                                                                      // remove or delete. Install and remove first consult
                                                                      // abortBecauseServiceRequired. Unlike the other
                                                                      // handlers, this one catches its own exceptions and
                                                                      // terminates the task.
                                                                      public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
                                                                          Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.ChangeInternalCodePanelHandler.service()");

                                                                          // see if it's a server initiated request and handle
                                                                          // accordingly
                                                                          try {

                                                                              // Closing or cancelling the main panel ends the
                                                                              // whole task. The child panels' handlers treat the
                                                                              // same condition as a return to this panel.
                                                                              if (request.isDisposed() || request.isCanceled()) {
                                                                                  // Panel is being cancelled or the view is
                                                                                  // being closed such
                                                                                  // that it can't be cancelled.
                                                                                  Trace.trace(TRACE_MASKF, " [ChangeInternalCodePanelHandler.service()] Terminate task because the main panel is being disposed.");
                                                                                  response.terminate();
                                                                              } else {
                                                                                  String source = (String) request.getData("source");
                                                                                  // RequestSelectionInstallPanelHandler names this
                                                                                  // panel as the redisplay target only for the commit
                                                                                  // track. That is why the accept-changes confirmation
                                                                                  // is shown again here with the same keys as the
                                                                                  // AcceptInstalledChangesChoice branch below.
                                                                                  if (null != source && source.equalsIgnoreCase("server")) {
                                                                                      Trace.trace(TRACE_MASKD,
                                                                                            " [ChangeInternalCodePanelHandler.service()] Handling server initiated request to continue processing.");

                                                                                      confirmAndProceed(response, "MCL8001", "MCL0048",
                                                                                                        new LocalizableText(BaseTextBundle.getBundleName(), "updates.commit.button"));

                                                                                  } else {

                                                                                      // Client action
                                                                                      //
                                                                                      // Retrieve the data needed for pulling
                                                                                      // out the track selection.
                                                                                      //
                                                                                      String radioButton = (String) request.getData("radioButton");
                                                                                      Trace.trace(TRACE_MASKF, new StringBuffer().append(" [ChangeInternalCodePanelHandler.service()] The selected radio button is '").append(radioButton)
                                                                                            .append("'").toString());
                                                                                      // Choices are matched case-insensitively against
                                                                                      // fixed identifiers. A request with no radioButton
                                                                                      // value throws at this call, and the catch at the
                                                                                      // end of this handler then ends the task.
                                                                                      if (radioButton.equalsIgnoreCase("AcceptInstalledChangesChoice")) {
                                                                                          //
                                                                                          // We are in the
                                                                                          // "Install and Accept Changes"
                                                                                          // track
                                                                                          //
                                                                                          savedTrack = COMMIT_TRACK;
                                                                                          // The accept track goes straight to confirmation. On
                                                                                          // consent, startOperation calls commitAllApplied on
                                                                                          // each Updater.
                                                                                          confirmAndProceed(response, "MCL8001", "MCL0048",
                                                                                                            new LocalizableText(BaseTextBundle.getBundleName(), "updates.commit.button"));
                                                                                      } else if (radioButton.equalsIgnoreCase("InstallActivateChangesChoice")) {
                                                                                          // The service-required check may show its own
                                                                                          // message box. When it returns true, the else branch
                                                                                          // answers noAction, the main panel stays as it is
                                                                                          // and savedTrack is left unchanged.
                                                                                          if (true != abortBecauseServiceRequired()) {
                                                                                              // We are in the "Install and
                                                                                              // Activate
                                                                                              // Changes" track
                                                                                              showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(), "updates.changeint.busy.title"), new LocalizableText(BaseTextBundle.getBundleName(),
                                                                                                                                                                                                                     "updates.changeint.concur.busy.text"));
                                                                                              // APPLY_TRACK later selects the initial progress
                                                                                              // duration and applyAllStaged in startOperation. It
                                                                                              // also sends EngineeringChangeStatusPanelHandler
                                                                                              // back to the install panel.
                                                                                              savedTrack = APPLY_TRACK;

                                                                                              // Create an instance of the bean
                                                                                              // class
                                                                                              // used to pass data to the change
                                                                                              // mgmt
                                                                                              // panel associated with
                                                                                              // the install and activate track
                                                                                              //
                                                                                              // Create the bean that will be
                                                                                              // used to
                                                                                              // fore the
                                                                                              // InstallAndActiveCodeChgsPanel
                                                                                              // to be
                                                                                              // presented next.
                                                                                              //
                                                                                              InstallAndActiveCodeChgsBean bean;
                                                                                              // responseData collects everything the install panel
                                                                                              // shows: one table row per target, the raw status
                                                                                              // per target, and at most one summary flag.
                                                                                              ChangeInternalCodeResponseData responseData = new ChangeInternalCodeResponseData();
                                                                                              // Both summary flags start true, and each target's
                                                                                              // status clears the ones it contradicts. After the
                                                                                              // loop, allConcurrent means no target reported
                                                                                              // disruptive, some-disruptive or
                                                                                              // concurrent-updating-disabled. allDisruptive means
                                                                                              // no target reported no-applicable, all-concurrent,
                                                                                              // some-disruptive or an unrecognized status.
                                                                                              boolean allConcurrent = true;
                                                                                              boolean allDisruptive = true;
                                                                                              List tableData = new ArrayList();
                                                                                              List concurrencyData = new ArrayList();
                                                                                              String concurrencyText = "";

                                                                                              // The query runs each time this track is entered, in
                                                                                              // apply mode, and overwrites cpcConcurrencyInfo. The
                                                                                              // loop treats element i as belonging to
                                                                                              // targetObjects[i], and the install panel handler
                                                                                              // later indexes the array by the selected table row.
                                                                                              cpcConcurrencyInfo = UpdateUtilities.getConcurrencyInfo(targetObjects, UpdateUtilities.GCI_MODE_APPLY); // Get
                                                                                              // concurrency
                                                                                              // status
                                                                                              // for
                                                                                              // the
                                                                                              // targeted
                                                                                              // CPCs
                                                                                              int numObjects = targetObjects.length;
                                                                                              // The following builds up the list of
                                                                                              // detail
                                                                                              // info and target names, as well as
                                                                                              // the
                                                                                              // concurence info for the target CPCs
                                                                                              for (int i = 0; i < numObjects; ++i) {
                                                                                                  // Each status picks the row text and may clear a
                                                                                                  // summary flag. The default case covers any status
                                                                                                  // not listed: it shows the unable-to-query text and
                                                                                                  // clears only allDisruptive.
                                                                                                  int concurrency = cpcConcurrencyInfo[i].getStatus();

                                                                                                  switch (concurrency) {
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_NO_APPLICABLE_CHANGES:
                                                                                                      allDisruptive = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.noapplicable.text").toString();
                                                                                                      break;
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_ALL_CHANGES_CONCURRENT:
                                                                                                      allDisruptive = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.allconcurrent.text").toString();
                                                                                                      break;
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_ALL_CHANGES_DISRUPTIVE:
                                                                                                      allConcurrent = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.alldisruptive.text").toString();
                                                                                                      break;
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_SOME_CHANGES_DISRUPTIVE:
                                                                                                      allDisruptive = false;
                                                                                                      allConcurrent = false;
                                                                                              	  concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.someconcurrent.text").toString();
                                                                                                      break;
                                                                                                  // Concurrent updating disabled clears allConcurrent
                                                                                                  // but leaves allDisruptive. So targets that are all
                                                                                                  // disabled, all disruptive, or a mix of the two
                                                                                                  // still produce the all-disruptive flag.
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_CONCURRENT_UPDATING_DISABLED:
                                                                                                      allConcurrent = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.concurupdatedisabled.text").toString();
                                                                                                      break;
                                                                                                  default:
                                                                                                      allDisruptive = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.unabletoquery.text").toString();
                                                                                                      break;
                                                                                                  }
                                                                                                  // Each row is a two-element array of target name and
                                                                                                  // localized status text, added in target order, so
                                                                                                  // table row i corresponds to cpcConcurrencyInfo[i].
                                                                                                  tableData.add(new String[] { (String) targetObjectNames.get(i), concurrencyText });
                                                                                                  Trace.trace(TRACE_MASKD, new StringBuffer().append(" [ChangeInternalCodePanelHandler.service()] target object: '")
                                                                                                        .append((String) targetObjectNames.get(i)).append("' ").append("concurrency status: '").append(concurrencyText).append("'")
                                                                                                        .toString());
                                                                                                  // concurrencyData keeps the raw status integers in
                                                                                                  // the same order, giving the panel each numeric
                                                                                                  // value alongside its display text.
                                                                                                  concurrencyData.add(new Integer(concurrency));
                                                                                              }
                                                                                              // fill the bean.
                                                                                              if (allConcurrent == true) {
                                                                                                  // For example, targets reporting all-concurrent and
                                                                                                  // no-applicable keep allConcurrent true, so only the
                                                                                                  // concurrent flag is set. All-disruptive plus
                                                                                                  // concurrent-updating-disabled clears allConcurrent
                                                                                                  // but keeps allDisruptive, so the disruptive flag is
                                                                                                  // set. All-concurrent plus all-disruptive clears
                                                                                                  // both, and neither flag is set. With no targets
                                                                                                  // both stay true, and the else-if sets only the
                                                                                                  // concurrent flag.
                                                                                                  responseData.setAllChangesConcurrentFlag(true);
                                                                                              } else if (allDisruptive == true) {
                                                                                                  responseData.setAllChangesDisruptiveFlag(true);
                                                                                              }
                                                                                              responseData.setTableData(tableData);
                                                                                              responseData.setConcurrencyData(concurrencyData);
                                                                                              bean = new InstallAndActiveCodeChgsBean();
                                                                                              // Create instance of tasklet data and
                                                                                              // fields to
                                                                                              // set into the bean
                                                                                              bean.setPanelData(responseData);

                                                                                              // close the busy dialog
                                                                                              destroyBusyDialog();

                                                                                              // Change the current panel handler to
                                                                                              // be the
                                                                                              // Install and Activate Code Changes
                                                                                              // panel,
                                                                                              // make that panel the focus, and
                                                                                              // display it.
                                                                                              // In the case of install & activate
                                                                                              // we need
                                                                                              // to permit the user to select the
                                                                                              // desired
                                                                                              // EC concurrency
                                                                                              currentPanel = InstallAndActiveCodeChgsPanelHandler;
                                                                                              // currentPanel is switched before the child opens,
                                                                                              // so the install panel's button, row and close
                                                                                              // requests reach
                                                                                              // InstallAndActiveCodeChgsPanelHandler.
                                                                                              response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes",
                                                                                                                      "InstallAndActiveCodeChgsPanel", bean);
                                                                                          } else {
                                                                                              // The user chose not to continue
                                                                                              // because a target is in
                                                                                              // Service-Required state.
                                                                                              response.noAction();
                                                                                          }
                                                                                      } else if (radioButton.equalsIgnoreCase("BrowseSysCodeInfoChoice")) {

                                                                                          //
                                                                                          // We are in the "Browse System Code
                                                                                          // Information" track
                                                                                          //
                                                                                          savedTrack = BROWSE_SYSTEM_INFO_TRACK;
                                                                                          //
                                                                                          // Open SysInfoTasklet.
                                                                                          //
                                                                                          DisplayAreaDescriptorDelegate theDelegate = new DisplayAreaDescriptorDelegate(SYS_INFO_CLASS, null);
                                                                                          // open the system information task as
                                                                                          // a modal child.
                                                                                          response.openModalChild(theDelegate);

                                                                                      } else if (radioButton.equalsIgnoreCase("RemoveActivateChangesChoice")) {

                                                                                          // We are in the "Remove and Activate
                                                                                          // Changes" track

                                                                                          if (true != abortBecauseServiceRequired()) {

                                                                                              // The remove track mirrors the install track, with
                                                                                              // the same service-required gate and busy dialog.
                                                                                              // The difference is that the query below uses reject
                                                                                              // mode and the next panel is the remove panel.
                                                                                              showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(), "updates.changeint.busy.title"), new LocalizableText(BaseTextBundle.getBundleName(),
                                                                                                                                                                                                                     "updates.changeint.concur.busy.text"));
                                                                                              // REJECT_TRACK later selects the reject duration and
                                                                                              // rejectAllApplied in startOperation.
                                                                                              // EngineeringChangeStatusPanelHandler also uses it
                                                                                              // to return to the remove panel.
                                                                                              savedTrack = REJECT_TRACK;
                                                                                              //
                                                                                              // Create an instance of the bean
                                                                                              // class
                                                                                              // used to pass data to the change
                                                                                              // mgmt
                                                                                              // panel associated with
                                                                                              // the remove and activate track
                                                                                              //
                                                                                              // Create the bean that will be
                                                                                              // used to
                                                                                              // fore the
                                                                                              // RemoveAndActiveCodeChgsPanel to
                                                                                              // be
                                                                                              // presented next.
                                                                                              //
                                                                                              RemoveAndActiveCodeChgsBean bean;
                                                                                              ChangeInternalCodeResponseData responseData = new ChangeInternalCodeResponseData();
                                                                                              boolean allConcurrent = true;
                                                                                              boolean allDisruptive = true;
                                                                                              List tableData = new ArrayList();
                                                                                              List concurrencyData = new ArrayList();
                                                                                              String concurrencyText = "";

                                                                                              // The query uses GCI_MODE_REJECT instead of
                                                                                              // GCI_MODE_APPLY. The result again replaces whatever
                                                                                              // the install track stored, and
                                                                                              // RemoveAndActiveCodeChgsPanelHandler reads it by
                                                                                              // selected row.
                                                                                              cpcConcurrencyInfo = UpdateUtilities.getConcurrencyInfo(targetObjects, UpdateUtilities.GCI_MODE_REJECT); // Get
                                                                                              // concurrency
                                                                                              // status
                                                                                              // for
                                                                                              // the
                                                                                              // targeted
                                                                                              // CPCs
                                                                                              int numObjects = targetObjects.length;
                                                                                              // The flag rules are the same as in the install
                                                                                              // branch, case for case, so the same statuses
                                                                                              // produce the same summary outcome.
                                                                                              for (int i = 0; i < numObjects; ++i) {
                                                                                                  int concurrency = cpcConcurrencyInfo[i].getStatus();

                                                                                                  switch (concurrency) {
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_NO_APPLICABLE_CHANGES:
                                                                                                      allDisruptive = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.noapplicable.text").toString();
                                                                                                      break;
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_ALL_CHANGES_CONCURRENT:
                                                                                                      allDisruptive = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.allconcurrent.text").toString();
                                                                                                      break;
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_ALL_CHANGES_DISRUPTIVE:
                                                                                                      allConcurrent = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.alldisruptive.text").toString();
                                                                                                      break;
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_SOME_CHANGES_DISRUPTIVE:
                                                                                                      allDisruptive = false;
                                                                                                      allConcurrent = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.someconcurrent.text").toString();
                                                                                                      break;
                                                                                                  case MOChangeMgmtInfo.MOCS_STATUS_CONCURRENT_UPDATING_DISABLED:
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.concurupdatedisabled.text").toString();
                                                                                                      allConcurrent = false;
                                                                                                      break;
                                                                                                  default:
                                                                                                      allDisruptive = false;
                                                                                                      concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.managedobj.unabletoquery.text").toString();
                                                                                                      break;
                                                                                                  }
                                                                                                  // As in the install branch, rows and raw statuses
                                                                                                  // are appended in target order.
                                                                                                  tableData.add(new String[] { (String) targetObjectNames.get(i), concurrencyText });
                                                                                                  Trace.trace(TRACE_MASKD, new StringBuffer().append(" [ChangeInternalCodePanelHandler.service()] target object: '")
                                                                                                        .append((String) targetObjectNames.get(i)).append("' ").append("concurrency status: '").append(concurrencyText).append("'")
                                                                                                        .toString());
                                                                                                  concurrencyData.add(new Integer(concurrency));
                                                                                              }
                                                                                              // fill the bean.
                                                                                              if (allConcurrent == true) {
                                                                                                  // Only one summary flag can be set: when both flags
                                                                                                  // survive the loop, the concurrent flag is the one
                                                                                                  // set.
                                                                                                  responseData.setAllChangesConcurrentFlag(true);
                                                                                              } else if (allDisruptive == true) {
                                                                                                  responseData.setAllChangesDisruptiveFlag(true);
                                                                                              }
                                                                                              responseData.setTableData(tableData);
                                                                                              responseData.setConcurrencyData(concurrencyData);
                                                                                              bean = new RemoveAndActiveCodeChgsBean();
                                                                                              // Create instance of tasklet data and
                                                                                              // fields to
                                                                                              // set into the bean
                                                                                              bean.setPanelData(responseData);

                                                                                              // close the busy dialog
                                                                                              destroyBusyDialog();
                                                                                              // Change the current panel handler to
                                                                                              // be the
                                                                                              // Remove and Activate Code Changes
                                                                                              // panel,
                                                                                              // make that panel the focus, and
                                                                                              // display it.
                                                                                              // In the case of remove & activate
                                                                                              // we need
                                                                                              // to permit the user to select the
                                                                                              // desired
                                                                                              // EC concurrency
                                                                                              currentPanel = RemoveAndActiveCodeChgsPanelHandler;
                                                                                              // Switching currentPanel first routes the remove
                                                                                              // panel's requests to
                                                                                              // RemoveAndActiveCodeChgsPanelHandler.
                                                                                              response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes",
                                                                                                                      "RemoveAndActiveCodeChgsPanel", bean);
                                                                                          } else {
                                                                                              // The user chose not to continue
                                                                                              // because a target is in
                                                                                              // Service-Required state.
                                                                                              response.noAction();
                                                                                          }
                                                                                      } else if (radioButton.equalsIgnoreCase("DeleteChangesChoice")) {
                                                                                          //
                                                                                          // We are in the "Delete Changes"
                                                                                          // track
                                                                                          //
                                                                                          savedTrack = DELETE_TRACK;

                                                                                          //
                                                                                          // Create the bean that will be used
                                                                                          // to
                                                                                          // fore the
                                                                                          // ConfirmActionDeletePanel to be
                                                                                          // presented next.
                                                                                          //
                                                                                          ConfirmActionDeleteBean bean;
                                                                                          // Delete has no concurrency step and no
                                                                                          // service-required check. The confirmation panel
                                                                                          // lists the target names, and its handler starts the
                                                                                          // operation directly.
                                                                                          bean = new ConfirmActionDeleteBean();

                                                                                          // Create instance of tasklet data and
                                                                                          // fields to
                                                                                          // set into the bean
                                                                                          bean.setPanelData(targetObjectNames);

                                                                                          //
                                                                                          // Change the current panel handler
                                                                                          // to
                                                                                          // be the
                                                                                          // Confirm Action Delete panel, make
                                                                                          // that
                                                                                          // panel the focus, and display it.
                                                                                          //
                                                                                          currentPanel = ConfirmActionDeletePanelHandler;
                                                                                          // With currentPanel set to
                                                                                          // ConfirmActionDeletePanelHandler, any request from
                                                                                          // this panel other than a cancel or close leads to
                                                                                          // deleteAllStaged on every Updater.
                                                                                          response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes",
                                                                                                                  "ConfirmActionDeletePanel", bean);

                                                                                      } else {
                                                                                          //
                                                                                          // Unknown track so pass "noAction"
                                                                                          // on
                                                                                          // the PTR.
                                                                                          //
                                                                                          Trace.trace(TRACE_MASKF, new StringBuffer().append(" [ChangeInternalCodePanelHandler.service()] Ignore unknown radio button '").append(
                                                                                                                                                                                                                                                radioButton).append("'").toString());
                                                                                          // An unrecognized choice leaves savedTrack and
                                                                                          // currentPanel as they were and answers with
                                                                                          // noAction.
                                                                                          response.noAction();
                                                                                      }
                                                                                  }
                                                                              }
                                                                          } catch (Exception e) {
                                                                              // The exception is traced, printed and logged with
                                                                              // this handler's own log code before the task is
                                                                              // terminated. Because it is caught here, service's
                                                                              // outer catch does not log it again.
                                                                              Trace.trace(TRACE_MASKT, new StringBuffer().append(" [ChangeInternalCodePanelHandler.service()] caught exception: ").append(e).toString());
                                                                              e.printStackTrace();
                                                                              new FrameworkLog(classLogInfo, (short) -3580, e).log();
                                                                              Trace.trace(TRACE_MASKT, " [ChangeInternalCodePanelHandler.service()] Terminate task due to unrecoverable error.");
                                                                              response.terminate();
                                                                          }
                                                                          Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.ChangeInternalCodePanelHandler.service()");

                                                                      }
                                                                  };

    /**
     * Starts the delete operation when the user confirms it on the Confirm
     * Action Delete panel. If the panel is cancelled or disposed, the user is
     * returned to the Change Internal Code panel.
     */
    private PanelHandler ConfirmActionDeletePanelHandler         = new PanelHandler() {
                                                                     // Any request that is not a cancel or dispose counts
                                                                     // as consent; which button or data arrived is not
                                                                     // inspected. Exceptions are not caught here and
                                                                     // propagate to service's catch.
                                                                     public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
                                                                         Trace.trace(TRACE_MASKT,
                                                                               "-> ChangeInternalCodeTasklet.ConfirmActionDeletePanelHandler.service()");

                                                                         if (request.isDisposed() || request.isCanceled()) {
                                                                             //
                                                                             // The user chose to no longer proceed, so
                                                                             // return to the ChangeInternalCodePanel and
                                                                             // not complete.
                                                                             //
                                                                             currentPanel = ChangeInternalCodePanelHandler;
                                                                             // On cancel, only this child panel is disposed and
                                                                             // routing returns to the main panel handler.
                                                                             // savedTrack stays DELETE_TRACK until the next
                                                                             // choice overwrites it.
                                                                             response.dispose();

                                                                         } else {
                                                                             // startOperationThread also disposes the main panel.
                                                                             // The restart request posted when progress is
                                                                             // dismissed brings it back.
                                                                             startOperationThread(response);
                                                                         }

                                                                         Trace.trace(TRACE_MASKT,
                                                                               "<- ChangeInternalCodeTasklet.ConfirmActionDeletePanelHandler.service()");

                                                                     }
                                                                 };

    /**
     * Returns to the install or remove panel when the Engineering Change
     * Status panel is closed.
     */
    private PanelHandler EngineeringChangeStatusPanelHandler      = new PanelHandler() {
                                                                      // Any request from the Engineering Change Status
                                                                      // panel, whatever its kind, disposes it and routes
                                                                      // later requests back to the panel that opened it.
                                                                      // Only the install and remove handlers open this
                                                                      // panel, so savedTrack picks between them:
                                                                      // APPLY_TRACK returns to the install handler and any
                                                                      // other value to the remove handler.
                                                                      public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
                                                                          Trace.trace(TRACE_MASKT,
                                                                                "-> ChangeInternalCodeTasklet.EngineeringChangeStatusPanelHandler.service()");

                                                                          //
                                                                          // The user wishes to return to the previous
                                                                          // panel so set the current panel instance
                                                                          // variable
                                                                          // accordingly.
                                                                          //
                                                                          if (savedTrack == APPLY_TRACK) {
                                                                              currentPanel = InstallAndActiveCodeChgsPanelHandler;
                                                                          } else {
                                                                              currentPanel = RemoveAndActiveCodeChgsPanelHandler;
                                                                          }
                                                                          response.dispose();
                                                                          Trace.trace(TRACE_MASKT,
                                                                                "<- ChangeInternalCodeTasklet.EngineeringChangeStatusPanelHandler.service()");

                                                                      }
                                                                  };

    /**
     * Install and Activate Code Changes. Allows the user to specify the
     * concurrency among ECs in the operation.
     */
    private PanelHandler InstallAndActiveCodeChgsPanelHandler    = new PanelHandler() {
                                                                     // Handles the install panel in three cases. Closing
                                                                     // it returns to the main panel. A server request
                                                                     // repeats the confirmation for the saved concurrency
                                                                     // choice. A client request either confirms with the
                                                                     // chosen concurrency or opens a per-component detail
                                                                     // view for one table row. The choice is stored in
                                                                     // savedConcurrencyType before confirmation, so
                                                                     // startOperation and later redisplays read the same
                                                                     // value.
                                                                     public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
                                                                         Trace.trace(TRACE_MASKT,
                                                                               "-> ChangeInternalCodeTasklet.InstallAndActiveCodeChgsPanelHandler.service()");

                                                                         if (request.isDisposed() || request.isCanceled()) {
                                                                             //
                                                                             // The user chose to no longer proceed,
                                                                             // simply close the panel and
                                                                             // return to the Change Internal Code
                                                                             // panel, not
                                                                             // completing.
                                                                             //
                                                                             currentPanel = ChangeInternalCodePanelHandler;
                                                                             // Only the child is disposed, which returns the user
                                                                             // to the main panel that is still open. savedTrack
                                                                             // keeps APPLY_TRACK until another choice is made
                                                                             // there.
                                                                             response.dispose();

                                                                         } else {
                                                                             // see if it's a server initiated request and
                                                                             // handle
                                                                             // accordingly
                                                                             String source = (String) request.getData("source");
                                                                             if (null != source && source.equalsIgnoreCase("server")) {
                                                                                 Trace.trace(TRACE_MASKD, new StringBuffer()
                                                                                       .append(" [InstallAndActiveCodeChgsPanelHandler.service()] Handling server initiated request to continue processing.")
                                                                                       .toString());
                                                                                 // The server request comes from
                                                                                 // RequestSelectionInstallPanelHandler after the
                                                                                 // object list closes. savedConcurrencyType therefore
                                                                                 // still holds the choice made before the list was
                                                                                 // opened, and the key pairs match those of the
                                                                                 // client branch below.
                                                                                 if (savedConcurrencyType == CONCURRENT_ONLY) {
                                                                                     confirmAndProceed(response, "MCL8001", "MCL0049",
                                                                                                       new LocalizableText(BaseTextBundle.getBundleName(), "updates.applyconcurr.button"));
                                                                                 } else {
                                                                                     confirmAndProceed(response, "MCL8502", "MCL0042",
                                                                                                       new LocalizableText(BaseTextBundle.getBundleName(), "updates.applydisrupt.button"));
                                                                                 }
                                                                             } else {
                                                                                 // client action
                                                                                 //
                                                                                 // Retrieve the data needed for pulling out
                                                                                 // the track selection.
                                                                                 //
                                                                                 TaskActionEvent event = (TaskActionEvent) request.getData("event");
                                                                                 // Client requests carry a TaskActionEvent under
                                                                                 // event, and its action command separates the
                                                                                 // install button from other actions. A missing event
                                                                                 // throws at this call and, with no catch in this
                                                                                 // handler, reaches service's catch, which terminates
                                                                                 // the task.
                                                                                 String command = event.getActionCommand();
                                                                                 // Any command other than InstallActivateButton is
                                                                                 // treated as a request for the selected row's detail
                                                                                 // view.
                                                                                 if (command.equalsIgnoreCase("InstallActivateButton")) {
                                                                                     String radioButton = (String) request.getData("radioButton");
                                                                                     Trace.trace(TRACE_MASKF, new StringBuffer()
                                                                                           .append(" [InstallAndActiveCodeChgsPanelHandler.service()] The selected radio button is '").append(radioButton).append("'")
                                                                                           .toString());
                                                                                     // see if they want to apply to concurrent only
                                                                                     // or
                                                                                     // concurrent and disruptive
                                                                                     // changes
                                                                                     if (radioButton.equalsIgnoreCase("DoConcurrentChangesToggle")) {
                                                                                         //
                                                                                         // We are working with Concurrent only
                                                                                         // Changes
                                                                                         //
                                                                                         savedConcurrencyType = CONCURRENT_ONLY;

                                                                                         confirmAndProceed(response, "MCL8001", "MCL0049",
                                                                                                           new LocalizableText(BaseTextBundle.getBundleName(), "updates.applyconcurr.button"));
                                                                                     } else if (radioButton.equalsIgnoreCase("DoConcurrentChangesDisruptiveToggle")) {
                                                                                         //
                                                                                         // We are working with Concurrent and
                                                                                         // Disruptive Changes
                                                                                         //
                                                                                         savedConcurrencyType = INCLUDE_DISRUPTIVE;
                                                                                         confirmAndProceed(response, "MCL8502", "MCL0042",
                                                                                                           new LocalizableText(BaseTextBundle.getBundleName(), "updates.applydisrupt.button"));
                                                                                     } else {
                                                                                         //
                                                                                         // Unknown track so pass "noAction"
                                                                                         // on
                                                                                         // the PTR.
                                                                                         //
                                                                                         Trace.trace(TRACE_MASKF, new StringBuffer()
                                                                                               .append(" [InstallAndActiveCodeChgsPanelHandler.service()] Ignore unknown radio button '").append(radioButton).append("'")
                                                                                               .toString());
                                                                                         // An unknown choice keeps savedConcurrencyType as it
                                                                                         // was and does nothing.
                                                                                         response.noAction();
                                                                                     }
                                                                                 } else { // they must want to see if the CPC is
                                                                                          // of
                                                                                          // the
                                                                                          // concurrent type
                                                                                     Trace.trace(TRACE_MASKD,
                                                                                           " [InstallAndActiveCodeChgsPanelHandler.service()] User wants EC concurrency status for the managed object.");
                                                                                     // Retrieve the data needed for pulling out
                                                                                     // the selected row.
                                                                                     Integer selectedRowIndex = (Integer) request.getData("selectedRow");
                                                                                     // selectedRow is an Integer index into the table
                                                                                     // built by the main panel handler. That table's rows
                                                                                     // follow target order, so the same index selects
                                                                                     // entries in cpcConcurrencyInfo and
                                                                                     // targetObjectNames. A missing value answers
                                                                                     // noAction.
                                                                                     if (null != selectedRowIndex) {
                                                                                         Trace.trace(TRACE_MASKD, new StringBuffer().append(
                                                                                 		" [InstallAndActiveCodeChgsPanelHandler.service()] User double-clicked row: ").append(selectedRowIndex).toString());
                                                                                         // The selected target's entry yields one
                                                                                         // UCConcurrencyInfo per update component. Each
                                                                                         // becomes one row of the detail table, holding the
                                                                                         // component's displayable id and a status text.
                                                                                         UCConcurrencyInfo conInfo[] = cpcConcurrencyInfo[selectedRowIndex.intValue()].getConcurrencyInfo();
                                                                                         Trace.trace(TRACE_MASKD, new StringBuffer()
                                                                                               .append(" [InstallAndActiveCodeChgsPanelHandler.service()] Check concurrency for ").append(conInfo.length).append(" ECs for ")
                                                                                               .append(targetObjectNames.get(selectedRowIndex.intValue())).append(".").toString());

                                                                                         List tableData = new ArrayList();
                                                                                         String concurrencyText = "";
                                                                                         for (int i = 0; i < conInfo.length; i++) {
                                                                                             int status = conInfo[i].getStatus();
                                                                                             switch (status) {
                                                                                             case UCConcurrencyInfo.UCCS_STATUS_NO_APPLICABLE_CHANGES:
                                                                                                 concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(),
                                                                                                                                       "updates.updcomponent.noapplicable.text").toString();
                                                                                                 break;
                                                                                             case UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_CONCURRENT:
                                                                                                 concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(),
                                                                                                                                       "updates.updcomponent.allconcurrent.text").toString();
                                                                                                 break;
                                                                                             case UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_DISRUPTIVE:
                                                                                                 concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(),
                                                                                                                                       "updates.updcomponent.alldisruptive.text").toString();
                                                                                                 break;
                                                                                             case UCConcurrencyInfo.UCCS_STATUS_SOME_CHANGES_DISRUPTIVE:
                                                                                                 // concurrent up to the given level,
                                                                                                 // padded to three digits
                                                                                                 String[] substitution1 = { Integer.toString(conInfo[i].getLastConcurrent()) };
                                                                                                 // For example, a last concurrent level of 7 gives
                                                                                                 // the string 7 of length 1, so two zeros are
                                                                                                 // prefixed and 007 is substituted. 42 becomes 042,
                                                                                                 // and 123 or anything longer is left as it is.
                                                                                                 int strLength = substitution1[0].length();
                                                                                                 if (strLength > 0 && strLength < 3) {
                                                                                                     substitution1[0] = "000".substring(0, 3 - strLength) + substitution1[0];
                                                                                                 }
                                                                                                 // The padded level is the single substitution value
                                                                                                 // inserted into the concurrent-up-to text.
                                                                                                 concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.updcomponent.concurrentupto.text",
                                                                                                                                       substitution1).toString();
                                                                                                 break;
                                                                                             default:
                                                                                                 break;
                                                                                             }
                                                                                             // One row is added per entry of conInfo, in the
                                                                                             // order returned, with the component's displayable
                                                                                             // id in the first column.
                                                                                             tableData.add(new String[] { conInfo[i].getComponent().getDisplayableId(), concurrencyText });
                                                                                         }
                                                                                         // Create the bean that will be used to fore
                                                                                         // the
                                                                                         // Engineering Change Status Panel to be
                                                                                         // presented next.
                                                                                         EngineeringChangeStatusBean bean = new EngineeringChangeStatusBean();
                                                                                         // Create instance of tasklet data and
                                                                                         // fields
                                                                                         // to set into the bean
                                                                                         bean.setPanelData(tableData);
                                                                                         // The CPC name on the detail panel comes from the
                                                                                         // same selected index, unboxed for List.get.
                                                                                         bean.setCPCNameOutput((String) targetObjectNames.get(selectedRowIndex));
                                                                                         //
                                                                                         // Change the current panel handler to
                                                                                         // be the
                                                                                         // Engineering Change Status panel,
                                                                                         // make
                                                                                         // that panel the focus, and display
                                                                                         // it.
                                                                                         currentPanel = EngineeringChangeStatusPanelHandler;
                                                                                         // Routing now goes to
                                                                                         // EngineeringChangeStatusPanelHandler, which sends
                                                                                         // later requests back to this handler once the
                                                                                         // detail panel closes.
                                                                                         response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes",
                                                                                                                 "EngineeringChangeStatusPanel", bean);
                                                                                     } else {
                                                                                         //
                                                                                         // Unhandled selection so do
                                                                                         // "noAction"
                                                                                         //
                                                                                         Trace.trace(TRACE_MASKF, new StringBuffer()
                                                                                               .append(" [InstallAndActiveCodeChgsPanelHandler.service()] There is no value for the selected row. Ignore request.")
                                                                                               .toString());
                                                                                         response.noAction();
                                                                                     }
                                                                                 }
                                                                             }
                                                                         }
                                                                         Trace.trace(TRACE_MASKT,
                                                                               "<- ChangeInternalCodeTasklet.InstallAndActiveCodeChgsPanelHandler.service()");
                                                                     }
                                                                 };

    /**
     * Allows the user to specify the concurrency among the concurrent ECs in
     * the operation.
     */
    private PanelHandler RemoveAndActiveCodeChgsPanelHandler     = new PanelHandler() {
                                                                     // Built the same way as the install handler, but it
                                                                     // uses the reject message keys and buttons, the
                                                                     // RemoveActivateButton command, and the
                                                                     // concurrent-down-to text in the detail view. It
                                                                     // reads the cpcConcurrencyInfo produced by the main
                                                                     // handler's reject-mode query.
                                                                     public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
                                                                         Trace.trace(TRACE_MASKT,
                                                                               "-> ChangeInternalCodeTasklet.RemoveAndActiveCodeChgsPanelHandler.service()");

                                                                         if (request.isDisposed() || request.isCanceled()) {
                                                                             //
                                                                             // The user chose to no longer proceed,
                                                                             // simply
                                                                             // close the panel and
                                                                             // return to the Change Internal Code
                                                                             // panel, not
                                                                             // completing.
                                                                             //
                                                                             currentPanel = ChangeInternalCodePanelHandler;
                                                                             // As on the install panel, only this child is
                                                                             // disposed and the main panel handler takes over
                                                                             // again.
                                                                             response.dispose();

                                                                         } else {
                                                                             // see if it's a server initiated request and
                                                                             // handle
                                                                             // accordingly
                                                                             String source = (String) request.getData("source");
                                                                             if (null != source && source.equalsIgnoreCase("server")) {
                                                                                 Trace.trace(TRACE_MASKD, new StringBuffer()
                                                                                       .append(" [RemoveAndActiveCodeChgsPanelHandler.service()] Handling server initiated request to continue processing.")
                                                                                       .toString());
                                                                                 // The concurrency type chosen before the object list
                                                                                 // was opened decides which reject keys are shown
                                                                                 // again here.
                                                                                 if (savedConcurrencyType == CONCURRENT_ONLY) {
                                                                                     confirmAndProceed(response, "MCL8001", "MCL0043",
                                                                                                       new LocalizableText(BaseTextBundle.getBundleName(), "updates.rejectconcurr.button"));
                                                                                 } else {
                                                                                     confirmAndProceed(response, "MCL8502", "MCL0044",
                                                                                                       new LocalizableText(BaseTextBundle.getBundleName(), "updates.rejectdisrupt.button"));
                                                                                 }
                                                                             } else {
                                                                                 // client action
                                                                                 // Retrieve the data needed for pulling out
                                                                                 // the track selection.
                                                                                 TaskActionEvent event = (TaskActionEvent) request.getData("event");
                                                                                 // As in the install handler, the event is read
                                                                                 // without a null check. A missing event ends in
                                                                                 // service's catch and the task is terminated.
                                                                                 String command = event.getActionCommand();
                                                                                 if (command.equalsIgnoreCase("RemoveActivateButton")) {
                                                                                     String radioButton = (String) request.getData("radioButton");
                                                                                     Trace.trace(TRACE_MASKF, new StringBuffer()
                                                                                           .append(" [RemoveAndActiveCodeChgsPanelHandler.service()] The selected radio button is '").append(radioButton).append("'")
                                                                                           .toString());
                                                                                     // see if they want to remove for concurrent
                                                                                     // only
                                                                                     // or concurrent and disruptive changes
                                                                                     if (radioButton.equalsIgnoreCase("DoConcurrentChangesToggle")) {
                                                                                         //
                                                                                         // We are working with Concurrent Only
                                                                                         // Changes
                                                                                         //
                                                                                         savedConcurrencyType = CONCURRENT_ONLY;
                                                                                         // Choosing concurrent only leads startOperation to
                                                                                         // call rejectAllApplied(false). The disruptive
                                                                                         // choice below leads to rejectAllApplied(true).
                                                                                         confirmAndProceed(response, "MCL8001", "MCL0043",
                                                                                                           new LocalizableText(BaseTextBundle.getBundleName(), "updates.rejectconcurr.button"));
                                                                                     } else if (radioButton.equalsIgnoreCase("DoConcurrentChangesDisruptiveToggle")) {
                                                                                         //
                                                                                         // We are working with Concurrent and
                                                                                         // Disruptive Changes
                                                                                         //
                                                                                         savedConcurrencyType = INCLUDE_DISRUPTIVE;
                                                                                         confirmAndProceed(response, "MCL8502", "MCL0044",
                                                                                                           new LocalizableText(BaseTextBundle.getBundleName(), "updates.rejectdisrupt.button"));
                                                                                     } else {
                                                                                         //
                                                                                         // Unknown track so pass "noAction"
                                                                                         // on
                                                                                         // the PTR.
                                                                                         //
                                                                                         Trace.trace(TRACE_MASKF, new StringBuffer()
                                                                                               .append(" [RemoveAndActiveCodeChgsPanelHandler.service()] Ignore unknown radio button '").append(radioButton).append("'")
                                                                                               .toString());
                                                                                         response.noAction();
                                                                                     }
                                                                                 } else { // they must want to see if the CPC is
                                                                                          // of
                                                                                          // the
                                                                                          // concurrent type
                                                                                     Trace.trace(TRACE_MASKD,
                                                                                           " [RemoveAndActiveCodeChgsPanelHandler.service()] User wants EC concurrency status for the managed object.");
                                                                                     // Retrieve the data needed for pulling out
                                                                                     // the selected row.
                                                                                     Integer selectedRowIndex = (Integer) request.getData("selectedRow");
                                                                                     // Without a selected row nothing opens. With one,
                                                                                     // the index picks the target in cpcConcurrencyInfo
                                                                                     // and in targetObjectNames.
                                                                                     if (null != selectedRowIndex) {
                                                                                         UCConcurrencyInfo conInfo[] = cpcConcurrencyInfo[selectedRowIndex.intValue()].getConcurrencyInfo();
                                                                                         Trace.trace(TRACE_MASKD, new StringBuffer()
                                                                                               .append(" [RemoveAndActiveCodeChgsPanelHandler.service()] Check concurrency for ").append(conInfo.length).append(" ECs for ")
                                                                                               .append(targetObjectNames.get(selectedRowIndex.intValue())).append(".").toString());

                                                                                         List tableData = new ArrayList();
                                                                                         String concurrencyText = "";
                                                                                         for (int i = 0; i < conInfo.length; i++) {
                                                                                             int status = conInfo[i].getStatus();
                                                                                             switch (status) {
                                                                                             case UCConcurrencyInfo.UCCS_STATUS_NO_APPLICABLE_CHANGES:
                                                                                                 concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(),
                                                                                                                                       "updates.updcomponent.noapplicable.text").toString();
                                                                                                 break;
                                                                                             case UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_CONCURRENT:
                                                                                                 concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(),
                                                                                                                                       "updates.updcomponent.allconcurrent.text").toString();
                                                                                                 break;
                                                                                             case UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_DISRUPTIVE:
                                                                                                 concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(),
                                                                                                                                       "updates.updcomponent.alldisruptive.text").toString();
                                                                                                 break;
                                                                                             case UCConcurrencyInfo.UCCS_STATUS_SOME_CHANGES_DISRUPTIVE:
                                                                                                 // concurrent down to the given level,
                                                                                                 // padded to three digits
                                                                                                 String[] substitution2 = { Integer.toString(conInfo[i].getLastConcurrent()) };
                                                                                                 // For example, a last concurrent level of 5 becomes
                                                                                                 // 005, 64 becomes 064, and 250 stays 250 before
                                                                                                 // being substituted into the concurrent-down-to
                                                                                                 // text.
                                                                                                 int strLength = substitution2[0].length();
                                                                                                 if (strLength > 0 && strLength < 3) {
                                                                                                     substitution2[0] = "000".substring(0, 3 - strLength) + substitution2[0];
                                                                                                 }
                                                                                                 concurrencyText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.updcomponent.concurrentdownto.text",
                                                                                                                                       substitution2).toString();
                                                                                                 break;
                                                                                             default:
                                                                                                 break;
                                                                                             }
                                                                                             tableData.add(new String[] { conInfo[i].getComponent().getDisplayableId(), concurrencyText });
                                                                                         }
                                                                                         // debug checks...
                                                                                         int i = 0;
                                                                                         // This loop only traces each detail row with its
                                                                                         // position and both columns; it changes nothing.
                                                                                         for (Iterator it = tableData.iterator(); it.hasNext(); i++) {
                                                                                             String[] row = (String[]) it.next();
                                                                                             Trace.trace(TRACE_MASKD,
                                                                                                   new StringBuffer()
                                                                                                         .append(" [RemoveAndActiveCodeChgsPanelHandler.service()] table row ").append(Integer.toString(i))
                                                                                                         .append(": ").append(row[0])
                                                                                                         .append(" ").append(row[1]).toString());
                                                                                         }
                                                                                         // Create the bean that will be used to fore
                                                                                         // the
                                                                                         // Engineering Change Status
                                                                                         // Panel to be presented next.
                                                                                         EngineeringChangeStatusBean bean = new EngineeringChangeStatusBean();
                                                                                         // Create instance of tasklet data and
                                                                                         // fields to set into the bean
                                                                                         bean.setPanelData(tableData);
                                                                                         // The detail panel's CPC name comes from the same
                                                                                         // index used for the status rows.
                                                                                         bean.setCPCNameOutput((String) targetObjectNames.get(selectedRowIndex));
                                                                                         //
                                                                                         // Change the current panel handler to
                                                                                         // be the
                                                                                         // Engineering Change Status panel,
                                                                                         // make
                                                                                         // that panel the focus, and display
                                                                                         // it.
                                                                                         currentPanel = EngineeringChangeStatusPanelHandler;
                                                                                         // After the detail panel closes,
                                                                                         // EngineeringChangeStatusPanelHandler routes back
                                                                                         // here because savedTrack is not APPLY_TRACK.
                                                                                         response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes",
                                                                                                                 "EngineeringChangeStatusPanel", bean);
                                                                                     } else {
                                                                                         //
                                                                                         // Unhandled selection so do
                                                                                         // "noAction"
                                                                                         //
                                                                                         response.noAction();
                                                                                     }
                                                                                 }
                                                                             }
                                                                         }
                                                                         Trace.trace(TRACE_MASKT,
                                                                               "<- ChangeInternalCodeTasklet.RemoveAndActiveCodeChgsPanelHandler.service()");
                                                                     }
                                                                 };

    /**
     * Handles the closing of the Request Selection Install panel: returns to
     * the panel of the saved track and redisplays its confirmation message
     * box.
     */
    private PanelHandler RequestSelectionInstallPanelHandler     = new PanelHandler() {
                                                                     // Any request from the object list panel closes it;
                                                                     // cancel is not treated apart from other actions.
                                                                     // savedTrack picks both the handler for the next
                                                                     // requests and the panel bean that gets the
                                                                     // redisplay request, so the user returns to the
                                                                     // confirmation message box they left.
                                                                     public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
                                                                         Trace.trace(TRACE_MASKT,
                                                                               "-> ChangeInternalCodeTasklet.RequestSelectionInstallPanelHandler.service()");
                                                                         String targetBeanName = null;
                                                                         // For example, after choosing concurrent only on the
                                                                         // install panel and opening the object list, closing
                                                                         // the list sets currentPanel to the install handler.
                                                                         // The server request then goes to
                                                                         // InstallAndActiveCodeChgsPanel, whose handler calls
                                                                         // confirmAndProceed with the concurrent-only keys.
                                                                         // For any other track, currentPanel is left
                                                                         // unchanged and targetBeanName stays null.
                                                                         switch (savedTrack) {
                                                                         case COMMIT_TRACK:
                                                                             currentPanel = ChangeInternalCodePanelHandler;
                                                                             targetBeanName = "ChangeInternalCodePanel";
                                                                             break;
                                                                         case APPLY_TRACK:
                                                                             currentPanel = InstallAndActiveCodeChgsPanelHandler;
                                                                             targetBeanName = "InstallAndActiveCodeChgsPanel";
                                                                             break;
                                                                         case REJECT_TRACK:
                                                                             currentPanel = RemoveAndActiveCodeChgsPanelHandler;
                                                                             targetBeanName = "RemoveAndActiveCodeChgsPanel";
                                                                             break;
                                                                         default:
                                                                             // no action
                                                                             break;
                                                                         }
                                                                         // dispose of the panel
                                                                         response.dispose();
                                                                         // The object list is disposed before the redisplay
                                                                         // request is posted. The request is posted even when
                                                                         // targetBeanName is null.
                                                                         postRedisplayMessageBoxRequest(targetBeanName);
                                                                         Trace.trace(TRACE_MASKT,
                                                                               "<- ChangeInternalCodeTasklet.RequestSelectionInstallPanelHandler.service()");
                                                                     }
                                                                 };
}
