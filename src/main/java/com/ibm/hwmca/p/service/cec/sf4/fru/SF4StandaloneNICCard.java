/*
 * Yields the panel beans for servicing this NIC card with the system powered off, one method per
 * sequence. A method receives the bean just shown, or null to begin, and returns a new bean for
 * the next step chosen by that bean's type, or null when the type is not in its chain. Set service
 * position is power-off, ESD warning, then cover removal; removal is a single panel; install is
 * the card panel then power-on; reset is the cover install panel.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallNICCard10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveNICCard20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveNICCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4StandaloneNICCard extends DefaultNonConcurrentCecFru {
	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF4StandaloneRemoveNICCardWithPowerOff10();
		} else if (panelBean instanceof PBSF4StandaloneRemoveNICCardWithPowerOff10) {
			bean = new PBESDWarning10();
		} else if (panelBean instanceof PBESDWarning10) {
			bean = new PBSF2StandaloneRemoveCover10();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextRemoveBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF4StandaloneRemoveNICCard20();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF4StandaloneInstallNICCard10();
		} else if (panelBean instanceof PBSF4StandaloneInstallNICCard10) {
			bean = new PBCECPowerOn();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF2StandaloneInstallCover10();
		}

		return bean;
	}
}
