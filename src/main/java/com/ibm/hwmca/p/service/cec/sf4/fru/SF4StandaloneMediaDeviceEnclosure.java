/*
 * Supplies the ordered panel beans for servicing this enclosure with the system powered off,
 * across set-service-position, remove, install and reset-service-position sequences. Each method
 * maps the previous step's bean, or null for the start, to a new bean for the next step by runtime
 * type, and returns null once no branch matches. Set service position ends with the front-cover
 * removal panel, and reset is the matching front-cover install panel alone.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveMediaDeviceEnclosureWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4StandaloneMediaDeviceEnclosure extends DefaultNonConcurrentCecFru {
	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF4StandaloneRemoveMediaDeviceEnclosureWithPowerOff10();
		} else if (panelBean instanceof PBSF4StandaloneRemoveMediaDeviceEnclosureWithPowerOff10) {
			bean = new PBESDWarning10();
		} else if (panelBean instanceof PBESDWarning10) {
			bean = new PBSF2StandaloneRemoveFrontCover10();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextRemoveBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		// Removal is one step: the null start gives the enclosure panel, and any other bean gives
		// null.
		if (panelBean == null) {
			bean = new PBSF2StandaloneRemoveMediaDeviceEnclosure20();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF2StandaloneInstallMediaDeviceEnclosure10();
		} else if (panelBean instanceof PBSF2StandaloneInstallMediaDeviceEnclosure10) {
			bean = new PBCECPowerOn();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF2StandaloneInstallFrontCover10();
		}

		return bean;
	}
}
