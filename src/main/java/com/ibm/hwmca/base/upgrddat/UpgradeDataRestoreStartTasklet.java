package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel tasklet that starts the upgrade data restore when the task is first opened.
 */
public class UpgradeDataRestoreStartTasklet extends PanelTasklet implements UpgradeDataErrorIds, UpgradeDataConstants {
    private static final String INTERFACE_NAME = "com.ibm.hwmca.fw.upgrddat.UpgradeData";
    private static final String TRACE_MASKT = "XSAVREST";
    private static final String TRACE_MASKF = "XSAVRESF";
    private static final String TRACE_MASKD = "XSAVRESD";
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 3,
								"UpgradeDataRestoreStartTasklet");

    public UpgradeDataRestoreStartTasklet() {
	Trace.trace(TRACE_MASKT, "<> UpgradeDataRestoreStartTasklet constructor");
    }

    /**
     * service
     * 
     * This method is called to start the upgrade data restore. On the initial request an
     * UpgradeDataRestoreTasklet is created and its restore is run; the response takes no action.
     * 
     * @param taskletRequest
     *                   The request containing the tasklet command issued by the
     *                   server loop and other miscellaneous server state data.
     * @param taskletResponse
     *                   The response object that should be filled in by the
     *                   tasklet before returning.
     * @throws TaskletException
     *             if a tasklet failure occurred.
     */
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {
	Trace.trace(TRACE_MASKT, "-> UpgradeDataRestoreStartTasklet.service()");
	// here is a place to add access control such as allowing a task
	// to run only when logged on as root etc.
	if (taskletRequest.isInitialRequest()) {
	    Trace.trace(TRACE_MASKF, "-> UpgradeDataRestoreStartTasklet.isInitialRequest()");
	    // start restore tasklet
	    Trace.trace(TRACE_MASKF, "UpgradeDataRestoreStartTasklet start UpgradeDataRestoreTasklet");
	    String target = "TEST";
	    UpgradeDataRestoreTasklet task = new UpgradeDataRestoreTasklet(this);
	    Trace.trace(TRACE_MASKF, "UpgradeDataRestoreStartTasklet UpgradeDataRestoreTasklet start complete");
	    Trace.trace(TRACE_MASKF, "UpgradeDataRestoreStartTasklet Call " +
				"UpgradeDataRestoreTasklet.restoreUpgradeDataTasklet()");
	    // The restore runs on the calling thread, so service does not return or answer the request
	    // until the restore finishes.
	    task.restoreUpgradeDataTasklet();
	    Trace.trace(TRACE_MASKF, "UpgradeDataRestoreStartTasklet Return " +
				"from call UpgradeDataRestoreTasklet.restoreUpgradeDataTasklet()");
	    Trace.trace(TRACE_MASKF, "<- UpgradeDataRestoreStartTasklet.isInitialRequest()");
	}
	// Every request, including the initial one, is answered with noAction. No result of the
	// restore is passed back through the response.
	taskletResponse.noAction();
	Trace.trace(TRACE_MASKT, "<- UpgradeDataRestoreStartTasklet.service()");
    }

    /**
     * logException
     * 
     * This method is called when some uncaught exception occurs and is called to allow logging.
     * 
     * @param t
     *                   throwable for logging.
     */
    public void logException(Throwable t) {
	Trace.trace(TRACE_MASKT, "-> UpgradeDataRestoreStartTasklet.logException()");
	Trace.trace(TRACE_MASKT, "processing exception: " + t);
	// Track this exception...
	HException hexc = new HException(t);
	new FrameworkLog(_logInfo, (short) 16465, hexc).log();
	Trace.trace(TRACE_MASKT, "<- UpgradeDataRestoreStartTasklet.logException()");
    }
}
