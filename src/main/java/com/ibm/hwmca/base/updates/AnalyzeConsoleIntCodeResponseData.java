package com.ibm.hwmca.base.updates;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the internal code fixes table data and the change management
 * status to the Analyze Console Internal Code panel.
 */
public class AnalyzeConsoleIntCodeResponseData implements Serializable
{
  // List that contains Internal Code Ids information.
  private List tableData;
  private String changeManagementStatus;
  
  // Set Table data.
  public void setTableData(List tableData)
  {
    // Elements are expected to be String[] rows of NUM_COLUMNS entries. The list is stored by
    // reference, and it must be serializable for this object to serialize.
    this.tableData = tableData;
  } // end setTableData()
  
  // Get Table data.
  public List getTableData()
  {
    return tableData;
  } // end getTableData()
  
  // Set change management status.
  public void setChangeManagementStatus(String changeManagementStatus)
  {
    this.changeManagementStatus = changeManagementStatus;
  } // end setChangeManagementStatus()
  
  // Get change management status.
  public String getChangeManagementStatus()
  {
    return changeManagementStatus;
  } // end getChangeManagementStatus()
} // end class AnalyzeConsoleIntCodeResponseData
