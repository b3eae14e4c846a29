/*
 * Holds the selection of one button group for an initial panel. On its first call, load sets the
 * selection to a one-element array naming RepairProblemRB.
 */
package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.ui.framework.Capabilities;

public class InitialPanelBean extends SynchronousPanelBean 
{
   private static final String TRACE_MASKT = "XRVX003T";
   private static final String TRACE_MASKF = "XRVX003F";
   private static final String TRACE_MASKD = "XRVX003D";

   private boolean initialized = false;

   private String m_sRepairProblemRB;
   private String[] m_sOptionsBGSelection;

   public String[] getOptionsBGSelection(){ return m_sOptionsBGSelection; }
   public void setOptionsBGSelection(String[] s){ m_sOptionsBGSelection = s; }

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
         // Preselects the single entry RepairProblemRB. The setter replaces the whole array, and
         // later calls to load leave it in place.
         m_sOptionsBGSelection = new String[] {"RepairProblemRB" };
         m_sRepairProblemRB = "";
      }
   }
}
