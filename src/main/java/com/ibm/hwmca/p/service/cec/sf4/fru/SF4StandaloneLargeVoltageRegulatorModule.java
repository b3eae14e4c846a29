/*
 * Supplies the ordered panel beans for servicing this module with the system powered off, in four
 * sequences: set service position, remove, install and reset service position. Each method takes
 * the bean of the step just shown, or null to start, picks the next step by that bean's runtime
 * type and returns a new bean, or null when the type has no successor. The remove sequence shows
 * the service processor assembly panel before the module panel, and the install sequence reverses
 * that order before the power-on panel.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallLargeVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveLargeVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveVoltageRegulatorModuleWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4StandaloneLargeVoltageRegulatorModule extends DefaultNonConcurrentCecFru {
	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean panelBean) {
		// Stays null for any bean not matched below, including the cover-removal bean, which ends
		// this sequence.
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF4StandaloneRemoveVoltageRegulatorModuleWithPowerOff10();
		} else if (panelBean instanceof PBSF4StandaloneRemoveVoltageRegulatorModuleWithPowerOff10) {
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
			bean = new PBSF4StandaloneRemoveServiceProcessorAssembly20();
		} else if (panelBean instanceof PBSF4StandaloneRemoveServiceProcessorAssembly20) {
			bean = new PBSF4StandaloneRemoveLargeVoltageRegulatorModule20();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF4StandaloneInstallLargeVoltageRegulatorModule10();
		} else if (panelBean instanceof PBSF4StandaloneInstallLargeVoltageRegulatorModule10) {
			bean = new PBSF4StandaloneInstallServiceProcessorAssembly10();
		} else if (panelBean instanceof PBSF4StandaloneInstallServiceProcessorAssembly10) {
			bean = new PBCECPowerOn();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		// Single-step sequence: only the null start yields the cover install panel, and any bean
		// passed in returns null.
		if (panelBean == null) {
			bean = new PBSF2StandaloneInstallCover10();
		}

		return bean;
	}
}
