/*
 * Backs the routing settings panel. setNetworkInfo copies the route vectors, default gateway,
 * gateway device, routed switch and adapter names out of a NetworkInfo, and prepare turns them
 * into a flat table with five cells per row, a device combo list and panel values. Five parallel
 * ArrayLists hold the routes, and buildTable rebuilds the flat table from them after each add,
 * change or delete. panelAction deletes a row at once or posts a tasklet request for a new or
 * changed row; update later adds or changes that row, choosing by the command saved in the shared
 * command field. OK or Apply in parentalAction writes everything back into the same NetworkInfo,
 * while Cancel only tells the parent whether anything differs.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Vector;

/**
 * This class provides the data supply mechanism for the GUI. The class
 * initializes the HTML panel values by providing access to the network data
 * through the get/set methods.
 * 
 */
public class RoutingBean extends PanelBean implements SettingsConstants {

	/**
	 * Gateway device as edited on the panel; setGatewayDevice keeps only names starting with "eth"
	 * or "tr" and stores "-" for any other name.
	 */
	private String m_sGatewayDevice;

	/**
	 * Combo-box choices built in prepare from lanList, one ValueDescriptor per entry, using the
	 * same string as both value and text.
	 */
	private ValueDescriptor m_cdGatewayDevice[];

	/**
	 * The NetworkInfo passed to setNetworkInfo; OK or Apply writes the edited routes and gateway
	 * back into this same object, and Cancel compares the panel values against it.
	 */
	private NetworkInfo _networkInfo;

	/**
	 * Selected row indexes, of which only element 0 is read. It starts as {0}, but buildTable
	 * replaces it with an empty array, so each caller of buildTable sets a selection afterwards.
	 */
	private int m_iRouteInfoTableSelection[] = new int[1];

	/**
	 * Flat cell table with five cells per row: row r holds type, destination, gateway, subnet mask
	 * and interface in cells r*5 through r*5+4, so row 2 sits in cells 10 to 14.
	 */
	private ItemDescriptor m_idRouteInfoTable[];

	private ColumnDescriptor m_cdRouteInfoTableStructure[];

	private boolean m_bRoutedEnabled;

	/**
	 * Route vectors that setNetworkInfo reads from NetworkInfo; OK or Apply replaces them with
	 * fresh Vectors copied from the lists below before handing them to NetworkInfo.
	 */
	private Vector TTypeVector;

	private Vector TDestinationVector;

	private Vector TGatewayVector;

	private Vector TSubnetMaskVector;

	private Vector TInterfaceVector;

	/**
	 * Five parallel lists, one per column, with one entry per route at the same index; each add,
	 * set and remove touches all five so that their sizes stay equal, which buildTable relies on.
	 */
	private ArrayList TType;

	private ArrayList TDestination;

	private ArrayList TGateway;

	private ArrayList TSubnetMask;

	private ArrayList TInterface;

	/**
	 * Default gateway address as validated and edited on the panel; OK or Apply uses it only when
	 * no route of type "Default" is in the table.
	 */
	private String m_sDefaultGateway;

	/**
	 * Values loaded by setNetworkInfo and copied into the editable m_ fields by prepare.
	 */
	private String defaultGateway;

	private String gatewayDevice;

	private boolean routedEnabled;

	/**
	 * Row index that panelAction and update read from the selection.
	 */
	private int rowSelected;

	/**
	 * Device names for the combo: a localized first entry followed by the adapter names given to
	 * setNetworkInfo.
	 */
	private String lanList[];

    /**
     * Trace keys passed to Trace.trace.
     */
    private static final String TRACE_MASKT = "XSETROUT";
    private static final String TRACE_MASKF = "XSETROUF";
    private static final String TRACE_MASKD = "XSETROUD";

