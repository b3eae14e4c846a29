/*
 * Walks a service procedure one panel at a time: each of the four methods takes the bean for the
 * panel just shown, or null to start, and returns a new bean for the next panel, or null when none
 * follows. The inherited removalRequiresEnclosurePowerDown() check picks which removal panel opens
 * the set-service-position flow. The same check decides whether the install flow ends on a CEC
 * power-on panel, so the two flows agree.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnitWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnitWithPowerOn10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

public class SF2RackDiskUnit extends RVBaseFru {

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		
		// This test comes before the plain null test below, so a power-down removal gets the
		// power-off panel and the power-on panel is left for the next test.
		if ( pb == null && removalRequiresEnclosurePowerDown() )
		{
			return new PBSF2RackRemoveDiskUnitWithPowerOff10();
		}
		if ( pb == null )
		{
			return new PBSF2RackRemoveDiskUnitWithPowerOn10();
		}
		// Either opening panel leads to the same front-cover removal, e.g. null -> power-on
		// removal -> front cover -> null.
		if ( pb instanceof PBSF2RackRemoveDiskUnitWithPowerOff10 ||
			 pb instanceof PBSF2RackRemoveDiskUnitWithPowerOn10 )
		{
			return new PBSF2RackRemoveFrontCover10();
		}
		
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if ( pb == null )
		{
			return new PBSF2RackRemoveDiskUnit20();
		} 
		else if ( pb instanceof PBSF2RackRemoveDiskUnit20 )
		{
			return new PBSF2RackRemoveDiskUnit30();
		}
		
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if ( pb == null )
		{
			return new PBSF2RackInstallDiskUnit10();
		}
		if ( pb instanceof PBSF2RackInstallDiskUnit10 )
		{
			return new PBSF2RackInstallDiskUnit20();
		}
		// Power-on after the second install panel is offered only when removal needed a
		// power-down; otherwise the install flow ends after that panel.
		if ( pb instanceof PBSF2RackInstallDiskUnit20 &&
			 removalRequiresEnclosurePowerDown() )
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
