package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Shows the step 20 graphic together with the step 30 text; Help and Cancel are hidden.
 */
public class PBMLStandaloneRemoveVoltageRegulatorAssembly30 extends TextAndGraphicDataBean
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
      setGraphic("com/ibm/hwmca/p/service/images/MLStandaloneRemoveVoltageRegulatorAssembly20.gif");

      // set the text
      setText(getString("MLRemoveVoltageRegulatorAssembly30.text"));

      // hide the Help button
      hideHelpButton();

      // hide the Cancel button
      hideCancelButton();
   }
}
