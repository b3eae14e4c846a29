package com.ibm.hwmca.fw.servlet.pmod.util;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;

/**
 * Provides a means of accessing panel models by Id.
 */
public interface PanelModelRegistry {

   /**
    * Access a model by thier Id.
    * @param modelId The <code>String</code> Id that a model was
    * registered with.
    * @return <code>PanelModel</code> or <code>null</code> if
    * there isn't a model with that Id in the registry.
    */
   public PanelModel getModel(String modelId);

}
