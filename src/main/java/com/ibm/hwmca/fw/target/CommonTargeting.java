package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.util.HMCUserTaskManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Map;
import java.util.Properties;

/**
 * The CommonTargeting object is used to allow an action panel to display and 
 * then afterwards retrieve the actual targets/action selected by the user.
 * 
 */
public class CommonTargeting {

	private static final String TRACE_MASKT = "XCMTAPPT";
	private static final String TRACE_MASKF = "XCMTAPPF";
	private static final String TRACE_MASKD = "XCMTAPPD";

	private static final String AUIML_FILE_NAME = "com.ibm.hwmca.fw.target.res.TargetRes";

	private static final String PANEL_NAME = "TargetPanel";

	/**
	 * The value used to indicate that an action panel style TargetingPanel is
	 * to be used.
	 */
	public static final int ACTION_PANEL = 1;

	/**
	 * The value used to indicate that a selection panel style TargetingPanel is
	 * to be used.
	 */
	public static final int SELECTION_PANEL = 2;

	private UserTaskManager utm;
	private TargetRetriever retriever;
	private int type;
	private String taskid;
	private boolean multiSelect = false;
	private Target[] selectedTargets = null;
	private TargetActionListener targetActionListener = null;
	private TargetBean bean;
	private boolean panelCompleted = false;
	private PanelTasklet panelTasklet = null;
	private Target[] retrieverTargets = null;
	
	
	/**
	 * Creates an action panel style TargetingPanel and displays it.
	 * 
	 * @param retriever
	 *            The object which will provide information to build the top
	 *            tree of a TargetingPanel based on the incoming taskId.
	 * @param taskid
	 *            The unique identifier used to uniquely identify the
	 *            hierarchy panel to build and to specify which targets and
	 *            actions to return.
	 * @param multiSelect
	 *            <b>true</b> if the target/action tree is to allow
	 *            selection of multiple targets; <b>false</b> if only a single
	 *            target may be selected at a time.
	 * @param tasklet
	 *            The PanelTasklet used to show the panel through a client
	 *            exit; null to show the panel directly.
	 * @return A CommonTargeting object which the caller can query to get
	 *         the actual user-selected targets and target action listener
	 *         after the method has returned from the call. The returned object
	 *         can subsequently be used by the caller to perform the action on
	 *         the user-specified targets based upon the user's selection.
	 * @throws HException
	 *             Thrown if a problem occurs generating or displaying the
	 *             hierarchy panel.
	 */
	public static CommonTargeting showTargetActionPanel(
		TargetRetriever retriever,
		String taskid,
		boolean multiSelect,
		PanelTasklet tasklet)
		throws HException {
		// A null retriever-target array is passed, so on the tasklet path the retriever's
		// getTargets receives null.
		Trace.trace(TRACE_MASKT, "-> CommonTargeting.showTargetActionPanel()");
		CommonTargeting ct =
			new CommonTargeting(
				retriever,
				taskid,
				multiSelect,
				ACTION_PANEL,
				null);
		ct.show(tasklet);
		Trace.trace(TRACE_MASKT, "<- CommonTargeting.showTargetActionPanel()");
		return ct;
	}

	/**
	 * Creates a selection panel style TargetingPanel and displays it.
	 * 
	 * @param retriever
	 *            The object which will provide information to build the top
	 *            tree of a TargetingPanel based on the incoming taskId.
	 * @param taskid
	 *            The unique identifier used to uniquely identify the
	 *            hierarchy panel to build and to specify which targets and
	 *            actions to return.
	 * @param multiSelect
	 *            <b>true</b> if the target/action tree is to allow
	 *            selection of multiple targets; <b>false</b> if only a single
	 *            target may be selected at a time.
	 * @param tasklet
	 *            The PanelTasklet used to show the panel through a client
	 *            exit; null to show the panel directly.
	 * @return A CommonTargeting object which the caller can query to get
	 *         the actual user-selected targets and target action listener
	 *         after the method has returned from the call. The returned object
	 *         can subsequently be used by the caller to perform the action on
	 *         the user-specified targets based upon the user's selection.
	 * @throws HException
	 *             Thrown if a problem occurs generating or displaying the
	 *             hierarchy panel.
	 */
	public static CommonTargeting showTargetSelectionPanel(
			TargetRetriever retriever,
			String taskid,
			boolean multiSelect,
			PanelTasklet tasklet)
			throws HException {
			Trace.trace(TRACE_MASKT, "-> CommonTargeting.showTargetActionPanel()");
			CommonTargeting ct =
				new CommonTargeting(
					retriever,
					taskid,
					multiSelect,
					SELECTION_PANEL,
					null);
			ct.show(tasklet);
			Trace.trace(TRACE_MASKT, "<- CommonTargeting.showTargetActionPanel()");
			return ct;
		}	

