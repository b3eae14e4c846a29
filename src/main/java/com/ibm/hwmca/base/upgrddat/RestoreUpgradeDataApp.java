package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <p><i>Definition</i>:  This is the restore upgrade data application launched
 *  by HMC Panel Task to start UpgradeData Restore internal application
 *  thread.
 *  This is an application housed in the
 *  application thread tasklet.
 *
 */
public class RestoreUpgradeDataApp
    extends PanelTask
    implements UpgradeDataErrorIds
{
    private static final String TRACE_MASKT = "XSAVREAT";
    private static final String TRACE_MASKF = "XSAVREAF";
    private static final String TRACE_MASKD = "XSAVREAD";
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte)3/*logDataMode*/,
	                                           "RestoreUpgradeDataApp");
    /**
     * The tasklet class is named by a string, so the compiler does not check it. It names the
     * restore start tasklet, which sets this class apart from the save application. Renaming that
     * class means updating this string.
     */
    private static String tasklet = "com.ibm.hwmca.base.upgrddat.UpgradeDataRestoreStartTasklet";

    /**
     * <p><i>Definition</i>:  RestoreUpgradeDataApp constructor
     * @param parms - the RestoreUpgradeDataApp parameters
     * @exception TaskletException - thrown if any tasklet exception occurs
     */
    public RestoreUpgradeDataApp(PresentationTaskParms parms)
	throws TaskletException
    {
        // The tasklet name goes to PanelTask in the super call, which must come first, so it has
        // to be a static field and not an instance one.
        super(parms, tasklet);
	Trace.trace(TRACE_MASKT, "<> RestoreUpgradeDataApp Constructor");
    }

    /**
     * <p><i>Definition</i>:  Logs exceptions into log.
     * @param t - the throwable to log
     */
    public void logException(Throwable t)
    {
	Trace.trace(TRACE_MASKT,"-> RestoreUpgradeDataApp.logException()");
	Trace.trace(TRACE_MASKT,"processing exception: " + t);

        // Any Throwable is wrapped, because FrameworkLog is given an HException and not the raw
        // throwable.
        HException hexc = new HException(t);

	// Log id 0x4050 marks restore failures. The save application logs under 0x4001, so keep the
	// two distinct.
	new FrameworkLog(_logInfo, (short)0x4050, hexc).log();
	Trace.trace(TRACE_MASKT,"<- RestoreUpgradeDataApp.logException()");

    } // end logException()

} // end RestoreUpgradeDataApp
