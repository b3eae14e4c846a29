/*
 * Gives the panel bean sequence for servicing the air moving device controller card in a
 * standalone Nitro enclosure. Each method takes the previous bean, or null to begin, and returns a
 * new bean for the next step, or null once its chain is finished. Service position runs through
 * the controller card, rear cover and rear EMC access plate panels. Install is the card panel
 * followed by power on. Reset puts back the rear EMC access plate and then the rear cover, the
 * reverse of how they came off.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallAirMovingDeviceControllerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceControllerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceControllerCard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroStandaloneAMDControllerCard extends RVBaseFru {

public CommonDataBean getNextSetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroRemoveAirMovingDeviceControllerCard10();
	}else if(_pb instanceof PBNitroRemoveAirMovingDeviceControllerCard10 ){
		return new PBNitroRemoveRearCover10();
	}else if(_pb instanceof PBNitroRemoveRearCover10 ){
		return new PBNitroRemoveRearEMCAccessPlate10() ;
	}
	return null ;
}

public CommonDataBean getNextRemoveBean(CommonDataBean _pb){
	if(_pb == null){
		// Removal is a single step, and any non-null bean ends it.
		return new PBNitroRemoveAirMovingDeviceControllerCard20();
	}
	return null ;
}

public CommonDataBean getNextInstallBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallAirMovingDeviceControllerCard10();
	} else if(_pb instanceof PBNitroInstallAirMovingDeviceControllerCard10){
		return new PBPowerOn();
	}

	return null;
}

public CommonDataBean getNextResetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallRearEMCAccessPlate10();
	} else if(_pb instanceof PBNitroInstallRearEMCAccessPlate10){
		return new PBNitroInstallRearCover10();
	}
	
	return null ;
}

}
