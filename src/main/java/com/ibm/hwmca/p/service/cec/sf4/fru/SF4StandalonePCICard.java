package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2PCICardTypeSelect;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPCICard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPCICard15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICard25;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

/**
 * Class that contains set service position, remove, install and reset service
 * position workflows for a PCI Card on a standalone P6 system with SF4/5
 */
public class SF4StandalonePCICard extends RVBaseFru {

  /**
   * Standalone Set Service Position Workflow for a PCI Card on a
   * System with SF4/5 powered on or off.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
    // The opening notice depends on removalRequiresEnclosurePowerDown(): the power-off variant
    // when it returns true, otherwise the power-on variant. Both continue to the ESD warning and
    // cover removal.
    if ((pb == null) && removalRequiresEnclosurePowerDown())
      return new PBSF4StandaloneRemovePCICardWithPowerOff10();
    else if (pb == null)
      return new PBSF4StandaloneRemovePCICardWithPowerOn10();
    else if ((pb instanceof PBSF4StandaloneRemovePCICardWithPowerOff10)
        || (pb instanceof PBSF4StandaloneRemovePCICardWithPowerOn10))
      return new PBESDWarning10();

    else if (pb instanceof PBESDWarning10)
      return new PBSF2StandaloneRemoveCover10();
    else
      return null;
  }

  /**
   * Standalone Remove Workflow for a PCI Card on a System with SF4/5
   * powered on or off.
   */
  public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
    if ((pb == null))
      return new PBSF2PCICardTypeSelect();

    else if (pb instanceof PBSF2PCICardTypeSelect) {
      // The card type choice picks removal panel 20 or 25. With neither radio button selected the
      // workflow ends.
      if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
        return new PBSF2StandaloneRemovePCICard20();
      else if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
        return new PBSF2StandaloneRemovePCICard25();
    }
    return null;
  }

  /**
   * Standalone Install Workflow for a PCI Card on a System with SF4/5
   * powered on or off.
   */
  public CommonDataBean getNextInstallBean(CommonDataBean pb) {

    // Install asks for the card type again and picks install panel 10 or 15 from it.
    if ((pb == null))
      return new PBSF2PCICardTypeSelect();
    else if (pb instanceof PBSF2PCICardTypeSelect) {
      if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
        return new PBSF2StandaloneInstallPCICard10();
      else if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
        return new PBSF2StandaloneInstallPCICard15();
    }
    else if (((pb instanceof PBSF2StandaloneInstallPCICard10) &&
              removalRequiresEnclosurePowerDown()) ||
             ((pb instanceof PBSF2StandaloneInstallPCICard15) &&
              removalRequiresEnclosurePowerDown()))
      return new PBCECPowerOn();
    // Power-on follows a card install only when removalRequiresEnclosurePowerDown() is true, the
    // same test that chose the power-off notice. Otherwise install ends after the card panel.
    return null;
  }

  /**
   * Standalone Post Install Service Position Workflow for a PCI Card on a
   * System with SF4/5 powered on or off.
   */
  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
    // Reset has a single step, reinstalling the cover.
    if ((pb == null))
      return new PBSF2StandaloneInstallCover10();
    return null;
  }

}
