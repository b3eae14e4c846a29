/*
 * Maps the panel bean that a P3 device board service step just finished to the next panel bean to
 * show, for four sequences: set service position, remove, install and reset service position. A
 * null argument starts a sequence, and a null result ends it. Each call builds a new bean and
 * keeps no state, so the caller must pass back the bean it got from the previous call. Two choice
 * panels, PBSCSIMediaDeviceCheck and PBSF2PCICardTypeSelect, branch on which radio button is
 * selected, and both branches later rejoin the same panels.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2PCICardTypeSelect;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallP3DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPCIAdapterDivider10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPCICard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPCICard25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP3DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCIAdapterDivider20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICard35;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveP3DeviceBoardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Class that contains set service position, remove, install and reset service
 * position workflows for the P3 Device Board on a standalone P6 system that
 * has SF4/5.
 */
public class SF4StandaloneP3DeviceBoard extends DefaultNonConcurrentCecFru {

  /**
   * Standalone Set Service Position Workflow for a P3 Device Board on a
   * System with SF4/5 powered on or off.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {

    // A null bean always opens with the power-off removal panel, since no power check is made
    // here. From there the chain is the ESD warning, then the front door, then the cover, then the
    // media device check.
    if ((pb == null))
      return new PBSF4StandaloneRemoveP3DeviceBoardWithPowerOff10();

    else if (pb instanceof PBSF4StandaloneRemoveP3DeviceBoardWithPowerOff10)
      return new PBESDWarning10();

    else if (pb instanceof PBESDWarning10)
      return new PBSF2StandaloneRemoveFrontDoor10();

    else if (pb instanceof PBSF2StandaloneRemoveFrontDoor10)
      return new PBSF2StandaloneRemoveCover10();

    else if (pb instanceof PBSF2StandaloneRemoveCover10)
      return new PBSCSIMediaDeviceCheck();

    else if (pb instanceof PBSCSIMediaDeviceCheck) {

      // Remove Media Device Enclosure section
      if (((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected()) {
        // The first choice goes front cover 10, then fan tray 20, then fan tray 30. The second
        // choice skips straight to fan tray 30.
        return new PBSF2StandaloneRemoveFrontCover10();
      }
      // If neither radio button reports selected, no branch returns and control reaches the final
      // null, which ends the sequence.
      if (((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected())
        return new PBSF2StandaloneRemoveFanTray30();

    } else if (pb instanceof PBSF2StandaloneRemoveFrontCover10)
      return new PBSF2StandaloneRemoveFanTray20();

    else if (pb instanceof PBSF2StandaloneRemoveFanTray20)
      return new PBSF2StandaloneRemoveFanTray30();

    // Reached after fan tray 30, or for any bean not listed above, so fan tray 30 is the last
    // panel of this sequence.
    return null;
  }

  /**
   * Standalone Remove Workflow for a P3 Device Board on a System
   * with SF4/5 powered on or off.
   */
  public CommonDataBean getNextRemoveBean(CommonDataBean pb) {

    // The remove chain is card type select, then PCI card 30 or 35, then adapter divider 20, then
    // board 20, then board 30.
    if ((pb == null))
      return new PBSF2PCICardTypeSelect();

    else if (pb instanceof PBSF2PCICardTypeSelect) {

      // The instanceof test above ensures these casts succeed. The chosen radio button picks which
      // PCI card removal panel follows.
      if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
        return new PBSF2StandaloneRemovePCICard30();

      else if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
        return new PBSF2StandaloneRemovePCICard35();

    } else if ((pb instanceof PBSF2StandaloneRemovePCICard30)
        || (pb instanceof PBSF2StandaloneRemovePCICard35))
      return new PBSF2StandaloneRemovePCIAdapterDivider20();

    else if (pb instanceof PBSF2StandaloneRemovePCIAdapterDivider20)
      return new PBSF2StandaloneRemoveP3DeviceBoard20();

    else if (pb instanceof PBSF2StandaloneRemoveP3DeviceBoard20)
      return new PBSF2StandaloneRemoveP3DeviceBoard30();

    // Returned after board 30, or when neither card type is selected.
    return null;
  }

  /**
   * Standalone Install Workflow for a P3 Device Board on a System
   * with SF4/5 powered on or off.
   */
  public CommonDataBean getNextInstallBean(CommonDataBean pb) {

    // Install runs in roughly reverse order from remove: board 10, then board 20, then divider 10,
    // then card type select, then card 20 or 25, then CEC power on.
    if ((pb == null))
      return new PBSF2StandaloneInstallP3DeviceBoard10();

    else if (pb instanceof PBSF2StandaloneInstallP3DeviceBoard10)
      return new PBSF2StandaloneInstallP3DeviceBoard20();

    else if (pb instanceof PBSF2StandaloneInstallP3DeviceBoard20)
      return new PBSF2StandaloneInstallPCIAdapterDivider10();

    else if (pb instanceof PBSF2StandaloneInstallPCIAdapterDivider10)
      return new PBSF2PCICardTypeSelect();

    // Install PCI Card Section
    else if (pb instanceof PBSF2PCICardTypeSelect) {

      // Both card panels lead to PBCECPowerOn. No branch matches that bean, so the call after it
      // returns null.
      if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
        return new PBSF2StandaloneInstallPCICard20();

      else if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
        return new PBSF2StandaloneInstallPCICard25();
    }

    else if ((pb instanceof PBSF2StandaloneInstallPCICard20)
        || (pb instanceof PBSF2StandaloneInstallPCICard25))
      return new PBCECPowerOn();

    // Ends the install sequence after power on, or when no card type is selected.
    return null;
  }

  /**
   * Standalone Post Install Service Position Workflow for a P3 Device Board
   * on a System with SF4/5 powered on or off.
   * */
  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {

    // Reverses the set service position steps. It starts at fan tray 10, then asks the same media
    // device question again.
    if ((pb == null))
      return new PBSF2StandaloneInstallFanTray10();

    else if (pb instanceof PBSF2StandaloneInstallFanTray10)
      return new PBSCSIMediaDeviceCheck();

    // Install Media Device Enclosure Section
    else if (pb instanceof PBSCSIMediaDeviceCheck) {

      // The first choice goes fan tray 20, then front cover 10, then cover 10, then front door 10,
      // mirroring the removal path through the front cover.
      if (((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected()) {
        return new PBSF2StandaloneInstallFanTray20();
      }

      // The second choice goes straight to cover 10 and then front door 10. With neither choice
      // selected, the sequence ends with null.
      if (((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected())
        return new PBSF2StandaloneInstallCover10();

    } else if (pb instanceof PBSF2StandaloneInstallFanTray20)
      return new PBSF2StandaloneInstallFrontCover10();

    else if (pb instanceof PBSF2StandaloneInstallFrontCover10)
      return new PBSF2StandaloneInstallCover10();

    else if (pb instanceof PBSF2StandaloneInstallCover10)
      return new PBSF2StandaloneInstallFrontDoor10();

    // Returned after the front door panel, which closes the reset sequence, or for an unlisted
    // bean.
    return null;
  }

}
