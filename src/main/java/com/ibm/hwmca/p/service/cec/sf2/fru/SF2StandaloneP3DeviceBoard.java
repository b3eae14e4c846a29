/*
 * Sequences the panels for replacing the P3 device board, which also carries PCI adapters. Set
 * service position and reset service position run the power-off, door, cover, SCSI media check and
 * fan tray chains. Remove and install add PCI work around the board: a card-type question picks
 * one of two card panels, and the adapter divider sits between the cards and the board. Each
 * method maps the panel just finished, or null at the start, to a new instance of the next panel,
 * and returns null to end the phase.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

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
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP3DeviceBoardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCIAdapterDivider20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICard35;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneP3DeviceBoard extends DefaultNonConcurrentCecFru {

	public SF2StandaloneP3DeviceBoard() {
		super();
	}

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneRemoveP3DeviceBoardWithPowerOff10();
		} else if (pb instanceof PBSF2StandaloneRemoveP3DeviceBoardWithPowerOff10) {
			return new PBESDWarning10();
		} else if (pb instanceof PBESDWarning10) {
			return new PBSF2StandaloneRemoveFrontDoor10();
		} else if (pb instanceof PBSF2StandaloneRemoveFrontDoor10) {
			return new PBSF2StandaloneRemoveCover10();
		} else if (pb instanceof PBSF2StandaloneRemoveCover10) {
			// The media check after cover removal decides whether the front cover and fan tray 20
			// come out before fan tray 30.
			return new PBSCSIMediaDeviceCheck();
		} else if (pb instanceof PBSCSIMediaDeviceCheck) {
			if (((PBSCSIMediaDeviceCheck) pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveFrontCover10();
			}
			// If neither choice reports selected, control reaches the last return and the phase
			// ends with null.
			if (((PBSCSIMediaDeviceCheck) pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveFanTray30();
			}
		} else if (pb instanceof PBSF2StandaloneRemoveFrontCover10) {
			return new PBSF2StandaloneRemoveFanTray20();
		} else if (pb instanceof PBSF2StandaloneRemoveFanTray20) {
			// Fan tray 30 ends this phase on both paths, because no branch handles it.
			return new PBSF2StandaloneRemoveFanTray30();
		}
		return null;
	}

	/**
	 * Removal order is the card type question, the matching PCI card panel and the adapter
	 * divider, then the two board panels.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2PCICardTypeSelect();
		} else if (pb instanceof PBSF2PCICardTypeSelect) {
			// The first choice takes card panel 30 and the second takes card panel 35; with no
			// selection the method returns null.
			if (((PBSF2PCICardTypeSelect) pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneRemovePCICard30();
			}
			if (((PBSF2PCICardTypeSelect) pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneRemovePCICard35();
			}
		} else if (pb instanceof PBSF2StandaloneRemovePCICard30 || pb instanceof PBSF2StandaloneRemovePCICard35) {
			return new PBSF2StandaloneRemovePCIAdapterDivider20();
		} else if (pb instanceof PBSF2StandaloneRemovePCIAdapterDivider20) {
			return new PBSF2StandaloneRemoveP3DeviceBoard20();
		} else if (pb instanceof PBSF2StandaloneRemoveP3DeviceBoard20) {
			return new PBSF2StandaloneRemoveP3DeviceBoard30();
		}
		return null;
	}

	/**
	 * Install reverses removal: the two board panels, the divider, the card type question and the
	 * matching card, then CEC power-on.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneInstallP3DeviceBoard10();
		} else if (pb instanceof PBSF2StandaloneInstallP3DeviceBoard10) {
			return new PBSF2StandaloneInstallP3DeviceBoard20();
		} else if (pb instanceof PBSF2StandaloneInstallP3DeviceBoard20) {
			return new PBSF2StandaloneInstallPCIAdapterDivider10();
		} else if (pb instanceof PBSF2StandaloneInstallPCIAdapterDivider10) {
			return new PBSF2PCICardTypeSelect();
		} else if (pb instanceof PBSF2PCICardTypeSelect) {
			// The card type is asked again at install instead of being kept from removal, so the
			// two answers are independent of each other.
			if (((PBSF2PCICardTypeSelect) pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneInstallPCICard20();
			}
			if (((PBSF2PCICardTypeSelect) pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneInstallPCICard25();
			}
		} else if (pb instanceof PBSF2StandaloneInstallPCICard20 || pb instanceof PBSF2StandaloneInstallPCICard25) {
			return new PBCECPowerOn();
		}

		return null;
	}

	/**
	 * Reset starts with fan tray 10 and the media question. Its second choice skips fan tray 20
	 * and the front cover and goes straight to the cover.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneInstallFanTray10();
		} else if (pb instanceof PBSF2StandaloneInstallFanTray10) {
			return new PBSCSIMediaDeviceCheck();
		} else if (pb instanceof PBSCSIMediaDeviceCheck) {
			if (((PBSCSIMediaDeviceCheck) pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneInstallFanTray20();
			}

			if (((PBSCSIMediaDeviceCheck) pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneInstallCover10();
			}

		} else if (pb instanceof PBSF2StandaloneInstallFanTray20) {
			return new PBSF2StandaloneInstallFrontCover10();
		} else if (pb instanceof PBSF2StandaloneInstallFrontCover10) {
			return new PBSF2StandaloneInstallCover10();
		} else if (pb instanceof PBSF2StandaloneInstallCover10) {
			// The front door is reinstalled last, and null follows it to end reset.
			return new PBSF2StandaloneInstallFrontDoor10();
		}
		return null;
	}
}
