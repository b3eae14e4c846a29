/*
 * Supplies the panel beans for servicing a tower card in a rack, phase by phase. Each phase is a
 * fixed chain: null starts it, and each bean maps to the one after it. The card sits behind other
 * parts, so removal takes out the power supply, NIC card and PCI card before the tower card steps.
 * Installation puts them back in reverse order and then powers on. The class keeps no state, and
 * every call builds a new bean.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackCloseServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallNICCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallPCICard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallPowerSupply10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard40;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard50;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard60;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOpenServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOperatingPosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveNICCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard40;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard50;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard60;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard70;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackServicePosition10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceRackTowerCard extends RVBaseFru
{
	public RelianceRackTowerCard()
	{
	}
	
	/**
	 * The chain runs remove-tower-card step 10, service position, open service access cover, then
	 * null. Step 10 is the only remove-tower-card step outside getNextRemoveBean.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceRackRemoveTowerCard10();
		}
		else if(pbLast instanceof PBRelianceRackRemoveTowerCard10)
		{
			return new PBRelianceRackServicePosition10();
		}
		else if(pbLast instanceof PBRelianceRackServicePosition10)
		{
			return new PBRelianceRackOpenServiceAccessCover10();
		}
		
		return null;
	}

	/**
	 * A chain of nine beans: power supply, NIC card and PCI card removal, then remove-tower-card
	 * steps 20 through 70. After step 70, or for any bean not listed, the method returns null.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceRackRemovePowerSupply20();
		}
		else if(pbLast instanceof PBRelianceRackRemovePowerSupply20)
		{
			return new PBRelianceRackRemoveNICCard20();
		}
		else if(pbLast instanceof PBRelianceRackRemoveNICCard20)
		{
			return new PBRelianceRackRemovePCICard20();
		}
		else if(pbLast instanceof PBRelianceRackRemovePCICard20)
		{
			return new PBRelianceRackRemoveTowerCard20();
		}
		else if(pbLast instanceof PBRelianceRackRemoveTowerCard20)
		{
			return new PBRelianceRackRemoveTowerCard30();
		}
		else if(pbLast instanceof PBRelianceRackRemoveTowerCard30)
		{
			return new PBRelianceRackRemoveTowerCard40();
		}
		else if(pbLast instanceof PBRelianceRackRemoveTowerCard40)
		{
			return new PBRelianceRackRemoveTowerCard50();
		}
		else if(pbLast instanceof PBRelianceRackRemoveTowerCard50)
		{
			return new PBRelianceRackRemoveTowerCard60();
		}
		else if(pbLast instanceof PBRelianceRackRemoveTowerCard60)
		{
			return new PBRelianceRackRemoveTowerCard70();
		}
		
		return null;
	}

	/**
	 * A chain of ten beans: install-tower-card steps 10 through 60, then PCI card, NIC card and
	 * power supply installation, then power-on. Unlike RelianceRackPowerSupply, power-on follows
	 * the power supply step without checking removalRequiresEnclosurePowerDown.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceRackInstallTowerCard10();
		}
		else if(pbLast instanceof PBRelianceRackInstallTowerCard10)
		{
			return new PBRelianceRackInstallTowerCard20();
		}
		else if(pbLast instanceof PBRelianceRackInstallTowerCard20)
		{
			return new PBRelianceRackInstallTowerCard30();
		}
		else if(pbLast instanceof PBRelianceRackInstallTowerCard30)
		{
			return new PBRelianceRackInstallTowerCard40();
		}
		else if(pbLast instanceof PBRelianceRackInstallTowerCard40)
		{
			return new PBRelianceRackInstallTowerCard50();
		}
		else if(pbLast instanceof PBRelianceRackInstallTowerCard50)
		{
			return new PBRelianceRackInstallTowerCard60();
		}
		else if(pbLast instanceof PBRelianceRackInstallTowerCard60)
		{
			return new PBRelianceRackInstallPCICard10();
		}
		else if(pbLast instanceof PBRelianceRackInstallPCICard10)
		{
			return new PBRelianceRackInstallNICCard10();
		}
		else if(pbLast instanceof PBRelianceRackInstallNICCard10)
		{
			return new PBRelianceRackInstallPowerSupply10();
		}
		else if(pbLast instanceof PBRelianceRackInstallPowerSupply10)
		{
			return new PBPowerOn();
		}
		
		return null;
	}

	/**
	 * Closes the service access cover, then returns the rack to its operating position. Any other
	 * bean ends the chain with null.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceRackCloseServiceAccessCover10();
		}
		else if(pbLast instanceof PBRelianceRackCloseServiceAccessCover10)
		{
			return new PBRelianceRackOperatingPosition10();
		}
		
		return null;
	}
}
