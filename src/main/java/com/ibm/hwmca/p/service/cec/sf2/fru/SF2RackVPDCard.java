/*
 * Sequences the panels for a non-concurrent VPD card replacement: each method takes the previous
 * panel bean, or null to start, and returns a new bean for the next panel, or null at the end.
 * Removal takes out the media device enclosure before the card, and installation puts them back in
 * reverse order before powering the CEC on.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallVPDCard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveVPDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2RackVPDCard extends DefaultNonConcurrentCecFru
{	
	//////////////////////////////////////////////////
	// Methods to support Non-Concurrent FRU functions
	//////////////////////////////////////////////////
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		// Power-off removal comes first, then the ESD warning and front cover removal; this
		// sequence has no service-position panels.
		if (pb == null) return new PBSF2RackRemoveVPDCardWithPowerOff10();
		if (pb instanceof PBSF2RackRemoveVPDCardWithPowerOff10) return new PBESDWarning10();
		if (pb instanceof PBESDWarning10) return new PBSF2RackRemoveFrontCover10();
		return null;
	}
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		if (pb == null) return new PBSF2RackRemoveMediaDeviceEnclosure20();
		if (pb instanceof PBSF2RackRemoveMediaDeviceEnclosure20) return new PBSF2RackRemoveVPDCard20();
		return null;
	}
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		if (pb == null) return new PBSF2RackInstallVPDCard10();
		if (pb instanceof PBSF2RackInstallVPDCard10) return new PBSF2RackInstallMediaDeviceEnclosure10();
		if (pb instanceof PBSF2RackInstallMediaDeviceEnclosure10) return new PBCECPowerOn();
		return null;
	}
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
		if (pb == null) return new PBSF2RackInstallFrontCover10();
		// Resetting needs only the front cover panel, so any non-null bean ends the sequence.
		return null;
	}
	//////////////////////////////////////////////////
}
