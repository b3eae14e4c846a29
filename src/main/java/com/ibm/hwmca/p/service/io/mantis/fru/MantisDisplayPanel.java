/*
 * Steps through the panel beans for servicing a display panel: each method takes the previous
 * step's bean, or null to start a phase, and returns the next new bean, or null when nothing
 * follows. Set service position shows PBMantisRemoveDisplayPanel10 and then the front-cover
 * removal panel, while reset position shows only the front-cover install panel.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDisplayPanel10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDisplayPanel10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDisplayPanel20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class MantisDisplayPanel extends RVBaseFru {

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisRemoveDisplayPanel10();
		} else if (pb instanceof PBMantisRemoveDisplayPanel10) {
			return new PBMantisRemoveFrontCover10();
		}
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if(pb == null){
			return new PBMantisRemoveDisplayPanel20();			
		}
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if(pb == null){
			return new PBMantisInstallDisplayPanel10();
		}else if(pb instanceof PBMantisInstallDisplayPanel10){
			return new PBPowerOn();
			
		}
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisInstallFrontCover10();
		}
		return null;
	}

}
