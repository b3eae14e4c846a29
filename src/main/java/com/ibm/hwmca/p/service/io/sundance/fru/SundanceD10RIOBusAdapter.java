/*
 * Supplies the panel beans for replacing the enclosure RIO bus adapter across four phases. Set
 * service position shows four panels and remove shows one. Install shows one, plus a power-on
 * panel when the inherited check asks for it, and reset service position shows two. Each method
 * maps the previous bean to the next: null starts a phase and a null return ends it.
 */
package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallRIOBusAdapter10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallServiceAccessCover10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10OperatingPosition10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveRIOBusAdapter10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveRIOBusAdapter20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveServiceAccessCover10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10ServicePosition10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10ServicePosition20;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Handles removal and replacement of the I/O enclosure RIO bus adapter.
 *
 */

public class SundanceD10RIOBusAdapter extends RVBaseFru {

	/**
	 * Four panels. The two service-position panels are the same classes the backplane procedure
	 * uses; here they are followed by the cover removal panel.
	 */
	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemoveRIOBusAdapter10();
		} else if (beanPrevious instanceof PBSundanceD10RemoveRIOBusAdapter10) {
			return new PBSundanceD10ServicePosition10();
		} else if (beanPrevious instanceof PBSundanceD10ServicePosition10) {
			return new PBSundanceD10ServicePosition20();
		} else if (beanPrevious instanceof PBSundanceD10ServicePosition20) {
			return new PBSundanceD10RemoveServiceAccessCover10();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemoveRIOBusAdapter20();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * After PBSundanceD10InstallRIOBusAdapter10, PBPowerOn follows only when
	 * removalRequiresEnclosurePowerDown() is true. A PBPowerOn passed back matches no branch and
	 * falls through to the final null.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10InstallRIOBusAdapter10();
		} else if (beanPrevious instanceof PBSundanceD10InstallRIOBusAdapter10) {
			//If removal required powering the enclosure down, power it
			//back on.
			if (this.removalRequiresEnclosurePowerDown()) {
				return new PBPowerOn();
			}
		} 
		
		return null;
	}

	/**
	 * Undoes the last step of the set phase, the cover removal:
	 * PBSundanceD10InstallServiceAccessCover10, then PBSundanceD10OperatingPosition10, then null.
	 */
	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10InstallServiceAccessCover10();
		} else if (beanPrevious instanceof PBSundanceD10InstallServiceAccessCover10) {
			return new PBSundanceD10OperatingPosition10();
		} else {
			return null;
		}
	}

}
