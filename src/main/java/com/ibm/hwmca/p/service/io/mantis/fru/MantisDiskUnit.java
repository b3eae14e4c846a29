/*
 * Gives the panel beans, one step at a time, for servicing a disk unit in four phases: set service
 * position, remove, install and reset service position. Each method takes the bean from the
 * previous step, or null to start its phase. It returns a new bean for the next step, or null when
 * the input is not a known step or was the last one. The inherited
 * removalRequiresEnclosurePowerDown() picks the opening removal panel and also decides whether
 * install ends with PBPowerOn.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDiskUnit10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDiskUnitEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnit20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnitEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnitWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnitWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class MantisDiskUnit extends RVBaseFru {

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		// This combined test must come before the plain null test, which would otherwise catch
		// every null and always pick the power-on variant.
		if (pb == null && removalRequiresEnclosurePowerDown()) {
			return new PBMantisRemoveDiskUnitWithPowerOff10();
		}else if(pb == null){
			return new PBMantisRemoveDiskUnitWithPowerOn10();
		}else if(pb instanceof PBMantisRemoveDiskUnitWithPowerOff10 || pb instanceof PBMantisRemoveDiskUnitWithPowerOn10){
			return new PBMantisRemoveFrontCover10();
		}else if(pb instanceof PBMantisRemoveFrontCover10){
			return new PBMantisRemoveDiskUnitEMCAccessPlate();
		}
		return null;
		
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisRemoveDiskUnit20();
		}
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisInstallDiskUnit10();
		} else if ((pb instanceof PBMantisInstallDiskUnit10) && removalRequiresEnclosurePowerDown()) {
			return new PBPowerOn();
		}
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisInstallDiskUnitEMCAccessPlate();
		} else if (pb instanceof PBMantisInstallDiskUnitEMCAccessPlate) {
			return new PBMantisInstallFrontCover10();
		}
		return null;
	}

}
