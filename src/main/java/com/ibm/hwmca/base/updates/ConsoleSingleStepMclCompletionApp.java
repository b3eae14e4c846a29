package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Application that starts ConsoleSingleStepMclCompletionTasklet and logs throwables that nothing
 * else handles.
 */
public class ConsoleSingleStepMclCompletionApp extends PanelTask
  implements UpdatesErrorIds {

    
    /** Trace masks.
     */
    private static final String TRACE_MASKT = "XMCLCSCT";
    /**
     * These are the same mask values as ConsoleSingleStepMclCompletionTasklet, so enabling one
     * traces both classes.
     */
    private static final String TRACE_MASKF = "XMCLCSCF";
    private static final String TRACE_MASKD = "XMCLCSCD";
    
    /** The name of this class. For internal use only.
     * This should be defined in each code file as needed.
     */
    private static final String CLASS_NAME = "ConsoleSingleStepMclCompletionApp";
    
    /**
     * This application's logging object.
     */
    private static FrameworkClassLogInfo logInfo 
                    = new FrameworkClassLogInfo(
                    (byte) 2,
    "CSSMcomplete");
    
    /**
     * The name of the tasklet associated with this application.
     */
    private static final String TASKLET_CLASS = "com.ibm.hwmca.base.updates.ConsoleSingleStepMclCompletionTasklet"; //$NON-NLS-1$

    /**
     * Construcor.
     * @param parms The parameters for this
     *              application.
     * @throws TaskletException If and error is detected.
     */
    public ConsoleSingleStepMclCompletionApp(PresentationTaskParms parms) throws TaskletException {
      // The tasklet is named by its fully qualified class name, so TASKLET_CLASS must follow any
      // rename or move of the tasklet class.
      super(parms, TASKLET_CLASS);

      Trace.trace(TRACE_MASKT, "<> ConsoleSingleStepMclCompletionApp.()");

    } // ConsoleSingleStepMclCompletionApp(PresentationTaskParms)

    /** This function is called when a Throwable occurs that is
     * not caught by the application or the base classes.
     * @param throwable   The Throwable that is not otherwise handled.
     */
    public void logException(Throwable throwable) {
      Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclCompletionApp.logException");
      Trace.trace(TRACE_MASKF, throwable);

      // Fixed log id -6861; the tasklet logs under -6862 with the same log info name.
      FrameworkLog fwLog = 
          new FrameworkLog(ConsoleSingleStepMclCompletionApp.logInfo, (short) -6861, throwable);
      fwLog.log();		// LogEntry
      Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclCompletionApp.logException");
    } // logException(Throwable)

  } // class ConsoleSingleStepMclCompletionApp
