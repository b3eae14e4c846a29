/*
 * Backs a read-only panel listing engineering changes with their status. A caller supplies the
 * rows through setPanelData, each row a String array whose first entry is the EC number and second
 * the status. The table getters turn each row into two cells on demand, and the bean keeps the
 * user's row selection. Both the cancel and OK actions simply dispose the panel, because save and
 * verifyChanges do nothing.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;

public class EngineeringChangeStatusBean extends PanelBean 
	implements ChangeInternalCodeConstants, UpdatesErrorIds
{
    private static final String TRACE_MASKT = "XMCLECBT";
    private static final String TRACE_MASKF = "XMCLECBF";
    private static final String TRACE_MASKD = "XMCLECBD";

	/**
	 * EngineeringChangeStatusBean constructor.
	 */
	public EngineeringChangeStatusBean()
	{
		super();
		
		setBeanName("EngineeringChangeStatusPanel");

		
	}

	public ColumnDescriptor[] getSelectECTableRowStructure()
	{
		Trace.trace(TRACE_MASKD, "<> EngineeringChangeStatusBean.getSelectECTableRowStructure()");
		
		return m_cdSelectECTableStructure;
	}

	public int getSelectECTableRowStatus()
	{
		Trace.trace(TRACE_MASKD, "<> EngineeringChangeStatusBean.getSelectECTableRowStatus()");
		
		return 3;
	}
	
	public int getSelectECTableRowCount()
	{
		Trace.trace(TRACE_MASKD, "<> EngineeringChangeStatusBean.getSelectECTableRowCount()");
		
		// The count is zero until setPanelData supplies a list, and a null list also gives zero
		// rather than an exception.
		return (null == m_idSelectECTable) ? 0 : m_idSelectECTable.size();
	}

	public ItemDescriptor[] getSelectECTableRowAt(int iRow)
	{
		Trace.trace(TRACE_MASKD, "<> EngineeringChangeStatusBean.getSelectECTableRowAt(), " + "index: " + iRow);

		
		// iRow must lie between 0 and the row count minus one, and each list element must be a
		// String array with at least two entries; otherwise this line or the next two throw.
		String[] sRow = (String[]) m_idSelectECTable.get(iRow);

		// The cell ids end with the row index, so row 2 gets "ECNumberPCol2" and "StatusCol2" and
		// every cell id is unique across rows.
		ItemDescriptor[] rowData = new ItemDescriptor[2];

		// Column 1 - EC number
		rowData[0] = new ItemDescriptor("ECNumberPCol" + iRow, sRow[0]);

		// Column 2 - Status
		rowData[1] = new ItemDescriptor("StatusCol" + iRow, sRow[1]);
		
		return rowData;
	
	}

	/**
	 * Edits from the table are discarded, so rows change only through setPanelData.
	 */
	public void setSelectECTableRowAt(int iRow, ItemDescriptor[] idRow)
	{
	}

	public int[] getSelectECTableSelection()
	{
		Trace.trace(TRACE_MASKD,  "<> EngineeringChangeStatusBean.getSelectECTableSelection()");
		return m_iSelectECTableSelection;
	}

	public void setSelectECTableSelection(int[] selected)
	{
		Trace.trace(TRACE_MASKD,  "<> EngineeringChangeStatusBean.setSelectECTableSelection()");
		m_iSelectECTableSelection = selected;
	}

	public String getCPCNameOutput()
	{
		return m_sCPCNameOutput;
	}

	public void setCPCNameOutput(String s)
	{
		m_sCPCNameOutput = s;
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges()
	{
	}

	public void save()
	{
	}

	public void load()
	{
		Trace.trace(TRACE_MASKT,  "<> EngineeringChangeStatusBean.load()");
		// An empty array, not null, so the selection reads as "nothing selected" after load.
		setSelectECTableSelection(new int[0]);
	}
	
	/**
	 * setPanelData(): sets the rows of the EC table.
	 */
	public void setPanelData(List idData)
	{
		// The list is kept by reference and not copied, so later changes by the caller show up in
		// the table.
		Trace.trace(TRACE_MASKT,  "-> EngineeringChangeStatusBean.setPanelData()");

		// Keep a reference to the input list.
		m_idSelectECTable = idData; 
		
		
		Trace.trace(TRACE_MASKT,  "<- EngineeringChangeStatusBean.setPanelData()");
		
	}
	
    /**
     * panelAction() method: process action for the panel.
     * 
     * @param event - the task action event with the command
     */
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT,  "-> EngineeringChangeStatusBean.panelAction()");

		String command = event.getActionCommand();
		Trace.trace(TRACE_MASKF,  "[panelAction()] action command: '" + command + "'.");
		// Commands match without regard to case, and any command other than these two is only
		// traced.
		if(command.equalsIgnoreCase("CANCEL"))
		{
			Trace.trace(TRACE_MASKD,  "[panelAction()] CANCEL action command was received.");

			
			this. dispose(); 		
			
		}
		else if (command.equalsIgnoreCase("OKButton") )
		{
			this. dispose();
		}
		else
		{
			Trace.trace(TRACE_MASKF,  "[panelAction()] Ignore the unexpected action command.");
		}
		Trace.trace(TRACE_MASKT,  "<- EngineeringChangeStatusBean.panelAction()");
		
	}

	
	 // -- -- -- -- -- -- --
	// DATA MEMBERS SECTION\
 // -- -- -- -- -- -- --

	private String m_sCPCNameOutput; 

	/**
	 * Holds String arrays of EC number and status, and stays null until setPanelData is called.
	 */
	private List m_idSelectECTable = null;
	
	private ColumnDescriptor[] m_cdSelectECTableStructure = null;
	
	/**
	 * Holds the indices of the selected rows, and stays null until load or
	 * setSelectECTableSelection sets it.
	 */
	private int[] m_iSelectECTableSelection; 
	
// End DATA MEMBERS SECTION 	

	 // -- -- -- -- -- -- --
	// UTILITY SECTION\
 // -- -- -- -- -- -- --

	private static FrameworkClassLogInfo classLogInfo = 
			new FrameworkClassLogInfo((byte) 2, "EngineeringChangeStatusBean");

// End UTILITY SECTION

} // End of class EngineeringChangeStatusBean
