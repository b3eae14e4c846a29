package com.ibm.hwmca.p.service.serviceaction.mesinstall;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.serviceaction.replace.PIReplaceEnclosure;

import java.util.Map;

/**
 *	This class implements the power specific logic to install an enclosure.
 */

public class PIMesInstallEnclosure extends PIReplaceEnclosure {

	private static final String TRACE_MASKT = "XRVPMRET";
	private static final String TRACE_MASKF = "XRVPMREF";
	private static final String TRACE_MASKD = "XRVPMRED";

	/**
	 *	No-argument constructor
	 */
	public PIMesInstallEnclosure() {
		// Java runs PIReplaceEnclosure's no-argument constructor implicitly before this line, so
		// all state setup stays in the parent class.
		Trace.trace(TRACE_MASKT, "<> PIMesInstallEnclosure default ctor");
	}

	/**
	 *	Constructor that uses the supplied PersistentData object to get service action work in progress.
	 */
	public PIMesInstallEnclosure(PersistentData persistentData) throws ServiceActionException {
		super(persistentData);

		Trace.trace(TRACE_MASKT, "<> PIMesInstallEnclosure persistent data ctor. persistentData: " + persistentData);
	}

	/**
	 *	Lifecycle method that is available for initializing object data members which have not
	 *	been initialized. [See method contract definition].
	 */
	public void start(Map userData) throws ServiceActionException {
		Trace.trace(TRACE_MASKT, "<> PIMesInstallEnclosure.start - calling super...");
		// All install behaviour comes from PIReplaceEnclosure. This override only adds a trace
		// entry and passes userData to the parent unchanged.
		super.start(userData);
	}

}
