package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Abstract tasklet created to perform a common targeting panel for an agent.
 * The subclass should provide the TargetRetriever object to retrieve the 
 * targets and actions to use for the targeting panel.  In addition, it may
 * be necessary to set the multiple target selection flag and the panel type
 * if multiple target selection is desired and panel type is other than the
 * ACTION_PANEL.  The constructor sets the PanelTasklet's explicitTerminate
 * attribute to true to avoid being prematurely terminated should the GUI
 * panel time out.
 * <p>
 * When a target action listener is specified by the user, if the listener
 * is a {@link com.ibm.hwmca.fw.target.TaskletTargetActionListener TaskletTargetActionListener} 
 * object, no further action is done by the CommonTargetingTasklet, other than possibly re-
 * invoking the panel after the target action listener is performed.  If it is
 * not a <b>TaskletTargetActionListener</b>, then the performAction() method 
 * of the selected target action listener will be invoked.
 */
public abstract class CommonTargetingTasklet extends PanelTasklet {
	
	private static final String TRACE_MASKT = "XCMTCTTT";
	private static final String TRACE_MASKF = "XCMTCTTF";
	private static final String TRACE_MASKD = "XCMTCTTD";
	
	private TaskletTargetActionListener taskletTargetActionListener = null;
	private PanelTaskletResponse currentResponse = null;
	private boolean subTaskletComplete = false;
	private boolean redisplay = true;
	
	/** The taskid passed onto the target retriever.  Can be set by the
	 * subclass via the setTaskId() method.
	 */
	protected String taskid = null;
	/** The allow multiple targets flag.  Can be set by the subclass via the 
	 * setMultipleTargetSelection() method.
	 */
	protected boolean multipleTargetSelection = false;
	/** The panel type to be populated.  Can be set by the subclass via the 
	 * setPanelType() method.
	 */
	protected int panelType = CommonTargeting.ACTION_PANEL;

	/** Enables explicit termination of the tasklet. */
	public CommonTargetingTasklet() {
		super();
		// Keeps the tasklet alive if the GUI panel times out. It ends only through
		// response.terminate() in service.
		setExplicitTerminate(true);
		Trace.trace(TRACE_MASKT,"<> CommonTargetingTasklet ctor");
	}

	/**
	 * Invokes the TargetingPanel and then depending upon the users selected
	 * target and action, invokes the perfomAction() method of the specified
	 * TaskletTargetActionListener.  Then redisplays the TargetingPanel until
	 * the user clicks the Cancel button.
	 * @param request The PanelTasklet request.
	 * @param response The PanelTasklet response.
	 * @throws TaskletException Thrown if a problem occurs generating and 
	 * displaying the TargetingPanel.
	 */
	public void service(
		PanelTaskletRequest request,
		PanelTaskletResponse response)
		throws TaskletException {
		Trace.trace(TRACE_MASKF,"-> CommonTargetingTasklet.service()");
		try {
			// Exposed through getCurrentResponse while the panel and its actions run. It is
			// cleared in finally, so later callers get null.
			currentResponse = response;
			// Follow-up requests come from the postRequest below. They block until
			// setSubTaskletComplete signals. Interrupts are ignored and the wait continues. The
			// flag is cleared afterwards so the next follow-up waits again.
			if (!request.isInitialRequest()) {
				Trace.trace(TRACE_MASKF,"not the initial request, must need to wait for a subtasklet; subTaskletComplete=" + subTaskletComplete);
				synchronized (this) {
					while (!subTaskletComplete)
						try {
							wait();
						} catch (InterruptedException exc) {
						}
					subTaskletComplete = false;
				}				
			}
			// False when the last setSubTaskletComplete asked for no redisplay. Service then
			// returns without showing a panel or terminating the response.
			if (redisplay) {
				boolean again = false;
				do {
					again = false;
					CommonTargeting ct = null;
					TargetActionListener action = null;
					if (panelType == CommonTargeting.ACTION_PANEL) {
						ct =  CommonTargeting.showTargetActionPanel(this.getTargetRetriever(), this.getTaskId(),
								this.allowMultipleTargetSelection(), this);
						
						action = ct.getTargetActionListener();
					} else {
						// A selection panel needs exactly one action, which is applied to whatever
						// targets the user picks. This is checked before the panel is shown. If no
						// targets are picked, no action runs.
						TargetActionListener[] actions = getTargetRetriever().getActions(getTaskId());
						if (actions == null || actions.length != 1) {
							throw new IllegalStateException("No default action specified");
						}
						ct =  CommonTargeting.showTargetSelectionPanel(this.getTargetRetriever(), this.getTaskId(),
								this.allowMultipleTargetSelection(), this);
						Target[] targets = ct.getSelectedTargets();
						if (targets != null && targets.length > 0) {
							action = actions[0];
						}
					}
					// Cleared before the action runs, so a completion signalled during the action
					// is kept for the next wait.
					subTaskletComplete = false;
	
					if (action != null) {
						if (action instanceof TaskletTargetActionListener) {
							TaskletTargetActionListener ttal = (TaskletTargetActionListener) action;
							this.taskletTargetActionListener = ttal;
							ttal.performAction(ct.getSelectedTargets(), response, this);
						} else if (action instanceof NextTargetsActionListener) {
							// False means the sub-panel closed without an action, so the top panel
							// is shown again.
							boolean actionPerformed = ((NextTargetsActionListener)action).performNextAction(ct.getSelectedTargets(), this);
							if (!actionPerformed)
								again = true;
						} else {
							ct.performAction();
						}
					}	
				} while (again);
				// If the action set a response that was not redirected, an empty request is
				// posted. That request re-enters service and waits at the top. If no response was
				// set, the tasklet terminates.
				if (response.isResponseSet()) {
					if (!response.wasRedirected()) {
						this.postRequest(null, new PanelTaskletRequest());
						Trace.trace(TRACE_MASKF,"posted request to wait for a subtasklet");
					}
				} else {
					response.terminate();
				}
			}
		} catch (Exception e) {
			// All failures surface as TaskletException, including the IllegalStateException for a
			// missing default action.
			throw new TaskletException(e);
		} finally {
			this.currentResponse = null;
		}
		Trace.trace(TRACE_MASKF,"<- CommonTargetingTasklet.service()");
	}

