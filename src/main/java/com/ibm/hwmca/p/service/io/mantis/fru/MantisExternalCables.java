/*
 * Gives the panels for external cables on top of PIConcurrentCable. Only set service position and
 * install return a bean, and only for the null that starts the phase, so each is a one-step chain.
 * Remove and reset position return null for any input.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PIConcurrentCable;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallExternalCables10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveExternalCables10;

public class MantisExternalCables extends PIConcurrentCable {

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb){
		if (pb == null){
			PBMantisRemoveExternalCables10 pbRmv10 = new PBMantisRemoveExternalCables10();
			// The new bean goes through the inherited setCableLocation before it is returned.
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
			PBMantisInstallExternalCables10 pbInst10 = new PBMantisInstallExternalCables10();
			setCableLocation(pbInst10);
			return pbInst10;
		}
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb){
		return null;
	}
}
