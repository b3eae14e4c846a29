/*
 * Supplies the sequence of service panel beans for an air moving device in a standalone Nitro
 * enclosure, one step at a time. Each getNext method takes the bean just shown, or null to start,
 * and returns a new bean for the next step, or null when its chain is done. Besides the
 * set-service-position, remove, install and reset chains, it adds a power redundancy check that
 * runs from the check panel to the selection panel. The result of
 * removalRequiresEnclosurePowerDown picks between the power-off and power-on removal panels, and
 * decides whether install ends with a power-on panel.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallFrontCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerSupplies10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRedundancyCheckAMD10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDevice30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceWithPowerOff10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceWithPowerOn10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveFrontCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSupplies20;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

public class NitroStandaloneAMD extends IOUnitPowerFru {

/**
 * Start with null: the first call builds the check panel, the selection panel follows it, and the
 * selection panel ends the chain.
 */
public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean _pb) {
	if(_pb == null) { //first see the redundancy check

	HashMap hmCheck = new HashMap<>();
	// The check panel gets the FRU's LOCATION property under the key location through its data
	// map, and the value is cast to String as it is stored.
	hmCheck.put("location", (String) getProperty("LOCATION"));

	PBNitroRedundancyCheckAMD10 pbCheck = new PBNitroRedundancyCheckAMD10();

	pbCheck.setDataMap(hmCheck);

	return pbCheck;
	} else if(_pb instanceof PBNitroRedundancyCheckAMD10) {
		//show redundancy selection
		return new PBPowerFruRedundancySelect();
	} else if(_pb instanceof PBPowerFruRedundancySelect) {
		return null;
	} else {
		// Any bean outside this chain is traced under XRVFRUNF with its bean name and ends the
		// chain. The bean is non-null here because null was handled first, so getBeanName can be
		// called.
		Trace.trace("XRVFRUNF","Unexpected type of panel bean passed in: "+_pb.getBeanName());
		return null;
	}
}
public CommonDataBean getNextSetServicePositionBean(CommonDataBean _pb){
	// The power-down test applies only to the first step, and both the power-off and power-on
	// panels lead to the same front cover and front EMC access plate steps.
	if(_pb == null && this.removalRequiresEnclosurePowerDown()){
		return new PBNitroRemoveAirMovingDeviceWithPowerOff10();
	} else if(_pb == null){
		return new PBNitroRemoveAirMovingDeviceWithPowerOn10();
	} else if((_pb instanceof PBNitroRemoveAirMovingDeviceWithPowerOff10) || (_pb instanceof PBNitroRemoveAirMovingDeviceWithPowerOn10)){
		return new PBNitroRemoveFrontCover10();
	} else if(_pb instanceof PBNitroRemoveFrontCover10){
		return new PBNitroRemoveFrontEMCAccessPlate10();
	}
	

	return null;
}


/**
 * Removal takes out the power supplies before the air moving device panel, and install puts them
 * back after it.
 */
public CommonDataBean getNextRemoveBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroRemovePowerSupplies20();
	} else if(_pb instanceof PBNitroRemovePowerSupplies20){
		return new PBNitroRemoveAirMovingDevice30();
	}

	return null;
}


public CommonDataBean getNextInstallBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallAirMovingDevice10();
	} else if(_pb instanceof PBNitroInstallAirMovingDevice10){
		return new PBNitroInstallPowerSupplies10();
	} else if( _pb instanceof PBNitroInstallPowerSupplies10 ){
		// After the power supplies go back in, a power-on panel follows only when removal needed
		// the enclosure powered down. Otherwise the chain ends here, as it does for any
		// unrecognised bean.
		if (this.removalRequiresEnclosurePowerDown()){
			return new PBPowerOn();
		}
	}
return null;
}


public CommonDataBean getNextResetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallFrontEMCAccessPlate10();
	} else if(_pb instanceof PBNitroInstallFrontEMCAccessPlate10){
		return new PBNitroInstallFrontCover10();
	}
	
	return null ;
}

}
