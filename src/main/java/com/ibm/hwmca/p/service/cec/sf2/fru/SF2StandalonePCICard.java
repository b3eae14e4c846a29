/*
 * Steps through the panel beans for servicing a PCI card. Each method takes the bean just shown,
 * or null to start, and returns a new bean for the next step, or null when no step follows. The
 * inherited removalRequiresEnclosurePowerDown picks the first service-position panel and decides
 * whether install ends with CEC power-on. Remove and install each open with a card type selection
 * bean, and its radio button picks which panel comes next.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2PCICardTypeSelect;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPCICard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPCICard15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICard25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

public class SF2StandalonePCICard extends RVBaseFru
{
  /**
   * Three panels run in order. For example, with power-down required, null gives the power-off
   * removal bean, that gives the ESD warning, that gives remove cover, and remove cover gives
   * null.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      if (this.removalRequiresEnclosurePowerDown())
        return new PBSF2StandaloneRemovePCICardWithPowerOff10();

      return new PBSF2StandaloneRemovePCICardWithPowerOn10();
    }

    if ((pb instanceof PBSF2StandaloneRemovePCICardWithPowerOff10) || (pb instanceof PBSF2StandaloneRemovePCICardWithPowerOn10))
    {
      return new PBESDWarning10();
    }
    if (pb instanceof PBESDWarning10)
      return new PBSF2StandaloneRemoveCover10();
    return null;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2PCICardTypeSelect();
    }
    if (pb instanceof PBSF2PCICardTypeSelect)
    {
      // The first radio button is tested before the second. If neither is selected, control falls
      // through to the final return null, so no removal panel is shown.
      if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
      {
        return new PBSF2StandaloneRemovePCICard20();
      }if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
      {
        return new PBSF2StandaloneRemovePCICard25();
      }
    }return null;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      // A new selection bean is created here, so install asks for the card type again rather than
      // reading the removal choice.
      return new PBSF2PCICardTypeSelect();
    }
    if (pb instanceof PBSF2PCICardTypeSelect)
    {
      if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
      {
        return new PBSF2StandaloneInstallPCICard10();
      }if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
      {
        return new PBSF2StandaloneInstallPCICard15();
      }
    }
    else
    {
      // This branch is reached only when pb is not the selection bean. After either install panel,
      // CEC power-on follows only when removal required enclosure power-down; otherwise install
      // ends with null.
      if (((pb instanceof PBSF2StandaloneInstallPCICard10)) && (this.removalRequiresEnclosurePowerDown()))
      {
        return new PBCECPowerOn();
      }if (((pb instanceof PBSF2StandaloneInstallPCICard15)) && (this.removalRequiresEnclosurePowerDown()))
      {
        return new PBCECPowerOn();
      }
    }
    return null;
  }

  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
      return new PBSF2StandaloneInstallCover10();
    return null;
  }
}
