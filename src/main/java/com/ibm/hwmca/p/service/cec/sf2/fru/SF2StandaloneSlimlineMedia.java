/*
 * Steps through the panel beans for servicing standalone slimline media. Each method takes the
 * previous bean, or null to start, and returns a new bean, or null when no step follows. Access
 * runs power-off removal, front door, then front cover, with no ESD warning panel. Removal is one
 * panel, install ends with CEC power-on, and reset puts the front cover back before the front
 * door.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallSlimlineMedia10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSlimlineMedia20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSlimlineMediaWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneSlimlineMedia extends DefaultNonConcurrentCecFru
{
  /**
   * For example, null gives power-off removal, which gives remove front door, which gives remove
   * front cover, and that gives null.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveSlimlineMediaWithPowerOff10();
    }
    if (pb instanceof PBSF2StandaloneRemoveSlimlineMediaWithPowerOff10)
    {
      return new PBSF2StandaloneRemoveFrontDoor10();
    }
    if (pb instanceof PBSF2StandaloneRemoveFrontDoor10)
    {
      return new PBSF2StandaloneRemoveFrontCover10();
    }
    return null;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveSlimlineMedia20();
    }
    return null;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneInstallSlimlineMedia10();
    }
    if (pb instanceof PBSF2StandaloneInstallSlimlineMedia10)
    {
      return new PBCECPowerOn();
    }
    return null;
  }

  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneInstallFrontCover10();
    }
    // The front door goes back after the front cover, which reverses the removal order.
    if (pb instanceof PBSF2StandaloneInstallFrontCover10)
    {
      return new PBSF2StandaloneInstallFrontDoor10();
    }
    return null;
  }
}
