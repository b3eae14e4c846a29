package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The main class which launches the MES Upgrade Tasklet.
 * 
 */
public class MesUpgradeApp extends PanelTask implements PIUpdateErrorIds
{
	// Local Constants
	private static final String TRACE_MASKT = "XUPDMUAT";
	private static final String TRACE_MASKF = "XUPDMUAF";
	private static final String TRACE_MASKD = "XUPDMUAD";

	// Class Data Fields
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2,
    	"MesUpgradeApp");
    
    /**
     * PanelTask loads the tasklet by this class name, so renaming MesUpgradeTasklet requires
     * changing this string; the compiler does not check it.
     */
    private static String tasklet = "com.ibm.hsc.websm.updates.MesUpgradeTasklet";

    /**
     * Constructor which passes the classname of the tasklet to be launched
     * when the PanelTask is established.
     * 
     * @param parms - PresentationTaskParms passed to the PanelTask and tasklet when
     * they are launched.  These include the targeting information.
     */
    public MesUpgradeApp(PresentationTaskParms parms) throws TaskletException
    {
    	// The parms, including targeting, are passed on unchanged.
    	super(parms, tasklet);
    }

    /**
     * Log an exception.
     * 
     * @param t the Throwable to log.
     */
    public void logException(Throwable t)
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeApp.logException()");
        Trace.trace(TRACE_MASKT, "   processing exception: " + t);

        // Create a FrameworkLog and log the message.
        FrameworkLog log = new FrameworkLog(classLogInfo, (short) -1606, t);
        // Logged under code -1606, which differs from the codes used by the other update tasks.
        log.log();

        Trace.trace(TRACE_MASKT, "<- MesUpgradeApp.logException()");
    }
}