    /**
     * Set by a delete or an update and cleared by prepare; Cancel reports a change when it is
     * true, even if the other values match.
     */
    private boolean tableHasChanged = false;
	
	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
			(byte) 85, "RoutingBean");

	/**
	 * Message text for a rejected gateway address; setDefaultGateway appends the address in
	 * brackets.
	 */
	protected LocalizableText invalidValueMsg = new LocalizableText(
			CommonResourceBundle.getBundleName(), "formatter.badvalue", null);

	/**
	 * Name of the element whose action panelAction last handled; update reads it later to decide
	 * between adding and changing a row.
	 */
	private String command = "";

	public ColumnDescriptor[] getRouteInfoTableRowStructure() {
		return null;
	}

	public int getRouteInfoTableRowStatus() {
		return 3;
	}

	public int getRouteInfoTableRowCount() {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.getRouteInfoTableRowCount()");
		// Each row takes five cells, so a 15-cell table gives 3 rows and an empty table gives 0.
		int retCount = m_idRouteInfoTable.length / 5;
		Trace.trace(TRACE_MASKT, "Number of rows in the table is " + retCount);
		return retCount;
	}

	/**
	 * Returns the five cells of a row. With a non-empty table the entries are the same objects
	 * stored in the table, not copies; with an empty table it returns five new blank descriptors,
	 * so callers can read titles without a null check. An index at or past the row count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ItemDescriptor[] getRouteInfoTableRowAt(int index) {
		Trace.trace(TRACE_MASKT,
				"-> RoutingBean.getRouteInfoTableRowAt, index = " + index);
		ItemDescriptor[] rowAt = new ItemDescriptor[5];
		rowAt[0] = new ItemDescriptor();
		rowAt[1] = new ItemDescriptor();
		rowAt[2] = new ItemDescriptor();
		rowAt[3] = new ItemDescriptor();
		rowAt[4] = new ItemDescriptor();

		if (getRouteInfoTableRowCount() > 0) {
			rowAt[0] = m_idRouteInfoTable[index * 5];
			rowAt[1] = m_idRouteInfoTable[index * 5 + 1];
			rowAt[2] = m_idRouteInfoTable[index * 5 + 2];
			rowAt[3] = m_idRouteInfoTable[index * 5 + 3];
			rowAt[4] = m_idRouteInfoTable[index * 5 + 4];
		}

		Trace.trace(TRACE_MASKT, "<- RoutingBean.getRouteInfoTableRowAt()");

		return rowAt;
	}

	/**
	 * Stores the first five entries of items into the cells of the given row; the table must
	 * already be sized to hold that row, as buildTable and deleteRow ensure.
	 */
	public void setRouteInfoTableRowAt(int index, ItemDescriptor[] items) {
		Trace.trace(TRACE_MASKT,
				"-> RoutingBean.setRouteInfoTableRowAt , index = " + index);
		m_idRouteInfoTable[index * 5] = items[0];
		m_idRouteInfoTable[index * 5 + 1] = items[1];
		m_idRouteInfoTable[index * 5 + 2] = items[2];
		m_idRouteInfoTable[index * 5 + 3] = items[3];
		m_idRouteInfoTable[index * 5 + 4] = items[4];
		Trace.trace(TRACE_MASKT, "<- RoutingBean.setRouteInfoTableRowAt()");
	}

	public int[] getRouteInfoTableSelection() {
		Trace.trace(TRACE_MASKT,
				"in getRouteInfoTableSelection, m_iRouteInfoTableSelection[0]"
						+ " = " + m_iRouteInfoTableSelection[0]);
		return m_iRouteInfoTableSelection;
	}

	public void setRouteInfoTableSelection(int[] selected) {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.setRouteInfoTableSelection");
		// An empty selection keeps the current selection array and refreshes the panel elements so
		// the display shows it again.
		if (selected.length == 0) {
			Trace.trace(TRACE_MASKT,
					"in setRouteInfoTableSelection- selected = null");
			m_iRouteInfoTableSelection = getRouteInfoTableSelection();
			refreshMyElements();
		} else {
			// The row is read only for the trace, but an out-of-range index throws here before the
			// selection is stored.
			ItemDescriptor[] selectedRow = getRouteInfoTableRowAt(selected[0]);
			Trace.trace(TRACE_MASKT, "Row selected is [" + 
					selectedRow[0].getTitle() + "] ["
					+ selectedRow[1].getTitle() + "] ["
					+ selectedRow[2].getTitle() + "] ["
					+ selectedRow[3].getTitle() + "] ["
					+ selectedRow[4].getTitle() + "]\n");
			m_iRouteInfoTableSelection = selected;
		}
		Trace.trace(TRACE_MASKT, "<- RoutingBean.setRouteInfoTableSelection");
	}

	/*
	 * Works like setRouteInfoTableSelection, except that it does not call
	 * refreshMyElements when "selected" is empty and always stores the given
	 * selection, even an empty one.
	 */
	public void setMYRouteInfoTableSelection(int[] selected) {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.setMYRouteInfoTableSelection");
		if (selected.length == 0) {
			Trace.trace(TRACE_MASKT,
					"in setMYRouteInfoTableSelection- selected = null");
		} else {
			ItemDescriptor[] selectedRow = getRouteInfoTableRowAt(selected[0]);
			Trace.trace(TRACE_MASKT, "Row selected is [" + 
					selectedRow[0].getTitle() + "] ["
					+ selectedRow[1].getTitle() + "] ["
					+ selectedRow[2].getTitle() + "] ["
					+ selectedRow[3].getTitle() + "] ["
					+ selectedRow[4].getTitle() + "]\n");
		}
		// Stored even when empty, so a later read of element 0 throws until a non-empty selection
		// is set.
		m_iRouteInfoTableSelection = selected;
		Trace
				.trace(TRACE_MASKT,
						"<- RoutingBean.setMYRouteInfoTableSelection");
	}

	/**
	 * Get the Default Gateway.
	 * 
	 * @return String - IP address of Default Gateway
	 */
	public String getDefaultGateway() {
		return m_sDefaultGateway;
	}

	/**
	 * Set the Default Gateway.
	 * 
	 * @param s -
	 *            IP address of the Default Gateway to set
	 * @exception IllegalUserDataException
	 *                Thrown when the IP address fails validation
	 */
	public void setDefaultGateway(String s) throws IllegalUserDataException {
		// The address is checked before it is stored, so an invalid entry leaves the previous
		// value in place.
		if (!NetworkInfo.isValidIPAddr(s)) {
			throw new IllegalUserDataException(invalidValueMsg.toString()
					+ "\n[" + s + "]");
		}
		m_sDefaultGateway = s;
	}

	/**
	 * Get the name of the device which is the Gateway device (eth0, eth1 or
	 * tr0).
	 * 
	 * @return String - Gateway device (eth0, eth1 or tr0)
	 */
	public String getGatewayDevice() {
		Trace.trace(TRACE_MASKT, "RoutingBean: getGatewayDevice run: "
				+ m_sGatewayDevice);
		return m_sGatewayDevice;
	}

	/**
	 * Set the name of the device which is the Gateway device (eth0, eth1 or
	 * tr0). Any name not starting with "eth" or "tr" is stored as "-".
	 * 
	 * @param s -
	 *            String - Gateway device (eth0, eth1 or tr0) to set
	 */	
	public void setGatewayDevice(String s) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT, "RoutingBean: setGatewayDevice run: " + s);
		// For example, "eth1" is kept and "any" becomes "-"; a null name throws
		// NullPointerException from startsWith.
		if (s.startsWith("eth") || s.startsWith("tr")) 
			m_sGatewayDevice = s;
		else
		{
			m_sGatewayDevice = "-";
			Trace.trace(TRACE_MASKT, "GatewayDevice was 'any'; corrected to '-'");
		}
	}

	/*
	 * This returns the ValueDescriptor array of the array of gateway devices
	 * for the combo box.
	 */
	public ValueDescriptor[] getGatewayDeviceList() {
		return m_cdGatewayDevice;
	}

	/**
	 * Get the routed enabled switch.
	 * 
	 * @return boolean - current switch state; true or false
	 */
	public boolean isRoutedEnabled() {
		return m_bRoutedEnabled;
	}

	/**
	 * Set the routed enabled switch.
	 * 
	 * @param b -
	 *            boolean - current switch state to set
	 */
	public void setRoutedEnabled(boolean b) throws IllegalUserDataException {
		m_bRoutedEnabled = b;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void load() {
	}

	/**
	 * Stores the screen values into this bean and traces the table and selection; it writes
	 * nothing into NetworkInfo, which only parentalAction does.
	 */
	public void save() {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.save()");
		storeMyElements();

		for (int i = 0; i < m_idRouteInfoTable.length; i++) {
			Trace.trace(TRACE_MASKT, "table element[" +i + "]= " + 
					m_idRouteInfoTable[i].getTitle() + " "
					+ m_idRouteInfoTable[i].getName());
		}

		for (int j = 0; j < m_iRouteInfoTableSelection.length; j++) {
			Trace.trace(TRACE_MASKT, "selected " + 
					m_iRouteInfoTableSelection[j]);
		}

		Trace.trace(TRACE_MASKT, "<- RoutingBean.save()");
	}

	public void prepare() {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.prepare()");

		// buildTable must run first, because it replaces the selection with an empty array that
		// the row-0 selection below then overrides.
		buildTable();

        // A fresh prepare starts with no pending table edits for the Cancel check.
        tableHasChanged = false;

		int[] selection = {0};
		setMYRouteInfoTableSelection(selection);
		// Copies the values loaded by setNetworkInfo into the editable fields through the setters,
		// so the same validation and device rule apply; an invalid stored address throws from
		// here.
		setDefaultGateway(defaultGateway);
		setGatewayDevice(gatewayDevice);
		setRoutedEnabled(routedEnabled);

		// With adapters eth0 and eth1, lanList has three entries and the combo gets three choices,
		// with the localized one first.
		m_cdGatewayDevice = new ValueDescriptor[lanList.length];
		for (int i = 0; i < lanList.length; i++) {
			m_cdGatewayDevice[i] = new ValueDescriptor(lanList[i], lanList[i]);
			Trace.trace(TRACE_MASKT, "m_cdGatewayDevice[" + i + "] = "
					+ lanList[i]);
		}

		// The table container is refreshed because buildTable created new descriptors for every
		// cell.
		userTaskManager.refreshContainer(getMountPrefix() + "RouteInfoTable");

		refreshMyElements();
		
		/**************** post a tasklet request****************/
		PanelTaskletRequest request = new PanelTaskletRequest("routingpanel");
		// Tells the tasklet that the panel is ready.
		request.setData("panel", "routingpanel");
		request.setData("action", "preparedone");
		postTaskletRequest(request);

		Trace.trace(TRACE_MASKT, "<- RoutingBean.prepare()");
	}

	/**
	 * Rebuilds the flat cell table from the five lists. Each cell is named from a column word plus
	 * the row index (row 2 gets "one2" to "five2") and takes the list value as its title. It also
	 * clears the column structure and the selection, so callers must set a selection afterwards.
	 */
	public void buildTable() {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.buildTable()");
				
		// each row has 5 columns
		int cells = 5 * TType.size();
		Trace.trace(TRACE_MASKT, "TType.size() = " + TType.size() 
				+ "; # cells = " + cells);
		m_idRouteInfoTable = new ItemDescriptor[cells];
		for (int i = 0; i < cells; i++) {
			m_idRouteInfoTable[i] = new ItemDescriptor();
		}

		// Initialize the columns
		m_cdRouteInfoTableStructure = new ColumnDescriptor[0];

		// Initialize selection
		m_iRouteInfoTableSelection = new int[0];

		// Create the rows
		ItemDescriptor[] row = new ItemDescriptor[5];
		
		// The row array is reused, but each pass creates new descriptors, so
		// setRouteInfoTableRowAt never stores the same cell object in two rows.
		for (int i = 0; i < TType.size(); i++) {
			row[0] = new ItemDescriptor("one" + String.valueOf(i), 
					(String) TType.get(i));
			row[1] = new ItemDescriptor("two" + String.valueOf(i), 
					(String) TDestination.get(i));
			row[2] = new ItemDescriptor("three" + String.valueOf(i), 
					(String) TGateway.get(i));
			row[3] = new ItemDescriptor("four" + String.valueOf(i), 
					(String) TSubnetMask.get(i));
			row[4] = new ItemDescriptor("five" + String.valueOf(i), 
					(String) TInterface.get(i));
			setRouteInfoTableRowAt(i, row);
		}		

		Trace.trace(TRACE_MASKT, "<- RoutingBean.buildTable()");
	}

	/**
	 * Inserts a route into all five lists, where rowData element 0 is a position marker and
	 * elements 1 to 5 are the columns, then rebuilds the table and selects the new row.
	 */
	public void addRow(int rowNumber, ArrayList rowData) {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.addRow, rowNumber = "
				+ rowNumber + "; rowData.get(0) = " + rowData.get(0));
		
		// With "afterButton" the row goes below the selected one, so selecting row 1 in a
		// three-row table inserts at index 2; otherwise it goes at rowNumber and pushes the
		// selected row down.
		if (rowData.get(0).equals("afterButton")) 
		{
			if(getRouteInfoTableRowCount() != 0)
				rowNumber++;
		}
		
		// An empty table accepts only index 0, whatever was selected.
		if (TType.size() == 0) rowNumber = 0;

		TType.add(rowNumber, rowData.get(1));
		TDestination.add(rowNumber, rowData.get(2));
		TGateway.add(rowNumber, rowData.get(3));
		TSubnetMask.add(rowNumber, rowData.get(4));
		TInterface.add(rowNumber, rowData.get(5));
		
		buildTable();

		int[] selection = {rowNumber};
		setMYRouteInfoTableSelection(selection);

		Trace.trace(TRACE_MASKT, "<- RoutingBean.addRow()");
	}

	/**
	 * Replaces the columns of one route with elements 1 to 5 of rowData (element 0 is ignored) and
	 * reselects it after the rebuild; rowNumber must be an existing row, or set throws
	 * IndexOutOfBoundsException.
	 */
	public void changeRow(int rowNumber, ArrayList rowData) {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.changeRow, rowNumber = "
				+ rowNumber);

		TType.set(rowNumber, rowData.get(1));
		TDestination.set(rowNumber, rowData.get(2));
		TGateway.set(rowNumber, rowData.get(3));
		TSubnetMask.set(rowNumber, rowData.get(4));
		TInterface.set(rowNumber, rowData.get(5));

		buildTable();

		int[] selection = {rowNumber};
		setMYRouteInfoTableSelection(selection);
			
		Trace.trace(TRACE_MASKT, "<- RoutingBean.changeRow()");
	}

	/**
	 * Removes the selected row from the lists and the table. For example, with 3 rows and row 1
	 * selected, rows 0 and 2 are kept, the table shrinks from 15 to 10 cells and the selection
	 * moves to row 0. The selection must hold at least one element.
	 */
	public void deleteRow() {

		int rowSelected = m_iRouteInfoTableSelection[0];
		Trace.trace(TRACE_MASKT, "-> RoutingBean.deleteRow, rowSelected = "
				+ rowSelected + ";  m_iRouteInfoTableSelection[0] = "
				+ m_iRouteInfoTableSelection[0]);

		int numrows = getRouteInfoTableRowCount();

		if (numrows > 0) {
			// collect the remaining rows, omitting the one being deleted
			ArrayList rowData = new ArrayList(numrows - 1);
			// Only the selected index is removed from the lists, and only once, so list indexes do
			// not shift during the loop over table rows.
			for (int i = 0; i < numrows; i++) {
				if (i != rowSelected) // keep every row other than the one being
				// deleted
				{
					rowData.add(getRouteInfoTableRowAt(i));
				} else {
					TType.remove(i);
					TDestination.remove(i);
					TGateway.remove(i);
					TSubnetMask.remove(i);
					TInterface.remove(i);
				}
			}
					
			 // The kept rows are captured before the table is replaced, because the new array
			 // starts with null cells.
			 m_idRouteInfoTable = new
					 ItemDescriptor[m_idRouteInfoTable.length-5];

			// refill the shrunken table with the remaining rows
			for (int i = 0; i < (numrows - 1); i++) {
				setRouteInfoTableRowAt(i, (ItemDescriptor[]) rowData.get(i));
			}
			
			// Make the selected index the former row number, minus one
			// (unless the deleted row was row "0", in which case it's
			// still #0)
			int[] rowSel = {rowSelected - 1};
			// When row 0 is deleted the selection stays {0} and points at the row that moved up;
			// if it was the only row, the table is empty and the selection still reads 0.
			if (rowSelected != 0) setMYRouteInfoTableSelection(rowSel);
		}
		
		Trace.trace(TRACE_MASKT, "<- RoutingBean.deleteRow()");
	}

	/**
	 * Handles the panel buttons by the ending of the element name: newButton and changeButton post
	 * a tasklet request, while deleteButton removes the selected row at once.
	 */
	public void panelAction(TaskActionEvent event) {
		command = event.getElementName();
		Trace.trace(TRACE_MASKT, "-> RoutingBean.panelAction():  " + command);

		IllegalUserDataException uiExc = null;

		try {
			// Looks through the task manager's data objects for an instance of this same class;
			// the last one found supplies the selection and performs the delete, and this bean is
			// used when none match.
			UserTaskManager utm = (UserTaskManager) event.getSource();
			RoutingBean beans = this;
			Object[] allBeans = utm.getDataObjects();
			String myBeanName = getClass().getName();

			for (int i = 0; i < allBeans.length; i++) {
				String beanName = allBeans[i].getClass().getName();
				if (beanName.equals(myBeanName)) {
					beans = (RoutingBean) utm.getDataObjects()[i];
				}
			}

			// An empty selection throws here and ends in the catch block below.
			rowSelected = beans.getRouteInfoTableSelection()[0];
			
			// Stays empty for newButton and is filled with the five column titles for changeButton
			// before it is posted.
			ArrayList rowData=new ArrayList();//compile rowData here
			PanelTaskletRequest request=new PanelTaskletRequest("routingpanel");

			/*****************************************
			* 
			* Determine which action the user has requested.
			* 
			****************************************/
			if (command.endsWith("newButton")) 
			{
				Trace.trace(TRACE_MASKT, 
						"NEW_BUTTON pressed! Row selected = " + rowSelected);
				
				request.setData("panel", "routingpanel");
				request.setData("action", "newButton");
				request.setData("data", rowData);
				postTaskletRequest(request);
			}

			else if (command.endsWith("changeButton")) 
			{
				Trace.trace(TRACE_MASKT, "CHANGE_BUTTON pressed! Row selected = "
						+ rowSelected);
				
				// Change needs an existing row to copy from.
				if(getRouteInfoTableRowCount() != 0) {
				
					ItemDescriptor[] idArray = getRouteInfoTableRowAt(rowSelected);
				
					// read selected record into array list
					for(int i=0;i<5;i++) {
						rowData.add (idArray[i].getTitle());
						Trace.trace(TRACE_MASKT, " idArray[i].getTitle() = " 
							+ idArray[i].getTitle());
					}
				
					request.setData("panel", "routingpanel");
					request.setData("action", "changeButton");
					request.setData("data", rowData);
					postTaskletRequest(request);
				}	
				else
					Trace.trace(TRACE_MASKF, 
							"CHANGE_BUTTON pressed, but table empty - ignore.");			
			}

			else if (command.endsWith("deleteButton")) 
			{
				Trace.trace(TRACE_MASKT, "DELETE_BUTTON pressed! Row selected = "
						+ rowSelected);
				
				// Execute the deletion
				beans.deleteRow();
				
				// Update the settings panel's copy of the data
				refreshMyElements();
				
				// Marks the table as edited so that a later Cancel still reports a change.
				tableHasChanged = true;
			}
					
		} catch (Exception exc) {
			// Any failure, including a bad cast of the event source or an empty selection, is
			// logged with code 16 and the bean is disposed.
			Trace.trace(TRACE_MASKF, "Exception in action handler = " + exc);
			HException hexc = new HException(exc);
			new FrameworkLog(_logInfo, (short) 16, hexc).log();
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- RoutingBean.panelAction()");
	}

	/**
	 * Handles the parent dialog's buttons. OK or Apply stores the screen values, writes routes,
	 * default gateway, gateway device and the routed switch into the shared NetworkInfo, then
	 * posts it as a dataupdates request. Cancel writes nothing and only tells the parent, cast to
	 * NetworkInfoBean, whether the edits differ from NetworkInfo.
	 */
	public void parentalAction(TaskActionEvent event, PanelBean parent) {
		String command = event.getElementName();
		Trace.trace(TRACE_MASKT,
				"-> RoutingBean.parentalAction() : " + command);

		PanelTaskletRequest request;
		request=new PanelTaskletRequest("routingpanel");

//************************ Determine action requested by user **************************/
        if (command.endsWith("okButton") 
        || command.endsWith("applyButton")) 
        {
			Trace.trace(TRACE_MASKT, command.substring(
					command.lastIndexOf(".") + 1) + 
					" pressed! (RoutingBean) ");
			UserTaskManager utm = (UserTaskManager) event.getSource();
			
			storeMyElements(); 
			/**
			 * storeElement
			 * 
			 * Tells the framework to look at the value typed into the screen
			 * component and store it into the internal data storage dictionary.
			 * 
			 */
			
			// Save the current values from table
			int numrows = TType.size();

			// New Vectors are built instead of reusing the ones read in setNetworkInfo, so
			// NetworkInfo receives copies of the current lists.
			TTypeVector = new Vector(numrows);
			TDestinationVector = new Vector(numrows);
			TGatewayVector = new Vector(numrows);
			TSubnetMaskVector = new Vector(numrows);
			TInterfaceVector = new Vector(numrows);

			String thisType, thisInterface;
			
            boolean defaultGatewaySetInTable = false;
            
			for (int i = 0; i < numrows; i++) 
			{
				TTypeVector.add(i, (String) TType.get(i));
				TDestinationVector.add(i, (String) TDestination.get(i));
				TGatewayVector.add(i, (String) TGateway.get(i));
				TSubnetMaskVector.add(i, (String) TSubnetMask.get(i));
				TInterfaceVector.add(i, (String) TInterface.get(i));
				
				thisType = (String) TType.get(i);
				thisInterface = (String) TInterface.get(i);
				
				Trace.trace(TRACE_MASKT, "thisType = [" + thisType 
						+ "]; thisInterface = [" + thisInterface + "]");
				
				// A route typed "Default" sets the gateway and device; if several rows have that
				// type, the last one wins because each overwrites the previous value.
				if (thisType.equals("Default"))
				{	
					defaultGatewaySetInTable = true;
					
				    _networkInfo.setDefaultGateway((String) TGateway.get(i));
					Trace.trace(TRACE_MASKT, "update DefaultGateway = [" + 
							(String) TGateway.get(i) + "]");
					
					// Same rule as setGatewayDevice: an interface not starting with "eth" or "tr"
					// is recorded as "-".
					if(thisInterface.startsWith("eth") || 
							thisInterface.startsWith("tr"))
				    {    
				    	_networkInfo.setGatewayDev((String) TInterface.get(i));
				    }	    
				    else
				    {    
				    	_networkInfo.setGatewayDev("-");
				    }	    
				    Trace.trace(TRACE_MASKT, "update GatewayDev = [" + 
						    (String) TInterface.get(i) + "]");
				}	
			}

			_networkInfo.setTypeVector(TTypeVector);
			_networkInfo.setDestinationVector(TDestinationVector);
			_networkInfo.setGatewayVector(TGatewayVector);
			_networkInfo.setSubnetMaskVector(TSubnetMaskVector);
			_networkInfo.setInterfaceVector(TInterfaceVector);
			
			// If a default gateway is NOT defined in the table, the value
			// entered in the separate IP address field is used.
			if(!defaultGatewaySetInTable)
            {
				_networkInfo.setDefaultGateway(m_sDefaultGateway);
				
				// The panel's device field goes through the same "eth" or "tr" rule before it is
				// stored.
				if(m_sGatewayDevice.startsWith("eth") || 
						m_sGatewayDevice.startsWith("tr"))  
					_networkInfo.setGatewayDev(m_sGatewayDevice);
				else    
				    _networkInfo.setGatewayDev("-");
            }    	
			
			// The routed switch is written on every OK or Apply, whether or not the table has a
			// Default row.
			_networkInfo.setRoutedEnabled(m_bRoutedEnabled);
			
			/**************** post a tasklet request****************/
			request.setData("panel", "routingpanel");
			request.setData("action", "dataupdates");
			// The request carries the whole NetworkInfo object.
			request.setData("dataupdates", _networkInfo);
			postTaskletRequest(request);
		} 
		
        else if (command.endsWith("cancelButton")) 
		{
			Trace.trace(TRACE_MASKT, command.substring(
					command.lastIndexOf(".") + 1) + 
					" pressed! (RoutingBean) ");
			
			// Cancel compares the panel values with NetworkInfo and checks the tableHasChanged
			// flag; the stored device is first normalized by deviceName, so a stored null or a
			// non-"eth"/"tr" name equals a panel value of "-".
			UserTaskManager utm = (UserTaskManager) event.getSource();

			storeMyElements(); // the elements are not necessarily saved, now;
			// putting them into the UserTaskManager space is not the same as
			// putting them into the _networkInfo data structure
			
            if (_networkInfo.isRoutedEnabled() 
            != m_bRoutedEnabled
            	|| !sameText(_networkInfo.getDefaultGateway(), m_sDefaultGateway)
            	|| !sameText(deviceName(_networkInfo.getGatewayDev()), m_sGatewayDevice)
            	|| tableHasChanged) 
			{	
				((NetworkInfoBean) parent).setDataChanged();
			    Trace.trace(TRACE_MASKT, "RoutingBean believes data has changed");
			}    
		}

		Trace.trace(TRACE_MASKT, "<- RoutingBean.parentalAction()");
	}

	/**
	 * Applies a new or changed row carried in updates, an ArrayList with a marker at index 0 and
	 * five column values at indexes 1 to 5. The selection gives the row, and command from the last
	 * panelAction gives the action: a name ending in newButton adds, and anything else changes the
	 * selected row. The traces read all six elements before the try, so a shorter list throws out
	 * of this method instead of reaching the catch.
	 */
	public void update(Object updates) {
		Trace.trace(TRACE_MASKT,
				"-> RoutingBean.update() processing command: " + command);
		ArrayList rowData = (ArrayList) updates;
		rowSelected = m_iRouteInfoTableSelection[0];
        // Set before the edit is attempted, so it stays true even when the add or change fails.
        tableHasChanged = true;
		
		Trace.trace(TRACE_MASKF, "rowSelected = " + rowSelected);
		Trace.trace(TRACE_MASKF, "RoutingBean.update: rowData.get(0) " + 
				rowData.get(0));
		Trace.trace(TRACE_MASKF, "RoutingBean.update: rowData.get(1) " + 
				rowData.get(1));
		Trace.trace(TRACE_MASKF, "RoutingBean.update: rowData.get(2) " + 
				rowData.get(2));
		Trace.trace(TRACE_MASKF, "RoutingBean.update: rowData.get(3) " + 
				rowData.get(3));
		Trace.trace(TRACE_MASKF, "RoutingBean.update: rowData.get(4) " + 
				rowData.get(4));
		Trace.trace(TRACE_MASKF, "RoutingBean.update: rowData.get(5) " + 
				rowData.get(5));

		try {
			if (command.endsWith("newButton")) 
			{
				Trace.trace(TRACE_MASKT, "NEW_BUTTON update; Row selected = " + 
						rowSelected);
		
				addRow(rowSelected, rowData);
				userTaskManager.refreshElement(getMountPrefix() 
						+ "RouteInfoTable");
			} 

			else 
			{
				Trace.trace(TRACE_MASKT, "CHANGE_BUTTON update; Row selected = " + 
						rowSelected);

				changeRow(rowSelected, rowData);
				userTaskManager.refreshElement(getMountPrefix() 
						+ "RouteInfoTable");
			}
			
		} catch (Exception exc) {
			// Failures in the add or change are logged with code 9 and the bean is disposed.
			Trace.trace(TRACE_MASKF, "Exception in action handler = " + exc);
			HException hexc = new HException(exc);
			new FrameworkLog(_logInfo, (short) 9, hexc)
					.log();
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- RoutingBean.update()");
	}
	
	/**
	 * Equality that treats two nulls as equal and a null as different from any string.
	 */
	private static boolean sameText(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Applies the setGatewayDevice rule to a NetworkInfo value, turning null or any other name
	 * into "-" so that it compares with the panel field.
	 */
	private static String deviceName(String s) {
		return (s != null && (s.startsWith("eth") || s.startsWith("tr"))) ? s : "-";
	}

	/**
	 * Asks the task manager to store each bound element's screen value into this bean; each name
	 * is prefixed by getMountPrefix to match this panel's mount point.
	 */
	public void storeMyElements() {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.storeMyElements()");
		userTaskManager.storeElement(getMountPrefix() + "DefaultGateway");
		userTaskManager.storeElement(getMountPrefix() + "RoutedEnabled");
		userTaskManager.storeElement(getMountPrefix() + "GatewayDevice");
		userTaskManager.storeElement(getMountPrefix() + "RouteInfoTable");
		Trace.trace(TRACE_MASKT, "<- RoutingBean.storeMyElements()");
	}

	/**
	 * Counterpart of storeMyElements for the same four elements, refreshing the screen from the
	 * bean.
	 */
	public void refreshMyElements() {
		Trace.trace(TRACE_MASKT, "-> RoutingBean.refreshMyElements()");
		userTaskManager.refreshElement(getMountPrefix() + "DefaultGateway");
		userTaskManager.refreshElement(getMountPrefix() + "RoutedEnabled");
		userTaskManager.refreshElement(getMountPrefix() + "GatewayDevice");
		userTaskManager.refreshElement(getMountPrefix() + "RouteInfoTable");
		Trace.trace(TRACE_MASKT, "<- RoutingBean.refreshMyElements()");
	}

	/**
	 * Loads a NetworkInfo and the adapter names, and must run before prepare, which reads the
	 * lists, the saved values and lanList. The five vectors are copied into new ArrayLists, so
	 * table edits leave the vectors untouched until OK or Apply replaces them. Each vector must
	 * have at least as many entries as the type vector.
	 */
	public void setNetworkInfo(NetworkInfo networkInfo, 
			String[] lanAdapterList) 
	{
		Trace.trace(TRACE_MASKT, "-> RoutingBean.setNetworkInfo()");

		TTypeVector = networkInfo.getTypeVector();
		TDestinationVector = networkInfo.getDestinationVector();
		TGatewayVector = networkInfo.getGatewayVector();
		TSubnetMaskVector = networkInfo.getSubnetMaskVector();
		TInterfaceVector = networkInfo.getInterfaceVector();

		int numrows = TTypeVector.size();
		TType = new ArrayList(numrows);
		TDestination = new ArrayList(numrows);
		TGateway = new ArrayList(numrows);
		TSubnetMask = new ArrayList(numrows);
		TInterface = new ArrayList(numrows);

		for (int i = 0; i < numrows; i++) {
			TType.add(i, (String) TTypeVector.get(i));
			TDestination.add(i, (String) TDestinationVector.get(i));
			TGateway.add(i, (String) TGatewayVector.get(i));
			TSubnetMask.add(i, (String) TSubnetMaskVector.get(i));
			TInterface.add(i, (String) TInterfaceVector.get(i));
		}

		defaultGateway = networkInfo.getDefaultGateway();
		gatewayDevice = networkInfo.getGatewayDev();
		routedEnabled = networkInfo.isRoutedEnabled();

		Trace.trace(TRACE_MASKT, "DefaultGateway = " + defaultGateway);
		Trace.trace(TRACE_MASKT, "GatewayDevice = " + gatewayDevice);
		Trace.trace(TRACE_MASKT, "routedEnabled = " + routedEnabled);

		lanList = new String[lanAdapterList.length + 1];
		lanList[0] = new LocalizableText(
				"com.ibm.hwmca.base.settings.network.res.NetworkRes",
				"RouteEntryPanelPulldown.TEXT").toString();
				
		for (int i = 1; i < lanAdapterList.length + 1; i++) {
			lanList[i] = lanAdapterList[i - 1];
			Trace.trace(TRACE_MASKT, "lanList[" + i + "] = " + lanList[i]);
		}

		// Kept as a reference, not copied, so OK or Apply updates the caller's object.
		_networkInfo = networkInfo;

		Trace.trace(TRACE_MASKT, "<- RoutingBean.setNetworkInfo()");
	}
}
