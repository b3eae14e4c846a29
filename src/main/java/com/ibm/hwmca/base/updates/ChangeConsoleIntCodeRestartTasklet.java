package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.managed.BaseTaskKeys;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.logon.LogonEvent;
import com.ibm.hwmca.fw.logon.LogonListener;
import com.ibm.hwmca.fw.logon.LogonManager;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.system.StartupHook;
import com.ibm.hwmca.fw.task.AsyncTask;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This tasklet is run as a startup hook only.  It waits for
 * <code>loggedOn()</code> of a local user, then starts the change
 * console internal code completion task through a new thread.
 *
 * @see StartupHook
 * @see AsyncTask#startLocalTask(java.lang.String, com.ibm.hwmca.fw.util.LocalizableText, java.util.Map)
 *
 * The following trace masks are defined in this class:<br>
 *      <br>*   XMCLCCRT - complete<br>
 *      <br>*   XMCLCCRF - flow<br>
 *      <br>*   XMCLCCRD - detail<br>
 *
 */
public class ChangeConsoleIntCodeRestartTasklet extends StartupHook 
                                                implements UpdatesErrorIds,
                                                           LogonListener {

   /*-- obtain the appropriate trace variable and define the trace masks --*/
   private static final String TRACE_MASKT = "XMCLCCRT";
   private static final String TRACE_MASKF = "XMCLCCRF";
   private static final String TRACE_MASKD = "XMCLCCRD";

   /*-- create a logging object --*/
   private static FrameworkClassLogInfo logInfo =
      new FrameworkClassLogInfo((byte)2,
                                "CCICrestart");

   /*-- store the completion task name --*/
   private static final String COMPLETION_TASK = "com.ibm.hwmca.base.updates.ChangeConsoleIntCodeCompletionTasklet";

   /**
    * Constructor for ChangeConsoleIntCodeRestartTasklet.
    * The super() method is invoked first to call the <code>StartupHook</code>
    * constructor with the <code>theTasklet</code> object.
    *
    */
   public ChangeConsoleIntCodeRestartTasklet(PanelTasklet theTasklet) {
      
      /*-- call super() to call the StartupHook constructor --*/
      super(theTasklet);

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,"<> ChangeConsoleIntCodeRestartTasklet.()");

   } // end ChangeConsoleIntCodeRestartTasklet constructor

   /**
    * This method provides the logic necessary to run this tasklet.
    * The <code>LogonManager</code> singleton instance is obtained and
    * this tasklet is added as a listener to that
    * singleton instance.
    *
    * @param <code>taskletRequest</code> - the tasklet request object
    * @param <code>taskletResponse</code> - the tasklet response object
    * @throws <code>TaskletException</code> - thrown to indicate that a
    *            critical error has occurred.
    *
    * @see LogonManager
    * @see LogonListener
    * @see LogonListener#loggedOn(com.ibm.hwmca.fw.logon.LogonEvent)
    *
    */
   public void service(PanelTaskletRequest taskletRequest,
                       PanelTaskletResponse taskletResponse)
                       throws TaskletException {

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,
         "-> ChangeConsoleIntCodeRestartTasklet.service()");

      /*-- obtain an instance of the <code>LogonManager</code> --*/
      LogonManager logMan = LogonManager.getLogonManager();

      /*-- add this tasklet as a logon listener --*/
      logMan.addLogonListener(this);

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,
         "<- ChangeConsoleIntCodeRestartTasklet.service()");

   } // end service() method

   /**
    * This method logs an exception.
    *
    * @param <code>throwable</code> - the Throwable object representing
    *                                 the exception to log
    *
    */
   public void logException(Throwable throwable) {

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,
         "-> ChangeConsoleIntCodeRestartTasklet.logException()" +
         " - processing exception: " + throwable);

      /*-- wrap the thrown exception in an HException --*/
      HException hexc = new HException(throwable);

      /*-- log the error --*/
      new FrameworkLog(ChangeConsoleIntCodeRestartTasklet.logInfo,
                       (short)-6880,
                       hexc).log();

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,
         "<- ChangeConsoleIntCodeRestartTasklet.logException()");

   } // end logException method

   /**
    * This is where we start a new task when a local user logs on.
    * Notably, we first define a <code>MyThread</code> object and then
    * invoke it in a thread to actually run the new task.
    *
    * @param <code>event</code> - the LogonEvent object
    *
    */
   public void loggedOn(LogonEvent event) {

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,
         "-> ChangeConsoleIntCodeRestartTasklet.loggedOn()");

      /*-- obtain the instance of User Context --*/
      UserContext uc = event.getUserContext();

      /*-- if this is a local context --*/
      if (uc.isLocalContext()) {

         /*-- remove this tasklet as a logon listener --*/
         LogonManager logMan = LogonManager.getLogonManager();
         // The listener is removed before the thread starts, so later local logons do not start
         // the completion task again. Logons that are not local leave the listener in place, and
         // it keeps waiting for a local one.
         logMan.removeLogonListener(this);

         /*-- instantiate the object to use in the thread for
              starting the new task  --*/
         MyThread mt = new MyThread();

         /*-- create a thread for the MyThread object defined above --*/
         new Thread(mt, "Change Console Internal Code Restart").start();

      } // end if

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,
         "<- ChangeConsoleIntCodeRestartTasklet.loggedOn()");

   } // end loggedOn method

   /**
    * This empty method is included to satisfy the implements of the
    * <code>LogonListener</code> interface.
    *
    * @param <code>event</code> - the LogonEvent object
    */
   public void loggedOff(LogonEvent event) {
      // empty
   }

   /**
    * This empty method is included to satisfy the implements of the
    * <code>LogonListener</code> interface.
    *
    * @param <code>event</code> - the LogonEvent object
    */
   public void disconnected(LogonEvent event) {
      // empty
   }

   /**
    * This empty method is included to satisfy the implements of the
    * <code>LogonListener</code> interface.
    *
    * @param <code>event</code> - the LogonEvent object
    */
   public void reconnected(LogonEvent event) {
      // empty
   }

   /**
    * This thread attempts to start the completion task, retrying
    * while the task cannot yet be started.
    */
   class MyThread implements Runnable {

      /** the millisecond time to wait at startup */
      private static final long RETRY_INITIAL_DELAY = 15000L;

      /** the millisecond time to wait between retries */
      private static final long RETRY_DELAY = 5000L;

      /** the number of attempts */
      private static final int RETRY_COUNT = 21;

      /**
       * Constructor.
       */
      public MyThread() {
         Trace.trace(TRACE_MASKT,
              "-> ChangeConsoleIntCodeRestartTasklet$MyThread.ctor()");
         Trace.trace(TRACE_MASKT,
              "<- ChangeConsoleIntCodeRestartTasklet$MyThread.ctor()");
      }

      /**
       * This method defines the logic to run the thread.
       */
      public void run() {

         /*-- trace this class and method --*/
         Trace.trace(TRACE_MASKT,
            "-> ChangeConsoleIntCodeRestartTasklet$MyThread.run()");

         /*-- add a skip permission for the restart task --*/
         String key = "base.task.chgintcoderestart";
         // The object id comes from the restart task key. The skip permission is added once,
         // before the initial wait and the first start attempt.
         ObjectId oid = BaseTaskKeys.getObjectIdFromKey(key);
         ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
         mom.addSkipPermission(oid);

         /*-- wait for 15 seconds before the first attempt --*/
         Trace.trace(TRACE_MASKF,
            "   ChangeConsoleIntCodeRestartTasklet$MyThread.run() - before initial wait");
         // An interrupted sleep is only traced. The attempts then begin at once instead of after
         // the full 15000 ms.
         try { Thread.sleep(RETRY_INITIAL_DELAY); }
         catch (Exception e) {
            Trace.trace(TRACE_MASKF,
               "   ChangeConsoleIntCodeRestartTasklet$MyThread.run() - exception during initial wait!");
            Trace.trace(TRACE_MASKF,e);
         }
         Trace.trace(TRACE_MASKF,
            "   ChangeConsoleIntCodeRestartTasklet$MyThread.run() - after initial wait");

         /*-- define the retry count --*/
         for (int i = 0; i < RETRY_COUNT; i++) {

            /*-- declare a localizable text object --*/
            LocalizableText newTaskTitle;

            /*-- obtain the string from base text object --*/
            newTaskTitle =    new LocalizableText(
               BaseTextBundle.getBundleName(),
               "updates.ccicr.name");

            /*-- start the local task, for the task tasklet which will
                 display the progress panel --*/
            try {

               /*-- attempt to start the completion task --*/
               AsyncTask.startLocalTask(COMPLETION_TASK, newTaskTitle, null);
         
               /*-- assign RETRY_COUNT to i, which will enable us to exit this loop --*/
               i = RETRY_COUNT;            
            }
            catch (HException he) {

               /*-- trace the processing of this HException --*/
               Trace.trace(TRACE_MASKF,
                 "   ChangeConsoleIntCodeRestartTasklet$MyThread.run()"+
                 " - caught HException: " + he);
               // An HException does not end the loop. The next attempt comes after the retry
               // delay, and each failing attempt writes its own log entry through
               // logException().
               Trace.trace(TRACE_MASKF,he);

               /*-- call the logException method to log it --*/
               logException(he);

               /*-- if this is not the last retry, wait before the next attempt --*/
               if (i < RETRY_COUNT - 1) {
                  try { Thread.sleep(RETRY_DELAY); }
                  catch (Exception e) {
                     Trace.trace(TRACE_MASKF,
                        "   ChangeConsoleIntCodeRestartTasklet$MyThread.run() - exception during retry wait!");
                     Trace.trace(TRACE_MASKF,e);
                  }
               }
            }

            /*-- catch the IllegalState exception --*/
            catch (IllegalStateException ise) {

               /*-- if this is not the last retry... --*/
               if (i < RETRY_COUNT - 1) {

                  /*-- trace the occurrence of this exception --*/
                  Trace.trace(TRACE_MASKF,
                     "   ChangeConsoleIntCodeRestartTasklet$MyThread.run() - before retry wait");
                  // IllegalStateException and HException wait before the next attempt. In the worst case
                  // there is a 15 s initial wait plus 20 waits of 5 s between the 21 attempts,
                  // about 115 s before giving up.
                  try { Thread.sleep(RETRY_DELAY); }
                  catch (Exception e) {
                     Trace.trace(TRACE_MASKF,
                        "   ChangeConsoleIntCodeRestartTasklet$MyThread.run() - exception during retry wait!");
                     Trace.trace(TRACE_MASKF,e);
                  }
                  Trace.trace(TRACE_MASKF,
                    "   ChangeConsoleIntCodeRestartTasklet$MyThread.run() - after retry wait");

               }

               /*-- if this is the last retry... --*/
               else {

                  /*-- trace the processing of this caught exception --*/
                  Trace.trace(TRACE_MASKF,
                     "   ChangeConsoleIntCodeRestartTasklet$MyThread.run()"+
                     " - caught IllegalStateException: " + ise);
                  Trace.trace(TRACE_MASKF,ise);

                  /*-- log this error --*/
                  FrameworkLog log = new FrameworkLog(
                                        ChangeConsoleIntCodeRestartTasklet.logInfo,
                                        (short)-6879,
                                        ise);
                  // Only the final IllegalStateException is logged, at INFO level; earlier ones
                  // are traced only. The loop then ends and the completion task is not started.
                  log.log(FrameworkLogAttributes.INFO_LOG);

               }
            }
         }

         /*-- trace this class and method --*/
         Trace.trace(TRACE_MASKT,
            "<- ChangeConsoleIntCodeRestartTasklet$MyThread.run()");

      } // end run() method

   } // end MyThread class

} // end ChangeConsoleIntCodeRestartTasklet class