	/**
	 * Creates an instance of a CommonTargeting object.
	 * 
	 * @param retriever
	 *            The object which will provide information to build the top
	 *            tree of a TargetingPanel based on the incoming taskId.
	 * @param taskid
	 *            The unique identifier used to uniquely identify the
	 *            hierarchy panel to build and to specify which targets and
	 *            actions to return.
	 * @param multiSelect
	 *            <b>true</b> if the target/action tree is to allow
	 *            selection of multiple targets; <b>false</b> if only a single
	 *            target may be selected at a time.
	 * @param type
	 *            The type of TargetingPanel to be used: ACTION_PANEL or
	 *            SELECTION_PANEL.
	 * @param retrieverTargets
	 *            An array of targets which can be used by the
	 *            TargetRetriever if desired to build the target tree. This array
	 *            is only used when a TargetingPanel is displayed within the
	 *            agent JVM.
	 */
	CommonTargeting(
		TargetRetriever retriever,
		String taskid,
		boolean multiSelect,
		int type,
		Target[] retrieverTargets) {
		Trace.trace(TRACE_MASKF, "-> CommonTargeting.ctor()");
		this.retriever = retriever;
		this.taskid = taskid;
		this.type = type;
		this.multiSelect = multiSelect;
		this.retrieverTargets = retrieverTargets;
		Trace.trace(TRACE_MASKF, "<- CommonTargeting.ctor()");
	}

