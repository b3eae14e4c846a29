package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The <code>AnalyzeConsoleIntCodeApp</code> provides application services
 * for an application the main purpose of which is to provide the ability to
 * analyze the Console Internal Code.
 **/
public
class AnalyzeConsoleIntCodeApp extends PanelTask
implements UpdatesErrorIds
{
    /** The trace mask used for trace tracing. */
    private static final String TRACE_MASKT = "XMCFACAT";

    /** The trace mask used for failure tracing. */
    private static final String TRACE_MASKF = "XMCFACAF";

    /** The trace mask used for data tracing. */
    private static final String TRACE_MASKD = "XMCFACAD";

	/** Defines the FrameworkClassLogInfo instance. */
	private static FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo(
			(byte) 2,
			"AnalyzeConsoleIntCodeApp");

    /** Defines the "AnalyzeConsoleIntCodeTasklet" instance. */
	private static String tasklet =
		"com.ibm.hwmca.base.updates.AnalyzeConsoleIntCodeTasklet";

    /**
     * Constructs an <code>AnalyzeConsoleIntCodeApp</code>.
     *
     * @param  parms
     * @throws com.ibm.hwmca.fw.tasklet.TaskletException
     **/
    public
    AnalyzeConsoleIntCodeApp(PresentationTaskParms parms)
	throws TaskletException
    {
		// The tasklet is given by its full class name, so the framework starts
		// AnalyzeConsoleIntCodeTasklet for this task.
		super(parms, tasklet);
    }

    /**
	 * Logs the caught exception.
	 *
	 * @param  throwable
	 */
	public
    void
	logException(Throwable throwable)
	{
        Trace.trace(TRACE_MASKT,
                    "-> AnalyzeConsoleIntCodeApp.logException()");
		Trace.trace(TRACE_MASKT,
		            "   processing exception: "
		            + throwable);
		// This task logs with id -4351, which is separate from the ids used by its tasklets.
		new FrameworkLog(classLogInfo,
		                 (short) -4351,
		                 throwable).log();
        Trace.trace(TRACE_MASKT,
                    "<- AnalyzeConsoleIntCodeApp.logException()");
	}
}
