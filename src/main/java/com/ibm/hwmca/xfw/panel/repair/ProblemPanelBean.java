/*
 * Backs a panel with a FRU table and a documentation text. All table accessors delegate to a
 * TableManager that the first load creates. Documentation arrives either as a single string or as
 * a list of lines. prepare joins a list into the string the panel shows.
 */
package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ProblemPanelBean extends SynchronousPanelBean 
{
   private static final String TRACE_MASKT = "XRVX005T";
   private static final String TRACE_MASKF = "XRVX005F";
   private static final String TRACE_MASKD = "XRVX005D";

   private boolean initialized = false;

   /**
    * Null until load creates it, so any FruTable accessor called before load throws
    * NullPointerException.
    */
   private TableManager tableManager;

   private String  m_sDocumentationOutput;
   /**
    * Holds the raw documentation lines given through the List overload. They stay separate from
    * the displayed string until prepare joins them.
    */
   private List    m_sDocumentationOutputList;

   public void clearFruTable(){ tableManager.clear(); }

   public ColumnDescriptor[] getFruTableRowStructure(){ return tableManager.getRowStructure(); }
                               
   public int getFruTableRowStatus(){ return tableManager.getRowStatus(); }
   public int getFruTableRowCount()
   { 
	   return tableManager.getRowCount(); 
   }
   public ItemDescriptor[] getFruTableRowAt(int index){ return tableManager.getRowAt(index); }
   public void setFruTableRowAt(int index, Serializable[] items){ tableManager.setRowAt(index,items); }

   public void setFruTable(Serializable[] rows){ tableManager.setTableData(rows); }
   public Object[] getFruTable(){ return tableManager.getTableData(); }
   
   public int[] getFruTableSelection(){ return tableManager.getSelection(); }
   public void setFruTableSelection(int[] selected) throws IllegalUserDataException { tableManager.setSelection(selected); }


   public String getDocumentationOutput(){ return m_sDocumentationOutput; }
   public void setDocumentationOutput(String s) throws IllegalUserDataException { m_sDocumentationOutput = s; }
   /**
    * Stores the list without touching the displayed string. The text changes only when prepare
    * runs afterwards.
    */
   public void setDocumentationOutput(List s) throws IllegalUserDataException { m_sDocumentationOutputList = s; }

   public Capabilities getCapabilities()
   {
      return null;
   }

   public void verifyChanges() throws IllegalUserDataException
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
         m_sDocumentationOutput = "";
         m_sDocumentationOutputList = null;
         tableManager = new TableManager();
      }
   }
   public void prepare()
   {
      // When no list has been set, the documentation string keeps its last value.
      if (m_sDocumentationOutputList != null)
      {
         Iterator docIter = m_sDocumentationOutputList.iterator();
         String doc = "";
         while (docIter.hasNext())
         {
            String line = (docIter.next().toString());
            // Lines are joined with no separator, so each element must carry its own line break if
            // one is wanted. Example: the elements "A" and "B" give "AB".
            doc = doc + line;
         }
         
         Trace.trace(TRACE_MASKD,"ProblemPanelBean.prepare; generated doc=\n"+doc);
         
         // The String setter declares IllegalUserDataException. If it throws, the failure is only
         // traced and the earlier text stays in place.
         try
         {
            this.setDocumentationOutput(doc);
         }
         catch (IllegalUserDataException e)
         {
            Trace.trace(TRACE_MASKF,"!! ProblemPanelBean.prepare caught exception on call to setDocumentationOutput["+e+"]");
         }
      }
   }
}
