/*
 * Gives the panel beans for servicing a PCI card, one step per call. Each method takes the bean
 * from the previous step, or null to start a phase, and returns a new bean for the next step, or
 * null when the chain ends or the input is unknown. The inherited
 * removalRequiresEnclosurePowerDown() picks which of the two opening removal panels is shown and
 * whether PBPowerOn follows install.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCICard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCICard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class MantisPCICard extends RVBaseFru {
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb){
		// This combined test must precede the plain null test, or a null would always select the
		// power-on variant.
		if(pb == null && removalRequiresEnclosurePowerDown()){
			return new PBMantisRemovePCICardWithPowerOff10();
		}else if(pb == null){
			return new PBMantisRemovePCICardWithPowerOn10();
		}else if(pb instanceof PBMantisRemovePCICardWithPowerOff10 ||
				pb instanceof PBMantisRemovePCICardWithPowerOn10){
			// Both opening variants converge here, so the rest of the chain is caution, rear
			// cover, then PBMantisRemovePCIEMCAccessPlate.
			return new PBRelianceCaution10();
		}else if(pb instanceof PBRelianceCaution10){
			return new PBMantisRemoveRearCover10();
		}else if(pb instanceof PBMantisRemoveRearCover10){
			return new PBMantisRemovePCIEMCAccessPlate();
		}
				
		return null;
	}
	public CommonDataBean getNextRemoveBean(CommonDataBean pb){
		if(pb == null){
			return new PBMantisRemovePCICard20();
		}
		return null;
	}
	public CommonDataBean getNextInstallBean(CommonDataBean pb){
		if(pb == null){
			return new PBMantisInstallPCICard10();			
		}else if(pb instanceof PBMantisInstallPCICard10  && removalRequiresEnclosurePowerDown()){
			return new PBPowerOn();
		}
		return null;
	}
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb){
		if(pb == null){
			return new PBMantisInstallPCIEMCAccessPlate();
		}else if(pb instanceof PBMantisInstallPCIEMCAccessPlate){
			return new PBMantisInstallRearCover10();
		}
		
		return null;
	}
}
