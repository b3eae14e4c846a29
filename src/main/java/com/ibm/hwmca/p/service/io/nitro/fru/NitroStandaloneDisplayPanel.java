/*
 * Gives the panel bean sequence for servicing the display panel in a standalone Nitro enclosure.
 * Each method maps the previous bean, null at the start, to a new bean for the next step, or to
 * null when its chain is done. Service position takes off the front cover after the display panel
 * step, and removal is one panel. Install ends with power on, and reset only refits the front
 * cover.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallDisplayPanel10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallFrontCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveDisplayPanel10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveDisplayPanel20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroStandaloneDisplayPanel extends RVBaseFru {

public CommonDataBean getNextSetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroRemoveDisplayPanel10();
	} else if(_pb instanceof PBNitroRemoveDisplayPanel10){
		return new PBNitroRemoveFrontCover10();
	}
	return null ;
}


public CommonDataBean getNextRemoveBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroRemoveDisplayPanel20();
	}
	return null ;
}


public CommonDataBean getNextInstallBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallDisplayPanel10();
	} else if(_pb instanceof PBNitroInstallDisplayPanel10){
		return new PBPowerOn();
	}
return null ;
}


public CommonDataBean getNextResetServicePositionBean(CommonDataBean _pb){
	if(_pb == null){
		return new PBNitroInstallFrontCover10();
	}
	
	return null ;
}

}
