package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Panel for removing the system backplane with power off. It reuses the SF2 text key and shows the
 * SF4 standalone location graphic.
 */
public class PBSF4StandaloneRemoveSystemBackplaneWithPowerOff10
    extends TextAndGraphicDataBean {
  
  public void load() {
    super.load();
    //Set the image
    setGraphic("com/ibm/hwmca/p/service/images/SF4StandaloneLocations.gif");
    
    //Set the text
    setText(getString("SF2RemoveSystemBackplaneWithPowerOff10.text") +
            getString("ManagedSystemPowerOffFromHmc.text"));
    
    //No help or cancel button
    hideHelpButton();
    hideCancelButton();
    
  }
}
