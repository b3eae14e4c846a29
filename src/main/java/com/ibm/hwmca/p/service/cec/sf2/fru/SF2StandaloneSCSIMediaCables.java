/*
 * Steps through the panel beans for servicing standalone SCSI media cables. Each method takes the
 * previous bean, or null to start, and returns a new bean, or null when no step follows. Access
 * runs power-off, ESD warning, then front cover. The media device enclosure is removed before the
 * cables and reinstalled after them, and install ends with CEC power-on.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallSCSIMediaCables10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSCSIMediaCables20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSCSIMediaCablesWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneSCSIMediaCables extends DefaultNonConcurrentCecFru
{
  /**
   * There is no front door step here. For example, null gives power-off removal, then ESD warning,
   * which gives remove front cover, and that gives null.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveSCSIMediaCablesWithPowerOff10();
    }
    if (pb instanceof PBSF2StandaloneRemoveSCSIMediaCablesWithPowerOff10)
    {
      return new PBESDWarning10();
    }
    if (pb instanceof PBESDWarning10)
    {
      return new PBSF2StandaloneRemoveFrontCover10();
    }
    return null;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveMediaDeviceEnclosure20();
    }
    if (pb instanceof PBSF2StandaloneRemoveMediaDeviceEnclosure20)
    {
      return new PBSF2StandaloneRemoveSCSIMediaCables20();
    }
    return null;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneInstallSCSIMediaCables10();
    }
    // The cables go in first, then the enclosure panel, then CEC power-on, which is the reverse of
    // the removal order.
    if (pb instanceof PBSF2StandaloneInstallSCSIMediaCables10)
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
    // Reset is a single panel, the front cover; any non-null bean ends it.
    if (pb == null) {
      return new PBSF2StandaloneInstallFrontCover10();
    }
    return null;
  }
}
