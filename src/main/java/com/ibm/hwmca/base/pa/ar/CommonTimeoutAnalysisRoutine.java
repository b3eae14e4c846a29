package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.event.InitialAnalysisCompleteEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

public class CommonTimeoutAnalysisRoutine extends CommonServiceAnalysisRoutine
		implements ProblemAnalysisEventListener {

	private static final String TRACE_MASKT = "XPACTOAT";
	private static final String TRACE_MASKF = "XPACTOAF";
	private static final String TRACE_MASKD = "XPACTOAD";

	private static final boolean UNIT_TEST = true;

	/**
	 * Ctor for CommonTimeoutAnalysisRoutine
	 */
	public CommonTimeoutAnalysisRoutine() {

		Trace.trace(TRACE_MASKF, "<-> ctor");

	}

	/**
	 * Perform the analysis portion of the analyze->report cycle for this
	 * routine.
	 * 
	 * @param event
	 *            the event to be analyzed
	 */
	public void analyze(ProblemAnalysisEvent event) {

		Trace.trace(TRACE_MASKD, "--> analyze()");

		// The event must be a CommonServiceAREvent, and the swapped-out pool must be non-null for
		// the post below.
		CommonServiceAREvent ourEvent = (CommonServiceAREvent) event;

		// swap the pending pool out so it can be analyzed

		IncidentPool analysisPool = swapPendingIncidentPool(ourEvent
				.getIncidentPoolId());

		
		// post an event to signal the initial analysis is complete.
		Trace.trace(TRACE_MASKD, "post a InitialAnalysisCompleteEvent");
		// The completion event carries the swapped pool's id rather than the incoming event's id,
		// so later routines work on the pool taken out here.
		postServiceAREvent(new InitialAnalysisCompleteEvent(this),
				ourEvent.getSystem(), analysisPool.getPoolId());

		Trace.trace(TRACE_MASKD, "<-- analyze()");
	}

}
