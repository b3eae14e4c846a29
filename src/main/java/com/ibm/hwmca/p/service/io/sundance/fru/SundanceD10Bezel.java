package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallFrontBezel10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveFrontBezel10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveFrontBezel20;

/**
 * Handles front bezel remove and replace.
 *
 */

public class SundanceD10Bezel extends RVBaseFru {

	/**
	 * Each phase here has at most one panel. A null previous bean yields it, and any other bean
	 * ends the phase.
	 */
	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemoveFrontBezel10();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemoveFrontBezel20();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10InstallFrontBezel10();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * Returns null even on the first call, so callers get no panel in this phase.
	 */
	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean beanPrevious) {
		//No panels in the reset service position phase.
		return null;
	}

}
