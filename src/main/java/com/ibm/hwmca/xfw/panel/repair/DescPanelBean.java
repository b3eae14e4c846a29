package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.ui.framework.Capabilities;

/**
 * Holds one description string for the panel; it becomes an empty string on the first load().
 */
public class DescPanelBean extends SynchronousPanelBean 
{
   private static final String TRACE_MASKT = "XRVX001T";
   private static final String TRACE_MASKF = "XRVX001F";
   private static final String TRACE_MASKD = "XRVX001D";

   private boolean initialized = false;

   private String  m_sDescription;

   public String getDescription(){ return m_sDescription; }
   public void setDescription(String s){ m_sDescription = s; }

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

   /**
    * Sets the default only on the first call, so a later load keeps a description set through the
    * setter or update.
    */
   public void load()
   {
      if (!initialized)
      {
         initialized = true;
         m_sDescription = "";
      }
   }

   /**
    * Copies the description from the given DescPanelBean into this one and
    * then refreshes all display fields of the panel.
    * @param newData The new data to be contained in this panel
    */
   public void update(Object newData)
   {
      // Any object other than a DescPanelBean throws ClassCastException here, before this panel
      // changes.
      DescPanelBean updated = (DescPanelBean)newData;

      setDescription(updated.getDescription());

      userTaskManager.refreshAllElements();
   }
}
