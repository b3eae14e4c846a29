package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Removal step panel with a fixed graphic and text, and Help and Cancel hidden.
 */
public class PBMLStandaloneRemoveVPDCard20 extends TextAndGraphicDataBean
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
      setGraphic("com/ibm/hwmca/p/service/images/MLStandaloneRemoveVPDCard20.gif");

      // set the text
      setText(getString("MLRemoveVPDCard20.text"));

      // hide the Help button
      hideHelpButton();

      // hide the Cancel button
      hideCancelButton();
   }
}
