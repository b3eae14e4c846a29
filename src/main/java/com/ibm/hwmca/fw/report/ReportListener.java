package com.ibm.hwmca.fw.report;

/**
 * Signature for subscribers of Manageable status events. Listeners on managed
 * entities follow this pattern.
 *
 */
public interface ReportListener {

	/**
	 * Fired when an intermediate report has been fed to the client.
	 *
	 * @param o the report object being dumped out.
	 */
	public void intermediateReport(IntermediateReport o);

	/**
	 * Fired when a completion report has been reached or is being fed to the
	 * client.
	 *
	 * @param o the report object being dumped out.
	 */
	public void completeReport(CompletionReport o);

	/**
	 * If an error occurs on the other side, the report listener uses the
	 * <code>errorReport</code> to pass an error thrown from the other side
	 * back to the caller.
	 *
	 * @param thrown the object causing the error on the server.
	 */
	public void errorReport(Throwable thrown);

	/**
	 * Sets the "report completed" status to true.
	 *
	 * @param o the report object being dumped out.
	 */
	public void finished(CompletionReport o) throws IllegalArgumentException;
}// ReportListener
