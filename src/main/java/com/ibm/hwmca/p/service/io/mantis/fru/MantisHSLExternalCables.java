/*
 * Gives the panels for HSL external cables on top of PIConcurrentCable. Only set service position
 * and install return a bean, and only for the null that starts the phase, so each chain has one
 * step. Remove and reset position return null whatever they are given.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PIConcurrentCable;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallHSLExternalCables10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveHSLExternalCables10;

public class MantisHSLExternalCables extends PIConcurrentCable {
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb){
		if (pb == null){
			PBMantisRemoveHSLExternalCables10 pbRmv10 = new PBMantisRemoveHSLExternalCables10();
			setCableLocation(pbRmv10);
			return pbRmv10;
		}
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb){
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb){
		if (pb == null){
			PBMantisInstallHSLExternalCables10 pbInst10 = new PBMantisInstallHSLExternalCables10();
			// The install bean goes through the inherited setCableLocation before it is returned.
			setCableLocation(pbInst10);
			return pbInst10;
		}
		
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb){
		return null;
	}
}
