package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.DurationReport;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.system.RestartManager;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This tasklet lets the user pick retrieve-and-apply, apply or remove as a single step. It checks
 * preconditions, asks for confirmation, and runs the operation behind a progress window. It then
 * shows its selection panel again, or schedules a restart when a shutdown is pending.
 */
public class ConsoleSingleStepMclTasklet extends HwmcaPanelTasklet 
               implements CommonMsgInterface, 
                          ProgressEndedListener, 
                          ProgressCancelListener,
                          SingleStepListener,
                          ConsoleSingleStepMclConstants,
                          UpdatesErrorIds,
                          MediaServicesBusyInterface {

  private static final String TRACE_MASKT = "XCMZCSTT";
  private static final String TRACE_MASKF = "XCMZCSTF";
  private static final String TRACE_MASKD = "XCMZCSTD";

  private static FrameworkClassLogInfo logInfo =
              new FrameworkClassLogInfo((byte) 2, "HMC SSMclTsk");

  private static final String AUIML_RESOURCE_NAME =
                                     "com.ibm.hwmca.base.updates.res.ConsoleSingleStepMclRes";
  private static final String PANEL_NAME_SELECT = "ConsoleSingleStepMclPanel";
  private static final String RESTART_CLASS =
    "com.ibm.hwmca.base.updates.ConsoleSingleStepMclRestartTasklet";

  // Operation indices used for the lookup tables below
  private static final int RETRIEVE = 0;
  private static final int APPLY = 1;
  private static final int REMOVE = 2;
  private static final int DEFAULT_OPERATION = RETRIEVE;

  /**
   * SELECTION_NAME and the tables below it are indexed by RETRIEVE, APPLY and REMOVE. Their
   * entries must stay in that order, and a new operation needs an entry in every table.
   */
  private static final String SELECTION_NAME[] = {
    "RetrieveChoice",
    "ApplyChoice",
    "RemoveChoice"
  };

  private static final String progressPanelStartMsg[] = {
    "updates.ssm.progress.startRetrieveAndApply"
   ,"updates.ssm.progress.startApply"
   ,"updates.ssm.progress.startRemove"
  };

  private static final String confirmTitle[] = {
    "SSM08000"
   ,"SSM08001"
   ,"SSM08002"
  };

  private static final String confirmMsg[] = {
    "SSM01900"
   ,"SSM01901"
   ,"SSM01902"
  };

  private static final String confirmButtons[] = {
    "updates.ssm.button.retrieveAndApply"
   ,"updates.ssm.button.apply"
   ,"updates.ssm.button.remove"
  };

  // Maps the operation index to the UpdateUtilities single step operation
  private static final int utilitiesOperation[] = {
    0
   ,1
   ,2
  };

  /**
   * progressDismissed is read and written only while holding progressGate. progressCanceled is set
   * by progressCanceled() and stays set until the restart branch clears it.
   */
  private boolean progressDismissed = false;
  private Object progressGate = new Object();
  private boolean progressCanceled = false;

  private UpdateUtilities myUU = new UpdateUtilities();

  private ProgressReportListenerImpl reportListener;

  /**
   * This is kept across runs, so a restart preselects the choice the user last made.
   */
  private int operation;

  /**
   * Nothing in this class changes it, so isBusyDesired always returns true.
   */
  private boolean isBusyDesiredForMediaOperations = true;
  /**
   * While this stays null, the controlling entity may use its own predefined busy text.
   */
  LocalizableText busyMessage = null;

  //--------------------------------------------------------------------------
  // Constructor for ConsoleSingleStepMclTasklet
  //--------------------------------------------------------------------------
  public ConsoleSingleStepMclTasklet(){

    super();
    operation = DEFAULT_OPERATION;

    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.()");

    // The tasklet ends only through response.terminate(), which happens when the function panel is
    // closed. Closing any other panel only disposes that panel.
    setExplicitTerminate(true);
    
    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclTasklet.()");

  }

  //----------------------------------------------------------------------
  // Utility to log exceptions
  //----------------------------------------------------------------------
  public void logException(Throwable t) {
    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.logException()");
    // Every logged exception uses the same log code.
    new FrameworkLog(logInfo, (short) -6910, t).log();
    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclTasklet.logException()");
  }

  //----------------------------------------------------------------------
  // Service Method for ConsoleSingleStepMclTasklet
  //----------------------------------------------------------------------
  public void service(PanelTaskletRequest request,
                      PanelTaskletResponse response)
          throws TaskletException{

    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.service()");

    if(request.isInitialRequest()) {

      ConsoleSingleStepMclBean bean = new ConsoleSingleStepMclBean();
      bean.setBeanName("function");
      String[] selected = { SELECTION_NAME[operation] };

      bean.setRetrieveApplyRemoveGBSelection(selected);

      response.replace(AUIML_RESOURCE_NAME,
                       PANEL_NAME_SELECT,
                       bean);

    } else {

      if(!(request.isDisposed() || request.isCanceled())) {

        // either restart or ConsoleSingleStepMclPanel panel
        String panel = (String)request.getData("panel");
        Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.service() panel = \""
          + panel + "\"");

        // If we are restarting, reset the local data items and display
        // our initial panel
        if(panel.equals("restart")) {

          // This resets the state left by the previous run so the next operation starts clean.
          progressDismissed = false;
          reportListener = null;
          progressCanceled = false;

          ConsoleSingleStepMclBean  bean = new ConsoleSingleStepMclBean();
          bean.setBeanName("function");
          String[] selected = { SELECTION_NAME[operation] };
          bean.setRetrieveApplyRemoveGBSelection(selected);
          response.replace(AUIML_RESOURCE_NAME,
                           PANEL_NAME_SELECT,
                           bean);
        } else if(panel.equals("function")) {

          // Get the events that trigger the action

          TaskActionEvent event = (TaskActionEvent) request.getData("event");
          String selection = (String) request.getData("choice");
          Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.service() event = \""
            + event + "\" selection = \"" + selection + "\"");

          // A choice matching none of the names leaves operation at its previous value.
          if (selection.equals(SELECTION_NAME[RETRIEVE]))
            operation = RETRIEVE;
          else if (selection.equals(SELECTION_NAME[APPLY]))
            operation = APPLY;
          else if (selection.equals(SELECTION_NAME[REMOVE]))
            operation = REMOVE;

          doOperation(request, response);

        } else {

          throw new TaskletException("Unknown source panel - " + panel);

        }

      } else { // Cancel or Close/X button

        String panel = (String)request.getData("panel");
        Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.service() disposing panel = \""
          + panel + "\"");

        // Closing the selection panel ends the tasklet, while closing any other panel only
        // disposes it.
        if (panel.equals("function"))
          response.terminate();
        else
          response.dispose();

      }

    }

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclTasklet.service()");

  }

  //----------------------------------------------------------------------
  // High level method for ConsoleSingleStepMclTasklet
  //----------------------------------------------------------------------
  private void doOperation(PanelTaskletRequest request,
                           PanelTaskletResponse response)
          throws TaskletException{

    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.doOperation() - Operation = " + operation );

    //---  Make sure change managment is enabled
    if( !checkChangeManagementEnabled() ) {
      Trace.trace(TRACE_MASKF, "<- ConsoleSingleStepMclTasklet.doOperation() - Change Management is disabled") ;
      
      response.noAction();
      return;
    } // end if( !checkChangeManagementEnabled() )

    //---  See if RSF is installed/enabled
    if( !isRsfAvailable() ) {
      Trace.trace(TRACE_MASKF, "<- ConsoleSingleStepMclTasklet.doOperation() - RSF is not available, operation is " + operation) ;
      
      response.noAction();
      return;
    } // end if( !isRsfAvailable() )

    boolean haveRwCd = true;
    // Setting NO_RW_CD to "TRUE", in any letter case, skips the media check for every operation.
    String noRwCdString = System.getProperty( "NO_RW_CD", "FALSE" );

    if( noRwCdString.equalsIgnoreCase("TRUE") )
      haveRwCd = false;

    // Dont worry about media during remove
    if(haveRwCd && REMOVE != operation){

      //-- Get/prepare the media to verify it is available.
      //-------------------------------------------------------------------
      MediaServicesUtil myMSU = new MediaServicesUtil(this);

      LocalizableText whoIam = new LocalizableText(BaseTextBundle.getBundleName(),
        "updates.ssm.mediaServices.myName");
    
      // The media is prepared and then released straight away, only to prove it is available. A
      // failure in either step ends the request with no action.
      try {
        myMSU.prepareMedia(6, whoIam, true, "ACTBKP");
      } catch (MediaServicesUtilException msue){
        
        Trace.trace(TRACE_MASKF, "<- ConsoleSingleStepMclTasklet.doOperation() - media not available") ;
          
        response.noAction();
        return;

      } //endtry
      try {
        myMSU.releaseMedia();
      } catch (MediaServicesUtilException msue){
        
        Trace.trace(TRACE_MASKF, "<- ConsoleSingleStepMclTasklet.doOperation() - release media error") ;
        
        response.noAction();
        return;
  
      } //endtry
      
      
    } // end if( haveRwCd && !(REMOVE == operation) ) {

    // The confirmation is asked only after change management, RSF and the media have all passed.
    boolean confirmed = confirmOperation();

    if(!confirmed) { // Confirmation negative 

      response.noAction();
      Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclTasklet.doOperation() - confirmation negative");
      return;

    }

    // The operation runs on its own thread so that service() can return and dispose the function
    // panel now. startOperation blocks until the user dismisses the progress window, so it must
    // never run on the request thread.
    Runnable progRun = new Runnable() {
      public void run() {
        Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.progRun.run()");

        startOperation();

        Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclTasklet.progRun.run()");
      }
    };

    Thread progThread = new Thread(progRun,"ConsoleSingleStepMclTasklet");
    progThread.start();

    response.dispose("function");

    Trace.trace(TRACE_MASKF, "<- ConsoleSingleStepMclTasklet.doOperation()");

  }

  //----------------------------------------------------------------------
  // High level method for ConsoleSingleStepMclTasklet that kicks off the
  // task and waits for its completion
  //----------------------------------------------------------------------
  private void startOperation(){
    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.startOperation() - Operation = " + operation);

    // The same id goes into the start event and the report listener, so both refer to the one
    // progress item.
    String id = "1";
    // This total becomes both the single progress item's length and the overall duration of the
    // progress window.
    int duration =
      myUU.getSingleStepTotalDuration(utilitiesOperation[operation],false,true);

    Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.startOperation() - about to start the requested operation" );

    LocalizableText initialText =
            new LocalizableText(BaseTextBundle.getBundleName(),
                                progressPanelStartMsg[operation]);

    ProgressData progData = new ProgressData(initialText, duration, 0);

    PanelTaskletProgressListener progListener =
        new PanelTaskletProgressListener(this);

    ProgressStartEvent start = new ProgressStartEvent(getTask().getUIInfo().getUnlocalizedName(),
                          new ProgressData[] { progData },
                          duration,
                          initialText,
                          id,
                          this, this);

    synchronized(progressGate) {
      progressDismissed = false;
    }
    progListener.startProgress(start);
    // This must be assigned before singleStep is called, because operationProgressing and
    // operationCompleted report through it.
    reportListener = new ProgressReportListenerImpl(id, null, progListener);

    Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.startOperation() - waiting for the progress window to be dismissed" );

    myUU.singleStep(utilitiesOperation[operation], this, false, false);

    // Wait for the progress window to be dismissed
    synchronized(progressGate) {

      // The flag is cleared under the gate before the progress window starts. The loop re-checks it
      // after every wake-up, so a spurious wake-up or an interrupt, which is swallowed, resumes the
      // wait. Only progressEnded setting the flag ends it.
      while( !progressDismissed) {

        try {

          Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.startOperation() - entering wait()" );
          progressGate.wait();
          Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.startOperation() - leaving wait()" );

        } catch(InterruptedException exc){}

      }

    }

    Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.startOperation() - progress window has been dismissed");

    // We're done. We either finished successfully or we were canceled so we
    // need to display our panel again.
    PanelTaskletRequest restart = new PanelTaskletRequest();
    restart.setData("panel", "restart");
    restart.setData("event", null);
    restart.setData("choice", "");

    try {

      postRequest(null,restart);

    } catch(TaskletException te) {
      // If the post fails, the error is only logged and the selection panel is not shown again.
      logException(te);
    }

    Trace.trace(TRACE_MASKF, "<- ConsoleSingleStepMclTasklet.startOperation()");

  }

  //----------------------------------------------------------------------
  // Asks the user to confirm the selected operation before proceeding
  //----------------------------------------------------------------------
  private boolean confirmOperation() throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.confirmOperation");

    boolean confirmed = false;

    // Button that confirms the operation
    LocalizableText confirmButton =
          new LocalizableText(BaseTextBundle.getBundleName(),
                              confirmButtons[operation]);
    LocalizableText selection = null;
    selection = showMessageBox(true,
                               new BaseMessageTitle(confirmTitle[operation]),
                               new BaseMessageText(confirmMsg[operation]),
                               null,
                               new LocalizableText[]{confirmButton,CANCEL_BUTTON });

    // Any answer other than the confirm button, including Cancel, leaves confirmed false.
    if(selection.equals(confirmButton)) {
      confirmed = true;
    }

    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.confirmOperation - confirmed = "+confirmed);
    return confirmed;

  }

  //----------------------------------------------------------------------
  // Utility method to handle the case where change mgmt is disabled. In that
  // case we cannot complete any function so we need to cause the operation
  // not to proceed and the change mgmt message to be popped up on the screen.
  //----------------------------------------------------------------------
  private boolean checkChangeManagementEnabled()
                  throws TaskletException{

    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.checkChangeManagementEnabled()");

    boolean enabled = true;

    try{

      // A disabled change management shows up as an HException. The message is shown with the
      // current operation's title and no buttons, and the caller then does nothing.
      myUU.ensureChangeManagementIsEnabled();

    } catch (HException he) {

      enabled = false;
      
      LocalizableText selection = null;
      selection = showMessageBox(true,
                                 new BaseMessageTitle(confirmTitle[operation]),
                                 new BaseMessageText("SSM01903"),
                                 null,
                                 null);
    }

    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.checkChangeManagementEnabled() - enabled = " + enabled);

    return enabled;

  }

  //----------------------------------------------------------------------
  // Returns true if RSF is available
  //----------------------------------------------------------------------
  private boolean isRsfAvailable()
               throws TaskletException{

    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.isRsfAvailable()");

    // When RSF is unavailable, retrieve always stops, apply goes ahead only if the user picks
    // Continue, and remove always goes ahead.
    boolean available = myUU.isRsfAvailable();
    if(!available){

      if(RETRIEVE == operation){
        
        Trace.trace(TRACE_MASKF, "-> ConsoleSingleStepMclTasklet.isRsfAvailable() - Retrieve");
        
        LocalizableText selection = null;
        selection = showMessageBox(true,
                                   new BaseMessageTitle(confirmTitle[operation]),
                                   new BaseMessageText("SSM01904"),
                                   null,
                                   null);
      } else if (APPLY == operation) {
        
        Trace.trace(TRACE_MASKF, "-> ConsoleSingleStepMclTasklet.isRsfAvailable() - Apply");
        
        LocalizableText continueButton =
              new LocalizableText(BaseTextBundle.getBundleName(),
                                  "updates.ssm.button.continue");
        LocalizableText selection = null;
        selection = showMessageBox(true,
                                   new BaseMessageTitle(confirmTitle[operation]),
                                   new BaseMessageText("SSM01905"),
                                   null,
                                   new LocalizableText[]{continueButton,CANCEL_BUTTON });
  
        
        if(selection.equals(continueButton)){
          available = true;
        } // end if(selection.equals(continueButton))
  
      } else {
        // Remove
        available = true;
          
      } // end if(RETRIEVE == operation){
    
    } // end if(!available){

    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.isRsfAvailable() - available = " + available );
    return available;

  }

  //----------------------------------------------------------------------
  // Checkable methods for cancel and watch
  //----------------------------------------------------------------------
  public boolean isCanceled() {
    Trace.trace(TRACE_MASKT, "<> ConsoleSingleStepMclTasklet.isCanceled() canceled = "+progressCanceled);
    // Reports whether the user canceled the progress window during this run.
    return progressCanceled;

  }

  //----------------------------------------------------------------------
  // Listener methods for the stepper
  //----------------------------------------------------------------------
  public void operationCompleted(SingleStepEvent e) {
    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.operationCompleted()");
    int status = e.getCompletionStatus();
    LocalizableText msg = e.getMessage();
    Trace.trace(TRACE_MASKF, "-> ConsoleSingleStepMclTasklet.operationCompleted() - status, message: " +
        status + ", " +
        msg );

    // We are done with the operation so close the progress panel
    CompletionReport rpt;
    rpt = new CompletionReport(null,CompletionReportCode.SUCCESS);
    rpt.setText(msg);

    // Only status 1 or 3 counts as success and keeps the event message as text. Any other status,
    // for example 2, gives FAIL with no text, and the details message is passed as data instead.
    if(   !(  (1 == status)
            ||(3 == status)
          )){

      rpt.setCompletionCode(CompletionReportCode.FAIL);
      rpt.setText(null);
      // Need to pass the details
      rpt.setData(e.getDetailsMessage());
      
    } // end if(   !(  (1 == status)

    // If a shutdown is pending, pop up the reboot message and schedule
    // the restart tasklet
    if(  !(3 == status)
       &&
         myUU.isShutdownPending()
      ){

      msg =
            new LocalizableText(BaseTextBundle.getBundleName(),
                                "updates.ssm.progress.reboot");

      reportListener.intermediateReport(new StepReport(null,msg));

      ChangeMgmtInfo cmInfo = ChangeMgmtInfo.getChangeMgmtInfo();

      // Retrieve and apply are both saved as SS_INSTALL, and only remove is saved as SS_REMOVE.
      // Together with the multi-pass flag, this tells the tasklet started after the restart what
      // to resume.
      int saveOperation = ChangeMgmtInfo.SS_INSTALL;
      if(REMOVE == operation)
        saveOperation = ChangeMgmtInfo.SS_REMOVE;

      cmInfo.setSstepOperation(saveOperation);
      cmInfo.setMultiPass(myUU.isApplyOrRejectMultiPass());

      RestartManager rm = RestartManager.getRestartManager();

      // The restart tasklet is registered before performShutdown is called. Registering it
      // afterwards could mean it is never scheduled.
      rm.addPostInit(RESTART_CLASS);

      // Shut down for multi-pass
      myUU.performShutdown();

    } // end if(  !(3 == status)

    // Send the final report to the progress panel
    reportListener.completeReport(rpt);

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclTasklet.operationCompleted()");
  }

  // --------------------------------------------------------------------------
  // update the progress panel
  // --------------------------------------------------------------------------
  public void operationProgressing(SingleStepEvent e) {
    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.operationProgressing()");

    reportListener.intermediateReport(new StepReport(null,e.getMessage()));
    // A duration report is sent only for a positive duration, so a zero leaves the progress
    // estimate as it was.
    if(e.getDuration() > 0)
      reportListener.intermediateReport(new DurationReport(null,e.getDuration()));

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclTasklet.operationProgressing()");
  }

  // Progress Ended Listener method
  public void progressEnded(String id) {
    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclTasklet.progressEnded()");

    // Callback to indicate that the user has acknowledged the progress
    // panel (ie, the OK button was clicked)
    synchronized(progressGate) {

      progressDismissed = true;
      Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.progressEnded() - entering notifyAll()" );
      progressGate.notifyAll();
      Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclTasklet.progressEnded() - leaving notifyAll()" );

    }

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclTasklet.progressEnded()");
  }

  // ProgressCancelListener method
  synchronized public void progressCanceled(String id) {
      Trace.trace(TRACE_MASKT, "<> ConsoleSingleStepMclTasklet.progressCanceled()");
    
      progressCanceled = true;
    }
  
  /**
    * Returns whether it is desired or not that the busy GIF is animated.
    * This allows the object implementing this interface to dynamically determine
    * when the busy GIF should be animated.  Note that for some operations, such as
    * retrieving local vpd, we really do not want the busy GIF to show.  For other 
    * operations, such as rebooting the system, we would want to cause the busy GIF
    * to animate.  Returning true for this method will cause the controlling entity
    * to start animating the busy GIF while returning false will cause the controlling
    * entity to stop the busy GIF from animating.  Note that if false is returned the
    * controlling entity will be forced into the off (ie. non-animated) state.
    *
    *  @return boolean TRUE if it is desired that the busy GIF be displayed and animated
    *                  FALSE otherwise
    *
    */
    public boolean isBusyDesired() {
      
      Trace.trace(TRACE_MASKT, "<> ConsoleSingleStepMclTasklet.isBusyDesired() - "+isBusyDesiredForMediaOperations);
      return isBusyDesiredForMediaOperations;
      
    } // end public boolean isBusyDesired()

   /**
    * Returns the busy message for this entity.  This allows a
    * controlling entity to dynamically determine the text string that
    * is associated with the busy GIF.  If this message has not been set
    * or if it is an empty string, then this entity has not dynamically
    * determined the text string and the controlling entity is free to use a
    * pre-defined string.
    *
    *  @return LocalizableText element contain the localized message
    *          text corresponding to the current busy state of this
    *          object.
    */
    public LocalizableText getBusyMessage() {

      Trace.trace(TRACE_MASKT, "<> ConsoleSingleStepMclTasklet.getBusyMessage() -  returning ["+busyMessage+"]");
      return busyMessage;
      
    } // end public LocalizableText getBusyMessage()

   /**
    * This method allows the object implementing this interface to be added to the 
    * controlling PanelTasklet's list of busy objects.  The controlling PanelTasklet
    * handles adding and removing the busy object from the busy list.  This allows for
    * encapsulation of the specific implentors of this interface as an object 
    * under control of its
    * containing class but with ability to become a part of its invoking tasklet's
    * add and remove of busy objects to the overall panel.
    *
    *  @return PanelTasklet which is the parent tasklet for the invoked object,
    *   null if the object does not want to be under the direct control of its
    *   parent tasklet.
    *
    */
    public PanelTasklet getPanelTasklet() {
      Trace.trace(TRACE_MASKT, "<> ConsoleSingleStepMclTasklet.getPanelTasklet() -  returning ourself");
      // Returning this puts the busy state under this tasklet's own busy list.
      return this;
    } // end public PanelTasklet getPanelTasklet()
	  
    
} // end class ConsoleSingleStepMclTasklet
