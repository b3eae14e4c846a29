/*
 * Gives the panel beans for servicing a NIC card. Each method maps the previous step's bean, or
 * null at the start of a phase, to a new bean for the next step. It returns null once the chain is
 * done or the input is not one of its steps. Set service position runs four panels, install two,
 * reset position two and remove one.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallNICCard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveNICCard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveNICCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class MantisNICCard extends RVBaseFru {

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisRemoveNICCard10();
		}else if(pb instanceof PBMantisRemoveNICCard10){
			// The caution bean comes from the reliance panel package and is also used by
			// MantisPCICard; its type is what moves this chain on to the rear-cover panel.
			return new PBRelianceCaution10();
		}else if(pb instanceof PBRelianceCaution10){
			return new PBMantisRemoveRearCover10();
		}else if(pb instanceof PBMantisRemoveRearCover10){
			return new PBMantisRemovePCIEMCAccessPlate();
		}
		return null;

	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisRemoveNICCard20();
		}
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisInstallNICCard10();
		} else if ((pb instanceof PBMantisInstallNICCard10)) {
			return new PBPowerOn();
		}
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisInstallPCIEMCAccessPlate();
		} else if (pb instanceof PBMantisInstallPCIEMCAccessPlate) {
			return new PBMantisInstallRearCover10();
		}
		return null;

	}

}
