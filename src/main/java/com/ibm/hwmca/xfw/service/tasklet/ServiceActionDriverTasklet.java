/*
 * Forwards every panel request to RepairAndVerifyTasklet by redirecting the response with the
 * request's data map and this tasklet's presentation task parameters. Before redirecting, it
 * stores that map in a static field. If anything in the redirect path throws, logException traces
 * the throwable and passes it to XRVLog, and the response is terminated instead of an exception
 * being propagated.
 */
package com.ibm.hwmca.xfw.service.tasklet;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.repair.utils.XRVLog;

import java.util.Map;

public class ServiceActionDriverTasklet extends PanelTasklet
{
    private static final String TRACE_MASKT = "XRVSADTT";

    private static final String TRACE_MASKF = "XRVSADTF";
    private static final String TRACE_MASKD = "XRVSADTD";

    // Data map of the last request handled by service()
    public static Map taskletBugMap = null;

    /**
     *  Constructor.
     */
    public ServiceActionDriverTasklet()
    {
        Trace.trace(ServiceActionDriverTasklet.TRACE_MASKT, "<> ServiceActionDriverTasklet.ctor");
    }


        /**
     *  Drives the service action driver.
     *  Redirects to RepairAndVerifyTasklet.
     */
    public void service (final PanelTaskletRequest request,
                   final PanelTaskletResponse response)
            throws TaskletException
    {
        Trace.trace(ServiceActionDriverTasklet.TRACE_MASKT, "<> ServiceActionDriverTasklet.service, redirecting to RepairAndVerifyTasklet");
    	final String rvClientName = "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet";
        try
        {
            // taskletBugMap is static, so all instances share it and each call overwrites it. It
            // is assigned before the redirect, so it still holds this request's map if the
            // redirect fails.
            taskletBugMap = request.getDataMap();
            response.redirect(rvClientName, request.getDataMap(), getPresentationTaskParms(), null);
        }
        catch(final Exception exception)
        {
            logException(exception);
            // Any exception from getDataMap, getPresentationTaskParms or redirect ends up here.
            // The caller gets a terminated response rather than a TaskletException.
            response.terminate();
        }
    }

    /**
     *  Logs any exception thrown by the service method or its children.
     */
    public void logException(final Throwable throwable)
    {
       Trace.trace(ServiceActionDriverTasklet.TRACE_MASKT, "<> ServiceActionDriverTasklet.logException; throwable["+throwable+"]");

       Trace.trace(ServiceActionDriverTasklet.TRACE_MASKT, throwable);
       // HException instances are logged with code 1 and any other throwable with code 2. Both
       // kinds are traced in full first.
       if (throwable instanceof HException)
       {
           XRVLog.logit((short) 1, throwable);
       }
       else
       {
           XRVLog.logit((short) 2, throwable);
       }
    }
}
