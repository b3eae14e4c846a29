/*
 * Supplies, one call per panel, the panel beans that guide a user through replacing a PCI card.
 * Set service position shows one panel, remove shows seven, install shows six, and reset service
 * position shows none. Each method reads only the bean passed in: null starts its phase, a bean
 * the method returned yields the next, and null ends the phase.
 */
package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCICard10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCICard20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCICard30;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCICard40;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCICard50;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallPCICard60;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCICard10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCICard20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCICard30;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCICard40;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCICard50;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCICard60;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCICard70;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemovePCICard80;

/**
 * Handles removal and installation of a PCI card.
 *
 */

public class SundanceD10PCICard extends RVBaseFru {

	/**
	 * A single panel. Any non-null bean, PBSundanceD10RemovePCICard10 included, ends the phase.
	 */
	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemovePCICard10();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * Numbering starts at PBSundanceD10RemovePCICard20 because PBSundanceD10RemovePCICard10
	 * belongs to the set service position phase. For example, passing PBSundanceD10RemovePCICard50
	 * yields PBSundanceD10RemovePCICard60. Passing PBSundanceD10RemovePCICard80 falls to the else
	 * branch and ends the phase.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10RemovePCICard20();
		} else if (beanPrevious instanceof PBSundanceD10RemovePCICard20) {
			return new PBSundanceD10RemovePCICard30();
		} else if (beanPrevious instanceof PBSundanceD10RemovePCICard30) {
			return new PBSundanceD10RemovePCICard40();
		} else if (beanPrevious instanceof PBSundanceD10RemovePCICard40) {
			return new PBSundanceD10RemovePCICard50();
		} else if (beanPrevious instanceof PBSundanceD10RemovePCICard50) {
			return new PBSundanceD10RemovePCICard60();
		} else if (beanPrevious instanceof PBSundanceD10RemovePCICard60) {
			return new PBSundanceD10RemovePCICard70();
		} else if (beanPrevious instanceof PBSundanceD10RemovePCICard70) {
			return new PBSundanceD10RemovePCICard80();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * Six install panels. Unlike the PCI adapter, backplane and RIO bus adapter procedures, no
	 * PBPowerOn step follows, so the phase ends right after PBSundanceD10InstallPCICard60.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean beanPrevious) {
		if (beanPrevious == null) {
			return new PBSundanceD10InstallPCICard10();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCICard10) {
			return new PBSundanceD10InstallPCICard20();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCICard20) {
			return new PBSundanceD10InstallPCICard30();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCICard30) {
			return new PBSundanceD10InstallPCICard40();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCICard40) {
			return new PBSundanceD10InstallPCICard50();
		} else if (beanPrevious instanceof PBSundanceD10InstallPCICard50) {
			return new PBSundanceD10InstallPCICard60();
		} else {
			return null; //After the last part of this procedure, we are done.
		}
	}

	/**
	 * Both branches return null, so the first call already ends the phase and no panel is shown.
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
