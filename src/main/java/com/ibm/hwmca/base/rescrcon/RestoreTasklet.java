/*
 * Restores console data during startup when the restore logic reports that a restore is needed. It
 * runs restore preparation first, then shows a progress window and runs the restore itself, which
 * reports progress to that window. If preparation throws a RestoreException, an OK/Cancel error
 * box is shown: OK repeats preparation and Cancel ends the hook. The restore_error flag is the
 * only result passed from popProgressWindow back to service, where it picks the restart mode.
 * progressEnded sets its flag under the instance monitor, which the restore run also holds.
 */
package com.ibm.hwmca.base.rescrcon;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.system.StartupHook;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Startup hook that restores console data when RestoreImpl reports it is needed. It ends with
 * finished(RESTART_NONE) when no restore is needed or the restore failed, and with
 * finished(RESTART_PLATFORM) after a successful restore or when the user cancels.
 */
public class RestoreTasklet extends StartupHook implements RestoreErrorIds, RestoreParameterKeys {

	private static final String TRACE_MASKT = "XRCCTKLT";
	private static final String TRACE_MASKF = "XRCCTKLF";
	private static final String TRACE_MASKD = "XRCCTKLD";

	private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.rescrcon.res.RestoreCriticalConsoleDataRes";
	private static final String PANEL_NAME = "ConfirmTheActionPanel";

	private boolean progressDismissed = false;
	/**
	 * Set to true by popProgressWindow on any failure of the restore run, and read by service
	 * right afterwards to choose RESTART_NONE over RESTART_PLATFORM.
	 */
	private boolean restore_error = false;
	private UserContext usercontext = null;
	private LocalizableText taskname;

	RestoreImpl restoreImpl = null;
	RestoreParameters restoreParameters = null;
	ConfirmTheActionBean restoreBean = null;
	
	boolean waiting;

	/**
	 * RestoreTasklet constructor.
	 * @param theTasklet PanelTasklet
	 */
	public RestoreTasklet(PanelTasklet theTasklet) {
		super(theTasklet);
		Trace.trace (TRACE_MASKT, "-> RestoreTasklet.RestoreTasklet()");
		// Both objects are created once per tasklet and shared by service and popProgressWindow;
		// preparation, the restore and the state read in the error path all go through this same
		// RestoreImpl.
		restoreParameters = RestoreParameters.getRestoreParameters(); 
		restoreImpl = new RestoreImpl();
		Trace.trace (TRACE_MASKT, "<- RestoreTasklet.RestoreTasklet()");
	} 

	public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {
		Trace.trace (TRACE_MASKT, "-> RestoreTasklet.service()");

		try {
			if (taskletRequest.isInitialRequest()) {
				Trace.trace (TRACE_MASKF, "initial request");
			}
			// now do the work
			if (restoreImpl.isRestoreNeeded()){
				boolean done = false;
				// The loop ends only on successful preparation or on Cancel; each OK in the error
				// box repeats restorePreparation from the start.
				while (!done){
					try {
						restoreImpl.restorePreparation();
						// done is set before the progress window runs, so the loop does not repeat
						// once preparation has succeeded; restore failures later on are reported
						// through restore_error and not through the retry box.
						done = true;

						Trace.trace (TRACE_MASKF, "completed restore preparation");

						// now actually pop the progress window and start the work
						popProgressWindow();

						Trace.trace (TRACE_MASKF, "done with restore, now reboot...");
						// now reboot the console

						if (restore_error) {
							finished(RESTART_NONE);
						} else {
							finished(RESTART_PLATFORM);
							}
					} catch (com.ibm.hwmca.base.rescrcon.RestoreException rexc) {
						Trace.trace (TRACE_MASKF, "caught exception: "+rexc.getMessage());
							String[] restoreErrorMsg = new String[1];
							BaseMessageText[] bmt = new BaseMessageText[1];
							// For a state above 8, such as 9, the exception's own message fills
							// message RES00006; for any lower state, the localized error text for
							// that state fills RES00005.
							if (restoreImpl.getState() > 8){
								restoreErrorMsg[0] = rexc.getMessage();
								bmt[0] = new BaseMessageText("RES00006",  restoreErrorMsg);
							} else {
								restoreErrorMsg[0] = new LocalizableText("com/ibm/hwmca/base/rescrcon/res/restoreres", RestoreCriticalConsoleDataResourceBundle.RestoreErrors(restoreImpl.getState())).toString();
								bmt[0] = new BaseMessageText("RES00005",  restoreErrorMsg);
							}
						BaseMessageText title = new BaseMessageText ("RES00008");
						LocalizableText[] options = {com.ibm.hwmca.fw.msgpanel.CommonMsgInterface.OK_BUTTON, com.ibm.hwmca.fw.msgpanel.CommonMsgInterface.CANCEL_BUTTON};
						LocalizableText userResponse = tasklet.showMessageBox(true, title,bmt,"ACT0201E", MsgType.ERROR_MESSAGE, options);
						// Any answer other than Cancel leaves done false, so the loop goes round
						// and runs preparation again.
						if (userResponse.equals(CommonMsgInterface.CANCEL_BUTTON)){				
							done = true;
							finished(RESTART_PLATFORM);
						}
					}
				}
			} else {
				finished(RESTART_NONE);
			}
		} catch (Exception e) {
			// Catches failures from outside the retry loop, such as the duration parse in
			// popProgressWindow or an error from isRestoreNeeded, and logs them with code 514.
			Trace.trace (TRACE_MASKF, "Exception during init: "+e);
			// log the exception and report the failure
			HException hexc = new HException(e);
			new FrameworkLog(_logInfo, (short) 514, hexc).log();
			finished(RESTART_NONE);
		}
	
		Trace.trace (TRACE_MASKT, "<- RestoreTasklet.service()");
		
	}

