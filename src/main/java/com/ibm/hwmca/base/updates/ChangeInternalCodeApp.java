package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class is the panel task for changing internal code.  It runs the
 * <code>ChangeInternalCodeTasklet</code>.
 *
 * The following trace masks are defined in this class:<br>
 *      <br>*   XMCLCIAT - complete<br>
 *      <br>*   XMCLCIAF - flow<br>
 *      <br>*   XMCLCIAD - detail<br>
 *
 */
public class ChangeInternalCodeApp extends PanelTask
                              implements UpdatesErrorIds {

   /*-- obtain the appropriate trace variable and define the trace masks --*/
   private static final String TRACE_MASKT = "XMCLCIAT";
   private static final String TRACE_MASKF = "XMCLCIAF";
   private static final String TRACE_MASKD = "XMCLCIAD";

   /*-- instantiate the FrameworkClassLogInfo object --*/
   private static FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo((byte)2,
                                "ChangeInternalCodeApp");

   /*-- declare a String to be used in the call to super() --*/
   private static String tasklet =
      "com.ibm.hwmca.base.updates.ChangeInternalCodeTasklet";

   /**
    * This ChangeInternalCodeApp constructor calls super() to satisfy
    * the PanelTask class constructor.
    *
    * @param <code>parms</code> - the PresentationTaskParms object
    */
   public ChangeInternalCodeApp(PresentationTaskParms parms)
                                        throws TaskletException {
      // The tasklet is passed by its fully qualified class name as a string. Renaming or moving
      // ChangeInternalCodeTasklet needs this string changed as well, since the compiler does not
      // check it.
      super(parms,tasklet);
   }

   /**
    * This method logs an exception.
    *
    * @param <code>throwable</code> - the Throwable object representing
    *                                 the exception to log
    *
    */
   public void logException(Throwable throwable) {

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,"-> ChangeInternalCodeApp.logException()");

      /*-- trace the processing of this exception --*/
      Trace.trace(TRACE_MASKT,"   processing exception: " + throwable);

      /*-- log this exception --*/
    new FrameworkLog(classLogInfo,(short)-3584,throwable).log();

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,"<- ChangeInternalCodeApp.logException()");

   } // end logException method

} // end ChangeInternalCodeApp class
