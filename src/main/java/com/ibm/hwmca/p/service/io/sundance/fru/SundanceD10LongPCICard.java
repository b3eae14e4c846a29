package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallLongPCICard10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallLongPCICard20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveLongPCICard10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveLongPCICard20;

/**
 * Handles removal and installation of a long PCI card.
 *
 */

public class SundanceD10LongPCICard extends RVBaseFru {

	/**
	 * Both branches return null, so this phase has no panels on any call.
	 */
	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return null; //For this procedure, there are no panels in this phase.
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * Two panels, 10 then 20. After the first call, any bean other than RemoveLongPCICard10 ends
	 * the phase.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemoveLongPCICard10();
		} else if (beanPrevious instanceof PBSundanceD10RemoveLongPCICard10) {
			return new PBSundanceD10RemoveLongPCICard20();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * Same two-step pattern with the install panels.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10InstallLongPCICard10();
		} else if (beanPrevious instanceof PBSundanceD10InstallLongPCICard10) {
			return new PBSundanceD10InstallLongPCICard20();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * Both branches return null, so this phase has no panels.
	 */
	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return null; //For this procedure, there are no panels in this phase.
		} else  {
			return null; //After the last part of this procedure, we are done.
		}
	}

}
