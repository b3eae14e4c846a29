/*
 * Supplies the ordered panels for servicing the media device enclosure as four short chains, one
 * for each service phase. Each method takes the panel just finished, or null to start, and returns
 * a new instance of the next panel, or null once that phase is done.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMediaDeviceEnclosureWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneMediaDeviceEnclosure extends DefaultNonConcurrentCecFru {

	public SF2StandaloneMediaDeviceEnclosure() {
		super();
	}

	/**
	 * Set service position shows the power-off removal notice, then the ESD warning, then front
	 * cover removal; any other panel ends the phase.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneRemoveMediaDeviceEnclosureWithPowerOff10();
		} else if (pb instanceof PBSF2StandaloneRemoveMediaDeviceEnclosureWithPowerOff10) {
			return new PBESDWarning10();
		} else if (pb instanceof PBESDWarning10) {
			return new PBSF2StandaloneRemoveFrontCover10();
		}
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneRemoveMediaDeviceEnclosure20();
		}
		return null;
	}

	/**
	 * Install offers CEC power-on right after the enclosure install panel, and any later panel
	 * ends the phase.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneInstallMediaDeviceEnclosure10();
		} else if (pb instanceof PBSF2StandaloneInstallMediaDeviceEnclosure10) {
			return new PBCECPowerOn();
		}
		return null;
	}

	/**
	 * Reset service position is a single panel that puts the front cover back.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2StandaloneInstallFrontCover10();
		}
		return null;
	}
}
