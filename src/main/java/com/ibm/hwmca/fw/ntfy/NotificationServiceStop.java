package com.ibm.hwmca.fw.ntfy;

/** This is mainly supplied for completeness, no action is
 *  taken when shutting down the framework.  You should make
 *  explicit calls to NotificationService.saveData() if you wish
 *  the data to be persisted.  This class will not do so.
 */
public class NotificationServiceStop implements Runnable
{
    private static final String TRACE_MASKT = "XNTYNSST";
    private static final String TRACE_MASKF = "XNTYNSSF";
    private static final String TRACE_MASKD = "XNTYNSSD";

	/**
	 * Performs no action. Persisting data needs an explicit call to
	 * NotificationService.saveData().
	 */
	public void run()
	{
	}
}
