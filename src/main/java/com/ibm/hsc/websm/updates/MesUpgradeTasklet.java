package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.auiml.databeans.updates.MesUpgradeBean;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.AlreadyBusyException;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdaterListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Tasklet service method that manages the flow of the MES Upgrade task.
 */
public class MesUpgradeTasklet extends HwmcaPanelTasklet implements FirmwareUpdateConstants, PIUpdateErrorIds, UpdaterListener, ProgressEndedListener {

    static private final String TRACE_MASKT = "XUPDMUTT";
    static private final String TRACE_MASKF = "XUPDMUTF";
    static private final String TRACE_MASKD = "XUPDMUTD";

    /** All the target objects at the time the task is initiated; these cannot change */
    private ManagedObject[] initialTargets;
    /**
     * Always equals initialTargets.length. piUpdOwner, updComponentsListArray and the updater
     * arrays in doUpgrade are all sized by it and share its indexing.
     */
    int numTargets;
    /** list of PI Updates objects, one for each target */
    PIUpdatesOwner[] piUpdOwner;
    /** Object used for accessing the media Upgrade DVD */
    private RepositoryItem reposItem;
    // Array for storing each target's list of updateable components
    List[] updComponentsListArray;
    /** flag to indicate that the busy dialog is still being displayed */
    boolean isBusyDialogDisplayed = false;
    /** Used for doing the work on the client that needs to know where the files are for the Upgrade */
    private MediaServicesUtil savedMediaServUtil = null;

    /** flag indicating whether the progress dialog has been dismissed */
    private boolean progressDismissed;

    /** reports results of processing to the Progres Panel */
    private ProgressReportListenerImpl reportListener = null;

    /** Progress ID for the Progress Panel */
    private static final String PROGRESS_PANEL_ID = "MesUpgradeProgID";

