/*
 * Supplies the panel-bean sequences for a power-bulkhead replacement, the longest chain in this
 * group. Removal takes out the power supply, NIC card, PCI card and five tower-card panels.
 * Installation puts them back in reverse order and then powers on. Each method maps the previous
 * bean (null to start) to a new next bean, returns null when done, and keeps no state. The
 * NIC-card and PCI-card bean types are shared with the standalone NIC-card and PCI-card FRUs but
 * are chained differently here.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallNICCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallPCICard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallPowerSupply10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRearCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard40;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard50;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard60;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveNICCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePowerBulkhead10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRearCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard40;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard50;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard60;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceStandalonePowerBulkhead extends RVBaseFru
{

	public RelianceStandalonePowerBulkhead()
	{
		super();
	}

	/**
	 * Positioning shows the bulkhead panel, then removes the rear cover, then the right side
	 * cover; passing back RemoveRightSideCover10 returns null.
	 */
	public CommonDataBean	getNextSetServicePositionBean(CommonDataBean thePanelBean)
	{
    	// Branches are tested top to bottom. Since instanceof also accepts subclasses, the first
    	// matching branch decides the result if any of these bean types extend one another.
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemovePowerBulkhead10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemovePowerBulkhead10)
    	{
    		return new PBRelianceStandaloneRemoveRearCover10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveRearCover10)
    	{
    		return new PBRelianceStandaloneRemoveRightSideCover10();
    	}
    	else
    	{
    		return null;
    	}
	}

	/**
	 * Eight panels in a fixed order. For example, the RemovePCICard20 bean returned by the third
	 * call leads to RemoveTowerCard20, and TowerCard30, 40, 50 and 60 follow one per call.
	 */
	public CommonDataBean	getNextRemoveBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemovePowerSupply20();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemovePowerSupply20)
    	{
    		return new PBRelianceStandaloneRemoveNICCard20();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveNICCard20)
    	{
    		return new PBRelianceStandaloneRemovePCICard20();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemovePCICard20)
    	{
    		return new PBRelianceStandaloneRemoveTowerCard20();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveTowerCard20)
    	{
    		return new PBRelianceStandaloneRemoveTowerCard30();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveTowerCard30)
    	{
    		return new PBRelianceStandaloneRemoveTowerCard40();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveTowerCard40)
    	{
    		return new PBRelianceStandaloneRemoveTowerCard50();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveTowerCard50)
    	{
    		return new PBRelianceStandaloneRemoveTowerCard60();
    	}
    	else
    	{
    		// RemoveTowerCard60 has no branch, so both it and any unrelated bean return null here.
    		return null;
    	}
	}

	/**
	 * Reverses the removal order: tower cards 20 through 60, then PCI card, NIC card and power
	 * supply, then power-on, giving nine panels in all.
	 */
	public CommonDataBean	getNextInstallBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallTowerCard20();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallTowerCard20)
    	{
    		return new PBRelianceStandaloneInstallTowerCard30();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallTowerCard30)
    	{
    		return new PBRelianceStandaloneInstallTowerCard40();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallTowerCard40)
    	{
    		return new PBRelianceStandaloneInstallTowerCard50();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallTowerCard50)
    	{
    		return new PBRelianceStandaloneInstallTowerCard60();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallTowerCard60)
    	{
    		// Here PBRelianceStandaloneInstallPCICard10 always leads on to the NIC-card panel. The
    		// PCI-card class would instead consult the power-down check or stop at that bean.
    		return new PBRelianceStandaloneInstallPCICard10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallPCICard10)
    	{
    		return new PBRelianceStandaloneInstallNICCard10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallNICCard10)
    	{
    		return new PBRelianceStandaloneInstallPowerSupply10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallPowerSupply10)
    	{
    		return new PBPowerOn();
    	}
    	else
    	{
    		return null;
    	}
	}

	/**
	 * Refits the right side cover before the rear cover, the reverse of the positioning removals;
	 * the rear-cover bean returns null.
	 */
	public CommonDataBean	getNextResetServicePositionBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallRightSideCover10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallRightSideCover10)
    	{
    		return new PBRelianceStandaloneInstallRearCover10();
    	}
    	else
    	{
    		return null;
    	}
	}

}
