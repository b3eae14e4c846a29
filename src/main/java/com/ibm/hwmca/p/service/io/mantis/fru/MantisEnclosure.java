/*
 * Every step method returns null for any input, including the null that starts a phase, so no
 * panel is offered for the enclosure in any of the four phases.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;

public class MantisEnclosure extends RVBaseFru {

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		return null;
	}

}
