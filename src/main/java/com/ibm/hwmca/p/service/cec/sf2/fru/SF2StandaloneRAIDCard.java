/*
 * Steps through the panel beans for servicing a standalone RAID card. Each method takes the
 * previous bean, or null to start, and returns a new bean for the next step, or null when none
 * follows. Service position always begins with the power-off removal panel, and install always
 * ends with CEC power-on.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallRAIDCard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveRAIDCard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveRAIDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneRAIDCard extends DefaultNonConcurrentCecFru
{
  /**
   * Three panels run in order: power-off removal, ESD warning, then remove front cover. Any other
   * bean gives null.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveRAIDCardWithPowerOff10();
    }
    if (pb instanceof PBSF2StandaloneRemoveRAIDCardWithPowerOff10)
    {
      return new PBESDWarning10();
    }
    if (pb instanceof PBESDWarning10)
      return new PBSF2StandaloneRemoveFrontCover10();
    return null;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveRAIDCard20();
    }
    return null;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneInstallRAIDCard10();
    }
    // CEC power-on follows install without checking for power-down, matching the
    // set-service-position sequence, which always uses the power-off panel.
    if (pb instanceof PBSF2StandaloneInstallRAIDCard10)
    {
      return new PBCECPowerOn();
    }
    return null;
  }

  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
      return new PBSF2StandaloneInstallFrontCover10();
    return null;
  }
}
