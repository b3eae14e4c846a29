/*
 * Supplies the ordered service panels for replacing the batteries, with one phase per method. Each
 * method maps the panel bean shown last to the next one, starting from null and ending with null.
 * removalRequiresEnclosurePowerDown() picks the power-off or power-on panel at the start and
 * decides whether installation ends with PBPowerOn. The rear cover comes off in the service
 * position phase and goes back in the reset phase. The power access plate is removed and refitted
 * inside the remove and install phases.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallBatteries10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPowerEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveBatteries40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveBatteriesWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveBatteriesWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class MantisBatteries extends RVBaseFru {

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if(pb == null && removalRequiresEnclosurePowerDown()) {
			return new PBMantisRemoveBatteriesWithPowerOff10();
		}
		else if(pb == null) {
			return new PBMantisRemoveBatteriesWithPowerOn10();
		}
		else if(pb instanceof PBMantisRemoveBatteriesWithPowerOff10 ||
				pb instanceof PBMantisRemoveBatteriesWithPowerOn10) {	
			return new PBMantisRemoveRearCover10();
		}
		else {
			return null;
		}			
	}
	
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisRemovePowerEMCAccessPlate();
		}
		else if(pb instanceof PBMantisRemovePowerEMCAccessPlate) {
			return new PBMantisRemoveBatteries40();
		}
		else {
			return null;
		}		
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisInstallBatteries10();
		}
		else if(pb instanceof PBMantisInstallBatteries10) {
			return new PBMantisInstallPowerEMCAccessPlate();
		}
		else if(pb instanceof PBMantisInstallPowerEMCAccessPlate && removalRequiresEnclosurePowerDown()) {
			return new PBPowerOn();
		}
		else {
			return null;
		}		
	}
	
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if(pb == null ) {
			return new PBMantisInstallRearCover10();
		}
		else {
			return null;
		}			
	}		
}
