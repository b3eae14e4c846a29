/*
 * Shows a panel for a nondisruptive firmware update on the task's targets. On any command other
 * than the Advanced button, it starts a daemon thread that runs a concurrent update on each
 * target's updater. That thread then blocks until the progress panel is dismissed. The updater
 * callbacks, operationCompleted and operationProgressing, turn updater events into completion and
 * step reports through the shared reportListener. progressEnded sets progressDismissed under this
 * object's monitor and wakes the worker, which then posts a "terminate" request back to service,
 * and service ends the task. service must fill targetIds, currentTargets and the four checkbox
 * flags before the worker thread reads them.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.updates.NonDisruptiveFirmwareUpdateBean;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdaterListener;

/**
 * Implements UpdaterListener so it can register with each updater, and ProgressEndedListener so it
 * can be handed to the progress start event and learn when the panel closes.
 */
public class NonDisruptiveFirmwareUpdateTasklet extends HwmcaPanelTasklet implements FirmwareUpdateConstants,
																			  PIUpdateErrorIds,
																				UpdaterListener,
																				ProgressEndedListener{

	private static final String TRACE_MASKT = "XUPDNDTT";
	private static final String TRACE_MASKF = "XUPDNDTF";
	private static final String TRACE_MASKD = "XUPDNDTD";
	/**
	 * Filled on the initial request. doOperation reads targetIds[i] alongside currentTargets[i],
	 * so it relies on the two arrays lining up index for index.
	 */
	private ObjectId [] targetIds;
	/**
	 * Holds the same array reference as currentTargets, set once on the initial request.
	 */
	private ManagedObject[] initialTargets;
	private ManagedObject[] currentTargets;
	/**
	 * This and the next three flags come from the OK request's checkbox data and are passed
	 * unchanged to completeConcurrently on the worker thread.
	 */
	boolean isCECFSP;
	boolean isPartition;
	boolean isPHYP;
	boolean isBPCFSP;
	/**
	 * Guarded by this object's monitor: doOperation resets it to false before starting progress,
	 * progressEnded sets it to true, and the worker waits on it.
	 */
	private boolean progressDismissed;
	/**
	 * Created by doOperation right after the progress panel starts; both the worker loop and the
	 * updater callbacks send their reports through it.
	 */
	private ProgressReportListenerImpl reportListener = null;
	private static final String PROGRESS_PANEL_ID = "NondisFirmwareUpdProgID";
	
	private static FrameworkClassLogInfo classLogInfo = 
		new FrameworkClassLogInfo((byte) 2, "NonDisruptiveFirmwareUpdateTasklet");
	
	public NonDisruptiveFirmwareUpdateTasklet()
	{
		Trace.trace(TRACE_MASKT,"-> NonDisruptiveFirmwareUpdateTasklet constructor");
		// Explicit termination means the task ends through the response.terminate() calls in
		// service, not when the panel closes.
		setExplicitTerminate(true);
		Trace.trace(TRACE_MASKT,"<- NonDisruptiveFirmwareUpdateTasklet constructor");
	}

	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> NonDisruptiveFirmwareUpdateTasklet.service()");

		// Four cases: the first presentation builds the panel; a "terminate" entry comes only from
		// the request doOperation posts; dispose or cancel ends the task; anything else is treated
		// as a button command.
		if (request.isInitialRequest())
		{	
			Trace.trace(TRACE_MASKF, "Initial Request");
			//first presentation
			this.targetIds = this.getPresentationTaskParms().getTargetIds();
			currentTargets= (ManagedObject[]) this.getObjectsForIds(this.targetIds);
			initialTargets = currentTargets;
			NonDisruptiveFirmwareUpdateBean bean = new NonDisruptiveFirmwareUpdateBean();
			LocalizableText t = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","STANDARD_TARGETING");
			bean.setTargetOutput(t.toString());

			response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", 
					"NonDisruptiveFirmwareUpdatePanel",bean);
			
			Trace.trace(TRACE_MASKF, "End Initial Request");
		}else if (null != (String) request.getData("terminate"))
		{
			Trace.trace(TRACE_MASKF, " [NonDisruptiveFirmwareUpdateTasklet.service()] Terminate task because work has completed.");
			response.terminate();
		}else if (request.isDisposed() || request.isCanceled())
		{
			//disposal/cancellation
			Trace.trace(TRACE_MASKF, "Terminated task because dispose/cancel received.");
			response.terminate();
		}else{
			//handle the button command
			String buttonName = (String)request.getData("command");
			Trace.trace(TRACE_MASKF,"Button Name: "+buttonName);

			// Any command name ending in "AdvancedButton" is ignored; every other command,
			// including null-free names like the OK button, starts the update.
			if(buttonName.endsWith("AdvancedButton")){
				// Nothing to do for the Advanced button
				Trace.trace(TRACE_MASKF,"Handle the Advanced Button");
				response.noAction();
			}else{
				Trace.trace(TRACE_MASKF,"Handle the OK Button");
				// Each checkbox value is cast to Boolean and unboxed, so each key must be present
				// in the request. The key "isBpcTpggle" is read as it stands.
				isCECFSP = ((Boolean)request.getData("isCECFSP")).booleanValue();
				isPartition = ((Boolean)request.getData("isPartition")).booleanValue();
				isPHYP = ((Boolean)request.getData("isPHYP")).booleanValue();
				isBPCFSP = ((Boolean)request.getData("isBpcTpggle")).booleanValue();
				Trace.trace(TRACE_MASKF, "checkbox selection status -");			
				Trace.trace(TRACE_MASKF, "  isCECFSP: "+isCECFSP+", isPartition: "+isPartition+", isPHYP: "+isPHYP+", isBPCFSP: "+isBPCFSP);

				Runnable runAction = new Runnable() { 
					public void run() { 
						Trace.trace(TRACE_MASKT, "-> NonDisruptiveFirmwareUpdateTasklet.runAction.run()");
						doOperation();
						Trace.trace(TRACE_MASKT, "<- NonDisruptiveFirmwareUpdateTasklet.runAction().run()");
					}
				};
				// create and start the thread
				Trace.trace(TRACE_MASKD, " [NonDisruptiveFirmwareUpdateTasklet.service()] create and start the thread.");
				// The update runs off the request thread so service can return and dispose the
				// input panel at once. doOperation then blocks until the progress panel is
				// dismissed, and a daemon thread does not keep the JVM alive.
				Thread t = new Thread(runAction, "NonDisruptiveFirmwareUpdateTasklet install");
				t.setDaemon(true);
				t.start();
				Trace.trace(TRACE_MASKD, " [NonDisruptiveFirmwareUpdateTasklet.service()] now close Nondisruptive Firmware Update panel.");
				response.dispose();
			}
		}
		Trace.trace(TRACE_MASKT, "<- NonDisruptiveFirmwareUpdateTasklet.service()");
	}
	
	private void doOperation()
	{
		Trace.trace(TRACE_MASKT, "-> NonDisruptiveFirmwareUpdateTasklet.doOperation()");


		// Setup the progress window stuff
		long progressTimeoutSeconds = 3600;		
				
		// One slot per target in each array below. The timeout of 3600 seconds, one hour, is used
		// both per target and for the whole progress panel.
		int targetCount = currentTargets.length;
		PIUpdatesOwner [] owners = new PIUpdatesOwner[targetCount];
		PIUpdater[] targetUpdaters = new PIUpdater [targetCount];
		ProgressData[] progressData = new ProgressData[targetCount];
		ObjectId [] targetObjects = new ObjectId[targetCount];

		Trace.trace(TRACE_MASKF, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] - about to start the action loop for " +
						targetCount + " managed objects");
		
		// loop once to find the updaters being used
		for(int i=0; i < targetCount; i++){
			// The first pass finds an owner for each target. With no owner the updater stays null,
			// which later produces a "cannot update" failure report. Otherwise this tasklet is
			// registered as a listener, and the target's ObjectId is attached so the callbacks can
			// address their reports.
			targetObjects[i] = this.targetIds[i];
			owners[i] = UpdatePanelUtilities.getPIOwnerForManagedObject(this.currentTargets[i]);
			if(null == owners[i]){
				Trace.trace(TRACE_MASKD, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] updates owner is null");
				targetUpdaters[i] = null;
			}else{
				targetUpdaters[i] = (PIUpdater)owners[i].getUpdaterInstance();
				targetUpdaters[i].addUpdaterListener(this);
				targetUpdaters[i].setAttachment(targetObjects[i]);
			}
			Trace.trace(TRACE_MASKD, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] target name is: " 
					+currentTargets[i].getUIInfo().getName());

			//use the managed object for the target name
			LocalizableText targetName = new LocalizableText(currentTargets[i].getUIInfo().getName());
			// The row label uses the managed object's display name, wrapped as literal text rather
			// than a bundle key.
			progressData[i] = new ProgressData(targetName, targetObjects[i], progressTimeoutSeconds);
		}  // target loop
		
		PanelTaskletProgressListener progressHandler = new PanelTaskletProgressListener(this);
		
		// Passing this as the last argument makes the framework call progressEnded when the panel
		// is dismissed; no cancel listener is supplied.
		ProgressStartEvent progressStartEvent = new ProgressStartEvent(
				new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","NONDISRUPT_FIRMWARE_TITLE"), progressData,progressTimeoutSeconds,
				new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","PROGRESS_PANEL_STARTING_OPERATION"),PROGRESS_PANEL_ID,
				(ProgressCancelListener) null, this);
		// progress handler starts the progress panel
		Trace.trace(TRACE_MASKD, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] start progress panel");
		// Resetting the flag before startProgress ensures a dismissal that arrives after the panel
		// starts is never overwritten.
		synchronized (this) {
			progressDismissed = false;
		}
		progressHandler.startProgress(progressStartEvent);
		// the report listener feeds completion and step reports to the progress panel
		reportListener = new ProgressReportListenerImpl(PROGRESS_PANEL_ID, targetObjects, progressHandler);
				
		Trace.trace(TRACE_MASKF, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] Starting operation for each target object.");
		// The whole update loop runs while holding this object's monitor, so progressEnded cannot
		// set the flag until this thread reaches wait(), which releases the lock.
		synchronized(this) {

			for(int index = 0; index < targetCount; index++){
				Trace.trace(TRACE_MASKD, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] processing updater #" +index);

				// either complete the operation or formulate a completion report indicating an error
				LocalizableText failureMessage = null;
				
				if (null != targetUpdaters[index]){
					// force a nonDisruptive Update.
					try {
						Trace.trace(TRACE_MASKD, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] now issue completeConcurrently()");
						// A normal outcome is reported through the operationCompleted callback, so
						// this loop builds reports only for targets that threw or had no updater.
						targetUpdaters[index].completeConcurrently(isCECFSP, isPHYP, isPartition, isBPCFSP, false);
						Trace.trace(TRACE_MASKD, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] back from completeConcurrently()");
					} catch (HException e){
						Trace.trace(TRACE_MASKT, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] caught exception: "+e);
						new FrameworkLog(classLogInfo, (short) -1604, e).log();
						// The updater's last message is preferred. When it is null, the generic
						// processing-error text is used instead.
						failureMessage = targetUpdaters[index].getLastMessage();    // but still need to formulate a completion report
						if (null == failureMessage){
							failureMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","PROGRESS_PANEL_ERROR_PROCESSING");
						}
					}
				} else
				{
					// Tell the user why we cannot update
					failureMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","PROGRESS_PANEL_CANNOT_UPDATE");
				}

				// A null failureMessage means completeConcurrently returned normally, so no report
				// is sent here.
				if(null != failureMessage){
					Trace.trace(TRACE_MASKD, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] build failure completion report: "+failureMessage);
					
					CompletionReport failure = new CompletionReport(targetObjects[index]);
					failure.setCompletionCode(CompletionReportCode.FAIL);
					failure.setData(failureMessage);
					reportListener.completeReport(failure);
				} // if it could not be updated...
			} // target loop
			
			// The loop rechecks the flag after each wake-up and ignores interrupts, so the thread
			// leaves only after progressEnded has run.
			while (!progressDismissed){
				try{
					Trace.trace(TRACE_MASKF, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] entering wait()");
					this.wait();   // suspend this thread until the progress panel is dismissed
					Trace.trace(TRACE_MASKF, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] leaving wait()");
				} catch (InterruptedException ie){
				}
			}
		}
		
		Trace.trace(TRACE_MASKF, " [NonDisruptiveFirmwareUpdateTasklet.doOperation()] progress window has been dismissed");
		// This request reaches service as a later call, where the "terminate" data makes it
		// terminate the task.
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("terminate","terminate");

		try {
			// send a terminate request to this tasklet
			postRequest(null,request);
		} catch (TaskletException e) {
			// A failure to post is only logged; the task then stays open.
			logException(e);
		}
		Trace.trace(TRACE_MASKT, "<- NonDisruptiveFirmwareUpdateTasklet.doOperation()");
	}
	
	public void logException(Throwable t)
	{
		Trace.trace(TRACE_MASKT, "-> NonDisruptiveFirmwareUpdateTasklet.logException()");
		new FrameworkLog(classLogInfo, (short) -1566, t).log();
		Trace.trace(TRACE_MASKT, "<- NonDisruptiveFirmwareUpdateTasklet.logException()");
	}
	
	public void operationCompleted(UpdaterEvent event) {
		Trace.trace(TRACE_MASKT, "-> NonDisruptiveFirmwareUpdateTasklet.operationCompleted()");
		// The attachment is the ObjectId set in doOperation, which ties the event back to its
		// progress row.
		PIUpdater updater = (PIUpdater) event.getSource();
		ObjectId objId = (ObjectId) updater.getAttachment();
		CompletionReport report = new CompletionReport (objId);
				
		int status  = event.getCompletionStatus();
		LocalizableText msg = event.getMessage();
			
		
		Trace.trace(TRACE_MASKF, "   NonDisruptiveFirmwareUpdateTasklet.operationCompleted()   " +
				"PIUpdater: ["+updater+"]," +
				"   objectId: ["+objId+"]," +
				"   status: ["+status+"]," );
		if (null !=msg) {
			Trace.trace(TRACE_MASKF, "   msg: ["+msg+"]");
		} else {
			Trace.trace(TRACE_MASKF, " [operationCompleted()] The completion message is null.");
		}
		
		// status 2 signals a failed operation
		if(2 == status)
		{
			// Status 2 becomes FAIL, with the details message, when present, placed as data in
			// place of the main message. Any other status, for example 0, becomes SUCCESS with the
			// main message as text. Example: status 2 with details "D" and message "M" gives a
			// FAIL report carrying "D".
			report.setCompletionCode(CompletionReportCode.FAIL);
			LocalizableText detailsMsg = event.getDetailsMessage();
			if (null != detailsMsg) {
				msg = detailsMsg;
				Trace.trace(TRACE_MASKF, " [operationCompleted()] The detailed message is '" +msg+"'.");
			}
			report.setData(msg);
		}
		else
		{
			report.setCompletionCode(CompletionReportCode.SUCCESS);
			report.setText(msg);
		}
		Trace.trace(TRACE_MASKD, " [operationCompleted()] The UpdaterEvent completion status is: " +status);
		if (null == msg) {
			Trace.trace(TRACE_MASKD, " [operationCompleted()] The completion message is null.");
		} else {
			Trace.trace(TRACE_MASKD, " [operationCompleted()] The completion message is '" +msg+"'.");
		}

		reportListener.completeReport(report);
		Trace.trace(TRACE_MASKT, "<- NonDisruptiveFirmwareUpdateTasklet.operationCompleted()");
	}

	public void operationProgressing(UpdaterEvent event) {
		Trace.trace(TRACE_MASKT, "-> NonDisruptiveFirmwareUpdateTasklet.operationProgressing()");
		PIUpdater updater = (PIUpdater) event.getSource();
		ObjectId objId = (ObjectId) updater.getAttachment();
		// The message is rebuilt from its string form, so the event must carry a non-null message.
		LocalizableText msg = new LocalizableText(event.getMessage().toString());
		Trace.trace(TRACE_MASKF, "   NonDisruptiveFirmwareUpdateTasklet.operationProgressing()   " +
				"PIUpdater: ["+updater+"]," +
				"   objectId: ["+objId+"]," +
				"   msg: ["+msg+"]");
		// Each progress message becomes an intermediate step report on that target's row of the
		// panel.
		reportListener.intermediateReport(new StepReport(objId,msg));
		Trace.trace(TRACE_MASKT, "<- NonDisruptiveFirmwareUpdateTasklet.operationProgressing()");
	}

	public void progressEnded(String progressId) {
		Trace.trace(TRACE_MASKT, "-> NonDisruptiveFirmwareUpdateTasklet.progressEnded()");
		synchronized (this) {
			// notifyAll wakes the worker waiting in doOperation, which sees the flag set and
			// leaves its wait loop.
			progressDismissed = true;
			Trace.trace(TRACE_MASKF, " [NonDisruptiveFirmwareUpdateTasklet.progressEnded()] entering notifyAll()");
			this.notifyAll();
			Trace.trace(TRACE_MASKF, " [progressEnded()] leaving notifyAll()");
		}
		Trace.trace(TRACE_MASKT, "<- NonDisruptiveFirmwareUpdateTasklet.progressEnded()");
	}

}
