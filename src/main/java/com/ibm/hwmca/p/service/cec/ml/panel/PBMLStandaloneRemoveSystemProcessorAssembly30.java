package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Removal step panel with a fixed graphic and text; Help and Cancel are hidden, so neither is
 * offered on this step.
 */
public class PBMLStandaloneRemoveSystemProcessorAssembly30 extends TextAndGraphicDataBean
{
    /**
    * This method initiates this bean class object. It must be overriden by every bean implementation
    * class, and must not be final or private.
    */
   public void load()
   {
      // Keep this call first so the settings below override the inherited defaults.
      super.load();                                // perform the inherited initialization

      // set the graphic for this panel
      setGraphic("com/ibm/hwmca/p/service/images/MLStandaloneRemoveSystemProcessorAssembly30.gif");

      // set the text
      setText(getString("MLRemoveSystemProcessorAssembly30.text"));

      // hide the Help button
      hideHelpButton();

      // hide the Cancel button
      hideCancelButton();
   }
}
