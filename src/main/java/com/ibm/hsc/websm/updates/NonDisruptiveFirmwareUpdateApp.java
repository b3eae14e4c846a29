package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The main class which launches the Non-Disruptive Firmware Update Tasklet.
 * 
 */
public class NonDisruptiveFirmwareUpdateApp extends PanelTask implements
		PIUpdateErrorIds
{
	// Local Constants
	private static final String TRACE_MASKT = "XUPDNDAT";
	private static final String TRACE_MASKF = "XUPDNDAF";
	private static final String TRACE_MASKD = "XUPDNDAD";

	// Class Data Fields
    private static FrameworkClassLogInfo classLogInfo =
    	new FrameworkClassLogInfo((byte) 2, "NonDisruptiveFirmwareUpdateApp");

    /**
     * PanelTask resolves the tasklet from this class name, so the string must match
     * NonDisruptiveFirmwareUpdateTasklet exactly; the compiler does not check it.
     */
    private static String tasklet = "com.ibm.hsc.websm.updates.NonDisruptiveFirmwareUpdateTasklet";

    /**
     * Constructor which passes the classname of the tasklet to be launched
     * when the PanelTask is established.
     * 
     * @param parms - PresentationTaskParms passed to the PanelTask and tasklet when
     * they are launched.  These include the targeting information.
     */
    public NonDisruptiveFirmwareUpdateApp(PresentationTaskParms parms) throws TaskletException
    {
    	// The parms, including targeting, are passed on unchanged.
    	super(parms, tasklet);
    	Trace.trace(TRACE_MASKT, "<-> NonDisruptiveFirmwareUpdateApp()");
    }

    /**
     * Log an exception.
     * 
     * @param t the Throwable to log.
     */
    public void logException(Throwable t)
    {
        Trace.trace(TRACE_MASKT, "-> NonDisruptiveFirmwareUpdateApp.logException()");
        Trace.trace(TRACE_MASKT, "   processing exception: " + t);

        // Create a FrameworkLog and log the message.
        FrameworkLog log = new FrameworkLog(classLogInfo, (short) -1570, t);
        // Logged under code -1570, which keeps these entries separate from those of the other
        // update tasks.
        log.log();

        Trace.trace(TRACE_MASKT, "<- NonDisruptiveFirmwareUpdateApp.logException()");
    }
}
