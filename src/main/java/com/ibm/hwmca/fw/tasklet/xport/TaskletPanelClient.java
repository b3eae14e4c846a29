/*
 * Turns control requests from a panel tasklet into UI actions on the owning PanelTask: busy
 * dialogs, progress dialogs, posted panel requests and message boxes. handleControlRequest picks
 * the overloaded processControlRequest for each known request type and passes any other type to
 * the superclass. Cancel and end notifications from a progress dialog are not sent back directly.
 * A listener adds a response to proxyQueue and posts a ProxiedProgressControlRequest, and the
 * handler for that request returns one entry pulled from the queue. The inherited terminate flag
 * is checked, mostly under the object monitor, so that after terminate() no new dialog or posted
 * request is shown.
 */
package com.ibm.hwmca.fw.tasklet.xport;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.busy.BusyDialog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressChangeEvent;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletUserTaskManager;
import com.ibm.hwmca.fw.tasklet.impl.Queue;
import com.ibm.hwmca.fw.tasklet.impl.TaskletData;
import com.ibm.hwmca.fw.tasklet.impl.XFrameUtils;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.DestroyBusyDialogControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.EndProgressDialogControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.PostRequestControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ProxiedProgressCancelControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ProxiedProgressControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ProxiedProgressEndedControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ProxiedProgressFinishedControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ShowBusyDialogControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ShowMessageBoxControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ShowMessageBoxControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.StartProgressDialogControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.UpdateProgressDialogControlRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskletPanelClient extends TaskletClient
{
	/**
	 * Returned unchanged by getManagerName for every instance.
	 */
	private static final String PANELTASKLET_MANAGER_CLASS_NAME = "com.ibm.hwmca.fw.tasklet.xport.PanelTaskletManager";
	
	private static final String TRACE_MASKT = "XTSKCXPT";
	private static final String TRACE_MASKF = "XTSKCXPF"; // flow
	private static final String TRACE_MASKD = "XTSKCXPD";
	
	private static boolean facade = false; // set when running on the AUIML facade
	
	private PanelTask task;
	/**
	 * Raised and lowered only through advanceUsageCount and reduceUsageCount; neither is
	 * synchronized and neither bounds the value.
	 */
	private int usageCount = 0;
	private String taskletClassName = null;
	
	//for processing control msgs
	private ControlProcessor controlProcessor = null;
	/**
	 * Holds at most one busy dialog; showing a second while one is up throws, and it is cleared
	 * whenever a progress dialog or message box takes over.
	 */
	private BusyDialog busyDialog = null;
	/**
	 * Ids of progress dialogs started and not yet ended; change events are never recorded here.
	 * terminate() sets it to null, so later end requests skip the removal.
	 */
	private List progressDialogs = new ArrayList();
	
	/**
	 * A lock separate from the object monitor, so adding to or pulling from proxyQueue does not
	 * wait on the synchronized dialog handlers or on terminate().
	 */
	private Object proxyQueueLock = new Object();
	private Queue proxyQueue = new Queue();
	
	/**
	 * A single flag set by each start request, so with overlapping progress dialogs the most
	 * recent start decides whether an end request queues a finished response itself.
	 */
	private boolean progressEndEventListenerExists = false;
	
	static
	{
		// Evaluated once when the class loads, so all instances share the result.
		facade = "HMC/AUIML_Facade-1.0".equals(UserTaskManager.getTechnologyType());
	}
	
	/**
	 * Builds the client from the tasklet data and the user context; the other constructor reuses
	 * an existing communication client instead.
	 */
	public TaskletPanelClient(TaskletData taskletData, PanelTask task, ClientUserContext clientUserContext) throws TaskletException
	{
		super(taskletData, clientUserContext); 
		this.task = task;
	}
	
	public TaskletPanelClient(TaskletCommunicationClient commClient, TaskletData taskletData, PanelTask task) throws TaskletException
	{
		super(commClient, taskletData);
		this.task = task;
	}
	
	/**
	 * Only the ShowMessageBox and ProxiedProgress handlers produce a response here; every other
	 * branch shown returns null, meaning no reply is sent.
	 */
	public ControlResponse handleControlRequest(ControlRequest controlRequest) throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId + "] handleControlRequest(" + controlRequest + ")");
		
		ControlResponse controlResponse = null;
		
		if (controlRequest instanceof ShowBusyDialogControlRequest) {
			controlResponse = processControlRequest((ShowBusyDialogControlRequest) controlRequest);
		}
		else if (controlRequest instanceof DestroyBusyDialogControlRequest) {
			controlResponse = processControlRequest((DestroyBusyDialogControlRequest) controlRequest);
		}
		else if (controlRequest instanceof StartProgressDialogControlRequest) {
			controlResponse = processControlRequest((StartProgressDialogControlRequest) controlRequest);
		}
		else if (controlRequest instanceof ProxiedProgressControlRequest) {
			controlResponse = processControlRequest((ProxiedProgressControlRequest) controlRequest);
		}
		else if (controlRequest instanceof EndProgressDialogControlRequest) {
			controlResponse = processControlRequest((EndProgressDialogControlRequest) controlRequest);
		}
		else if (controlRequest instanceof UpdateProgressDialogControlRequest) {
			controlResponse = processControlRequest((UpdateProgressDialogControlRequest) controlRequest);
		}
		else if (controlRequest instanceof PostRequestControlRequest) {
			controlResponse = processControlRequest((PostRequestControlRequest) controlRequest);
		}
		else if (controlRequest instanceof ShowMessageBoxControlRequest) {
			controlResponse = processControlRequest((ShowMessageBoxControlRequest) controlRequest);
		}
		else { // must be super class type
			controlResponse = super.handleControlRequest(controlRequest); 
		}
		
		return controlResponse;
	}
	
	public void setTaskletClassName(String taskletClassName)
	{
		this.taskletClassName = taskletClassName;
	}
	
	/* special run to show error on UI that caused abnormal termination 
	 * of tasklet.
	 */
	public void abnormalTermination(AbnormalTaskletTerminationException atte)
	{
		this.task.abnormalTerminate(atte);
	}
	
	public String getTaskletClassName()
	{
		return taskletClassName;
	}

	public void setContext(Map context)
	{
		this.context=context;
	}

	public Map getContext()
	{
		return context;
	}
	
	public void advanceUsageCount()
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId + "] advanceUsageCount() now=" + (usageCount+1));
		++usageCount;
	}
	
	/**
	 * Returns the count after decrementing, so a caller can detect the last release: after two
	 * advances, two reduces return 1 and then 0, and a reduce at 0 returns -1.
	 */
	public int reduceUsageCount()
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId + "] reduceUsageCount() now=" + (usageCount-1));
		return --usageCount;
	}

    public PanelTaskletResponse request(final PanelTaskletRequest panelTaskletRequest)
        throws TaskletException
    {
    	Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId + "] request(" + panelTaskletRequest + ")");
        // The cast assumes the superclass returns a PanelTaskletResponse for a panel request; any
        // other type raises ClassCastException.
        return (PanelTaskletResponse) super.request(panelTaskletRequest);
    }

    public String getManagerName()
    {
        // always returns tasklet transport manager that manages panel tasklets
        return PANELTASKLET_MANAGER_CLASS_NAME;
    }    
	
	/**
	 * Synchronized, so it waits for any running synchronized handler, and handlers that start
	 * later see the flag set by super.terminate().
	 */
	public synchronized void terminate()
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId + "] terminate()");
		
		super.terminate(); // sets flag to ignore transaction posts
		destroyAnyBusyDialog();  // if up
		 
		if (progressDialogs != null) { 
			Iterator progressIterator = progressDialogs.iterator();
			while(progressIterator.hasNext()) {
				try {
					String id = (String)progressIterator.next();
					Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId + "]"
							+ " terminate() ends progress on id ='" + id + "'");
					task.endProgress(new ProgressEndEvent(id));
				}
				catch (Exception e) {
					// continue to try to end any other progress indicators
				}
			}
			// Nulling the list stops later start requests from adding ids, which they could not do
			// anyway once terminate is set.
			progressDialogs = null;
		}
		
	}
	
	PanelTask getTask()
	{
		return this.task;
	}
	
	/**
	 * Not synchronized as a whole. The first terminate check and the duplicate check run without
	 * the lock, the dialog is built without it, and only the assignment and a second terminate
	 * check are locked.
	 */
	public ControlResponse processControlRequest(ShowBusyDialogControlRequest showBusyDialogControlRequest) throws TaskletException
	{
		LocalizableText title = showBusyDialogControlRequest.getTitle();
		LocalizableText text = showBusyDialogControlRequest.getText();
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]" + " processControlRequest() (ShowBusyDialog) entry");
		
		if (!terminate) {
			if (busyDialog != null) {
				Trace.trace(TRACE_MASKF, "Busy dialog already displayed");
				throw new TaskletException("Busy dialog already displayed");
			}
			try {
				// shown outside the monitor: showing it takes the task's lock, which a display
				// unit's dispose() holds while it terminates this client
				BusyDialog dialog = new BusyDialog(title, text);
				synchronized (this) {
					busyDialog = dialog;
					// Covers terminate() running while the dialog was being built: terminate found
					// busyDialog null and destroyed nothing, so the new dialog is destroyed here
					// instead of staying on screen.
					if (terminate) {
						destroyAnyBusyDialog();
					}
				}
			}
			catch (HException he) {
				Trace.trace(TRACE_MASKF, "Exception creating busy dialog\n" + XFrameUtils.getStackTrace(he));
				throw new TaskletException(he);
			}
		}
		else { // terminate detected
			Trace.trace(TRACE_MASKF, "Terminating, not displaying busy dialog.");
		}
		
		return null; // no response required
	}
	
	/**
	 * Synchronized so it cannot interleave with the assignment in the show handler or with
	 * terminate().
	 */
	public synchronized ControlResponse processControlRequest(DestroyBusyDialogControlRequest destroyBusyDialogControlRequest) throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]" + " processControlRequest() (DestroyBusyDialog) entry");
		
		destroyAnyBusyDialog();
		return null;
	}
	
	/**
	 * When no dialog is shown it only traces, so repeated calls from terminate, progress and
	 * message-box handlers are harmless.
	 */
	private void destroyAnyBusyDialog() // not synchronized because called by synchronized
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]" + " destroyAnyBusyDialog() entry"); 
		if (busyDialog != null) {
			busyDialog.destroy();
			busyDialog = null;
		}
		else {
			Trace.trace(TRACE_MASKF, "Busy dialog not displayed, ignorning invocation.");
		}
	}
	
	/**
	 * Ignored once terminating. A ProgressChangeEvent arrives through this same request and
	 * updates an existing dialog instead of starting a new one.
	 */
	public synchronized ControlResponse processControlRequest(StartProgressDialogControlRequest startProgressDialogControlRequest) throws TaskletException
	{	
		if (!this.terminate) {
			
			destroyAnyBusyDialog(); // a progress dialog replaces any busy dialog
			
			ProgressStartEvent progressStartEvent = startProgressDialogControlRequest.getProgressStartEvent();
			boolean receivesCancelListener = startProgressDialogControlRequest.getCancelListen();
			boolean receivesEndListener = startProgressDialogControlRequest.getEndListen();
			
			Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
					+ " processControlRequest() (ProgressDialog) entry (" 
					+ progressStartEvent + "," + receivesCancelListener + "," + receivesEndListener	+ ")");
			
			this.progressEndEventListenerExists = receivesEndListener;
			
			// The listener holds proxyQueueLock across both the add and the post, so each posted
			// ProxiedProgressControlRequest is paired with an entry already in the queue. If
			// posting fails, the entry stays queued and the next proxied request pulls it.
			if (receivesCancelListener == true) { 
					progressStartEvent.setProgressCancelListener(new ProgressCancelListener() {
						public void progressCanceled(String id) {
							synchronized (proxyQueueLock) {
								Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
										+ " CANCEL listener posts queue () entry");
								proxyQueue.add(new ProxiedProgressCancelControlResponse(id));
								try {
									postControlRequest(new ProxiedProgressControlRequest());
								}
								catch (TaskletException te) {
									// nothing can be done.
								}
							}
						}
					});
			}
			if (receivesEndListener == true) {
					progressStartEvent.setProgressEndedListener(new ProgressEndedListener() {
						public void progressEnded(String id) {
							synchronized(proxyQueueLock) {
								Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
										+ " ENDED listener posts queue () entry");
								proxyQueue.add(new ProxiedProgressEndedControlResponse(id));
								try {
									postControlRequest(new ProxiedProgressControlRequest());
								}
								catch (TaskletException te) {
									// nothing can be done
								}
							}
						}
					});
			}
			
			// ProgressChangeEvent is a kind of ProgressStartEvent, so it is tested first; changes
			// are not recorded in progressDialogs because terminate() has no separate dialog to
			// end for them.
			if (progressStartEvent instanceof ProgressChangeEvent) {
					task.changeProgress((ProgressChangeEvent)progressStartEvent);
			}
			else {
					progressDialogs.add(progressStartEvent.getId());
					task.startProgress(progressStartEvent);
			}
		}
		else { // is terminate
			Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
					+ " processControlRequest() (ProgressDialog) terminate in progress, ignored.");
		}
		
		return null;
	}
	
	/**
	 * Reached when a listener posts its request back through the transport. It locks only
	 * proxyQueueLock, and its result is whatever pull yields, which is sent back as the reply.
	 */
	public ControlResponse processControlRequest(ProxiedProgressControlRequest pcr) throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
				+" processControlRequest() (ProxiedProgressControlRequest) entry");
		synchronized(proxyQueueLock) {
			return (ControlResponse) proxyQueue.pull();
		}
	}
	
	/**
	 * Not synchronized on the object. An exception from posting the finished notice propagates to
	 * the caller after the dialog has already been ended.
	 */
	public ControlResponse processControlRequest(EndProgressDialogControlRequest endProgressDialogControlRequest) throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
				+" processControlRequest() (EndProgressDialog) entry");
		
		ProgressEndEvent evt = endProgressDialogControlRequest.getProgressEndEvent();
		
			task.endProgress(evt);
		
		// Without an ended listener, the tasklet would otherwise get no notice that the dialog
		// closed; the finished response goes through the same queue and proxied request as the
		// listener notices.
		if (!this.progressEndEventListenerExists) { // no ended listener reports the end, so queue it here
			synchronized(this.proxyQueueLock) {
				this.proxyQueue.add(new ProxiedProgressFinishedControlResponse());
				this.postControlRequest(new ProxiedProgressControlRequest());
			}
		}
		
		if (progressDialogs != null) {
			// Skipped after terminate(), which already ended every recorded dialog and dropped the
			// list.
			progressDialogs.remove(evt.getId());
		}
		return null; // no response required
	}

	/**
	 * Passes the update straight to the task with no terminate check, so updates still reach the
	 * task while terminating.
	 */
	public ControlResponse processControlRequest(UpdateProgressDialogControlRequest updateProgressDialogControlRequest) throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
				+" processControlRequest() (UpdateProgressDialog) entry");
		ProgressUpdateEvent evt = updateProgressDialogControlRequest.getProgressUpdateEvent();
		
			task.updateProgress(evt);
		
		return null; // no response required
	}
	
	/**
	 * Synchronized with a terminate check, so a request is either handed to the task before
	 * terminate() starts or dropped. The task receives this client as the origin of the request.
	 */
	public synchronized ControlResponse processControlRequest(PostRequestControlRequest postRequestControlRequest) throws TaskletException
	{
		if (!terminate) {
		
			String beanName = postRequestControlRequest.getBeanName();
			PanelTaskletRequest panelTaskletRequest = postRequestControlRequest.getPanelTaskletRequest();;
			
			Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
					+" processControlRequest() (PostRequest) entry");
			Trace.trace("XTSK---F", "client= "+this);
			Trace.trace("XTSK---F", "Working on request:");
			panelTaskletRequest.debugToTrace();
			
			task.postRequest(this, beanName, panelTaskletRequest);
		}
		else {
			Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
					+" processControlRequest() (PostRequest) terminating detected, ignoring request.");
		}
		
		return null; // no response required
	}
	
	/**
	 * The monitor is held only while the busy dialog is destroyed, the request fields are read and
	 * terminate is checked. The message box is shown after the lock is released, so while it waits
	 * for an answer, terminate() and the other synchronized handlers can still run.
	 */
	public ControlResponse processControlRequest(ShowMessageBoxControlRequest smbcr) throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
				+" processControlRequest() (ShowMessageBox) entry");
		
		try {
			LocalizableText answer = null;
			boolean modal;
			LocalizableText title;
			MessageText[] message;
			String msgId;
			MsgType type;
			LocalizableText[] options;
			
			synchronized (this) {
				destroyAnyBusyDialog();
				
				modal = smbcr.getModal();
				title = smbcr.getTitle();
				message = smbcr.getMessage();
				msgId = smbcr.getMsgId();
				type = smbcr.getType();
				options = smbcr.getOptions();
				
				// Checked after the busy dialog is destroyed, so even an ignored request removes
				// any busy dialog.
				if (terminate) { // termination in progress since top, don't do anything
					Trace.trace(TRACE_MASKF, "[SHOW_TRACE:" + traceId +":CP]" 
							+ "answer = CommonMsgApp.showMessageBox() detects terminate, ignored. ");
					return null;
				}
				Trace.trace(TRACE_MASKF, "[SHOW_TRACE:" + traceId +":CP]" 
						+ "answer = CommonMsgApp.showMessageBox( "
						+ (modal ? this.task.getCurrentRenderer() : null)
						+ ", " + title + ", " + message + ", " + msgId + ", " + type + ", " + options + " )" );
			}
			
			// The owner is the current renderer's UserTaskManager only when modal is set and a
			// renderer exists; for example, a modal request with no current renderer passes null,
			// the same as a non-modal one.
			answer = CommonMsgApp
				.showMessageBox(
					modal ? ((task.getCurrentRenderer() != null) ? task.getCurrentRenderer().getUserTaskManager() : null) : null,
					title,
					message,
					msgId,
					type,
					options
				);
			
			Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
					+" processControlRequest() (ShowMessageBox) got answer from msg box: " + answer);
			// The chosen option is returned to the tasklet wrapped in the response.
			return new ShowMessageBoxControlResponse(answer);
		}
		catch (HException he) {
			Trace.trace(TRACE_MASKF, "[TaskletPanelClient:" + traceId +":CP]"
					+" processControlRequest() (ShowMessageBox) Exception showing message box " + he);
			// Failures from showing the box are rethrown as TaskletException, the same wrapping
			// the busy dialog uses.
			throw new TaskletException(he);
		}
	}
	
	/**
	 * Includes the usage count and identity hash, so trace lines can tell apart clients for the
	 * same tasklet class.
	 */
	public String toString()
	{
		return "[TaskletPanelClient:"
				+ traceId
				+ "] tasklet="
				+ taskletData.getServerTaskletClass()
				+ ", useCnt=" 
				+ usageCount 
				+ ", hash=" + hashCode();
	}
}
