/*
 * Sets out the panel sequences for replacing SCSI media in an SF4 rack drawer, extending
 * DefaultNonConcurrentCecFru. Each getNext method maps the previous bean, or null at the start, to
 * a new bean, and null ends the chain. The set chain always opens with the power-off panel, then
 * the ESD warning and front-cover removal. The install chain always ends with PBCECPowerOn,
 * because no power-down check is made.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSCSIMedia10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSCSIMedia20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveSCSIMediaWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4RackSCSIMedia
	extends DefaultNonConcurrentCecFru {

	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF4RackRemoveSCSIMediaWithPowerOff10();
		} else if (pb instanceof PBSF4RackRemoveSCSIMediaWithPowerOff10) {
			return new PBESDWarning10();
		} else if (pb instanceof PBESDWarning10) {
			return new PBSF2RackRemoveFrontCover10();
		}
		
		return null;
	}

	@Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		// The media device enclosure panel comes before the SCSI media panel. Install runs in the
		// opposite order, media first and then the enclosure.
		if (pb == null) {
			return new PBSF2RackRemoveMediaDeviceEnclosure20();
		} else if (pb instanceof PBSF2RackRemoveMediaDeviceEnclosure20) {
			return new PBSF2RackRemoveSCSIMedia20();
		}
		
		return null;
	}

	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2RackInstallSCSIMedia10();
		} else if (pb instanceof PBSF2RackInstallSCSIMedia10) {
			return new PBSF2RackInstallMediaDeviceEnclosure10();
		} else if (pb instanceof PBSF2RackInstallMediaDeviceEnclosure10) {
			return new PBCECPowerOn();
		}
		
		return null;
	}

	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// Reset only reinstalls the front cover, mirroring the single cover removal in the set
		// chain.
		if (pb == null) {
			return new PBSF2RackInstallFrontCover10();
		}
		
		return null;
	}

}
