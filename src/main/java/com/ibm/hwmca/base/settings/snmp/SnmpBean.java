/*
 * Backs an SNMP settings panel with an agent enable flag, an agent parameter string, a four-column
 * names table and a one-column address table whose entries map to lists of selected traps. The
 * names table is kept as four parallel lists and the address table as the key set of trapMap;
 * prepare and the private add, change and delete helpers rebuild the ItemDescriptor arrays from
 * these lists and reset the selection. The Add and Change buttons only post a request, and the
 * edited row comes back later through update, which uses the element name saved by the last action
 * to pick the table. OK and Apply gather every value into one request.
 */
package com.ibm.hwmca.base.settings.snmp;

import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class SnmpBean extends PanelBean implements SnmpConstants, SnmpErrorIds {

	/**
	 * TRACE_MASKT tags entry and exit traces, TRACE_MASKD the value dumps in update, and
	 * TRACE_MASKF caught exceptions and the appearance note in prepare.
	 */
	private static final String TRACE_MASKT = "XSNMPBNT";
	private static final String TRACE_MASKF = "XSNMPBNF";
	private static final String TRACE_MASKD = "XSNMPBND";
	private static final String SNMP_MESSAGES_FILENAME = "com.ibm.hwmca.base.res.message";
	private static final String SNMP_MESSAGE_BOX_TITLE_KEY = "SNMP.TITLE";
	private static final String SNMP_RESTART_CONSOLE_TEXT_KEY = "SNMP002.TEXT";
	
	private boolean m_bEnableToggle;            //                EnableToggle
	private String m_sAgentParmsEdit;           //                AgentParmsEdit

	/**
	 * Null until populateNamesTable first runs, so prepare must come before any names-table row
	 * accessor or row count call.
	 */
	private ItemDescriptor[][] m_idNamesTable;  //                NamesTable
	private ColumnDescriptor[] m_cdNamesTableStructure;
	/**
	 * Only element 0 is read; every place that sets the selection in this class passes a
	 * one-element array.
	 */
	private int[] m_iNamesTableSelection;

	/**
	 * Null until populateTcpipTable first runs; each row holds one cell whose title is an address.
	 */
	private ItemDescriptor[][] m_idTcpipTable;  //                TcpipTable
	private ColumnDescriptor[] m_cdTcpipTableStructure;
	private int[] m_iTcpipTableSelection;

	/**
	 * nameList, addressList, networkMaskList and accessTypeList are parallel: index i of each list
	 * gives column i of names-table row i, so every add, set and remove must touch all four at
	 * once.
	 */
	private ArrayList nameList = new ArrayList();
	private ArrayList addressList = new ArrayList();
	private ArrayList networkMaskList = new ArrayList();
	private ArrayList accessTypeList = new ArrayList();
	/**
	 * Holds the keys of trapMap in display order; prepare rebuilds it from trapMap.keySet(), so
	 * its first order follows HashMap iteration order.
	 */
	private ArrayList tcpipList = new ArrayList();
	/**
	 * Maps each address shown in the address table to the ArrayList of traps chosen for it; a row
	 * title and its key must stay equal for panelAction and update to find the entry.
	 */
	private HashMap trapMap = new HashMap();
	/**
	 * Name of the element behind the last panelAction or parentalAction; update reads it to decide
	 * what the returned value means.
	 */
	private String elementName = "";
	/**
	 * Compared only with "TRAPS" in prepare.
	 */
	private String appearance;

	// ************************************************************************************
	//                               public methods
	// ************************************************************************************


	public void setEnableToggle (boolean bEnableToggle) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.setEnableToggle("+bEnableToggle+")");

		m_bEnableToggle = bEnableToggle;


		Trace.trace(TRACE_MASKT,"<- SnmpBean.setEnableToggle()");
	}

	public boolean isEnableToggle () {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.isEnableToggle()");
		return m_bEnableToggle;
	}

	public void setAgentParmsEdit (String sAgentParmsEdit) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.setAgentParmsEdit("+sAgentParmsEdit+")");

		m_sAgentParmsEdit = sAgentParmsEdit;


		Trace.trace(TRACE_MASKT,"<- SnmpBean.setAgentParmsEdit()");
	}

	public String getAgentParmsEdit () {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.getAgentParmsEdit()");
		return m_sAgentParmsEdit;
	}

	public void setNamesTableSelection (int[] iSelection) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.setNamesTableSelection("+iSelection+")");

		m_iNamesTableSelection = iSelection;


		Trace.trace(TRACE_MASKT,"<- SnmpBean.setNamesTableSelection()");
	}

	public int[] getNamesTableSelection () {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.getNamesTableSelection()");
		return m_iNamesTableSelection;
	}

	/**
	 * Indexes the rebuilt array directly, so an index outside the current row count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ItemDescriptor[] getNamesTableRowAt (int iRow) {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.getNamesTableRowAt("+iRow+")");
		return m_idNamesTable[iRow];
	}

	public void setNamesTableRowAt (int iRow, ItemDescriptor[] idRow) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.setNamesTableRowAt("+iRow+", "+idRow+")");
		m_idNamesTable[iRow] = idRow;


		Trace.trace(TRACE_MASKT,"<- SnmpBean.setNamesTableRowAt()");
	}

	public int getNamesTableRowCount () {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.getNamesTableRowCount()");
		return m_idNamesTable.length;
	}

	/**
	 * Returns the constant 3 on every call, independent of the table contents.
	 */
	public  int getNamesTableRowStatus () {
		Trace.trace(TRACE_MASKT, "<> SnmpBean.getNamesTableRowStatus()");
		return 3;
	}

	public ColumnDescriptor[] getNamesTableRowStructure () {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.getNamesTableRowStructure()");
		return m_cdNamesTableStructure;
	}

	/**
	 * tabledata is column-major: element 0 holds the names, 1 the addresses, 2 the network masks
	 * and 3 the access types, each a list of Strings. An empty list keeps the current lists;
	 * otherwise the bean keeps the caller's own list objects, so later row edits change those
	 * lists too.
	 */
	public  void initializeNamesTableData (ArrayList tabledata) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.initializeNamesTableData("+tabledata+")");
		if(tabledata.size() > 0) {
			nameList = (ArrayList) tabledata.get(0);
			addressList = (ArrayList) tabledata.get(1);
			networkMaskList = (ArrayList) tabledata.get(2);
			accessTypeList = (ArrayList) tabledata.get(3);
		}

		Trace.trace(TRACE_MASKT,"<- SnmpBean.initializeNamesTableData()");
	}

	/**
	 * Read only by prepare, so it must be set before prepare to take effect.
	 */
	public void setPanelAppearance(String appearance) {
		this.appearance = appearance;
	}

	public void setTcpipTableSelection (int[] iSelection) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.setTcpipTableSelection("+iSelection+")");

		m_iTcpipTableSelection = iSelection;


		Trace.trace(TRACE_MASKT,"<- SnmpBean.setTcpipTableSelection()");
	}

	public int[] getTcpipTableSelection () {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.getTcpipTableSelection()");
		return m_iTcpipTableSelection;
	}

	public ItemDescriptor[] getTcpipTableRowAt (int iRow) {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.getTcpipTableRowAt("+iRow+")");
		return m_idTcpipTable[iRow];
	}

	public void setTcpipTableRowAt (int iRow, ItemDescriptor[] idRow) throws IllegalUserDataException {
	  Trace.trace(TRACE_MASKT,"-> SnmpBean.setTcpipTableRowAt("+iRow+", "+idRow+")");
		m_idTcpipTable[iRow] = idRow;


		Trace.trace(TRACE_MASKT,"<- SnmpBean.setTcpipTableRowAt()");
	}

	public int getTcpipTableRowCount () {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.getTcpipTableRowCount()");
		return m_idTcpipTable.length;
	}

	/**
	 * Returns the constant 3 on every call, as the names-table status does.
	 */
	public  int getTcpipTableRowStatus () {
		Trace.trace(TRACE_MASKT, "<> SnmpBean.getTcpipTableRowStatus()");
		return 3;
	}

	public ColumnDescriptor[] getTcpipTableRowStructure () {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.getTcpipTableRowStructure()");
		return m_cdTcpipTableStructure;
	}

	/**
	 * The parameter shadows the field; the map is stored as given and becomes the source of
	 * tcpipList in prepare.
	 */
	public  void initializeTcpipTableData (HashMap trapMap ) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.initializeTcpipTableData("+trapMap+")");
		this.trapMap = trapMap;

		Trace.trace(TRACE_MASKT,"<- SnmpBean.initializeTcpipTableData()");
	}


	// ************************************************************************************
	//                               Private methods
	// ************************************************************************************


	private void addNamesTableRow(ArrayList data) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.addNamesTableRow("+data+")");

		nameList.add(data.get(0));
		addressList.add(data.get(1));
		networkMaskList.add(data.get(2));
		accessTypeList.add(data.get(3));

		populateNamesTable();

		// set selection to the last row
		int[] selection = {getNamesTableRowCount()-1};
		setNamesTableSelection(selection);

		Trace.trace(TRACE_MASKT,"<- SnmpBean.addNamesTableRow()");
	}


	/**
	 * The row index picks the list entries, but the selection is rebuilt from the current
	 * selection, not from row; the two are equal when called from update, which passes the
	 * selected row.
	 */
	private void changeNamesTableRow(int row, ArrayList data) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.changeNamesTableRow("+row+", "+data+")");
		nameList.set(row, data.get(0));
		addressList.set(row, data.get(1));
		networkMaskList.set(row, data.get(2));
		accessTypeList.set(row, data.get(3));

		populateNamesTable();

		// reset selection of the changed row
		int[] selection = {getNamesTableSelection()[0]};
		setNamesTableSelection(selection);

		Trace.trace(TRACE_MASKT,"<- SnmpBean.changeNamesTableRow()");
	}


	/**
	 * The guard checks the array, not the lists. After the delete the selection moves to the row
	 * above: deleting row 2 of 3 selects 1. Deleting row 0 selects the new row 0, or leaves the
	 * selection as it was when the table is now empty.
	 */
	private void deleteNamesTableRow(int row) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.deleteNamesTableRow("+row+")");

		if(getNamesTableRowCount() > 0) {
			nameList.remove(row);
			addressList.remove(row);
			networkMaskList.remove(row);
			accessTypeList.remove(row);

			populateNamesTable();

			if (row == 0) {
				if(getNamesTableRowCount() > 0) {
					int[] selection = {0};
					setNamesTableSelection(selection);
				}
			}
			else {
				int[] selection = {row - 1};
				setNamesTableSelection(selection);
			}
		}

		Trace.trace(TRACE_MASKT,"<- SnmpBean.deleteNamesTableRow()");
	}


	/**
	 * Discards the old array and creates one row per list entry. Each cell gets an id of mount
	 * prefix, ":m_idNamesTable[i][c]", so row 2, column 1 is prefix + ":m_idNamesTable[2][1]".
	 * Values are cast to String, so a non-String entry throws ClassCastException.
	 */
	private void populateNamesTable() {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.populateNamesTable()");
		m_idNamesTable = new ItemDescriptor[nameList.size()][4];
		for(int i=0; i<nameList.size(); i++) {
			ItemDescriptor[] tempRow = new ItemDescriptor[4];
			tempRow[0] = new ItemDescriptor(getMountPrefix() + ":" + "m_idNamesTable[" +
													  String.valueOf(i) + "]" + "[0]", (String) nameList.get(i));
			tempRow[1] = new ItemDescriptor(getMountPrefix() + ":" + "m_idNamesTable[" +
													  String.valueOf(i) + "]" + "[1]", (String) addressList.get(i));
			tempRow[2] = new ItemDescriptor(getMountPrefix() + ":" + "m_idNamesTable[" +
													  String.valueOf(i) + "]" + "[2]", (String) networkMaskList.get(i));
			tempRow[3] = new ItemDescriptor(getMountPrefix() + ":" + "m_idNamesTable[" +
													  String.valueOf(i) + "]" + "[3]", (String) accessTypeList.get(i));
			setNamesTableRowAt(i, tempRow);
		}

		Trace.trace(TRACE_MASKT,"<- SnmpBean.populateNamesTable()");
	}


	/**
	 * Only data.get(0), the address, goes into the table; the trap list in element 1 is stored in
	 * trapMap by update before this call.
	 */
	private void addTcpipTableRow(ArrayList data) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.addTcpipTableRow("+data+")");

		tcpipList.add(data.get(0));

		populateTcpipTable();

		// set selection to the last row
		int[] selection = {getTcpipTableRowCount()-1};
		setTcpipTableSelection(selection);

		Trace.trace(TRACE_MASKT,"<- SnmpBean.addTcpipTableRow()");
	}


	/**
	 * Replaces the address at row; the trapMap entry has already been rekeyed by update.
	 */
	private void changeTcpipTableRow(int row, ArrayList data) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.changeTcpipTableRow("+row+", "+data+")");
		tcpipList.set(row, data.get(0));

		populateTcpipTable();

		// reset selection of the changed row
		int[] selection = {getTcpipTableSelection()[0]};
		setTcpipTableSelection(selection);

		Trace.trace(TRACE_MASKT,"<- SnmpBean.changeTcpipTableRow()");
	}


	/**
	 * Follows the same selection rule as deleteNamesTableRow; the trapMap entry is removed by
	 * panelAction before this call.
	 */
	private void deleteTcpipTableRow(int row) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.deleteTcpipTableRow("+row+")");

		if(getTcpipTableRowCount() > 0) {
			tcpipList.remove(row);

			populateTcpipTable();

			if (row == 0) {
				if(getTcpipTableRowCount() > 0) {
					int[] selection = {0};
					setTcpipTableSelection(selection);
				}
			}
			else {
				int[] selection = {row - 1};
				setTcpipTableSelection(selection);
			}
		}

		Trace.trace(TRACE_MASKT,"<- SnmpBean.deleteTcpipTableRow()");
	}


	/**
	 * Rebuilds a one-column array from tcpipList; cell ids follow the pattern prefix +
	 * ":m_idTcpipTable[i][0]".
	 */
	private void populateTcpipTable() {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.populateTcpipTable()");
		m_idTcpipTable = new ItemDescriptor[tcpipList.size()][1];
		for(int i=0; i<tcpipList.size(); i++) {
			ItemDescriptor[] tempRow = new ItemDescriptor[1];
			tempRow[0] = new ItemDescriptor(getMountPrefix() + ":" + "m_idTcpipTable[" +
													  String.valueOf(i) + "]" + "[0]", (String) tcpipList.get(i));
			setTcpipTableRowAt(i, tempRow);
		}

		Trace.trace(TRACE_MASKT,"<- SnmpBean.populateTcpipTable()");
	}

	// ************************************************************************************
	//                           Business logic methods
	// ************************************************************************************

	public void update(Object value) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.update("+value+")");

		if (elementName.endsWith("TcpipAddButton")) {
			Trace.trace(TRACE_MASKD,"-> SnmpBean.update(): elementName = "+elementName);
			ArrayList ipAddressAndTraps = (ArrayList) value;
			Trace.trace(TRACE_MASKD,"SnmpBean.update(): updateData.get(0) = "+ipAddressAndTraps.get(0));
			Trace.trace(TRACE_MASKD,"SnmpBean.update(): updateData.get(1) = "+ipAddressAndTraps.get(1));
			String ipAddress = (String) ipAddressAndTraps.get(0);
			ArrayList selectedTraps = (ArrayList) ipAddressAndTraps.get(1);
			// The map is updated before the row is added, so the new row title already has a trap
			// entry.
			trapMap.put(ipAddress, selectedTraps);
			addTcpipTableRow(ipAddressAndTraps);
			// Refreshes the element so the panel shows the rebuilt array.
			userTaskManager.refreshElement(getMountPrefix() + "TcpipTable");

		} else if (elementName.endsWith("TcpipChangeButton")) {
			Trace.trace(TRACE_MASKD,"SnmpBean.update(): elementName = "+elementName);
			int selectedRow = getTcpipTableSelection()[0];
			ArrayList ipAddressAndTraps = (ArrayList) value;
			Trace.trace(TRACE_MASKD,"SnmpBean.update(): updateData.get(0) = "+ipAddressAndTraps.get(0));
			Trace.trace(TRACE_MASKD,"SnmpBean.update(): updateData.get(1) = "+ipAddressAndTraps.get(1));
			String ipAddress = (String) ipAddressAndTraps.get(0);
			ArrayList selectedTraps = (ArrayList) ipAddressAndTraps.get(1);
			// The entry is keyed by the address as it comes back, so a changed address is stored
			// under its new key and the old key is removed.
			trapMap.remove(tcpipList.get(selectedRow));
			trapMap.put(ipAddress, selectedTraps);
			changeTcpipTableRow(selectedRow, ipAddressAndTraps);
			userTaskManager.refreshElement(getMountPrefix() + "TcpipTable");

		} else if (elementName.endsWith("AddButton")) {
			ArrayList data = (ArrayList) value;
			addNamesTableRow(data);
			userTaskManager.refreshElement(getMountPrefix() + "NamesTable");

		} else if (elementName.endsWith("ChangeButton")) {
			ArrayList data = (ArrayList) value;
			// Uses the selection at the time the result arrives; a Change request is only posted
			// when the table has rows.
			int selectedRow = getNamesTableSelection()[0];
			changeNamesTableRow(selectedRow, data);
			userTaskManager.refreshElement(getMountPrefix() + "NamesTable");
		}

		Trace.trace(TRACE_MASKT,"<- SnmpBean.update()");
	}

	/**
	 * Accepts every state; the body only traces.
	 */
	public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException {

		Trace.trace(TRACE_MASKT,"<> SnmpBean.verifyChanges()");

	}

	/**
	 * Builds both tables from the stored data and selects row 0 of each when it has rows. Names
	 * rows come from the lists set by initializeNamesTableData and address rows from trapMap keys.
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.prepare()");

		populateNamesTable();


		if (getNamesTableRowCount()>0) {
			int[] selectedTcpipRows = {0};
			setNamesTableSelection(selectedTcpipRows);
		}

		tcpipList = new ArrayList(trapMap.keySet());
		populateTcpipTable();


		if (getTcpipTableRowCount()>0) {
			int[] selectedRows = {0};
			setTcpipTableSelection(selectedRows);
		}

		// The "TRAPS" appearance hides the agent controls and Group2, leaving the trap settings in
		// view.
		if ("TRAPS".equals(appearance)) {
			Trace.trace(TRACE_MASKF, "SnmpBean.prepare: setting 'traps only' appearance");
			userTaskManager.setShown(getMountPrefix() + "EnableToggle", false);
			userTaskManager.setShown(getMountPrefix() + "AgentParmsEdit", false);
			userTaskManager.setShown(getMountPrefix() + "Group2", false);
		} 

		Trace.trace(TRACE_MASKT,"<- SnmpBean.prepare()");
	}

	/**
	 * load and save only trace; the panel data is handed on through the requests posted by
	 * panelAction and parentalAction.
	 */
	public void load() {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.load()");

		Trace.trace(TRACE_MASKT,"<- SnmpBean.load()");
	}

	public void save() {
		Trace.trace(TRACE_MASKT,"<> SnmpBean.save()");

	}

	// ************************************************************************************
	//                               Standard subpanels methods
	// ************************************************************************************

	public void panelAction(TaskActionEvent e) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.panelAction("+e+")");
		userTaskManager.storeAllElements();

		elementName = e.getElementName();
		if (elementName.endsWith("TcpipAddButton")) {
			// Each request names the panel and an EVENT; whichPanel "SNMP" is added to every
			// request in this class.
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("PANEL", "SnmpPanel");
			request.setData("EVENT", "ADD_IP");
			request.setData("whichPanel", "SNMP");
			postTaskletRequest(request);
		} else if (elementName.endsWith("TcpipChangeButton")) {
			if (getTcpipTableRowCount()>0) {
				ItemDescriptor[] thisRow = getTcpipTableRowAt(getTcpipTableSelection()[0]);
				String ipAddress = thisRow[0].getTitle();
				// The row title is the address key, so its trap list comes from trapMap and is
				// sent with the address for editing.
				ArrayList selectedTraps = (ArrayList) trapMap.get(ipAddress);
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData("PANEL", "SnmpPanel");
				request.setData("EVENT", "CHANGE_IP");
				request.setData("IP_ADDRESS", ipAddress);
				request.setData("SELECTED_TRAPS", selectedTraps);
				request.setData("whichPanel", "SNMP");
				postTaskletRequest(request);
			}
		} else if (elementName.endsWith("TcpipDeleteButton")) {
			if(getTcpipTableRowCount()>0) {
				int selectedRow = getTcpipTableSelection()[0];
				ItemDescriptor[] thisRow = getTcpipTableRowAt(selectedRow);
				// The trapMap entry is removed by title before the row goes, while the selected
				// row still points at it.
				trapMap.remove(thisRow[0].getTitle());
				deleteTcpipTableRow(selectedRow);
				userTaskManager.refreshElement(getMountPrefix() + "TcpipTable");
			}
		} else if (elementName.endsWith("AddButton")) {
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("PANEL", "SnmpPanel");
			request.setData("EVENT", "ADD_NAME");
			request.setData("whichPanel", "SNMP");
			postTaskletRequest(request);
		} else if (elementName.endsWith("ChangeButton")) {
			if (getNamesTableRowCount()>0) {
				// Sends the four column titles of the selected row in column order, the same order
				// update expects back.
				ArrayList rowData = new ArrayList();
				ItemDescriptor[] thisRow = getNamesTableRowAt(getNamesTableSelection()[0]);
				for(int i=0; i<4; i++) {
					rowData.add(thisRow[i].getTitle());
				}
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData("PANEL", "SnmpPanel");
				request.setData("EVENT", "CHANGE_NAME");
				request.setData("DATA", rowData);
				request.setData("whichPanel", "SNMP");
				postTaskletRequest(request);
			}
		} else if (elementName.endsWith("DeleteButton")) {
			if(getNamesTableRowCount()>0) {
				deleteNamesTableRow(getNamesTableSelection()[0]);
				userTaskManager.refreshElement(getMountPrefix() + "NamesTable");
			}
		} else if (elementName.endsWith("OKButton") || elementName.endsWith("ApplyButton")) {
			
			Trace.trace(TRACE_MASKT,"-> SnmpBean.panelAction, OKButton or ApplyButton");
			// A failure to show the restart message is traced and ignored, so the request below is
			// still posted.
			try {
				LocalizableText message1 = new LocalizableText(SNMP_MESSAGES_FILENAME, SNMP_MESSAGE_BOX_TITLE_KEY);
				MessageText message2 = new MessageText(SNMP_MESSAGES_FILENAME, SNMP_RESTART_CONSOLE_TEXT_KEY);
				CommonMsgApp.showMessageBox(userTaskManager, message1, message2);

			} catch (Exception exc) {
				Trace.trace(TRACE_MASKF, exc);
			}
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("PANEL", "SnmpPanel");
			if (elementName.endsWith("OKButton")) {
				request.setData("EVENT", "OK");
			}
			else {
				request.setData("EVENT", "APPLY");
			}
			// The names table is sent as a list of rows, each a list of four titles in column
			// order, while the address data goes as trapMap itself.
			request.setData("SNMP_ENABLED", new Boolean(isEnableToggle()));
			request.setData("SNMP_PARMS", getAgentParmsEdit());

			ArrayList tableData = new ArrayList(getNamesTableRowCount());
			for (int i = 0; i < getNamesTableRowCount(); i++) {
				ItemDescriptor[] thisRow = getNamesTableRowAt(i);
				ArrayList tableRow = new ArrayList();
				tableRow.add(thisRow[0].getTitle());
				tableRow.add(thisRow[1].getTitle());
				tableRow.add(thisRow[2].getTitle());
				tableRow.add(thisRow[3].getTitle());
				tableData.add(tableRow);
			}
			request.setData("NAMES_TABLE", tableData);
			request.setData("TRAP_MAP", trapMap);
			request.setData("whichPanel", "SNMP");
			postTaskletRequest(request);

		} else if (elementName.endsWith("CancelButton")) {
			Trace.trace(TRACE_MASKT,"-> SnmpBean.panelAction, CancelButton");
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("PANEL", "SnmpPanel");
			request.setData("EVENT", "CANCEL");
			request.setData("whichPanel", "SNMP");
			postTaskletRequest(request);
		}

		Trace.trace(TRACE_MASKT,"<- SnmpBean.panelAction()");
	}

	/**
	 * Handles OK and Cancel that come through a parent bean. The OK branch matches panelAction's
	 * OK path, but it does not call storeAllElements first, so it sends the values the bean
	 * already holds.
	 */
	public void parentalAction(TaskActionEvent e, PanelBean bean) {
		Trace.trace(TRACE_MASKT,"-> SnmpBean.parentalAction("+e+", "+bean+")");

		elementName = e.getElementName();
		if (elementName.endsWith("OKButton")) {
			try {
				LocalizableText message1 = new LocalizableText(SNMP_MESSAGES_FILENAME, SNMP_MESSAGE_BOX_TITLE_KEY);
				MessageText message2 = new MessageText(SNMP_MESSAGES_FILENAME, SNMP_RESTART_CONSOLE_TEXT_KEY);
				CommonMsgApp.showMessageBox(userTaskManager, message1, message2);

			} catch (Exception exc) {
				Trace.trace(TRACE_MASKF, exc);
			}
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("PANEL", "SnmpPanel");
			request.setData("EVENT", "OK");
			request.setData("SNMP_ENABLED", new Boolean(isEnableToggle()));
			request.setData("SNMP_PARMS", getAgentParmsEdit());

			ArrayList tableData = new ArrayList(getNamesTableRowCount());
			for (int i = 0; i < getNamesTableRowCount(); i++) {
				ItemDescriptor[] thisRow = getNamesTableRowAt(i);
				ArrayList tableRow = new ArrayList();

				tableRow.add(thisRow[0].getTitle());
				tableRow.add(thisRow[1].getTitle());
				tableRow.add(thisRow[2].getTitle());
				tableRow.add(thisRow[3].getTitle());
				tableData.add(tableRow);
			}
			request.setData("NAMES_TABLE", tableData);
			request.setData("TRAP_MAP", trapMap);
			request.setData("whichPanel", "SNMP");
			postTaskletRequest(request);

		} else if (elementName.endsWith("CancelButton")) {
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("PANEL", "SnmpPanel");
			request.setData("EVENT", "CANCEL");
			request.setData("whichPanel", "SNMP");
			postTaskletRequest(request);
		}

		Trace.trace(TRACE_MASKT,"<- SnmpBean.parentalAction()");
	}

}
