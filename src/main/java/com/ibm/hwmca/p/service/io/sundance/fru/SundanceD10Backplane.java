/*
 * Supplies, one at a time, the panel beans that guide a user through replacing the enclosure
 * backplane, across four phases: set service position, remove, install and reset service position.
 * Each method maps the bean last shown in its phase to the next one. Null starts the phase, each
 * bean the method returned leads to its successor, and a null result ends the phase. No fields are
 * kept, so the next panel depends only on the bean passed in.
 */
package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallBackplane10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCIAdapter10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCIAdapter20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCIAdapter30;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPowerSupply10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallRIOBusAdapter10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallServiceAccessCover10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10OperatingPosition10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveBackplane10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveBackplane20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCIAdapter20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCIAdapter30;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePowerSupply20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveRIOBusAdapter20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveServiceAccessCover10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10ServicePosition10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10ServicePosition20;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Handles removal and installation of the I/O enclosure backplane.
 *
 */
public class SundanceD10Backplane extends RVBaseFru {

	/**
	 * Three panels in branch order: PBSundanceD10RemoveBackplane10, then the two service-position
	 * panels. For example, passing PBSundanceD10ServicePosition10 yields
	 * PBSundanceD10ServicePosition20, and passing that bean back yields null.
	 */
	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemoveBackplane10();
		} else if (beanPrevious instanceof PBSundanceD10RemoveBackplane10) {
			return new PBSundanceD10ServicePosition10();
		} else if (beanPrevious instanceof PBSundanceD10ServicePosition10) {
			return new PBSundanceD10ServicePosition20();
		} else  {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * Six panels in branch order. They reuse panel classes that the PCI adapter and RIO bus
	 * adapter procedures also use. Passing PBSundanceD10RemoveRIOBusAdapter20 matches no branch
	 * and ends the phase.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemovePCIAdapter20();
		} else if (beanPrevious instanceof PBSundanceD10RemovePCIAdapter20) {
			return new PBSundanceD10RemovePCIAdapter30();
		} else if (beanPrevious instanceof PBSundanceD10RemovePCIAdapter30) {
			return new PBSundanceD10RemovePowerSupply20();
		} else if (beanPrevious instanceof PBSundanceD10RemovePowerSupply20) {
			return new PBSundanceD10RemoveServiceAccessCover10();
		} else if (beanPrevious instanceof PBSundanceD10RemoveServiceAccessCover10) {
			return new PBSundanceD10RemoveBackplane20();
		} else if (beanPrevious instanceof PBSundanceD10RemoveBackplane20) {
			return new PBSundanceD10RemoveRIOBusAdapter20();
		} else  {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * Seven panels, plus an eighth only in the power-down case below. Only the null check and the
	 * instanceof chain decide the order.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10InstallRIOBusAdapter10();
		} else if (beanPrevious instanceof PBSundanceD10InstallRIOBusAdapter10) {
			return new PBSundanceD10InstallPowerSupply10();
		} else if (beanPrevious instanceof PBSundanceD10InstallPowerSupply10) {
			return new PBSundanceD10InstallBackplane10();
		} else if (beanPrevious instanceof PBSundanceD10InstallBackplane10) {
			return new PBSundanceD10InstallServiceAccessCover10();
		} else if (beanPrevious instanceof PBSundanceD10InstallServiceAccessCover10) {
			return new PBSundanceD10InstallPCIAdapter10();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCIAdapter10) {
			return new PBSundanceD10InstallPCIAdapter20();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCIAdapter20) {
			return new PBSundanceD10InstallPCIAdapter30();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCIAdapter30) {
			//If removal required powering the enclosure down, power it
			//back on.
			if (this.removalRequiresEnclosurePowerDown()) {
				// Returned only when the inherited removalRequiresEnclosurePowerDown() reports
				// true. Otherwise control leaves the chain and reaches the final null, so the
				// phase ends after PBSundanceD10InstallPCIAdapter30.
				return new PBPowerOn();
			}
		} 
		
		// Reached for unknown beans, for PBSundanceD10InstallPCIAdapter30 when no power-on is
		// needed, and for a returned PBPowerOn. Because PBPowerOn matches no branch, it is always
		// the last install panel.
		return null;
	}

	/**
	 * One panel, PBSundanceD10OperatingPosition10. The next call, which passes that bean back,
	 * returns null.
	 */
	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10OperatingPosition10();
		} else  {
			return null; //After the last part of this procedure, we are done.
		}
	}

}
