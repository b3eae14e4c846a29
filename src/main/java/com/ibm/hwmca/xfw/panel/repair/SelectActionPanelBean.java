/*
 * Holds a part number for display and the selected entries of an actions button group. On its
 * first call only, load sets the part number to an empty string and preselects
 * PartsWereExchangedRB.
 */
package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

public class SelectActionPanelBean extends SynchronousPanelBean 
{
   private static final String TRACE_MASKT = "XRVX006T";
   private static final String TRACE_MASKF = "XRVX006F";
   private static final String TRACE_MASKD = "XRVX006D";

   private boolean initialized = false;

   private String  m_sPartNumOutput;
   private String[] m_sActionsBGSelection;

   public String getPartNumOutput(){ return m_sPartNumOutput; }
   public void setPartNumOutput(String s) throws IllegalUserDataException { m_sPartNumOutput = s; }

   public String[] getActionsBGSelection(){ return m_sActionsBGSelection; }
   /**
    * Stores the caller's array itself rather than a copy, so later changes the caller makes to
    * that array show here. Any later load leaves it in place.
    */
   public void setActionsBGSelection(String[] s) throws IllegalUserDataException { m_sActionsBGSelection = s; }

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
         m_sPartNumOutput = "";
         m_sActionsBGSelection = new String[] {"PartsWereExchangedRB" };
      }
   }
}
