/*
 * Holds a problem number for display and the selection of a status button group. The first load
 * sets the number to an empty string and preselects ProblemRepairedRB. After that, load keeps
 * whatever the setters stored.
 */
package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

public class StatusPanelBean extends SynchronousPanelBean 
{
   private static final String TRACE_MASKT = "XRVX00AT";
   private static final String TRACE_MASKF = "XRVX00AF";
   private static final String TRACE_MASKD = "XRVX00AD";

   private boolean initialized = false;

   private String  m_sProbNumOutput;
   private String[] m_sStatusBGSelection;

   public String getProbNumOutput(){ return m_sProbNumOutput; }
   public void setProbNumOutput(String s) throws IllegalUserDataException { m_sProbNumOutput = s; }

   public String[] getStatusBGSelection(){ return m_sStatusBGSelection; }
   public void setStatusBGSelection(String[] s) throws IllegalUserDataException { m_sStatusBGSelection = s; }

   public Capabilities getCapabilities()
   {
      return null;
   }

   /**
    * Performs no check, so any problem number or selection is accepted and no
    * IllegalUserDataException comes from here.
    */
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
         m_sProbNumOutput = "";
         m_sStatusBGSelection = new String[] {"ProblemRepairedRB" };
      }
   }
}
