package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.TaskletClientExitInterface;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is the TargetRetriever used by the common client exit which lets
 * the user select the target and action to use and has the client exit return
 * these objects back to the caller.
 */
public class CommonTargetingTaskletExit implements TaskletClientExitInterface, TargetRetriever, Serializable {
	
	private static final String TRACE_MASKT = "XCMTEXTT";
	private static final String TRACE_MASKF = "XCMTEXTF";
	private static final String TRACE_MASKD = "XCMTEXTD";
	
	private Target[] targets = null;
	private TargetActionListener[] actions = null;
	private int type;
	private ObjectId[] selectedTargetIds = null;
	private Object targetActionListenerKey = null;
	private boolean multiSelect = false;
	private String helpInfo = null;
	private LocalizableText[] columnInfo = null;
	private LocalizableText panelTitle = null;
	private LocalizableText panelText = null;
	/**
	 * Holds the agent-side listeners by key. Being transient, it is not serialized, so only the
	 * instance that built it can resolve keys.
	 */
	private transient HashMap actionMap = new HashMap();
	/**
	 * One counter serves the whole action tree, which keeps keys unique. With two top actions
	 * where the first has two sub-actions, the keys are Action1 for the first action, Action2 and
	 * Action3 for its sub-actions, and Action4 for the second action.
	 */
	private int actionKey = 0;
	
	
	/**
	 * Package-protected constructor.
	 * @param retriever The agent-side TargetRetriever object.
	 * @param taskid The taskid to be used to retrieve the targets and actions.
	 * @param multiSelect true if multiple selections allowed for the targeting panel
	 * @param type The targeting panel panelType to use
	 * @param realTargets An array of targets to use if/when the TargetRetriever
	 * object is called to retrieve some of its GUI objects.
	 */
	CommonTargetingTaskletExit(TargetRetriever retriever, String taskid, boolean multiSelect, int type, Target[] realTargets) {
		Trace.trace(TRACE_MASKF,"-> CommonTargetingTaskletExit.ctor");
		this.type = type;
		this.multiSelect = multiSelect;
		// The task id is resolved here on the agent side. The getters below ignore whatever id
		// they are given.
		this.panelTitle = retriever.getPanelTitle(taskid);
		this.panelText = retriever.getPanelText(taskid);
		this.helpInfo = retriever.getPanelHelpInfo(taskid);
		this.columnInfo = retriever.getColumnHeaders(taskid);
		if (realTargets != null) {
			this.targets = new Target[realTargets.length];
			for (int i=0; i < realTargets.length; i++) {
				// Copies keep only the id, name and column data; user data is not carried. The
				// column data array is shared with the original target.
				this.targets[i] = new Target(realTargets[i].getObjectId(), realTargets[i].getName());
				this.targets[i].setColumnData(realTargets[i].getColumnData());
			}
		}
		TargetActionListener[] tal = retriever.getActions(taskid);
		if (tal != null) {
			this.actions = buildExitActions(tal);
		}
		Trace.trace(TRACE_MASKF,"<- CommonTargetingTaskletExit.ctor");
	}
	
	/**
	 * This recurses through ExitActionListener for sub-actions, so every level gets entries in the
	 * same map.
	 */
	private TargetActionListener[] buildExitActions(TargetActionListener[] tal) {
		TargetActionListener[] actions = new ExitActionListener[tal.length];
		for (int i=0; i < tal.length; i++) {
			actionKey++;
			String key = "Action"+ Integer.toString(actionKey);
			actionMap.put(key, tal[i]);
			actions[i] = new ExitActionListener(tal[i], key);
		}
		return actions;
	}
	
	ObjectId[] getSelectedTargetIds() {
		return this.selectedTargetIds;
	}
	
	Object getTargetActionListenerKey() {
		return this.targetActionListenerKey;
	}
	
	Map getActionMap() {
		return this.actionMap;
	}
	
	/**
	 * Builds a targeting panel and displays it.
	 * @return If an exception occurred, the HException exception object
	 * is returned; otherwise, this object is returned.  Each target action
	 * listener in the tree structure has a unique key, and the key of the
	 * action listener selected by the user is kept in this object.  After the
	 * exit is invoked, the CommonTargeting object will use this key to 
	 * locate the agent-side action listener object to return to the caller.
	 */
	public Object exit() {
		Trace.trace(TRACE_MASKF,"-> CommonTargetingTaskletExit.exit");
		Object returnValue = this;
		try {
			CommonTargeting ct = null;
			if (type == CommonTargeting.ACTION_PANEL) {
				// The panel is shown directly (null tasklet) with a null task id, which this
				// retriever ignores.
				ct =  CommonTargeting.showTargetActionPanel(this, null, multiSelect, null);
			} else {
				ct =  CommonTargeting.showTargetSelectionPanel(this, null, multiSelect, null);				
			}

			Target[] selectedTargets = ct.getSelectedTargets();
			if (selectedTargets != null) {
				this.selectedTargetIds = new ObjectId[selectedTargets.length];
				for (int i=0; i < selectedTargets.length; i++) {
					selectedTargetIds[i] = selectedTargets[i].getObjectId();
				}
			} else {
				selectedTargetIds = null;
			}
			
			// Every action this retriever supplies is an ExitActionListener, so the chosen
			// listener can be cast to obtain its key.
			ExitActionListener action = (ExitActionListener)ct.getTargetActionListener();
			if (action != null) {
				this.targetActionListenerKey = action.getKey();
			} else {
				this.targetActionListenerKey = null;
			}
		} catch(Exception e) {
			// Failures are returned instead of thrown; CommonTargeting rethrows them.
			returnValue = new HException(e);
		}
		Trace.trace(TRACE_MASKF,"<- CommonTargetingTaskletExit.exit");
		return returnValue;
	}
	
		
	public Target[] getTargets(String taskid, Target[] target) {
		return this.targets;
	}
	

	public TargetActionListener[] getActions(String taskid) {
		return this.actions;
	}
	
	
	public LocalizableText getPanelTitle(String taskid) {
		return this.panelTitle;
	}
	
	public LocalizableText getPanelText(String taskid) {
		return this.panelText;
	}
	
	public String getPanelHelpInfo(String taskid) {
		return this.helpInfo;
	}

	public LocalizableText[] getColumnHeaders(String taskid) {
		return this.columnInfo;
	}

	private class ExitActionListener implements TargetActionListener, Serializable {
		private LocalizableText name = null;
		private TargetActionListener[] subActions = null;
		private ClassId[] types = null;
		private String key = null;
		
		
		public ExitActionListener(TargetActionListener realAction, String key) {
			this.key = key;
			this.name = realAction.getActionName();
			this.types = realAction.getAllowedTypes();
			TargetActionListener[] tal = realAction.getSubActions();
			if (tal != null) {
				this.subActions = buildExitActions(tal);
			}
		}
		/**
		 * These placeholders carry only the name, types and key. The real action is found by key
		 * on the agent side.
		 */
		public void performAction(Target[] target) {
			throw new UnsupportedOperationException("performAction not allowed for ExitActionListener objects");
		}
		public LocalizableText getActionName() {
			return this.name;
		}
		public TargetActionListener[] getSubActions() {
			return this.subActions;
		}
		public ClassId[] getAllowedTypes() {
			return this.types;
		}
		public String getKey() {
			return this.key;
		}
		
	}
}
