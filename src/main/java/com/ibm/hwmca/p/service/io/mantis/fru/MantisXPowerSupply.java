/*
 * Supplies the panel sequences for replacing a MantisX power supply, plus a redundancy-check
 * sequence that the other enclosure parts here do not define. Each getNext method maps the panel
 * just shown (null to start) to the next one and returns null when the chain ends. Only the
 * starting service-position panel and the closing power-on step depend on
 * removalRequiresEnclosurePowerDown(). The redundancy check builds its first panel from this
 * part's DESC property and the locations looked up from it.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPowerSupply10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

/**
 * Support the Power Supply for the MantisX enclosure.
 */
public class MantisXPowerSupply extends IOUnitPowerFru {

	/**
	 * Both starting panels, power-off or power-on, lead only to rear cover removal. After that the
	 * chain returns null.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null && removalRequiresEnclosurePowerDown()) {
			return new PBMantisXRemovePowerSupplyWithPowerOff10();
		}
		
		if (pb == null) {
			return new PBMantisXRemovePowerSupplyWithPowerOn10();
		}
		if (pb instanceof PBMantisXRemovePowerSupplyWithPowerOff10 ||
			pb instanceof PBMantisXRemovePowerSupplyWithPowerOn10) {
			return new PBMantisRemoveRearCover10();
		}
		
		return (null);
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisRemovePowerSupply20();
		return null;
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisInstallPowerSupply10();

		// Power-on follows the install only when the enclosure had to be powered down.
		if (pb instanceof PBMantisInstallPowerSupply10 &&
		    removalRequiresEnclosurePowerDown()) {
			return new PBPowerOn();
		}
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisInstallRearCover10();
			
		return null;
	}
	
	/**
	 * Chain: the check panel carrying the alternate locations, then the redundancy select panel,
	 * then null.
	 */
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb) {
		if (pb == null) {
			String sDesc = (String) getProperty("DESC");
			// The returned array must have at least three entries, or the indexing below throws
			// ArrayIndexOutOfBoundsException. Entries 0, 1 and 2 become map keys location2,
			// location3 and location4 in that order.
			String[] asAltLocs = findOtherFruLocations(sDesc, 3);
			
			HashMap hmCheck = new HashMap();
			hmCheck.put("location2", asAltLocs[0]);
			hmCheck.put("location3", asAltLocs[1]);
			hmCheck.put("location4", asAltLocs[2]);
			
			PBMantisXRedundancyCheckPowerSupply10 pbCheck = new PBMantisXRedundancyCheckPowerSupply10();
			pbCheck.setDataMap(hmCheck);
			
			return (pbCheck);
		}
		
		if (pb instanceof PBMantisXRedundancyCheckPowerSupply10) {
			return (new PBPowerFruRedundancySelect());
		}
		
		if (pb instanceof PBPowerFruRedundancySelect) {
			return (null);
		}
		
		// pb cannot be null here because the first branch handled null. Any panel type outside
		// this chain is traced and ends it.
		Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: " +
							   pb.getBeanName());
		return (null);
	}
}
