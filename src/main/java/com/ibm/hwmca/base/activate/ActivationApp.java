package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This panel class is the application portion of the activation task. <P>
 * <ul>
 *   <li> It is constructed with the PresentationTaskParms that are specific to the
 *        panel application instance, and is backed by the
 *        <code>ActivationTasklet</code>.</li>
 *   <li> The <code>logException</code> method logs the exceptions passed to it
 *        under the activation error identifiers.</li>
 * </ul>
 */
public class ActivationApp extends PanelTask implements ActivateErrorIDs {


   /** Set uniq name */
   private static final String TRACE_MASKT = "XACTAPPT";
   /**
    * The T mask traces the constructor and the F mask traces entry to and exit from logException.
    */
   private static final String TRACE_MASKF = "XACTAPPF";
   private static final String TRACE_MASKD = "XACTAPPD";

   /**
    * The class name of the tasklet used by this application
    */
   private final static String TASKLET      = 
       "com.ibm.hwmca.base.activate.ActivationTasklet";

   /**
    * The constructor for the application object.  
    */
   public ActivationApp( PresentationTaskParms ptp )  throws TaskletException {
       // The tasklet is named by its class-name string, so moving or renaming ActivationTasklet
       // requires changing TASKLET as well.
       super( ptp, TASKLET );
      
      Trace.trace(TRACE_MASKT, "<> ActivationApp constructor");  
      
   }
   
   //********************************************** Log Exception *****************************************
   
      /**
      * The logException method is responsible for logging the exception object provided.
      * 
      * @param throwable the exception to be logged.
      */
   public void logException(Throwable throwable)
   {
      Trace.trace(TRACE_MASKF, "-> ActivationApp.logException");
      Trace.trace(TRACE_MASKF, "  Exception is " + throwable);

      // Every exception is logged under ERRID_4700 whatever its type, and LOGINFO tags the entry
      // with the ActivateApp source.
      new FrameworkLog(ActivateErrorIDs.LOGINFO,ERRID_4700,throwable).log();     
      Trace.trace(TRACE_MASKF, "<- ActivationApp.logException");
   }	

}
