package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;

import java.io.Serializable;

/**
 * Panel bean holding a table of problems and the user's selection in it.
 */
public class SelMenuPanelBean extends SynchronousPanelBean {
   private static final String TRACE_MASKT = "XRVX009T";
   private static final String TRACE_MASKF = "XRVX009F";
   private static final String TRACE_MASKD = "XRVX009D";

   private TableManager problemTable;

   private boolean noProblemsFlag = false;

   /**
    * No initialized flag: the table exists from construction and load() leaves it untouched. 30 is
    * only the starting capacity.
    */
   public SelMenuPanelBean() {
      super();
      problemTable = new TableManager(30);
   }


   public int[] getProbReptSelection() {
      return this.problemTable.getSelection();
   }

   public void setProbReptSelection(int[] s) {
      this.problemTable.setSelection(s);
   }

   public int getProbReptRowCount() {
      return this.problemTable.getRowCount();
   }

   public void removeProbReptRowAt(int index){ problemTable.removeRowAt(index); }
   public void setProbReptRowAt(int index, Serializable[] row){ problemTable.setRowAt(index,row); }
   public void setProbRept(Object[] tableData){ problemTable.setTableData(tableData); }
   public Object[] getProbRept(){ return problemTable.getTableData(); }
   public void clearProbRept(){ problemTable.clear(); }

   /**
    * Replaces the problem table data and its selection with those of the given
    * bean. The existing table object is refilled rather than replaced. All
    * display fields of the panel are then refreshed.
    * @param newData The new data to be contained in this panel
    */
   public void update(Object newData) {
      Trace.trace(TRACE_MASKT, "<> SelMenuPanelBean.update; noProblemsFlag[" + noProblemsFlag + "]");
      // Any object other than a SelMenuPanelBean throws ClassCastException here, before this panel
      // changes.
      SelMenuPanelBean updated = (SelMenuPanelBean) newData;
      // Copies the other bean's rows into this table's own list, so adding or removing rows on one
      // bean leaves the other alone. The row arrays themselves are shared.
      this.setProbRept(updated.getProbRept());

      // The selection array is shared with the other bean, not copied.
      this.setProbReptSelection(updated.getProbReptSelection());

      this.userTaskManager.refreshAllElements();
   }

   public ColumnDescriptor[] getProbReptRowStructure() {
      return this.problemTable.getRowStructure();
   }

   public int getProbReptRowStatus() {
      return this.problemTable.getRowStatus();
   }

   public ItemDescriptor[] getProbReptRowAt(int index) {
      return problemTable.getRowAt(index);
   }

   public Capabilities getCapabilities() {
      return null;
   }

   public void verifyChanges() {
   }

   public void save() {
   }

   public void load() {

   }

}