	/**
	 * Returns the target retriever to use to build the targeting panel.
	 * @return The TargetRetriever object to use to build the targeting panel.
	 */
	protected abstract TargetRetriever getTargetRetriever();
	
	/**
	 * Returns the task identifier to pass to the TargetRetriever to use for
	 * the targeting panel.
	 * @return The task identifier.  The default implementation returns null.
	 */
	public String getTaskId() {
		return this.taskid;
	}
	
	/**
	 * Sets the task identifier to pass to the TargetRetriever to use for
	 * the targeting panel.
	 * @param taskid The task identifier.
	 */
	protected void setTaskId(String taskid) {
		this.taskid = taskid;
	}	
	
	/**
	 * Returns true if multiple target selections are allowed. The default 
	 * implementation returns false.
	 * @return true if multiple target selections are allowed. The default 
	 * implementation returns false.
	 */
	public boolean allowMultipleTargetSelection() {
		return this.multipleTargetSelection;
	}

	/**
	 * Sets the flag for the allow multiple target selection.  The default 
	 * value of the flag is false.  The subclass should set this
	 * value from its constructor.
	 * @param multipleTargetSelection true if multiple target selections are allowed. 
	 */
	protected void setMultipleTargetSelection(boolean multipleTargetSelection) {
		this.multipleTargetSelection = multipleTargetSelection;
	}
	/**
	 * Returns the TargetingPanel panel type in effect: ACTION_PANEL or SELECTION_PANEL.
	 * @return The TargetingPanel type in effect: ACTION_PANEL or SELECTION_PANEL.
	 */
	public int getPanelType() {
		return this.panelType;
	}
	
	/**
	 * Sets the panelType flag for the type of target panel:
	 * ACTION_PANEL or SELECTION_PANEL.
	 * @param panelType The panel type:  ACTION_PANEL or SELECTION_PANEL.
	 */
	protected void setPanelType(int panelType) {
		this.panelType = panelType;
	}
	
	/**
	 * Returns the TaskletTargetActionListener object selected by the user,
	 * or null if none was selected.
	 * @return The TaskletTargetActionListener object selected by the user,
	 * or null if none was selected.
	 */
	TaskletTargetActionListener getTaskletTargetActionListener() {
		return this.taskletTargetActionListener;
	}
	
	
	/**
	 * Returns the PanelTaskletResponse object currently being used for this
	 * target panel.  This method is needed to be able to pass on the current
	 * response object to the next targeting panel (if there is one) on a
	 * TargetActionListener.  If this method is called when the response 
	 * object for this panel has already been processed, null will be returned.
	 * @return The PanelTaskletResponse object currently being used for this
	 * target panel; null if the current PanelTaskletResponse object was
	 * previously processed.
	 */
	PanelTaskletResponse getCurrentResponse() {
		return currentResponse;
	}

	/** Do nothing. */
	public void destroy() {
		Trace.trace(TRACE_MASKF,"-> CommonTargetingTasklet.destroy()");
		Trace.trace(TRACE_MASKF,"<- CommonTargetingTasklet.destroy()");
	}

	/**
	 * The redisplay value decides whether the waiting service call shows the panel again.
	 * notifyAll wakes that waiting call.
	 */
	void setSubTaskletComplete(boolean redisplay) {
		Trace.trace(TRACE_MASKF,"-> CommonTargetingTasklet.setSubTaskletComplete()");
		synchronized(this) { 
			subTaskletComplete = true;
			this.redisplay = redisplay;
			notifyAll();
		}
		Trace.trace(TRACE_MASKF,"<- CommonTargetingTasklet.setSubTaskletComplete()");
	}
	
}