	/**
	 * notify wakes one thread waiting on this instance's monitor; the caller must already hold
	 * that monitor, or Java throws IllegalMonitorStateException.
	 */
	private void notifyThisTasklet(){
		this.notify();
	}
	/**
	 * Pops up the progress window and runs the restore, which reports
	 * its progress through the progress reporting listener.
	 */
	void popProgressWindow() {
		Trace.trace (TRACE_MASKT, "-> RestoreTasklet.run()");
		ProgressStartEvent start = null;
		ProgressReportListenerImpl restoreListener = null;

		// A missing or non-numeric "restore.duration" throws NumberFormatException here, outside
		// the try below. It reaches the outer catch in service, is logged and ends with finished(RESTART_NONE).
		long duration = new Long(restoreParameters.getParm("restore.duration")).longValue();
		LocalizableText initialText = new LocalizableText("In progress...");
		// The same id is used for the start event, the restore listener and the end event on
		// failure, which ties all three to one progress window.
		String id = "1";
		taskname = new LocalizableText("Restore Console Data");
		ProgressData[] progData;
		ObjectId[] thisId = new ObjectId[1];
		
		Trace.trace (TRACE_MASKF, "cast the panel tasklet");
		PanelTasklet panelTasklet = tasklet;
		
		Trace.trace (TRACE_MASKF, "now create an object id for the panel tasklet");
		thisId[0] = new ObjectId(panelTasklet);

		Trace.trace (TRACE_MASKF, "create a progress data array");
		progData = new ProgressData[1];
		// One progress entry, keyed by the panel tasklet's ObjectId and using the configured
		// duration, makes up the whole progress display.
		progData[0] = new ProgressData( taskname, thisId[0], duration );

		Trace.trace (TRACE_MASKF, "create a progress listener");
		PanelTaskletProgressListener progListener = new PanelTaskletProgressListener(panelTasklet);

		try{
			Trace.trace (TRACE_MASKF, "create a progress start event");
			start = new ProgressStartEvent(taskname, progData, duration, initialText,id);
			
			Trace.trace (TRACE_MASKF, "start the listener");
			progListener.startProgress(start);

			Trace.trace (TRACE_MASKF, "create a restore progress listener");
			restoreListener = new com.ibm.hwmca.fw.task.ProgressReportListenerImpl(id,thisId,progListener);
			
			Trace.trace (TRACE_MASKF, "waiting for the progress window to be dismissed");
				// The restore runs while holding this object's monitor, so progressEnded, which
				// also synchronizes on this, blocks until restore returns.
				synchronized(this){
				// run the restore function
				restoreImpl.restore(restoreListener);
				}
			Trace.trace (TRACE_MASKF, "progress window has been dismissed, so now we can end");
		} catch (com.ibm.hwmca.base.rescrcon.RestoreException rexc2) {
			Trace.trace (TRACE_MASKF, "restore exception caught: "+rexc2.getMessage());
			restore_error = true;
		} catch (Exception e) {
			Trace.trace (TRACE_MASKF, "exception caught in run: "+e.getMessage());
			// For other exceptions, the progress window is ended with the same id and the error is
			// logged. restore_error is set, so service calls finished(RESTART_NONE).
			restore_error = true;
			progListener.endProgress(new ProgressEndEvent(id));
			RestoreException rexc = new RestoreException(e);
			new FrameworkLog(_logInfo, (short) 514, rexc).log();
		}
		
		Trace.trace (TRACE_MASKT, "<- RestoreTasklet.run()");
	}

	/**
	 * Wraps the throwable in an HException and logs it with code 512, apart from code 514, which
	 * service and popProgressWindow use for restore failures.
	 */
	public void logException(Throwable throwable){
		Trace.trace (TRACE_MASKT, "-> RestoreTasklet.logException()");
		Trace.trace (TRACE_MASKT, "processing exception: "+throwable);
		HException hexc = new HException(throwable);
		new FrameworkLog(_logInfo, (short) 512, hexc).log();
		Trace.trace (TRACE_MASKT, "<- RestoreTasklet.logException()");
	}
	
	/**
	 * The id argument is not checked, so the end of any progress window sets the flag and wakes
	 * one thread waiting on this monitor.
	 */
	public void progressEnded(String id) {
		Trace.trace (TRACE_MASKT, "-> RestoreTasklet.progressEnded()");
		synchronized(this){
			progressDismissed = true;
			notify();
		}
		Trace.trace (TRACE_MASKT, "<- RestoreTasklet.progressEnded()");
	}

}
