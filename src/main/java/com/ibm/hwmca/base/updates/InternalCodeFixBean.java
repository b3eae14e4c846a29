/*
 * Backs the panel named "InternalCodeFixPanel" with plain bean properties for seven text outputs,
 * a staging area path, and a five-column table of code fix rows. The caller supplies the table
 * rows through setTableData, and the UI framework then reads them through the ModCodeFixesTable
 * row count, row structure and row accessors. panelAction closes the panel on CANCEL. On the
 * browse button it joins the staging path with the current file name output and posts that as a
 * tasklet request. Any exception while handling an action is traced, logged and ends with the
 * panel being disposed.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;

public class InternalCodeFixBean extends PanelBean
                                        implements AnalyzeConsoleIntCodeConstants,
                                                   UpdatesErrorIds
{
  /** A debug constant for trace and log output. */
  private static final String TRACE_MASKT = "XMCFICBT";

  /** A debug constant for trace and log output. */
  private static final String TRACE_MASKF = "XMCFICBF";

  /** A debug constant for trace and log output. */
  private static final String TRACE_MASKD = "XMCFICBD";
  
  /**
   * These output strings are simple get/set pairs with no trace calls; within this class only
   * m_sFileNamOutput is read again, by panelAction when building the browse path.
   */
  private String m_sFileNamOutput;
  private String m_sGrpNumOutput;
  private String m_sAuthorOutput;
  private String m_sStatusOutput;
  private String m_sDateOutput;
  private String m_sTimeOutput;
  private String m_sDescriptOutput;
	/**
	 * Each element must be a String[] with at least five entries, since getModCodeFixesTableRowAt
	 * casts it and reads indexes 0 to 4; null is reported as an empty table.
	 */
	private List m_idModCodeFixesTable = null;
  private ColumnDescriptor[] m_cdModCodeFixesTableStructure = null;
  private int[] m_iModCodeFixesTableSelection;
  /**
   * Used as a raw prefix with no separator added, so it must already end in whatever separator the
   * file path needs.
   */
  private String stagingAreaPath;

  /**
   * Read only in panelAction's catch block, to tag the log entry written when an action fails.
   */
  private static FrameworkClassLogInfo classLogInfo =
          new FrameworkClassLogInfo((byte) 2,
                                    "InternalCodeFixBean");
  
  /** Constructor for InternalCodeFixBean. */
  public InternalCodeFixBean()
  {
    setBeanName("InternalCodeFixPanel");
  }

  public String getFileNamOutput()
  {
  	return m_sFileNamOutput;
  }

  public void setFileNamOutput(String sFileNamOutput)
  {
  	m_sFileNamOutput = sFileNamOutput;
  }

	public String getGrpNumOutput()
	{
		return m_sGrpNumOutput;
	}

	public void setGrpNumOutput(String sGrpNumOutput)
	{
		m_sGrpNumOutput = sGrpNumOutput;
	}

  public String getAuthorOutput()
  {
  	return m_sAuthorOutput;
  }

  public void setAuthorOutput(String sAuthorOutput)
  {
  	m_sAuthorOutput = sAuthorOutput;
  }

	public String getStatusOutput()
	{
		return m_sStatusOutput;
	}

	public void setStatusOutput(String sStatusOutput)
	{
		m_sStatusOutput = sStatusOutput;
	}

  public String getDateOutput()
  {
  	return m_sDateOutput;
  }

  public void setDateOutput(String sDateOutput)
  {
  	m_sDateOutput = sDateOutput;
  }

	public String getTimeOutput()
	{
		return m_sTimeOutput;
	}

	public void setTimeOutput(String sTimeOutput)
	{
		m_sTimeOutput = sTimeOutput;
	}

  public String getDescriptOutput()
  {
  	return m_sDescriptOutput;
  }

  public void setDescriptOutput(String sDescriptOutput)
  {
  	m_sDescriptOutput = sDescriptOutput;
  }

  public ColumnDescriptor[] getModCodeFixesTableRowStructure()
  {
    Trace.trace(TRACE_MASKD, "<> InternalCodeFixBean.getModCodeFixesTable"
                             + "RowStructure()");
  	return m_cdModCodeFixesTableStructure;
  }
  
  public int getModCodeFixesTableRowStatus()
  {
    Trace.trace(TRACE_MASKD, "<> InternalCodeFixBean.getModCodeFixesTable"
                             + "RowStatus()");
  	return 3;
  }
  
  public int getModCodeFixesTableRowCount()
  {
    Trace.trace(TRACE_MASKD, "<> InternalCodeFixBean.getModCodeFixesTable"
                             + "RowCount()");
  	// A table that was never set counts as zero rows rather than causing a NullPointerException.
  	return (null == m_idModCodeFixesTable) ? 0 : m_idModCodeFixesTable
                                                                    .size();
  }
  
  public ItemDescriptor[] getModCodeFixesTableRowAt(int iIndex)
  {
    Trace.trace(TRACE_MASKD, "<> InternalCodeFixBean.getModCodeFixesTable"
                             + "RowAt(), index: " + iIndex);
  	int iTmp;
  	// An index outside the list throws IndexOutOfBoundsException, and a row that is not a String[]
  	// throws ClassCastException.
  	String[] stringArrayRow = (String[]) m_idModCodeFixesTable.get(iIndex);
    ItemDescriptor[] idaResults = new ItemDescriptor[5];

  	iTmp = 0;
    // Item ids carry the row index as a suffix so each cell is distinct; row 2 yields
    // "FilenameCol2", "ModuleCol2" and so on, taken from row entries 0 through 4 in order.
    idaResults[iTmp++] = new ItemDescriptor("FilenameCol" + iIndex, stringArrayRow[0]);
    idaResults[iTmp++] = new ItemDescriptor("ModuleCol" + iIndex, stringArrayRow[1]);
    idaResults[iTmp++] = new ItemDescriptor("SizeCol" + iIndex, stringArrayRow[2]);
    idaResults[iTmp++] = new ItemDescriptor("DateCol" + iIndex, stringArrayRow[3]);
    idaResults[iTmp++] = new ItemDescriptor("TimeCol" + iIndex, stringArrayRow[4]);
  	return idaResults;
  }
  
  public void setModCodeFixesTableRowAt(int iIndex,
                                                   ItemDescriptor[] idaRow)
  {
  }
  
  public int[] getModCodeFixesTableSelection()
  {
    Trace.trace(TRACE_MASKD, "<> InternalCodeFixBean.getModCodeFixesTable"
                             + "Selection()");
  	return m_iModCodeFixesTableSelection;
  }
  
  public void setModCodeFixesTableSelection(int[] iaSelection)
  {
    Trace.trace(TRACE_MASKD, "<> InternalCodeFixBean.setModCodeFixesTable"
                             + "Selection()");
  }
  
  public String getStagingAreaPath()
  {
  	return stagingAreaPath;
  }
  
  public void setStagingAreaPath(String path)
  {
  	stagingAreaPath = path;
  }
	
	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() {
	}
	
	public void save() {
	}
	
	public void load() {
		Trace.trace(TRACE_MASKT, 
					  "<> InternalCodeFixBean.load()");
	}
  
  /**
   * Public method for setting the model table data for initial
   * presentation.
   * @param tableData a list containing all of the data for the 
   * model code fixes table.
   */
  public void setTableData(List tableData)
  {
    Trace.trace(TRACE_MASKT, 
                "-> InternalCodeFixBean.setTableData()");

    // The list reference is stored as given, so later changes the caller makes to that list show
    // up in the table.
    m_idModCodeFixesTable = tableData;
    Trace.trace(TRACE_MASKT, 
                "<- InternalCodeFixBean.setTableData()");
  }
	
	/**
	 * Process an action that this panel dispatches.
	 * 
	 * @param event the action event representing a user action
	 */
	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, "-> InternalCodeFixBean.panelAction()");

    // Everything is inside one try block, so a failure anywhere, including a null action command,
    // falls to the catch that logs and disposes.
    try {
      String command = event.getActionCommand();
      Trace.trace(TRACE_MASKF, 
                    "[panelAction()] action command: '" + command + "'.");
      // equalsIgnoreCase means "cancel" or "Cancel" are handled the same way as "CANCEL".
      if (command.equalsIgnoreCase("CANCEL")) {
        Trace.trace(TRACE_MASKD, 
            "[panelAction()] CANCEL action command was received.");
        dispose();
      } else if (command.equalsIgnoreCase("BrowseDataButton")) {
        // Ask the tasklet to show the selected file from the staging area.
        PanelTaskletRequest request = new PanelTaskletRequest();
        // Plain string concatenation: "/staging/" plus "fix1.dat" gives "/staging/fix1.dat", and a
        // null part becomes the text "null" instead of throwing.
        request.setData("file",
                        stagingAreaPath + m_sFileNamOutput);
        postTaskletRequest(request);
      } else {
        Trace.trace(TRACE_MASKF,
                    "[panelAction()] Ignore the unexpected action command.");
      }
    } catch (Exception e) {
      Trace.trace(TRACE_MASKT, "InternalCodeFixBean.panelAction exception: " + e);
      // Logs the exception with code -4350 under this class's log info, then closes the panel so
      // it is not left open after a failed action.
      new FrameworkLog(classLogInfo, (short)-4350, e).log();
    	dispose();
    }
		Trace.trace(TRACE_MASKT, "<- InternalCodeFixBean.panelAction()");
	}

}
