package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallRAIDCard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveRAIDCard20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveRAIDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Class that contains set service position, remove, install and reset service
 * position workflows for a RAID Card on a standalone P6 system that has SF4
 */
public class SF4StandaloneRAIDCard extends DefaultNonConcurrentCecFru {

  /**
   * Standalone Set Service Position Workflow for a RAID Card on a
   * System with SF4/5 powered on or off.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
    // This FRU always opens with the power-off notice and has no power-on variant. It then shows
    // the ESD warning and front cover removal.
    if ((pb == null))
      return new PBSF4StandaloneRemoveRAIDCardWithPowerOff10();

    else if (pb instanceof PBSF4StandaloneRemoveRAIDCardWithPowerOff10)
      return new PBESDWarning10();

    else if (pb instanceof PBESDWarning10)
      return new PBSF2StandaloneRemoveFrontCover10();

    else
      return null;
  }

  /**
   * Standalone Remove Workflow for a RAID Card on a System with SF4/5
   * powered on or off.
   */
  public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
    // Remove is a single panel.
    if ((pb == null))
      return new PBSF2StandaloneRemoveRAIDCard20();

    return null;
  }

  /**
   * Standalone Install Workflow for a RAID Card on a System with SF4/5
   * powered on or off.
   */
  public CommonDataBean getNextInstallBean(CommonDataBean pb) {
    // Install is always followed by CEC power-on, matching the unconditional power-off notice in
    // set service position.
    if ((pb == null))
      return new PBSF2StandaloneInstallRAIDCard10();

    else if (pb instanceof PBSF2StandaloneInstallRAIDCard10)
      return new PBCECPowerOn();

    return null;
  }

  /**
   * Standalone Post Install Service Position Workflow for a RAID Card on a
   * System with SF4/5 powered on or off.
   */
  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {

    // Reset only reinstalls the front cover.
    if ((pb == null))
      return new PBSF2StandaloneInstallFrontCover10();
    else
      return null;

  }

}
