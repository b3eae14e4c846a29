/*
 * Keeps a list of error rows, each a system name, an affected area and a problem count added
 * through addDataRow, and feeds them to the ErrorTable through the row count and row getters,
 * which read that list on every call. A panel action other than CANCEL becomes a tasklet request
 * that carries the event, the command and the system and area of the chosen row. The begin and end
 * time strings are only stored for their getters.
 */
package com.ibm.hwmca.xfw.panel.pa.manual;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorListBean extends PanelBean {

	private static final String TABLE_NAME = "ErrorTable";

	private static final String TRACE_MASKT = "XPAXELBT";
	private static final String TRACE_MASKF = "XPAXELBF";
	private static final String TRACE_MASKD = "XPAXELBD";

	/**
	 * One table row; its position in content is the row index used by getErrorTableRowAt and by
	 * the selection lookup in panelAction.
	 */
	public class ContentElement implements Serializable {
		
		public String system;
		public String area;
		public int problemCount;

		ContentElement(String system, String area, int problemCount) {
			this.system = system;
			this.area = area;
			this.problemCount = problemCount;
		} // end ContentElement
	
	} // end ContentElement

	/**
	 * Data members for framework Elements
	 */
	
	private String m_sBegTimeOutput;
		
	private String	m_sEndTimeOutput;
	
	private ItemDescriptor[] m_idErrorTable;
	
	private ColumnDescriptor[] m_cdErrorTableStructure;
	
	private int[] m_iErrorTableSelection;
	
	private List content = new ArrayList();

	public void setBeginningTimeOutput(String beginningTimeOutput)
	{
		m_sBegTimeOutput = beginningTimeOutput;
	}
	
	/**
	 * Writes the same end time field as setEndTimeOutput.
	 */
	public void endBeginningTimeOutput(String endingTimeOutput)
	{
		m_sEndTimeOutput = endingTimeOutput;
	}

	/**
	 * Add a data row to the bean's content.
	 * @param system Name of the system.
	 * @param area The affected area.
	 * @param problemCount Number of problems.
	 */
	public void addDataRow(String system, String area, int problemCount) {

		Trace.trace(TRACE_MASKT, "{ErrorListBean} addDataRow(" + system + "," + area + "," + problemCount + ").");
		content.add(new ContentElement(system, area, problemCount));
		
	} // end addDataRow
	
	public void prepare() {
	
		super.prepare();
		// Runs after the base preparation, so the view-all button ends up hidden on this panel.
		userTaskManager.setShown("ViewAllButton", false);
		
	} // end prepare
	
	public void panelAction(TaskActionEvent event) {

		if(event.getActionCommand().equals("CANCEL")) {
			// Close the panel.
			dispose();
		} // end if
		else {
			// Create a new request.
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", event);
			int[] rows = userTaskManager.getSelectedRows(TABLE_NAME);
			
			ContentElement ce;
			
			// Only the first selected row counts; with nothing selected row 0 is used, so content
			// must hold at least one row or get throws IndexOutOfBoundsException.
			if (rows.length>0) {
				ce = (ContentElement) content.get(rows[0]);
			} // end if
			else ce = (ContentElement) content.get(0);
			
			request.setData("system", ce.system);
			request.setData("area", ce.area);
			request.setData("command", event.getActionCommand());
			
			// Post the request.
			postTaskletRequest(request);
			
		} // end else

	} // end panelAction
	
	public String	getBegTimeOutput() {

		return m_sBegTimeOutput;

	} // end getBegTimeOutput

	public void	setBegTimeOutput(String s) throws IllegalUserDataException {

		m_sBegTimeOutput = s;

	} // end setBegTimeOutput

	public String	getEndTimeOutput() {

		return m_sEndTimeOutput;

	} // end getEndTimeOutput

	public void	setEndTimeOutput(String s) throws IllegalUserDataException {

		m_sEndTimeOutput = s;

	} // end setEndTimeOutput

	public ColumnDescriptor[] getErrorTableRowStructure() {

		return m_cdErrorTableStructure;

	} // end getErrorTableRowStructure

	public int getErrorTableRowStatus() {

		return 3;

	} // end getErrorTableRowStatus

	public int getErrorTableRowCount() {
		
		// Read from content on each call, so rows added later are counted the next time this is
		// called.
		return content.size();

	} // end getErrorTableRowCount

	public ItemDescriptor[]	getErrorTableRowAt(int index) {

		ContentElement ce = (ContentElement) content.get(index);
		
		// Item ids end in the row index, so index 2 yields system.2, area.2 and problemCount.2,
		// with the count given as decimal text such as 5.
		return new ItemDescriptor[] { 
				new ItemDescriptor("system." + index, ce.system), 
				new ItemDescriptor("area." + index, ce.area),
				new ItemDescriptor("problemCount." + index, Integer.toString(ce.problemCount))
		};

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

		// Resets the cached table fields to empty arrays; content is left as it is, so rows added
		// earlier are kept.
		m_idErrorTable = new ItemDescriptor[0];
        m_cdErrorTableStructure = new ColumnDescriptor[0];
        m_iErrorTableSelection = new int[0];

	} // end load

	public Capabilities	getCapabilities() {

		return null;

	} // end getCapabilities

	public void	verifyChanges() throws IllegalUserDataException {

	} // end verifyChanges

} // end ErrorListBean
