package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPowerSupply10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePowerSupply10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePowerSupply20;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Handles power supply FRUs.
 *
 */

public class SundanceD10PowerSupply extends IOUnitPowerFru {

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
		// The first call shows the power supply redundancy check, then the shared redundancy
		// select panel. The select panel closes the sub-procedure.
		if (pb == null) {
			return new PBSundanceD10RedundancyCheckPowerSupply10();
		} else if (pb instanceof PBSundanceD10RedundancyCheckPowerSupply10) {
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
		if (beanPrevious == null) {
			// The only panel of this phase. Any later call ends it.
			return new PBSundanceD10RemovePowerSupply10();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemovePowerSupply20();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10InstallPowerSupply10();
		} else if (beanPrevious instanceof PBSundanceD10InstallPowerSupply10) {
			//If removal required powering the enclosure down, power it
			//back on.
			if (this.removalRequiresEnclosurePowerDown()) {
				// Offered only right after InstallPowerSupply10, and only when removal needed a
				// power-down.
				return new PBPowerOn();
			}
		}
		
		//After the last part of this procedure, we are done.
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return null; //For this procedure, there are no panels in this phase.
		} else  {
			return null; //After the last part of this procedure, we are done.
		}
	}

}
