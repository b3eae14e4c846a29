package com.ibm.hwmca.xfw.updates;

import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * Defines how updates and update collections are presented.
 * Subclasses provide the specific implementations.
 */
public abstract class UpdateStyle
{
   /**
    * Gets a summary of the entire update image.
    */
   public abstract LocalizableText getDisplayableSummary();

   /**
    * Returns a displayable text which describes to the user
    * the provided update in its current state.
    *
    * @see Update
    */
   public abstract LocalizableText getDisplayableUpdateState(final Update update);

   /**
    * Returns a displayable text which describes to the user
    * the provided update collection in its current state.
    *
    * @see UpdateCollection
    */
   public abstract LocalizableText getDisplayableUpdateCollectionState(final UpdateCollection collection);

   /**
    * Gets a panel description used to display the analyze code fix panel.
    *
    * @return DisplayAreaDescriptorDelegate reference for the associated panel
    */
   public abstract DisplayAreaDescriptorDelegate getAnalyzeCodeFixInformationPanelDelegate();

   /**
    * Does object equality.
    *
    * @param  obj is the object to be tested
    * @return boolean true if the object is equivalent, false otherwise
    */
   public final boolean equals(final Object obj)
   {
      // Final and delegating to Object.equals, so styles compare by identity and subclasses cannot
      // change this. That stays consistent with the inherited hashCode.
      return(super.equals(obj));
   }
}
