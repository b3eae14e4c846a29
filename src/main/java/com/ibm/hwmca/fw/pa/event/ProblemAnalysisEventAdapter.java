package com.ibm.hwmca.fw.pa.event;

/**
 * Adapter class for the <code>ProblemAnalysisEventListener</code> interface.
 *
 */
public class ProblemAnalysisEventAdapter
implements ProblemAnalysisEventListener {
	/**
	 * Method that is called when an event is raised.
	 *
	 * @param event An instance of
	 * <code>ProblemAnalysisEvent</code> representing the event.
	 */
	public void analyze(ProblemAnalysisEvent event) {}
} // End of class ProblemAnalysisEventAdapter
