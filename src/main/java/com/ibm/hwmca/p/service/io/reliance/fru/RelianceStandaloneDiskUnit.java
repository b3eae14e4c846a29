/*
 * Supplies the panel-bean sequences for a disk-unit replacement, starting with either a power-off
 * or a power-on panel according to the inherited removalRequiresEnclosurePowerDown result. Each
 * method maps the previous bean (null to start) to a new next bean, or to null to finish, and
 * keeps no state of its own.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallDiskUnit10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallEMCShield10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveDiskUnit20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveDiskUnitWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveDiskUnitWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveEMCShield10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceStandaloneDiskUnit extends RVBaseFru
{

	public RelianceStandaloneDiskUnit()
	{
		super();
	}

	public CommonDataBean	getNextSetServicePositionBean(CommonDataBean thePanelBean)
	{
    	// The && short-circuits, so the power-down check runs only when starting. Both start beans
    	// then lead to the same front-cover and EMC-shield panels.
    	if (thePanelBean == null && removalRequiresEnclosurePowerDown())
    	{
    		return new PBRelianceStandaloneRemoveDiskUnitWithPowerOff10();
    	}
    	else if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemoveDiskUnitWithPowerOn10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveDiskUnitWithPowerOff10 
    			|| thePanelBean instanceof PBRelianceStandaloneRemoveDiskUnitWithPowerOn10)
    	{
    		return new PBRelianceStandaloneRemoveFrontCover10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveFrontCover10)
    	{
    		return new PBRelianceStandaloneRemoveEMCShield10();
    	}
    	else
    	{
    		return null;
    	}
	}

	/**
	 * Removal is a single panel: null yields RemoveDiskUnit20, and passing that back returns null.
	 */
	public CommonDataBean	getNextRemoveBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemoveDiskUnit20();
    	}
    	else
    	{
    		return null;
    	}	
	}

	public CommonDataBean	getNextInstallBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallDiskUnit10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallDiskUnit10 
    			&& removalRequiresEnclosurePowerDown())
    	{
    		// The power-down check is called again here rather than remembered from the
    		// positioning start. The power-on panel follows only if the check still returns true;
    		// otherwise installation stops after one panel.
    		return new PBPowerOn();
    	}
    	else
    	{
    		return null;
    	}
	}

	/**
	 * Restores in reverse of the positioning steps: EMC shield, then front cover, then null.
	 */
	public CommonDataBean	getNextResetServicePositionBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallEMCShield10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallEMCShield10)
    	{
    		return new PBRelianceStandaloneInstallFrontCover10();
    	}
    	else
    	{
    		return null;
    	}
	}

}
