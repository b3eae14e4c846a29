package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.auiml.databeans.ucode.ResourceItem;
import com.ibm.hsc.auiml.databeans.ucode.ResourceList;
import com.ibm.hsc.auiml.databeans.updates.CecConcurrencyBean;
import com.ibm.hsc.auiml.databeans.updates.CecDetailsBean;
import com.ibm.hsc.auiml.databeans.updates.FixDetailsBean;
import com.ibm.hsc.auiml.databeans.updates.LevelDetailsBean;
import com.ibm.hsc.auiml.databeans.updates.Wizard1Bean;
import com.ibm.hsc.auiml.databeans.updates.Wizard2Bean;
import com.ibm.hsc.auiml.databeans.updates.Wizard3Bean;
import com.ibm.hsc.auiml.databeans.updates.Wizard4Bean;
import com.ibm.hsc.ccfw.mom.PISwitchNetwork;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelBean;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This is a wizard tasklet driven by the currentPanel state field. Cancel and completion always
 * redirect back to ChangeInternalCodeTasklet with the redirect data saved at init. As an
 * UpdaterListener and ProgressEndedListener it also receives the import and apply callbacks and
 * the progress-window close.
 */
public class UpdateWizardTasklet extends HwmcaPanelTasklet
                              implements FirmwareUpdateConstants,
                                         PIUpdateErrorIds,
                                         UpdaterListener,
                                         ProgressEndedListener {

   /*
    * Constants
    */
   /**
    * Trace mask for "trace"
    */
   private static final String TRACE_MASKT="XUPDUWTT";

   /**
    * Trace mask for "traceInfo"
    */
   private static final String TRACE_MASKF="XUPDUWTF";

   /**
    * Trace mask for "traceDebug"
    */
   private static final String TRACE_MASKD="XUPDUWTD";

   /*
    * Variables
    */
   private Object savedRedirectData;
   /**
    * Every non-initial request that is not "terminate" is sent to this handler. Each handler must
    * set it before it replaces, opens or disposes a panel, or the next request reaches the wrong
    * code.
    */
   private PanelHandler currentPanel;
   private ManagedObject[] initialTargets;
   /**
    * There is one entry per initial target, and its index is the key that table rows carry back
    * from the panels. The array must keep its order once Wizard1PanelHandler builds it.
    */
   private PIMOChangeMgmtInfo[] cecConcurrencyInfo;
   private PICombinedChangeMgmtInfo combinedConcurrencyInfo;

   private boolean isCecPowerToggleChecked = false;
   private boolean isIoToggleChecked = false;
   /**
    * Install types: 1 is concurrent install and activate, 2 is install only (deferred), and 3 is
    * disruptive. This follows the radio-button mapping in CecConcurrencyPanelHandler and the
    * confirm texts in getWizard4Bean.
    */
   private int currentCecPowerInstallType = 1;
   /**
    * This holds the install type picked when Details is pressed on the concurrency panel.
    * currentCecPowerInstallType changes only on OK, so browsing details does not commit a choice.
    */
   private int tempCecPowerInstallType;

   private RepositoryItem reposItem;
   private LocalizableText reposLocationText;

   Wizard1Bean wizard1Bean = null;
   /**
    * The survey runs only once per wizard. Going Back to the first panel and Next again reuses the
    * earlier survey and concurrency data.
    */
   boolean surveyDone = false;
   /**
    * This decides how the concurrency panel leaves. When it was opened as a modal child of
    * Wizard2Panel it disposes; when it stands in the wizard itself it replaces itself.
    */
   boolean cameFromWizard2Panel;
   Wizard4Bean licenseWizardBean;
   List detailsTableComponents;
   List detailsTable;

   /**
    * While this is non-null a media lock may be held. releaseMediaDeviceLock() nulls it, so the
    * next getMediaServicesUtil() call starts from a new utility.
    */
   private MediaServicesUtil savedMediaServUtil = null;
   /**
    * This is written only by getWizard4Bean(). It is true only when the confirm panel will offer
    * Finish with at least one kind of update chosen.
    */
   private boolean isFinishEnabled = false;

   /**
    * This is set from outside through setUpdatedResourceList(). It is read only when Wizard3Panel
    * handles a refresh request.
    */
   private ResourceList updatedResList = null;
   /**
    * This flag is read and written only while holding this object's monitor, by doWizardImport()
    * and progressEnded().
    */
   private boolean progressDismissed;
   /**
    * The updater callbacks and the import loop both report through this field. It is assigned
    * before any import is issued.
    */
   private ProgressReportListenerImpl reportListener = null;
   private static final String PROGRESS_PANEL_ID = "ChangeIntCodeWizProgID";

   /**
    * These are per-target outcomes decided in the first loop of doWizardImport(). They choose in
    * the second loop between issuing an import and posting a failed completion with a reason.
    */
   private static final int TARGET_NO_UPDATE_SCHEME_SUPPORT = 0;
   private static final int TARGET_NO_APPLICABLE_UPDATES = 1;
   private static final int TARGET_NOT_SELECTED_FOR_ANY_UPDATES = 2;
   private static final int TARGET_HAS_UPDATE_USER_WANTS = 3;

   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "UpdateWizardTasklet");


   /**
    * Class constructor.
    */
   public UpdateWizardTasklet() {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet constructor");
      // Ending is explicit here: after Finish the import thread posts a "terminate" request, and
      // service() turns it into the redirect back.
      setExplicitTerminate(true);
      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet constructor");

      return;
   }

   /**
    * Stash the original redirect data. If special processing is to be
    * performed based on the redirect data, it must be done in the first
    * panel handler.
    *
    * @param data  initialization data passed to the tasklet
    *
    * @throws TaskletException if a tasklet exception occurs
    */

   public void init(Object data)
      throws TaskletException {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.init(" +
                  (data == null ? "null" : data.getClass().getName()) + ")");

      // Save off the initial redirect data. It contains information about
      // the main panel that must be preserved.
      savedRedirectData = getRedirectData();
      Trace.trace(TRACE_MASKF, "UpdateWizardTasklet.init() redirectData=" +
                  (savedRedirectData == null ? "null" :
                  savedRedirectData.getClass().getName()));

      // The redirect data is captured before super.init() runs. Every cancel and completion path
      // passes this saved object back to ChangeInternalCodeTasklet.
      super.init(data);

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.init()");

      return;
   }

   /**
    * Each wizard or child panel has one handler, and service() calls whichever one currentPanel
    * holds.
    */
   interface PanelHandler {
      void service(PanelTaskletRequest request,
                   PanelTaskletResponse response)
         throws TaskletException;
   }

   /**
    * Panel handler class for the first wizard panel, where survey and import
    * occur.
    */
   private PanelHandler Wizard1PanelHandler = new PanelHandler() {
     /**
      * Method entry.
      */
      public void service(PanelTaskletRequest request,
                          PanelTaskletResponse response)
         throws TaskletException {

         Trace.trace(TRACE_MASKT,
                     "-> UpdateWizardTasklet.Wizard1PanelHandler");

         try {
           if (request.isDisposed() || request.isCanceled()) {

               // If user closes or cancels from this panel, nothing more to do
               // but redirect back to the main tasklet
               Trace.trace(TRACE_MASKF,
                        " [Wizard1PanelHandler.service()] Redirect task back to " +
                        "main tasklet because user canceled from a primary panel.");
               response.redirect("com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet",
                                 savedRedirectData,
                                 getPresentationTaskParms(), null);

            } else { // not canceling from this panel...

               boolean mediaOK = true;

               // If the survey fails, runSurvey() throws and surveyDone stays false. The outer
               // catch releases the media and terminates, so no later visit reaches this point
               // with partial data.
               if (!surveyDone) {

                  // First time to open this panel.  Set up initial data an run the
                  // repository items survey.
                  showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                     "WIZARD_TITLE"),
                                 new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                     "PLEASE_WAIT"));

                  // Repository type 1 is the media-based repository. Only that type needs a device
                  // lock and a mount point before the repository can be read.
                  int reposType = reposItem.getReposType();

                  // If the repository is media-based, call to obtain a lock
                  // on the device and do survey
                  if (reposType == 1) {
                     // The last argument asks for no prompt for media. A null device means the
                     // media could not be prepared or the user cancelled, and getMediaDevice() has
                     // already shown any error.
                     MediaDevice device =
                           getMediaDevice(getMediaServicesUtil(),
                                          6,
                                          new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                              "CHANGE_INT_CODE_TITLE"),
                                          false);
                     if (null != device) {
                        try {
                           // The repository location points at the mount point only while the
                           // survey runs. It is set back to null right after, so later code never
                           // reads a stale path.
                           reposItem.setLocation(device.getMountPoint().getAbsolutePath());
                        } catch (MediaDeviceException mde) {
                           Trace.trace(TRACE_MASKT,
                                       " [Wizard1PanelHandler.service()] caught exception: " + mde);
                           mediaOK = false;
                           showMessage("UPD8001",
                                       "UPD0016");
                        }
                     } else {
                        mediaOK = false;
                     }
                  }

                  if (mediaOK) {
                     // This throws an HException on the first target that fails, and the outer
                     // catch ends the tasklet.
                     runSurvey();

                     surveyDone = true;

                     // Now that the surveys are done, release the lock on the
                     // media device and clean up the information about the chosen
                     // media
                     if (reposType == 1) {
                        // The lock is given up as soon as the survey data is read. Later steps
                        // that need the media (details, import) lock it again themselves.
                        releaseMediaDeviceLock();
                        reposItem.setLocation(null);
                     }

                     // Call to get the concurrency information on the CEC/PHYP
                     // for each managed object the user selected.  Initial
                     // installation type is concurrent.
                     cecConcurrencyInfo = UpdatePanelUtilities.getConcurrencyInfo(initialTargets,
                                                                                  1,
                                                                                  null);

                     // The combined info is rebuilt from scratch here. Later handlers recombine it
                     // after user changes instead of replacing it.
                     combinedConcurrencyInfo = new PICombinedChangeMgmtInfo();
                     combinedConcurrencyInfo.combineCecPowerInfo(cecConcurrencyInfo, 1);
                     combinedConcurrencyInfo.combineIoInfo(cecConcurrencyInfo);

                     // The toggles are pre-checked only when updates of that kind exist. Otherwise
                     // they keep their false defaults and the confirm panel reports no changes.
                     if (combinedConcurrencyInfo.isCecPowerUpdates()) {
                        // Set up the initial states for the wizard fields
                        // using the default install type
                        currentCecPowerInstallType = combinedConcurrencyInfo.getCecPowerDefaultInstallType();
                        isCecPowerToggleChecked = true;
                     }

                     if (combinedConcurrencyInfo.isIoUpdates()) {
                        isIoToggleChecked = true;
                     }
                  }

                  destroyBusyDialog();
               }

               // On a second visit surveyDone is already true, mediaOK stays true and the stored
               // concurrency info drives the routing without touching the media.
               if (mediaOK) {

                  PanelBean wizBean;
                  String wizPanelName;

                  // Determine whether the next panel is the concurrency panel, one of the wizard
                  // panels, or the confirm panel.
                  if (combinedConcurrencyInfo.isCecPowerUpdates()) {

                     Trace.trace(TRACE_MASKF, " [Wizard1PanelHandler.service()] " +
                                 "There are CEC/Power updates to process.");

                     // With mixed concurrency, the concurrency panel is shown as a wizard page and
                     // not as a modal child. cameFromWizard2Panel false makes its Cancel go back
                     // to the first panel and its OK go forward to Wizard2Panel.
                     if (isMixedConcurrency()) {
                        cameFromWizard2Panel = false;
                        wizBean = getCecConcurrencyBean(true);
                        wizPanelName = "CecConcurrencyPanel";
                        currentPanel = CecConcurrencyPanelHandler;
                     } else {
                        wizBean = getWizard2Bean();
                        wizPanelName = "Wizard2Panel";
                        currentPanel = Wizard2PanelHandler;
                     }

                  } else {

                     if (combinedConcurrencyInfo.isIoUpdates()) {
                        Trace.trace(TRACE_MASKF, " [Wizard1PanelHandler.service()] " +
                                    "There are no CEC/Power updates, but there are I/O updates.");
                        wizBean = getWizard3Bean();
                        wizPanelName = "Wizard3Panel";
                        currentPanel = Wizard3PanelHandler;
                     } else {
                        Trace.trace(TRACE_MASKF, " [Wizard1PanelHandler.service()] " +
                                    "There are neither CEC/Power nor I/O updates. " +
                                    "Targets up-to-date.");
                        wizBean = getWizard4Bean();
                        wizPanelName = "Wizard4Panel";
                        currentPanel = Wizard4PanelHandler;
                     }
                  }

                  // Show the chosen next panel
                  response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                   wizPanelName,
                                   wizBean);

               } else {
                  // General error message has already been shown.  There's nothing
                  // more to show.  Clean up and redirect back to the main tasklet.
                  releaseMediaDeviceLock();
                  // The release is harmless even when getMediaDevice() returned null, because
                  // releaseMediaDeviceLock() only acts while a media utility is held.
                  Trace.trace(TRACE_MASKT,
                              " [Wizard1PanelHandler.service()] " +
                              "Redirect task back to main tasklet due " +
                              "to error with DVD media.");
                  response.redirect("com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet",
                                    savedRedirectData,
                                    getPresentationTaskParms(), null);
               }
            }
         } catch (Exception e) {
            Trace.trace(TRACE_MASKT,
                        " [Wizard1PanelHandler.service()] caught exception: " + e);
            new FrameworkLog(classLogInfo, (short) -1602, e).log();

            // Any media lock taken before the failure is released before terminating, since
            // destroy() is not the only cleanup path.
            releaseMediaDeviceLock();

            // If an exception occurs, terminate this tasklet but do not cause the complete
            // tasklet tree to be canceled.
            Trace.trace(TRACE_MASKT,
                        " [Wizard1PanelHandler.service()] " +
                        "Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.Wizard1PanelHandler");

         return;

      }
   };

   /**
    * Panel handler class for the CEC/Power wizard panel
    */
   private PanelHandler Wizard2PanelHandler = new PanelHandler() {
     /**
      * Method entry.
      */
      public void service(PanelTaskletRequest request,
                          PanelTaskletResponse response)
         throws TaskletException {

         Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.Wizard2PanelHandler");

         try {
           if (request.isDisposed() || request.isCanceled()) {

               // If user closes or cancels from this panel, nothing more to do
               // but redirect back to the main tasklet
               Trace.trace(TRACE_MASKF,
                           " [Wizard2PanelHandler.service()] Redirect task back to " +
                           "main tasklet because user canceled from a primary panel.");
               response.redirect("com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet",
                                 savedRedirectData,
                                 getPresentationTaskParms(), null);


            } else {  // not canceling from this panel...

               // This section handles the refresh request posted on return from the advanced panel.
               if (null != request.getData("refresh")) {
                  // This refresh request is posted by CecConcurrencyPanelHandler after OK. It only
                  // updates the status and install-type texts in place and does not read the
                  // toggle or command.
                  Trace.trace(TRACE_MASKF,
                              " [Wizard2PanelHandler.service()]  Send " +
                              "update response to refresh Wizard2Panel on return from advanced panel.");

                  // The update carries exactly two values, the status text and then the
                  // install-type text. No other fields of Wizard2Panel are touched.
                  List actualList = new ArrayList(2);
                  actualList.add(getCecPowerStatusValue());
                  actualList.add(getCecPowerInstallTypeValue(currentCecPowerInstallType));

                  response.update("Wizard2Panel", actualList);

               } else {   // No refresh requested...

                  String buttonName = (String) request.getData("command");

                  Trace.trace(TRACE_MASKF,
                              " [Wizard2PanelHandler.service()] Handle button '" +
                              buttonName + "'");

                  // The toggle is stored on every button press, including Back and Advanced, so it
                  // is kept when the panel is rebuilt. A missing "toggle" value fails on unboxing
                  // and ends in the catch below.
                  isCecPowerToggleChecked = (Boolean) request.getData("toggle");

                  // Buttons are recognized by name suffix, so any command ending in NextButton or
                  // BackButton takes these branches.
                  if (buttonName.endsWith("NextButton")) {

                     Trace.trace(TRACE_MASKF,
                                 " [Wizard2PanelHandler.service()] Test settings when going to next panel:");
                     Trace.trace(TRACE_MASKF,
                                 " [Wizard2PanelHandler.service()]  toggle status: "
                                 + isCecPowerToggleChecked);
                     Trace.trace(TRACE_MASKF,
                                 " [Wizard2PanelHandler.service()]  concurrency status: " +
                                 combinedConcurrencyInfo.getCecPowerConcurrencyStatus());
                     Trace.trace(TRACE_MASKF,
                                 " [Wizard2PanelHandler.service()]  install type selection: " +
                                 currentCecPowerInstallType);

                     // A checked CEC/Power toggle with no selected target cannot go on. The user
                     // stays on this panel after message UPD0005.
                     if (isCecPowerToggleChecked &&
                         !combinedConcurrencyInfo.isAnyCecPowerUpdateSelected(cecConcurrencyInfo)) {

                        Trace.trace(TRACE_MASKF,
                                    " [Wizard2PanelHandler.service()] CEC/Power toggle is " +
                                    "checked, but no targets are selected. User must " +
                                    "resolve before continuing.");
                        showMessage("UPD8001",
                                    "UPD0005");
                        response.noAction();

                     } else {

                        PanelBean wizBean;
                        String wizPanelName;
                        boolean goToLicenseAgreement = false;
                        boolean licenseAccepted = false;

                        // With I/O updates the license question is put off until the I/O panel's
                        // Next. This path asks it only when going straight to the confirm panel.
                        if (combinedConcurrencyInfo.isIoUpdates()) {
                           Trace.trace(TRACE_MASKF,
                                       " [Wizard2PanelHandler.service()] There are I/O updates.");
                           wizBean = getWizard3Bean();
                           wizPanelName = "Wizard3Panel";
                           currentPanel = Wizard3PanelHandler;
                        } else {
                           Trace.trace(TRACE_MASKF,
                                              " [Wizard2PanelHandler.service()] There are no I/O updates.");
                           wizBean = getWizard4Bean();
                           currentPanel = Wizard4PanelHandler;
                           wizPanelName = "Wizard4Panel";
                           // isFinishEnabled is read right after getWizard4Bean() recomputes it
                           // from the current toggles. Moving the bean creation below this test
                           // would use the state of an earlier visit.
                           if(isFinishEnabled){
                              goToLicenseAgreement = true;
                              licenseAccepted = displayLicenseAgreement();
                           } else {
                              Trace.trace(TRACE_MASKF,
                                              " [Wizard2PanelHandler.service()]" +
                                              " No new updates, no need for license." +
                                              "  Go straight to the confirm panel");
                           }
                        }
                        // Declining the license, or any failure in the client exit, ends the
                        // tasklet outright instead of returning to the wizard.
                        if(goToLicenseAgreement && !licenseAccepted){
                           Trace.trace(TRACE_MASKT,
                                       " [Wizard2PanelHandler.service()] Terminate task because user didn't accept license.");
                           response.terminate();
                        } else {
                           response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                         wizPanelName,
                                         wizBean);
                        }
                     }
                  } else if (buttonName.endsWith("BackButton")) {
                     // The first panel gets back the same wizard1Bean it was built with. Its Next
                     // will not survey again because surveyDone is set.
                     currentPanel = Wizard1PanelHandler;
                     response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                      "Wizard1Panel",
                                      wizard1Bean);
                  } else {

                     // Must be the Advanced Options button on the fw panel bar.
                     // Save the fact that the origin panel is the second of the Wizard
                     // panels so the Back button on the concurrency panel will know
                     // how to handle things.
                     // Then open the Cec Concurrency panel as a button-bar modal child.
                     cameFromWizard2Panel = true;
                     // The bean is built without the mixed-concurrency flag, since this path is
                     // the optional Advanced Options view.
                     CecConcurrencyBean newData = getCecConcurrencyBean(false);
                     currentPanel = CecConcurrencyPanelHandler;
                     response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                             "CecConcurrencyPanel",
                                             newData);
                  }
               }
            }
         } catch (Exception e) {
            Trace.trace(TRACE_MASKT,
                        " [Wizard2PanelHandler.service()] caught exception: " + e);
            e.printStackTrace();
            new FrameworkLog(classLogInfo, (short) -1601, e).log();

            Trace.trace(TRACE_MASKT,
                        " [Wizard2PanelHandler.service()] " +
                        "Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.Wizard2PanelHandler");

         return;

      }
   };

   /**
    * Panel handler class for the I/O wizard panel
    */
   private PanelHandler Wizard3PanelHandler = new PanelHandler() {
     /**
      * Method entry.
      */
      public void service(PanelTaskletRequest request,
                          PanelTaskletResponse response)
         throws TaskletException {

         Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.Wizard3PanelHandler");

         try {
           if (request.isDisposed() || request.isCanceled()) {

               // If user closes or cancels from this panel, nothing more to do
               // but redirect back to the main tasklet
               Trace.trace(TRACE_MASKF,
                           " [Wizard3PanelHandler.service()] Redirect task back to " +
                           "main tasklet because user canceled from a primary panel.");
               response.redirect("com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet",
                                 savedRedirectData,
                                 getPresentationTaskParms(), null);

            } else {  // not canceling from this panel...

               // The refresh request is the one posted below when the advanced I/O panel is
               // opened. It is handled separately from button presses and reads no toggle.
               if (null != request.getData("refresh")) {

                  // This section is used on reentry to the I/O wiz panel.
                  Trace.trace(TRACE_MASKF, " [Wizard3PanelHandler.service()]  Send " +
                              "update response to refresh Wizard3Panel on return from advanced panel.");

                  SurveyAndImportHandler ioSvcHandler = SurveyAndImportHandler.getSurveyAndImportHandler();
                  Trace.trace(TRACE_MASKD, " [Wizard3PanelHandler.service()] " +
                              "setting Entire IO survey to: " + updatedResList);
                  // The whole I/O survey is replaced with the list handed over through
                  // setUpdatedResourceList(). The impact text is then recomputed from it.
                  ioSvcHandler.setEntireIOSurvey(updatedResList);

                  // Only the I/O part is recombined. The CEC/Power part still matches the
                  // concurrency panel's last OK.
                  combinedConcurrencyInfo.combineIoInfo(cecConcurrencyInfo);

                  // Pass the new impact information back to the panel
                  response.update("Wizard3Panel", getIoSelectionImpactValue());

               } else {  // no reentry condition...

                  String buttonName = (String) request.getData("command");

                  Trace.trace(TRACE_MASKF, " [Wizard3PanelHandler.service()] Handle button '" +
                              buttonName + "'");

                  // The toggle is stored on every button press so Back and Advanced keep the
                  // user's choice.
                  isIoToggleChecked = (Boolean) request.getData("toggle");

                  if (buttonName.endsWith("NextButton")) {

                     // A checked I/O toggle with no device selected cannot go on. The user stays
                     // here after message UPD0006.
                     if (isIoToggleChecked &&
                         !combinedConcurrencyInfo.isAnyIoUpdateSelected()) {

                        Trace.trace(TRACE_MASKF, " [Wizard3PanelHandler.service()] " +
                                    "I/O toggle is checked, but no devices are selected. " +
                                    "User must resolve before continuing.");
                        showMessage("UPD8001",
                                    "UPD0006");
                        response.noAction();

                     } else {
                        boolean goToLicenseAgreement = false;
                        boolean licenseAccepted = false;

                        Wizard4Bean newData = getWizard4Bean();
                        // isFinishEnabled was just set by the getWizard4Bean() call above. The
                        // license is asked only when the confirm panel will allow Finish, and the
                        // call must stay before this test.
                        if(isFinishEnabled){
                           goToLicenseAgreement = true;
                           licenseAccepted = displayLicenseAgreement();
                        } else {
                           Trace.trace(TRACE_MASKF,
                                           " [Wizard3PanelHandler.service()] No new updates," +
                                           " no need for license." +
                                           "  Go straight to the confirm panel");
                        }
                        if(goToLicenseAgreement && !licenseAccepted){
                           Trace.trace(TRACE_MASKT,
                                       " [Wizard3PanelHandler.service()] Terminate task because user didn't accept license.");
                           response.terminate();
                        } else {
                           currentPanel = Wizard4PanelHandler;
                           response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                         "Wizard4Panel",
                                         newData);
                        }
                     }
                  } else if (buttonName.endsWith("BackButton")) {
                     PanelBean wizBean;
                     String wizPanelName;

                     // Back mirrors the forward path: the CEC/Power panel is skipped exactly when
                     // there are no CEC/Power updates.
                     if(combinedConcurrencyInfo.isCecPowerUpdates()){
                        wizBean = getWizard2Bean();
                        wizPanelName = "Wizard2Panel";
                        currentPanel = Wizard2PanelHandler;
                     } else {
                        wizBean = wizard1Bean;
                        wizPanelName = "Wizard1Panel";
                        currentPanel = Wizard1PanelHandler;
                    }
                    response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                      wizPanelName,
                                      wizBean);

                  } else {

                     // Must be the Advanced Options button on the fw panel bar.
                     // Open the IO Survey panel as a button-bar modal child.
                     ResourceList ioSurvey =
                        SurveyAndImportHandler.getSurveyAndImportHandler().getEntireIOSurvey();

                     // The advanced panel opens only with a non-empty survey. An empty or missing
                     // survey gives message UPD0010 and leaves the panel as it is.
                     if (null != ioSurvey && ioSurvey.size() > 0) {

                        // "targets" is passed as null and "readonly" as the string "false". The
                        // repository item and the whole survey are passed as they are.
                        HashMap inputMap = new HashMap();
                        inputMap.put("repos", reposItem);
                        inputMap.put("targets", null);
                        inputMap.put("survey", ioSurvey);
                        inputMap.put("readonly", "false");

                        PanelTaskletRequest refreshRequest = new PanelTaskletRequest();
                        refreshRequest.setData("refresh", "refresh");
                        // Failure to post the refresh is only traced. The advanced panel still
                        // opens, but Wizard3Panel will not refresh on return.
                        try {
                           postRequest("Wizard3Panel", refreshRequest);
                        } catch (TaskletException te) {
                           Trace.trace(TRACE_MASKD," [Wizard3PanelHandler.service()] caught " +
                              "exception: " + te);
                           te.printStackTrace();
                        }

                        response.openModalChild(
                                 new DisplayAreaDescriptorDelegate("com.ibm.hsc." +
                                 "auiml.databeans.ucode.IOSurveyResultsTasklet",
                                 inputMap));
                     } else {
                        Trace.trace(TRACE_MASKF, " [Wizard3PanelHandler.service()] " +
                           "Can't get ResourceList to pass to I/O tasklet. Tell user there " +
                           "are no details to show.");
                        showMessage("UPD8001",
                                    "UPD0010");
                        response.noAction();
                     }

                  }
               }
            }
         } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [Wizard3PanelHandler.service()] caught exception: " + e);
            new FrameworkLog(classLogInfo, (short) -1600, e).log();
            Trace.trace(TRACE_MASKT, " [Wizard3PanelHandler.service()] " +
                        "Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.Wizard3PanelHandler");

         return;

      }
   };

   /**
    * Panel handler class for the final wizard panel (confirmation and error messages)
    */
   private PanelHandler Wizard4PanelHandler = new PanelHandler() {
     /**
      * Method entry.
      */
      public void service(PanelTaskletRequest request,
                          PanelTaskletResponse response)
         throws TaskletException {

         Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.Wizard4PanelHandler");

         try {
           if (request.isDisposed() || request.isCanceled()) {

               // If user closes or cancels from this panel, nothing more to do
               // but redirect back to the main tasklet
               Trace.trace(TRACE_MASKF, " [Wizard4PanelHandler.service()] Redirect task back to " +
                           "main tasklet because user canceled from a primary panel.");
               response.redirect("com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet",
                                 savedRedirectData,
                                 getPresentationTaskParms(), null);

            } else { // not canceling from this panel...

               String buttonName = (String) request.getData("command");

               Trace.trace(TRACE_MASKF, " [Wizard4PanelHandler.service()] Handle button '" +
                           buttonName + "'");

               if (buttonName.endsWith("FinishButton")) {

                  // The owner install flags are set on this request thread before the import
                  // thread starts. The imports always see the user's final choices.
                  setOwnerInstallFlags();

                  // Kick-off the job to perform the actual import of the selected updates
                  // as asynchronous work. That way, we can send back a terminate to the
                  // wizard here and the import work can continue regardless.

                  // Create a runnable to hold the job
                  Runnable wizRunImport = new Runnable() {
                     public void run() {
                        Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.wizRunImport.run()");

                        doWizardImport();

                        Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.wizRunImport().run()");
                     }
                  };

                  // Run the runnable in a non-blocking thread
                  Thread wizImportThread =
                     new Thread(wizRunImport, "UpdateWizardTasklet import");
                  // As a daemon thread the import never keeps the JVM alive by itself. It blocks
                  // until the progress window closes and then posts "terminate".
                  wizImportThread.setDaemon(true);
                  wizImportThread.start();

                  // Set wizard back to the start in order to execute cleanly when redirecting
                  // later from Wizard1PanelHandler
                  currentPanel = Wizard1PanelHandler;
                  // The wizard panel is disposed at once while the import thread goes on.
                  // Completion comes back later through the "terminate" request.
                  response.dispose();

               } else if (buttonName.endsWith("BackButton")) {
                  PanelBean wizBean;
                  String wizPanelName;

                  // Back returns to the last panel the forward path showed before the confirm
                  // panel: I/O first, then CEC/Power, else the first panel.
                  if (combinedConcurrencyInfo.isIoUpdates()) {
                     wizBean = getWizard3Bean();
                     wizPanelName = "Wizard3Panel";
                     currentPanel = Wizard3PanelHandler;
                  } else if (combinedConcurrencyInfo.isCecPowerUpdates()) {
                     wizBean = getWizard2Bean();
                     wizPanelName = "Wizard2Panel";
                     currentPanel = Wizard2PanelHandler;
                  } else {
                     wizBean = wizard1Bean;
                     wizPanelName = "Wizard1Panel";
                     currentPanel = Wizard1PanelHandler;
                  }

                  response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                   wizPanelName,
                                   wizBean);
               } else {

                  // Must be "Details" button on the table.

                  // First, get the index (which corresponds to the cecConcurrencyInfo index) of the
                  // object to get details about.
                  int targetIndex = ((Integer) request.getData("row")).
                                                      intValue();

                  // "row" is the index stored in the firmware table's index column, which is the
                  // cecConcurrencyInfo index. Switch networks are left out of that table, so this
                  // can differ from the visible row position.
                  Trace.trace(TRACE_MASKD,
                              " [Wizard4PanelHandler.service()] Target index is: " +
                              targetIndex + ", which is target '" +
                              cecConcurrencyInfo[targetIndex].getName() + "'");

                  LevelDetailsBean levelWizBean = new LevelDetailsBean();

                  // Set up the data to pass to the panel
                  levelWizBean.setTargetOutput(cecConcurrencyInfo[targetIndex].getName());

                  // get the level table data
                  List levelTableList =
                     getLevelTableData(targetIndex);

                  // The level lists are set only when non-empty, since the getters return
                  // Collections.EMPTY_LIST in that case.
                  if (levelTableList.size() > 0) {
                     levelWizBean.setLevelTableList(levelTableList);
                  }

                  // get the IO level table data
                  List ioLevelTableList =
                     getIoLevelTableData(targetIndex);

                  if (ioLevelTableList.size() > 0) {
                     levelWizBean.setIoLevelTableList(ioLevelTableList);
                  }

                  // The I/O section is shown even when the target has no selected I/O devices, in
                  // which case its table is left unset.
                  levelWizBean.setShowIoSection(true);

                  currentPanel = LevelDetailsPanelHandler;
                  response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                          "LevelDetailsPanel",
                                          levelWizBean);
               }
            }
         } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [Wizard4PanelHandler.service()] caught exception: " + e);
            new FrameworkLog(classLogInfo, (short) -1599, e).log();
            Trace.trace(TRACE_MASKT, " [Wizard4PanelHandler.service()] " +
                        "Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.Wizard4PanelHandler");

         return;

      }
   };

   /**
    * Panel handler class for the CEC concurrency panel (if accessed from the wizard)
    */
   private PanelHandler CecConcurrencyPanelHandler = new PanelHandler() {
     /**
      * Method entry.
      */
      public void service(PanelTaskletRequest request,
                          PanelTaskletResponse response)
         throws TaskletException {

         Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.CecConcurrencyPanelHandler");

         try {
           if (request.isDisposed() || request.isCanceled()) {

               // If user closes or cancels from this panel, return to the
               // wizard panel it was opened from
               if(cameFromWizard2Panel){
                  // As a modal child of Wizard2Panel, closing just disposes it. Wizard2Panel keeps
                  // the state it had before.
                  currentPanel = Wizard2PanelHandler;
                  response.dispose();
               } else {
                  // When the panel is a wizard page, Cancel returns to the first panel instead of
                  // leaving the wizard.
                  currentPanel = Wizard1PanelHandler;
                  response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                   "Wizard1Panel",
                                   wizard1Bean);
               }
            } else { // not canceling from this panel...

               String buttonName = (String) request.getData("command");

               Trace.trace(TRACE_MASKF, " [CecConcurrencyPanelHandler.service()] Handle button '" +
                           buttonName + "'");

               if (buttonName.endsWith("OKButton")) {

                  // Each row of "target" holds a selection string in column 0 and, in column 1, an
                  // Integer index into cecConcurrencyInfo.
                  List tableDataList = (List) request.getData("target");
                  String radioName = (String) request.getData("instType");

                  Trace.trace(TRACE_MASKF, " [CecConcurrencyPanelHandler.service()] Selected install type '" +
                              radioName + "'");

                  // Check for a conflict. Need to disallow concurrent if any targets are all disruptive
                  // (could check for "some non-concurrent", but that's the same thing in this context)
                  boolean isInstTypeConflict = isInstallTypeConflict(tableDataList, radioName);
                  // Nothing is stored while a conflict exists. Selections and install type change
                  // only when the whole OK passes.
                  if(! isInstTypeConflict){
                     for (int i = 0; i < tableDataList.size(); i++) {
                        Object[] rowData = (Object[]) tableDataList.get(i);
                        // Boolean(String) gives true only for "true", ignoring case. Any other
                        // value, including null, deselects the target.
                        boolean isSelected = (new Boolean((String) rowData[0])).booleanValue();
                        Trace.trace(TRACE_MASKD, " [CecConcurrencyPanelHandler.service()] ## selection status passed by bean: " +
                                    ((String) rowData[0]));
                        Trace.trace(TRACE_MASKD, " [CecConcurrencyPanelHandler.service()] ## converted boolean value: " +
                                    isSelected);
                        int managedObjectIndex = ((Integer) rowData[1]).intValue();
                        Trace.trace(TRACE_MASKD, " [CecConcurrencyPanelHandler.service()] Target '" +
                                    cecConcurrencyInfo[managedObjectIndex].getName() +
                                    "', old selection status: " +
                                    cecConcurrencyInfo[managedObjectIndex].isSelectedForCecPower() +
                                    ", new status: " +
                                    isSelected);
                        // Set the selection status in the concurrency info to the value returned by the bean.
                        cecConcurrencyInfo[managedObjectIndex].setSelectedForCecPower(isSelected);
                     }

                     // The radio name is matched by suffix. Any name that matches neither
                     // InstallActivateItem nor InstallOnlyItem is taken as disruptive, type 3.
                     if(radioName.endsWith("InstallActivateItem")){
                        currentCecPowerInstallType = 1;
                     } else if (radioName.endsWith("InstallOnlyItem")){
                        currentCecPowerInstallType = 2;
                     } else {
                        currentCecPowerInstallType = 3;
                     }

                     // Recombine the CEC/Power information with the user's choices on the
                     // concurrency panel.
                     combinedConcurrencyInfo.combineCecPowerInfo(cecConcurrencyInfo,
                                                                 1);

                     // The refresh request lets Wizard2Panel show the new status and install type
                     // once this child closes.
                     if(cameFromWizard2Panel){
                        // We came here from the second wizard panel. The user has made target
                        // selections on this panel. Update the second wizard panel
                        // with the new concurrency status for the chosen targets.

                        PanelTaskletRequest _request = new PanelTaskletRequest();
                        _request.setData("refresh", "refresh");
                        try {
                           postRequest("Wizard2Panel", _request);
                        } catch (TaskletException te) {
                           Trace.trace(TRACE_MASKD, " [CecConcurrencyPanelHandler.service()] caught " +
                                       "exception: " + te);
                           te.printStackTrace();
                        }
                        currentPanel = Wizard2PanelHandler;
                        // Dispose the subpanel. After the re-post, Wizard2Panel will be
                        // refreshed to reflect any changes.
                        response.dispose();

                     } else {
                        // User came to the wizard from the first wizard panel. Move on
                        // to the second panel.
                        currentPanel = Wizard2PanelHandler;
                        // A new Wizard2 bean is built, so the page shows the install type and
                        // selection just committed.
                        response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                         "Wizard2Panel",
                                         getWizard2Bean());
                    }
                  } else {
                     Trace.trace(TRACE_MASKF, " [CecConcurrencyPanelHandler.service()] " +
                                 "Got install type / concurrency conflict. User must resolve " +
                                 "before continuing.");
                     showMessage("UPD8001",
                                 "UPD0008");
                     response.noAction();
                  }

            } else {  // Not OK button, must be "Details..."

                  // First, get the index (which corresponds to the cecConcurrencyInfo index) of the
                  // object to get details about.
                  int targetIndex = ((Integer) request.getData("tableSelection")).
                                                      intValue();

                  // The table and radio values are read again on Details so the conflict check
                  // uses what is on screen, not what was last committed.
                  List tableDataList = (List) request.getData("target");
                  String radioName = (String) request.getData("instType");

                  Trace.trace(TRACE_MASKD, " [CecConcurrencyPanelHandler.service()] Target index is: " +
                              targetIndex + ", which is target '" +
                              cecConcurrencyInfo[targetIndex].getName() + "'");

                  Trace.trace(TRACE_MASKF, " [CecConcurrencyPanelHandler.service()] Selected install type '" +
                              radioName + "'");

                  // Check for a conflict. Need to disallow concurrent if any targets are all disruptive
                  // (could check for "some non-concurrent", but that's the same thing in this context)
                  boolean isInstTypeConflict = isInstallTypeConflict(tableDataList, radioName);
                  if(! isInstTypeConflict){
                     // This install type selection is OK. Set it in a temp variable to be
                     // passed to the install type field on the details page.
                     if(radioName.endsWith("InstallActivateItem")){
                        // Only the temporary type is set. currentCecPowerInstallType and the
                        // target selections are left alone until OK.
                        tempCecPowerInstallType = 1;
                     } else if (radioName.endsWith("InstallOnlyItem")){
                        tempCecPowerInstallType = 2;
                     } else {
                        tempCecPowerInstallType = 3;
                     }
                  } else {
                     Trace.trace(TRACE_MASKF, " [CecConcurrencyPanelHandler.service()] " +
                                 "Got install type / concurrency conflict. User must resolve " +
                                 "before continuing.");
                     showMessage("UPD8001",
                                 "UPD0008");
                     response.noAction();
                     return;
                  }

                  CecDetailsBean cecDetailsWizBean = new CecDetailsBean();

                  // Set up the data to pass to the panel
                  cecDetailsWizBean.setTargetOutput(cecConcurrencyInfo[targetIndex].getName());
                  // The location text comes from the repository type read on the initial request.
                  cecDetailsWizBean.setLocationOutput(reposLocationText.toString());
                  // Pass the install type (as a status message) to the panel
                  cecDetailsWizBean.setInstallationOutput(
                     getCecPowerInstallTypeValue(tempCecPowerInstallType));

                  // get the table data
                  detailsTable = getDetailsTableData(targetIndex);

                  if (detailsTable.size() > 0) {
                     cecDetailsWizBean.setDetailsTableList(detailsTable);
                  }

                  currentPanel = CecDetailsPanelHandler;
                  response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                          "CecDetailsPanel",
                                          cecDetailsWizBean);
               }
            }
         } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [CecConcurrencyPanelHandler.service()] caught exception: " + e);
            new FrameworkLog(classLogInfo, (short) -1598, e).log();
            Trace.trace(TRACE_MASKT, " [CecConcurrencyPanelHandler.service()] " +
                        "Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.CecConcurrencyPanelHandler");

         return;
      }
   };

   /**
    * Panel handler class for the CEC Cec Details panel button-bar Details.
    */
   private PanelHandler CecDetailsPanelHandler = new PanelHandler() {
     /**
      * Method entry.
      */
      public void service(PanelTaskletRequest request,
                          PanelTaskletResponse response)
         throws TaskletException {

         Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.CecDetailsPanelHandler");

         try {
           // Both detail fields are cleared so nothing from this target is reused. The next
           // Details request on the concurrency panel rebuilds them through getDetailsTableData.
           if (request.isDisposed() || request.isCanceled()) {

               // Clear the details table data and dispose
               detailsTable = null;
               // The component list is dropped together with the table so the two cannot get out
               // of step.
               detailsTableComponents = null;
               Trace.trace(TRACE_MASKF, " [CecDetailsPanelHandler.service()] Dispose the " +
                           "panel and return to Cec Concurrency Panel");
               currentPanel = CecConcurrencyPanelHandler;
               response.dispose();

            } else {

               String buttonName = (String) request.getData("command");

               Trace.trace(TRACE_MASKF, " [CecDetailsPanelHandler.service()] Handle button '" +
                           buttonName + "'");

               // Must be "Details..." (there's no OK for this panel)

               // First, get the index (which corresponds to detailsTableComponents index) of the
               // selected row in the table. The detailsTableComponents object should have the
               // same component objects as those in the constructed table (see table-building code below),
               // so we can get the correct LIC from the component that is at this index.
               int targetIndex = ((Integer) request.getData("tableSelection")).
                                                   intValue();
               // The row index picks from detailsTableComponents, which getDetailsTableData filled
               // for the target last opened in Details. Row numbers there are list positions, so
               // index n here is the nth component of that list.
               PIUpdateableComponent component = (PIUpdateableComponent) detailsTableComponents.get(targetIndex);

               Trace.trace(TRACE_MASKD, " [CecDetailsPanelHandler.service()] Target index is: " +
                           targetIndex + ", which is LIC type '" +
                           component.getName() + "'");

               // Assume there is cover letter information to show until found otherwise.
               boolean showCoverLetter = true;

               // Extract the applied level and stagable levels from the component.
               // The "-1" value means we don't have a level selection.
               int appliedLevel = component.getAppliedLevel();
               // -1 means the component has no level staged for concurrent activation.
               int nonDisruptiveStagableLevel = component.getNonDisruptiveStagableLevel();
               int stagableLevel = component.getStagableLevel();

               // The first level to be displayed in the description area of the details panel. It's shown before the
               // dash in the "for Levels" field in the details panel.
               int startLevel = 0;

               // The last level to be displayed in the description area of the details panel. It's shown after the
               // dash in the "for Levels" field in the details panel.
               int endLevel = 0;

               // The first additional level, if any, to be displayed in the description area of the details panel.
               // It's shown before the dash in the "for Additional Levels" field in the details panel.
               int addtlStartLevel = 0;

               // The last additional level, if any, to be displayed in the description area of the details panel.
               // It's shown after the dash in the "for Additional Levels" field in the details panel.
               int addtlEndLevel = 0;

               // Determine the level ranges for the selected install type.
               if(tempCecPowerInstallType == 1){
                  // User asked for concurrent activation.
                  if (nonDisruptiveStagableLevel != -1) {
                     // There is a pending level for concurrent.  Show from applied level + 1 to
                     // the concurrent stagable level
                     startLevel = appliedLevel + 1;
                     // Worked example for concurrent type 1: applied 5, non-disruptive stagable 7,
                     // stagable 9. The main range is 6 - 7 and the additional range is 8 - 9. A
                     // non-disruptive stagable level of -1 means nothing can be activated
                     // concurrently, so no cover letter is shown.
                     endLevel = nonDisruptiveStagableLevel;
                     if(stagableLevel > nonDisruptiveStagableLevel){
                        // There's a disruptive update to be made that is better than the concurrent
                        // one. Set up a second range for those additional updates.
                        addtlStartLevel = nonDisruptiveStagableLevel + 1;
                        addtlEndLevel = stagableLevel;
                     }
                  } else {
                     // There is no concurrently pending level for this LIC - nothing to show
                     showCoverLetter = false;
                  }
               } else {
                  // User asked for disruptive or deferred activation.
                     if (stagableLevel > appliedLevel) {
                        // Worked example for deferred or disruptive: applied 5, stagable 9 gives 6
                        // - 9 with no additional range. A stagable level of 5 or less gives no
                        // cover letter and message UPD0013.
                        startLevel = appliedLevel + 1;
                        endLevel = stagableLevel;
                     } else {
                        // There is no new level for this LIC - nothing to show
                        showCoverLetter = false;
                     }
                  }

                  Trace.trace(TRACE_MASKF, " [CecDetailsPanelHandler.service()] Cover letter " +
                    "showCoverLetter:[" + showCoverLetter + "] " +
                    "start:[" + startLevel + "] " +
                    "end:[" + endLevel + "]");
                  Trace.trace(TRACE_MASKF, "     " +
                    "startAddtl:[" + addtlStartLevel + "] " +
                    "endAddtl:[" + addtlEndLevel + "]");

               if (showCoverLetter) {
                  // Show the busy dialog while we process the cover letter information.
                  showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                     "WIZARD_TITLE"),
                                 new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                     "PLEASE_WAIT"));
                  FixDetailsBean cecFixDetailsWizBean = new FixDetailsBean();
                  // Set up the data to pass to the panel
                  cecFixDetailsWizBean.setTypeOutput(component.getName());
                  // Worked example: a range of 6 to 6 prints "6", and 6 to 9 prints "6 - 9".
                  cecFixDetailsWizBean.setLevelsOutput(
                     (startLevel == endLevel ? Integer.toString(startLevel) :
                                               Integer.toString(startLevel) +
                                               " - " +
                                               Integer.toString(endLevel)));

                  // If the repository is media-based, call to obtain a lock on the device and
                  // obtain the media directory
                  boolean mediaOK = true;
                  // The media is locked again just for reading the cover letters. It is released
                  // straight after, on both the success and the failure paths.
                  int reposType = reposItem.getReposType();
                  if (reposType == 1) {
                     MediaDevice device =
                           getMediaDevice(getMediaServicesUtil(),
                                          6,
                                          new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                              "CHANGE_INT_CODE_TITLE"),
                                          false);
                     if (null != device) {
                        try {
                           reposItem.setLocation(device.getMountPoint().getAbsolutePath());
                        } catch (MediaDeviceException mde) {
                           Trace.trace(TRACE_MASKT,
                                       " [CecDetailsPanelHandler.service()] caught exception: " + mde);
                           mediaOK = false;
                           showMessage("UPD8001",
                                       "UPD0016");
                        }
                     } else {
                        mediaOK = false;
                     }
                  }

                  if (mediaOK) {

                     // Now that the repository is prepared, start the work of putting together
                     // the "change description" details for the selected LIC.

                     // Get the stagable cover letter information for this LIC.

                     Trace.trace(TRACE_MASKD, " [CecDetailsPanelHandler.service()] Get the main cover letter information.");
                     // The cover letters are read while the media is mounted and the repository
                     // location points at it.
                     List changesList = component.getStagableCoverLetterInfo();

                     // Now that we've obtained the cover letter data, release the
                     // lock on the media device and clean up the information about the chosen
                     // media (only if media repository lock has previously been obtained)
                     if (reposType == 1) {
                        releaseMediaDeviceLock();
                        reposItem.setLocation(null);
                     }

                     String mainCoverLetterInfo = "";

                     // Prepare the main changes part of the details area, based on the start and end
                     // level values set above.
                     CoverLetterInformation _coverLetterInfo;
                     int i;

                     // The loop stops at the first entry whose level reaches or passes endLevel.
                     // The full range is collected only when changesList is in ascending level
                     // order.
                     for (i = 0; i < changesList.size(); i++) {
                        _coverLetterInfo = (CoverLetterInformation) changesList.get(i);
                        int changesLevel = _coverLetterInfo.getLevel();

                        Trace.trace(TRACE_MASKD, " [CecDetailsPanelHandler.service()] Processing " +
                                    "index: " + i + ", which holds info for " +
                                    "cover letter #" + changesLevel);

                        // Only process this item if it's in the required range.
                        if (startLevel <= changesLevel && changesLevel <= endLevel) {
                           // Fix information for every level in the range is joined with no
                           // separator.
                           mainCoverLetterInfo += _coverLetterInfo.getFixInformation().toString();
                        }
                        // If we've reached the end level, there's no point in continuing
                        // because we know all the additional cover letters should be left alone.
                        if (changesLevel >= endLevel) {
                           Trace.trace(TRACE_MASKD, " [CecDetailsPanelHandler.service()] break out " +
                                       "of loop: current cover letter level has reached or passed the end level");
                           break;
                        }
                     }

                     cecFixDetailsWizBean.setCoverOutput(mainCoverLetterInfo);

                     // addtlStartLevel is set only on the concurrent path when the stagable level
                     // is above the non-disruptive one. Otherwise it stays 0 and the additional
                     // section is hidden.
                     if (addtlStartLevel > 0) {
                        // There is a second range to display. Set things up and get the
                        // information for that range from changesList (the i variable
                        // references the index in changesList where we were in our
                        // earlier processing).

                        Trace.trace(TRACE_MASKD, " [CecDetailsPanelHandler.service()] Get cover " +
                                    "letter information for additional levels.");

                        // Set the additional level range for the label text
                        cecFixDetailsWizBean.setAddtlLevelsOutput(
                           (addtlStartLevel == addtlEndLevel ? Integer.toString(addtlStartLevel) :
                                                               Integer.toString(addtlStartLevel) +
                                                               " - " +
                                                               Integer.toString(addtlEndLevel)));

                        String additionalCoverLetterInfo = "";

                        // j starts at the index where the first loop stopped, or at size when it
                        // never broke. The entry whose level ended the main range is tested again
                        // against the additional range. Entries below it are not read a second
                        // time.
                        for (int j = i++; j < changesList.size(); j++) {
                           _coverLetterInfo = (CoverLetterInformation) changesList.get(j);
                           int changesLevel = _coverLetterInfo.getLevel();

                           Trace.trace(TRACE_MASKD, " [CecDetailsPanelHandler.service()] Processing " +
                                       "index: " + j + ", which holds info for " +
                                       "cover letter #" + changesLevel);

                           // Only process this item if it's in the required range.
                           if (addtlStartLevel <= changesLevel && changesLevel <= addtlEndLevel) {

                              // Same rule as the main range, applied to addtlStartLevel through
                              // addtlEndLevel.
                              additionalCoverLetterInfo += _coverLetterInfo.getFixInformation().toString();
                           }
                           // If we've reached the end level, there's no point in continuing
                           // because we know all the additional cover letters should be left alone.
                           if (changesLevel >= addtlEndLevel) {
                              Trace.trace(TRACE_MASKD, " [CecDetailsPanelHandler.service()] break out " +
                                          "of loop: current cover letter level has reached or passed the end level");
                              break;
                           }
                        }

                        cecFixDetailsWizBean.setAddtlCoverOutput(additionalCoverLetterInfo);

                        // Set the additional levels header and description area to be visible
                        cecFixDetailsWizBean.setHideAddtlLevelsFlag(false);
                     } else {
                        // No additional levels - don't display any additional
                        // levels info
                        cecFixDetailsWizBean.setHideAddtlLevelsFlag(true);
                     }

                     destroyBusyDialog();
                     // The fix details panel reports back to FixDetailsPanelHandler, which returns
                     // to this handler on close.
                     currentPanel = FixDetailsPanelHandler;
                     response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                             "FixDetailsPanel",
                                             cecFixDetailsWizBean);

                  } else {
                     // General error message has already been shown.  There's nothing
                     // more to show.  Clean up and stay on this panel.
                     destroyBusyDialog();
                     releaseMediaDeviceLock();

                     Trace.trace(TRACE_MASKT,
                                 " [CecDetailsPanelHandler.service()] " +
                                 "Stopping processing due to error with DVD media. Subtasklet continues.");

                     // A media failure leaves the details panel open. Only the fix details view is
                     // skipped, and the tasklet goes on.
                     response.noAction();
                  }

               } else {
                  // There is no cover letter information for the selected install type.
                  Trace.trace(TRACE_MASKF, " [CecDetailsPanelHandler.service()] No applicable " +
                              "cover letter information is available.");
                  // UPD0013 means the selected install type gives no level range for this
                  // component.
                  showMessage("UPD8001",
                              "UPD0013");
                  response.noAction();
               }
            }
         } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [CecDetailsPanelHandler.service()] caught exception: " + e);
            new FrameworkLog(classLogInfo, (short) -1597, e).log();
            Trace.trace(TRACE_MASKT, " [CecDetailsPanelHandler.service()] " +
                        "Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.CecDetailsPanelHandler");

         return;
      }
   };

   /**
    * Panel handler class for the fix details panel popped from the Cec Details panel
    */
   private PanelHandler FixDetailsPanelHandler = new PanelHandler() {
     /**
      * Method entry.
      */
      public void service(PanelTaskletRequest request,
                          PanelTaskletResponse response)
         throws TaskletException {

         Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.FixDetailsPanelHandler.service()");

         try {
            // Nothing to do in this case - just dispose
            Trace.trace(TRACE_MASKF, " [FixDetailsPanelHandler.service()] Dispose the panel " +
                        "and return to the CEC/Power LIC Level Details panel.");
            // The fix details panel has no input of its own. Any request just closes it and
            // returns control to the details handler.
            currentPanel = CecDetailsPanelHandler;
            response.dispose();
         } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [FixDetailsPanelHandler.service()] caught exception: " + e);
            new FrameworkLog(classLogInfo, (short) -1596, e).log();
            Trace.trace(TRACE_MASKT, " [FixDetailsPanelHandler.service()] " +
                        "Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.FixDetailsPanelHandler.service()");

         return;
      }
   };

   /**
    * Panel handler class for the level details panel
    */
   private PanelHandler LevelDetailsPanelHandler = new PanelHandler() {
     /**
      * Method entry.
      */
      public void service(PanelTaskletRequest request,
                          PanelTaskletResponse response)
         throws TaskletException {

         Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.LevelDetailsPanelHandler.service()");

         try {
            // Nothing to do in this case - just dispose
            Trace.trace(TRACE_MASKF, " [LevelDetailsPanelHandler.service()] Dispose the panel " +
                        "and return to the Confirm Panel.");
            // The level details panel has no input of its own. Any request closes it and returns
            // to the confirm panel's handler.
            currentPanel = Wizard4PanelHandler;
            response.dispose();
         } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [LevelDetailsPanelHandler.service()] caught exception: " + e);
            new FrameworkLog(classLogInfo, (short) -1594, e).log();
            Trace.trace(TRACE_MASKT, " [LevelDetailsPanelHandler.service()] " +
                        "Terminate task due to nonrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.LevelDetailsPanelHandler.service()");

         return;
      }
   };

   /**
    * Method entry.
    * First time in, just starts the first panel wizard.
    * If the request comes from the panel or one of its children, pass on to the appropriate handler
    * If the request is a terminate request, redirect back to the main tasklet.
    */
   public void service(PanelTaskletRequest request,
                       PanelTaskletResponse response)
      throws TaskletException {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.service()");

      try {

         // The initial request sets up all per-wizard state. Every later request is either
         // "terminate" or is dispatched to currentPanel.
         if (request.isInitialRequest()) {
             // Get the initial target managed objects from the presentation tasklet
             initialTargets = (ManagedObject[]) getObjectsForIds(getPresentationTaskParms().getTargetIds());

             // The redirect data from the main tasklet provides us with
             // basic information about the update to be performed.
             UpdatesRedirectData redir = (UpdatesRedirectData) request.getData("redir");

             // Without redirect data the repository is unknown. The exception is caught below and
             // ends the tasklet.
             if (null == redir) {
                Trace.trace(TRACE_MASKT,
                            " [UpdateWizardTasklet.service()] got null for redirect " +
                            "data - can't determine repository to use");
                throw new TaskletException("Redirect data is null. Cannot determine repository.");
             }

             // Now that we have confirmed that the redirect data is non-null, we can get the
             // chosen repository type from the redirect data object.
             reposItem = redir.getRepositoryItem();

             if (null == reposItem) {
                Trace.trace(TRACE_MASKT,
                            " [UpdateWizardTasklet.service()] got null for repository item from main tasklet");
             }
             // The location text is computed once here and reused by every bean that shows the
             // repository location.
             reposLocationText = UpdatePanelUtilities.getRepositoryLocationText(
                                 reposItem.getReposType());

            // Start things up with the first wizard panel
            wizard1Bean = new Wizard1Bean();
            // The first panel's handler is installed before the panel is shown, so its first
            // button press reaches Wizard1PanelHandler.
            currentPanel = Wizard1PanelHandler;
            response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                          "Wizard1Panel", wizard1Bean);
         } else {

            // Check to see whether we're being asked to terminate
            String termData = (String) request.getData("terminate");
            // Only doWizardImport() posts "terminate", after the progress window has been closed.
            if (null != termData) {

               // Redirect back to the main tasklet because work has completed.
               Trace.trace(TRACE_MASKF,
                           " [UpdateWizardTasklet.service()] Redirect task back to " +
                           "main tasklet because work has completed.");
               try {
                  // A failed redirect terminates just this tasklet. The exception is logged under
                  // a code separate from the outer catch.
                  response.redirect("com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet",
                                     savedRedirectData,
                                     getPresentationTaskParms(), null);
               } catch (Exception e) {
                  Trace.trace(TRACE_MASKT,
                              " [UpdateWizardTasklet.service()] caught exception: " + e);
                  new FrameworkLog(classLogInfo, (short) -1614, e).log();

                  // If an exception occurs, terminate this tasklet but do not cause the complete
                  // tasklet tree to be canceled.
                  Trace.trace(TRACE_MASKT,
                              " [UpdateWizardTasklet.service()] " +
                              "Terminate task due to nonrecoverable error.");
                  response.terminate();
               }
            } else {

               // Request came back for one of the panels -
               // dispatch to the appropriate panel handler
               currentPanel.service(request, response);
            }
         }
      } catch (Exception e) {
         Trace.trace(TRACE_MASKT, " [UpdateWizardTasklet.service()] caught exception: " + e);
         new FrameworkLog(classLogInfo, (short) -1603, e).log();

         // If an exception occurs, terminate this tasklet but do not cause the complete
         // tasklet tree to be canceled.
         Trace.trace(TRACE_MASKT,
                     " [UpdateWizardTasklet.service()] " +
                     "Terminate task due to nonrecoverable error.");
         // Every failure that reaches here ends only this tasklet, through terminate().
         response.terminate();

      }

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.service()");

      return;
   }

   /**
    * Nothing to do at destroy time except clean up the media device lock, if present, in
    * case the user cancels, closes the window, or forces the tasklet to stop.
    */
   public void destroy() {

      // Cancel, window close and forced stop all end here, so a media lock held at that moment is
      // released.
      Trace.trace(TRACE_MASKF, "<> UpdateWizardTasklet.destroy()");

      // Release the lock on the media device if it's present and locked.
      releaseMediaDeviceLock();

      return;
   }

   /**
    * Run the repository survey on each target managed object in initialTargets.
    * Throw an exception if running a survey fails
    */
   private void runSurvey() throws HException {

      // The index is declared outside the loop so the catch can name the target that failed.
      // Targets before it have already been surveyed.
      int index = 0;

      try {
         for (; index < initialTargets.length; index++) {
            UpdatePanelUtilities.doSurvey(initialTargets[index],
                                   reposItem);
         }
      } catch (HException e) {
         Trace.trace(TRACE_MASKT,
                     " [runSurvey] Caught exception: " + e);
         Trace.trace(TRACE_MASKD,
                     " [runSurvey()] target that failed: " +
                     initialTargets[index].getUIInfo().getName());

         // Display an error message about the problem.
         if (e instanceof PIUpdateException) {
            // A PIUpdateException carries its own detailed message, which is shown as it is. Any
            // other HException gets the generic UPD0004 text with the target name.
            MessageText detailedMsg = ((PIUpdateException) e).getMessageText();
            try {
               showMessageBox(true,
                              new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                  "UPD8004"),
                              detailedMsg,
                              MsgType.ERROR_MESSAGE,
                              null);
            } catch (TaskletException te) {
               Trace.trace(TRACE_MASKF, " [runSurvey()] Exception working with message box!");
            }
         } else {
            // The message is shown before the rethrow, so the user sees why the wizard is about to
            // end.
            showMessage("UPD8004",
                        "UPD0004",
                        new String[] {initialTargets[index].getUIInfo().getName()}, null);
         }

         // Rethrow the exception to force the tasklet to be cancelled.
         throw e;
      }
   }

   /**
    * Determine whether the selected targets have mixed concurrency: at least one
    * target with all disruptive updates and at least one with concurrent updates.
    *
    * @return boolean true if the concurrency of the selected targets is mixed
    */
   private boolean isMixedConcurrency() {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.isMixedConcurrency()");

      boolean _isMixedConcurrency = false;
      boolean isAllDisjunctive = false;

      // Go through the targets looking for at least one target to have updates and
      // all of those to be disruptive
      for (int i = 0; i < cecConcurrencyInfo.length; i++) {
         // Status 3 is the one the concurrency table shows as all disruptive. Only targets
         // selected for CEC/Power count.
         if (cecConcurrencyInfo[i].isSelectedForCecPower() &&
             cecConcurrencyInfo[i].getStatus() == 3) {

            isAllDisjunctive = true;
            Trace.trace(TRACE_MASKF,
                        " [isMixedConcurrency()] Target '" +
                        cecConcurrencyInfo[i].getName() + "' " +
                        "has all disruptive updates.");
            break;
         }
      }

      // If we've found an all-disruptive target, check to see whether
      // at least one target has non-disruptive updates.
      if (isAllDisjunctive) {
         // Worked example: selected targets with statuses 3 and 2 are mixed, while statuses 3 and
         // 3, or 2 and 4, are not. Statuses 2 and 4 both count as having concurrent updates.
         for (int i = 0; i < cecConcurrencyInfo.length; i++) {
            if (cecConcurrencyInfo[i].isSelectedForCecPower() &&
                (cecConcurrencyInfo[i].getStatus() == 2 ||
                 cecConcurrencyInfo[i].getStatus() == 4)) {

               _isMixedConcurrency = true;
               Trace.trace(TRACE_MASKF,
                           " [isMixedConcurrency()] Target '" +
                           cecConcurrencyInfo[i].getName() + "' " +
                           "has at least one concurrent update.");
               break;
            }
         }
      }

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.isMixedConcurrency(), returning: " + _isMixedConcurrency);

      // With no targets, or none selected, the result is false.
      return _isMixedConcurrency;
   }

   /**
    * Check the user selection for an impossible install type/concurrency status combination
    *
    * @param tableData the data on target selection for the concurrency panel
    * @param radioName the user's selection for install type
    * @return boolean   true if there is an install type / concurrency conflict
    */
   private boolean isInstallTypeConflict(List tableData, String radioName){

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.isInstallTypeConflict()");

      boolean isConflict = false;

      // Only concurrent install-and-activate can conflict. Deferred and disruptive accept any
      // target.
      if(radioName.endsWith("InstallActivateItem")){
         Trace.trace(TRACE_MASKF,
                     " [isInstallTypeConflict()] User selected install type " +
                     "of concurrent install and activate.");
         for (int i = 0; i < tableData.size(); i++) {
            Object[] rowData = (Object[]) tableData.get(i);
            boolean selected = (new Boolean((String) rowData[0])).booleanValue();
            if(selected){
               int managedObjectIndex = ((Integer) rowData[1]).intValue();
               // A selected target whose status is 3, all disruptive, cannot be activated
               // concurrently. An empty table never conflicts.
               if(cecConcurrencyInfo[managedObjectIndex].getStatus() == 3){
                  isConflict = true;
                  Trace.trace(TRACE_MASKF,
                              " [isInstallTypeConflict()] Target '" +
                              cecConcurrencyInfo[managedObjectIndex].getName() + "' " +
                              "has all disruptive updates.");
                  break;
               }
            }
         }
      }

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.isInstallTypeConflict(), returning: " + isConflict);

      return isConflict;
   }
   /**
    * Create and return a bean to be displayed on the CEC concurrency panel
    *
    * @param isMixed true if the selected targets have mixed concurrency
    * @return CecConcurrencyBean the populated bean
    */
   private CecConcurrencyBean getCecConcurrencyBean(boolean isMixed){

      CecConcurrencyBean cecConcurrencyBean = new CecConcurrencyBean();

      // The mixed flag is set only when true, so the bean keeps its own default otherwise.
      if(isMixed){
         cecConcurrencyBean.setMixedConcurrencyFlag(true);
      }

      // Pass the repository type to the panel
      cecConcurrencyBean.setLocationOutput(reposLocationText.toString());

      List actualList = getConcurrencyTableData();

      if (actualList.size() > 0) {
         cecConcurrencyBean.setConcurrencyTableList(actualList);
      }

      // The panel also gets the initial combined status and the committed install type as its
      // defaulted radio choice.
      cecConcurrencyBean.setConcurrencyOfAllTargets(
         combinedConcurrencyInfo.getCecPowerInitConcurStatus());

      // Pass the (initial) selected install type to be shown by default in the
      // radio button cluster.
      cecConcurrencyBean.setCurrentInstallType(currentCecPowerInstallType);

      return cecConcurrencyBean;
   }


   /**
    * Create and return a bean to be displayed on the second wizard panel
    *
    * @return Wizard2Bean the populated bean
    */
   private Wizard2Bean getWizard2Bean(){

      Wizard2Bean wizard2Bean = new Wizard2Bean();

      // Pass the repository type to the panel
      wizard2Bean.setLocationOutput(reposLocationText.toString());

      // Pass the concurrency status of all selected targets for CEC/Power LICs to the panel
      wizard2Bean.setStatusOutput(getCecPowerStatusValue());

      // Pass the selected install type to the panel
      wizard2Bean.setTypeOutput(getCecPowerInstallTypeValue(currentCecPowerInstallType));

      // Pass the toggle status to the panel
      wizard2Bean.setCecPowerToggle(isCecPowerToggleChecked);

      return wizard2Bean;
   }


   /**
    * Create and return a bean to be displayed on the third wizard panel (I/O
    * concurrency etc.)
    *
    * @return Wizard3Bean the populated bean
    */
   private Wizard3Bean getWizard3Bean(){

      Wizard3Bean wizard3Bean = new Wizard3Bean();

      // Pass the repository type to the panel
      wizard3Bean.setLocationOutput(reposLocationText.toString());

      // Put together the I/O selection impact information for the panel
      wizard3Bean.setImpactOutput(getIoSelectionImpactValue());

      // Pass the toggle status to the panel
      wizard3Bean.setIoToggle(isIoToggleChecked);

      return wizard3Bean;
   }

   /**
    * Create and return a bean to be displayed on the fourth wizard panel
    * (confirmation panel)
    *
    * @return Wizard4Bean the populated bean
    */
   private Wizard4Bean getWizard4Bean(){

      Wizard4Bean wizard4Bean = new Wizard4Bean();

      LocalizableText confirmMsg;

      // This also sets isFinishEnabled, which the Next handlers read for the license prompt.
      // Finish is enabled only when a checked toggle covers updates that exist.
      if (combinedConcurrencyInfo.isCecPowerUpdates()) {
         // A checked CEC/Power toggle decides the message by install type, even when I/O updates
         // are also chosen.
         if (isCecPowerToggleChecked) {
            switch (currentCecPowerInstallType) {
               case 1:
                  confirmMsg =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "CONFIRM_INSTALL_TYPE_CONCURRENT");
                  break;
               case 2:
                  confirmMsg =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "CONFIRM_INSTALL_TYPE_DEFERRED");
                  break;
               default:
                  confirmMsg =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "CONFIRM_INSTALL_TYPE_DISRUPTIVE");
                  break;
            }
            isFinishEnabled = true;
         } else {
            // With CEC/Power updates present but unchecked, the result falls back to the I/O
            // choice.
            if (combinedConcurrencyInfo.isIoUpdates()) {
               if (isIoToggleChecked) {
                 confirmMsg =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "CONFIRM_INSTALL_TYPE_CONCURRENT");
                  isFinishEnabled = true;
               } else {
                  confirmMsg =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "CONFIRM_NO_CHANGES_SELECTED");
                  isFinishEnabled = false;
               }
            } else {
               confirmMsg =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "CONFIRM_NO_CHANGES_SELECTED");
               isFinishEnabled = false;
            }
         }
      } else {
         if (combinedConcurrencyInfo.isIoUpdates()) {
            if (isIoToggleChecked) {
               confirmMsg =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "CONFIRM_INSTALL_TYPE_CONCURRENT");
               isFinishEnabled = true;
            } else {
               confirmMsg =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "CONFIRM_NO_CHANGES_SELECTED");
               isFinishEnabled = false;
            }
         } else {
            // Only when neither kind of update exists is the "no applicable changes" text used, as
            // against "no changes selected".
            confirmMsg =
               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                   "CONFIRM_NO_APPLICABLE_CHANGES");
            isFinishEnabled = false;
         }
      }

      wizard4Bean.setMsgOutput(confirmMsg.toString());

      // Pass the flag to enable or disable the finish button to the panel
      wizard4Bean.setFinishButtonStatus(isFinishEnabled);

      // Each list is set on the bean only when non-empty, because the builders return
      // Collections.EMPTY_LIST for no rows.
      List actualList = getFirmwareTableData();

      if (actualList.size() > 0) {
         wizard4Bean.setFirmwareTableList(actualList);
      }

      List fedSwitchList = getFedSwitchList();
      if(fedSwitchList.size() > 0 ){
         wizard4Bean.setFedSwitchTableList(fedSwitchList);
      }

      // The list of systems to be disrupted is shown only for a checked CEC/Power toggle with
      // install type 3, disruptive.
      if(isCecPowerToggleChecked && (this.currentCecPowerInstallType == 3)){
         List systemsList = getSystemsList();
         if(systemsList.size() > 0 ){
            wizard4Bean.setDisruptiveTableList(systemsList);
         }
      }

      // The take-offline table is built only when I/O updates were chosen.
      if (isIoToggleChecked) {

         List ioTableList = getTakeOfflineTableData();

         if (ioTableList.size() > 0) {
            wizard4Bean.setIoTableList(ioTableList);
         }
      }

      return wizard4Bean;
   }

   /**
    * Performs the updates to the targets in the firmware table after the user
    * pressed Finish on the confirm panel. Each target is assessed, the progress
    * window is started, an import is issued for each target that has updates the
    * user wants, and then this waits until the progress window is dismissed.
    */
   private void doWizardImport() {

      // This runs on the daemon import thread, not on a request thread. It owns the media lock for
      // the whole import, until the progress window closes.
      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.doWizardImport()");

      boolean mediaOK = true;

      // If the repository is media-based, call to obtain a lock
      // on the device
      int reposType = reposItem.getReposType();
      if (reposType == 1) {
         MediaDevice device = getMediaDevice(getMediaServicesUtil(),
                                             6,
                                             new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                                 "WIZARD_TITLE"),
                                             false);
         if (null != device) {
            try {
               reposItem.setLocation(device.getMountPoint().getAbsolutePath());
            } catch (MediaDeviceException mde) {
               Trace.trace(TRACE_MASKT,
                           " [doWizardImport()] caught exception: " + mde);
               mediaOK = false;
               showMessage("UPD8001",
                           "UPD0016");
            }
         } else {
            mediaOK = false;
         }
      }

      // If the media cannot be prepared, no import runs. The method still goes on to release the
      // media and post "terminate".
      if (mediaOK) {

         int numTargets = cecConcurrencyInfo.length;
         PIUpdatesOwner piOwners[] = new PIUpdatesOwner[numTargets];
         PIUpdater pimoUpdaters[] = new PIUpdater[numTargets];
         ProgressData progressData[] = new ProgressData[numTargets];
         ObjectId objIds[] = new ObjectId[numTargets];
         int target_assessment[] = new int[numTargets];

         Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.doWizardImport()] - about to start the retrieve loop for " + numTargets + " managed objects");
         // assess each target and get the time estimate.  We don't perform operations
         // in this loop because we need to make
         // progress report calls back to the progress panel, which creates a timing problem
         // if operations are also going on.
         for (int i = 0; i < numTargets; i++) {
            long stageApplyEstimate = 0;
            objIds[i] = cecConcurrencyInfo[i].getUpdateTarget().getObjectId();

            // Get the PIOwner for this target
            piOwners[i] = UpdatePanelUtilities.getPIOwnerForManagedObject(cecConcurrencyInfo[i].getUpdateTarget());

            // A target with no updates owner cannot take updates, and it shows as a failed
            // completion in the progress window.
            if (null == piOwners[i]) {
               pimoUpdaters[i] = null;
               target_assessment[i] = TARGET_NO_UPDATE_SCHEME_SUPPORT;
            } else if ((cecConcurrencyInfo[i].getStatus() == 1) &&
                       piOwners[i].getIoImpactSummary() == 1) {
               // This target has no updates of any type and we don't need
               // to kick off any operations
               piOwners[i] = null;
               // Status 1 together with I/O impact summary 1 means nothing to update of either
               // kind. The owner reference is dropped so no updater is made.
               target_assessment[i] = TARGET_NO_APPLICABLE_UPDATES;
            } else if (
                        (isCecPowerToggleChecked && cecConcurrencyInfo[i].isSelectedForCecPower()) ||
                        (isIoToggleChecked && piOwners[i].getIoImpactSummary() != 2)
                      ) {
               // The target is NOT up-to-date and the user chose the target
               // for at least one of CEC Power or I/O updates.
               // Set up the updater
               pimoUpdaters[i] = (PIUpdater) piOwners[i].getUpdaterInstance();
               // The listener and the attachment are set before any import is issued.
               // operationCompleted() and operationProgressing() read the attachment for the
               // target's ObjectId and install type.
               pimoUpdaters[i].addUpdaterListener(this);
               pimoUpdaters[i].setAttachment(new OperationCompletedInfo(objIds[i], currentCecPowerInstallType));
               // Only targets that will really be updated add to the estimate. Every other
               // target's progress entry uses 0.
               stageApplyEstimate = getTimeEstimate(pimoUpdaters[i]);
               target_assessment[i] = TARGET_HAS_UPDATE_USER_WANTS;
            } else {
               // The target was not selected for any of its updates.
               piOwners[i] = null;
               // The target has updates, but the toggles or selections leave none of them chosen.
               target_assessment[i] = TARGET_NOT_SELECTED_FOR_ANY_UPDATES;
            }

            Trace.trace(TRACE_MASKD, " [UpdateWizardTasklet.doWizardImport()] assessment for target '" +
                        cecConcurrencyInfo[i].getName() + "' " +
                        "is: " + target_assessment[i]);

            // There is one progress entry per target, including those not updated, so the progress
            // window lists every selected object.
            progressData[i] =
               new ProgressData(new LocalizableText(cecConcurrencyInfo[i].getName()),
                                objIds[i],
                                stageApplyEstimate);

         }

         synchronized (this) {
            progressDismissed = false;
         }

         // The progress window is started before any import is issued, so reports and completions
         // always have a panel to reach.
         PanelTaskletProgressListener ptpl = new PanelTaskletProgressListener(this);

         // Start the progress meter
         ptpl.startProgress(new ProgressStartEvent(
                            new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "WIZARD_TITLE"),
                            progressData,
                            0L,
                            new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "PROGRESS_PANEL_STARTING_OPERATION"),
                            PROGRESS_PANEL_ID,
                            (ProgressCancelListener)null, this));

         // The report listener is keyed by the same ObjectIds as the progress entries. It must
         // exist before the first import, because the updater callbacks use it at once.
         reportListener = new ProgressReportListenerImpl(PROGRESS_PANEL_ID,
                                                         objIds,
                                                         ptpl);
         LocalizableText nonStagableMsg = null;
         CompletionReport failedCR;

         Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.doWizardImport()] Starting import operation for each target object.");
         // The concurrent-only decision is made once and applied the same way to every target.
         boolean importConcurrentOnly = isImportConcurrentOnly();
         // The import loop and the wait share this object's monitor with progressEnded().
         // progressEnded() therefore cannot run while the imports are being issued. The flag is
         // cleared before the progress window starts, so the flag it sets cannot be missed.
         synchronized (this) {
            for (int i = 0; i < numTargets; i++) {
               Trace.trace(TRACE_MASKD, " [UpdateWizardTasklet.doWizardImport()] processing updater #" + i);

               nonStagableMsg = null;
               switch (target_assessment[i]) {
                  case TARGET_NO_UPDATE_SCHEME_SUPPORT:
                     nonStagableMsg =
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                            "PROGRESS_PANEL_CANNOT_UPDATE");
                     break;
                  case TARGET_NO_APPLICABLE_UPDATES:
                     nonStagableMsg =
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                            "PROGRESS_PANEL_TARGET_UP_TO_DATE");
                     break;
                  case TARGET_NOT_SELECTED_FOR_ANY_UPDATES:
                     nonStagableMsg =
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                            "PROGRESS_PANEL_TARGET_DESELECTED");
                     break;
                  case TARGET_HAS_UPDATE_USER_WANTS:
                     if (importConcurrentOnly) {
                        Trace.trace(TRACE_MASKD, " [UpdateWizardTasklet.importLoop()] issue import for concurrent updates only.");
                     } else {
                        Trace.trace(TRACE_MASKD, " [UpdateWizardTasklet.importLoop()] issue import for all updates, even disruptive.");
                     }
                     // The import is issued here and finishes later through operationCompleted(),
                     // which starts the apply.
                     pimoUpdaters[i].importAllUnstagedUpdates(false, reposItem, importConcurrentOnly);
                     break;
               }

               // if the updates are not applicable or the target cannot be updated, set
               // the text in the progress window as a failed completion report.
               if (null != nonStagableMsg) {
                  // Targets that get no import are closed at once as FAIL, with their reason as
                  // the text. The progress window can then be dismissed without waiting on them.
                  failedCR = new CompletionReport(objIds[i]);
                  failedCR.setCompletionCode(CompletionReportCode.FAIL);
                  failedCR.setData(nonStagableMsg);
                  reportListener.completeReport(failedCR);
               }
            }

            // Now that everything has been fired off, wait for the
            // progress window to be dismissed

            // Loop on the flag rather than a single wait(), because an interrupt or a spurious
            // wakeup must not end the wait early. Only progressEnded() setting progressDismissed
            // lets the thread go on to release the media and post "terminate".
            while (!progressDismissed) {
               // Wait to get dismissed
               try {
                  Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.doWizardImport()] entering wait()");
                  this.wait(); // progressEnded() will notify when we're done
                  Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.doWizardImport()] leaving wait()");
               } catch (InterruptedException ie) {
                  // ignored
               }
            }

         }

         Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.doWizardImport()] progress window has been dismissed");
      }

      // Clean up the media device lock, if present
      if (reposType == 1) {
         // The lock taken at the start is released whether or not the media was prepared.
         releaseMediaDeviceLock();
         reposItem.setLocation(null);
      }

      // Finally, tell the tasklet to terminate
      PanelTaskletRequest articleRequest = new PanelTaskletRequest();
      // service() looks for the "terminate" key and answers with a redirect back to
      // ChangeInternalCodeTasklet. This post is the only way the wizard leaves after Finish,
      // because the Finish handler has already disposed the panel.
      articleRequest.setData("terminate", "terminate");

      try {
         // A null panel name sends the request to the tasklet itself rather than to a panel. It
         // then reaches service() and never a PanelHandler.
         postRequest(null, articleRequest);
      } catch (TaskletException te) {
         // If the post fails, the failure is only logged, so the tasklet gets no redirect from
         // this path.
         logException(te);
      }

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.doWizardImport()");

      return;
   }

   /**
    * Calls the firmware updater object to get the time estimate.
    * getTimeEstimate
    *
    * @param pimoUpdater
    *          the PIUpdater object to be queried
    * @return the estimate in seconds
    */
   private long getTimeEstimate(PIUpdater pimoUpdater) {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.getTimeEstimate()");

      boolean allowDisruptive;
      boolean allowDeferred;
      boolean autoCommit;

      // autoCommit is true for every install type. Only the disruptive and deferred permissions
      // differ.
      switch (currentCecPowerInstallType) {
         case 1:
            allowDisruptive = false;
            allowDeferred = false;
            autoCommit = true;
             break;
         case 2:
            allowDisruptive = false;
            allowDeferred = true;
            autoCommit = true;
             break;
         default:
            allowDisruptive = true;
            allowDeferred = false;
            autoCommit = true;
      }

      // Need to multiply the time estimate by 60 to turn minutes into seconds.
      long startApplyEstimate = pimoUpdater.getEstimatedTime(reposItem,
                                                             allowDisruptive,
                                                             allowDeferred,
                                                             autoCommit);
      // Worked example: an estimate of 25 becomes 1500, the unit ProgressData is given here.
      startApplyEstimate *= 60;
      Trace.trace(TRACE_MASKD, " [getTimeEstimate()] " +
                  "disruptionAllowed: " + allowDisruptive + ", " +
                  "deferDisruption: " + allowDeferred + ", " +
                  "autoCommit: " + autoCommit);

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.getTimeEstimate(), " +
                  "time estimate: " + startApplyEstimate);

      return startApplyEstimate;
   }

   /**
    * Determine whether to import only concurrent updates or everything,
    * including disruptive. Everything is imported only if the toggle
    * is checked, at least one CEC/Power target is selected and the
    * install type is deferred or disruptive.
    *
    * @return boolean true if import should be for concurrent updates only, false if
    * everything is to be imported
    */

   private boolean isImportConcurrentOnly() {
      boolean importConOnly = true;

      // Worked example: toggle checked, one target selected and install type 2 imports everything.
      // Install type 1, or no target selected, imports only concurrent updates.
      if (isCecPowerToggleChecked &&
          combinedConcurrencyInfo.isAnyCecPowerUpdateSelected(cecConcurrencyInfo) &&
          (currentCecPowerInstallType == 2 ||
           currentCecPowerInstallType == 3)) {
         importConOnly = false;
      }
      return importConOnly;
    }


   /**
    * Build a List of String arrays that contain the component information
    * for the System Firmware table on the Level Details panel.
    * Each String array has one record for each LIC that represents information
    * about the LIC (name and level to display).
    *
    * @param componentIndex the index into the list of change information structures that
    * refers to the target object whose LIC levels are to be listed
    * @return List a List of String arrays that represent the table data
    */
   private List getLevelTableData(int componentIndex) {

      Trace.trace(TRACE_MASKD, "-> UpdateWizardTasklet.getLevelTableData()");

      // Column indexes
      final int TABLE_COL_INDEX_COMPONENT_NAME = 0;
      final int TABLE_COL_INDEX_LEVEL_TO_DISPLAY = 1;

      // Status 0 or 1, or an unchecked toggle, shows the applied level. Otherwise the level
      // depends on the committed install type.
      List componentList = UpdatePanelUtilities.getComponentsByManagedObject(cecConcurrencyInfo[componentIndex].getUpdateTarget());
      List targetSystemFirmwareTableInfo = new ArrayList(componentList.size());
      for (Iterator it = componentList.iterator(); it.hasNext();) {
         PIUpdateableComponent component = (PIUpdateableComponent) it.next();

         // Set the object array size
         String row[] = new String[2];

         // Get the name of the component
         row[TABLE_COL_INDEX_COMPONENT_NAME] = component.getName();


         // Figure out what level to show. IMPORTANT: Don't show levels if the LIC is already
         // up-to-date.

         if (cecConcurrencyInfo[componentIndex].getStatus() == 1 ||
             cecConcurrencyInfo[componentIndex].getStatus() == 0 ||
             !isCecPowerToggleChecked) {
            // Either there are no updates available or we are unable to determine the levels,
            // or the user has elected to not do CEC/Power updates.
            // Display the applied level.
            Trace.trace(TRACE_MASKD, " [getLevelTableData()]Component up-to-date, use applied level");
            row[TABLE_COL_INDEX_LEVEL_TO_DISPLAY] = Integer.toString(component.getAppliedLevel());
         } else {
            // Worked example: applied 5, non-disruptive stagable 7 and stagable 9 show 7 for type
            // 1 and 9 for types 2 and 3. A non-disruptive level of -1 falls back to 5.
            if(currentCecPowerInstallType == 1) {
               int ndActivationLevel = component.getNonDisruptiveStagableLevel();
               if (ndActivationLevel != -1) {
                  Trace.trace(TRACE_MASKD, " [getLevelTableData()] Concurrent activation - " +
                              "Use the non-disruptive stageable level");
                  row[TABLE_COL_INDEX_LEVEL_TO_DISPLAY] = Integer.toString(ndActivationLevel);
               } else {
                  // We don't have a pending concurrent activation. Show the applied level.
                  Trace.trace(TRACE_MASKD, " [getLevelTableData()] Concurrent activation - " +
                              "Non-disruptive stageable level is -1; use the applied level");
                  row[TABLE_COL_INDEX_LEVEL_TO_DISPLAY] = Integer.toString(component.getAppliedLevel());
               }
            } else {
               // Deferred or disruptive. Show the full stageable level
               Trace.trace(TRACE_MASKD, " [getLevelTableData()] Disruptive activation - " +
                           "Use the stageable level");
               row[TABLE_COL_INDEX_LEVEL_TO_DISPLAY] = Integer.toString(component.getStagableLevel());
            }
         }

         Trace.trace(TRACE_MASKD, " [getLevelTableData()] Adding row: " + row[0] + ", " + row[1]);

         targetSystemFirmwareTableInfo.add(row);
      }

      Trace.trace(TRACE_MASKD, "<- UpdateWizardTasklet.getLevelTableData(), " + "size: " +
                  targetSystemFirmwareTableInfo.size());
      // Collections.EMPTY_LIST is immutable and shared, so callers test the size instead of adding
      // to the result.
      return (targetSystemFirmwareTableInfo.size() > 0 ? targetSystemFirmwareTableInfo :
                                                         Collections.EMPTY_LIST);
   }



   /**
    * Build a List of String arrays that contain the selected I/O device information
    * for the I/O table on the Level Details panel.
    *
    * @param tableIndex the index into the table of change information structures that
    * refers to the target object whose I/O levels are to be listed
    * @return List a List of String arrays that represent the table data
    */
   private List getIoLevelTableData(int tableIndex) {

      Trace.trace(TRACE_MASKD, "-> UpdateWizardTasklet.getIoLevelTableData()");

      final int ENC_INFO_COL = 0;
      final int TYPE_INFO_COL = 1;
      final int SERIAL_INFO_COL = 2;
      final int LEVEL_INFO_COL = 3;

      // Set up an object to hold the rows, one for each selected I/O device.
      ArrayList ioLevelTableInfo = new ArrayList();
      PIUpdatesOwner piMO = UpdatePanelUtilities.getPIOwnerForManagedObject(cecConcurrencyInfo[tableIndex].getUpdateTarget());
      // A target without an updates owner gives an empty I/O table instead of an error.
      if (null != piMO) {
         List ioInfo = piMO.getIoSelected();

         for (Iterator it = ioInfo.iterator(); it.hasNext();) {
            String row[] = new String[4];
            ResourceItem item = (ResourceItem) it.next();
            // The column order is partition id, device name, machine, then the level available at
            // this release.
            row[ENC_INFO_COL] = item.getPARID();
            row[TYPE_INFO_COL] = item.getDEVNM();
            row[SERIAL_INFO_COL] = item.getMachine();
            row[LEVEL_INFO_COL] = item.getAvailableLevelAtThisRelease();

            Trace.trace(TRACE_MASKD, " [getIoLevelTableData()] Adding row: " +
               row[0] + ", " + row[1] + ", " + row[2] + ", " + row[3]);

            ioLevelTableInfo.add(row);
         }
      }

      Trace.trace(TRACE_MASKD, "<- UpdateWizardTasklet.getIoLevelTableData(), " + "size: " +
                  ioLevelTableInfo.size());
      return (ioLevelTableInfo.size() > 0 ? ioLevelTableInfo : Collections.EMPTY_LIST);
   }





   /**
    * Build a List of Object arrays that contain the information for rows
    * on the Target Systems table in the CEC/Power concurrency panel.
    * Each Object array has one record for each managed object involved in the update task
    * and represents information about the target (selection, name and concurrency status).
    *
    * @return List a List of Object arrays that represent the table data
    */
   private List getConcurrencyTableData() {

      Trace.trace(TRACE_MASKD, "-> UpdateWizardTasklet.getConcurrencyTableData()");

      // Create an empty table data list of the correct size
      List targetTableInfo = new ArrayList(cecConcurrencyInfo.length);

      // Build the table content, row by row
      for (int i = 0; i < cecConcurrencyInfo.length; i++) {
         Object row[] = new Object[4];

         // The selection column holds "true" or "false" as a string, which the panel hands back
         // for Boolean parsing.
         row[0] = (new Boolean(cecConcurrencyInfo[i].isSelectedForCecPower())).toString();
         row[1] = cecConcurrencyInfo[i].getName();

         switch(cecConcurrencyInfo[i].getStatus()) {
            case 1:
               row[2] =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "TARGET_CONCURRENCY_STATUS_NO_UPDATES").toString();
               break;
            case 2:
               row[2] =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "TARGET_CONCURRENCY_STATUS_ALL_CONCURRENT").toString();
               break;
            case 3:
               row[2] =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "TARGET_CONCURRENCY_STATUS_ALL_DISRUPTIVE").toString();
               break;
            case 4:
               row[2] =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "TARGET_CONCURRENCY_STATUS_SOME_CONCURRENT").toString();
               break;
            // Any status other than 1 to 4, including 0, shows as unable to query.
            default:  // whatever other concurrency status is added later...
               row[2] =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "TARGET_CONCURRENCY_STATUS_UNABLE_TO_QUERY").toString();
               break;
         }
         // The index is the cecConcurrencyInfo position, which the Details request sends back.
         row[3] = new Integer(i);  // for the details button to key off

         Trace.trace(TRACE_MASKD, " [getConcurrencyTableData()] Adding row: " + row[0] + ", " +
                     row[1] + ", " + row[2] + ", " + row[3]);

         targetTableInfo.add(row);
      }

      Trace.trace(TRACE_MASKD, "<- UpdateWizardTasklet.getConcurrencyTableData(), " + "size: " +
                  targetTableInfo.size());

      return (targetTableInfo.size() > 0 ? targetTableInfo : Collections.EMPTY_LIST);
   }


   /**
    * Build a List of Object arrays that contain the information for rows
    * on the Details table in the CEC/Power concurrency panel.
    * Each Object array has one record for each LIC of the target
    * (LIC name, installed/concurrent/disruptive levels and row number).
    *
    * @param i the index of the object whose details are to be displayed
    * @return List a List of Object arrays that represent the table data
    */
   private List getDetailsTableData(int i) {

      Trace.trace(TRACE_MASKD, "-> UpdateWizardTasklet.getDetailsTableData()");
      final int DETAILS_TABLE_LIC_COL = 0;
      final int DETAILS_TABLE_INST_LEVEL = 1;
      final int DETAILS_TABLE_CONC_LEVEL = 2;
      final int DETAILS_TABLE_DIS_LEVEL = 3;
      final int DETAILS_TABLE_LAST_COL = 4;

      // This assignment is a side effect that CecDetailsPanelHandler depends on. The field must
      // hold the same list, in the same order, as the rows returned here.
      detailsTableComponents = UpdatePanelUtilities.getComponentsByManagedObject(cecConcurrencyInfo[i].getUpdateTarget());
      List targetTableInfo = new ArrayList(detailsTableComponents.size());

      int rowNumber = 0;

      for (Iterator it = detailsTableComponents.iterator(); it.hasNext();) {
         PIUpdateableComponent component = (PIUpdateableComponent) it.next();

         // Set the object array size
         Object row[] = new Object[5];

         // Get the name of the LIC code group
         row[DETAILS_TABLE_LIC_COL] = component.getName();

         // Worked example: non-disruptive stagable 7 over non-disruptive apply 6 shows 7 in the
         // concurrent column. A stagable level of 9 with staged 9 shows the not-applicable text in
         // the disruptive column.
         int appliedLevel = component.getAppliedLevel();
         int concurrentLevel = component.getNonDisruptiveApplyLevel();
         int concurrentStageLevel = component.getNonDisruptiveStagableLevel();
         int disruptiveStageLevel = component.getStagableLevel();
         int disruptiveApplyLevel = component.getStagedLevel();
         Trace.trace(TRACE_MASKD, " [getDetailsTableData()] extracted levels: applied[" +
            appliedLevel + "], non-disruptive stageable[" + concurrentStageLevel +
            "}, non-disruptive apply[" + concurrentLevel + "], stageable[" +
            disruptiveStageLevel + "], staged[" + disruptiveApplyLevel + "]");

         // The installed level is the same no matter what the
         // concurrency status.
         row[DETAILS_TABLE_INST_LEVEL] = Integer.toString(appliedLevel);

         // See whether there is anything staged to install as concurrent.
         // There will only be an available concurrent level if the
         // non-disruptive stageable level is greater than the non-disruptive
         // apply level.
         if (concurrentStageLevel > concurrentLevel) {
            // There is a pending level for concurrent.
            // Display that pending concurrent level
            row[DETAILS_TABLE_CONC_LEVEL] = Integer.toString(concurrentStageLevel);
         } else {
            // No concurrent level - display "n/a"
            row[DETAILS_TABLE_CONC_LEVEL] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                                "NOT_APPLICABLE_TEXT").
                                                                toString();
         }

         // See whether there is anything staged to install as disruptive.
         // There will only be an available disruptive level if the stageable
         // level is greater than the staged level.
         if (disruptiveStageLevel > disruptiveApplyLevel) {
            // There is a pending level for disruptive.
            // Display that pending disruptive level
            row[DETAILS_TABLE_DIS_LEVEL] = Integer.toString(disruptiveStageLevel);
         } else {

            // No disruptive level - display "n/a"
            row[DETAILS_TABLE_DIS_LEVEL] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                               "NOT_APPLICABLE_TEXT").
                                                               toString();
         }

         // The row number equals the component's position in detailsTableComponents, so the
         // Details button on this table can index straight into that list.
         row[DETAILS_TABLE_LAST_COL] = new Integer(rowNumber);  // row number - to key off button push
         rowNumber++;

         Trace.trace(TRACE_MASKD, " [getDetailsTableData()] Adding row: " + row[0] + ", " +
                     row[1] + ", " + row[2] + ", " + row[3] + ", " + row[4]);

         targetTableInfo.add(row);
      }

      Trace.trace(TRACE_MASKD, "<- UpdateWizardTasklet.getDetailsTableData(), " + "size: " +
                  targetTableInfo.size());
      return (targetTableInfo.size() > 0 ? targetTableInfo : Collections.EMPTY_LIST);
   }

   /**
    * Build a List of Object arrays that contain the information for rows
    * on the System Firmware table in the Wizard4Panel.
    * Each Object array has one record for each target that is not a switch network
    * (name, CEC/Power updated, I/O updated, index).
    *
    * @return List a List of Object arrays that represent the table data
    */
   private List getFirmwareTableData() {

      Trace.trace(TRACE_MASKD, "-> UpdateWizardTasklet.getFirmwareTableData()");

      // Column indexes
      final int FIRMWARE_COMPONENT_NAME_COL_INDEX = 0;
      final int FIRMWARE_CEC_UPDATED_COL_INDEX = 1;
      final int FIRMWARE_IO_UPDATED_COL_INDEX = 2;
      final int FIRMWARE_INDEX_COL_INDEX = 3;

      // Create an empty table data list of the correct size
      List targetTableInfo = new ArrayList(cecConcurrencyInfo.length);

      // Generate a row for every target in the cecConcurrencyInfo array.
      for (int i = 0; i < cecConcurrencyInfo.length; i++) {
         // FSVMs don't show up in the system firmware panel - just skip those
         if (cecConcurrencyInfo[i].getUpdateTarget() instanceof PISwitchNetwork) {
            // Switch networks are skipped, but kept rows keep their real cecConcurrencyInfo index
            // in the last column.
            continue;
         } else {
            Object row[] = new Object[4];

            // Store the name of the object in the first column
            row[FIRMWARE_COMPONENT_NAME_COL_INDEX] = cecConcurrencyInfo[i].getName();
            // Status 1 shows "no" whatever the toggle, matching the up-to-date check in
            // doWizardImport().
            if (cecConcurrencyInfo[i].getStatus() == 1) {
               row[FIRMWARE_CEC_UPDATED_COL_INDEX] =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "NEGATIVE_TEXT").toString();
            } else {
               if (isCecPowerToggleChecked && cecConcurrencyInfo[i].isSelectedForCecPower()) {
                  row[FIRMWARE_CEC_UPDATED_COL_INDEX] =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "AFFIRMATIVE_TEXT").toString();
               } else {
                  row[FIRMWARE_CEC_UPDATED_COL_INDEX] =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "NEGATIVE_TEXT").toString();
               }
            }

            // Set up the "is the I/O updated?"
            // text for the third column
            PIUpdatesOwner piMO = UpdatePanelUtilities.getPIOwnerForManagedObject(cecConcurrencyInfo[i].getUpdateTarget());
            if (piMO.getIoImpactSummary() == 1) {
               row[FIRMWARE_IO_UPDATED_COL_INDEX] =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "NEGATIVE_TEXT").toString();
            } else {
               // The IO device is not up-to-date. Check the IO toggle status to see
               // whether the user selected this target for IO update.
               if (isIoToggleChecked && piMO.getIoImpactSummary() != 2) {
                  // An I/O summary of 2 never counts as updated. doWizardImport() uses the same
                  // test to choose targets, and the two must stay in step.
                  row[FIRMWARE_IO_UPDATED_COL_INDEX] =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "AFFIRMATIVE_TEXT").toString();
               } else {
                  row[FIRMWARE_IO_UPDATED_COL_INDEX] =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "NEGATIVE_TEXT").toString();
               }
            }

            // Put the index into cecConcurrencyInfo in the row, which will now be used when
            // returning to the wizard from the details table
            row[FIRMWARE_INDEX_COL_INDEX] = new Integer(i);

            Trace.trace(TRACE_MASKD, " [getFirmwareTableData()] Adding row: " + row[0] + ", " +
                        row[1] + ", " + row[2] + ", " + row[3]);

            targetTableInfo.add(row);
         }
      }

      ((ArrayList) targetTableInfo).trimToSize();

      Trace.trace(TRACE_MASKD, "<- UpdateWizardTasklet.getFirmwareTableData(), " + "size: " +
                  targetTableInfo.size());

      return (targetTableInfo.size() > 0 ? targetTableInfo : Collections.EMPTY_LIST);
   }


   /**
    * Return a list of all the FSVMs in the cecConcurrencyInfo set.
    *
    *
    * @return List a List FSVM names
    */
   private List getFedSwitchList() {

      Trace.trace(TRACE_MASKD, "<> UpdateWizardTasklet.getFedSwitchList()");

      // Create an empty table data list of the correct size
      List targetList = new ArrayList(cecConcurrencyInfo.length);

      // Generate a String for every FSVM in the cecConcurrencyInfo array.
      for (int i = 0; i < cecConcurrencyInfo.length; i++) {
         if(cecConcurrencyInfo[i].getUpdateTarget() instanceof PISwitchNetwork){
            targetList.add(cecConcurrencyInfo[i].getName());
         } else {
            continue;
         }
      }
      ((ArrayList) targetList).trimToSize();
      return (targetList.size() > 0 ? targetList : Collections.EMPTY_LIST);
   }

   /**
    * Return a list of all the servers in the cecConcurrencyInfo set.
    *
    *
    * @return List a List of server names
    */
   private List getSystemsList() {

      Trace.trace(TRACE_MASKD, "<> UpdateWizardTasklet.getSystemsList()");

      // Create an empty table data list of the correct size
      List targetList = new ArrayList(cecConcurrencyInfo.length);

      // Generate a String for every server in the cecConcurrencyInfo array.
      for (int i = 0; i < cecConcurrencyInfo.length; i++) {
         if(cecConcurrencyInfo[i].getUpdateTarget() instanceof PISwitchNetwork){
            continue;
         } else {
            targetList.add(cecConcurrencyInfo[i].getName());
         }
      }
      ((ArrayList) targetList).trimToSize();
      return (targetList.size() > 0 ? targetList : Collections.EMPTY_LIST);
   }

   /**
    * Build a List of String arrays that contain the information for rows
    * on the Take offline table in the Wizard4Panel.
    *
    * @return List a List of String arrays that represent the table data
    */
   private List getTakeOfflineTableData() {

      Trace.trace(TRACE_MASKD, "-> UpdateWizardTasklet.getTakeOfflineTableData()");

      final int TAKE_OFFLINE_MO_NAME_TABLE_COL = 0;
      final int TAKE_OFFLINE_DEV_NAME_TABLE_COL = 1;
      final int TAKE_OFFLINE_PAR_NAME_TABLE_COL = 2;
      final int TAKE_OFFLINE_SERIAL_TABLE_COL = 3;

      // Set up a list to hold the rows targetTableInfo
      List targetTableInfo = new ArrayList();

      for (int i = 0; i < cecConcurrencyInfo.length; i++) {
         // Only non-switch targets with an I/O impact summary of 4 add rows, one per device to be
         // taken offline.
         if(cecConcurrencyInfo[i].getUpdateTarget() instanceof PISwitchNetwork) {
            // Switch networks are skipped
            continue;
         }
         PIUpdatesOwner piMO =
            UpdatePanelUtilities.getPIOwnerForManagedObject(
               cecConcurrencyInfo[i].getUpdateTarget());

         // We only display something on this table for I/O targets
         // for which one or more I/O devices will be taken offline.
         if (piMO.getIoImpactSummary() == 4) {

            List ioInfo = piMO.getIoToTakeOffline();
            for (Iterator it = ioInfo.iterator(); it.hasNext();) {
               String row[] = new String[4];
               ResourceItem item = (ResourceItem) it.next();
               row[TAKE_OFFLINE_MO_NAME_TABLE_COL] = cecConcurrencyInfo[i].getName();
               row[TAKE_OFFLINE_DEV_NAME_TABLE_COL] = item.getPARID();
               row[TAKE_OFFLINE_PAR_NAME_TABLE_COL] = item.getDEVNM();
               row[TAKE_OFFLINE_SERIAL_TABLE_COL] = item.getMachine();
               Trace.trace(TRACE_MASKD, " [getTakeOfflineTableData()] Adding row: " + row[0] + ", " +
                  row[1] + ", " + row[2] + ", " + row[3]);

               targetTableInfo.add(row);
            }
         }
      }
      Trace.trace(TRACE_MASKD, "<- UpdateWizardTasklet.getTakeOfflineTableData(), " + "size: " +
                  targetTableInfo.size());
      return (targetTableInfo.size() > 0 ? targetTableInfo : Collections.EMPTY_LIST);
   }

   /**
    * Set the install flags of each target's updates owner from the user's choices:
    * flag 8 is turned off for targets selected for CEC/Power updates and on otherwise;
    * flag 2 is turned on if the I/O toggle is checked and off otherwise.
    */
   private void setOwnerInstallFlags() {
      // Every target is written, selected or not, so each owner's flags reflect only this run's
      // choices.
      for(int i = 0; i < cecConcurrencyInfo.length; i++){

         // Get the PIUpdatesOwner for this system
         PIUpdatesOwner piMO = UpdatePanelUtilities.getPIOwnerForManagedObject(
            cecConcurrencyInfo[i].getUpdateTarget());

         if(isCecPowerToggleChecked && cecConcurrencyInfo[i].isSelectedForCecPower()) {
            piMO.setFlags(false, 8);
         } else {
            piMO.setFlags(true, 8);
         }


         if(isIoToggleChecked) {
            piMO.setFlags(true, 2);
         } else {
            piMO.setFlags(false, 2);
         }
      }
   }

   /**
    * Obtains and returns the concurrent status of the concurrency info objects.
    * The possible status values are: all selected targets have only
    * concurrent updates, some have concurrent updates, all are disruptive,
    * or no targets are selected.
    *
    * @return String  the text representing the status of the concurrency state
    *                 of the task as a whole
    */
   private String getCecPowerStatusValue() {

      // Generate a text string indicating the status of targets concurrently
      // upgradeable at this time.

      LocalizableText statusMsg;

      // With no target selected, the "no targets selected" text wins whatever the combined status.
      if(combinedConcurrencyInfo.isCecPowerTargetSelected()){
         switch (combinedConcurrencyInfo.getCecPowerConcurrencyStatus()) {
            case 2:
               statusMsg =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT");
               break;
            case 4:
               statusMsg =
                  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                      "COMBINED_CONCURRENCY_STATUS_SOME_CONCURRENT");
               break;
            // Any combined status other than 2 or 4, including 3, shows as all disruptive.
            default:
               statusMsg =
                   new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                       "COMBINED_CONCURRENCY_STATUS_ALL_DISRUPTIVE");
               break;
         }
      } else {
         statusMsg =
             new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                 "COMBINED_CONCURRENCY_STATUS_NO_TARGETS_SELECTED");
      }

      return statusMsg.toString();
   }

   /**
    * Obtain and return the text for an install type: concurrent (and activate),
    * deferred, or disruptive.
    *
    * @param installType one of the install type code values
    * @return String the text representing the install type
    */
   private String getCecPowerInstallTypeValue(int installType) {

      // Generate a text string indicating the install type value.

      LocalizableText currentInstallType;

      switch(installType) {
         case 1:
            currentInstallType =
               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                   "SELECTED_INSTALL_TYPE_CONCURRENT");
            break;
         case 2:
            currentInstallType =
               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                   "SELECTED_INSTALL_TYPE_DEFERRED");
            break;
         // Any type other than 1 or 2 shows as disruptive, matching how the radio buttons map to
         // type 3.
         default:
           currentInstallType =
              new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                  "SELECTED_INSTALL_TYPE_DISRUPTIVE");
      }

      return currentInstallType.toString();
   }

   /**
    * Assemble a string geared towards letting the user know the impact of
    * the current set of I/O selections.
    *
    * @return String the text representing the status of the
    * IO concurrency
    */
   private String getIoSelectionImpactValue() {

      LocalizableText ioImpactText;
      // Combined I/O status 3 shows as concurrent and 4 as take-offline. Every other value reads
      // as nothing selected.
      switch (combinedConcurrencyInfo.getIoStatus()) {
         case 3:
            ioImpactText =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "IO_IMPACT_CONCURRENT");
            break;
         case 4:
            ioImpactText =
                     new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                         "IO_IMPACT_TAKE_OFFLINE");
            break;
         default:
            ioImpactText =
                 new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                     "IO_IMPACT_NONE_SELECTED");
            break;
      }


      return ioImpactText.toString();
   }

   /**
    * Store the resource list updated through the advanced I/O options.
    * The resource list is used to set up the I/O survey when the I/O wizard panel is refreshed.
    *@param resList  a new, updated and complete resource list to be used for I/O decisions.
    */
   public void setUpdatedResourceList(ResourceList resList){
      Trace.trace(TRACE_MASKD, "-> UpdateWizardTasklet.setUpdatedResourceList(), resList: " + resList);
      // The list is used as it is on the next Wizard3Panel refresh, replacing the whole I/O
      // survey.
      updatedResList = resList;
      Trace.trace(TRACE_MASKD, "<- UpdateWizardTasklet.setUpdatedResourceList()");
   }

   private MediaServicesUtil getMediaServicesUtil() {

      // The utility is made lazily and thrown away by releaseMediaDeviceLock(). Each media use
      // after a release gets a fresh one.
      if (null == savedMediaServUtil) {
         savedMediaServUtil = new MediaServicesUtil(this);
      }
      return savedMediaServUtil;
   }

   /**
    * Prepare the specified media device and attempt to return a MediaDevice object.
    * Return a null value if the user cancels or if an exception occurs
    * (in which case an error message is displayed to the user, unless the user canceled).
    *
    * @param serv  the media services utility to use
    * @param mediaType the media device type
    * @param title  the title to be used for the prompt
    * @param prompt  if true, prompt for media
    * @return MediaDevice  an object representing the media device, or null
    */
   private MediaDevice getMediaDevice(MediaServicesUtil serv,
                                      int mediaType,
                                      LocalizableText title,
                                      boolean prompt) {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.getMediaDevice()");

      MediaDevice mediaDevice = null;

      try {
         // A null result with no exception is passed back as it is. Callers treat any null as
         // media not available.
         mediaDevice = serv.prepareMedia(mediaType,
                                         title,
                                         prompt,
                                         null);
      } catch (MediaServicesUtilException msue) {
         Trace.trace(TRACE_MASKT,
                     " [getMediaDevice()] caught exception: " + msue);
         Trace.trace(TRACE_MASKT,
                     " [getMediaDevice()] The exception type is: " +
                     Integer.toString(msue.getErrorType()));
         // Show error in case of exception - UNLESS user actually just canceled
         if (msue.getErrorType() != 11) {
            showMessage("UPD8001",
                        "UPD0016");
         }
         // Any exception releases the lock at once, so a failed prepare leaves nothing held. Error
         // type 11 is the user's cancel and gets no error message.
         releaseMediaDeviceLock();
      }

      if (null == mediaDevice) {
         Trace.trace(TRACE_MASKD, " [getMediaDevice()] returning NULL for media device.");
      }

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.getMediaDevice()");

      return mediaDevice;
   }

   /**
    * Release the lock on the media device (if not already done).
    * If the information is needed again, it must be obtained again.
    */
   private void releaseMediaDeviceLock() {

      // This can be called many times: once the utility is null, later calls do nothing.
      if(null != savedMediaServUtil) {
         try {
            Trace.trace(TRACE_MASKD, " [UpdateWizardTasklet.releaseMediaDeviceLock()] " +
                        "Releasing media device lock.");
            savedMediaServUtil.releaseMedia();  // don't care about exceptions here ...
         } catch (MediaServicesUtilException msue) {}
         // The utility is dropped even if releaseMedia() threw, since the exception is swallowed
         // above.
         savedMediaServUtil = null;
      }
   }

   /**
    * Invoke the client exit that displays the license agreement.
    *
    * @return boolean true if the user accepted the license
    **/
   private boolean displayLicenseAgreement(){
      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.displayLicenseAgreement()");
      boolean agreed = false;

      Trace.trace(TRACE_MASKD, " [displayLicenseAgreement()] client locale is: " +
                  getClientInformation().getLocale());

      // We only want to know whether the user agreed to the license

      DisplayLicenseForUpdatesExit updtCEEx = new DisplayLicenseForUpdatesExit();

      try {
         // A TaskletException counts as not agreed, so the caller ends the tasklet.
         Boolean userAgreed = (Boolean)invokeExitOnClient(updtCEEx);
         agreed = userAgreed.booleanValue();
      } catch (TaskletException te) {
         Trace.trace(TRACE_MASKT, " [displayLicenseAgreement()] caught tasklet exception: " +
                     te);
         new FrameworkLog(classLogInfo,
                          (short) -1615,  // display license error
                          te).log();
      }

      Trace.trace(TRACE_MASKT,
                  "<- UpdateWizardTasklet.displayLicenseAgreement(), returning result: " + agreed);

      return agreed;
   }


   /**
    * Show the specified message in a message box with the default button.
    *
    * @param titleKey the name of the string to be used for the title
    * of the message panel
    * @param messageKey  the name of the string to be used for the
    * text of the panel proper
    */
   private void showMessage(String titleKey, String messageKey) {
      showMessage(titleKey,
                  messageKey,
                  (String[]) null,
                  (LocalizableText []) null);
   }

   /**
    * Show the specified message in a message box. This variant allows
    * the caller to additionally specify message parameters and button choices.
    *
    * @param titleKey the name of the string to be used for the title
    * of the message panel
    * @param messageKey  the name of the string to be used for the
    * text of the panel proper
    * @param paramMsgStrings if not null, the strings to be inserted
    * into the specified message based on its parameter markers
    * @param buttonTextList if not null, an array of LocalizableText
    * objects that represent button choices
    * @return LocalizableText the button chosen by the user, or null
    */
   private LocalizableText showMessage(String titleKey,
                                       String messageKey,
                                       String[] paramMsgStrings,
                                       LocalizableText[] buttonTextList) {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.showMessage(), message key: " + messageKey);

      LocalizableText response = null;

      try {
         response = showMessageBox(true,
               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                   titleKey),
               new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                               messageKey,
                               paramMsgStrings),
               null,
               buttonTextList);
      } catch (TaskletException te) {
         Trace.trace(TRACE_MASKF, " [showMessage()] Exception working with message box!");
      }

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.showMessage(), returning: " + response);

      return response;
   }

   /**
    * Trace and log the given exception. No rethrows take place.
    *
    * @param t  a Java Throwable object
    */
   public void logException(Throwable t) {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.logException()");
      Trace.trace(TRACE_MASKT, "   processing exception: " + t);

      // This is the log path for the terminate post in doWizardImport(). Nothing is rethrown.
      new FrameworkLog(classLogInfo,
                       (short) -1565, // exception caught
                       t).log();

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.logException()");
   }

   /**
    * Each target runs in two phases. The import completion starts the apply, and only the apply
    * completion, or any failure, closes the target's progress entry.
    */
   public void operationCompleted(UpdaterEvent event) {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.operationCompleted()");

      PIUpdater updater = (PIUpdater)event.getSource();

      // Set up some local variables to hold useful information about the completed
      // operation.
      OperationCompletedInfo opInfo = (OperationCompletedInfo) updater.getAttachment();
      // The attachment set in doWizardImport() carries the target's ObjectId and the install type
      // chosen at Finish.
      ObjectId objId = opInfo.getObjectId();
      CompletionReport report = new CompletionReport(objId);
      boolean sendIt = true;
      // Completion status 2 is a failure in either phase and closes the entry at once.
      int status = event.getCompletionStatus();
      LocalizableText msg = event.getMessage();

      Trace.trace(TRACE_MASKF, "   UpdateWizardTasklet.operationCompleted()" +
                  "   PIUpdater: [" + updater + "]," +
                  "   objectId: [" + objId + "]," +
                  "   status: [" + status + "]," );
      if(null != msg){
         Trace.trace(TRACE_MASKF, "   msg: [" + msg + "]");
      } else {
         Trace.trace(TRACE_MASKF, " [operationCompleted()] The completion message is null.");
      }

      // For a FAIL completion, just send back "failed" to the progress window
      // without taking additional action.
      if (2 == status) {

         Trace.trace(TRACE_MASKD,
                     " [operationCompleted()] This is a failure completion.");
         report.setCompletionCode(CompletionReportCode.FAIL);

         // Override the operation message with the detailed message, if not null.
         LocalizableText detailText = event.getDetailsMessage();
         if(null != detailText){
            msg = detailText;
            Trace.trace(TRACE_MASKF,
                        " [operationCompleted()] " +
                        "The detailed message is '" + msg + "'.");
         }
         report.setData(msg);

      } else if(opInfo.isFinalOperation()) {
         // The final operation completed successfully.
         // Report the result to the progress bar.

         report.setCompletionCode(CompletionReportCode.SUCCESS);
         report.setText(msg);
      } else {
         // The import has completed; start the apply.
         Trace.trace(TRACE_MASKD, " [operationCompleted()] prepare to start apply thread.");
         // No completion report is sent after the import phase, so the target stays open in the
         // progress window until the apply finishes.
         sendIt = false;
         if(null != msg){
            reportListener.intermediateReport(new StepReport(objId, msg));
         }
         // Save off some operation information in the attachment in the updater
         opInfo.setFinalOperationFlag(true);
         // The final-operation flag is set before the apply starts. The next completion for this
         // updater is then treated as the last.
         updater.setAttachment(opInfo);

         // The apply uses the install type stored at Finish and the same report listener, so its
         // reports reach the same progress entry.
         new ChangeIntStartApply(updater,
                                 opInfo.getActivateType(),
                                 true,
                                 null,
                                 reportListener);
      }


      // Only failures and final completions are reported. Intermediate import completions went out
      // as step reports above.
      if (sendIt) {

         // We got a failure or a final op completion
         reportListener.completeReport(report);

      }

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.operationCompleted()");

   }

   public void operationProgressing(UpdaterEvent event) {

      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.operationProgressing()");

      PIUpdater updater = (PIUpdater)event.getSource();
      OperationCompletedInfo opInfo = (OperationCompletedInfo) updater.getAttachment();
      ObjectId objId = opInfo.getObjectId();
      LocalizableText msg = new LocalizableText(event.getMessage().toString());

      Trace.trace(TRACE_MASKF, "   UpdateWizardTasklet.operationProgressing()" +
                  "   PIUpdater: [" + updater + "]," +
                  "   objectId: [" + objId + "]," +
                  "   msg: [" + msg + "]" );

      // Progress texts go to the target's entry as step reports and never close it.
      reportListener.intermediateReport(new StepReport(objId, msg));

      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.operationProgressing()");

   }

   /**
    * Handle the notification that the progress window has been dismissed.
    *
    * @param progressId
    *           ID for the progress panel that has ended.
    */
   public void progressEnded(String progressId) {
      Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.progressEnded()");
      // Setting the flag and calling notifyAll() under this monitor wakes doWizardImport() from
      // its wait. The thread then releases the media and posts "terminate".
      synchronized (this) {
         // Time to leave!
         progressDismissed = true;
         // Wake up call.
         Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.progressEnded()] entering notifyAll()");
         this.notifyAll();
         Trace.trace(TRACE_MASKF, " [progressEnded()] leaving notifyAll()");
      }
      Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.progressEnded()");
   }

}
