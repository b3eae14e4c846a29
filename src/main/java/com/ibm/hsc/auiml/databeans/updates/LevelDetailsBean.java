package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Collections;
import java.util.List;

/**
 * This is the bean class for the Level details panel of the Power Systems
 * Firmware update wizard.
 */
public class LevelDetailsBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{

   private static final String TRACE_MASKT = "XUPDLDBT"; // Trace mask key
   private static final String TRACE_MASKF = "XUPDLDBF";
   private static final String TRACE_MASKD = "XUPDLDBD";

   // Used for capturing all log exceptions
   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2,
         "LevelDetailsBean");

   // Data for releaselevel table
   private String m_sTargetOutput;
   /**
    * Both row lists start empty rather than null, so row counts and prepare work before any setter
    * is called.
    */
   private List m_idLevelTable = Collections.EMPTY_LIST;
   private ColumnDescriptor[] m_cdLevelTableStructure;
   private int[] m_iLevelTableSelection;
   private ColumnSortDescriptor[] m_csdLevelTable;

   // Data for IO DeviceLevel table
   private List m_idIODeviceLevelTable = Collections.EMPTY_LIST;
   private ColumnDescriptor[] m_cdIODeviceLevelTableStructure;
   private int[] m_iIODeviceLevelTableSelection;
   private ColumnSortDescriptor[] m_csdIODeviceLevelTable;

   // Determines if the IO section can be displayed
   private boolean isShowIoSection = false;

   public LevelDetailsBean()
   {
      super();
   }// end of LevelDetailsBean

   /**
    * Target output get/set methods.
    */
   public void setTargetOutput(String newValue) throws IllegalUserDataException
   {
      this.m_sTargetOutput = newValue;
      return;
   }

   public String getTargetOutput()
   {
      return this.m_sTargetOutput;
   }

   /**
    * Levellist get/set methods.
    */
   public void setLevelTableList(List table)
   {
      // A null table throws here, before the assignment, so the previous list is kept and the
      // exception goes to the caller.
      Trace.trace(TRACE_MASKD, "<> LevelDetailsBean.setLevelTableList(), table size: " + table.size());
      this.m_idLevelTable = table;
   }

   public void setLevelTableSortCriteria(ColumnSortDescriptor[] sortCriteria)
   {
      m_csdLevelTable = sortCriteria;
   }

   public ColumnSortDescriptor[] getLevelTableSortCriteria()
   {
      return m_csdLevelTable;
   }

   public void setLevelTableSelection(int[] selection) throws IllegalUserDataException
   {
      m_iLevelTableSelection = selection;
   }

   public int[] getLevelTableSelection()
   {
      return m_iLevelTableSelection;
   }

   public void setLevelTableRowAt(int rowNumber, ItemDescriptor[] values)
   {
   }

   public ItemDescriptor[] getLevelTableRowAt(int rowIndex)
   {
      // Each row must be a String[] with at least two entries; otherwise a ClassCastException or
      // ArrayIndexOutOfBoundsException reaches the caller. Ids join the column name and the row
      // index, so row 4 gives "Column14" and "Column24".
      String[] values = (String[]) this.m_idLevelTable.get(rowIndex);

      ItemDescriptor[] id = new ItemDescriptor[NUM_COLS_DETAILS_LEVEL_TABLE];
      id[0] = new ItemDescriptor("Column1" + rowIndex, values[0]);
      id[1] = new ItemDescriptor("Column2" + rowIndex, values[1]);
      return id;
   }

   public int getLevelTableRowCount()
   {
      return null == this.m_idLevelTable ? 0 : this.m_idLevelTable.size();
   }

   public int getLevelTableRowStatus()
   {
      return 3;
   }

   public ColumnDescriptor[] getLevelTableRowStructure()
   {
      // This class only ever sets this field to null, in load.
      return this.m_cdLevelTableStructure;
   }

   /**
    * IODeviceLevellist get/set methods.
    */
   public void setIoLevelTableList(List table)
   {
      // As with the level table, a null table throws here and the previous list is kept.
      Trace.trace(TRACE_MASKD, "<> LevelDetailsBean.setIoLevelTableList(), table size: "
            + table.size());
      this.m_idIODeviceLevelTable = table;
   }

   public void setIODeviceLevelTableSortCriteria(ColumnSortDescriptor[] sortCriteria)
   {
      m_csdIODeviceLevelTable = sortCriteria;
   }

   public ColumnSortDescriptor[] getIODeviceLevelTableSortCriteria()
   {
      return m_csdIODeviceLevelTable;
   }

   public void setIODeviceLevelTableSelection(int[] selection) throws IllegalUserDataException
   {
      m_iIODeviceLevelTableSelection = selection;
   }

   public int[] getIODeviceLevelTableSelection()
   {
      return m_iIODeviceLevelTableSelection;
   }

   public void setIODeviceLevelTableRowAt(int rowNumber, ItemDescriptor[] values)
   {
   }

   public ItemDescriptor[] getIODeviceLevelTableRowAt(int rowIndex)
   {
      // IO rows need at least four strings, and the fourth maps to Column7, not Column6. Row 0
      // yields the ids "Column30", "Column40", "Column50" and "Column70".
      String[] values = (String[]) this.m_idIODeviceLevelTable.get(rowIndex);

      ItemDescriptor[] id = new ItemDescriptor[NUM_COLS_DETAILS_IO_LEVEL_TABLE];
      id[0] = new ItemDescriptor("Column3" + rowIndex, values[0]);
      id[1] = new ItemDescriptor("Column4" + rowIndex, values[1]);
      id[2] = new ItemDescriptor("Column5" + rowIndex, values[2]);
      id[3] = new ItemDescriptor("Column7" + rowIndex, values[3]);

      return id;
   }

   public int getIODeviceLevelTableRowCount()
   {
      return null == this.m_idIODeviceLevelTable ? 0 : this.m_idIODeviceLevelTable.size();
   }

   public int getIODeviceLevelTableRowStatus()
   {
      return 3;
   }

   public ColumnDescriptor[] getIODeviceLevelTableRowStructure()
   {
      return this.m_cdIODeviceLevelTableStructure;
   }

   /**
    * set method to determine if the IO section can be displayed.
    */
   public void setShowIoSection(boolean onoff)
   {
      Trace.trace(TRACE_MASKD, "<> RetrieveBean.setShowIoSection()");
      // The flag is read only in prepare, so a change takes effect at the next prepare.
      this.isShowIoSection = onoff;
   }

   public Capabilities getCapabilities()
   {
      return null;
   }// end of getCapabilities() method

   /**
    * Is called when new data is set for a specified element. Override this
    * method if you want to verify these changes.
    */
   public void verifyChanges() throws IllegalUserDataException
   {
   } // end of verifyChanges()

   /**
    * Initializes the table structures, selections and sort criteria.
    */
   public void load()
   {
      // Set the data structure of the level table
      this.m_cdLevelTableStructure = null;
      // Set the data structure of the IO deviceLevel table
      this.m_cdIODeviceLevelTableStructure = null;

      // Create the empty arrays
      this.m_iLevelTableSelection = new int[0];
      // Empty arrays, not null, mean no selected rows for either table; the sort arrays below
      // likewise mean no sort.
      this.m_iIODeviceLevelTableSelection = new int[0];

      // Initialize the sort criteria
      this.m_csdLevelTable = new ColumnSortDescriptor[0];
      this.m_csdIODeviceLevelTable = new ColumnSortDescriptor[0];
   } // end of load()

   /**
    * Preparations for the panel before creating the view
    */
   public void prepare()
   {
      // Trace this operation
      Trace.trace(TRACE_MASKT, "<> LevelDetailsBean.prepare()");

      // If IO section can be displayed and the IO table contains value,
      // unhide it
      if ((this.isShowIoSection) && (this.m_idIODeviceLevelTable.size() > 0))
      {
         // The IO group is only ever unhidden here. Nothing in this class hides it again, so
         // clearing the flag or emptying the list later leaves its shown state unchanged.
         StringBuffer tmpSB = new StringBuffer();
         // Set the prefix string
         tmpSB.append(this.getMountPrefix());
         tmpSB.append("IoGB");
         this.getUserTaskManager().setShown(tmpSB.toString(), true);
      }
   }// end of prepare

   /**
    * Stores and saves all changes in the model. Nothing to do for this panel.
    */
   public void save()
   {
   } // end of save()

   /**
    * Is called when an action on the panel during a automatical paint cycle
    * happens
    */
   public void panelAction(TaskActionEvent evt)
   {
      Trace.trace(TRACE_MASKT, "-> LevelDetails Bean.panelAction()");

      // This panel is read-only: no storeAllElements and no tasklet request, and only close or
      // cancel act. Failures are logged with id -1549 and close the panel.
      try
      {
         // Get the command code
         String cmd = evt.getActionCommand();

         Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + cmd + "'.");

         // switch on the command to be handled ...
         if (cmd.endsWith("CloseButton") ||
               cmd.endsWith("CANCEL"))
         {
            // The test is a suffix match, so mount-prefixed "CloseButton" ids are handled too.
            Trace.trace(TRACE_MASKD, " [panelAction()] CLOSE or CANCEL action command was received.");

            this.dispose();
         }
         else
         {
            Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
         }
      } catch (Exception e)
      {
         // If an exception occurs during panel click
         Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
         // Capture exception in log
         new FrameworkLog(classLogInfo, LEVEL_DETAILS_PANEL_ACTION_ERROR, e).log();

         // Close the panel when an exception occurs
         this.dispose();
      } // end of try-catch block

      Trace.trace(TRACE_MASKT, "<- LevelDetails Bean.panelAction()");
   } // end of panelAction()

} // end of LevelDetailsBean class
