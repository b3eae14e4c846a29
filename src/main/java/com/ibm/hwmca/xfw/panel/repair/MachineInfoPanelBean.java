/*
 * Holds five display strings that describe a machine: system name, type, model, serial number and
 * the PMH value. Each setter stores its argument unchanged; no shown body throws the declared
 * IllegalUserDataException. On its first call only, load sets all five strings to empty strings,
 * so values set before a later load are kept.
 */
package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

public class MachineInfoPanelBean extends SynchronousPanelBean 
{
   private static final String TRACE_MASKT = "XRVX004T";
   private static final String TRACE_MASKF = "XRVX004F";
   private static final String TRACE_MASKD = "XRVX004D";

   /**
    * Set by the first load, so that later calls to load leave the current strings as they are.
    */
   private boolean initialized = false;

   private String  m_sSystemNameOutput;
   private String  m_sMachineTypeOutput;
   private String  m_sMachineModelOutput;
   private String  m_sMachineSerialNumberOutput;
   private String  m_sMachinePMHOutput;

   public String getSystemNameOutput(){ return m_sSystemNameOutput; }
   public void setSystemNameOutput(String s) throws IllegalUserDataException { m_sSystemNameOutput = s; }

   public String getMachineTypeOutput(){ return m_sMachineTypeOutput; }
   public void setMachineTypeOutput(String s) throws IllegalUserDataException { m_sMachineTypeOutput = s; }

   public String getMachineModelOutput(){ return m_sMachineModelOutput; }
   public void setMachineModelOutput(String s) throws IllegalUserDataException { m_sMachineModelOutput = s; }

   public String getMachineSerialNumberOutput(){ return m_sMachineSerialNumberOutput; }
   public void setMachineSerialNumberOutput(String s) throws IllegalUserDataException { m_sMachineSerialNumberOutput = s; }

   public String getMachinePMHOutput(){ return m_sMachinePMHOutput; }
   public void setMachinePMHOutput(String s) throws IllegalUserDataException { m_sMachinePMHOutput = s; }

   public Capabilities getCapabilities()
   {
      return null;
   }

   /**
    * Performs no check, so any combination of values is accepted and no IllegalUserDataException
    * comes from here.
    */
   public void verifyChanges() throws IllegalUserDataException
   {
   }

   public void save()
   {
   }

   public void load()
   {
      // Until this first load runs, every getter returns null.
      if (!initialized)
      {
         initialized = true;
         m_sSystemNameOutput = "";
         m_sMachineTypeOutput = "";
         m_sMachineModelOutput = "";
         m_sMachineSerialNumberOutput = "";
         m_sMachinePMHOutput = "";
      }
   }
}
