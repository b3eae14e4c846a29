package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPowerSupply10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

/**
 * 
 * This class provides the power supply repair methods required for repairing
 * power supplies on Mantis systems.
 * 
 */
public class MantisPowerSupply extends IOUnitPowerFru {
	
	public MantisPowerSupply() { };
	
	
	/**
	 * This method is used to set a power supply to the service position on
	 * Mantis systems.
	 * 
	 * @param pb
	 *            Previous panel bean
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		// "remove power supply with power off"
		if (pb == null && this.removalRequiresEnclosurePowerDown()){
				// The first panel depends on removalRequiresEnclosurePowerDown(). This powered-off
				// test must stay ahead of the plain null test, which would otherwise catch every
				// first call.
				return new PBMantisRemovePowerSupplyWithPowerOff10();
				
				// "remove power supply with power on"
				} else if (pb == null){
					return new PBMantisRemovePowerSupplyWithPowerOn10();
				// "remove rear cover"
				} else if (pb instanceof PBMantisRemovePowerSupplyWithPowerOff10 || pb instanceof PBMantisRemovePowerSupplyWithPowerOn10){
			// Both first panels lead to the same rear cover step, after which the sequence ends.
			return new PBMantisRemoveRearCover10();
		} else {
			return null;
		}
	}

	/**
	 * This method is used to replace a power supply on Mantis systems.
	 *
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		// "Remove the faulty power supply."
		if (pb == null) {
			return new PBMantisRemovePowerSupply20();
		} else {
			return null;
		}
	}

	/**
	 * This method is used to install a new power supply for repairing on
	 * Mantis systems.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		// "Install the new power supply."
		if (pb == null) {
			return new PBMantisInstallPowerSupply10();
		} else 
		if (pb instanceof PBMantisInstallPowerSupply10 && this.removalRequiresEnclosurePowerDown()) {
			// Power-on is offered only when removal needed the enclosure powered down. Otherwise
			// the procedure ends after the new supply is fitted.
			return new PBPowerOn();
		} else {
			return null;
		}
	}

	/**
	 * For Mantis systems, instruct the user to install the rear access cover.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for next step in the procedure
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// "Install the rear cover."
		if (pb == null) {
			return new PBMantisInstallRearCover10();
		} else {
			return null;
		}
	}
	
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb) {
		// If first step ...
		if (pb == null) {
			// Identify the alternate FRU locations for this FRU
			String sDesc = (String)this.getProperty("DESC");
			// Asks for two other locations of the same FRU description. The code below indexes [0]
			// and [1], so the result must have at least two entries.
			String[] asAltLocs = this.findOtherFruLocations(sDesc, 2);

			// Pass the locations on to the panel
			HashMap hmCheck = new HashMap();
			// The check panel receives the alternate locations under the keys location2 and
			// location3.
			hmCheck.put("location2", asAltLocs[0]);
			hmCheck.put("location3", asAltLocs[1]);
			PBMantisRedundancyCheckPowerSupply10 pbCheck = new PBMantisRedundancyCheckPowerSupply10();
			pbCheck.setDataMap(hmCheck);
			return pbCheck;
		}
		else if (pb instanceof PBMantisRedundancyCheckPowerSupply10)
			return new PBPowerFruRedundancySelect();
		else if (pb instanceof PBPowerFruRedundancySelect)
			return null;
		else {
			// pb is non-null here, so this is reached only for a panel that does not belong to
			// this check. The procedure ends after tracing.
			Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: "+pb.getBeanName());
			return null;
		}
	}
}
