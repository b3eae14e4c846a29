/*
 * Gives the panel bean sequence for servicing a PCI card in a standalone Nitro enclosure. Each
 * method maps the previous bean, or null to begin, to a new bean for the next step, or to null
 * when its chain is over. The result of removalRequiresEnclosurePowerDown shapes two of the
 * chains: it picks the power-off or power-on first removal panel, and install ends with a power-on
 * panel only when it is true.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroCaution10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPCICard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePCICard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroStandalonePCICard extends RVBaseFru {

public CommonDataBean getNextSetServicePositionBean(CommonDataBean _pb){
	// Only the first step depends on power-down, and both first panels then lead to the same
	// caution, rear cover and rear EMC access plate steps.
	if(_pb == null && this.removalRequiresEnclosurePowerDown()){
		return new PBNitroRemovePCICardWithPowerOff10();
	} else if(_pb == null){
		return new PBNitroRemovePCICardWithPowerOn10();
	} else if( (_pb instanceof PBNitroRemovePCICardWithPowerOff10) || (_pb instanceof PBNitroRemovePCICardWithPowerOn10)){
		return new PBNitroCaution10();
	} else if(_pb instanceof PBNitroCaution10){
		return new PBNitroRemoveRearCover10();
	} else if(_pb instanceof PBNitroRemoveRearCover10){
		return new PBNitroRemoveRearEMCAccessPlate10();
	}
	return null;
}


public CommonDataBean getNextRemoveBean(CommonDataBean _pb){
	
	if(_pb == null){
		return new PBNitroRemovePCICard20();
	}
		
	return null ;
}


public CommonDataBean getNextInstallBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallPCICard10();
	} else if((_pb instanceof PBNitroInstallPCICard10) && (this.removalRequiresEnclosurePowerDown() )){
		return new PBPowerOn();
	}
	return null ;
}


public CommonDataBean getNextResetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallRearEMCAccessPlate10();
	} else if(_pb instanceof PBNitroInstallRearEMCAccessPlate10){
		return new PBNitroInstallRearCover10();
	}
	
	return null;
}

}
