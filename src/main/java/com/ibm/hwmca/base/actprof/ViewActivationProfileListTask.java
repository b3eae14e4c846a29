package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
* The <code>ViewActivationProfileListTask</code> is used by the UI to associate
* certain panel taskelets with tasks.
* 
* @see com.ibm.hwmca.fw.tasklet.PanelTasklet
*/
public class ViewActivationProfileListTask extends PanelTask implements ActivationProfileListErrorIds {

   /**
    The name of the tasklet.
    */
   private static final String          TASKLET_NAME =                "com.ibm.hwmca.base.actprof.ViewActivationProfileListTasklet";

   private static final String TRACE_MASKT = "XPROAPVT";
   private static final String TRACE_MASKF = "XPROAPVF";
   private static final String TRACE_MASKD = "XPROAPVD";
   
   /**
    The constructor for the task.
    @param parms The parms used to invoke this tasklet.
    @throws TaskletException If the tasklet cannot be initialized.
    */
   public ViewActivationProfileListTask(
      PresentationTaskParms parms) 
         throws TaskletException {
      // The tasklet is named by a string. Renaming or moving ViewActivationProfileListTasklet
      // means updating TASKLET_NAME too.
      super(parms, TASKLET_NAME);
   }

   /**
    The implementation of this method logs the passed exception.
    @see com.ibm.hwmca.fw.tasklet.Tasklet#logException(Throwable).
    */
   public void logException(Throwable t) {
      // This log code differs from the tasklet's (-23296) and the util's (-23295), which tells the
      // three apart.
      new FrameworkLog(_logInfo, (short) -23293, t).log();
   }
}
