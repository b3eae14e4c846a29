/*
 * Returns, one at a time, the panel beans for the four service sequences of this DIMM part: set
 * service position, remove, install and reset service position. Every method is a chain keyed on
 * the runtime type of the bean it receives, with null meaning the sequence is starting and a null
 * result meaning no further step. Set service position runs power-off, ESD warning and cover
 * removal; removal takes out the service processor assembly before the DIMM; install puts the DIMM
 * back first, then the assembly, then shows power-on.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallMemoryDIMM10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveMemoryDIMMWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4StandaloneMemoryDIMM extends DefaultNonConcurrentCecFru {
	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF4StandaloneRemoveMemoryDIMMWithPowerOff10();
		} else if (panelBean instanceof PBSF4StandaloneRemoveMemoryDIMMWithPowerOff10) {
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
			// The assembly panel precedes the DIMM removal panel, so passing it back yields the
			// DIMM panel, and passing the DIMM panel back yields null.
			bean = new PBSF4StandaloneRemoveServiceProcessorAssembly20();
		} else if (panelBean instanceof PBSF4StandaloneRemoveServiceProcessorAssembly20) {
			bean = new PBSF4StandaloneRemoveMemoryDIMM20();
		}

		return bean;
	}

	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean panelBean) {
		CommonDataBean bean = null;

		if (panelBean == null) {
			bean = new PBSF4StandaloneInstallMemoryDIMM10();
		} else if (panelBean instanceof PBSF4StandaloneInstallMemoryDIMM10) {
			bean = new PBSF4StandaloneInstallServiceProcessorAssembly10();
		} else if (panelBean instanceof PBSF4StandaloneInstallServiceProcessorAssembly10) {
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
