package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * A panel Task that runs the Tasklet named by the "Name" key property
 * of its task id.
 */
public class CommonTask extends PanelTask implements TaskErrorIds {
    private static final String TRACE_MASKT = "XFRMCOTT";
	private static final String TRACE_MASKF = "XFRMCOTF";
    private static final String TRACE_MASKD = "XFRMCOTD";

	/**
	 * Class Log Information
	 */
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "CommonTask");

    /**
     * Constructor.
     * @param parms The {@link PresentationTaskParms} that identify this Task. In particular,
     * the property "Name" indicates the fully qualified name of the Tasklet to be run.
     */
    public CommonTask(PresentationTaskParms parms) throws TaskletException {
        super(parms, "");
        Trace.trace(TRACE_MASKT, "-> CommonTask constructor");

        // Store the initiating Tasklet name.
        Trace.trace(TRACE_MASKF, "using tasklet: "+ parms.getTaskId().getKeyProperty("Name"));
        // The Name key property is cast to String, so a non-String value fails here with
        // ClassCastException.
        setInitiatingTaskletName((String) parms.getTaskId().getKeyProperty("Name"));

        Trace.trace(TRACE_MASKT, "<- CommonTask constructor");
    }


    /**
     * Logs the exception to the framework log.
     * Override of the Task implementation.
     * @param throwable the exception to log
     */
    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT, "-> CommonTask.logException()");

        Trace.trace(TRACE_MASKT, "processing exception: "+throwable);
		// The message id 10 * 7 + 3 evaluates to 73, cast to short. Unlike AsyncTask, this class
		// writes the exception to the framework log.
		new FrameworkLog(classLogInfo, (short) (10 * 7 + 3), throwable).log();

        Trace.trace(TRACE_MASKT, "<- CommonTask.logException()");
    }

}
