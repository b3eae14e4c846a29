package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * A TargetActionListener object used to wrap a sub-TargetingPanel as a target
 * action listener.
 */
public final class NextTargetsActionListener implements TargetActionListener {
	
	private LocalizableText name = null;
	private TargetRetriever retriever = null;
	private ClassId[] types = null;
	private String nextTaskId = null;
	private int type;
	private boolean multiSelect = false;
	
	/**
	 * Creates an instance of a NextTargetsActionListener object with the specified
	 * parameters.  The name assigned to this action is the name of the
	 * sub-TargetingPanel to display when this action is performed.
	 * @param retriever The TargetRetriever object to use when building
	 * the sub-TargetingPanel.
	 * @param name The name (and display name) of the sub-TargetingPanel.
	 * @param allowedTypes The array of Managed Object class identifiers
	 * which can be associated with the instance of this action listener.
	 * @param taskid The taskid identifier to be passed to the TargetRetriever
	 * methods when building the sub-TargetingPanel.
	 * @param multiSelect If true, multiple targets of the sub-TargetingPanel
	 * can be selected; otherwise, only a single target may be selected.
	 * @param type The type of TargetingPanel to be used to display the
	 * sub-TargetingPanel when this action is performed.
	 */
	public NextTargetsActionListener(TargetRetriever retriever, LocalizableText name, ClassId[] allowedTypes, String taskid, boolean multiSelect, int type) {
		// Both arguments are required. The name becomes the action name shown on the panel.
		if (retriever == null) {
			throw new IllegalArgumentException("null target retriever specified");
		}
		if (name == null) {
			throw new IllegalArgumentException("null action name specified");
		}
		this.name = name;
		// The array is copied so that later changes by the caller do not alter the allowed types.
		// Null means no type constraint.
		if (allowedTypes != null) {
			this.types = new ClassId[allowedTypes.length];
			System.arraycopy(allowedTypes, 0, this.types, 0, this.types.length);
		}
		this.retriever = retriever;
		this.nextTaskId = taskid;
		this.type = type;
		this.multiSelect = multiSelect;
	}
	
	/**
	 * Invokes the specified sub-TargetingPanel based upon the parameters specified
	 * by the NextTargetsActionListener constructor.  If the 1st-level sub-
	 * TargetingPanel has a targeting action selected, the 2nd-level targeting
	 * panel's performAction method will also be invoked.  The targets
	 * specified on the sub-TargetingPanel are displayed and the user may
	 * select any number of actions/targets to be performed, but only 1 action
	 * may be selected for the first TargetingPanel.
	 * @param targets The targets specified by the user on the 1st-level	
	 * sub-TargetingPanel.  If the action is performed on the 1st-level
	 * sub-TargetingPanel, then its performAction() method is invoked.
	 */
	public void performAction(Target[] targets) throws HException {
		// Without a tasklet the sub-panel is shown directly. Whether an action was chosen is not
		// reported.
		NextTargetsActionListener.this.performNextAction(targets, null);
	}

	/**
	 * Invokes the specified sub-TargetingPanel based upon the parameters specified
	 * by the NextTargetsActionListener constructor.  If the 1st-level sub-
	 * TargetingPanel has a targeting action selected, the 2nd-level targeting
	 * panel's performAction method will also be invoked.  The targets
	 * specified on the sub-TargetingPanel are displayed and the user may
	 * select any number of actions/targets to be performed, but only 1 action
	 * may be selected for the first TargetingPanel. If the sub-targeting
	 * action's performAction method returns false, the current TargetingPanel
	 * will be re-displayed again.  If true is returned, then this method
	 * returns.
	 * @param targets The targets specified by the user on the 1st-level	
	 * sub-TargetingPanel.  If the action is performed on the 1st-level
	 * sub-TargetingPanel, then its performAction() method is invoked.
	 * @param tasklet the PanelTasklet object to use when building the TaskletPanel;
	 * null if running in the HMC client JVM.
	 * @return true if the action was preformed on the current panel; otherwise, false.
	 */
	boolean performNextAction(Target[] targets, PanelTasklet tasklet) throws HException {
		boolean redisplay = false;
		TargetActionListener action = null;
		do {
			redisplay = false;
			// A new CommonTargeting is built on each pass. The incoming targets are handed to it
			// as retriever targets, and they reach getTargets only when a tasklet is used.
			CommonTargeting nextCt = new CommonTargeting(this.retriever,
					this.nextTaskId, this.multiSelect, this.type, targets);
			nextCt.show(tasklet);
			action = nextCt.getTargetActionListener();
			if (action != null) {
				// A TaskletTargetActionListener gets the tasklet path only under a
				// CommonTargetingTasklet. Otherwise it falls to the plain performAction below.
				if (action instanceof TaskletTargetActionListener &&
					tasklet instanceof CommonTargetingTasklet) {
					CommonTargetingTasklet ctt = (CommonTargetingTasklet)tasklet;
					TaskletTargetActionListener ttal = (TaskletTargetActionListener)action;
					ttal.performAction(nextCt.getSelectedTargets(), ctt.getCurrentResponse(), tasklet);
				}
				else if (action instanceof NextTargetsActionListener) {
					boolean actionPerformed = ((NextTargetsActionListener)action).performNextAction(nextCt.getSelectedTargets(), tasklet);
					// A nested sub-panel closed without an action causes this sub-panel to be
					// shown again.
					if (!actionPerformed)
						redisplay = true;
				} else {
					nextCt.performAction();
				}
			}
		} while (redisplay);
		// False when the user closed this sub-panel without an action, which lets the caller
		// redisplay its own panel.
		return (action != null);
	}
	 
	
	public LocalizableText getActionName() {
		return name;
	}	
	
	/**
	 * This method does not support sub-actions of an action.  If a sub-action
	 * is needed, it should be included as a sub-TargetingPanel.
	 * @return null
	 */
	public TargetActionListener[] getSubActions() {
		return null;
	}

	
	public ClassId[] getAllowedTypes() {
		return types;
	}

	/**
	 * Returns the target retriever used by this action object to build
	 * the sub-TargetingPanel.
	 * @return The target retriever used by this action object to build
	 * the sub-TargetingPanel.
	 */
	TargetRetriever getTargetRetriever() {
		return this.retriever;
	}
	
	

}
