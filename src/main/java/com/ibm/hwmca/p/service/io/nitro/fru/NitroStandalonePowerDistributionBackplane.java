/*
 * Gives the panel bean sequences for servicing the power distribution backplane in a standalone
 * Nitro enclosure. Each method maps the previous bean, or null to begin, to a new bean for the
 * next step, or to null when its chain is over. Reaching the backplane takes a long service
 * position chain: the rear cover and rear EMC access plate, the controller card, the front cover
 * and front EMC access plate, then the top cover and top wrap. Removal and install each take the
 * power supplies out or put them back between two backplane panels, and install ends with power
 * on. Reset refits the parts in the reverse of their removal order.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallAirMovingDeviceControllerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallFrontCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerDistributionBackplane10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerDistributionBackplane20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerSupplies10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallTopCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallTopWrap10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceControllerCard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveFrontCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerDistributionBackplane10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerDistributionBackplane20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerDistributionBackplane30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSupplies20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTopCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTopWrap10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroStandalonePowerDistributionBackplane extends RVBaseFru {

/**
 * Each branch matches the bean just shown and returns the next step, so the branch order is the
 * order the panels appear. The order runs from the backplane panel through the rear cover, rear
 * plate, controller card, front cover, front plate and top cover to the top wrap. The top wrap
 * bean, like any other unmatched bean, ends the chain.
 */
public CommonDataBean getNextSetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroRemovePowerDistributionBackplane10();
	} else if(_pb instanceof PBNitroRemovePowerDistributionBackplane10 ){
		return new PBNitroRemoveRearCover10();
	} else if(_pb instanceof PBNitroRemoveRearCover10 ){
		return new PBNitroRemoveRearEMCAccessPlate10() ;
	} else if(_pb instanceof PBNitroRemoveRearEMCAccessPlate10 ){
		return new PBNitroRemoveAirMovingDeviceControllerCard20();
	} else if(_pb instanceof PBNitroRemoveAirMovingDeviceControllerCard20 ){
		return new PBNitroRemoveFrontCover10();
	} else if(_pb instanceof PBNitroRemoveFrontCover10 ){
		return new PBNitroRemoveFrontEMCAccessPlate10() ;
	} else if(_pb instanceof PBNitroRemoveFrontEMCAccessPlate10 ){
		return new PBNitroRemoveTopCover10();
	} else if(_pb instanceof PBNitroRemoveTopCover10 ){
		return new PBNitroRemoveTopWrap10() ;
	}
	return null ;
}


/**
 * The power supplies come out between the two later backplane removal panels, and install reverses
 * this by refitting them between its two backplane panels.
 */
public CommonDataBean getNextRemoveBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroRemovePowerDistributionBackplane20();
	} else if(_pb instanceof PBNitroRemovePowerDistributionBackplane20 ){
		return new PBNitroRemovePowerSupplies20();
	} else if(_pb instanceof PBNitroRemovePowerSupplies20 ){
		return new PBNitroRemovePowerDistributionBackplane30() ;
	}
	
	return null ;
}


public CommonDataBean getNextInstallBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallPowerDistributionBackplane10();
	} else if(_pb instanceof PBNitroInstallPowerDistributionBackplane10 ){
		return new PBNitroInstallPowerSupplies10();
	} else if(_pb instanceof PBNitroInstallPowerSupplies10 ){
		return new PBNitroInstallPowerDistributionBackplane20() ;
	} else if(_pb instanceof PBNitroInstallPowerDistributionBackplane20 ){
		return new PBPowerOn() ;
	} 
	return null ;
}


/**
 * Reset starts from the top wrap, the last part taken off, and ends with the rear cover, the
 * first. The controller card goes back between the front cover and the rear EMC access plate,
 * mirroring where it came out during removal.
 */
public CommonDataBean getNextResetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallTopWrap10();
	} else if(_pb instanceof PBNitroInstallTopWrap10 ){
		return new PBNitroInstallTopCover10();
	} else if(_pb instanceof PBNitroInstallTopCover10 ){
		return new PBNitroInstallFrontEMCAccessPlate10() ;
	} else if(_pb instanceof PBNitroInstallFrontEMCAccessPlate10 ){
		return new PBNitroInstallFrontCover10();
	} else if(_pb instanceof PBNitroInstallFrontCover10 ){
		return new PBNitroInstallAirMovingDeviceControllerCard10();
	} else if(_pb instanceof PBNitroInstallAirMovingDeviceControllerCard10 ){
		return new PBNitroInstallRearEMCAccessPlate10() ;
	} else if(_pb instanceof PBNitroInstallRearEMCAccessPlate10 ){
		return new PBNitroInstallRearCover10();
	}
	return null ;
}

}
