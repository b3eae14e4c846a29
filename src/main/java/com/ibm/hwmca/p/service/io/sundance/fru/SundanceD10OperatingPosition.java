package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10OperatingPosition10;

/**
 * Contains fixed logic for setting the system to operating position
 * without servicing an actual enclosure component.
 *
 */
public class SundanceD10OperatingPosition extends RVBaseFru {
	
	/**
	 * The operating position panel is shown once, in the set service position phase. All other
	 * phases of this procedure have no panels.
	 */
	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10OperatingPosition10();
		} else {
			return null;
		}
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
		return null; //Not used in this FRU procedure.
	}

	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
		return null; //Not used in this FRU procedure.
	}

	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean beanPrevious) {
			
		return null; //Not used in this FRU procedure.
	}

}
