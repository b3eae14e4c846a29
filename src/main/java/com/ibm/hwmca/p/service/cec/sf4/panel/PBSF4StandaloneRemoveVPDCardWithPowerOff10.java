/*
 * Loads a panel that shows the standalone locations graphic with the VPD card removal text and the
 * power-off-from-HMC text, with no help or cancel button.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4StandaloneRemoveVPDCardWithPowerOff10
    extends TextAndGraphicDataBean {
  
  public void load() {
    super.load();
    setGraphic("com/ibm/hwmca/p/service/images/SF4StandaloneLocations.gif");
    
    setText(getString("SF2RemoveVPDCardWithPowerOff10.text") +
            getString("ManagedSystemPowerOffFromHmc.text"));
    
    hideHelpButton();
    hideCancelButton();
  }
}
