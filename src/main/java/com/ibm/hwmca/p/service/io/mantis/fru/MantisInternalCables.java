/*
 * Gives the panels for internal cables on top of PINonConcurrentCable. Only set service position
 * and install return a bean, and only for the null that opens the phase, so each chain is one step
 * long. Remove and reset position always return null.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PINonConcurrentCable;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallInternalCables10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveInternalCables10;

public class MantisInternalCables extends PINonConcurrentCable {
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb){
		if (pb == null){
			PBMantisRemoveInternalCables10 pbRmv10 = new PBMantisRemoveInternalCables10();
			// The removal bean goes through the inherited setCableLocation before it is returned.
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
			PBMantisInstallInternalCables10 pbInst10 = new PBMantisInstallInternalCables10();
			setCableLocation(pbInst10);
			return pbInst10;
		}
		return null;

	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb){
		return null;
	}

}
