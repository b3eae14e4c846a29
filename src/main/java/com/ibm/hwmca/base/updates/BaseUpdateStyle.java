package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.updates.Update;
import com.ibm.hwmca.xfw.updates.UpdateCollection;
import com.ibm.hwmca.xfw.updates.UpdateStyle;

/**
 * This implementation of UpdateStyle contains the Base's policy 
 * for such things as what to display for the state of updates.
 */

public class BaseUpdateStyle extends UpdateStyle
{
   /**
    * Resolved by name at run time. It must match the tasklet's fully qualified class name exactly.
    */
   private static final String CODE_FIX_INFO_SUBTASKLET_NAME = "com.ibm.hwmca.base.updates.AnalyzeCodeFixInfoTasklet";

   /**
    * This style supplies no display text. All three getters return null, and callers must accept
    * that.
    */
   public LocalizableText getDisplayableSummary()
   {
      return null;
   } // end getDisplayableSummary


   public LocalizableText getDisplayableUpdateState(Update update)
   {
      return null;
   } // end getDisplayableUpdateState


   public LocalizableText getDisplayableUpdateCollectionState(UpdateCollection updtCol)
   {
      return null;
   } // end getDisplayableUpdateCollectionState


   public DisplayAreaDescriptorDelegate getAnalyzeCodeFixInformationPanelDelegate()
   {
      return new DisplayAreaDescriptorDelegate(CODE_FIX_INFO_SUBTASKLET_NAME, null);
   }

} // end class BaseUpdateStyle
