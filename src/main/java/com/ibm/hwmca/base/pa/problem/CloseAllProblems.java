package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.interfaces.ServiceDataProvider;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;

/**
 * WorkPerformer that will allow the user
 * context to close problems
 * on another thread to avoid locking the user.
 *
 */
public class CloseAllProblems  implements WorkPerformer, WorkListener  {

	// Trace constants
	private static final String TRACE_MASKT = "XSHCAP T";
	private static final String TRACE_MASKF = "XSHCAP F";
	private static final String TRACE_MASKD = "XSHCAP D";

	private static final boolean UNIT_TEST  = true;
	private static final String  INTERFACE_NAME = "com.ibm.hwmca.fw.interfaces.ServiceDataProvider";

	private ReportListener _listener;
	private UserContext    _userContext;

	/**
	 * CTor for a workPerformer that will close all problems
	 *
	 * @param listener  The listener that receives the close report.
	 */
	public CloseAllProblems(ReportListener listener) {
		//  set the listener
		Trace.trace(TRACE_MASKD, "Set the Listener");
		_listener = listener;
	}
	/**
	 * This method is where the work will be performed for this
	 * WorkPerformer.
	 *
	 * @param parms the parameter block that describes the work that will be
	 * performed.
	 *
	 * @return the object result of the work that was performed.
	 */
	public Object performWork(Object parms)throws Throwable {
		Trace.trace(TRACE_MASKD, "--> performWork (Thread)");

		// A null parms casts without error and is handled by the else branch. An object of any
		// other type throws ClassCastException here, before anything is traced.
		CloseParms closeParms = (CloseParms) parms;
		if (parms != null) {
			Trace.trace(TRACE_MASKD, "got a good parms");
			// The provider is used below without a null check, so the caller must set sdp on the
			// parms before handing them over.
			ServiceDataProvider sdp = closeParms.getSdp();
			Trace.trace(TRACE_MASKD, "sdp is " + sdp);
			Trace.trace(TRACE_MASKD, "type is " + closeParms.getOpType());
			if ("ALL".equals(closeParms.getOpType())) {

				//  do it all
				sdp.closeAllProblems(_listener,
									 closeParms.getObjectId(),
									 closeParms.getStartTime(),
									 closeParms.getEndTime());
			} else {

				//  do it for the list
				Trace.trace(TRACE_MASKD, "target is [" + closeParms.getObjectId() + "]");
				// The list path uses only the object id and the problem list. The start and end
				// times are passed only on the ALL path.
				sdp.closeProblems(_listener,
								  closeParms.getObjectId(),
								  closeParms.getProblemList());

			}
		} else {
			Trace.trace(TRACE_MASKD, "Got a null parm pointer!!!!");
		}
		return null;
	}

	/**
	 * This method is invoked upon completion of the work perform in the
	 * performWork method.
	 *
	 * @param ev any exceptional state.
	 */
	public void workCompleted(WorkEvent ev) {
		// Runs after performWork finishes. Only a completion that carries an exception is acted
		// on.
		if (ev.hasException()) {
			Trace.trace(TRACE_MASKF, "work completed with exception: " + new HException(ev.getException()));
		}
	}


}
