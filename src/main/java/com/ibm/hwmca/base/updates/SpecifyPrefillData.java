package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.ArrayList;
import java.util.List;

/**
 * Persisted data of the Specify Internal Code Changes panel: the update levels
 * (EC number and level) the user last entered, used to prefill the panel the
 * next time it opens. Stored under the name of this class.
 */
public class SpecifyPrefillData implements PersistentData
{
   /** The console's persistence stores only classes that name their version. */
   private static final long serialVersionUID = 1L;

   /**
    * List of UpdateLevel value objects last entered on the panel.
    */
   private List m_specifyPanelData;

   /**
    * Constructor for SpecifyPrefillData.
    * @param updateLevelsList the list of UpdateLevel objects to keep.
    */
   public SpecifyPrefillData( List updateLevelsList )
   {
      m_specifyPanelData = ( updateLevelsList == null ) ? new ArrayList() : new ArrayList( updateLevelsList );
   }

   /**
    * Returns the kept list of UpdateLevel objects.
    * @return the list of UpdateLevel objects for the Specify panel.
    */
   public List getSpecifyPanelData()
   {
      return m_specifyPanelData;
   }
}
