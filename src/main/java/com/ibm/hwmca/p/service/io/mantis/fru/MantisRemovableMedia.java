package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRemovableMedia10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRemovableMediaWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRemovableMediaWithPowerOn20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRemovableMediaWithPowerOn30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRemovableMediaWithPowerOn40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMedia20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMediaWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMediaWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMediaWithPowerOn20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMediaWithPowerOn30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMediaWithPowerOn40;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * This class provides the methods for repairing removable media drives on RV
 * systems.
 * 
 */
public class MantisRemovableMedia extends RVBaseFru {
	
	/**
	 * This is the constructor.
	 */
	public MantisRemovableMedia() {
	}
	
	/**
	 * This method defines the procedure for setting a removable media device 
	 * to a service position for repair on RV platforms.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		// "Power off the enclosure"
		if (pb == null && this.removalRequiresEnclosurePowerDown()){
			// The power-down test must come before the bare null test so the powered-off path gets
			// its own first panel. The same test picks the path in the remove and install chains.
			return new PBMantisRemoveRemovableMediaWithPowerOff10();
			
		// "Remove the removable media device with power on"
		} else if (pb == null){
			return new PBMantisRemoveRemovableMediaWithPowerOn10();
		// "Remove the front cover"
		} else if (pb instanceof PBMantisRemoveRemovableMediaWithPowerOff10 || pb instanceof PBMantisRemoveRemovableMediaWithPowerOn10){
			// Both paths share the front cover step.
			return new PBMantisRemoveFrontCover10();
		} else {
			return null;
		}
	}

	/**
	 * This method defines the procedure for replacing a removable media device 
	 * on RV platforms.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		// "Remove the removable media device with power off"
		if (pb == null && this.removalRequiresEnclosurePowerDown()){
			// The powered-off removal is a single panel; nothing matches
			// PBMantisRemoveRemovableMedia20 below, so the next call ends the procedure. The
			// powered-on removal takes three panels (20, 30, 40).
			return new PBMantisRemoveRemovableMedia20();
			
		// "Remove the removable media device with power on"
		} else if (pb == null){
			return new PBMantisRemoveRemovableMediaWithPowerOn20();
		// "Remove the faulty removable media drive"
		} else if (pb instanceof PBMantisRemoveRemovableMediaWithPowerOn20){
			return new PBMantisRemoveRemovableMediaWithPowerOn30();
		// "Remove the faulty removable media drive"
		} else if (pb instanceof PBMantisRemoveRemovableMediaWithPowerOn30){
			return new PBMantisRemoveRemovableMediaWithPowerOn40();
		} else {
			return null;
		}
	}

	/**
	 * This method defines the verification procedure for installing a removable
	 * media device on RV platforms.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		// "Install the new removable media drive"
		if (pb == null && this.removalRequiresEnclosurePowerDown()){
			// Branch order mixes the two paths. The powered-off path is install, then power-on;
			// the powered-on path is four install panels with no power-on step. The bare null test
			// stays below the power-down test.
			return new PBMantisInstallRemovableMedia10();
		
		// "Power on"
		} else if (pb instanceof PBMantisInstallRemovableMedia10) {
			return new PBPowerOn();
			
		// "Install the new removable media drive"
		} else if (pb == null){
			return new PBMantisInstallRemovableMediaWithPowerOn10();
			
		} else if (pb instanceof PBMantisInstallRemovableMediaWithPowerOn10) {
			return new PBMantisInstallRemovableMediaWithPowerOn20();
		} else if (pb instanceof PBMantisInstallRemovableMediaWithPowerOn20) {
			return new PBMantisInstallRemovableMediaWithPowerOn30();
		} else if (pb instanceof PBMantisInstallRemovableMediaWithPowerOn30) {
			return new PBMantisInstallRemovableMediaWithPowerOn40();
		} else {	
			return null;
		}
	}

	/**
	 * This method defines the procedure for resetting the removable media to normal 
	 * status used with RV platforms.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			// Only the front cover was removed for the service position, so it is the only panel
			// to reset.
			return new PBMantisInstallFrontCover10();
		} else {
			return null;
		}
	}
}
