package com.ibm.hwmca.base.saverest;

import java.io.Serializable;

/**
 * Interface for providing Save/Restore support.  This is a method for
 * extracting selected persisted data from adapters to enable Save/Restore
 * regardless of the underlying persistence design.
 * @see com.ibm.hwmca.base.saverest.SaveRestoreUtil
 */

public interface SaveRestoreData
{
   /** 
    * Called before any other APIs.  This can be used to prepare for 
    * getSaveableItems, and getItem calls.
    */
   public void prepare();
   
   /**
    * Return an array of CustomizableData objects representing the data
    * which can be saved/restored.
    * @return CustomizableData[].
    */   
   public CustomizableData[] getSaveableItems();
   
   /**
    * Get a data item from persistence based on the key.  This data object must
    * be marked by the creator to be saved or restored.
    * @return Serializable.
    * @param dataKey
    */   
   public Serializable getItem(String dataKey);
   
   /**
    * Persist a data item for saving/restoring based on the key.
    * @param dataKey
    * @param dataObject
    */   
   public void setItem(String dataKey, Serializable dataObject);
}
