/*
 * Sets out the panel sequences for replacing a RAID card in an SF4 rack drawer, extending
 * DefaultNonConcurrentCecFru. Each getNext method maps the previous bean, or null at the start, to
 * a new bean, and returns null when done. No power-down check is made: the power-off panel always
 * opens the set chain, and PBCECPowerOn always closes install.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallRAIDCard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveRAIDCard20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveRAIDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4RackRAIDCard
	extends DefaultNonConcurrentCecFru {

	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		// The set chain is the power-off notice, the ESD warning, then front-cover removal, after
		// which null ends it.
		if (pb == null) {
			return new PBSF4RackRemoveRAIDCardWithPowerOff10();
		} else if (pb instanceof PBSF4RackRemoveRAIDCardWithPowerOff10) {
			return new PBESDWarning10();
		} else if (pb instanceof PBESDWarning10) {
			return new PBSF2RackRemoveFrontCover10();
		}
		
		return null;
	}

	@Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2RackRemoveRAIDCard20();
		}
		
		return null;
	}

	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBSF2RackInstallRAIDCard10();
		} else if (pb instanceof PBSF2RackInstallRAIDCard10) {
			return new PBCECPowerOn();
		}
		
		return null;
	}

	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// Only the front cover was taken off, so the reset chain is this single panel.
		if (pb == null) {
			return new PBSF2RackInstallFrontCover10();
		}
		
		return null;
	}

}
