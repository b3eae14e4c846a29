/*
 * Holds one manual problem-analysis request as a plain mutable bean: a request type code, an
 * untyped parameter, the target managed objects, the service data provider and the report
 * listener. Setters store references without checks, so the caller must set every field its chosen
 * request type needs before passing the request on.
 */
package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.interfaces.ManualPaServiceDataProvider;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.util.Trace;

/**
 *  ManualPaWorkRequest
 *  The class that describes a work request that will be targeted
 *  by the thread that will drive manual PA work.
 */
public class ManualPaWorkRequest {

	private static final String TRACE_MASKT = "XPAMWR T";
	private static final String TRACE_MASKF = "XPAMWR F";
	private static final String TRACE_MASKD = "XPAMWR D";

	/**
	 * Request type codes for setRequestType, numbered 1 to 6, so none collides with the unset
	 * default of 0.
	 */
	public static final int GET_ERROR_LIST            = 1;
	public static final int GET_SUMMARY_ALL           = 2;
	public static final int GET_SUMMARY_LIST          = 3;
	public static final int GET_ANALYSIS_BEAN         = 4;
	public static final int REQUEST_SERVICE           = 5;
	public static final int GET_TRACE                 = 6;

	/**
	 * Stays 0 until setRequestType is called, and 0 matches none of the codes above.
	 */
	private int _reqType  = 0;
	private Object _parms = null;
	private ManagedObject[] _targetArray = null;
	private ManualPaServiceDataProvider _sdp = null;
	private ReportListener _reportListener = null;

	public ManualPaWorkRequest()
	{
		Trace.trace(TRACE_MASKD, "<--> ManualPaWorkRequest ctor()");
	}

	public void setRequestType(int reqType)
	{
		_reqType = reqType;
	}
	public int getRequestType()
	{
		return _reqType ;
	}

	public void setParameter(Object parm)
	{
		_parms = parm ;
	}
	public Object getParameter()
	{
		return _parms;
	}

	/**
	 * Set the target objects
	 *
	 * @param  targetArray the target objects of the request
	 */
	public void setTargetArray(ManagedObject[] targetArray) {
		// The array reference is stored as given, so later changes by the caller show through
		// getTargetArray.
		_targetArray = targetArray;
	}

	public ManagedObject[] getTargetArray() {
		return _targetArray;
	}

	public void setSDP(ManualPaServiceDataProvider sdp) {
		_sdp = sdp;
	}

	public ManualPaServiceDataProvider getSDP() {
		return _sdp;
	}

	public void setReportListener(ReportListener reportListener) {
		_reportListener = reportListener;
	}

	public ReportListener getReportListener() {
		return _reportListener;
	}

}
