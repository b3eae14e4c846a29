package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallFan10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RedundancyCheckAMD10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveFan10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveFan20;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Handles fan FRUs.
 *
 */

public class SundanceD10Fan extends IOUnitPowerFru {

	/**
	 * Supplies the unit-specific panels of the power redundancy check
	 * sub-procedure.
	 * 
	 * @param	pb	The panel bean indicating the last completed portion of this
	 *	    sub-procedure.
	 * 
	 * @return	The next redundancy check panel required for this FRU,
	 *			or null if this part of the procedure is complete.
	 */
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb) {
		// The first call shows the fan redundancy check, then the shared redundancy select panel.
		// The select panel closes the sub-procedure.
		if (pb == null) {
			return new PBSundanceD10RedundancyCheckAMD10();
		} else if (pb instanceof PBSundanceD10RedundancyCheckAMD10) {
			return new PBPowerFruRedundancySelect();
		} else if (pb instanceof PBPowerFruRedundancySelect) {
			return null;
		} else {
			// pb is non-null here because null was handled first. Any other bean is logged by name
			// and ends the sub-procedure.
			Trace.trace(
				"XRVFRUNF", "Unexpected type of panel bean passed in: " +
				 pb.getBeanName());
			return null;
		}
	}

	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean beanPrevious) {
	
		// Stays null unless this is the first call, so this phase shows only RemoveFan10.
		CommonDataBean pbNext = null;
		if (beanPrevious == null) {
			pbNext = new PBSundanceD10RemoveFan10();
		}
			
		return pbNext;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
	
		CommonDataBean pbNext = null;
		if (beanPrevious == null) {
			pbNext = new PBSundanceD10RemoveFan20();
		}
	
		//After the last part of this procedure, we are done.
		return pbNext;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
	
		CommonDataBean pbNext = null;
		if (beanPrevious == null) {
			pbNext = new PBSundanceD10InstallFan10();
		} else if (beanPrevious instanceof PBSundanceD10InstallFan10) {
			//If removal required powering the enclosure down, power it
			//back on.
			if (this.removalRequiresEnclosurePowerDown()) {
				// Shown only right after InstallFan10, and only when removal needed a power-down.
				// On the call after it pbNext is still null and the phase ends.
				return new PBPowerOn();
			}
		}
		
		//After the last part of this procedure, we are done.
		return pbNext;
	}

	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean beanPrevious) {
	
		//Nothing to do for this procedure.
		return null;
	}

}
