package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.pa.util.ErrorListElement;
import com.ibm.hwmca.base.pa.util.ListReport;
import com.ibm.hwmca.base.pa.util.ManualPaSummaryElement;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.interfaces.ManualPaServiceDataProvider;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;

/**
 * Runs manual problem-analysis requests on a work thread. Results go to the report listener
 * carried in each request, not to the return value of performWork.
 */
public class ManualPaWorkThread
implements WorkPerformer, WorkListener

{
	private static final String TRACE_MASKT = "XPAMWT T";
	private static final String TRACE_MASKF = "XPAMWT F";
	private static final String TRACE_MASKD = "XPAMWT D";
	
	private static final boolean UNIT_TEST = true;

	private static final String INTERFACE_NAME ="com.ibm.hwmca.fw.interfaces.ServiceDataProvider";

	/**
	 Stores the ReportListener to whom we report when we're done processing
	 the asynchronous requests
     */
	private ReportListener _listener = null;

    /**
     * the user context for whom we're running tasks
     */
    private UserContext _userContext = null;

    /**
     Do-nothing constructor
     */
	public ManualPaWorkThread( ) {
		super();
		Trace.trace(TRACE_MASKD, "<--> ManualPaWorkThread.Ctor");
	}

	/**
	 Accepts work requests in the form of a ManualPaWorkRequest and
	 performs the requested task.

	 parms - Object - must be a ManualPaWorkRequest

	 Note that the actual service data provider will report the results
	 to the report listener specified in the workRequest.

	 @return object   - not used, returns null
	 @throws IllegalArgumentException - not a ManualPaWorkRequest, or unknown request type
	 @throws HException - the service data provider interface couldn't be found
     */
	public Object performWork(
		Object parms)
		throws Throwable {

		Trace.trace(TRACE_MASKD, "--> performWork (Thread)");

		ManualPaWorkRequest workRequest = null;

		// instanceof is also false for null, so a null parms falls to the else branch and throws
		// IllegalArgumentException.
		if ( parms instanceof ManualPaWorkRequest )
		{
		    // Got a good work request parameter
		    //
		    workRequest = (ManualPaWorkRequest) parms;
		    Trace.trace(TRACE_MASKD, "got a good parms");
		}
		else {
		    Trace.trace(TRACE_MASKF, "Null parms object! Exception!");
		    Trace.trace(TRACE_MASKD, "<-- performWork (Thread)");
		    throw new IllegalArgumentException();
		}


		// Do the work requested
		//
		ManagedObject[] objectArray = null;

		// Request types 1 to 6 are handled below, and any other value throws
		// IllegalArgumentException. Type 6 only traces and returns null.
		switch (workRequest.getRequestType()) {

			case ManualPaWorkRequest.GET_TRACE:
				Trace.trace(TRACE_MASKD, "GET_TRACE");

				break;

			case ManualPaWorkRequest.GET_ERROR_LIST: {
				Trace.trace(TRACE_MASKD, "GET_ERROR_LIST");
				// Get the SDP

				objectArray = workRequest.getTargetArray();
				// A null target array throws NullPointerException here, before any provider
				// lookup.
				Trace.trace(TRACE_MASKD, "objectArray length = " + objectArray.length);

				// Only the first target is asked for the provider, and that provider gets the
				// whole array. An empty array throws ArrayIndexOutOfBoundsException here.
				ManualPaServiceDataProvider sdp = findSdp(objectArray[0]);

				if (sdp == null) {
				    Trace.trace(TRACE_MASKF, "couldn't find the interface");

				    ListReport compReport =
				        new ListReport();
				    compReport.setCompletionCode(CompletionReportCode.FAIL);

				    Trace.trace(TRACE_MASKD, "Build the completion report");

				    // First try the listener from the work request
				    //
				    ReportListener listener = workRequest.getReportListener();
				    // The listener is sent a FAIL report before the exception is thrown, so a
				    // caller waiting on it still gets a completion. A null listener is skipped and
				    // only the exception remains.
				    if ( listener != null ) {
				        Trace.trace(TRACE_MASKD,
				                    "call the finished method on " +
				                    listener);
				        listener.finished(compReport);
				    }

				    // Now throw a generic exception back
				    //
				    Trace.trace(TRACE_MASKD, "Throw an exception");

				    throw new HException("Couldn't find the interface");

				}

				Trace.trace(TRACE_MASKD, "call the sdp");
				// The provider reports to the request's listener. This thread only traces and
				// returns null.
				sdp.getErrorList(objectArray, workRequest.getReportListener());
				Trace.trace(TRACE_MASKD, "sdp call complete");
				break;
			}

			case ManualPaWorkRequest.GET_SUMMARY_ALL: {
				Trace.trace(TRACE_MASKD, "GET_SUMMARY_ALL");
				// Get the SDP
				objectArray = workRequest.getTargetArray();
				Trace.trace(TRACE_MASKD, "objectArray length = " + objectArray.length);
				ManualPaServiceDataProvider sdp = findSdp(objectArray[0]);
				if (sdp == null) {
                    Trace.trace(TRACE_MASKF, "couldn't find the interface");

                    ListReport compReport =
                        new ListReport();
                    compReport.setCompletionCode(CompletionReportCode.FAIL);

				    Trace.trace(TRACE_MASKD, "Build the completion report");

				    // First try the listener from the work request
				    //
				    ReportListener listener = workRequest.getReportListener();
				    // The listener is sent a FAIL report before the exception is thrown, as in
				    // type 1.
				    if ( listener != null ) {
				        Trace.trace(TRACE_MASKD,
				                    "call the finished method on " +
				                    listener);
				        listener.finished(compReport);
				    }

				    // Now throw a generic exception back
				    //
				    Trace.trace(TRACE_MASKD, "Throw an exception");

				    throw new HException("Couldn't find the interface");
				}
				Trace.trace(TRACE_MASKD, "call the sdp");
				sdp.getSummaryAll(objectArray, workRequest.getReportListener());
				Trace.trace(TRACE_MASKD, "sdp call complete");

				break;
			}
			case ManualPaWorkRequest.GET_SUMMARY_LIST: {
				Trace.trace(TRACE_MASKD, "GET_SUMMARY_LIST");
				// Get the SDP
				ErrorListElement eleList = (ErrorListElement)workRequest.getParameter();
				// Types 3 to 5 take the provider from the request, not from a target object. The
				// parameter must be the element type cast to above, or a ClassCastException is
				// thrown.
				ManualPaServiceDataProvider sdp = workRequest.getSDP();
				ReportListener listener = workRequest.getReportListener();
				Trace.trace(TRACE_MASKD, "listener is" + listener);
				sdp.getSummaryList(eleList, listener);
				Trace.trace(TRACE_MASKD, "sdp call complete");
				break;
			}

			case ManualPaWorkRequest.GET_ANALYSIS_BEAN: {
				Trace.trace(TRACE_MASKD, "GET_ANALYSIS_BEAN");
				// Get the SDP
				ManualPaSummaryElement manPaElement = 
					(ManualPaSummaryElement) workRequest.getParameter();
				ManualPaServiceDataProvider sdp = 
					workRequest.getSDP();
				if(sdp == null) 
				{
					Trace.trace(TRACE_MASKD, "got a null sdp");
				}
				else
				{
					Trace.trace(TRACE_MASKD, "got a good sdp");
				}
				ReportListener listener = workRequest.getReportListener();
				Trace.trace(TRACE_MASKD, "listener is" + listener);
				if (sdp == null) {
				    ListReport compReport =
				        new ListReport();
				    compReport.setCompletionCode(CompletionReportCode.FAIL);
				    if ( listener != null ) {
				        listener.finished(compReport);
				    }
				    throw new HException("Couldn't find the interface");
				}
				sdp.getAnalysisBean(manPaElement, listener);
				Trace.trace(TRACE_MASKD, "back from sdp call");
				break;
			}

			case ManualPaWorkRequest.REQUEST_SERVICE: {
				Trace.trace(TRACE_MASKD, "REQUEST_SERVICE");
				// Get the SDP
				ManualPaSummaryElement manPaElement = 
					(ManualPaSummaryElement) workRequest.getParameter();
				ManualPaServiceDataProvider sdp = 
					workRequest.getSDP();
				if(sdp == null) 
				{
					Trace.trace(TRACE_MASKD, "got a null sdp");
				}
				else
				{
					Trace.trace(TRACE_MASKD, "got a good sdp");
				}
				ReportListener listener = workRequest.getReportListener();
				Trace.trace(TRACE_MASKD, "listener is" + listener);
				sdp.getService(manPaElement, listener);
				Trace.trace(TRACE_MASKD, "back from sdp call");
				break;
			}

			default: {
				Trace.trace(TRACE_MASKF, "Default work request. Throw exception");
				Trace.trace(TRACE_MASKD, "<-- performWork (Thread)");
				throw new IllegalArgumentException();
			}

		}

		Trace.trace(TRACE_MASKD, "<-- performWork (Thread)");
		return null;

	}

	/**
	 * The provider of the target, or else the console's own provider, which is
	 * registered on the base tower (basetower.utilclasses.properties) and not on
	 * the console object the tasklet targets when no target is selected.
	 */
	private static ManualPaServiceDataProvider findSdp(ManagedObject target) {
		ManualPaServiceDataProvider sdp =
			(ManualPaServiceDataProvider) target.getInterfaceImpl(ManualPaServiceDataProvider.class);
		if (sdp == null && BaseTower.getBaseTower() != null) {
			sdp = (ManualPaServiceDataProvider) BaseTower.getBaseTower().getInterfaceImpl(ManualPaServiceDataProvider.class);
		}
		return sdp;
	}

	/**
	 * @see WorkListener#workCompleted(WorkEvent)
	 */
	public void workCompleted(WorkEvent ev) {
		if (ev.hasException()) {
			Trace.trace(TRACE_MASKF, "work completed with exception: " + new HException(ev.getException()));
		}
	}
}
