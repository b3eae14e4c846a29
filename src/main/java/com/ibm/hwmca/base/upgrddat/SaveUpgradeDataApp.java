package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <p><i>Definition</i>:  This is the save upgrade data application launched
 *  by HMC Panel Task to start UpgradeData internal application
 *  thread.
 *  This is an application housed in the
 *  application thread tasklet.
 *
 */
public class SaveUpgradeDataApp
    extends PanelTask
    implements UpgradeDataErrorIds
{
    private static final String TRACE_MASKT = "XSAVUPAT";
    private static final String TRACE_MASKF = "XSAVUPAF";
    private static final String TRACE_MASKD = "XSAVUPAD";
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte)3/*logDataMode*/,
	                                           "SaveUpgradeDataApp");
    /**
     * The tasklet is named by a string, so the compiler does not check it. Renaming
     * UpgradeDataTasklet means changing this value, or the panel task starts nothing useful.
     */
    private static String tasklet = "com.ibm.hwmca.base.upgrddat.UpgradeDataTasklet";

    /**
     * <p><i>Definition</i>:  SaveUpgradeDataApp constructor
     * @param parms - the SaveUpgradeDataApp parameters
     * @exception TaskletException - thrown if any tasklet exception occurs
     */
    public SaveUpgradeDataApp(PresentationTaskParms parms)
	throws TaskletException
    {
        super(parms, tasklet);
	Trace.trace(TRACE_MASKT, "<> SaveUpgradeDataApp Constructor");
    }

    /**
     * <p><i>Definition</i>:  Logs exceptions into log.
     * @param t - the throwable to log
     */
    public void logException(Throwable t)
    {
	Trace.trace(TRACE_MASKT,"-> SaveUpgradeDataApp.logException()");
	Trace.trace(TRACE_MASKT,"processing exception: " + t);

        // The Throwable is wrapped because FrameworkLog takes an HException, whatever was caught.
        HException hexc = new HException(t);

	// Log id 0x4001 marks save failures. Restore logs under 0x4050, so keep the two distinct.
	new FrameworkLog(_logInfo, (short)0x4001, hexc).log();
	Trace.trace(TRACE_MASKT,"<- SaveUpgradeDataApp.logException()");

    } // end logException()

} // end SaveUpgradeDataApp
