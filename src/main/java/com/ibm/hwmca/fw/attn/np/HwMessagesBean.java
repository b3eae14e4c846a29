package com.ibm.hwmca.fw.attn.np;

import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** 
* This class encapsulates the presentation manager used to display
* Attention information.  It has knowledge of the data held within an
* Attention object that is sent to the Framework.
*
* @see		com.ibm.hwmca.fw.tasklet.PanelBean
**/

public final class HwMessagesBean extends PanelBean {

	/** These are the trace masks for this class. **/

	private static final String TRACE_MASKT		 = "XEMP001T";
	private static final String TRACE_MASKF		 = "XEMP001F";
	private static final String TRACE_MASKD		 = "XEMP001D";

	private static long unique = 0;

	/** These hold the state of the message table. **/

	private int[] m_iMsgTableSelection;
	private ActionDescriptor[] m_adContextMenu;
	private ColumnDescriptor[] m_cdMsgTableStructure;
	private ItemDescriptor[] m_idMsgTable;

	/** This is the object representing the information that we want to display. **/

	private ObjectId moID;

	/** These are the objects containing information to be placed into the table. **/

	private List tableData = new ArrayList();
	/**
	 * Lock is Serializable, unlike a plain Object used as a monitor.
	 */
	private Lock tableLock = new Lock();

	/**
	 * Use to construct a new object for the object identified by <i>moID</i>.
	 *
	 * @param	moID		The <i>ObjectId</i> representing the object to add
	 *						table entries for.
	**/

	public HwMessagesBean(ObjectId moID) {
		Trace.trace(TRACE_MASKT, ">> HwMessagesBean() : ID=" + moID);

		// Verify that there are no errors.

		if (moID != null) {
		
			this.moID = moID;

			Trace.trace(TRACE_MASKT, "<< HwMessagesBean()");
		} else {
			throw new IllegalArgumentException("Illegal null value");
		}
	}

	/**
	 * This is used to refresh the table data used to display the MO/Attention information.
	 *
	 * @param	infos		The table data to use.
	**/

	public void refreshTableData(List infos) {
		Trace.trace(TRACE_MASKT, ">> refreshTableData() : BEAN = " + getBeanName() + " : COUNT = " + (infos == null ? 0 : infos.size()));

		if (infos != null) {
			boolean result = true;

			// The scan stops at the first entry that is not an AttentionCoreInfo. An empty list
			// passes and clears the table.
			for (Iterator i = infos.iterator(); i.hasNext() && result; ) {
				result = i.next() instanceof AttentionCoreInfo;
			}

			// Every entry must be an AttentionCoreInfo.

			if (result) {

				synchronized (tableLock) {
					// The caller's list is kept by reference, not copied, and is sorted in place,
					// so the caller sees the new order.
					this.tableData = infos;		
					Collections.sort(this.tableData, new SortByDescendingDate());
				}

			} else {
				// When a bad element is found the table keeps its previous data.
				throw new IllegalStateException("Illegal value encountered");
			}
			
			// If the panel is already shown, clear the selection and refresh the table.

			if (userTaskManager != null) {
				Trace.trace(TRACE_MASKF, "-----> Clearing row selection...");
				// Old selection indexes point into the previous list, so they are cleared before
				// the table is redrawn.
				setMsgTableSelection(new int[0]);

				userTaskManager.refreshElement(getMountPrefix() + AttentionConstants.TABLE_NAME );
			}

		} else {
			throw new IllegalArgumentException("Illegal null value");
		}

		Trace.trace(TRACE_MASKT, "<< refreshTableData()");
	}

	/**
	 * Used to initialize this bean to a ready-to-use state.
	**/

	public void prepare() {
		// All four buttons are enabled here, then set to match the current selection.
		Trace.trace(TRACE_MASKT, ">> prepare() : BEAN = " + getBeanName());

		String prefix = getMountPrefix();

		userTaskManager.setEnabled(prefix + AttentionConstants.DETAILS_BUTTON, true);
		userTaskManager.setEnabled(prefix + AttentionConstants.DELETE_BUTTON, true);
		userTaskManager.setEnabled(prefix + AttentionConstants.SELALL_BUTTON, true);
		userTaskManager.setEnabled(prefix + AttentionConstants.DESELALL_BUTTON, true);
		setButtonStates();
			
		Trace.trace(TRACE_MASKT, "<< prepare()");
	}

