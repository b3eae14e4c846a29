package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;

import java.util.HashMap;

/**
 * This class provides the task to back up the console related data.
 * It uses an instance of {@link com.ibm.hwmca.fw.task.ProgressReportListenerImpl}
 * that can be used to provide progress feedback.
 **/

public class BackupWorkHandler
	implements WorkPerformer, WorkListener {

	private final static String TRACE_MASKT = "XBKPWH T";
	private final static String TRACE_MASKF = "XBKPWH F";
	private final static String TRACE_MASKD = "XBKPWH D";

	ProgressReportListenerImpl listener;
	
	/**
	 ** Constructor
	 *
	 * @param listener the progress listener passed to the backup
	 **/
	public BackupWorkHandler(ProgressReportListenerImpl listener) {
		Trace.trace(TRACE_MASKT, "<-> BackupWorkHandler Constructor ()");
		this.listener = listener;
	} 
	
	/**
	 ** Performs the backup.  Calls the backup method in
	 *  {@link com.ibm.hwmca.base.bpcrcon.BackupImpl BackupImpl}.
	 * @param parm the HashMap containing the BackupImpl under the key "BackupImpl".
	 * @return null since the return value is not used.
	 **/
	public Object performWork(Object parm) throws Throwable {
		Trace.trace(TRACE_MASKD, "--> BackupWorkHandler performWork (Thread)");

		// HashMap contains the BackupImpl which performs the backup work.
		
		try {
			HashMap paramMap = (HashMap)parm;

			// The map must hold a BackupImpl under the key "BackupImpl". A parm that is not a
			// HashMap fails the cast, and a missing entry fails the backup call; both errors leave
			// this method through the generic catch.
			BackupImpl backupImpl = (BackupImpl)paramMap.get("BackupImpl");
			backupImpl.backup(listener);		
		} catch (BackupException bexc) {
			// A BackupException is traced and then thrown on, so the caller sees the failed
			// backup. HException and other exceptions propagate.
			Trace.trace(TRACE_MASKF, "backup exception caught: "+bexc.getMessage());
			throw bexc;
		} catch (HException hexc) {
			throw hexc;
		} catch (Exception e) {
			throw e;
		}
		return null;
	 
	} // end of performWork

    /**
	 * Handles notification that the backup has been completed. It writes a message to
	 * the trace log if the work event carries an exception.
	 * @param ev The generic event provided.
	 **/

	public void workCompleted(WorkEvent ev) {
		Trace.trace(TRACE_MASKT, "--> BackupSEWorkHandler.workCompleted()");

		// The exception carried by the event is only written to the trace. Nothing is thrown from
		// here.
		if (ev.hasException()) {
			Trace.trace(TRACE_MASKT, "Found exception in WorkEvent = " + ev.getException());
			 
			HException hEx = new HException(ev.getException());
		}

		Trace.trace(TRACE_MASKT, "<-- BackupSEWorkHandler.workCompleted()");
	} // end of workCompleted(WorkEvent ev)
}
