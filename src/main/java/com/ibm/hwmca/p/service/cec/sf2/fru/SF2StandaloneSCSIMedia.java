/*
 * Steps through the panel beans for servicing standalone SCSI media. Each method takes the
 * previous bean, or null to start, and returns a new bean, or null when no step follows. Access
 * runs power-off, ESD warning, front door, then front cover. Removal takes out the media device
 * enclosure before the media, install reverses that and ends with CEC power-on, and reset
 * reinstalls the front cover before the front door.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallSCSIMedia10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSCSIMedia20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSCSIMediaWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneSCSIMedia extends DefaultNonConcurrentCecFru
{
  /**
   * There are four panels. For example, null gives power-off removal, then ESD warning, then front
   * door, then front cover, and front cover gives null.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveSCSIMediaWithPowerOff10();
    }
    if (pb instanceof PBSF2StandaloneRemoveSCSIMediaWithPowerOff10)
    {
      return new PBESDWarning10();
    }
    if (pb instanceof PBESDWarning10)
    {
      return new PBSF2StandaloneRemoveFrontDoor10();
    }
    if (pb instanceof PBSF2StandaloneRemoveFrontDoor10)
      return new PBSF2StandaloneRemoveFrontCover10();
    return null;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveMediaDeviceEnclosure20();
    }
    // The media panel is reached only after the enclosure panel, so the enclosure comes out first.
    if (pb instanceof PBSF2StandaloneRemoveMediaDeviceEnclosure20)
    {
      return new PBSF2StandaloneRemoveSCSIMedia20();
    }
    return null;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneInstallSCSIMedia10();
    }
    if (pb instanceof PBSF2StandaloneInstallSCSIMedia10)
    {
      return new PBSF2StandaloneInstallMediaDeviceEnclosure10();
    }
    if (pb instanceof PBSF2StandaloneInstallMediaDeviceEnclosure10)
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
    // The front door goes back on after the front cover, so the cover panel must come first.
    if (pb instanceof PBSF2StandaloneInstallFrontCover10)
    {
      return new PBSF2StandaloneInstallFrontDoor10();
    }
    return null;
  }
}