	/**
	 * Used to perform an update action on this bean.
	 *
	 * @param	object		The object to use.
	**/

	public void update(Object object) {
		Trace.trace(TRACE_MASKT, ">> update() : BEAN = " + getBeanName());

		// A null or non-List argument is ignored silently. A List holding other types still throws
		// from refreshTableData.
		if (object != null && object instanceof List) {

			// Update the table values.

			refreshTableData((List)object);
		}

		Trace.trace(TRACE_MASKT, "<< update()");
	}

	/**
	 * Used to respond to a panel action event sent to the tasklet.  Used
	 * to interpret this event as a reaction to some action performed by
	 * the user.
	 *
	 * @param	event		The <i>TaskActionEvent</i> to use.
	**/

	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, ">> panelAction() : \n   Bean Name     : " + getBeanName() +
								 	"\n   CurrentElement: " + event.getCurrentElement() + 
								 	"\n   ElementName   : " + event.getElementName() + 
								 	"\n   ActionCommand : " + event.getActionCommand());
	
		String element = event.getElementName();
		int[] selection = getMsgTableSelection();

		// Based upon which button that the user pushes and which row or rows are selected,
		// post a different request to the tasklet.

		// If the detail button or choice is selected and something is selected, then try to
		// display. 

		if (element.endsWith(AttentionConstants.DETAILS_BUTTON) || element.endsWith(AttentionConstants.DETAILS_CHOICE)) {
			if (selection.length > 0) {
				AttentionID[] identifiers = new AttentionID[selection.length];
				for (int i = 0; i < selection.length; i++) {
					// Indexes refer to the sorted tableData and are valid only while that list is
					// unchanged after the selection was set.
					identifiers[i] = ((AttentionCoreInfo)tableData.get(selection[i])).getAttentionID();
				}
		
				// The data is an array of AttentionIDs, one per selected row, in selection order.
				// With nothing selected, no request is posted.
				AttentionRequest request = new AttentionRequest(AttentionRequest.CLIENT_REQUEST,
																AttentionRequest.ATTENTION_DETAILS,
																moID, identifiers);
				this.postTaskletRequest(request);
			}

		// If the delete button is selected and something is selected, then try to delete
		// the selected Attentions.

		} else if (element.endsWith(AttentionConstants.DELETE_BUTTON)) {
			if (selection.length > 0) {
				AttentionID[] identifiers = new AttentionID[selection.length];
				for (int i = 0; i < selection.length; i++) {
					identifiers[i] = ((AttentionCoreInfo)tableData.get(selection[i])).getAttentionID();
				}
		
				AttentionRequest request = new AttentionRequest(AttentionRequest.CLIENT_REQUEST,
																AttentionRequest.ATTENTION_DELETE,
																moID, identifiers);
				this.postTaskletRequest(request);
			}

		// If the select button is selected, then select all of the rows present in the table.

		} else if (element.endsWith(AttentionConstants.SELALL_BUTTON)) {
			// With 3 rows this builds the selection {0, 1, 2}.
			selection = new int[tableData.size()];
			for (int i = 0; i < selection.length; i++) {
				selection[i] = i;
			}

			Trace.trace(TRACE_MASKF, "-----> Selecting all rows...");
			setMsgTableSelection(selection);
	
			userTaskManager.refreshElement(getMountPrefix() + AttentionConstants.TABLE_NAME );

		// If the deselect button is selected, clear the selection.

		} else if (element.endsWith(AttentionConstants.DESELALL_BUTTON)) {
			Trace.trace(TRACE_MASKF, "-----> Clearing row selections...");
			setMsgTableSelection(new int[0]);
	
			userTaskManager.refreshElement(getMountPrefix() + AttentionConstants.TABLE_NAME );

		// If we press the cancel button, then this will terminate this dialog.

		} else if (element.endsWith(AttentionConstants.CANCEL_BUTTON)) {
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<< panelAction()");
	}

	/**
	 * Used to set the button states based upon the selection of the Attention rows.
	**/

	private void setButtonStates() {

		// We may end up in this state before the userTaskManager is available.  Cannot
		// initialize things without it...

		if (userTaskManager != null) {
			String prefix = getMountPrefix();
			int[] selection = getMsgTableSelection();

			// Enable or disable the details, delete and deselect buttons

			if (selection.length == 0) {
				// The delete, details and deselect buttons are enabled only while at least one row
				// is selected.
				userTaskManager.setEnabled(prefix + AttentionConstants.DELETE_BUTTON, false);
				userTaskManager.setEnabled(prefix + AttentionConstants.DETAILS_BUTTON, false);

				userTaskManager.setEnabled(prefix + AttentionConstants.DESELALL_BUTTON, false);
			} else {
				userTaskManager.setEnabled(prefix + AttentionConstants.DELETE_BUTTON, true);
				userTaskManager.setEnabled(prefix + AttentionConstants.DETAILS_BUTTON, true);

				userTaskManager.setEnabled(prefix + AttentionConstants.DESELALL_BUTTON, true);
			}
	
			// If there are rows and the selection holds fewer elements than the
			// number of rows, then we may select all of them.

			if (tableData.size() > 0 && selection.length < tableData.size()) {
				userTaskManager.setEnabled(prefix + AttentionConstants.SELALL_BUTTON, true);
			} else {
				userTaskManager.setEnabled(prefix + AttentionConstants.SELALL_BUTTON, false);
			}

		} else {
			Trace.trace(TRACE_MASKF, "   UserTaskManager not available yet...");
		}
	}

	/**
	 * Returns the row count for the Message table.
	 *
	 * @return	The row count for the Message table.
	**/

	public int getMsgTableRowCount() {
		Trace.trace(TRACE_MASKT, "<> getMsgTableRowCount() : " + tableData.size());

		return(tableData.size());
	}

	/**
	 * Returns an item descriptor for the Message table at <i>index</i>.
	 *
	 * @return	A item descriptor for the Message table at <i>index</i>.
	**/

	public ItemDescriptor[] getMsgTableRowAt(int index) {
		Trace.trace(TRACE_MASKT, ">> getMsgTableRowAt() : " + index);

		// The index must be below getMsgTableRowCount(), or the list throws
		// IndexOutOfBoundsException.
		AttentionCoreInfo entry = (AttentionCoreInfo)tableData.get(index);

		// Get both a date and time format for this entry
		
		DateFormat format1 = DateFormat.getDateInstance(DateFormat.LONG);
		format1.setTimeZone(entry.getTimeZone());
		// This gives text such as "14:05:09 EST".
		DateFormat format2 = new SimpleDateFormat("HH:mm:ss z");
		format2.setTimeZone(entry.getTimeZone());

		// Setup for building the row names.

		String base = "_ROW" + index;
		// The cached array is replaced on every call and the same array is returned. A null
		// description throws here.
		m_idMsgTable = new ItemDescriptor[3];

		m_idMsgTable[0] = new ItemDescriptor("Date" + base, format1.format(entry.getCreationDate()));
		m_idMsgTable[1] = new ItemDescriptor("Time" + base, format2.format(entry.getCreationDate()));
		m_idMsgTable[2] = new ItemDescriptor("Text" + base, entry.getDescription().toString());

		Trace.trace(TRACE_MASKT, "<< getMsgTableRowAt()");
		return(m_idMsgTable);
	}

	/**
	 * Sets a row at <i>index</i> to have a set of values identified by
	 * <i>items</i> for the Message table.
	 *
	 * @param	index		The index information to use.
	 * @param	items		The item descriptor information to use.
	**/

	public void setMsgTableRowAt(int index, ItemDescriptor[] items) {
		Trace.trace(TRACE_MASKT, ">> setMsgTableRowAt() : " + index + " : " + items);

		// The index is ignored; only the cached row array is replaced.
		m_idMsgTable = items;

		Trace.trace(TRACE_MASKT, "<< setMsgTableRowAt()");
	}

	/**
	 * Used to set the selection state of the entries in the Message table.
	 *
	 * @param	selected		The integer information to use.
	**/

	public void setMsgTableSelection(int[] selected) {
		// A null array throws NullPointerException here. An empty array clears the selection.
		Trace.trace(TRACE_MASKT, "<> setMsgTableSelection() : " + selected.length);

		m_iMsgTableSelection = selected;
		setButtonStates();
	}

	/**
	 * Used to get the selection state of the entries in the Message table.
	 *
	 * @return	The selection state of the entries in the Message table.
	**/

	public int[] getMsgTableSelection() {
		Trace.trace(TRACE_MASKT, "<> getMsgTableSelection() : " + m_iMsgTableSelection.length);

		return(m_iMsgTableSelection);
	}

	/**
	 * Used to perform the load action of the bean.
	**/

	public void load() {

		// Setup the main messages table.

		m_adContextMenu    = new ActionDescriptor[0];
		m_idMsgTable       = new ItemDescriptor[0];
		m_iMsgTableSelection = new int[0];		
		m_cdMsgTableStructure = new ColumnDescriptor[3];
		m_cdMsgTableStructure[0] = new ColumnDescriptor("DateCol001","Date",false);
		m_cdMsgTableStructure[1] = new ColumnDescriptor("TimeCol001","Time",false);
		m_cdMsgTableStructure[2] = new ColumnDescriptor("TextCol001","Description",false);
	}

	/**
	 * Returns the layout of the message table row structure.
	 *
	 * @return	The layout of the message table row structure.
	**/

	public ColumnDescriptor[] getMsgTableRowStructure() {

		return (m_cdMsgTableStructure);
	}

	/**
	 * Returns the row status of the passed message table.
	 *
	 * @return	The row status of the message table.
	**/

	public int getMsgTableRowStatus() {

		return (3);
	}

	/**
	 * Returns the list of context menu actions for the message table.
	 *
	 * @return	The list of context menu actions for the message table.
	**/

	public ActionDescriptor[] getContextMenuList() {

		return (null);
	}

	/**
	 * Returns the capabilities associated with this bean.
	 *
	 * @return	The capabilities associated with this bean.
	**/

	public Capabilities getCapabilities() {

		return (null);
	}

	/**
	 * Used to perform the verify changes action of the bean.
	**/

	public void verifyChanges() {

	}

	/**
	 * Used to perform the save action of the bean.
	**/

	public void save() {

	}

	/**
	 * This class encapsulates a comparator used to sort the entries in the
	 * Attention table based upon the date listed on them.
	**/

	private static class SortByDescendingDate implements Comparator {

		/**
		 * Used to compare two objects, <i>first</i> and <i>second</i>, by
		 * their creation dates so that the newest entry sorts first.
		 *
		 * @param	first		The object to use to extract the date.
		 * @param	second		The object to use to extract the date.
		 * @return	The result of this operation.
		**/

		public int compare(Object first, Object second) {
			int result = 0;
	
			if (first instanceof AttentionCoreInfo && second instanceof AttentionCoreInfo) {
				// Second is compared to first, which reverses the order. For Jan 1 against Jan 2
				// the result is positive, so the newer entry sorts first. A null date throws.
				result = ((AttentionCoreInfo)second).getCreationDate().compareTo(
						((AttentionCoreInfo)first).getCreationDate());
			} else {
				// Mixed types cannot be ordered, so the sort fails instead of guessing.
				throw new ClassCastException("Incompatible classes");
			}
	
			return (result);
		}

		/**
		 * Used to determine if two of these objects are similar.  This just
		 * checks the instance.
		 *
		 * @param	obj		The object to test with.
		 * @return	The result of this operation.
		**/

		public boolean equals(Object obj) {
			// The comparator has no state, so any two instances impose the same order.
			boolean result = obj instanceof SortByDescendingDate;

			return (result);
		}
	}

	/**
	 * This class encapsulates a lock object used to guard the table data.
	**/

	private static class Lock implements Serializable {

		/**
		 * Used to construct an unnamed lock object available for use.
		**/

		public Lock() {
			super();
		}

	}


}
