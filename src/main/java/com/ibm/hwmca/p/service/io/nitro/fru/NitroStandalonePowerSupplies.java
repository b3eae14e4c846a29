/*
 * Builds the panel-bean sequences a service action steps through for this power supply: a
 * redundancy check, setting the service position, removal, installation and resetting the service
 * position. Each getNext method takes the bean just shown and returns the next one. A null
 * argument starts a sequence and a null return ends it. The inherited
 * removalRequiresEnclosurePowerDown decides two things: which notice opens the service-position
 * sequence, and whether installation ends with a power-on panel.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallFrontCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerSupplies10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDevice30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveFrontCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSupplies20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSuppliesWithPowerOff10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSuppliesWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

public class NitroStandalonePowerSupplies extends IOUnitPowerFru
{
	/**
	 * Two-step chain: a check panel aimed at another power supply, then a redundancy selection
	 * panel.
	 */
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb)
	{
		if (pb == null) {
			String sDesc = (String)getProperty("DESC");
			// Asks for one other location of a FRU with the same DESC property. Index 0 is read
			// without a length check, so at least one location must come back.
			String[] asAltLocs = findOtherFruLocations(sDesc, 1);
			HashMap hmCheck = new HashMap();
			// The location reaches the check panel through its data map, under the key "location".
			hmCheck.put("location", asAltLocs[0]);
			PBNitroRedundancyCheckPowerSupply10 pbCheck = new PBNitroRedundancyCheckPowerSupply10();
			pbCheck.setDataMap(hmCheck);
			return pbCheck;
		}
		if (pb instanceof PBNitroRedundancyCheckPowerSupply10) {
			return new PBPowerFruRedundancySelect();
		}
		if (pb instanceof PBPowerFruRedundancySelect) {
			return null;
		}
		// Any other bean type is traced and the chain ends, the same as after the selection panel.
		Trace.trace("XRVFRUNF", new StringBuffer().append("Unexpected type of panel bean passed in: ").append(pb.getBeanName()).toString());
		return null;
	}

	/**
	 * Opens with the power-off or power-on removal notice, then the front cover, then the front
	 * EMC access plate.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		if ((pb == null) && (removalRequiresEnclosurePowerDown())) {
			return new PBNitroRemovePowerSuppliesWithPowerOff10();
		}
		if (pb == null) {
			return new PBNitroRemovePowerSuppliesWithPowerOn10();
		}
		if ((pb instanceof PBNitroRemovePowerSuppliesWithPowerOff10) || (pb instanceof PBNitroRemovePowerSuppliesWithPowerOn10)) {
			return new PBNitroRemoveFrontCover10();
		}
		if (pb instanceof PBNitroRemoveFrontCover10) {
			return new PBNitroRemoveFrontEMCAccessPlate10();
		}
		return null;
	}

	/**
	 * Removal shows the power supplies panel and then the air moving device panel.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		if (pb == null) {
			return new PBNitroRemovePowerSupplies20();
		}
		if (pb instanceof PBNitroRemovePowerSupplies20) {
			return new PBNitroRemoveAirMovingDevice30();
		}
		return null;
	}

	/**
	 * Installation reverses the removal order: air moving device first, then power supplies.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		if (pb == null) {
			return new PBNitroInstallAirMovingDevice10();
		}
		if (pb instanceof PBNitroInstallAirMovingDevice10) {
			return new PBNitroInstallPowerSupplies10();
		}
		// PBPowerOn follows only when removal needed the enclosure powered down; otherwise the
		// sequence ends after the power supplies.
		if ((pb instanceof PBNitroInstallPowerSupplies10) && (removalRequiresEnclosurePowerDown())) {
			return new PBPowerOn();
		}
		return null;
	}

	/**
	 * Reverses the service-position order: the EMC access plate goes back first, then the front
	 * cover.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
		if (pb == null) {
			return new PBNitroInstallFrontEMCAccessPlate10();
		}
		if (pb instanceof PBNitroInstallFrontEMCAccessPlate10) {
			return new PBNitroInstallFrontCover10();
		}
		return null;
	}
}
