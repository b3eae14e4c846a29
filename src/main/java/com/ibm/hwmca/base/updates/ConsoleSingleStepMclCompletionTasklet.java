package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/** This tasklet shows a progress panel telling the user that the single step
 * MCL has completed, waits until the user dismisses it and then terminates.
 */
public class ConsoleSingleStepMclCompletionTasklet extends HwmcaPanelTasklet
 implements UpdatesErrorIds,
              ProgressEndedListener {


  /** Trace masks.
   */
  private static final String TRACE_MASKT = "XMCLCSCT";
  private static final String TRACE_MASKF = "XMCLCSCF";
  private static final String TRACE_MASKD = "XMCLCSCD";

  /** The name of this class. For internal use only.
   * This should be defined in each code file as needed.
   */
  private static final String CLASS_NAME = "ConsoleSingleStepMclCompletionTasklet";

  /**
   * The id of the progress panel.
   */
  private static final String PROGRESS_PANEL_ID = CLASS_NAME;

  /**
   * This application's logging object.
   */
  private static FrameworkClassLogInfo logInfo
      = new FrameworkClassLogInfo(
          (byte) 2,
          "CSSMcomplete");


  /** boolean indicating if the progress panel has been dismissed
   */
  private boolean progressDismissed = false;
 

  /** The default constructor for this application.
   */
  public ConsoleSingleStepMclCompletionTasklet() {
    super();
    Trace.trace(TRACE_MASKT, "<> ConsoleSingleStepMclCompletionTasklet.()");
  } // ConsoleSingleStepMclCompletionTasklet()

  /** This method logs the given @Throwable@.
   * This method is called by the Framework when it encounters a @Throwable@
   * object that needs to be documented in the log file.
   *
   * @param throwable     The @Throwable@ to log.
   */
  public void logException(Throwable throwable) {
    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclCompletionTasklet.logException()");

    FrameworkLog fwLog =
      new FrameworkLog(ConsoleSingleStepMclCompletionTasklet.logInfo,
                       (short) -6862, throwable);
    fwLog.log(); // LogEntry

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclCompletionTasklet.logException()");
  } // logException(Throwable)

  /**
   * Service this request.
   * @param request The request.
   * @param response The response.
   * @throws TaskletException If an error is detected.
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException {

    Trace.trace(TRACE_MASKT, "-> " + CLASS_NAME + ".service()");
    // Only the initial request shows the panel, and that call blocks until the user dismisses it.
    if (request.isInitialRequest()) {

      LocalizableText progMessage = new LocalizableText(
          "com/ibm/hwmca/base/res/text",
          "updates.ssm.progress.completed");

      doProgressPanel(progMessage);

    } // initial request
    
    // Every request terminates the tasklet; the initial one does so only after the panel has been
    // dismissed.
    response.terminate();
  
    Trace.trace(TRACE_MASKT, "<- " + CLASS_NAME + ".service()");
  } // service(PanelTaskletRequest, PanelTasletResponse)


  /** This method initiates the progress panel and blocks until it is dismissed by the user.
   *  
   * @param initialText The initial text to be displayed in the progress dialog while waiting for the completion of the single step mcl
   */
  private void doProgressPanel(LocalizableText initialText){
    Trace.trace(TRACE_MASKT, "-> " + CLASS_NAME + ".doProgressPanel()");
    PanelTaskletProgressListener progListener = new PanelTaskletProgressListener(this);
    LocalizableText progTitle = new LocalizableText("com/ibm/hwmca/base/res/text",
    "updates.ssm.progress.restart.name");
    // A single empty ProgressData entry serves as the target list.
    ProgressData[] noTargets = {new ProgressData() };
    
    // The same PROGRESS_PANEL_ID goes into both the start and end events so they refer to one
    // panel.
    ProgressStartEvent startEvent =  new ProgressStartEvent(progTitle, noTargets, 
                                                            0L, 
                                                            initialText, PROGRESS_PANEL_ID, null, this); 
    
    // The panel is started and ended at once; no work is tracked, it only shows the completion
    // text.
    synchronized(this) {
      progressDismissed = false;
    }
    progListener.startProgress(startEvent);
    
    // Now close the progress window
    progListener.endProgress(new ProgressEndEvent(PROGRESS_PANEL_ID));
    
    // Now wait for the end of the progress dialog, as signalled by the progressEnded method
    synchronized(this) {
      // A loop rather than a single wait, because wait() can return without a notify and only
      // progressEnded sets the flag.
      while (!progressDismissed){
        try {
          Trace.trace(TRACE_MASKT, "   " + CLASS_NAME + ".doProgressPanel() - entering wait()");
          // Interrupts are swallowed and the loop waits again, so only progressEnded can release
          // this thread.
          wait();
          Trace.trace(TRACE_MASKT, "   " + CLASS_NAME + ".doProgressPanel() - leaving wait()");
        } catch (InterruptedException e) {
          // Do nothing
        }
      }
    }
    Trace.trace(TRACE_MASKT, "   " + CLASS_NAME + ".doProgressPanel() - progress window has been dismissed");
    Trace.trace(TRACE_MASKT, "<- " + CLASS_NAME + ".doProgressPanel()");
    
  } // doProgressPanel(LocalizableText)

  /** This method is called when the progress window is dismissed, to unblock the wait() so the main message loop can continue
   *  
   * @param id the id of the progress panel that was dismissed
   */
  public void progressEnded(String id) {
    // The id is not checked; any progressEnded call releases the wait in doProgressPanel.
    Trace.trace(TRACE_MASKT, "-> " + CLASS_NAME + ".progressEnded()");
    synchronized(this) {
      // The flag is set and notified under the same lock that doProgressPanel waits on.
      progressDismissed = true;
      notifyAll();
    }
    Trace.trace(TRACE_MASKT, "<- " + CLASS_NAME + ".progressEnded()");
    
  }

} // class ConsoleSingleStepMclCompletionTasklet
