package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;

public class SaveRestoreDataObject implements Persistable
{
   // this is used to persist this particular object into the PersistenceManager
   public static final String PERSISTENCE_KEY = "com.ibm.hwmca.base.saverest.SaveRestoreKey";

   private boolean enableHmcCloning;

   public SaveRestoreDataObject(PersistentData pData) throws PersistenceException
   {
      enableHmcCloning = ((SaveRestorePersistentData)pData).persEnableHmcCloning;
   }
  
   // constructor
   public SaveRestoreDataObject() 
   {
      // Default on
      enableHmcCloning = true;
   }

   public boolean isEnableHmcCloning()
   {
      return enableHmcCloning;
   }

   public void setEnableHmcCloning(boolean enableHmcCloning)
   {
      this.enableHmcCloning = enableHmcCloning;
   }
   
   // Persistable
   // This build the PersistenceData version of the data.
   public PersistentData getPersistentData()
   {
      SaveRestorePersistentData pData = new SaveRestorePersistentData();
      pData.persEnableHmcCloning = enableHmcCloning;
      
      return pData;  
   }

   // This is an upgradable Persistence Data class.
   public boolean isUpgradeData()
   {
      return true;
   }
   
   private static class SaveRestorePersistentData implements PersistentData
   {
      static final long serialVersionUID = 9148011259537697425L;
      
      // Corresponds to whether the Cloning checkbox is checked or not.
      public boolean persEnableHmcCloning;
   }
}
