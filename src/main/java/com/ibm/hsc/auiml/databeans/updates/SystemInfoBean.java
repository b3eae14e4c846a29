package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hsc.websm.updates.SysInfoEcData;
import com.ibm.hsc.websm.updates.SysInfoEcInternalCodeData;
import com.ibm.hsc.websm.updates.SysInfoLevelData;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Iterator;

/**
 * This class is used as the PanelBean for the system information panel in the Internal Code Update task. The panel
 * shows system and configuration information. <p>
 */
public class SystemInfoBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{
   private static final String TRACE_MASKT = "XUPDSIBT";
   private static final String TRACE_MASKF = "XUPDSIBT";
   private static final String TRACE_MASKD = "XUPDSIBT";

   // Class Member variables and fields
   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "SystemInfoBean");

   
   // Class Member variables
   
   private String m_sStatusOutput;
   private String m_sReasonOutput;
   private String m_sLocationOutput;
   private String m_sNameOutput;
   private String m_sMtmsOutput;
   private ItemDescriptor m_idEcTable[][];
   private ColumnDescriptor[] m_cdEcTableStructure;
   private int[] m_iEcTableSelection;
   private ColumnSortDescriptor[] m_csdEcTable;
   
   /**
    * Null when the no-argument constructor is used; prepare only touches it when
    * isMultipleTargetFrameBean is false.
    */
   SysInfoEcInternalCodeData internalCodeData;
   private boolean enableIoButton = true;
   /**
    * Each EC table row holds exactly this many items, id[0] through id[6] in setSysInfo.
    */
   public static final int NUMBER_COLUMNS = 7;
   /**
    * Taken once from internalCodeData in the constructor and not refreshed, so later changes to
    * the data's count are not seen by setSysInfo.
    */
   int ecCount;
   
   /**
    * Set to true only by the no-argument constructor. That bean has no internalCodeData, so
    * prepare takes the multi-target branch.
    */
   private boolean isMultipleTargetFrameBean=false;
   /**
    * Constructor.
    */
   public SystemInfoBean()
   {
      Trace.trace(TRACE_MASKT, "<> SystemInfoBean.constructor");
      // Without this flag prepare would dereference the null internalCodeData.
      isMultipleTargetFrameBean=true;
   }//SystemInfoBean
   
   /**
    * Constructor.
    */
   public SystemInfoBean(LocalizableText displayableName, SysInfoEcInternalCodeData sysInfoEcInternalCodeData)
   {
      Trace.trace(TRACE_MASKT, "-> SystemInfoBean(SysInfoData)");
      Trace.trace(TRACE_MASKT, "Setting tab name to: [" + displayableName + "]");
      setDisplayableBeanName(displayableName);
      internalCodeData = sysInfoEcInternalCodeData;
      // A null sysInfoEcInternalCodeData fails here, because getCount is called straight away.
      ecCount = internalCodeData.getCount();
      if(internalCodeData.isEcValid())
      	Trace.trace(TRACE_MASKT, "internalCodeData.isEcValid == TRUE");
      else
      	Trace.trace(TRACE_MASKT, "internalCodeData.isEcValid == FALSE");	
      
      Trace.trace(TRACE_MASKT, "!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!");	
      Trace.trace(TRACE_MASKT, "NUMBER of EC STREAMS for this target is "+ecCount );
      Trace.trace(TRACE_MASKT, "!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!");
    	  
      Trace.trace(TRACE_MASKT, "<- SystemInfoBean(SysInfoData)");
   }//SystemInfoBean

   /**
    * Sets the status of the selected target
    * @param status status of the selected target
    */
   public void setStatusOutput(String status) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.setStatusOutput");
      m_sStatusOutput = status;
   }//setStatusOutput

   /**
    * Returns the status of the selected target
    * @return status of the selected target
    */
   public String getStatusOutput()
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.getStatusOutput: " + m_sStatusOutput);
      return m_sStatusOutput;
   }//getStatusOutput

   /**
    * Sets the status message for the update of the selected target
    * @param status status message for the update of the selected target
    */
   public void setReasonOutput(String status) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.setReasonOutput");
      m_sReasonOutput = status;
   }//setReasonOutput

   /**
    * Returns the status message for the update of the selected target
    * @return status message for the update of the selected target
    */
   public String getReasonOutput()
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.getReasonOutput: " + m_sReasonOutput);
      return m_sReasonOutput;
   }//getReasonOutput

   /**
    * Sets the name of the target location
    * @param location name of the target location
    */
   public void setLocationOutput(String location) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.setLocationOutput");
      m_sLocationOutput = location;
   }//setLocationOutput
  
   /**
    * Returns the name of the target location
    * @return name of the target location
    */
   public String getLocationOutput()
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.getLocationOutput: " + m_sLocationOutput);
      return m_sLocationOutput;
   }//getLocationOutput

   /**
    * Sets the name of the target name
    * @param name name of the target name
    */
   public void setNameOutput(String name) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.setNameOutput");
      m_sNameOutput = name;
   }//setNameOutput

   /**
    * Returns the name of the target name
    * @return name of the target name
    */
   public String getNameOutput()
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.getNameOutput: " + m_sNameOutput);
      return m_sNameOutput;
   }//getNameOutput

   /**
    * Sets the name of the target MTMS
    * @param mtms name of the target MTMS
    */
   public void setMtmsOutput(String mtms) throws IllegalUserDataException
   {
      m_sMtmsOutput = mtms;
   }//setMtmsOutput

   /**
    * Returns the name of the target MTMS
    * @return name of the target MTMS
    */
   public String getMtmsOutput()
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.getMtmsOutput: " + m_sMtmsOutput);
      return m_sMtmsOutput;
   }//getMtmsOutput

   /**
    * Sets the columns to sort by
    * @param sortDescriptors columns to sort by
    */
   public void setEcTableSortCriteria(ColumnSortDescriptor[] sortDescriptors)
   {
      m_csdEcTable = sortDescriptors;
   }//setEcTableSortCriteria

   /**
    * Returns the columns to sort by
    * @return columns to sort by
    */
   public ColumnSortDescriptor[] getEcTableSortCriteria()
   {
      return m_csdEcTable;
   }//getEcTableSortCriteria

   /**
    * Sets the selected rows
    * @param selectedRows array where the element represents the index into the data table
    */
   public void setEcTableSelection(int[] selectedRows) throws IllegalUserDataException
   {
      m_iEcTableSelection = selectedRows;
   }//setEcTableSelection

   /**
    * Returns the selected rows
    * @return array where the element represents the index into the data table
    */
   public int[] getEcTableSelection()
   {
      return m_iEcTableSelection;
   }//getEcTableSelection

   /**
    * Sets the specified row
    * @param row index to get
    * @param data vector of the row
    */
   public void setEcTableRowAt(int row, ItemDescriptor[] data) throws IllegalUserDataException
   {
      m_idEcTable[row] = data;
   }//setEcTableRowAt

   /**
    * Returns the specified row
    * @param row index to get
    * @return vector of the row
    */
   public ItemDescriptor[] getEcTableRowAt(int row)
   {
      return m_idEcTable[row];
   }//getEcTableRowAt

   /**
    * Returns the number of table rows
    * @return row count
    */
   public int getEcTableRowCount()
   {
      // Always zero. The EC table rows are pushed through userTaskManager.addRow in setSysInfo,
      // not served from m_idEcTable.
      return (0);
   }//getEcTableRowCount

   /**
    * Returns the status attribute for rows when sub-classes of DataTableRow are not used.
    * @return status
    */
   public int getEcTableRowStatus()
   {
      // The same fixed status value is reported for every row.
      return (3);
   }//getEcTableRowStatus

   /**
    * Returns the column description
    * @return structure description for the columns
    */
   public ColumnDescriptor[] getEcTableRowStructure()
   {
      return m_cdEcTableStructure;
   }//getEcTableRowStructure
   
   /**
    * Sets the variable indicating if the IO Button is enabled.
    * 
    * @param value true if the I/O Button should be enabled, false otherwise
    */
   public void setIoButtonStatus(boolean value)
   {
   	   // Only read in prepare on the single-target path, so it must be set before prepare runs to
   	   // take effect.
   	   this.enableIoButton = value;
   }

   // Public methods
   /**
    * Returns the capabilities of this object
    * @return capabilities
    */
   public Capabilities getCapabilities()
   {
      return null;
   }//getCapabilities

   /**
    * Verifies that data is correct
    * @exception com.ibm.ui.framework.IllegalUserDataException data is not correct
    */
   public void verifyChanges() throws IllegalUserDataException
   {
      //do nothing
   }//verifyChanges

   /**
    * Loads all data
    */
   public void load()
   {
      //do nothing
   }//load

   /**
    * Saves all data
    */
   public void save()
   {
      //do nothing
   }//save

   /**
    * Initialize the data buffer variables with the contents of the corresponding GUI components.
    */
   public void prepare()
   {
   	Trace.trace(TRACE_MASKT, "-> SystemInfoBean.prepare()");		
   		
    // The no-argument bean has no internalCodeData, so only the caption is set for it.
    if(!isMultipleTargetFrameBean){
    	
    	// An invalid EC stream is only traced here. The table itself is skipped later by the
    	// isEcValid check in setSysInfo.
    	if(!internalCodeData.isEcValid()){
       		Trace.trace(TRACE_MASKT, "internalCodeData.isEcValid is FALSE so Hide structures");
    	}
           
    	// Both branches set visibility explicitly, so a second prepare reflects the current
    	// disabled state.
    	if(internalCodeData.isUpdateDisabled()){
    		userTaskManager.setShown(getMountPrefix()+"ReasonOutput", true);
    	}else{
           	userTaskManager.setShown(getMountPrefix()+"ReasonOutput", false);
    	}
    	// There is no else branch. Once hidden, columns 3 and 4 stay hidden even if isHideColumns
    	// later returns false.
    	if (internalCodeData.isHideColumns()){
    		userTaskManager.setShown(getMountPrefix()+"Column3", false);
        	userTaskManager.setShown(getMountPrefix()+"Column4", false);
        }
    	// Runs before the button is enabled, so an exception thrown while building the table
    	// leaves the button state unchanged.
    	setSysInfo();
    	userTaskManager.setEnabled(getMountPrefix()+"ViewIoButton",enableIoButton);
    }
    else //Multi-Target
    {
    	// Caption text comes from the updates resource bundle key.
    	userTaskManager.setCaptionText("SystemInfoTPanel", new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "SYSTEM_INFORMATION_TITLE").toString());
       
    }
    Trace.trace(TRACE_MASKT, "<- SystemInfoBean.prepare()");
   }//prepare()
   
   /**
    * Fills the text outputs, then adds one EC table row per EC stream. Only the text setters are
    * inside the try, so an exception while building rows propagates out of prepare.
    */
   private void setSysInfo(){
       Trace.trace(TRACE_MASKT, "-> SystemInfoBean.setSysInfo()");
       
       Trace.trace(TRACE_MASKT, "Setting machine information ");
       // Attempt to access the data of the input structure
       try {
           
           Trace.trace(TRACE_MASKT, "Setting Status Output");
           this.setStatusOutput(internalCodeData.getUpdateStatus());
           Trace.trace(TRACE_MASKT, "Setting Disable Reason");
           this.setReasonOutput(internalCodeData.getDisableReason());
           Trace.trace(TRACE_MASKT, "Setting Repository Location");
           this.setLocationOutput(internalCodeData.getRepositoryLocation());
           Trace.trace(TRACE_MASKT, "Setting Target Name");
           this.setNameOutput(internalCodeData.getTargetName());
           Trace.trace(TRACE_MASKT, "Setting Target MTMS");
           this.setMtmsOutput(internalCodeData.getTargetMTMS());  
       }//try
       
       catch (Exception e) {
           // ERROR: Unexpected exception occurred while initializing the panel.
           // Wrap it and log a FrameworkLog with error ID -1576
           HException he = new HException(e);
           FrameworkLog errorLog = new FrameworkLog(classLogInfo
                 , SYSINFO_EC_BEAN_SET_SYS_INFO_ERROR
                 , he
                 );
           errorLog.log();
       }
       
       // set up the table rows, one per EC stream
       ItemDescriptor[] id;
       
       Trace.trace(TRACE_MASKT, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
       Trace.trace(TRACE_MASKT, "number of EC Streams: "+ ecCount);
       Trace.trace(TRACE_MASKT, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    
       // Both a positive count and a valid EC flag are needed. A zero count or an invalid flag
       // leaves the table without rows.
       if(ecCount > 0 && internalCodeData.isEcValid()){
       		Iterator ecIt = internalCodeData.getAllSysInfoEcData().iterator();
       		int ecListIndex = 0;
       		while(ecIt.hasNext()){
       			// Incremented before use, so rows are numbered from 1. The third stream is added
       			// as row 3, with item names ending in the MTMS followed by 3.
       			ecListIndex++;                             
       			SysInfoEcData ec = (SysInfoEcData)ecIt.next();
       			Trace.trace(TRACE_MASKT," In loop to set panel table fields; index = "+ ecListIndex );
       			SysInfoLevelData levelinfo = new SysInfoLevelData();
       			id = new ItemDescriptor[NUMBER_COLUMNS];
                       Trace.trace(TRACE_MASKT," Setting item descriptors for index = "+ ecListIndex );
       			//Hardcoded for now
       			id[0] = new ItemDescriptor("EC Number"+internalCodeData.getTargetMTMS()+ecListIndex, ec.getEcNumber());
                       Trace.trace(TRACE_MASKT,"Created id[0] = "+ id[0].getTitle());
       			id[1] = new ItemDescriptor("Firmware Type"+internalCodeData.getTargetMTMS()+ecListIndex, ec
                                             .getEcType().toString());
                       Trace.trace(TRACE_MASKT,"Created id[1] = "+ id[1].getTitle());
                       // A null level object or level here throws outside the try above and aborts
                       // the remaining rows.
                       levelinfo = ec.getRetrievableLevelData();
                       
                       id[2] = new ItemDescriptor("Retrievable Level"+internalCodeData.getTargetMTMS()+ecListIndex, levelinfo
                                             .getLevel().toString());
                       Trace.trace(TRACE_MASKT,"Created id[2] = "+ id[2].getTitle());
                       levelinfo = ec.getRetrievableconcurrentLevelData();
                       
                       id[3] = new ItemDescriptor("Retrievable concurrent Level"+internalCodeData.getTargetMTMS()+ecListIndex, levelinfo
                                             .getLevel().toString());
                       Trace.trace(TRACE_MASKT,"Created id[3] = "+ id[3].getTitle());
                       levelinfo = ec.getInstalledLevelData();
                       
       			id[4] = new ItemDescriptor("Installed Level"+internalCodeData.getTargetMTMS()+ecListIndex, levelinfo
                                             .getLevel().toString());
                       Trace.trace(TRACE_MASKT,"Created id[4] = "+ id[4].getTitle());
       			levelinfo = ec.getActivatedLevelData();
                       
       			id[5] = new ItemDescriptor("Activated Level"+internalCodeData.getTargetMTMS()+ecListIndex, levelinfo.getLevel().toString());
                       Trace.trace(TRACE_MASKT,"Created id[5] = "+ id[5].getTitle());
       			levelinfo = ec.getAcceptedLevelData();
                      
       			id[6] = new ItemDescriptor("Accepted Level"+internalCodeData.getTargetMTMS()+ecListIndex, levelinfo.getLevel().toString());
                       Trace.trace(TRACE_MASKT,"Created id[6] = "+ id[6].getTitle());

       			// The row index passed is the same 1-based ecListIndex used in the item names.
       			userTaskManager.addRow(getMountPrefix() + "EcTable", ecListIndex, id);
               Trace.trace(TRACE_MASKT," backup from utm.addRow()");
       		}//while 		
       }//if   	
       Trace.trace(TRACE_MASKT, "<- SystemInfoBean.setSysInfo()");
   }

   // Public override and implementation of the PanelBean
   /**
    * Method invoked when an action event is captured.
    * @param e action event
    */
   public void panelAction( TaskActionEvent e )
   {
	   // A null command is only dereferenced inside the try below, so it ends in the logged-error
	   // path and the panel is disposed.
	   String commandName = e.getActionCommand();
      Trace.trace(TRACE_MASKT, "-> SystemInfoBean.panelAction()" + commandName);
      
      try
      {
         // Posted only for the two recognised commands. Any other command is ignored without a
         // request.
         PanelTaskletRequest task = new PanelTaskletRequest();
         // Matched by suffix, so any text in front of the element name is accepted.
         if (commandName.endsWith("ViewIoButton"))
         {
            Trace.trace(TRACE_MASKT, "IO_DETAILS_BUTTON pressed!  gather detail data for this target");
            task.setData("event", e);
            // The tasklet tells this request apart from the close request by this command value.
            task.setData("command", "ViewIoButton");
            postTaskletRequest(task);
         }
         else if (commandName.endsWith("CloseButton") || commandName.endsWith("CANCEL"))
         {
            Trace.trace(TRACE_MASKT, "handling the Close Button or Cancel action");
            task.setData("event", e);
            // Close and Cancel both post a disposed request rather than calling dispose directly,
            // leaving the shutdown to the tasklet.
            task.setDisposed();
            postTaskletRequest(task);
        }
      }							 
      catch (Exception exc) {
         // ERROR: Unexpected exception occurred while processing the panelAction.
         // Log a FrameworkLog with error ID -1541
        
         Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + exc);
         // Any failure is logged with ID -1541 and the panel is disposed, so a broken action never
         // leaves the panel open.
         FrameworkLog errLog = new FrameworkLog(classLogInfo
               , SYSTEM_INFO_PANEL_ACTION_ERROR
               , exc
               );
         errLog.log();
       
         // At the least, we must dispose the panel!
         dispose();
      }
      Trace.trace(TRACE_MASKT, "<- SystemInfoBean.panelAction()");
   }//panelAction
   
}//class SystemInfoBean
