/*
 * Keeps a panel table's rows as a list of Serializable arrays, together with an int array of
 * selected row indexes. getRowAt wraps each cell in an ItemDescriptor for display. setRowAt,
 * setTableData and removeRowAt change the rows. getRowStructure always returns an empty array, and
 * getRowStatus always returns 3.
 */
package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the rows and selection of a panel table. The data can be cleared
 * without setting the rows or the panel bean's table to null.
 */
public class TableManager implements Serializable {
   private static final String TRACE_MASKT = "XRVX00BT";
   private static final String TRACE_MASKF = "XRVX00BF";
   private static final String TRACE_MASKD = "XRVX00BD";

   private int[] selection;

   private ArrayList rows;

   /**
    * The capacity that clear gives the new list. It stays 0 when the no-argument constructor is
    * used.
    */
   private int initialSize = 0;

   public TableManager(int initialSize) {
      selection = new int[0];

      this.initialSize = initialSize;

      rows = new ArrayList(initialSize);
   }

   public TableManager() {
      selection = new int[0];

      rows = new ArrayList();
   }

   public ColumnDescriptor[] getRowStructure() {
      return new ColumnDescriptor[0];
   }

   public int[] getSelection() {
      return selection;
   }

   /**
    * Stores the array as given and does not check that the indexes are below getRowCount.
    */
   public void setSelection(int[] s) {
      selection = s;
   }

   /**
    * Resets both the rows and the selection, so no selected index is left pointing past an empty
    * table.
    */
   public void clear() {
      rows = new ArrayList(initialSize);

      selection = new int[0];
   }

   public int getRowStatus() {
      return 3;
   }

   public int getRowCount() {
      return rows.size();
   }

   public ItemDescriptor[] getRowAt(int index) {
      Serializable[] row = (Serializable[]) rows.get(index);

      ItemDescriptor[] idArray = new ItemDescriptor[row.length];

      for (int i = 0; i < row.length; i++) {
         // Each item id joins the row index with the row index plus the column. Example: for row 2
         // with three cells the ids are "2-2", "2-3" and "2-4". The text of each item is the
         // cell's toString.
         idArray[i] = new ItemDescriptor(index + "-" + (index + i), row[i].toString());

         Trace.trace(TRACE_MASKD, "TableManager.getRowAt; index["+index+"], row#["+i+"], data["+row[i]+"]");         
      }

      return idArray;
   }

   /**
    * Replaces the row at index. Any index out of range appends the row at the end instead: on a
    * 3-row table, index 10 becomes row 3.
    */
   public void setRowAt(int index, Serializable[] row) {
      try {
         this.rows.set(index, row);
      } catch (IndexOutOfBoundsException e) {
         // Index past the end: append the row instead
         this.rows.add(row);
      }

      for (int i = 0; i < rows.size(); i++) {
         Serializable[] tRow = (Serializable[]) rows.get(i);
      }
   }

   public void removeRowAt(int index) {
      try {
         rows.remove(index);
      } catch (Exception e) {
         // Invalid index is ignored
      }
   }

   public void setTableData(Object[] tableData) {
      // Every element is cast before the list is cleared. An element that is not a Serializable
      // array therefore throws ClassCastException while the old rows are still intact.
      for (int i = 0; i < tableData.length; i++) {
         Serializable[] row = (Serializable[]) tableData[i];
      }

      rows.clear();
      rows.addAll(Arrays.asList(tableData));
   }

   public Object[] getTableData() {
      return rows.toArray();
   }
}
