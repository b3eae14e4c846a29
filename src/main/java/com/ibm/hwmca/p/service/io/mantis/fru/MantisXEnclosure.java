/*
 * Supplies no service panels for this enclosure: each of the four phase methods ignores the bean
 * passed in and returns null, so no phase ever yields a first panel.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;

public class MantisXEnclosure extends RVBaseFru {

	/**
	 * Constructor for MantisXEnclosure
	 */
	public MantisXEnclosure() {
		super();
	}

	/**
	 * @see com.ibm.hwmca.p.service.fru.RVBaseFru#getNextSetServicePositionBean(com.ibm.hwmca.fw.service.panel.CommonDataBean)
	 */
	public CommonDataBean getNextSetServicePositionBean( CommonDataBean previousBean ) {
		// Null comes back even for a null argument, the call that starts a phase in the other
		// procedure managers.
		return null;
	}

	/**
	 * @see com.ibm.hwmca.p.service.fru.RVBaseFru#getNextRemoveBean(com.ibm.hwmca.fw.service.panel.CommonDataBean)
	 */
	public CommonDataBean getNextRemoveBean( CommonDataBean previousBean ) {
		return null;
	}

	/**
	 * @see com.ibm.hwmca.p.service.fru.RVBaseFru#getNextInstallBean(com.ibm.hwmca.fw.service.panel.CommonDataBean)
	 */
	public CommonDataBean getNextInstallBean( CommonDataBean previousBean ) {
		return null;
	}

	/**
	 * @see com.ibm.hwmca.p.service.fru.RVBaseFru#getNextResetServicePositionBean(com.ibm.hwmca.fw.service.panel.CommonDataBean)
	 */
	public CommonDataBean getNextResetServicePositionBean( CommonDataBean previousBean ) {
		return null;
	}
}
