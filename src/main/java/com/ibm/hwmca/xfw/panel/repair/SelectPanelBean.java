/*
 * Holds the selected entries of one button group. On the first load the selection defaults to the
 * single entry PartsExchangedRB.
 */
package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.ui.framework.Capabilities;

public class SelectPanelBean extends SynchronousPanelBean 
{
   private static final String TRACE_MASKT = "XRVX007T";
   private static final String TRACE_MASKF = "XRVX007F";
   private static final String TRACE_MASKD = "XRVX007D";

   private boolean initialized = false;

   private String[] m_sSelectBGSelection;

   public String[] getSelectBGSelection(){ return m_sSelectBGSelection; }
   public void setSelectBGSelection(String[] s){ m_sSelectBGSelection = s; }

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
      // Later calls to load skip this block, so a selection made through the setter is kept.
      if (!initialized)
      {
         initialized = true;
         m_sSelectBGSelection = new String[] {"PartsExchangedRB" };
      }
   }
}
