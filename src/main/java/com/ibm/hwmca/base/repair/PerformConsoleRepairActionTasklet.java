package com.ibm.hwmca.base.repair;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUID;
import com.ibm.hwmca.xfw.repair.panel.InitialPanelHandler;
import com.ibm.hwmca.xfw.repair.utils.XRVLog;

import java.util.HashMap;
import java.util.Map;

/** Tasklet to perform console repair action.  The task will verify 
    no other instance is running, then if
    one isn't it will run. */
public class PerformConsoleRepairActionTasklet extends SynchronousPanelTasklet {

   private final static String TRACE_MASKT = "XRVBASET";
   private final static String TRACE_MASKF = "XRVBASEF";
   private final static String TRACE_MASKD = "XRVBASED";

   /**
    * These statics are shared by every tasklet instance in the JVM. That sharing is what lets a
    * second launch see that one is already running.
    */
   private static boolean perfConsRunning = false;
   private static UUID activeId = null;
   private boolean activeInstance = false;
   /**
    * Guards the check-and-set of perfConsRunning, so two tasklets starting together cannot both
    * become active.
    */
   private static Object lockObject = new Object();

   /** Create a new PerformConsoleRepairActionTasklet object */
   public PerformConsoleRepairActionTasklet() {
      Trace.trace(TRACE_MASKT,"<> PerformConsoleRepairActionTasklet ctor");
   }

   /** The main business logic of the tasklet */
   public void businessLogic() {

      Trace.trace(TRACE_MASKT,"-> PerformConsoleRepairActionTasklet.businessLogic");
      
      //
      //  check to see if another instance is running; if not, this one becomes the active instance
      //
      synchronized (lockObject) {
	 if (!perfConsRunning) {
	    activeInstance = true;
	    perfConsRunning = true;
	    // Records which user context owns the running instance, so a later launch can tell whether
	    // the same user started it.
	    activeId = UserContext.getCurrentUserContext().getID();
	 } 
      }

      if (!activeInstance) {

         Trace.trace(TRACE_MASKF,"PerformConsoleRepairActionTasklet.businessLogic; ERROR - instance already active");

	 // A second launch from the same user ID shows no dialog and goes straight to terminate. Only
	 // a different user is told that the task is busy.
	 if (!activeId.equals( UserContext.getCurrentUserContext().getID())) {
	    try {
	       showMessageBox(false,
			      new LocalizableText("com.ibm.hwmca.base.res.message", "perfcons.title.error"),
			      new MessageText[] { new MessageText("com.ibm.hwmca.base.res.message", "XRV00004")},
			      "XRV00004", MsgType.INFORMATION_MESSAGE, new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
	    } catch (TaskletException te) {
	       // If the dialog cannot be shown, the failure is only traced and the tasklet still
	       // terminates.
	       Trace.trace(TRACE_MASKF,"PerformConsoleRepairActionTasklet.businessLogic; exception displaying ERROR dialog[" + te + "]");
	    } 
	 }
      } else {

         try {
	    // Pass this tasklet to the panel handler as the display handle
	    Map userData = new HashMap();
	    // The panel handler finds this tasklet under the DISPLAY_HANDLE key.
	    userData.put("DISPLAY_HANDLE", this);
	    InitialPanelHandler iph = new InitialPanelHandler(this);
	    iph.display(userData);
	    
	 } catch (Exception e) {
            Trace.trace(TRACE_MASKT,"PerformConsoleRepairActionTasklet.businessLogic: " + e);
	    logException(e);
         } finally {
            // Only the active instance reaches this block, and it clears the flag even if display
            // throws, so the next launch can run.
            Trace.trace(TRACE_MASKT,"PerformConsoleRepairActionTasklet.businessLogic: finally run");
            synchronized (lockObject) {
               activeInstance = false;
               perfConsRunning = false;
            }
         }
      }
      Trace.trace(TRACE_MASKT,"<- PerformConsoleRepairActionTasklet.businessLogic");
      // Call terminate to complete tasklet processing
      terminate(false);
   }

   /**
    * Traces the exception and writes it to the repair log.
    *
    * @param throwable Object caught that caused the event.
    */
   public void logException(java.lang.Throwable throwable) {
      Trace.trace(TRACE_MASKT,"<> PerformConsoleRepairActionTasklet.logException; throwable["+throwable+"]");
      Trace.trace(TRACE_MASKT,throwable);
      // HException and its subclasses, including RestoreException, go to the repair log with a
      // different code than other throwables.
      if (throwable instanceof HException) {
         XRVLog.logit((short)3, throwable);
      } else {
         XRVLog.logit((short)4, throwable);
      }
      
   }
}
