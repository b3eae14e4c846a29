package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCIAdapter10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCIAdapter20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCIAdapter30;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCIAdapter10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCIAdapter20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCIAdapter30;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Handles removal and installation of the PCI adapter.
 *
 */

public class SundanceD10PCIAdapter extends RVBaseFru {	

	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			// The only panel of this phase. It is the first of the three PCI adapter removal
			// panels.
			return new PBSundanceD10RemovePCIAdapter10();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * RemovePCIAdapter10 belongs to the set service position phase, so removal starts at 20.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemovePCIAdapter20();
		} else if (beanPrevious instanceof PBSundanceD10RemovePCIAdapter20) {
			return new PBSundanceD10RemovePCIAdapter30();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10InstallPCIAdapter10();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCIAdapter10) {
			return new PBSundanceD10InstallPCIAdapter20();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCIAdapter20) {
			return new PBSundanceD10InstallPCIAdapter30();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCIAdapter30) {
			//If removal required powering the enclosure down, power it
			//back on.
			if (this.removalRequiresEnclosurePowerDown()) {
				// After InstallPCIAdapter30, power-on is offered only if removal needed the
				// enclosure powered down.
				return new PBPowerOn();
			}
		} 
		
		// Reached after PBPowerOn, or after InstallPCIAdapter30 when no power-down was needed, or
		// for any bean not listed.
		return null;

	}

	/**
	 * Both branches return null, so this phase has no panels.
	 */
	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return null; //For this procedure, there are no panels in this phase.
		} else  {
			return null; //After the last part of this procedure, we are done.
		}
	}

}
