package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.HashMap;

/**
 * Backing data for the SRC page shared by the partition and the managed system properties: a
 * table of reference codes (time stamp or sequence number, and the code), the number of history
 * entries to show, and the details of the selected code. The subclasses fetch the history for
 * their kind of object and name the resource whose details panel is shown.
 */
public class SRCPropsBean extends AuimlDataBeanAdapter implements TaskSelectionListener
{
	protected static final String SRC_TABLE = "SRCPanel.SRCTable";
	protected static final String DETAILS_PANEL = "SRCDetailsPanel";

	/**
	 * Resource holding the details panel; the subclasses set their own before launchDialog.
	 */
	protected String DETAILS_CLASS = "com.ibm.hsc.auiml.databeans.lpar.LparProperties";

	/**
	 * Sequence number of the current SRC; "0" or null when there is none.
	 */
	protected String m_currSRC = null;
	protected MOXContainerObj m_Mobj = null;
	protected MOClass m_MOClass = null;

	/**
	 * The two columns of the table, row by row. The names of the first column are the keys of
	 * m_SRCMap.
	 */
	protected ItemDescriptor[] m_idSRCNumber = new ItemDescriptor[0];
	protected ItemDescriptor[] m_idSRCString = new ItemDescriptor[0];
	protected HashMap m_SRCMap = new HashMap();
	protected double m_dHistory = 1;

	private int[] m_iSRCTableSelection = new int[0];
	private SRCEntry m_selected = null;

	public void setMObj(MOXContainerObj obj) {
		m_Mobj = obj;
		m_MOClass = (obj == null) ? null : obj.getMOClass();
	}

	public void setCurrentSRC(String srcSeqNum) {
		m_currSRC = srcSeqNum;
	}

	public String getCurrentSRC() {
		return m_currSRC;
	}

	public void setSRCNumberList(ItemDescriptor[] list) {
		m_idSRCNumber = (list == null) ? new ItemDescriptor[0] : list;
	}

	public ItemDescriptor[] getSRCNumberList() {
		return m_idSRCNumber;
	}

	public void setSRCStringList(ItemDescriptor[] list) {
		m_idSRCString = (list == null) ? new ItemDescriptor[0] : list;
	}

	public ItemDescriptor[] getSRCStringList() {
		return m_idSRCString;
	}

	public void setSRCMap(HashMap map) {
		m_SRCMap = (map == null) ? new HashMap() : map;
	}

	/**
	 * @return the table rows: first column and code of each entry
	 */
	public ItemDescriptor[][] getSRCTableList() {
		int rows = Math.min(m_idSRCNumber.length, m_idSRCString.length);
		ItemDescriptor[][] table = new ItemDescriptor[rows][];
		for (int i = 0; i < rows; i++) {
			table[i] = new ItemDescriptor[] { m_idSRCNumber[i], m_idSRCString[i] };
		}
		return table;
	}

	public void setSRCTableSelection(int[] selection) throws IllegalUserDataException {
		m_iSRCTableSelection = (selection == null) ? new int[0] : selection;
		m_selected = null;
		if (m_iSRCTableSelection.length > 0 && m_iSRCTableSelection[0] < m_idSRCNumber.length) {
			m_selected = (SRCEntry) m_SRCMap.get(m_idSRCNumber[m_iSRCTableSelection[0]].getName());
		}
	}

	public int[] getSRCTableSelection() {
		return m_iSRCTableSelection;
	}

	/**
	 * The subclasses fetch that many history entries when a current SRC exists.
	 */
	public void setHistory(double history) throws IllegalUserDataException {
		m_dHistory = history;
	}

	public double getHistory() {
		return m_dHistory;
	}

	// details of the selected entry

	public String getDetailsTimeStamp() {
		return (m_selected == null) ? "" : m_selected.getTimeStamp();
	}

	public String getDetailsSequenceNumber() {
		return (m_selected == null) ? "" : m_selected.getSrcSeqNum();
	}

	public String getDetailsSRC() {
		return (m_selected == null) ? "" : m_selected.getDefaultDisplay();
	}

	/**
	 * A new table selection picks the entry whose details the button shows.
	 */
	public void selectionChanged(TaskSelectionEvent event) {
		if (SRC_TABLE.equals(event.getElementName()) && m_utm != null) {
			setSRCTableSelection(m_utm.getSelectedRows(SRC_TABLE));
		}
	}

	/**
	 * Shows the details panel of DETAILS_CLASS for the selected entry, or the first one when none
	 * is selected.
	 */
	protected void launchDialog() {
		if (m_selected == null && m_idSRCNumber.length > 0) {
			setSRCTableSelection(new int[] { 0 });
		}
		if (m_selected == null) {
			return;
		}
		try {
			com.ibm.ui.framework.UserTaskManager details = new com.ibm.ui.framework.UserTaskManager(
				DETAILS_CLASS, DETAILS_PANEL, new Object[] { this }, null);
			details.invoke();
		} catch (Throwable t) {
			handleException(t);
		}
	}

	/**
	 * Tells the user that the history could not be read or shown.
	 */
	protected void handleException(Throwable t) {
		if (IDebug.enabled()) {
			t.printStackTrace();
		}
		String title = HSCResourceBundleUtil.getMessage("LPARBundle", "SRC_TITLE", "Reference Code");
		String msg = (t.getMessage() != null) ? t.getMessage() : t.toString();
		new TaskMessage(m_utm, msg, title, 1, null, null).invoke();
	}

	public void load() {
		m_selected = null;
		m_iSRCTableSelection = new int[0];
	}

	public void save() {
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}
}
