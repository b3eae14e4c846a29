/*
 * Runs the Rebuild VPD task behind its panel. On the first request it asks the user to confirm. On
 * OK it shows a busy dialog, calls VpdTasks.rebuildVpd, removes the dialog and reports success or
 * failure in a second message box, then terminates. Any other button, and any request after the
 * first, ends the tasklet without rebuilding. Unexpected exceptions are traced, printed, logged
 * under id 30979 and rethrown as TaskletException. logException logs under 30978, so its entries
 * can be told apart from those of service.
 */
package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class RebuildVpdTasklet  extends PanelTasklet implements VpdErrorIds, CommonMsgInterface
{

   /*******************************************************************************************************
    * Trace mask for traces in this tasklet
    *******************************************************************************************************/
   private static final String TRACE_MASKT = "HCONRVTT";
   private static final String TRACE_MASKF = "HCONRVTF";
   private static final String TRACE_MASKD = "HCONRVTD";
   /** The <code>FrameworkClassLogInfo</code> for this class.*/
   private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 97, "RebuildVpdTasklet");

   /*******************************************************************************************************
    * Tasklet thread code. This tasklet handles requests from the Rebuild VPD panel objects and            *
    * implements the rebuild VPD process.                                                                  *
    *******************************************************************************************************/
   public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
      throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "-> RebuildVpdTasklet.service()");
      LocalizableText buttonPressed = null;

      try {
         // Only the initial request drives the confirm-and-rebuild flow; a later request goes
         // straight to terminate.
         if (taskletRequest.isInitialRequest())
         {

            //Display are you sure message:
            // Message id = RVPD8001
            // Message text = RVPDCONF
            BaseMessageTitle title = new BaseMessageTitle("RVPD8001");
            // This single-element array is reused: index 0 starts as the confirmation text and is
            // later replaced by RVPDGOOD or RVPDPROB, so the same array feeds the result box.
            BaseMessageText[] messageText = new BaseMessageText[1];
            messageText[0] = new BaseMessageText("RVPDCONF");
            LocalizableText[] options = { CommonMsgInterface.OK_BUTTON, CommonMsgInterface.CANCEL_BUTTON,
                  CommonMsgInterface.HELP_BUTTON };

            // The returned button is compared only with OK_BUTTON, so Cancel, Help or closing the
            // box all take the else branch and terminate without a rebuild.
            buttonPressed = showMessageBox(false, title, messageText, messageText[0].getMsgId(), messageText[0].getMsgType(), options);


            //check if they pressed ok...
            if (buttonPressed.equals(CommonMsgInterface.OK_BUTTON))
            {
               // The busy dialog stays up for the whole rebuild and is removed at
               // destroyBusyDialog after either outcome, because the HException catch below falls
               // through to it. Any other exception type skips that call and goes to the outer
               // handler.
               showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(), "vpd.rebuild.busy.title"),
                              new LocalizableText(BaseTextBundle.getBundleName(), "vpd.rebuild.busy.text"));

               try
               {
                  // A new VpdTasks is made for each run. rebuildVpd reports failure only by
                  // throwing HException; a normal return is taken as success.
                  VpdTasks vpdTasks = new VpdTasks();
                  vpdTasks.rebuildVpd();

                  // if no exception, we got here, so it completed OK!
                  // Display message - Rebuild VPD Completed Successfully!
                  // Message text = RVPDGOOD
                  Trace.trace(TRACE_MASKF, "Display message 'Rebuild VPD successful Completion'");
                  messageText[0] = new BaseMessageText("RVPDGOOD");

               }
               catch (HException  hExc)
               {
                  // Display message - Rebuild VPD Failed!
                  // Message text = RVPDPROB
                  Trace.trace(TRACE_MASKF, "Display message 'Rebuild VPD failed'");
                  // The HException is swallowed here: the failure is shown to the user as RVPDPROB
                  // and is not logged or rethrown by this tasklet.
                  messageText[0] = new BaseMessageText("RVPDPROB");
               }

               destroyBusyDialog();

               // The result box offers only OK, so its return value is ignored and the task ends
               // right after it.
               LocalizableText[] msgOptions = { CommonMsgInterface.OK_BUTTON };

               // Message id = RVPD8002
               title = new BaseMessageTitle("RVPD8002");
               showMessageBox(false, title, messageText, messageText[0].getMsgId(), messageText[0].getMsgType(), msgOptions);
               // Terminates after the user dismisses the result, whether the rebuild succeeded or
               // failed.
               taskletResponse.terminate();
            } //button OK
            else
            {
               taskletResponse.terminate();
            }
         }//end if intial request
         else
         {
            taskletResponse.terminate();
         }
      }//end try

      catch (Exception e)
      {
         // unexpected exceptions are logged, then re-thrown to the framework
         Trace.trace(TRACE_MASKF, "Exception during service: "+e);
         // Besides the framework log, the stack trace is printed to standard error.
         e.printStackTrace();
         new FrameworkLog(logInfo, (short) 30979, e).log();
         // A TaskletException is rethrown unchanged so it is not wrapped twice; any other
         // exception is wrapped so service only throws its declared type.
         if( e instanceof TaskletException )
         {
            throw (TaskletException)e;
         }
         else
         {
            throw new TaskletException(e);
         }
      }
      // The exit trace is reached only when no exception escaped the try block.
      Trace.trace(TRACE_MASKT, "<- RebuildVpdTasklet.service()");
   } // end service

   public void logException(Throwable throwable)
   {
       Trace.trace(TRACE_MASKT, "-> RebuildVpdTasklet.logException()");
       new FrameworkLog(logInfo, (short) 30978, throwable).log();
       Trace.trace(TRACE_MASKT, "<- RebuildVpdTasklet.logException()");
   }

}
