/*
 * Sequences the panels for replacing the P2 device board. Set service position does most of the
 * work. After the power-off and ESD notices, it removes the front door and the cover. Then,
 * depending on the SCSI media device answer, it removes the front cover and fan trays. Remove and
 * install handle only the board, and reset service position puts the other parts back in roughly
 * reverse order. Each method turns the panel just finished, or null at the start, into a new
 * instance of the next panel, and null ends the phase.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallP2DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP2DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP2DeviceBoardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneP2DeviceBoard extends DefaultNonConcurrentCecFru {

	public SF2StandaloneP2DeviceBoard() {
		super();
	}

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneRemoveP2DeviceBoardWithPowerOff10();
		} else if (pb instanceof PBSF2StandaloneRemoveP2DeviceBoardWithPowerOff10) {
			return new PBESDWarning10();
		} else if (pb instanceof PBESDWarning10) {
			return new PBSF2StandaloneRemoveFrontDoor10();
		} else if (pb instanceof PBSF2StandaloneRemoveFrontDoor10) {
			return new PBSF2StandaloneRemoveCover10();
		} else if (pb instanceof PBSF2StandaloneRemoveCover10) {
			// The media check comes after the cover is off, and its answer decides how much is
			// removed next.
			return new PBSCSIMediaDeviceCheck();
		} else if (pb instanceof PBSCSIMediaDeviceCheck) {
			// The first choice removes the front cover, fan tray 20 and then fan tray 30; the
			// second choice goes straight to fan tray 30. If neither choice reports selected, the
			// method returns null.
			if (((PBSCSIMediaDeviceCheck) pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveFrontCover10();
			}
			if (((PBSCSIMediaDeviceCheck) pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveFanTray30();
			}
		} else if (pb instanceof PBSF2StandaloneRemoveFrontCover10) {
			return new PBSF2StandaloneRemoveFanTray20();
		} else if (pb instanceof PBSF2StandaloneRemoveFanTray20) {
			// Fan tray 30 is the last set-service-position step on both paths, since no branch
			// handles it and it yields null.
			return new PBSF2StandaloneRemoveFanTray30();
		}
		return null;
	}

	/**
	 * Remove and install cover the board alone, with two panels each; install then offers CEC
	 * power-on.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneRemoveP2DeviceBoard20();
		} else if (pb instanceof PBSF2StandaloneRemoveP2DeviceBoard20) {
			return new PBSF2StandaloneRemoveP2DeviceBoard30();
		}
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneInstallP2DeviceBoard10();
		} else if (pb instanceof PBSF2StandaloneInstallP2DeviceBoard10) {
			return new PBSF2StandaloneInstallP2DeviceBoard20();
		} else if (pb instanceof PBSF2StandaloneInstallP2DeviceBoard20) {
			return new PBCECPowerOn();
		}

		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneInstallFanTray10();
		} else if (pb instanceof PBSF2StandaloneInstallFanTray10) {
			// Reset asks the media question again, so the answer given during set service position
			// is not reused. Here the second choice skips fan tray 20 and the front cover and goes
			// directly to the cover.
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
			// The front door goes back last on either path, and null then ends reset.
			return new PBSF2StandaloneInstallFrontDoor10();
		}
		return null;
	}
}
