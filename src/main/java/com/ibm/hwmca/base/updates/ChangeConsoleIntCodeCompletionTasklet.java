package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageTitle;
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

/**
 * This asynchronous tasklet invokes a progress window in order to inform the user
 * as to the function the console has performed after console internal code
 * has been changed and the console has restarted.
 *
 * Two notable features to this implementation of a tasklet are:
 * (1) this tasklet is only able to run asynchronously because of the
 * need for another thread to handle when the user dismisses the
 * progress window
 * (2) it uses the PanelTaskletProgressListener class for the progress
 * notification
 *
 * @see ChangeConsoleIntCodeRestartTasklet
 * @see PanelTaskletProgressListener
 * @see ProgressEndedListener
 *
 * Invocation: this tasklet is started as a local asynchronous task by
 *             the thread that <code>ChangeConsoleIntCodeRestartTasklet</code>
 *             launches once a local user has logged on
 * Input: only the <code>ChangeMgmtInfo</code> is expected therein
 * Output: only the <code>ChangeMgmtInfo</code> is expected therein
 *
 * @see ChangeMgmtInfo
 *
 * The following trace masks are defined in this class:<br>
 *      <br>*   XMCLCCCT - complete<br>
 *      <br>*   XMCLCCCF - flow<br>
 *      <br>*   XMCLCCCD - detail<br>
 *
 */
