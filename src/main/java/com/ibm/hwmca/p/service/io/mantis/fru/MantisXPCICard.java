/*
 * Supplies the panel sequences for servicing a MantisX PCI card. Each of the four getNext methods
 * takes the panel just shown, or null to start, and returns the next panel, or null once its chain
 * has no more steps. Set-service-position and install branch on
 * removalRequiresEnclosurePowerDown(), which is asked on each call and not stored.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCICard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCICard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Support the PCI card for the MantisX enclosure.
 */
public class MantisXPCICard extends RVBaseFru {

	/**
	 * Chain: a power-off or power-on removal panel, then caution, rear cover removal, then PCI EMC
	 * access plate removal. Only the first step depends on the power check, and both starting
	 * panels lead to the same caution panel.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null && removalRequiresEnclosurePowerDown()) {
			return new PBMantisXRemovePCICardWithPowerOff10();
		}
		
		if (pb == null) {
			return new PBMantisXRemovePCICardWithPowerOn10();
		}
		if (pb instanceof PBMantisXRemovePCICardWithPowerOff10 ||
			pb instanceof PBMantisXRemovePCICardWithPowerOn10) {
			return new PBRelianceCaution10();
		}
		if (pb instanceof PBRelianceCaution10) {
			return new PBMantisRemoveRearCover10();
		}
		// After the access plate panel nothing matches, so the chain ends with null.
		if (pb instanceof PBMantisRemoveRearCover10) {
			return new PBMantisRemovePCIEMCAccessPlate();
		}
		
		return (null);
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisRemovePCICard20();
		return null;
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisInstallPCICard10();
		// The power-on panel follows the card install only when removal needed the enclosure
		// powered down. Otherwise the install chain ends after its single panel.
		if (pb instanceof PBMantisInstallPCICard10 &&
			removalRequiresEnclosurePowerDown()) {
			return new PBPowerOn();
		}
		return null;
	}

	/**
	 * Undoes the set-service-position steps in reverse: the PCI EMC access plate, removed last,
	 * goes back first, then the rear cover.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisInstallPCIEMCAccessPlate();
			
		if (pb instanceof PBMantisInstallPCIEMCAccessPlate) {
			return new PBMantisInstallRearCover10();
		}
		
		return null;
	}
}
