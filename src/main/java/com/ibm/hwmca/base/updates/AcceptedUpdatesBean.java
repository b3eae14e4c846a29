package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;

/**
 * This class is the PanelBean component for the accepted updates dialog panel.
 */

public class AcceptedUpdatesBean extends PanelBean
implements AnalyzeConsoleIntCodeConstants,
UpdatesErrorIds
{
	// Trace Masks
	private static final String TRACE_MASKT = "XMCFAUBT";
	private static final String TRACE_MASKF = "XMCFAUBF";
	private static final String TRACE_MASKD = "XMCFAUBD";

	/**
	 * Holds the list passed to setPanelData as is. Each element must be a String[] with at least
	 * six entries, in column order: EC number, ID, level, date, time and description.
	 */
	private List m_idAcceptedUpdatesTable = null;
	private ColumnDescriptor[] m_cdAcceptedUpdatesTableStructure = null;

	//selections related to the above table.
	private int[] m_iAcceptedUpdatesTableSelection;

	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "AcceptedUpdatesBean");


	/**
	 * Constructs AcceptedUpdatesBean.
	 */
	public AcceptedUpdatesBean()
	{
		super();
		setBeanName("AcceptedUpdatesPanel");
	}

	/**
	 * Returns the table structure for the accepted updates table.
	 */
	public ColumnDescriptor[] getAcceptedUpdatesTableRowStructure()
	{
		Trace.trace(TRACE_MASKD, "<> AcceptedUpdatesBean.getAcceptedUpdatesTableRowStructure()");
		return m_cdAcceptedUpdatesTableStructure;
	}

	/**
	 * Returns 3. The user CANNOT make any selection on any row.
	 */
	public int getAcceptedUpdatesTableRowStatus()
	{
		Trace.trace(TRACE_MASKD, "<> AcceptedUpdatesBean.getAcceptedUpdatesTableRowStatus()");
		return 3;
	}

	/**
	 * Returns the number of rows in the table.
	 */
	public int getAcceptedUpdatesTableRowCount()
	{
		Trace.trace(TRACE_MASKD, "<> AcceptedUpdatesBean.getAcceptedUpdatesTableRowCount()");
		// A null list reports zero rows. This happens before setPanelData is called or when it is
		// given null.
		return null == m_idAcceptedUpdatesTable ? 0 : m_idAcceptedUpdatesTable.size();
	}

	/**
	 * Returns the contents of a specific row.
	 */
	public ItemDescriptor[] getAcceptedUpdatesTableRowAt(int index)
	{
		Trace.trace(TRACE_MASKD, "<> AcceptedUpdatesBean.getAcceptedUpdatesTableRowAt(), index: " + index);
		//  Displays the accepted controls updates from m_idAcceptedUpdatesTable list
		String[] stringArrayRow = (String[])m_idAcceptedUpdatesTable.get(index);
		// One descriptor per column. The item name is the column prefix plus the row index, so row
		// 2 gets "ECNumPCol2", "IDCol2" and so on, and names differ from row to row.
		ItemDescriptor[]  rowData = new ItemDescriptor[6];
		rowData[0] = new ItemDescriptor("ECNumPCol"+ index,stringArrayRow[0]);
		rowData[1] = new ItemDescriptor("IDCol"+ index,stringArrayRow[1]);
		rowData[2] = new ItemDescriptor("LevelCol"+ index,stringArrayRow[2]);
		rowData[3] = new ItemDescriptor("DateCol"+ index,stringArrayRow[3]);
		rowData[4] = new ItemDescriptor("TimeCol"+ index,stringArrayRow[4]);
		rowData[5] = new ItemDescriptor("DescripCol"+ index,stringArrayRow[5]);
		return rowData;
	}

	/**
	 * Stores the entire contents of a table row.
	 */
	public void setAcceptedUpdatesTableRowAt(int index, ItemDescriptor[] items)
	{
	}


	/**
	 * Gets the selections.
	 */
	public int[] getAcceptedUpdatesTableSelection()
	{
		Trace.trace(TRACE_MASKD, "<> AcceptedUpdatesBean.getAcceptedUpdatesTableSelection()");
		return m_iAcceptedUpdatesTableSelection;
	}

	/**
	 * Sets the selections.
	 */
	public void setAcceptedUpdatesTableSelection(int[] data)
	{
		Trace.trace(TRACE_MASKD, "<> AcceptedUpdatesBean.setAcceptedUpdatesTableSelection()");
		m_iAcceptedUpdatesTableSelection = data;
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

	/**
	 * The load method is invoked when the panel is displayed.
	 */
	public void load()
	{
		// Nothing is read here; the table content comes only from setPanelData.
		Trace.trace(TRACE_MASKT, "<> AcceptedUpdatesBean.load()");
	}

	/**
	 * This method sets the data for the panel and clears the table selection.
	 */
	public void setPanelData(List data)
	{
		Trace.trace(TRACE_MASKT, "-> AcceptedUpdatesBean.setPanelData()");
		// keep the received list reference for later use
		m_idAcceptedUpdatesTable = data;

		// Any earlier selection is dropped, since its row indices may not fit the new list.
		setAcceptedUpdatesTableSelection(new int[0]);
		Trace.trace(TRACE_MASKT, "<- AcceptedUpdatesBean.setPanelData()");
	}

	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "-> AcceptedUpdatesBean.panelAction()");
		try
		{
			String command = event.getActionCommand();
			Trace.trace(TRACE_MASKF, "[panelAction()] action command: '" + command + "'.");

			// Commands are compared ignoring case. CANCEL and OKButton both just close the panel,
			// because this panel saves nothing.
			if (command.equalsIgnoreCase("CANCEL"))
			{
				Trace.trace(TRACE_MASKD, "[panelAction()] CANCEL action command was received.");
				dispose();
			}
			else if (command.equalsIgnoreCase("OKButton"))
			{
				dispose();
			}
			else
			{
				Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
			}
		}
		catch (Exception e)
		{
			// Any exception, including one from a null action command, is traced and logged. The
			// panel is closed either way, so it never stays open after a failure.
			Trace.trace(TRACE_MASKT, "AcceptedUpdatesBean.panelAction exception: " + e);

			// Log an error and dispose the panel.
			FrameworkLog fl = new FrameworkLog(classLogInfo, (short) -4350, e);
			fl.log();

			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- AcceptedUpdatesBean.panelAction()");
	}

} // End of AcceptedUpdatesBean
