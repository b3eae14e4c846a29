package com.ibm.hwmca.fw.rcs.manageconns;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TimeItemDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Panel bean with two tables: requests being transmitted (from activeReqInfo) and requests waiting
 * (from waitingReqInfo). Table row i is built from list entry i, so selection indices double as
 * list indices. The tables and lists must be rebuilt together and kept in the same order.
 */
public class RcsConnectionsBean extends PanelBean
		implements RcsConnectionsConstants {

	private static final String	TRACE_MASKT = "XRCSCNBT";	// Trace for task methods
	private static final String	TRACE_MASKF = "XRCSCNBF";	// Trace for methods in tasklet or subsidiary components
	private static final String	TRACE_MASKD = "XRCSCNBD";	// Trace for any data formatting

	// Define log class information
	private static final FrameworkClassLogInfo
			classLogInfo = new FrameworkClassLogInfo((byte)0x55, "RCS-ConnBean");


	/**
	 * Base for request sources. getUniqueTaskletRequestId appends a counter to it, giving base +
	 * "-1", base + "-2", and so on.
	 */
	private String	taskletRequestId = toString();	// Identifier for tasklet requests
	private int		taskletRequestNum = 0;			// Request number for tasklet request

	private boolean queueEnabled = true;	// Queue enablement state

	// Request information
	private List	activeReqInfo;
	/**
	 * Both lists are replaced wholesale by update(), never edited in place. Every read or swap
	 * must hold requestInfoLock.
	 */
	private List	waitingReqInfo;

	// Lock for accessing request information
	private transient Object	requestInfoLock;


	// Data items for content panel

	private String								m_sQueueStatusOutput;
	/**
	 * The table fields are null until load() or prepare() runs. Until then the row-count getters
	 * throw NullPointerException.
	 */
	private transient ItemDescriptor[][]		m_idTransmittingReqTable;
	private transient ColumnDescriptor[]		m_cdTransmittingReqTableStructure;
	private transient int[]						m_iTransmittingReqTableSelection;
	private transient ItemDescriptor[][]		m_idWaitingReqTable;
	private transient ColumnDescriptor[]		m_cdWaitingReqTableStructure;
	private transient int[]						m_iWaitingReqTableSelection;


	public RcsConnectionsBean() {
		super();

		Trace.trace(TRACE_MASKT, "<> RcsConnectionsBean()");
	}

	public void setQueueStatusOutput(String val)
			throws IllegalUserDataException {
		m_sQueueStatusOutput = val;
	}

	public String getQueueStatusOutput() {
		return m_sQueueStatusOutput;
	}

	public void setTransmittingReqTableSelection(int[] val)
			throws IllegalUserDataException {
		m_iTransmittingReqTableSelection = val;
	}

	public int[] getTransmittingReqTableSelection() {
		return m_iTransmittingReqTableSelection;
	}

	public void setTransmittingReqTableRowAt(int index, ItemDescriptor[] val)
			throws IllegalUserDataException {
		// Writes into the existing array. The index must be below the row count, which only
		// updateDataBeanInfo sets.
		m_idTransmittingReqTable[index] = val;
	}

	public ItemDescriptor[] getTransmittingReqTableRowAt(int index) {
		return m_idTransmittingReqTable[index];
	}

	public int getTransmittingReqTableRowCount() {
		return m_idTransmittingReqTable.length;
	}

	public int getTransmittingReqTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getTransmittingReqTableRowStructure() {
		return m_cdTransmittingReqTableStructure;
	}

	public void setWaitingReqTableSelection(int[] val)
			throws IllegalUserDataException {
		m_iWaitingReqTableSelection = val;
	}

	public int[] getWaitingReqTableSelection() {
		return m_iWaitingReqTableSelection;
	}

	public void setWaitingReqTableRowAt(int index, ItemDescriptor[] val)
			throws IllegalUserDataException {
		m_idWaitingReqTable[index] = val;
	}

	public ItemDescriptor[] getWaitingReqTableRowAt(int index) {
		return m_idWaitingReqTable[index];
	}

	public int getWaitingReqTableRowCount() {
		return m_idWaitingReqTable.length;
	}

	public int getWaitingReqTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getWaitingReqTableRowStructure() {
		return m_cdWaitingReqTableStructure;
	}

	/**
	*
	* Return the capabilities (see com.ibm.ui.framework.Capabilities class) of this task.
	* @return The capabilities value for this task.
	* @see com.ibm.ui.framework.Capabilities
	*/
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	*
	* Verify that the data entered by the user is valid.
	* @exception com.ibm.ui.framework.IllegalUserDataException
	*/
	public void verifyChanges()
			throws IllegalUserDataException {

		Trace.trace(TRACE_MASKT, "-> verifyChanges()");

		Trace.trace(TRACE_MASKT, "<- verifyChanges()");
	}

	/**
	*
	* The base task class invokes this when the window is about to be made visible.
	*/
	public void load() {

		Trace.trace(TRACE_MASKT, "-> load()");

		// Reset to empty arrays rather than null, so row counts read 0 and the selection loops in
		// panelAction run zero times.
		m_sQueueStatusOutput = "";
		m_idTransmittingReqTable = new ItemDescriptor[0][0];
		m_cdTransmittingReqTableStructure = new ColumnDescriptor[0];
		m_iTransmittingReqTableSelection = new int[0];
		m_idWaitingReqTable = new ItemDescriptor[0][0];
		m_cdWaitingReqTableStructure = new ColumnDescriptor[0];
		m_iWaitingReqTableSelection = new int[0];

		Trace.trace(TRACE_MASKT, "<- load()");
	}

	/**
	*
	* The base task class invokes this method to ask the task to store any user updates.
	*/
	public void save() {

		Trace.trace(TRACE_MASKT, "-> save()");

		Trace.trace(TRACE_MASKT, "<- save()");
	}

	/**
	* Set the enablement state of the request queue.
	*
	* @param enabled <code>true</code> if the request queue is enabled; otherwise, <code>false</code>
	*/
	public void setQueueEnabled(boolean enabled) {

		// Only records the state. The Hold/Release menu items change at the next updateUTMElements
		// call.
		queueEnabled = enabled;
	}


	/***** Task methods *****/


	/**
	 * Prepare this bean for operation.
	*/
	public void prepare() {

		Trace.trace(TRACE_MASKT, "-> prepare()");

		// Create the request information lock and lists
		requestInfoLock = new Object();
		// These must exist before updateDataBeanInfo, which calls size() on both.
		activeReqInfo = new ArrayList();
		waitingReqInfo = new ArrayList();

		// Initialize data
		updateDataBeanInfo(true);

		// Update the state of the menu items
		updateUTMElements();

		// Create and post a tasklet request to request queue status
		PanelTaskletRequest request = new PanelTaskletRequest();
		// Each posted request gets its own source id. Answers arrive later through update().
		request.setSource(getUniqueTaskletRequestId());
		request.setData("Source", PANEL_RCS_CONNECTIONS);
		request.setData("Command", COMMAND_UPDATE_QUEUE_STATUS);
		postTaskletRequest(request);

		// Create and post a tasklet request to request request information
		request = new PanelTaskletRequest();
		request.setSource(getUniqueTaskletRequestId());
		request.setData("Source", PANEL_RCS_CONNECTIONS);
		request.setData("Command", COMMAND_UPDATE_REQUEST_INFO);
		postTaskletRequest(request);

		Trace.trace(TRACE_MASKT, "<- prepare()");
	}

	/**
	 * Handle actions starting in this bean.
	 *
	 * @param event User interface-originated action event
	*/
	public void panelAction(TaskActionEvent event) {

		Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");

		try {
			String element = event.getElementName();
			// Matched by suffix, so any prefix ahead of the item name is ignored.
			if (element.endsWith(MENUITEM_PRIORITIZE_SELECTED_REQUESTS)) {
				// <> Get information for selected requests
				List selectedReqs = new ArrayList();

				// <> Assemble request information
				synchronized (requestInfoLock) {
					// Held under the lock so update() cannot swap the list mid-loop. Indices from
					// an older table cannot survive a rebuild, because updateDataBeanInfo clears
					// both selections.
					for (int i = 0; i < m_iWaitingReqTableSelection.length; i++) {
						selectedReqs.add(waitingReqInfo.get(m_iWaitingReqTableSelection[i]));
					}
				}

				// <> Post tasklet request with request information
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setSource(getUniqueTaskletRequestId());
				request.setData("Source", PANEL_RCS_CONNECTIONS);
				request.setData("Command", COMMAND_PRIORITIZE_REQUESTS);
				request.setData("RequestInfo", selectedReqs);
				postTaskletRequest(request);
			}
			else if (element.endsWith(MENUITEM_CANCEL_SELECTED_REQUESTS)) {
				// <> Get information for selected requests
				List selectedReqs = new ArrayList();

				// <> Assemble request information
				synchronized (requestInfoLock) {
					// Active selections go first, then waiting ones, all in a single cancel
					// request.
					for (int i = 0; i < m_iTransmittingReqTableSelection.length; i++) {
						selectedReqs.add(activeReqInfo.get(m_iTransmittingReqTableSelection[i]));
					}
					for (int i = 0; i < m_iWaitingReqTableSelection.length; i++) {
						selectedReqs.add(waitingReqInfo.get(m_iWaitingReqTableSelection[i]));
					}
				}

				// <> Post tasklet request with request information
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setSource(getUniqueTaskletRequestId());
				request.setData("Source", PANEL_RCS_CONNECTIONS);
				request.setData("Command", COMMAND_CANCEL_REQUESTS);
				request.setData("RequestInfo", selectedReqs);
				postTaskletRequest(request);
			}
			else if (element.endsWith(MENUITEM_CANCEL_ACTIVE_REQUESTS)) {
				// <> Get information for active requests
				List activeReqs;

				// <> Access active request information
				synchronized (requestInfoLock) {
					// A copy taken under the lock, so a later update() replacing the list does not
					// change what was posted.
					activeReqs = new ArrayList(activeReqInfo);
				}

				// <> Post tasklet request with request information
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setSource(getUniqueTaskletRequestId());
				request.setData("Source", PANEL_RCS_CONNECTIONS);
				request.setData("Command", COMMAND_CANCEL_REQUESTS);
				request.setData("RequestInfo", activeReqs);
				postTaskletRequest(request);
			}
			else if (element.endsWith(MENUITEM_CANCEL_WAITING_REQUESTS)) {
				// <> Get information for waiting requests
				List waitingReqs;

				// <> Access waiting request information
				synchronized (requestInfoLock) {
					waitingReqs = new ArrayList(waitingReqInfo);
				}

				// <> Post tasklet request with request information
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setSource(getUniqueTaskletRequestId());
				request.setData("Source", PANEL_RCS_CONNECTIONS);
				request.setData("Command", COMMAND_CANCEL_REQUESTS);
				request.setData("RequestInfo", waitingReqs);
				postTaskletRequest(request);
			}
			else if (element.endsWith(MENUITEM_HOLD_QUEUE)) {
				// <> Create a tasklet request to hold the queue
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setSource(getUniqueTaskletRequestId());
				request.setData("Source", PANEL_RCS_CONNECTIONS);
				request.setData("Command", COMMAND_HOLD_QUEUE);
				postTaskletRequest(request);
			}
			else if (element.endsWith(MENUITEM_RELEASE_QUEUE)) {
				// <> Create a tasklet request to release the queue
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setSource(getUniqueTaskletRequestId());
				request.setData("Source", PANEL_RCS_CONNECTIONS);
				request.setData("Command", COMMAND_RELEASE_QUEUE);
				postTaskletRequest(request);
			}

			else if (element.endsWith(MENUITEM_EXIT) || 
						element.equalsIgnoreCase(COMMAND_CANCEL)) {
				dispose();
			}


			else {
				// A panel-level action closes only for the Cancel command. Anything else is traced
				// and ignored.
				if (element.endsWith(PANEL_RCS_CONNECTIONS)) {
					if (event.getActionCommand().equalsIgnoreCase(COMMAND_CANCEL)) {
						dispose();
					}
					else {
						Trace.trace(TRACE_MASKF, "Unknown action command");
					}
				}
				else {
					Trace.trace(TRACE_MASKF, "Unknown element");
				}
			}

		}
		catch (RuntimeException rte) {
			new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR,
									rte).log();

			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- panelAction()");
	}

	/**
	 * Process a task update.
	 *
	 * @param newData Object containing associated data
	*/
	public void update(Object newData) {

		Trace.trace(TRACE_MASKT, "-> update");

		try {
			// newData must be a HashMap. Anything else throws ClassCastException, which is logged
			// and the panel closed.
			HashMap data = (HashMap)newData;

			String command = (String)data.get(KEY_COMMAND);
			// A missing command is treated as empty and only traced.
			if (command == null) {
				command = "";
			}
			Trace.trace(TRACE_MASKF, "command=" + command);

			if (command.equals("")) {
				Trace.trace(TRACE_MASKF, "Unspecified command");
			}
			else if (command.equals(COMMAND_UPDATE_REQUEST_INFO)) {
				// Process request information update
				List[] requests = (List[])data.get(KEY_REQUEST_INFO);

				// Swap and rebuild share one lock, so the tables and the selection indices never
				// refer to different lists.
				synchronized (requestInfoLock) {
					// Assign information to request lists
					activeReqInfo = requests[0];
					waitingReqInfo = requests[1];

					// Update data beans with latest values
					updateDataBeanInfo(false);
				}

				// Update the UTM elements
				updateUTMElements();
			}
			else if (command.equals(COMMAND_UPDATE_QUEUE_STATUS)) {
				// Process queue status

				// Queue enablement
				Boolean qEnabled = (Boolean)data.get(KEY_QUEUE_ENABLEMENT);
				// A missing enablement or status value throws NullPointerException, which leads to
				// log and dispose.
				queueEnabled = qEnabled.booleanValue();

				// Queue status
				LocalizableText queueStatus = (LocalizableText)data.get(KEY_QUEUE_STATUS);
				m_sQueueStatusOutput = queueStatus.toString();

				// Update the UTM elements
				updateUTMElements();
			}
			else {
				Trace.trace(TRACE_MASKF, "Unknown command");
			}

		}
		catch (RuntimeException rte) {
			new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR,
									rte).log();

			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- update");
	}


	/***** Helper methods *****/


	/**
	 * Update the databean information.
	 *
	 * @param initialUpdate <code>true</code> if this is an initial update; otherwise,
	 *				<code>false</code>
	 */
	private void updateDataBeanInfo(boolean initialUpdate) {

		Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialUpdate + ")");

		// Set transmitting request data
		int numOfActive = activeReqInfo.size();
		Trace.trace(TRACE_MASKF, "activeReqs=" + numOfActive);
		// Four columns: system, created date, created time, description. The waiting table adds
		// priority at index 1, making five.
		m_idTransmittingReqTable = new ItemDescriptor[numOfActive][4];
		if (numOfActive > 0) {
			for (int i = 0; i < numOfActive; i++) {
				// Get request information and assign to BeanData fields
				RcsPathInfo pathInfo = (RcsPathInfo)activeReqInfo.get(i);
				// <> System
				m_idTransmittingReqTable[i][0] =
						new ItemDescriptor(null, pathInfo.getSystem());
				// <> Create date
				Calendar created = Calendar.getInstance();
				// The date and time columns are built from the same Calendar, so both show one
				// instant.
				created.setTime(pathInfo.getCreateDate());
				// <> Create day
				m_idTransmittingReqTable[i][1] = new DateItemDescriptor(null, created);
				// <> Create time
				m_idTransmittingReqTable[i][2] = new TimeItemDescriptor(null, created);
				// <> Description
				String desc = pathInfo.getDescription().toString();
				m_idTransmittingReqTable[i][3] =
						new ItemDescriptor(null, desc);
			}
			// Selection is cleared on every rebuild, because old row numbers no longer match the
			// new list.
			m_iTransmittingReqTableSelection = new int[] { };
		}
		else {
			// No Active Requests
			m_iTransmittingReqTableSelection = new int[] { };
		}

		// Set waiting request data
		int numOfWaiting = waitingReqInfo.size();
		Trace.trace(TRACE_MASKF, "waitingReqs=" + numOfWaiting);
		m_idWaitingReqTable = new ItemDescriptor[numOfWaiting][5];
		if (numOfWaiting > 0) {
			for (int i = 0; i < numOfWaiting; i++) {
				// Get request information and assign to BeanData fields
				RcsPathInfo pathInfo = (RcsPathInfo)waitingReqInfo.get(i);
				// <> System
				m_idWaitingReqTable[i][0] =
						new ItemDescriptor(null, pathInfo.getSystem());
				// <> Priority
				String priority = pathInfo.getPriority().toString();
				m_idWaitingReqTable[i][1] = new ItemDescriptor(null, priority);
				// <> Create date
				Calendar created = Calendar.getInstance();
				created.setTime(pathInfo.getCreateDate());
				// <> Create day
				m_idWaitingReqTable[i][2] = new DateItemDescriptor(null, created);
				// <> Create time
				m_idWaitingReqTable[i][3] = new TimeItemDescriptor(null, created);
				// <> Description
				String desc = pathInfo.getDescription().toString();
				m_idWaitingReqTable[i][4] =
						new ItemDescriptor(null, desc);
			}
			m_iWaitingReqTableSelection = new int[] { };
		}
		else {
			// No Waiting Requests
			m_iWaitingReqTableSelection = new int[] { };
		}

		Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
	}

	/** 
	 * Update the states of the UTM elements.
	 */
	private void updateUTMElements() {

		Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

		// With no user task manager, the queue state is kept but no menu item changes.
		if (userTaskManager != null) {
			String prefix = getMountPrefix();

			// Update the state of the Hold/Release Queue menu items
			String holdQueueItem =
								MENU_OPTIONS + "." + MENUITEM_HOLD_QUEUE;
			String releaseQueueItem =
								MENU_OPTIONS + "." + MENUITEM_RELEASE_QUEUE;
			// Exactly one of Hold and Release is enabled at a time: Hold while the queue is
			// enabled, Release while it is not.
			if (queueEnabled) {
				userTaskManager.setEnabled(prefix + holdQueueItem, true);
				userTaskManager.setEnabled(prefix + releaseQueueItem, false);
			}
			else {
				userTaskManager.setEnabled(prefix + holdQueueItem, false);
				userTaskManager.setEnabled(prefix + releaseQueueItem, true);
			}

			// Refresh the user task manager
			userTaskManager.refreshAllElements();
		}

		Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
	}

	/**
	 * Generate a unique tasklet request identifer.
	 *
	 * @return Tasklet request identifer
	 */
	private Object getUniqueTaskletRequestId() {

		Object id;

		// Locking on this makes increment and read one step, so concurrent callers never get the
		// same number.
		synchronized (this) {
			StringBuffer sb = new StringBuffer();
			sb.append(taskletRequestId);
			sb.append("-");
			sb.append(++taskletRequestNum);
			id = sb.toString();
		}

		return id;
	}
}
