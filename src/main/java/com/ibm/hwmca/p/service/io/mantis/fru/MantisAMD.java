/*
 * Supplies the ordered service panels for replacing the unit whose panels are named
 * AirMovingDevice, with one phase per method. Each method maps the panel bean shown last to the
 * bean that follows: it starts from null and returns null when the phase has no further step. The
 * redundancy check phase opens the rear cover and access plate and checks another location of the
 * same kind. removalRequiresEnclosurePowerDown() picks the removal panel that opens the service
 * position phase and decides whether installation ends with a power-on panel.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRedundancyCheckAMD10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveAirMovingDevice20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveAirMovingDeviceWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveAirMovingDeviceWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

public class MantisAMD extends IOUnitPowerFru {

	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb) {
		// A null bean starts the phase. The rear cover comes off before the access plate, and the
		// reset phase puts them back in the opposite order.
		if(pb == null) {
			return new PBMantisRemoveRearCover10();
		}
		else if(pb instanceof PBMantisRemoveRearCover10) {
			return new PBMantisRemovePCIEMCAccessPlate();
		}
		else if(pb instanceof PBMantisRemovePCIEMCAccessPlate) {
			// Point the redundancy check at another location holding the same kind of FRU
			String sDesc = (String)getProperty("DESC");
			// Asks for one other location holding a FRU with the same DESC property, and hands
			// only the first array entry to the check panel under the key "location".
			String[] asAltLocs = findOtherFruLocations(sDesc, 1);	
			HashMap hmCheck = new HashMap();
			hmCheck.put("location", asAltLocs[0]);
			PBMantisRedundancyCheckAMD10 pbCheck = new PBMantisRedundancyCheckAMD10();
			pbCheck.setDataMap(hmCheck);
			return pbCheck;
		}
		else if(pb instanceof PBMantisRedundancyCheckAMD10) {
			return new PBPowerFruRedundancySelect();
		}
		else if(pb instanceof PBPowerFruRedundancySelect) {
			return null;
		}
		else {
			// pb cannot be null here because the first branch handles null, so getBeanName() runs
			// only for a bean type outside this chain. That chain then ends with null.
			Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: " + pb.getBeanName());
			return null;
		}					
	}
	
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		// Only the first panel varies: a power-down removal gets the power-off panel and any other
		// removal gets the power-on one. Any later bean ends this one-step phase.
		if(pb == null && removalRequiresEnclosurePowerDown()) {
			return new PBMantisRemoveAirMovingDeviceWithPowerOff10();
		}
		else if(pb == null) {
			return new PBMantisRemoveAirMovingDeviceWithPowerOn10();
		}
		else {
			return null;
		}			
	}
	 
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisRemoveAirMovingDevice20();
		}
		else {
			return null;
		}		
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisInstallAirMovingDevice10();
		}
		else if(pb instanceof PBMantisInstallAirMovingDevice10 && removalRequiresEnclosurePowerDown()) {
			return new PBPowerOn();
		}
		else {
			return null;
		}		
	}
	
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if(pb == null ) {
			return new PBMantisInstallPCIEMCAccessPlate();
		}
		else if(pb instanceof PBMantisInstallPCIEMCAccessPlate ) {
			return new PBMantisInstallRearCover10();
		}
		else {
			return null;
		}			
	}		
}
