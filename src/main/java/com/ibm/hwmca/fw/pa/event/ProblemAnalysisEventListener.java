package com.ibm.hwmca.fw.pa.event;

import java.util.EventListener;

/**
 * Listener interface for problem analysis routines.
 *
 */
public interface ProblemAnalysisEventListener
extends EventListener {
	/**
	 * Method that is called when an event is raised.
	 *
	 * @param event An instance of
	 * <code>ProblemAnalysisEvent</code> representing the event.
	 */
	public void analyze(ProblemAnalysisEvent event);

} // End of interface ProblemAnalysisEventListener