    /** Used to provide class-specific log file information to the framework log */
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "MesUpgradeTasklet");

    /**
     * Default constructor
     */
    public MesUpgradeTasklet() {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet constructor");

        // The task is ended explicitly by calling terminate().
        setExplicitTerminate(true);

        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet constructor");
    }

    /*
     * Main service routine - called by the framework to process input and
     * produce output on behalf of the panel that is being managed by this
     * tasklet.
     */
    public void service(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {

        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.service()");

        try {

            /****************************************************************************************
             * Check for special cases. *
             ****************************************************************************************/

            // If this task is being canceled or rejected then we
            // want to simply terminate the task
            if (request.isDisposed() || request.isCanceled()) {
                Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] Terminate task because the MES Upgrade confirmation panel is being disposed.");
                // Time to quit...
                response.terminate();
            } else if (request.isInitialRequest()) {

                /**
                 * First of all, we will get the target objects from the Presentation Task Parameters
                 */
                Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] Handle initial request");

                // The busy dialog covers the target lookups and the T-side checks. showMessage
                // closes it before any message box.
                displayBusyDialog(true);

                // The IDs come from the presentation task parameters. Every per-target array below
                // is indexed in the same order as initialTargets.
                initialTargets = (ManagedObject[]) getObjectsForIds(getPresentationTaskParms().getTargetIds());

                numTargets = initialTargets.length;

                // Create a RepositoryItem object for use when calling the Upgrade interface
                reposItem = new RepositoryItem(1);

                Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()]  RepositoryItem created with repos location: " + reposItem.getReposType());

                // Repository type 1 means the upgrade is read from the DVD
                int reposType = reposItem.getReposType();

                // Store the PI Updates Owner for each of the objects selected
                piUpdOwner = new PIUpdatesOwner[numTargets];

                for (int i = 0; i < numTargets; i++) {

                    ManagedObject move = initialTargets[i];

                    Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] Task target (#" + i + " of " + numTargets + "): " + move.getUIInfo().getName());

                    // The owner may be null. The null checks in the verify methods and in
                    // doUpgrade handle that case.
                    piUpdOwner[i] = UpdatePanelUtilities.getPIOwnerForManagedObject(move);
                }

                // This flag is the only gate to the standby check, the license prompt and the
                // confirmation panel.
                boolean enableMesUpgrade = false;

                // Check pre-requisite conditions:
                // ---- success on all targets of tside tests
                // ---- success on all targets of updateable component survey
                // ---- success on all targets of verifying some upgrades are applicable

                // *******
                // Check for t-side active
                // *******
                boolean success = true;
                // The default stays empty if the check throws. success then carries the failure
                // instead.
                List tSideProblems = Collections.EMPTY_LIST;
                try {
                    // A target whose owner is null passes this check. It fails later, in the
                    // upgrade.
                    tSideProblems = verifyAllTargetsOnTside();
                } catch (HException e) {
                    // The failing target's message was already shown inside
                    // verifyAllTargetsOnTside. With success false, enableMesUpgrade stays false
                    // and the task terminates after the busy dialog is closed.
                    success = false;
                }

                if (success) {

                    // Close the busy dialog
                    displayBusyDialog(false);

                    // Check for a problem getting to all the targets
                    if (!tSideProblems.isEmpty()) {
                        Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] Failed all targets on t-side test.");
                        // Any target not active on the T-side blocks the whole upgrade. The
                        // message lists all of them, and the task then terminates.
                        showMessage("UPD8004", "UPD0014", new String[] { getTargetNames(tSideProblems) }, null);
                    } else {
                        Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] Passed all targets on t-side test.");

                        // Keep asking for new media until the checks succeed or the user cancels.
                        boolean doMore = true;

                        // The loop ends on cancel, on a media error, on a partial failure, or on
                        // success. It only repeats after the user presses OK on the "invalid DVD"
                        // message.
                        while (doMore) {

                            if (reposType == 1) {
                                Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] Use media services to get DVD mount point.");

                                // allowCancel is false. A null device comes back when the media
                                // dialog is left without a device, or after a media error that has
                                // already been reported.
                                MediaDevice theDevice = getMediaDevice(getMediaServicesUtil(), 6,
                                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "MES_UPGRADE_TITLE"), false);

                                if (null != theDevice) {
                                    try {
                                        // The mount point's absolute path becomes the repository
                                        // location that the survey reads from.
                                        reposItem.setLocation(theDevice.getMountPoint().getAbsolutePath());
                                    } catch (MediaDeviceException me) {
                                        Trace.trace(TRACE_MASKT, " [MesUpgradeTasklet.service()] caught exception working with DVD mount point: " + me);
                                        doMore = false;
                                        // Show an error message
                                        showMessage("UPD8001", "UPD0016");
                                    }
                                } else {
                                    // A null media device means the user canceled out of a media services dialog.
                                    Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] User must have canceled from a media services dialog.");
                                    // Leaving the media dialog ends the loop with enableMesUpgrade
                                    // still false, so the task terminates.
                                    doMore = false;
                                }
                            }

                            // This section checks the updateable components of all the targets
                            if (doMore) {

                                // showMessage closes the busy dialog, so it is reopened on each
                                // pass before the survey.
                                displayBusyDialog(true);

                                // Run the survey on all objects at and below the targets
                                Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()]  Run the survey.");
                                // If the survey fails, runSurvey has already shown a message. Its
                                // HException goes to the outer catch, which logs it, releases the
                                // media and terminates.
                                updComponentsListArray = runSurvey();

                                // Turn off the BDO in case it was on
                                if (reposType == 1) {
                                    // The survey results are already in updComponentsListArray, so
                                    // the media can be released before they are checked. doUpgrade
                                    // prepares the media again and sets the location anew.
                                    releaseMediaDeviceLock();
                                    // The location is cleared so no stale mount point stays in
                                    // reposItem between the survey and the upgrade.
                                    reposItem.setLocation(null);
                                }

                                // For all of the objects selected, check each for Updateable Components with
                                // applicable upgrades on the Upgrade DVD. The objects whose list of Updateable Components
                                // do not have upgrades, get added to this list.
                                List tSideUpgradeProblems = verifyApplicableUpgrade();

                                // Check for no target that has a component that can upgrade
                                if (tSideUpgradeProblems.size() == numTargets) {
                                    // Every target failed, so no target had an upgrade, and the
                                    // media is taken to be the wrong DVD. With zero targets both
                                    // counts are 0, so this branch is taken as well.
                                    Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] Must be invalid MES Upgrade DVD.");
                                    LocalizableText theDisposition = showMessage("UPD8001", "UPD0017",
                                            new String[] { CommonMsgApp.OK_BUTTON.toString() }, new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                                    CommonMsgApp.CANCEL_BUTTON });

                                    Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] Button pressed on 'Insert new DVD' message box was '"
                                            + theDisposition + "'");

                                    // Only an explicit Cancel stops the loop. OK, or a null answer
                                    // when the message box fails, goes round again to prompt for
                                    // new media.
                                    if (null != theDisposition && theDisposition.toString().equals(CommonMsgApp.CANCEL_BUTTON.toString())) {
                                        doMore = false;
                                    }

                                    // Else show a message that at least one target did not contain any upgrades
                                } else if (tSideUpgradeProblems.size() > 0) {
                                    // Some targets, but not all, lack an upgrade. They are listed
                                    // and the task stops with no retry, because the media did hold
                                    // valid upgrades.
                                    Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] Failed test of all targets having applicable upgrade.");
                                    showMessage("UPD8004", "UPD0018", new String[] { getTargetNames(tSideUpgradeProblems) }, null);
                                    doMore = false;
                                } else {
                                    Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] Passed test of all targets having applicable upgrade.");
                                    Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] All tests were successful.");

                                    // This is the only path that sets enableMesUpgrade to true. It
                                    // needs every target to have at least one component with a new
                                    // GA EC stream.
                                    doMore = false; // no problems were detected
                                    enableMesUpgrade = true;
                                }
                            }
                        }
                    }
                }

                // Close the busy dialog
                displayBusyDialog(false);

                // At this point, there has only been a check for whether there is media,
                // reasonable media, and a check that some target has a component that can upgrade.
                if (enableMesUpgrade) {
                    Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] showConfirmationPanel set to true.");

                    // This section checks that all the selected targets are in correct state
                    List nonStandbyTargets = Collections.EMPTY_LIST;
                    try {
                        // success is reused here. An HException while checking standby state ends
                        // the task in the same way as a failed T-side check.
                        nonStandbyTargets = verifyAllTargetsInStandbyState();
                    } catch (HException e) {
                        success = false;
                    }

                    if (success) {

                        // Prompt the user to accept the Licensing Agreement
                        boolean acceptedLicense = displayLicenseAgreement();

                        // If the license exit fails, displayLicenseAgreement returns false, so the
                        // task ends here in the same way as a refusal.
                        if (!acceptedLicense) {
                            Trace.trace(TRACE_MASKT, " [MesUpgradeTasklet.service()] Terminate task because user didn't accept license.");

                            // Time to quit...
                            response.terminate();

                        } else {
                            Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] License accepted. Prepare the confirm panel.");

                            // Create a MesUpgradeBean object
                            MesUpgradeBean mesUpgradeBean = new MesUpgradeBean();

                            // Build the list of data for the EC table
                            List listOfECs = getECTableData();

                            // Set the list in the bean object if its size greater than 0
                            if (listOfECs.size() > 0) {
                                // Since every target passed the applicable-upgrade test, this list
                                // has at least one row whenever there are targets. An empty list
                                // leaves the bean's table unset.
                                mesUpgradeBean.setECTableList(listOfECs);
                            }

                            // Check for some targets not in standby state
                            if (nonStandbyTargets.isEmpty()) {
                                Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] All targets are in standby state.");
                            } else {
                                Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] Some targets are not in standby state.");

                                // Targets not in standby do not block the upgrade. They are listed
                                // by name in the quiesce table of the confirmation panel.
                                List listOfTargets = getQuiesceTableData(nonStandbyTargets);

                                // Set the list in the bean object if its size greater than 0
                                if (listOfTargets.size() > 0) {
                                    mesUpgradeBean.setQuiesceTableList(listOfTargets);
                                }
                            }

                            // Place the MesUpgradePanel object in the response
                            Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.service()] Display confirmation panel.");
                            // The confirmation panel replaces the current panel. The user's OK on
                            // it comes back as a non-initial request without "terminate" data.
                            response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "MesUpgradePanel", mesUpgradeBean);
                        }
                    } else {
                        Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] Terminate task.");
                        // Time to quit...
                        response.terminate();
                    }
                } else {
                    Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] Terminate task.");
                    // Time to quit...
                    response.terminate();
                }
            } else {
                /************************************************************************************
                 * Check if the user clicked OK on the "Do you want to apply the MES Upgrade" confirm window. *
                 ************************************************************************************/

                // Check the action being given to us
                String theAction = (String) request.getData("terminate");

                // Check whether the upgrade thread asked for the task to end
                if (null != theAction) {
                    // Only doUpgrade posts a request carrying the "terminate" data, after the
                    // progress panel is gone.
                    Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] Terminate task because work has completed.");

                    // Time to quit...
                    response.terminate();

                } else {
                    Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] User confirmed to proceed with MES Upgrade.");

                    // Run the update on a separate thread
                    // Create the Runnable object to perform the tasklet operation
                    Runnable runUpgrade = new Runnable() {
                        public void run() {
                            Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.runUpgrade.run()");

                            // This runs on the worker thread. It ends by posting the "terminate"
                            // request that service() handles above.
                            doUpgrade();

                            Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.runUpgrade().run()");
                        }
                    };

                    // Create and start the thread to run the operation
                    Thread theThread = new Thread(runUpgrade, "MesUpgradeTasklet upgrade");
                    // As a daemon, the upgrade thread does not keep the JVM alive on its own. The
                    // service thread returns at once so the GUI can keep sending requests, such as
                    // the progress panel being dismissed.
                    theThread.setDaemon(true);
                    theThread.start();

                    // dispose the confirm window - Tasklet will now complete and later be terminated
                    response.dispose();
                }
            }
        } catch (Exception e) {
            // Any exception during a request, including a survey failure, ends here. It is logged,
            // the media lock is released and the task terminates.
            Trace.trace(TRACE_MASKT, " [MesUpgradeTasklet.service()] caught exception: " + e);

            // Record the exception
            (new FrameworkLog(classLogInfo, (short) -1607, e)).log();

            // The media lock is released on any failure, so the device is not left held.
            releaseMediaDeviceLock();

            Trace.trace(TRACE_MASKT, " [MesUpgradeTasklet.service()] Terminate task due to nonrecoverable error.");
            // Time to quit...
            response.terminate();
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.service()");
    }

    /**
     * Method to do the MES Upgrade. Will be called on a separate thread
     * so that the main Tasklet thread can still process requests from the GUI.
     */
    private void doUpgrade() {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.doUpgrade()");

        // Set this to true before doing media
        boolean mediaOK = true;

        // Read once, so the prepare step at the start and the release step at the end follow the
        // same branch.
        int reposType = reposItem.getReposType();

        // If the repository is the DVD then set the repository location to its mount point
        if (reposType == 1) {

            MediaDevice theDevice = getMediaDevice(getMediaServicesUtil(), 6, new LocalizableText(
                    "com.ibm.hsc.common.bundles.UpdatesBundle", "MES_UPGRADE_TITLE"), false);

            if (null != theDevice) {
                try {
                    reposItem.setLocation(theDevice.getMountPoint().getAbsolutePath());
                } catch (MediaDeviceException me) {
                    Trace.trace(TRACE_MASKT, " [doUpgrade()] caught exception: " + me);
                    mediaOK = false;
                    // Show an error message
                    showMessage("UPD8001", "UPD0016");
                }
            } else {
                // With no usable device, the progress panel and the upgrade are skipped. The code
                // still falls through to release the media and post the terminate request, so the
                // task ends.
                mediaOK = false;
            }
        }

        if (mediaOK) {
            /****************************************************************************************
             * Now it is time to create the Progress Panel for the group of target objects. *
             ****************************************************************************************/

            PIUpdater[] allUpdaters = new PIUpdater[numTargets];
            // These arrays run parallel to initialTargets, and a null owner leaves a null updater
            // at that index.
            ProgressData[] allProgData = new ProgressData[numTargets];
            ObjectId[] allObjIds = new ObjectId[numTargets];

            Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.doUpgrade()] - about to start the upgrade loop for " + numTargets + " managed objects");
            // Loop through the Updater array and create objects that will be passed to the progress panel.
            // Add the 'MesUpgradeTasklet' object as an Updater Listener.
            for (int i = 0; i < numTargets; i++) {

                // The initial percent for each progress row.
                long percentComplete = 0L;

                // Set up the objectID for this action
                allObjIds[i] = initialTargets[i].getObjectId();

                // A target with no PIUpdatesOwner gets no updater, but it still gets an ObjectId
                // and a progress row below. A FAIL report is sent for it in the start loop.
                if (null == piUpdOwner[i]) {
                    allUpdaters[i] = null;
                } else {
                    allUpdaters[i] = (PIUpdater) piUpdOwner[i].getUpdaterInstance();

                    // Set the listener that, in this case, is the tasklet
                    allUpdaters[i].addUpdaterListener(this);
                    // Set the attachment with the ObjectId for this object
                    allUpdaters[i].setAttachment(allObjIds[i]);
                }
                // Each row starts at 0 percent. The total passed to the start event is also 0.
                allProgData[i] = new ProgressData(new LocalizableText(initialTargets[i].getUIInfo().getName()), allObjIds[i], percentComplete);
            }

            // Derive the PanelTaskletProgressListener from the parent object
            PanelTaskletProgressListener listener = new PanelTaskletProgressListener(this);

            // Create a ProgressStartEvent object to start the progress dialog.
            ProgressStartEvent startEvent = new ProgressStartEvent(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "MES_UPGRADE_TITLE"), allProgData, 0L,
                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_STARTING_OPERATION"), PROGRESS_PANEL_ID,
                    (ProgressCancelListener) null, this);

            // Clear the dismissal flag before the panel exists, so an early dismissal is not lost
            synchronized (this) {
                progressDismissed = false;
            }

            // Start the progress panel
            listener.startProgress(startEvent);

            // Create a new progress report listener
            reportListener = new ProgressReportListenerImpl(PROGRESS_PANEL_ID, allObjIds, listener);

            /****************************************************************************************
             * Start the Upgrade operation... *
             ****************************************************************************************/

            Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.doUpgrade()] Starting upgrade operation for each target object.");

            // Go through the "all objects" list and start an operation on each
            synchronized (this) {

                // Loop through for each target and start the operation
                for (int i = 0; i < numTargets; i++) {

                    Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.doUpgrade()] processing updater #" + i);

                    // A target with no owner cannot be upgraded. It is reported as failed at once
                    // so its progress row still completes.
                    if (null == piUpdOwner[i]) {
                        CompletionReport theReport = new CompletionReport(allObjIds[i]);
                        theReport.setCompletionCode(CompletionReportCode.FAIL);
                        theReport.setData(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_CANNOT_UPDATE"));
                        reportListener.completeReport(theReport);

                    } else {
                        //Start the operation as separate asynchronous events so we will receive a
                        //callback from the Update when a completion event occurs
                        try {
                            // reportListener was created before this loop. operationCompleted and
                            // operationProgressing use it, and they can fire as soon as this call
                            // starts the work. Results for this target arrive later through those
                            // callbacks, not through a return value.
                            allUpdaters[i].applyUpgrade(reposItem);

                        } catch (AlreadyBusyException e) {

                            // *** Send in a "failure" report in the event that the upgrade FSM could not be invoked
                            CompletionReport theReport = new CompletionReport(allObjIds[i]);
                            theReport.setCompletionCode(CompletionReportCode.FAIL);

                            // Set the message and then send in the completion report to the progress panel
                            LocalizableText theMsg = allUpdaters[i].getLastMessage();
                            // The updater's last message is used if it has one. Otherwise a
                            // generic processing-error text fills the FAIL report.
                            if (null == theMsg) {
                                theMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_ERROR_PROCESSING");
                            }
                            theReport.setData(theMsg);
                            reportListener.completeReport(theReport);

                        } catch (HException e) {

                            // *** Send in a "failure" report in the event that the upgrade FSM could not be invoked
                            CompletionReport theReport = new CompletionReport(allObjIds[i]);
                            theReport.setCompletionCode(CompletionReportCode.FAIL);

                            // Set the message and then send in the completion report to the progress panel
                            LocalizableText theMsg = allUpdaters[i].getLastMessage();
                            if (null == theMsg) {
                                theMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_ERROR_PROCESSING");
                            }
                            theReport.setData(theMsg);
                            reportListener.completeReport(theReport);
                        }
                    }
                }

                // Enter the wait loop if the panel has not yet been dismissed
                // The flag was reset before the progress panel was started.
                // This thread stays here until the progress panel is dismissed, so the media
                // release and the terminate request below happen only after the user closes the
                // panel.
                while (!progressDismissed) {
                    try {
                        Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.doUpgrade()] entering wait()");
                        // The loop re-tests the flag after every wake-up, so an interrupt or a
                        // spurious wake-up does not end the wait. Only progressEnded sets the flag
                        // to true. wait() gives up this tasklet's monitor while it blocks, so
                        // progressEnded can take the same lock to set the flag and call notifyAll.
                        wait();
                        Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.doUpgrade()] leaving wait()");
                    } catch (InterruptedException e) {
                        // ignore...
                    }
                }
            }
            Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.doUpgrade()] progress window has been dismissed");
        }
        // If the repository is the DVD then release it and clear the repository location
        if (reposType == 1) {
            releaseMediaDeviceLock();
            reposItem.setLocation(null);
        }

        // Ask the tasklet to terminate
        PanelTaskletRequest theRequest = new PanelTaskletRequest();
        // This "terminate" entry is what service() looks for on a later request. Any non-initial
        // request without it is taken as the user confirming the upgrade, so the key here and the
        // key read in service() must stay the same.
        theRequest.setData("terminate", "terminate");
        try {
            // The task was built with explicit terminate, so disposing the confirmation panel did
            // not end it. This posted request is what finally calls response.terminate(). If
            // posting fails, the error is only logged.
            postRequest(null, theRequest);
        } catch (TaskletException e) {
            logException(e);
        }

        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.doUpgrade()");
    }

    /**
     * Find the targets whose owner is not active on the T-side.
     */
    private List verifyAllTargetsOnTside() throws HException {

        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.verifyAllTargetsOnTside()");

        List targetsNotRunningOnTside = new ArrayList(numTargets);

        // Loop through the targets
        for (int i = 0; i < numTargets; i++) {

            PIUpdatesOwner targetOwner = piUpdOwner[i];

            try {
                // Check for an owner and if the current state of that target is
                // not Active-T, add it to the array
                if (null != targetOwner && !targetOwner.isTSideActive()) {
                    targetsNotRunningOnTside.add(initialTargets[i]);
                    Trace.trace(TRACE_MASKF, " [verifyAllTargetsOnTside()] Found target '" + initialTargets[i].getUIInfo().getName()
                            + "' failing t-side active test.");
                }
            } catch (HException he) {
                Trace.trace(TRACE_MASKT, " [verifyAllTargetsOnTside()] caught exception: " + he);
                // show an error message
                showMessage("UPD8004", "UPD0015", new String[] { initialTargets[i].getUIInfo().getName() }, null);
                // The first target whose state cannot be read ends the scan. Its name has been
                // shown to the user and the exception goes up to the caller.
                throw he;
            }
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.verifyAllTargetsOnTside(), targetsNotRunningOnTside size: " + targetsNotRunningOnTside.size());
        // An empty result is the shared immutable empty list, so callers must not add to it.
        return (targetsNotRunningOnTside.size() > 0) ? targetsNotRunningOnTside : Collections.EMPTY_LIST;
    }

    /**
     * Verify that all targets have at least one updateable component with an applicable upgrade.
     */
    private List verifyApplicableUpgrade() {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.verifyApplicableUpgrade()");

        // Create an array list with size of total number of targets selected
        List targetsWithoutUpgrade = new ArrayList(numTargets);

        // Loop through the targets
        for (int i = 0; i < numTargets; i++) {

            // Set that we do not have an upgrade for this target
            boolean hasUpgrade = false;

            // Get the list of Updateable Components for this Target
            List updComponentsForTarget = updComponentsListArray[i];

            Trace.trace(TRACE_MASKD, " [verifyApplicableUpgrade()] Target '" + initialTargets[i].getUIInfo().getName() + "' has "
                    + updComponentsForTarget.size() + " associated updateable components.");

            int counter = 0;
            // Loop through each component found for this target
            Iterator componentIter = updComponentsForTarget.iterator();
            while (componentIter.hasNext()) {
                PIUpdateableComponent nextComponent = (PIUpdateableComponent) componentIter.next();

                Trace.trace(TRACE_MASKD, " [verifyApplicableUpgrade()] Processing component #" + counter + ", " + nextComponent.getName());

                // Check to see if there is a new GA information, if so set our flag to true
                if (null != nextComponent.getNewGAEcStream()) {
                    Trace.trace(TRACE_MASKD, " [verifyApplicableUpgrade()] Found a component that can upgrade its GA level.");
                    // One component with a non-null new GA EC stream is enough for the target. The
                    // scan stops there.
                    hasUpgrade = true;
                    break;
                }
                counter++;
            }

            // Check if we have an applicable upgrade for the target
            if (!hasUpgrade) {
                // An empty component list also lands here, so that target counts as having no
                // upgrade.
                targetsWithoutUpgrade.add(initialTargets[i]);
                Trace.trace(TRACE_MASKF, " [verifyApplicableUpgrade()] Found target '" + initialTargets[i].getUIInfo().getName()
                        + "' without any applicable upgrades.");
            }
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.verifyApplicableUpgrade(), targetsWithoutUpgrade size: " + targetsWithoutUpgrade.size());
        return (targetsWithoutUpgrade.size() > 0) ? targetsWithoutUpgrade : Collections.EMPTY_LIST;
    }

    /**
     * Use the target objects to determine if any target objects are not in "standby" state
     */
    private List verifyAllTargetsInStandbyState() throws HException {

        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.verifyAllTargetsInStandbyState()");

        List targetsNotInStandby = new ArrayList(numTargets);

        // Loop through the targets
        for (int i = 0; i < numTargets; i++) {

            PIUpdatesOwner targetOwner = piUpdOwner[i];

            try {
                // Check for an owner and if the current state of that target is
                // not Standby, add it to the array
                if (null != targetOwner && !targetOwner.isStandbyState()) {
                    // Only targets with an owner are tested. A null owner never shows up in the
                    // quiesce table.
                    targetsNotInStandby.add(initialTargets[i]);
                    Trace.trace(TRACE_MASKF, " [verifyAllTargetsInStandbyState()] Found target '" + initialTargets[i].getUIInfo().getName()
                            + "' failing standby state test.");
                }
            } catch (HException he) {
                Trace.trace(TRACE_MASKT, " [verifyAllTargetsInStandbyState()] caught exception: " + he);
                // show an error message
                showMessage("UPD8004", "UPD0015", new String[] { initialTargets[i].getUIInfo().getName() }, null);
                // The same rule as the T-side check applies: the first unreadable target is named
                // in a message and the exception is rethrown.
                throw he;
            }
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.verifyAllTargetsInStandbyState(), targetsNotInStandby size: " + targetsNotInStandby.size());
        return (targetsNotInStandby.size() > 0) ? targetsNotInStandby : Collections.EMPTY_LIST;
    }

    /**
     * Run the survey of the updateable components of each target against the repository.
     */
    private List[] runSurvey() throws HException {

        // Create the Array list of arrays for each target
        List[] returnedUpdComponents = new List[numTargets];

        // Do the survey on each object
        for (int i = 0; i < numTargets; i++) {

            //Run the survey on this object, returning list of components for it
            try {
                // Element i of the result belongs to initialTargets[i]. verifyApplicableUpgrade
                // and getECTableData rely on that.
                List componentsForObject = UpdatePanelUtilities.doSurvey(initialTargets[i], reposItem);

                returnedUpdComponents[i] = componentsForObject;

            } catch (HException he) {
                Trace.trace(TRACE_MASKT, " [runSurvey] Caught exception: " + he);
                Trace.trace(TRACE_MASKD, " [runSurvey()] target that failed: " + initialTargets[i].getUIInfo().getName());

                // Show the appropriate error message
                if (he instanceof PIUpdateException) {

                    // A PIUpdateException carries its own message text, which is shown as is.
                    // Other HExceptions get a generic survey-failure message naming the target.
                    MessageText mt = ((PIUpdateException) he).getMessageText();
                    try {
                        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8004"), mt, MsgType.ERROR_MESSAGE, null);
                    } catch (TaskletException te) {
                        Trace.trace(TRACE_MASKF, " [runSurvey()] Exception working with message box!");
                    }

                } else {
                    showMessage("UPD8004", "UPD0004", new String[] { initialTargets[i].getUIInfo().getName() }, null);
                }

                // The first target whose survey fails aborts the whole survey, and no partial
                // array is returned.
                throw he;
            }

        }
        return returnedUpdComponents;
    }

    /**
     * Method to show or close the Busy dialog displaying the "please wait"
     * message.
     * @param showDialog true to show the dialog, false to close it
     */
    private void displayBusyDialog(boolean showDialog) {

        try {
            // Check for the need to show the busy dialog and that
            // the busy dialog is not already showing
            if (showDialog && !isBusyDialogDisplayed) {

                // The flag makes this call idempotent. Showing an already shown dialog, or closing
                // one that is not shown, does nothing.
                showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "CHANGE_INT_CODE_TITLE"),
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT"));

                // Set the flag
                isBusyDialogDisplayed = true;

            } else if (!showDialog && isBusyDialogDisplayed) {
                destroyBusyDialog();
                isBusyDialogDisplayed = false;
            }
        } catch (TaskletException te) {
            Trace.trace(TRACE_MASKT, " [displayBusyDialog()] Caught exception: te");
        }
    }

    /**
     * This method will get a String to display with the names of all the
     * targets that failed the last test.
     */
    private String getTargetNames(List targets) {

        String theStr = "";
        // Names are joined with ", ". For example, targets A, B and C give "A, B, C". An empty
        // list gives an empty string.
        for (int i = 0; i < targets.size(); i++) {

            if (i != 0) {
                theStr += ", " + ((ManagedObject) targets.get(i)).getUIInfo().getName();
            } else {
                theStr += ((ManagedObject) targets.get(i)).getUIInfo().getName();
            }
        }
        return theStr;
    }

    /**
     * This method will get the Data for the EC table.
     */
    private List getECTableData() {
        Trace.trace(TRACE_MASKD, "-> MesUpgradeTasklet.getECTableData()");

        // Create the list 
        List theFullTable = new ArrayList();

        // Loop through the targets
        for (int i = 0; i < numTargets; i++) {

            // Get handle on the list of updatable components
            Iterator tempListIterator = updComponentsListArray[i].iterator();

            // Interate through the list of updateable components for the target
            while (tempListIterator.hasNext()) {
                PIUpdateableComponent updComponent = (PIUpdateableComponent) tempListIterator.next();

                // Determine whether there is an upgrade available for this component
                String newGALevel = updComponent.getNewGAEcStream();

                if (null != newGALevel) {

                    // Row layout: target name, component name, current EC number, new GA level.
                    // Only components with an upgrade produce a row.
                    String[] oneRow = new String[4];

                    oneRow[0] = initialTargets[i].getUIInfo().getName();
                    oneRow[1] = updComponent.getName();
                    oneRow[2] = updComponent.getECNumber();
                    oneRow[3] = newGALevel;

                    Trace.trace(TRACE_MASKD, " [getECTableData()] Adding row: " + oneRow[0] + ", " + oneRow[1] + ", " + oneRow[2] + ", " + oneRow[3]);

                    theFullTable.add(oneRow);
                }
            }
        }
        // Cut the ArrayList down in size
        ((ArrayList) theFullTable).trimToSize();

        // The list is trimmed before the empty check, and an empty result becomes the shared
        // immutable empty list.
        Trace.trace(TRACE_MASKD, "<- MesUpgradeTasklet.getECTableData(), size: " + theFullTable.size());
        return (theFullTable.size() > 0) ? theFullTable : Collections.EMPTY_LIST;
    }

    /**
     * This method will get the Data for the Quiesce table.
     *
     * @param targets the list of ManagedObject
     */
    private List getQuiesceTableData(List targets) {
        Trace.trace(TRACE_MASKD, "<> MesUpgradeTasklet.getQuiesceTableData()");

        // Create the list of target names
        List quiesceTable = new ArrayList(targets.size());

        // Run through the list and add the targets that are not in the correct state
        Iterator iter = targets.iterator();
        while (iter.hasNext()) {
            ManagedObject mo = (ManagedObject) iter.next();
            // The quiesce table holds only the names, in the order of the list that was passed in.
            quiesceTable.add(mo.getUIInfo().getName());
        }
        return (quiesceTable.size() > 0) ? quiesceTable : Collections.EMPTY_LIST;
    }

    /**
     * Display The Licensing Agreement from the Client
     *
     * @return a boolean indicating whether or not the user accepted the
     *         licensing agreement
     */
    private boolean displayLicenseAgreement() {
        Trace.trace(TRACE_MASKT, "-> MesUpgrageTasklet.displayLicenseAgreement()");

        // Set up an object to hold the user response from the invocation
        // of the user exit on the client
        boolean theResponse = false;

        Trace.trace(TRACE_MASKD, " [displayLicenseAgreement()] client locale is: " + getClientInformation().getLocale());

        // trigger the user exit to get the contents to display
        DisplayLicenseForUpdatesExit theExitReq = new DisplayLicenseForUpdatesExit();

        // The exit is expected to return a Boolean. On a TaskletException the error is logged and
        // the result stays false.
        try {
            // Invoke the exit on the client and get the response
            theResponse = ((Boolean) invokeExitOnClient(theExitReq)).booleanValue();
        } catch (TaskletException e) {
            // log the exception
            Trace.trace(TRACE_MASKT, " [displayLicenseAgreement()] caught tasklet exception: " + e);
            (new FrameworkLog(classLogInfo, (short) -1616, e)).log();
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.displayLicenseAgreement(), returning result: " + theResponse);
        return theResponse;
    }

    /**
     * Method to display a message to the user
     *
     * @param title, the key for the message title
     * @param msgKey, the key for the message
     */
    private void showMessage(String title, String msgKey) {
        // With no substitutions and no buttons given, the message box uses its default buttons.
        showMessage(title, msgKey, (String[]) null, (LocalizableText[]) null);
    }

    /**
     * Method to display a message to the user
     *
     * @param title, the key for the message title
     * @param msgKey, the key for the message
     * @param lmrs the substitution values for the message
     * @param quiesceButtons the buttons to show in the message box
     * @return the button that was pressed, or null
     */
    private LocalizableText showMessage(String title, String msgKey, String[] lmrs, LocalizableText[] quiesceButtons) {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.showMessage(), message key: " + msgKey);
        LocalizableText theDisposition = null;

        //Close the busy dialog
        displayBusyDialog(false);

        try {
            // The box is modal. It returns the button that was pressed, or null if the box could
            // not be shown.
            theDisposition = showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", title),
                    new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgKey, lmrs), null, quiesceButtons);
        } catch (TaskletException te) {
            Trace.trace(TRACE_MASKF, " [showMessage()] Exception working with message box!");
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.showMessage(), returning: " + theDisposition);
        return theDisposition;
    }

    /**
     * Method gets called when the panel and tasklet referencing the panel goes away.
     *
     * This method ensures that the media device is put back into the correct state.
     */
    public void destroy() {

        Trace.trace(TRACE_MASKF, "<> MesUpgradeTasklet.destroy()");
        // The media may still be held if the task ends during a survey or an upgrade, so it is
        // released here as well.
        releaseMediaDeviceLock();
    }

    /**
     * Returns the MediaServicesUtil object for the tasklet.
     * If the object does not yet exist, create it.
     */
    private MediaServicesUtil getMediaServicesUtil() {
        // releaseMediaDeviceLock nulls the saved object, so the next call after a release creates
        // a fresh one.
        if (null == savedMediaServUtil) {
            savedMediaServUtil = new MediaServicesUtil(this);
        }

        return savedMediaServUtil;
    }

    /**
     * Method to do media prepare
     * @param theUtil - the MediaServicesUtil object to use
     * @return a media device to use, or null if none could be prepared
     */
    private MediaDevice getMediaDevice(MediaServicesUtil theUtil, int mediaType, LocalizableText theTitle, boolean allowCancel) {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.getMediaDevice()");

        MediaDevice theDevice = null;

        try {
            // Tell the utility to do the prepare
            theDevice = theUtil.prepareMedia(mediaType, // CD or DVD flag
                    theTitle, // dialog title
                    allowCancel, // user can cancel out of the dialog
                    null);

        } catch (MediaServicesUtilException msue) {

            // The error type is traced because it decides whether the user sees a message.
            Trace.trace(TRACE_MASKT, " [getMediaDevice()] caught exception: " + msue);
            Trace.trace(TRACE_MASKT, " [getMediaDevice()] The exception type is: " + Integer.toString(msue.getErrorType()));

            // Error type 11 gets no error message
            if (msue.getErrorType() != 11) {
                // Whether or not a message is shown, the lock is released and null is returned,
                // which callers treat as a cancel.
                showMessage("UPD8001", "UPD0016");
            }

            // Hangup the media device before leaving
            releaseMediaDeviceLock();
        }

        if (null == theDevice) {
            Trace.trace(TRACE_MASKD, " [getMediaDevice()] returning NULL for media device.");
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.getMediaDevice()");
        return theDevice;
    }

    /**
     * Method used to release the lock on the media device.
     */
    private void releaseMediaDeviceLock() {
        // Hangup the media device before leaving
        if (null != savedMediaServUtil) {
            try {
                Trace.trace(TRACE_MASKD, " [MesUpgradeTasklet.releaseMediaDeviceLock()] Releasing media device lock.");
                savedMediaServUtil.releaseMedia();
            } catch (MediaServicesUtilException msue2) {
                // ignored, the media services object is dropped anyway
            }
            // The object is nulled even when releaseMedia throws. Repeated releases then do
            // nothing, and the next prepare starts fresh.
            savedMediaServUtil = null;
        }
    }

    /**
     * Method that logs a Throwable to the framework log
     * @param theThrowable the exception to log
     */
    public void logException(Throwable theThrowable) {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.logException()");

        // Create the trace entry in our log
        Trace.trace(TRACE_MASKT, "   processing exception: " + theThrowable);

        // Log the message
        (new FrameworkLog(classLogInfo, (short) -1605, theThrowable)).log();

        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.logException()");
    }

    /**
     * Sends the completion report of an updater to the progress panel.
     */
    public void operationCompleted(UpdaterEvent event) {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.operationCompleted()");

        // Retrieve the source object that originated the event
        final PIUpdater updIssuer = (PIUpdater) event.getSource();
        // Get the completion status
        int status = event.getCompletionStatus();

        // Get the object ID of the ManagedObject that the action
        // was issued against, from the PIUpdater which was set
        // in the updaterlistener
        ObjectId id = (ObjectId) updIssuer.getAttachment();

        // The report is keyed by the ObjectId that doUpgrade attached to this updater.
        CompletionReport theReport = new CompletionReport(id);

        // Get the completion message
        LocalizableText theText = event.getMessage();

        Trace.trace(TRACE_MASKF, "   MesUpgradeTasklet.operationCompleted()" + "   PIUpdater: [" + updIssuer + "]," + "   objectId: [" + id + "],"
                + "   status: [" + status + "]," + "");

        if (null != theText) {
            Trace.trace(TRACE_MASKF, "   msg: [" + theText + "]");
        } else {
            Trace.trace(TRACE_MASKF, " [operationCompleted()] The completion message is null.");
        }

        // Status 2 marks a failed operation
        if (2 == status) {
            Trace.trace(TRACE_MASKD, " [operationCompleted()] This is a failure completion.");
            // Status 2 is the failure status. Any other value is reported as success.
            theReport.setCompletionCode(CompletionReportCode.FAIL);

            // Use the Detailed message if available
            LocalizableText theBetterText = event.getDetailsMessage();
            if (null != theBetterText) {
                // The detailed message replaces the summary only when it is non-null.
                theText = theBetterText;
                Trace.trace(TRACE_MASKF, " [operationCompleted()] The detailed message is '" + theText + "'.");
            }
            // Failures carry the text through setData, while successes use setText. A null message
            // is passed on unchanged in both cases.
            theReport.setData(theText);

        } else {
            theReport.setCompletionCode(CompletionReportCode.SUCCESS);
            theReport.setText(theText);
        }
        // Every completion, success or failure, goes to the progress row of its target.
        reportListener.completeReport(theReport);
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.operationCompleted()");
    }

    /**
     * Sends the progress message of an updater to the progress panel.
     */
    public void operationProgressing(UpdaterEvent event) {

        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.operationProgressing()");
        // Retrieve the source object that originated the event
        final PIUpdater updIssuer = (PIUpdater) event.getSource();

        // Get the object ID of the ManagedObject that the action
        // was issued against, from the PIUpdater which was set
        // in the updaterlistener
        ObjectId id = (ObjectId) updIssuer.getAttachment();

        // Get the progress message
        LocalizableText theMessage = new LocalizableText(event.getMessage().toString());

        Trace.trace(TRACE_MASKF, "   MesUpgradeTasklet.operationProgressing()" + "   PIUpdater: [" + updIssuer + "]," + "   objectId: [" + id + "],"
                + "   msg: [" + theMessage + "]");

        // The event's message is wrapped, using its string form, in a new LocalizableText before
        // it is sent as a step report for this target's row.
        reportListener.intermediateReport(new StepReport(id, theMessage));
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.operationProgressing()");
    }

    /*
     * Called when the progress panel is dismissed; wakes up the upgrade thread.
     */
    public void progressEnded(String progressID) {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.progressEnded()");
        synchronized (this) {
            // The flag is set while holding the lock, before notifyAll, so the waiting loop in
            // doUpgrade sees it when it wakes.
            progressDismissed = true;
            Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.progressEnded()] entering notifyAll()");
            // notifyAll wakes the upgrade thread blocked in doUpgrade's wait loop.
            notifyAll();
            Trace.trace(TRACE_MASKF, " [progressEnded()] leaving notifyAll()");
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.progressEnded()");
    }
}
