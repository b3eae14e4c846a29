package com.ibm.hwmca.base.momd;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

/**
 * Main application class for MOMD.  This is an infrastructure class required
 * for MOMD.  It's simply a container for logging errors and is bound to
 * the tasklet by name.  MOMD is a panel task, so it must extend PanelTask.
 */
public class MOMDebugApp extends PanelTask 
	implements MOMDebugErrorIds, MOMDebugConstants
{
	
	//TASKLET_NAME is the name of the tasklet class.
    private static final String TASKLET_NAME = "com.ibm.hwmca.base.momd.MOMDebugTasklet";

    //log info for this task
    private FrameworkClassLogInfo logInfo =new FrameworkClassLogInfo((byte)0xd4,"MOMDEBUG");

    /**
     * MOMDebugApp public constructor.
     * Hands the task parameters and the tasklet class name to the
     * parent class.  This must be public so that the GUI can instantiate
     * the class.
     * @param parms The <code>PresentationTaskParms</code> containing
     *        information about the task.
     */
    public MOMDebugApp(PresentationTaskParms parms) throws TaskletException
    {
        // The tasklet is bound by class name. Renaming or moving MOMDebugTasklet means changing
        // TASKLET_NAME as well.
        super(parms, TASKLET_NAME);
		Trace.trace(TRACEMASK_T,"<> MOMDebugApp.MOMDebugApp()");
    }

    /**
     * Logs an exception in the HWMCA log framework, with the <code>logInfo</code>
      * member variable and the TASK_GENERAL_ERROR id from MOMDebugErrorIds.
     * @param th The <code>Throwable</code> object to be logged.
     */
    public void logException(Throwable th)
    {
		// Callers may pass any Throwable. Only its toString goes to the trace; the full object
		// goes to the log.
		Trace.trace(TRACEMASK_T,"-> MOMDebugApp.logException()");

        //declare two new objects...
        CharArrayWriter cw = new CharArrayWriter();
        PrintWriter pw = new PrintWriter(cw);
        th.printStackTrace(pw);
        Trace.trace(TRACEMASK_T,"   exception is: " + th );

        // Every throwable is logged under TASK_GENERAL_ERROR, whatever its type. The throwable
        // itself is attached to the record.
        FrameworkLog l = new FrameworkLog(logInfo,TASK_GENERAL_ERROR,th);

        l.log();

        Trace.trace(TRACEMASK_T,"<- MOMDebugApp.logException()");
    }
}
