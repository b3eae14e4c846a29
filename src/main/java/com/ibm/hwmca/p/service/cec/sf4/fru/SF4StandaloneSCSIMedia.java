package com.ibm.hwmca.p.service.cec.sf4.fru;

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
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveSCSIMediaWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Class that contains set service position, remove, install and reset service
 * position workflows for the SCSI Media  on a standalone P6 system that
 * has SF4.
 */
public class SF4StandaloneSCSIMedia extends DefaultNonConcurrentCecFru {

  /**
   * Standalone Set Service Position Workflow for a SCSI Media on a
   * System with SF4/5 powered on or off.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
    // This FRU always opens with the power-off notice. It then shows the ESD warning, front door
    // and front cover, and reset undoes the last two in reverse order.
    if ((pb == null))
      return new PBSF4StandaloneRemoveSCSIMediaWithPowerOff10();
    else if (pb instanceof PBSF4StandaloneRemoveSCSIMediaWithPowerOff10)
      return new PBESDWarning10();
    else if (pb instanceof PBESDWarning10)
      return new PBSF2StandaloneRemoveFrontDoor10();
    else if (pb instanceof PBSF2StandaloneRemoveFrontDoor10)
      return new PBSF2StandaloneRemoveFrontCover10();
    else
      return null;
  }

  /**
   * Standalone Remove Workflow for a SCSI Media on a System with SF4/5
   * powered on or off.
   */
  public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
    // The media device enclosure is removed before the SCSI media it holds.
    if ((pb == null))
      return new PBSF2StandaloneRemoveMediaDeviceEnclosure20();
    else if (pb instanceof PBSF2StandaloneRemoveMediaDeviceEnclosure20)
      return new PBSF2StandaloneRemoveSCSIMedia20();
    return null;
  }

  /**
   * Standalone Install Workflow for a SCSI Media on a System with SF4/5
   * powered on or off.
   */
   public CommonDataBean getNextInstallBean(CommonDataBean pb) {
    // Install runs in the reverse order of remove: media, then enclosure, then an unconditional
    // CEC power-on.
    if ((pb == null))
      return new PBSF2StandaloneInstallSCSIMedia10();
    else if (pb instanceof PBSF2StandaloneInstallSCSIMedia10)
      return new PBSF2StandaloneInstallMediaDeviceEnclosure10();
    else if (pb instanceof PBSF2StandaloneInstallMediaDeviceEnclosure10)
      return new PBCECPowerOn();
    return null;
  }

  /**
   * Standalone Post Install Service Position Workflow for a SCSI Media on a
   * System with SF4/5 powered on or off.
   */
  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
    // The front cover goes back before the front door, the reverse of the removal order.
    if ((pb == null))
      return new PBSF2StandaloneInstallFrontCover10();
    else if (pb instanceof PBSF2StandaloneInstallFrontCover10)
      return new PBSF2StandaloneInstallFrontDoor10();
    else
      return null;
  }

}
