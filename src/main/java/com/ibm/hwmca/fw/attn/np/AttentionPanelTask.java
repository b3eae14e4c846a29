package com.ibm.hwmca.fw.attn.np;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/** 
* This class encapsulates the user task for displaying details on an Attention received
* from a module or modules.
*
* @see		com.ibm.hwmca.fw.tasklet.PanelTask
**/

final public class AttentionPanelTask extends PanelTask {

	/** These are the trace masks for this class. **/

	private static final String TRACE_MASKT		 = "XEMP007T";
	private static final String TRACE_MASKF		 = "XEMP007F";
	private static final String TRACE_MASKD		 = "XEMP007D";

	/**
	 * Constructs a new object using information contained in <i>parms</i>.
	 *
	 * @param	parms		Parameter used to construct the user task.
	 * @exception	com.ibm.hwmca.fw.tasklet.TaskletException
	 *					Thrown for any problems occurring when constructing the user task.
	**/

	public AttentionPanelTask(PresentationTaskParms parms) throws TaskletException	{
		// The tasklet class is named by AttentionConstants.EMP_TASKLET, which has to stay equal to
		// AttentionPanelTasklet's fully qualified name.
		super (parms, AttentionConstants.EMP_TASKLET);
		Trace.trace(TRACE_MASKT, "<> AttentionPanelTask()");

	}

	/**
	 * Used to log an exception to the framework log.
	 *
	 * @param	throwable		The exception to log.
	**/

	public void logException(Throwable throwable) {
		Trace.trace(TRACE_MASKT, "<> logException()");

		// Failures are recorded under the Attention log info with EMP_TASK_ERROR and written at
		// the INFO level.
		FrameworkLog log = new FrameworkLog(AttentionConstants.LOGINFO, AttentionConstants.EMP_TASK_ERROR, throwable);
		log.log(FrameworkLogAttributes.INFO_LOG);
	}

}
