/*
 * Gives the panel bean sequence for servicing a NIC card in a standalone Nitro enclosure. Each
 * method maps the previous bean, or null to begin, to a new bean for the next step, or to null
 * when its chain is over. Service position shows a caution panel between the NIC card step and
 * taking off the rear cover and rear EMC access plate. Removal is one panel, install ends with
 * power on, and reset refits the plate before the cover.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroCaution10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallNICCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveNICCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveNICCard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroStandaloneNICCard extends RVBaseFru {

public CommonDataBean getNextSetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroRemoveNICCard10();
	}else if( _pb instanceof PBNitroRemoveNICCard10){
		return new PBNitroCaution10();
	}else if( _pb instanceof PBNitroCaution10){
		return new PBNitroRemoveRearCover10();
	}else if( _pb instanceof PBNitroRemoveRearCover10){
		return new PBNitroRemoveRearEMCAccessPlate10();
	}
	return null ;
}


public CommonDataBean getNextRemoveBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroRemoveNICCard20();
	}
	return null ;
}


public CommonDataBean getNextInstallBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallNICCard10();
	} else if(_pb instanceof PBNitroInstallNICCard10){
		// Power on always follows the install panel, with no power-down check made.
		return new PBPowerOn();
	}
return null ;
}


public CommonDataBean getNextResetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallRearEMCAccessPlate10();
	} else if(_pb instanceof PBNitroInstallRearEMCAccessPlate10){
		return new PBNitroInstallRearCover10() ;
	}
	
	return null ;
}

}
