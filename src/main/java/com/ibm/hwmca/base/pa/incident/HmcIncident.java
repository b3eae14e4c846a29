package com.ibm.hwmca.base.pa.incident;

import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

/**
 * HmcIncident specifically for the HMC.
 *
 * Not that much different than a CommonIncident
 */
public class HmcIncident extends CommonServiceIncident {
	// Trace constants
	private static final String TRACE_MASKT = "XPAHMCIT";
	private static final String TRACE_MASKF = "XPAHMCIF";
	private static final String TRACE_MASKD = "XPAHMCID";

	private static final boolean UNIT_TEST  = true;

	protected boolean _disablePastProblem = false;

	/**
	 * Get the problem associated with this incident.
	 *
	 * @return the problem of this incident
	 */
	public CommonProblem getProblem() {
		// Returns the _problem field held by CommonServiceIncident. The reference is not copied,
		// so callers share the same problem object.
		return _problem;
	}
}