public class ChangeConsoleIntCodeCompletionTasklet 
       extends HwmcaPanelTasklet
       implements UpdatesErrorIds,
                  ProgressEndedListener {

   /*-- obtain the appropriate trace variable and define the trace masks --*/
   private static final String TRACE_MASKT = "XMCLCCCT";
   private static final String TRACE_MASKF = "XMCLCCCF";
   private static final String TRACE_MASKD = "XMCLCCCD";

   /*-- define the class name --*/
   private static final String CLASS_NAME = 
      "ChangeConsoleIntCodeCompletionTasklet";

   /*-- define the unique progress panel ID --*/
   private static final String PROGRESS_PANEL_ID =
      "ChangeConsoleIntCodeCompletionTasklet";

   /*-- create and initialize an indicator of the progress window being
        dismissed --*/
   private boolean progressDismissed = false;

   /*-- create a logging object --*/
   private static FrameworkClassLogInfo logInfo =
      new FrameworkClassLogInfo((byte)2,
                                "CCICcomplete");

   /**
    * Constructor for ChangeConsoleIntCodeCompletionTasklet.
    */
   public ChangeConsoleIntCodeCompletionTasklet() {

      /*-- trace this class and method --*/
      Trace.trace(ChangeConsoleIntCodeCompletionTasklet.TRACE_MASKT,
        "<> " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
        ".()");
   }

   /**
    * logException
    *  
    * This method logs an exception upon occurrence of it in the
    * <code>service()</code> method.
    *
    * Note: The instantiation of the <code>FrameworkLog</code> object
    *       is as follows:
    *       <br>*   the first argument is the previously instantiated
    *               <code>FrameworkClassLogInfo</code> object
    *       <br>*   the second argument is the log id of this class
    *       <br>*   the third argument is the throwable argument of this method.
    *
    * @param <code>throwable</code> - the Throwable object representing
    *                                 the exception to log
    *
    */
   public void logException(Throwable throwable) {

      /*-- trace this class and method --*/
      Trace.trace(ChangeConsoleIntCodeCompletionTasklet.TRACE_MASKT,
        "-> " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
        ".logException()");

      /*-- log the exception --*/
      new FrameworkLog(ChangeConsoleIntCodeCompletionTasklet.logInfo,
         (short)-6878,
         throwable).log();

      /*-- trace this class and method --*/
      Trace.trace(ChangeConsoleIntCodeCompletionTasklet.TRACE_MASKT,
        "<- " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
        ".logException()");
   }

   /**
    * service
    *  
    * This method provides the logic necessary to run the tasklet.  The
    * progress panel is only presented during the initial request.
    * The last activate operation and the multipass flag are read from
    * the ChangeMgmtInfo object and reset, a message describing the
    * completed operation is built, and a progress panel is presented to
    * the user until the user dismisses it.  The task is then terminated.
    *
    * @param <code>taskletRequest</code> - the tasklet request object
    * @param <code>taskletResponse</code> - the tasklet response object
    * @throws <code>TaskletException</code> - thrown to indicate that a
    *         critical error has occurred.
    *
    */
   public void service(PanelTaskletRequest taskletRequest,
                       PanelTaskletResponse taskletResponse) throws TaskletException {

      /*-- trace this class and method --*/
      Trace.trace(ChangeConsoleIntCodeCompletionTasklet.TRACE_MASKT,
        "-> " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
        ".service()");

      /*-- only display the progress panel if this is the initial request --*/
      if (taskletRequest.isInitialRequest()) {

         /*-- get the change mgmt info object --*/
         ChangeMgmtInfo cmInfo = ChangeMgmtInfo.getChangeMgmtInfo();

         /*-- save the last activate operation and reinitialize it --*/
         int lastOp = cmInfo.getActivateOperation();
         // The operation is read before it is cleared. The message is then built from the value
         // left before the restart, and a later run of this tasklet finds ACT_NONE and shows the
         // "none" text.
         cmInfo.setActivateOperation(ChangeMgmtInfo.ACT_NONE);

         /*-- save the multipass flag and reinitialize it --*/
         boolean isMultiPass = cmInfo.isMultiPass();
         // Cleared like the operation, so the "more" wording is offered once per stored flag. The
         // saved copy still picks the message key below.
         cmInfo.setMultiPass(false);

         /*-- load the correct string for the top of the progress panel sub-data --*/
         String key = "updates.ccicr.subdata.none";
         // Only install and remove have their own text. ACT_NONE and any other value keep the
         // "none" key.
         if (ChangeMgmtInfo.ACT_INSTALL == lastOp)
            key = "updates.ccicr.subdata.install";
         else if (ChangeMgmtInfo.ACT_REMOVE == lastOp)
            key = "updates.ccicr.subdata.remove";

         /*-- create a resource object --*/
         LocalizableText subItem =
            new LocalizableText("com/ibm/hwmca/base/res/text",key);

         /*-- create a Localizable Text Object array with the sub-item --*/
         LocalizableText[] subData = {subItem};

         /*-- load the correct string for the message portion of the progress panel sub-data --*/
         key = "updates.ccicr.subdata.complete";
         // The multipass key replaces the plain completion key. Either key gets the operation text
         // from subData as its insert.
         if (isMultiPass)
            key = "updates.ccicr.subdata.complete.more";

         /*-- create the progress message --*/
         LocalizableText progMessage =
            new LocalizableText("com/ibm/hwmca/base/res/text",key,subData);

         /*-- call the doProgressPanel() method --*/
         doProgressPanel(progMessage);
      }

      /*-- set this task complete by invoking terminate() --*/
      taskletResponse.terminate();

      /*-- trace this class and method --*/
      Trace.trace(ChangeConsoleIntCodeCompletionTasklet.TRACE_MASKT,
        "<- " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
        ".service()");
   }

   /**
    * doProgressPanel
    *
    * This method builds the parameters required to display a progress
    * panel and waits, using wait()/notifyAll(), for the dismissal
    * of the progress panel.
    *
    * @param <code>initialText</code> - a <code>LocalizableText</code> object
    *        containing the localizable text displayed in the Sub-data area
    *        of the Progress panel
    */
   private void doProgressPanel(LocalizableText initialText) {

      /*-- trace this class and method --*/
      Trace.trace(ChangeConsoleIntCodeCompletionTasklet.TRACE_MASKT,
        "-> " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
        ".doProgressPanel()");

      /*-- instantiate the PanelTaskletProgressListener object --*/
      PanelTaskletProgressListener progListener =
         new PanelTaskletProgressListener(this);

      /*-- create the title --*/
      BaseMessageTitle progTitle = new BaseMessageTitle(
                                         "MCL8111");

      /*-- instantiate the progress data object --*/
      /*-- normally, you would add objects to this object,
           however, this is not the target of any tasks, hence,
           just instantiate the object --*/
      ProgressData[] targets = {new ProgressData()};

      /*-- instantiate the ProgressStartEvent object --*/
      ProgressStartEvent startEvent = new ProgressStartEvent(
         progTitle,                                /* the title */
         targets,                                  /* the progress data object */
         (long)0,                                  /* the timeout */
         initialText,                              /* the Sub-data area text */
         ChangeConsoleIntCodeCompletionTasklet.PROGRESS_PANEL_ID,
                                                   /* the Progress panel ID */
         null,                                     /* the Progress bar text */
         this);                                    /* the progress ended
                                                      listener */

      /*-- set the progressDismissed flag before the panel can be dismissed --*/
      synchronized (this) {
         progressDismissed = false;
      }

      /*-- call startProgress() --*/
      progListener.startProgress(startEvent);

      /*-- immediately end the progress; the panel stays until the user
           dismisses it --*/
      progListener.endProgress(new ProgressEndEvent(
                               ChangeConsoleIntCodeCompletionTasklet.
                                  PROGRESS_PANEL_ID));

      /*-- synchronize on this class instance --*/
      synchronized (this) {

         /*-- wait until this tasklet has been notified that the progress
              panel has been dismissed --*/
         while (!progressDismissed) {
            // Only progressEnded() ends this loop. An InterruptedException is caught and the loop
            // waits again, and a wakeup without the flag set also waits again, so this thread
            // stays here until the panel is dismissed.
            try {
               Trace.trace(TRACE_MASKT,
                  "   " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
                  ".doProgressPanel() - entering wait()");
               // wait() releases the lock on this object, which lets progressEnded() enter its
               // synchronized block and set the flag.
               wait();
               Trace.trace(TRACE_MASKT,
                  "   " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
                  ".doProgressPanel() - leaving wait()");
            }
            catch (InterruptedException exc) {
               // empty
            }
         }
      }

      /*-- trace the return from wait() --*/
      Trace.trace(TRACE_MASKT,
                  "   " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
                  ".doProgressPanel() - progress window has been dismissed");

      /*-- trace this class and method --*/
      Trace.trace(ChangeConsoleIntCodeCompletionTasklet.TRACE_MASKT,
        "<- " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
        ".doProgressPanel()");
   }

   /**
    * progressEnded
    * 
    * This
    * method is reponsible for setting the progressDismissed flag
    * and notifying all threads waiting on this object
    * that processing should continue.
    *
    */
   public void progressEnded(String id) {

      /*-- trace this class and method --*/
      Trace.trace(ChangeConsoleIntCodeCompletionTasklet.TRACE_MASKT,
        "-> " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
        ".progressEnded()");

      /*-- synchronize on this class and indicate that the progress window
           has been dismissed --*/
      synchronized (this) {
         // The flag is set under the same lock the waiter uses, before notifyAll(), so the woken
         // thread sees true when it re-checks the loop condition.
         progressDismissed = true;
         // notifyAll() wakes every thread waiting on this instance, and each one re-checks the
         // flag before leaving its loop.
         notifyAll();
      }

      /*-- trace this class and method --*/
      Trace.trace(ChangeConsoleIntCodeCompletionTasklet.TRACE_MASKT,
        "<- " + ChangeConsoleIntCodeCompletionTasklet.CLASS_NAME +
        ".progressEnded()");
   }

} // end ChangeConsoleIntCodeCompletionTasklet class
