/*
 * Gives the panel beans for servicing this device board with power off, branching on the answer
 * given in the media device check panel. Each method dispatches on the runtime type of the bean
 * just shown, or null to start, and returns a new bean for the next step, or null when nothing
 * follows. Set service position removes the front door and cover, asks the check, then goes either
 * through the front cover and one fan tray panel or straight to the other. Reset service position
 * mirrors that branch while reinstalling parts and ends at the front door.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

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
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveP2DeviceBoardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4StandaloneP2DeviceBoard extends DefaultNonConcurrentCecFru {
	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF4StandaloneRemoveP2DeviceBoardWithPowerOff10();
		} else if (panelBean instanceof PBSF4StandaloneRemoveP2DeviceBoardWithPowerOff10) {
			bean = new PBESDWarning10();
		} else if (panelBean instanceof PBESDWarning10) {
			bean = new PBSF2StandaloneRemoveFrontDoor10();
		} else if (panelBean instanceof PBSF2StandaloneRemoveFrontDoor10) {
			bean = new PBSF2StandaloneRemoveCover10();
		} else if (panelBean instanceof PBSF2StandaloneRemoveCover10) {
			bean = new PBSCSIMediaDeviceCheck();
		} else if (panelBean instanceof PBSCSIMediaDeviceCheck) {
			// The two radio checks are separate ifs: with only the first selected the front cover
			// path follows, with only the second the fan-tray-30 panel comes directly, if both are
			// set the second wins because it is assigned last, and if neither is set the result is
			// null.
			if (((PBSCSIMediaDeviceCheck) panelBean).isFirstRadioButtonSelected()) {
				bean = new PBSF2StandaloneRemoveFrontCover10();
			}

			if (((PBSCSIMediaDeviceCheck) panelBean).isSecondRadioButtonSelected()) {
				bean = new PBSF2StandaloneRemoveFanTray30();
			}
		} else if (panelBean instanceof PBSF2StandaloneRemoveFrontCover10) {
			bean = new PBSF2StandaloneRemoveFanTray20();
		} else if (panelBean instanceof PBSF2StandaloneRemoveFanTray20) {
			bean = new PBSF2StandaloneRemoveFanTray30();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextRemoveBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			// Removal is two board panels in order, and passing back the second returns null.
			bean = new PBSF2StandaloneRemoveP2DeviceBoard20();
		} else if (panelBean instanceof PBSF2StandaloneRemoveP2DeviceBoard20) {
			bean = new PBSF2StandaloneRemoveP2DeviceBoard30();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF2StandaloneInstallP2DeviceBoard10();
		} else if (panelBean instanceof PBSF2StandaloneInstallP2DeviceBoard10) {
			bean = new PBSF2StandaloneInstallP2DeviceBoard20();
		} else if (panelBean instanceof PBSF2StandaloneInstallP2DeviceBoard20) {
			bean = new PBCECPowerOn();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF2StandaloneInstallFanTray10();
		} else if (panelBean instanceof PBSF2StandaloneInstallFanTray10) {
			bean = new PBSCSIMediaDeviceCheck();
		} else if (panelBean instanceof PBSCSIMediaDeviceCheck) {
			// Same separate checks as in set service position: the first radio adds fan tray 20
			// and front cover before the cover install, the second goes to the cover install
			// directly, the second wins if both are set, and null results if neither is.
			if (((PBSCSIMediaDeviceCheck) panelBean).isFirstRadioButtonSelected()) {
				bean = new PBSF2StandaloneInstallFanTray20();
			}

			if (((PBSCSIMediaDeviceCheck) panelBean).isSecondRadioButtonSelected()) {
				bean = new PBSF2StandaloneInstallCover10();
			}
		} else if (panelBean instanceof PBSF2StandaloneInstallFanTray20) {
			bean = new PBSF2StandaloneInstallFrontCover10();
		} else if (panelBean instanceof PBSF2StandaloneInstallFrontCover10) {
			bean = new PBSF2StandaloneInstallCover10();
		} else if (panelBean instanceof PBSF2StandaloneInstallCover10) {
			bean = new PBSF2StandaloneInstallFrontDoor10();
		}

		return bean;
	}
}
