/*
 * Gives the panel sequences for replacing a RAID card as a DefaultNonConcurrentCecFru. Each
 * getNext method maps the panel bean last shown (null to start) to the next one and returns null
 * when the step has no more panels. Unlike the PCI card and power supply flows, it never checks
 * whether power-down is needed: set-service-position always shows the power-off panel and then the
 * ESD warning. Removal walks through panels named for many other parts before reaching the RAID
 * card itself. Installation lists those parts back in reverse order and ends with a power-on
 * panel.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnitEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFan15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallIOBackplane10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallIOBackplane20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallNICCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPCICard75;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPowerSupply15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallRAIDCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallVPDCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnitEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFan25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveIOBackplane20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveIOBackplane30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveNICCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePCICard25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePowerSupply30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveRAIDCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveRAIDCardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackRAIDCard extends DefaultNonConcurrentCecFru {

	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		// Set service position is fixed at two panels: null gives the power-off panel, and that
		// panel gives the ESD warning. Any other bean returns null.
		if (pb == null) {
	    	pbNext = new PBMLRackRemoveRAIDCardWithPowerOff10();
	    } else if (pb instanceof PBMLRackRemoveRAIDCardWithPowerOff10) {
	    	pbNext = new PBESDWarning10();
	    }
		return pbNext;
	}
	
	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// Returning from service position needs no panels; the power-on step comes at the end of
		// install instead.
		return null;
	}

	@Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		// Removal is a strict chain of 18 panels, each keyed on the exact type of the previous
		// bean. Inserting a step means changing the branch that follows it as well; otherwise the
		// chain returns null early and the remaining panels are never shown.
		CommonDataBean pbNext = null;
		if(pb == null) {
			// The chain begins with panels named for the outer parts, so those come off first. The
			// RAID card's own panel, PBMLRackRemoveRAIDCard20, comes last.
			pbNext = new PBMLRackRemovePCICard25();
		} else if(pb instanceof PBMLRackRemovePCICard25) {
			pbNext = new PBMLRackRemovePowerSupply30();
		} else if(pb instanceof PBMLRackRemovePowerSupply30) {
			pbNext = new PBMLRackRemoveNICCard20();
		} else if(pb instanceof PBMLRackRemoveNICCard20) {
			pbNext = new PBMLRackRemoveServiceProcessorAssemblyAndBattery20();
		} else if(pb instanceof PBMLRackRemoveServiceProcessorAssemblyAndBattery20) {
			pbNext = new PBMLRackRemoveVPDCard20();
		} else if(pb instanceof PBMLRackRemoveVPDCard20) {
			pbNext = new PBMLRackRemoveFrontCover10();
		} else if(pb instanceof PBMLRackRemoveFrontCover10) {
			pbNext = new PBMLRackRemoveControlPanel20();
		} else if(pb instanceof PBMLRackRemoveControlPanel20) {
			pbNext = new PBMLRackRemoveMediaDeviceEnclosure15();
		} else if(pb instanceof PBMLRackRemoveMediaDeviceEnclosure15) {
			pbNext = new PBMLRackRemoveMediaDeviceEnclosure17();
		} else if(pb instanceof PBMLRackRemoveMediaDeviceEnclosure17) {
			pbNext = new PBMLRackRemoveMediaDeviceEnclosure20();
		} else if(pb instanceof PBMLRackRemoveMediaDeviceEnclosure20) {
			pbNext = new PBMLRackRemoveDiskUnit25();
		} else if(pb instanceof PBMLRackRemoveDiskUnit25) {
			pbNext = new PBMLRackRemoveDiskUnitEnclosure20();
		} else if(pb instanceof PBMLRackRemoveDiskUnitEnclosure20) {
			pbNext = new PBMLRackRemoveFan25();
		} else if(pb instanceof PBMLRackRemoveFan25) {
			pbNext = new PBMLRackRemoveVoltageRegulatorAssembly30();
		} else if(pb instanceof PBMLRackRemoveVoltageRegulatorAssembly30) {
			pbNext = new PBMLRackRemoveSystemBackplaneAssembly20();
		} else if(pb instanceof PBMLRackRemoveSystemBackplaneAssembly20) {
			pbNext = new PBMLRackRemoveIOBackplane20();
		} else if(pb instanceof PBMLRackRemoveIOBackplane20) {
			pbNext = new PBMLRackRemoveIOBackplane30();
		} else if(pb instanceof PBMLRackRemoveIOBackplane30) {
			// Passing the RAID card's removal panel back matches no branch, so the next call
			// yields null and the remove step ends.
			pbNext = new PBMLRackRemoveRAIDCard20();
		}
		return pbNext;
	}
	
	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		// Installation mirrors removal: the RAID card goes in first, and the other parts follow in
		// the reverse of the order they came off. That makes 19 panels in all, counting the final
		// power-on.
		CommonDataBean pbNext = null;
		if(pb == null) {
			pbNext = new PBMLRackInstallRAIDCard10();
		} else if(pb instanceof PBMLRackInstallRAIDCard10) {
			pbNext = new PBMLRackInstallIOBackplane10();
		} else if(pb instanceof PBMLRackInstallIOBackplane10) {
			pbNext = new PBMLRackInstallIOBackplane20();
		} else if(pb instanceof PBMLRackInstallIOBackplane20) {
			pbNext = new PBMLRackInstallSystemBackplaneAssembly20();
		} else if(pb instanceof PBMLRackInstallSystemBackplaneAssembly20) {
			pbNext = new PBMLRackInstallVoltageRegulatorAssembly20();
		} else if(pb instanceof PBMLRackInstallVoltageRegulatorAssembly20) {
			pbNext = new PBMLRackInstallFan15();
		} else if(pb instanceof PBMLRackInstallFan15) {
			pbNext = new PBMLRackInstallDiskUnitEnclosure10();
		} else if(pb instanceof PBMLRackInstallDiskUnitEnclosure10) {
			pbNext = new PBMLRackInstallDiskUnit25();
		} else if(pb instanceof PBMLRackInstallDiskUnit25) {
			pbNext = new PBMLRackInstallMediaDeviceEnclosure10();
		} else if(pb instanceof PBMLRackInstallMediaDeviceEnclosure10) {
			pbNext = new PBMLRackInstallMediaDeviceEnclosure20();
		} else if(pb instanceof PBMLRackInstallMediaDeviceEnclosure20) {
			pbNext = new PBMLRackInstallMediaDeviceEnclosure30();
		} else if(pb instanceof PBMLRackInstallMediaDeviceEnclosure30) {
			pbNext = new PBMLRackInstallControlPanel10();
		} else if(pb instanceof PBMLRackInstallControlPanel10) {
			pbNext = new PBMLRackInstallFrontCover10();
		} else if(pb instanceof PBMLRackInstallFrontCover10) {
			pbNext = new PBMLRackInstallVPDCard10();
		} else if(pb instanceof PBMLRackInstallVPDCard10) {
			pbNext = new PBMLRackInstallServiceProcessorAssemblyAndBattery20();
		} else if(pb instanceof PBMLRackInstallServiceProcessorAssemblyAndBattery20) {
			pbNext = new PBMLRackInstallNICCard10();
		} else if(pb instanceof PBMLRackInstallNICCard10) {
			pbNext = new PBMLRackInstallPowerSupply15();
		} else if(pb instanceof PBMLRackInstallPowerSupply15) {
			// Worked trace: PBMLRackInstallPowerSupply15 gives PBMLRackInstallPCICard75, which
			// gives PBCECPowerOn. Passing PBCECPowerOn matches no branch and returns null.
			pbNext = new PBMLRackInstallPCICard75();
		}  else if (pb instanceof PBMLRackInstallPCICard75) {
			// Power-on is the last panel because set-service-position showed the power-off panel
			// at the start. It must stay after every part panel so that the system is powered on
			// only once all parts are back.
			pbNext = new PBCECPowerOn();
		}
		return pbNext;
	}
	
}
