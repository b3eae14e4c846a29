package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.fw.pa.config.EventGeneratorData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystemMonitor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * DistributedLogEventGenerator
 * 
 * Builds events from source objects that are distributed. Subclasses set up
 * the monitors on which events are received by implementing the
 * <code>setupMonitors(...)</code> abstract method; the monitors are started
 * when the generator is constructed.
 * <p>
 *
 */
public abstract class DistributedLogEventGenerator extends
		CommonLogEventGenerator {
	
	/** trace mask for data */
	private static final String TRACE_MASKD = "XPADLEGD";
	/** trace mask for functions */
	private static final String TRACE_MASKF = "XPADLEGF";
	/** trace mask for temporary or unit tests */
	private static final String TRACE_MASKT = "XPADLEGT";

	// Monitors on which to receive events
	protected Set monitorSet = new HashSet();

	/**
	 * DistributedLogEventGenerator constructor
	 * 
	 * @param eventGeneratorData
	 *            EventGeneratorData object containing configuration parameters
	 *            and objects from which to obtain events
	 * @param eventManager
	 *            the event manager managing the DLEG we're creating
	 */
	public DistributedLogEventGenerator(EventGeneratorData eventGeneratorData,
			ProblemAnalysisEventManager eventManager) {
		super(eventGeneratorData, eventManager);
		setupMonitors(eventGeneratorData);
		startMonitors();
	}
	
	/**
	 * Causes subclasses to set up the necessary monitors
	 * from within the EventGeneratorData parameter.
	 */
	protected abstract void setupMonitors(EventGeneratorData eventGeneratorData);

	/**
	 * Causes the monitors to start listening. Subclasses may override this
	 * to provide more detailed logic around starting monitors.
	 */
	protected void startMonitors() {
		Trace.trace(TRACE_MASKD, "--> startMonitors");
		if (monitorSet == null) {
			Trace.trace(TRACE_MASKT, "<-- startMonitors: no monitors found");
			return;
		}
		for (Iterator monIter = monitorSet.iterator(); monIter.hasNext();)
			((RemoteMachineSystemMonitor)monIter.next()).start();
		Trace.trace(TRACE_MASKD, "<-- startMonitors");
	}

	/**
	 * Does nothing by default; subclasses may set the system of the event.
	 * @param event the event to set the system for
	 */
	protected void setEventSystem(CommonServiceEvent event) {
	}

}
