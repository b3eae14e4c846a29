/*
 * Drives the panel sequence for replacing a memory DIMM, which sits behind several other parts
 * that must come out first and go back afterwards. Each method maps the panel just finished, or
 * null at the start, to a fresh instance of the next one, and returns null to end the phase.
 * Remove and install both ask the SCSI media device question. In removal, its second choice skips
 * the front cover and fan tray 20 steps. In install, its second choice ends the phase at once.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMemoryDIMM10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMemoryDIMMWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePowerSupply20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * SF2StandaloneMemoryDIMM.java
 * 
 * Provides the flow of panels unique to removing, installing and set service-position for Memory DIMM.
 *
 */
public class SF2StandaloneMemoryDIMM extends DefaultNonConcurrentCecFru {

	public SF2StandaloneMemoryDIMM() {
		super();
	}

	/**
	 * Set service position covers the power-off notice, the ESD warning and cover removal; any
	 * panel outside this chain returns null.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneRemoveMemoryDIMMWithPowerOff10();
		} else if (pb instanceof PBSF2StandaloneRemoveMemoryDIMMWithPowerOff10) {
			return new PBESDWarning10();
		} else if (pb instanceof PBESDWarning10) {
			return new PBSF2StandaloneRemoveCover10();
		}

		return null;
	}

	/**
	 * Removal order is the media check, then the front cover and fan tray 20 when needed, then fan
	 * tray 30, the power supply and the service processor assembly, and finally the DIMM itself.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSCSIMediaDeviceCheck();
		} else if (pb instanceof PBSCSIMediaDeviceCheck) {
			// The radio choice on the check panel decides whether the front cover and fan tray 20
			// come out. If neither choice reports selected, control falls to the final return null
			// and removal stops.
			if (((PBSCSIMediaDeviceCheck) pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveFrontCover10();
			}

			if (((PBSCSIMediaDeviceCheck) pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveFanTray30();
			}
		} else {
			if (pb instanceof PBSF2StandaloneRemoveFrontCover10) {
				return new PBSF2StandaloneRemoveFanTray20();
			}

			if (pb instanceof PBSF2StandaloneRemoveFanTray20) {
				return new PBSF2StandaloneRemoveFanTray30();
			}

			// Both branches of the media check meet here, because the second choice jumps straight
			// to fan tray 30.
			if (pb instanceof PBSF2StandaloneRemoveFanTray30) {
				return new PBSF2StandaloneRemovePowerSupply20();
			}

			if (pb instanceof PBSF2StandaloneRemovePowerSupply20) {
				return new PBSF2StandaloneRemoveServiceProcessorAssembly20();
			}

			if (pb instanceof PBSF2StandaloneRemoveServiceProcessorAssembly20) {
				return new PBSF2StandaloneRemoveMemoryDIMM20();
			}
		}

		return null;
	}

	/**
	 * Install reverses removal: the DIMM, the service processor assembly, the power supply and fan
	 * tray 10, then the media check again.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneInstallMemoryDIMM10();
		} else if (pb instanceof PBSF2StandaloneInstallMemoryDIMM10) {
			return new PBSF2StandaloneInstallServiceProcessorAssembly20();
		} else if (pb instanceof PBSF2StandaloneInstallServiceProcessorAssembly20) {
			return new PBSF2StandaloneInstallPowerSupply10();
		} else if (pb instanceof PBSF2StandaloneInstallPowerSupply10) {
			return new PBSF2StandaloneInstallFanTray10();
		} else if (pb instanceof PBSF2StandaloneInstallFanTray10) {
			return new PBSCSIMediaDeviceCheck();
		} else if (pb instanceof PBSCSIMediaDeviceCheck) {
			if (((PBSCSIMediaDeviceCheck) pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneInstallFanTray20();
			}

			// With the second choice the phase ends here, so no front cover or power-on panel
			// follows.
			if (((PBSCSIMediaDeviceCheck) pb).isSecondRadioButtonSelected()) {
				return null;
			}

		} else {
			if (pb instanceof PBSF2StandaloneInstallFanTray20) {
				return new PBSF2StandaloneInstallFrontCover10();
			}

			// The front cover panel leads to CEC power-on, which therefore closes only the
			// first-choice path.
			if (pb instanceof PBSF2StandaloneInstallFrontCover10 || pb instanceof PBSCSIMediaDeviceCheck) {
				return new PBCECPowerOn();
			}
		}

		return null;
	}

	/**
	 * Reset service position is one panel that reinstalls the cover.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneInstallCover10();
		}

		return null;
	}

}
