/*
 * Drives a repair on a DefaultNonConcurrentCecFru base as panel chains: each method takes the bean
 * of the panel just shown, or null to start, and returns the next panel bean or null. Setup shows
 * power-off removal, an ESD warning and front-cover removal. Removal is one panel, install ends on
 * a CEC power-on panel, and reset reinstalls the front cover.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosureWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * SF2 Rack Media Device Enclosure
 */
public class SF2RackMediaDeviceEnclosure extends DefaultNonConcurrentCecFru {
	
	public CommonDataBean getNextSetServicePositionBean(
		CommonDataBean pb) {
		
		if ( pb == null )
		{
			return new PBSF2RackRemoveMediaDeviceEnclosureWithPowerOff10();
		}
		if ( pb instanceof PBSF2RackRemoveMediaDeviceEnclosureWithPowerOff10 )
		{
			return new PBESDWarning10();
		}
		if ( pb instanceof PBESDWarning10 )
		{
			return new PBSF2RackRemoveFrontCover10();
		}
		
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if ( pb == null )
		{
			return new PBSF2RackRemoveMediaDeviceEnclosure20();
		} 
		
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if ( pb == null )
		{
			return new PBSF2RackInstallMediaDeviceEnclosure10();
		}
		// Power-on follows install with no power-down test, unlike SF2RackDiskUnit and
		// SF2RackFans.
		if ( pb instanceof PBSF2RackInstallMediaDeviceEnclosure10 )
		{
			return new PBCECPowerOn();
		}
		
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean pb) {
		
		if ( pb == null )
		{
			return new PBSF2RackInstallFrontCover10();
		}
		
		return null;
	}
}
