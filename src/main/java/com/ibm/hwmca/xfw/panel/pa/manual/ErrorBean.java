package com.ibm.hwmca.xfw.panel.pa.manual;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Panel showing dated error descriptions in a table, plus optional interface and channel path
 * outputs.
 */
public class ErrorBean extends PanelBean {

	private static final String TABLE_NAME = "ErrorTable";

	private static final String TRACE_MASKT = "XPAXMEBT";
	private static final String TRACE_MASKF = "XPAXMEBF";
	private static final String TRACE_MASKD = "XPAXMEBD";

	/**
	 * One table row, holding the date and description passed to addDataRow.
	 */
	public class ContentElement implements Serializable {
		
		public Date date;
		public LocalizableText description;

		ContentElement(Date date, LocalizableText description) {
			
			this.date = date;
			this.description = description;
			
		} // end ContentElement
	
	} // end ContentElement

	/**
	 * Data members for XFW framework Elements
	 */
	
	private String m_sSystemNameOutput;
		
	/**
	 * Left null, this output is hidden by prepare.
	 */
	private String	m_sChannelPathOutput = null;
	
	/**
	 * Left null, this output is hidden by prepare.
	 */
	private String	m_sInterfaceOutput = null;
	
	private ItemDescriptor[] m_idErrorTable;
	
	private ColumnDescriptor[] m_cdErrorTableStructure;
	
	private int[] m_iErrorTableSelection;
	
	/**
	 * Rows in insertion order; a row's list index is its table row number.
	 */
	private List content = new ArrayList();

	/**
	 * Constructor.
	 * 
	 * @param systemName Name of the system.
	 */
	public ErrorBean(String systemName) {
		
		m_sSystemNameOutput = systemName;
		
	} // end ErrorBean
	
	/**
	 * Setter for the ChannelPath.
	 * 
	 * @param path The new path.
	 */
	public void setChannelPath(String path) {
		
		m_sChannelPathOutput = path;
		
	} // end setChannelPath
	
	/**
	 * Setter for the location of the interface.
	 * 
	 * @param location The new location.
	 */
	public void setInterfaceLocation(String location) {
		
		m_sInterfaceOutput = location;
		
	} // end setInterfaceLocation

	/**
	 * Add a data row to the bean's content.
	 * @param date Date of the problem.
	 * @param description Description of the problem.
	 */
	public void addDataRow(Date date, LocalizableText description) {

		Trace.trace(TRACE_MASKT, "{ErrorBean} addDataRow(" + date + "," + description + ").");
		content.add(new ContentElement(date, description));
		
	} // end addDataRow
	
	/**
	 * Prepares the panel.
	 */
	public void prepare() {
		
		// The table is filled before the optional outputs are hidden.
		loadTableData();
		
		// Only null hides the output; an empty string is still shown.
		if(m_sInterfaceOutput==null)
		{
			userTaskManager.setShown(getMountPrefix() + "InterfaceOutput", false);
		}
		
		if(m_sChannelPathOutput==null)
		{
			userTaskManager.setShown(getMountPrefix() + "ChannelPathOutput", false);
		}

	} // end prepare
	
	/**
	 * Prepares the table.
	 */
	private void loadTableData() {

		Trace.trace(TRACE_MASKT, "{ErrorBean} loadTableData()");
		int row = 0;
		// Item names get the row as a suffix, e.g. row 0 gives "date.0", "time.0" and
		// "description.0".
		for (Iterator iterator = content.iterator(); iterator.hasNext(); ) {
			
			ContentElement ce = (ContentElement) iterator.next();
			
			// A new Calendar for each row, shared by that row's date and time descriptors. The
			// row's date must be non-null.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(ce.date);
			
			userTaskManager.addRow(TABLE_NAME, row,
				new ItemDescriptor[] {
						new DateItemDescriptor("date." + row, calendar),
						new TimeItemDescriptor("time." + row, calendar),
						new ItemDescriptor("description." + row, ce.description.toString()),
				});
			row++;
			
		} // end for

	} // end loadTableData
	
	/**
	 * Handles some actions.
	 * 
	 * @param event The event to be handled.
	 */
	public void panelAction(TaskActionEvent event) {

		// CANCEL only closes the panel; every other command posts a request.
		if(event.getActionCommand().equals("CANCEL"))
		{
			// Close the panel.
			dispose();
		}
		else
		{
			// Create a new request.
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event",event);
			request.setData("command", event.getActionCommand());
			
			// Only the first selected row is sent. Without a selection, row 0 is sent.
			int rows[] = userTaskManager.getSelectedRows(TABLE_NAME);
			if (rows.length>0) {
				
			request.setData("selection", new Integer(rows[0]));
			
			} // end if
			else request.setData("selection", new Integer(0));
			
			// Post the request.
			postTaskletRequest(request);
			
		} // end else

	} // end panelAction
	
	public String	getSystemNameOutput() {

		return m_sSystemNameOutput;

	} // end getSystemNameOutput

	public void	setSystemNameOutput(String s) throws IllegalUserDataException {

		m_sSystemNameOutput = s;

	} // end setSystemNameOutput

	public String	getChannelPathOutput() {

		return m_sChannelPathOutput;

	} // end getChannelPathOutput

	public void	setChannelPathOutput(String s) throws IllegalUserDataException {

		m_sChannelPathOutput = s;

	} // end setChannelPathOutput

	public String	getInterfaceOutput() {

		return m_sInterfaceOutput;

	} // end getInterfaceOutput

	public void	setInterfaceOutput(String s) throws IllegalUserDataException {

		m_sInterfaceOutput = s;

	} // end setInterfaceOutput

	public ColumnDescriptor[] getErrorTableRowStructure() {

		return m_cdErrorTableStructure;

	} // end getErrorTableRowStructure

	public int getErrorTableRowStatus() {

		return 3;

	} // end getErrorTableRowStatus

	public int getErrorTableRowCount() {
		
		return 0;

	} // end getErrorTableRowCount

	public ItemDescriptor[]	getErrorTableRowAt(int index) {

		return m_idErrorTable;

	} // end getErrorTableRowAt

	public void	setErrorTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException {

		m_idErrorTable = items;

	} // end setErrorTableRowAt

	public int[] getErrorTableSelection() {
		
		return m_iErrorTableSelection;

	} // end getErrorTableSelection

	public void	setErrorTableSelection(int[] selected) throws IllegalUserDataException {

		m_iErrorTableSelection = selected;

	} // end setErrorTableSelection
	
	public void save() {

	} // end save

	public void load() {

	} // end load

	public Capabilities	getCapabilities() {

		return null;

	} // end getCapabilities

	public void	verifyChanges() throws IllegalUserDataException {

	} // end verifyChanges

} // end ErrorBean
