/*
 * Runs the authorize-internal-code-change task from panel display to completion. On the first
 * request it reads the current updating-disabled state from BaseTower, seeds the bean and shows
 * the panel. Later requests from the bean either terminate, do nothing, or, on Save, dispose the
 * panel and start a daemon ExecuteSave thread. While holding the tasklet's monitor, that thread
 * writes a system event, opens a progress window, pauses, applies the change, ends the progress,
 * and waits until progressEnded clears waitOnInProgressOkButton. It then posts Terminate back to
 * service, which ends the tasklet; explicit termination keeps the tasklet alive until then.
 */
package com.ibm.hwmca.base.authcode;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.Translator;
import com.ibm.ui.framework.TaskActionEvent;

public class AuthInternalCodeChangeTasklet extends HwmcaPanelTasklet
   implements ProgressEndedListener,
   AuthInternalCodeChangeErrorIds
{
   // ---------------------------------------------------------------------
   // Trace statics
   // ---------------------------------------------------------------------
   private static final String TRACE_MASKT = "XMCMACMT";
   private static final String TRACE_MASKF = "XMCMACMF";
   private static final String TRACE_MASKD = "XMCMACMD";   

   // ---------------------------------------------------------------------
   // AUIML IDs for the resource file.
   // ---------------------------------------------------------------------
   private static final String AUIML_FILE_NAME = 
      "com.ibm.hwmca.base.authcode.res.AuthInternalCodeChangeRes"; 
   /**
    * Used both as the bean's name and as the panel id for replace and dispose, so all three must
    * match.
    */
   private static final String AUTHCODE_PANEL = 
      "AuthInternalCodeChangePanel";

   // ----------------------------------
   // Processing data
   // ----------------------------------
   private Boolean disableRequest;
   /**
    * Set by the save thread before it ends the progress and cleared by progressEnded. It is read
    * and written only while holding the tasklet's monitor.
    */
   private boolean waitOnInProgressOkButton;
   
   // ----------------------------------
   // Task parameters.
   // ----------------------------------
   private LocalizableText taskName;

   // ----------------------------------------------------------------------
   // Constructor
   // ----------------------------------------------------------------------
   public AuthInternalCodeChangeTasklet()
   {
      Trace.trace(TRACE_MASKT, "<> AuthInternalCodeChangeTasklet() constructor");      
   }
   
   // ******************************************************************************
   // -----------------------------
   // Tasklet service method.
   // -----------------------------
   // ******************************************************************************
   public void service(PanelTaskletRequest taskletRequest,
					   PanelTaskletResponse taskletResponse)
	  throws TaskletException 
   {      
      Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeTasklet.service()");
    	
      try
      {
    	 // The first request builds and shows the panel; the other branches handle requests posted
    	 // by the bean, by the framework on dispose or cancel, and by the save thread.
    	 if(taskletRequest.isInitialRequest()) 
    	 {
    	    // Set tasklet so it does not terminate while waiting for the 
			// progress event to post its request back to the tasklet.
    	    setExplicitTerminate(true);
	     	      
	        AuthInternalCodeChangeBean authInternalCodeChangeBean =
		       new AuthInternalCodeChangeBean (AUTHCODE_PANEL);

	        Task task = getTask();
	        // Kept in a field for the save thread, which uses its key as the progress id and
	        // passes it to the progress start event.
	        taskName = task.getUIInfo().getUnlocalizedName();
	        boolean hmcDisabled;
	        // This current state becomes the toggle's starting value through the bean's prepare,
	        // so an unchanged panel reflects the live setting.
	        hmcDisabled = BaseTower.getBaseTower().isUpdatingDisabled();
	        authInternalCodeChangeBean.setInitialAuthorizeDisabled(hmcDisabled);
	        
	        taskletResponse.replace(AUIML_FILE_NAME, 
	                			AUTHCODE_PANEL,
	                        	authInternalCodeChangeBean); 
    	 }
    	 else if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) 
    	 {    	 
           // A disposed or canceled panel ends the task at once, without saving.
           taskletResponse.terminate();
         }    	 
         else if (taskletRequest.getData("Terminate") == null) 
         {
       	 // Requests without Terminate come from the bean and carry the originating
       	 // TaskActionEvent. Requests with Terminate come from the bean's error path or the save
       	 // thread, and they fall to the final else.
       	 TaskActionEvent event =
		        (TaskActionEvent)taskletRequest.getData("event");
       	 
       	 Trace.trace(TRACE_MASKF, "event is: " + event.getElementName());
       	       	 
       	 if (event.getElementName().equals("SaveButton"))
		   {
		      Trace.trace(TRACE_MASKF, "Tasklet Save Button processing");
		   
	          // Stored in a field because the save thread reads it later; the bean's Save path
	          // always puts this key in the request.
	          disableRequest =
		          (Boolean) taskletRequest.getData("RequestDisable");
		   
	          // dispose of this panel because this method does not yield control
	          taskletResponse.dispose(AUTHCODE_PANEL);
	          // A separate thread lets service return while the save work and the wait for the
	          // progress window carry on.
	          ExecuteSave executeSave = new ExecuteSave();
	          Thread executeSaveThread = new Thread(executeSave);
	          // Marked as a daemon, so this thread does not by itself keep the JVM running.
	          executeSaveThread.setDaemon(true);
	          executeSaveThread.setName("authcodeExecuteSaveThread");
           	 executeSaveThread.start();
		   }
		   else {
		      if (event.getElementName().equals("CancelButton"))
           {
              Trace.trace(TRACE_MASKF, "doing a cancel (terminate) on only panel");
              taskletResponse.terminate();
           }
           else
           {
		         Trace.trace(TRACE_MASKF, "doing a no action");
	             // Any element name other than SaveButton or CancelButton leaves the tasklet as it
	             // is.
	             taskletResponse.noAction();
           }
         }
      }
      else
      {
	     Trace.trace(TRACE_MASKF, "Tasklet terminate() after function performed");
         // Reached for Terminate requests, including the one ExecuteSave posts when it finishes.
         taskletResponse.terminate();
      }
   }
   catch (Exception e)
   {
	   Trace.trace(TRACE_MASKF,
   		           "Exception during AuthInternalCodeChangeTasklet.service(): " + 
   		           e);

	   Trace.trace(TRACE_MASKF, "The Stack Trace is as follows:");
       Trace.trace(TRACE_MASKF, e);
       Trace.trace(TRACE_MASKF, "End of Stack Trace"); 

	    // we need to get this on the operation log
	   if(e instanceof TaskletException)
	   {
	      // Already the declared type, so it is rethrown as is.
	      throw (TaskletException)e;
	   } 
	   else   // if not expected, wrap it and throw TaskletException
   	   {
	   	  // Other exceptions are wrapped, so service only ever throws TaskletException, as its
	   	  // signature requires.
	   	  throw new TaskletException(e);
	   }
   }
      
   Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeTasklet.service()");
 }
   
   // ---------------------------------
   // Tasklet log exception method.
   // ---------------------------------
   public void logException(Throwable throwable)
   {
      Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeTasklet.logException()");
      Trace.trace(TRACE_MASKT, "processing exception: " + throwable);
      // Uses the tasklet main error id, which keeps these entries apart from the app's and the
      // bean's in the log.
      new FrameworkLog(LOGINFO, AUTHCODE_TASKLET_MAIN_ERROR, throwable).log();
      Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeTasklet.logException()");
   }


   // ---------------------------------
   // Progress ended listener
   // ---------------------------------
   public void progressEnded(String id)
   {
      Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeTasklet.progressEnded()");      
      
      synchronized(this)
      {
	     // Changed under the monitor, then notifyAll wakes the save thread. That thread rechecks
	     // the flag, so a wakeup while the flag is still true only leads to another wait.
	     waitOnInProgressOkButton = false;
         this.notifyAll();
      }
      
      Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeTasklet.progressEnded()");
   }

   /**
    * Does the whole save while holding the tasklet's monitor. Its wait call releases the monitor
    * so that progressEnded can get in and signal it.
    */
   private class ExecuteSave implements Runnable 
   {
      public void run()
      {
         Trace.trace(TRACE_MASKF, "-> AuthInternalCodeChangeTasklet.ExecuteSave.run()");

         try
         {
            Trace.trace(TRACE_MASKF, "about to enter synchronized block in ExecuteSave.run()");
            // Holding the outer instance's monitor is required for the wait below, and it pairs
            // with the synchronized block in progressEnded.
            synchronized (AuthInternalCodeChangeTasklet.this)
            {
               // ---------------------------------------------
               // Write a system event.
               // ---------------------------------------------
               systemEvent();

               // ---------------------------------------------
               // Handle the processing for the save button.
               // ---------------------------------------------
	     
               AuthInternalCodeChangeUtil authInternalCodeChangeUtil = new AuthInternalCodeChangeUtil();
	     
               // The util supplies the entries the progress window lists.
               ProgressData progressData[] = authInternalCodeChangeUtil.getProgressData();
	       
               // The task name key is reused as the progress id, so the start event, the util's
               // execute and the end event all refer to the same progress.
               String progressId = new String (taskName.getKey());  

               PanelTaskletProgressListener progListener =
		          new PanelTaskletProgressListener(AuthInternalCodeChangeTasklet.this);

               long duration = 180;

               LocalizableText inProgressText =
		          new LocalizableText("com/ibm/hwmca/fw/res/common",
					  "progress.in_progress");

               // No cancel listener is given, so the user cannot cancel the progress. The tasklet,
               // which implements ProgressEndedListener, is passed last; its progressEnded
               // releases the wait below.
               ProgressStartEvent progressStartEvent =
		          new ProgressStartEvent(taskName, progressData, duration,
					      inProgressText, progressId,
					      (ProgressCancelListener)null,
					      AuthInternalCodeChangeTasklet.this);   
	     
               progListener.startProgress(progressStartEvent);

               // ---------------------------------------------
               // Pause before applying the change.
               // ---------------------------------------------
	        	 bdvSleep(8000);

               // ---------------------------------------------
               // Apply the authorize internal code change setting.
               // ---------------------------------------------
               authInternalCodeChangeUtil.execute (disableRequest,
						   progressId,
						   AuthInternalCodeChangeTasklet.this,
						   AuthInternalCodeChangeTasklet.this.presentationTaskParms);

               // ---------------------------------------------
               // End the progress and wait for the progressEnded signal
               // once the progress window is dismissed.
               // ---------------------------------------------
            	waitOnInProgressOkButton = true;
	            // The flag is set before endProgress, so even an immediate progressEnded is not
	            // missed. It cannot clear the flag early, because this thread holds the monitor
	            // until it calls wait.
	            progListener.endProgress(new ProgressEndEvent(progressId));
	           
	            // ---------------------------------------------------------------
	            // Wait loop
	            // ---------------------------------------------------------------
	            while (waitOnInProgressOkButton)
	            {
                  try
	              	{
	              	   Trace.trace(TRACE_MASKF, "wait on In Progress window to be dismissed");
		      		   // Releases the monitor while waiting. An InterruptedException is caught and
		      		   // ignored, and the loop waits again as long as the flag is still true.
		      		   AuthInternalCodeChangeTasklet.this.wait();
		      		   Trace.trace(TRACE_MASKF, "wait on In Progress window signal received");
	              	}
				    catch(InterruptedException exc)
				    {
				    }
	            }
            }
         }
         catch (Exception e)
         {
	       Trace.trace(TRACE_MASKF,
			           "AuthInternalCodeChangeTasklet.ExecuteSave.run() Exception = " + e);

    	   Trace.trace(TRACE_MASKF, "The Stack Trace is as follows:");
           Trace.trace(TRACE_MASKF, e);
           Trace.trace(TRACE_MASKF, "End of Stack Trace"); 

           // Wrapped in HException for the log call; after logging, control still falls through to
           // post Terminate.
           HException hException = new HException(e);
           new FrameworkLog(LOGINFO, 
        		    AUTHCODE_TASKLET_SAVE_EXCEPTION_ERR,
					hException).log();
         } 

         try
         {
            PanelTaskletRequest panelRequest =
		         new PanelTaskletRequest();

            // Posted after both success and failure, so service gets Terminate and ends a tasklet
            // that explicit termination would otherwise keep alive.
            panelRequest.setData("Terminate",Boolean.TRUE);
            Trace.trace(TRACE_MASKD, "about to postRequest() for Terminate");
            postRequest(null, panelRequest);
         }
         catch (TaskletException te)
         {
            Trace.trace(TRACE_MASKF,
		           "postRequest() Exception during AuthInternalCodeChangeTasklet.ExecuteSave.run(): " + 
		            te);

            Trace.trace(TRACE_MASKF, "The Stack Trace is as follows:");
            Trace.trace(TRACE_MASKF, te);
            Trace.trace(TRACE_MASKF, "End of Stack Trace"); 

            // we need to get this on the operation log
            HException hException = new HException(te);
            new FrameworkLog(LOGINFO, 
        		     AUTHCODE_TASKLET_SAVE_POST_REQUEST_ERR,
					 hException).log();
            // If the Terminate request cannot be posted, the tasklet is ended directly instead.
            abnormalTerminate();
         }

         Trace.trace(TRACE_MASKF, "<- AuthInternalCodeChangeTasklet.ExecuteSave.run()");
      }
         
      /**
       * Fills a six-entry substitution array for the FrameworkEventText below and logs it under
       * the AUTHCODE event name. An HException is logged and swallowed, so the save goes on
       * without the event.
       */
      public void systemEvent()
      {
         Trace.trace(TRACE_MASKF, "-> AuthInternalCodeChangeTasklet.ExecuteSave.systemEvent()");

         try
         {
            // ---------------------------------------------------
            // Update the MCA event log.
            // ---------------------------------------------------
            String [] substitution = new String [6];
            String action = null;

            // Unboxes the disableRequest field; the enable or disable text picked here becomes
            // substitution slot 0.
            if (disableRequest)
            {
               LocalizableText localizableText =
		          new LocalizableText(BaseTextBundle.getBundleName(),
					  "aicc.disable.text");
               action = localizableText.toString();
            }
            else {
               LocalizableText localizableText =
		          new LocalizableText(BaseTextBundle.getBundleName(),
					  "aicc.enable.text");
               action = localizableText.toString();
            }

            substitution[0] = action;

    	    String tempString = new String();
    	    SimServer simServer = SimServer.getSimServer();
    	    byte [] hmcNau = simServer.readSim(7);
    	    // The raw bytes are converted with Translator.fromAsciiz and then trimmed, and the
    	    // same hmcNau string fills both slot 1 and slot 4.
    	    tempString = Translator.fromAsciiz(hmcNau);
    	    substitution[1] = substitution[4] = tempString.trim();

    	    byte [] hmcNetid = simServer.readSim(6);
    	    tempString = Translator.fromAsciiz(hmcNetid);
    	    // The hmcNetid string likewise fills both slot 2 and slot 5.
    	    substitution[2] = substitution[5] = tempString.trim();

    	    UserContext userContext = UserContext.getCurrentUserContext();
	        // Slot 3 wraps the current user id, so user id op1 gives HMC(op1).
	        substitution[3] = "HMC(" + (userContext.getUserid() + ")");

            // EVT_ID Code
            FrameworkEventText frameworkEventText =
		         new FrameworkEventText((short) 865, substitution);

            // Event name
            String eventName = "AUTHCODE";
            SystemEventLog systemEventLog = new SystemEventLog(frameworkEventText,
				                                               eventName);

            systemEventLog.log();
         }
         catch (HException hException)
         {
            Trace.trace(TRACE_MASKF,
		               "Exception occurred in AuthInternalCodeChangeTasklet.ExecuteSave.systemEvent().");

            new FrameworkLog(LOGINFO, 
		    	        AUTHCODE_TASKLET_SAVE_SYSEVT_ERR,
			    	    hException).log();
         } 

         Trace.trace(TRACE_MASKF, "<- AuthInternalCodeChangeTasklet.ExecuteSave.systemEvent()");
      } 
   } 
 
   /**
    * Sleeps for at least the given time even when interrupted: each pass subtracts the time
    * actually elapsed and sleeps the remainder. For example, 8000 ms interrupted after 3000 ms
    * leaves 5000 ms for the next pass, and zero or a negative value returns at once.
    */
   public static void bdvSleep(int milliseconds) 
   {
      Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeTasklet.bdvSleep()");
      long loopStartTime; 

      while(milliseconds > 0) 
      {
         loopStartTime = System.currentTimeMillis(); 

         try 
         {
            Thread.currentThread().sleep(milliseconds);
         } 
         catch(InterruptedException e) {} 

         milliseconds -= (System.currentTimeMillis() - loopStartTime); 
      }
      
      Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeTasklet.bdvSleep()");
   }
}
