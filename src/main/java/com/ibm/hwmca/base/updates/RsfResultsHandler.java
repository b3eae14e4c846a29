package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * Routes completed RSF requests to handlers registered by request ID; the map is static, so every
 * instance shares one registry.
 */
public class RsfResultsHandler implements RsfResultProcessor {

	// tracing support

	private static final String TRACE_MASKT = "XMCLRSFT";

	private static final String TRACE_MASKF = "XMCLRSFF";

	private static final String TRACE_MASKD = "XMCLRSFD";

	/**
	 * Map of RsfRequestCompleted handlers indexed by RSF request IDs.
	 */
	private static HashMap map = new HashMap();

	static public synchronized void register(String rsfId,
			RsfRequestCompleted rsfResultsReceiver) {
		// Registering an ID again replaces the earlier handler.
		map.put(rsfId, rsfResultsReceiver);

		Trace.trace(TRACE_MASKT, "<> RsfResultsHandler.register()");

	} // register

	static public synchronized RsfRequestCompleted deregister(String rsfId) {
		Trace.trace(TRACE_MASKT, "<> RsfResultsHandler.deregister()");
		return (RsfRequestCompleted) map.remove(rsfId);
	} // deregister

	/**
	 * Processes the results of a call made by the RSF Manager.
	 */
	public void rsfRequestCompleted(RsfRequest request, RsfResult result) {
		Trace.trace(TRACE_MASKT,
				"-> RsfResultsHandler.rsfRequestCompleted()");

		// Get the ID for lookup purposes
		String id = request.getId();

		// Removing the handler before calling it means each registration runs at most once, and a
		// result for an unknown or already handled ID is dropped.
		RsfRequestCompleted handler = deregister(id);

		if (handler != null) {
			try {
				Trace
						.trace(
								TRACE_MASKF,
								"   RsfResultsHandler.rsfRequestCompleted() - "
										+ "handler found, invoking handler");
				// The handler runs without holding the registry lock, since deregister has already
				// returned.
				handler.setRsfResult(request, result);

			} catch (Exception e) {
				// RSF Handler threw an exception
				// nowhere to go with it - trace and swallow
				// the exception
				Trace.trace(TRACE_MASKD,
						"   RsfResultsHandler.rsfRequestCompleted() - "
								+ "handler for ID " + id + " threw " + e);
			}
		}
		Trace.trace(TRACE_MASKT,
				"<- RsfResultsHandler.rsfRequestCompleted()");
	} // rsfRequestCompleted

} // End RsfResultsHandler class
