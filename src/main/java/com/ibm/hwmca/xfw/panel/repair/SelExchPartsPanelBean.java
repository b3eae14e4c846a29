/*
 * Exposes a table of part locations to a panel and sends every row, selection and data call to one
 * TableManager. The table is created in the constructor, so its accessors work before load. load
 * only sets the initialized flag.
 */
package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;

public class SelExchPartsPanelBean extends SynchronousPanelBean 
{
   private static final String TRACE_MASKT = "XRVX008T";
   private static final String TRACE_MASKF = "XRVX008F";
   private static final String TRACE_MASKD = "XRVX008D";

   private boolean initialized = false;

   private TableManager fruLocations;

   public SelExchPartsPanelBean()
   {
      super();
      
      // The initial capacity of 50 is also the capacity that TableManager.clear reuses. More rows
      // still fit, because the list grows.
      fruLocations = new TableManager(50);
   }

   public ColumnDescriptor[] getExchPartsLocRowStructure(){ return fruLocations.getRowStructure(); }
                               
   public int[] getExchPartsLocSelection(){ return fruLocations.getSelection(); }
   public void setExchPartsLocSelection(int[] s){ fruLocations.setSelection(s); }


   public int getExchPartsLocRowStatus(){ return fruLocations.getRowStatus(); }
   public int getExchPartsLocRowCount(){ return fruLocations.getRowCount(); }
   public ItemDescriptor[] getExchPartsLocRowAt(int index){ return fruLocations.getRowAt(index); }
   /**
    * An index past the end appends the row instead of failing, as TableManager.setRowAt does.
    */
   public void setExchPartsLocRowAt(int index, String[] items){ fruLocations.setRowAt(index, items); }
   public void setExchParts(Object[] tableData){ fruLocations.setTableData(tableData); }
   public Object[] getExchParts(){ return fruLocations.getTableData(); }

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
      if (!initialized)
      {
         initialized = true;
      }
   }
}
