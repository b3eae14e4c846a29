package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;

/**
 * I/O enclosure FRU; none of its procedure phases has panels.
 *
 */
public class SundanceD10Enclosure extends RVBaseFru {

	/**
	 * Every phase of this procedure returns null whatever bean is passed in, including null, so no
	 * panel is shown at any point.
	 */
	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean beanPrevious) {
			
		//The "set service position" phase of this procedure has no panels.
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
		//The remove phase of this procedure has no panels.
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
		//The install phase of this procedure has no panels.
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean beanPrevious) {
		//The "reset service position" phase of this procedure has no panels.
		return null;
	}

}