	/**
	 * Shows the TargetingPanel. If a non-null PanelTasklet is specified, the
	 * panel will be shown within the Agent JVM (assumed to be a
	 * CommonTargetingTasklet or a sub-type); otherwise, it will be shown in the
	 * TaskThread.
	 */
	void show(PanelTasklet tasklet) throws HException {
		Trace.trace(TRACE_MASKF, "-> CommonTargeting.show()");
		try {
			// Recorded before either branch so that performAction can later route a
			// NextTargetsActionListener through the same tasklet.
			panelTasklet = tasklet;
			if (tasklet == null) {
				Properties panelProperties = null;
				// The help info decides two things: whether the "@TargetPanel" property is
				// supplied here, and whether the help controls are disabled further down. The
				// retriever must return the same answer for both calls.
				if (retriever.getPanelHelpInfo(taskid) != null) {
					panelProperties = new Properties();
					panelProperties.put(
						"@" + PANEL_NAME,
						retriever.getPanelHelpInfo(taskid));
				}
				// The bean is built before the user task manager because the manager takes it as
				// its data bean. The bean gets the manager reference straight afterwards.
				bean = new TargetBean(retriever, taskid, type);

				utm =
					new HMCUserTaskManager(
						AUIML_FILE_NAME,
						panelProperties,
						PANEL_NAME,
						new DataBean[] {
				bean }
				, null, null);
				bean.setUserTaskManager(utm);
				// The action panel hides the OK button and acts through its menus. The selection
				// panel shows OK but starts it disabled and hides the menus. Both styles turn on
				// selection notification for TargetTable.
				if (type == ACTION_PANEL) {
					utm.setShown("OKButton", false);
					utm.setShown("SelectedMenu", true);
					utm.setShown("ActionMenu", true);
					utm.setNotifySelection("TargetTable", true);
				} else {
					utm.setShown("OKButton", true);
					utm.setEnabled("OKButton", false);
					utm.setShown("menubar1", false);
					utm.setShown("SelectedMenu", false);
					utm.setShown("ActionMenu", false);
					utm.setNotifySelection("TargetTable", true);
				}
				bean.load();
				utm.addCancelListener(bean);
				utm.addTaskActionListener(bean);
				if (retriever.getPanelHelpInfo(taskid) == null) {
					utm.setEnabled("HelpButton", false);
					utm.setEnabled("HelpMenu", false);
					utm.setEnabled("HelpMenu.HelpItem", false);
				}
				// attribute 16 is the table's selection mode
				if (this.multiSelect)
					utm.setAttribute(
						"TargetTable",
						16,
						"MULTIPLE");
				else
					utm.setAttribute(
						"TargetTable",
						16,
						"SINGLE");

				utm.addTaskSelectionListener(bean, "TargetTable");

				// Title and text are requested with a null task id, not taskid. A retriever that
				// returns null here causes a NullPointerException, which the catch below wraps in
				// an HException.
				utm.setCaptionText(
					"InfoLabel",
					retriever.getPanelText(null).toString());
				utm.setCaptionText(
					PANEL_NAME,
					retriever.getPanelTitle(null).toString());
				// Selected targets and the listener are read only after invoke returns.
				utm.invoke();
				selectedTargets = bean.getTargets();
				targetActionListener = bean.getTargetActionListener();
				
			} else {

				// The agent resolves the real targets, and the exit carries copies of them. The
				// user's choice comes back as ObjectIds, which are mapped back to these real
				// Target objects below.
				Target[] realTargets =
					retriever.getTargets(taskid, retrieverTargets);
				CommonTargetingTaskletExit exit =
					new CommonTargetingTaskletExit(
						retriever,
						taskid,
						multiSelect,
						type,
						realTargets);
				// The exit's action map is transient, so a deserialized copy returned from the
				// client would not have it. It is taken from this local instance before the exit
				// is sent.
				Map actionMap = exit.getActionMap();
				Object retValue = tasklet.invokeExitOnClient(exit);
				// The exit reports failure by returning an HException rather than throwing one.
				if (retValue instanceof HException) {
					throw new HException((HException) retValue);
				} else {
					// Any return value other than an HException must be the exit itself. Anything
					// else gives a ClassCastException, which is wrapped by the catch.
					exit = (CommonTargetingTaskletExit) retValue;
					ObjectId[] selectedIds = exit.getSelectedTargetIds();
					if (selectedIds != null) {
						Trace.trace(TRACE_MASKF,
							"selected ids length=" + selectedIds.length);
						// Each selected id takes the first real target with an equal ObjectId, and
						// later matches are skipped. An id with no match leaves its slot null. The
						// cost is ids times targets: 3 ids against 50 targets means up to 150
						// comparisons.
						selectedTargets = new Target[selectedIds.length];
						for (int i = 0; i < selectedIds.length; i++) {
							for (int j = 0;
								j < realTargets.length;
								j++) {
								if (selectedTargets[i] == null) 
								{
									if (selectedIds[i].equals(realTargets[j].getObjectId())) {
										Trace.trace(TRACE_MASKF, "selectedTargets[" + i + "] has id=[" + selectedIds[i] + "]");
										selectedTargets[i] = realTargets[j];
									}
								}
							}
						}
					} else {
						selectedTargets = null;
					}
					// The key names an entry that the exit built when it wrapped the retriever's
					// actions. A null key, or a key not in the map, leaves no listener.
					Object actionKey = exit.getTargetActionListenerKey();
					if (actionKey != null) {
						targetActionListener = (TargetActionListener) actionMap.get(actionKey);
					} else {
						targetActionListener = null;
					}
				}
			}
			if (selectedTargets != null) {
				for (int i=0; i < selectedTargets.length; i++) {
					Trace.trace(TRACE_MASKF, "target id #" + i + " is [" + (selectedTargets[i] == null ? null : selectedTargets[i].getObjectId()) + "]");
				}
			} else {
				Trace.trace(TRACE_MASKF,"selectedTargets is null");
			}
			// Reached only when nothing threw. A cancelled panel also gets here, with null targets
			// and a null listener.
			panelCompleted = true;
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,
				"Exception caught in CommonTargeting");
			Trace.trace(TRACE_MASKF, e);
			// Every failure is wrapped in a new HException, including one that already is an
			// HException.
			throw new HException(e);
		}
		Trace.trace(TRACE_MASKF, "<- CommonTargeting.show()");
	}

	/**
	 * Returns the targets selected by the user on the associated TargetingPanel.
	 * If the associated TargetingPanel was canceled, this method will return
	 * null.
	 * 
	 * @return The user-selected targets or null if the TargetingPanel was
	 *         canceled.
	 */
	public Target[] getSelectedTargets() {
		return selectedTargets;
	}

	/**
	 * Returns the type of the target panel
	 */
	public int getType() {
		return type;
	}

	/**
	 * Returns the task identifier for this target panel
	 */
	public String getTaskId() {
		return taskid;
	}

	/**
	 * Returns the target retriever for this target panel
	 */
	public TargetRetriever getTargetRetriever() {
		return this.retriever;
	}

	/**
	 * Returns the target action listener selected by the user.
	 * If the associated TargetingPanel was canceled, this method will return
	 * null.
	 * 
	 * @return The user selected TargetActionListener or null if the panel was
	 * canceled.
	 */
	public TargetActionListener getTargetActionListener() {
		return targetActionListener;
	}

	/**
	 * Performs the action specified on the Target Panel using the targets
	 * selected on the panel.  This method should only be called if the
	 * target panel was not cancelled and a target action listener exists
	 * for the panel.
	 *
	 * @throws HException Thrown if a problem occurs while performing the
	 * specified action.
	 * @throws IllegalStateException Thrown if the user did not complete the
	 * TargetingPanel or a target action listener does not exist for the
	 * panel.
	 */
	public void performAction() throws HException {
		if (!panelCompleted) {
			throw new IllegalStateException(
				"Panel not completed by user.");
		}
		if (targetActionListener == null) {
			throw new IllegalStateException(
				"Null target action listener.");
		}
		// When a tasklet is in use, a NextTargetsActionListener runs through performNextAction so
		// the sub-panel is shown via that tasklet. Its boolean result is ignored here.
		if ((panelTasklet != null)
			&& (targetActionListener instanceof NextTargetsActionListener)) {
			((NextTargetsActionListener) targetActionListener)
				.performNextAction(selectedTargets, panelTasklet);
		} else {
			targetActionListener.performAction(selectedTargets);
		}
	}

}
