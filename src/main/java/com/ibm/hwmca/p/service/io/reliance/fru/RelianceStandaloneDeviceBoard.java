/*
 * Supplies four panel-bean sequences for a device-board replacement: positioning for service,
 * removal, installation, and restoring the service position. Each method acts as a state machine
 * keyed on the bean it is handed. Null starts the sequence, an instanceof match on the previous
 * bean yields a freshly created next bean, and null marks the end. No fields are kept, so the
 * caller holds the position by passing back the last bean returned. The restore sequence refits
 * the pieces that positioning takes off, in reverse order.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallDeviceBoard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallDeviceBoard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallDiskUnit10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallEMCShield10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveAirMovingDevice20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveDeviceBoard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveDeviceBoard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveDeviceBoard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveDiskUnit20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveEMCShield10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRightSideCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceStandaloneDeviceBoard extends RVBaseFru
{
	public RelianceStandaloneDeviceBoard()
	{
		super();
	}
	
	/**
	 * Walks five panels: device board, front cover, right side cover, air-moving device, EMC
	 * shield. For example, passing the RemoveFrontCover10 bean returned by the second call yields
	 * RemoveRightSideCover10. Passing the final RemoveEMCShield10 bean falls through to null.
	 */
	public CommonDataBean	getNextSetServicePositionBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemoveDeviceBoard10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveDeviceBoard10)
    	{
    		return new PBRelianceStandaloneRemoveFrontCover10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveFrontCover10)
    	{
    		return new PBRelianceStandaloneRemoveRightSideCover10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveRightSideCover10)
    	{
    		return new PBRelianceStandaloneRemoveAirMovingDevice20();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveAirMovingDevice20)
    	{
    		return new PBRelianceStandaloneRemoveEMCShield10();
    	}
    	else
    	{
    		// Any other bean, including one from a different sequence, finishes the walk rather
    		// than restarting it.
    		return null;
    	}
	}

	/**
	 * Removal runs three panels, with the disk unit before the two device-board panels; handing
	 * back the DeviceBoard30 bean returns null.
	 */
	public CommonDataBean	getNextRemoveBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemoveDiskUnit20();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveDiskUnit20)
    	{
    		return new PBRelianceStandaloneRemoveDeviceBoard20();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveDeviceBoard20)
    	{
    		return new PBRelianceStandaloneRemoveDeviceBoard30();
    	}
    	else
    	{
    		return null;
    	}	
	}

	/**
	 * Installation runs the two device-board panels, then the disk unit, then a power-on panel.
	 * Unlike the disk-unit and PCI-card classes, power-on here is unconditional.
	 */
	public CommonDataBean	getNextInstallBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallDeviceBoard10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallDeviceBoard10)
    	{
    		return new PBRelianceStandaloneInstallDeviceBoard20();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallDeviceBoard20)
    	{
    		return new PBRelianceStandaloneInstallDiskUnit10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallDiskUnit10)
    	{
    		return new PBPowerOn();
    	}
    	else
    	{
    		return null;
    	}
	}

	/**
	 * Runs the positioning steps backwards: EMC shield, air-moving device, right side cover, front
	 * cover. The front-cover bean has no branch, so passing it returns null.
	 */
	public CommonDataBean	getNextResetServicePositionBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallEMCShield10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallEMCShield10)
    	{
    		return new PBRelianceStandaloneInstallAirMovingDevice10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallAirMovingDevice10)
    	{
    		return new PBRelianceStandaloneInstallRightSideCover10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallRightSideCover10)
    	{
    		return new PBRelianceStandaloneInstallFrontCover10();
    	}
    	else
    	{
    		return null;
    	}
	}

}
