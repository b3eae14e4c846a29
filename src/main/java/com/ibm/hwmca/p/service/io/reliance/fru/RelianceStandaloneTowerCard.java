/*
 * Walks the panel sequence for replacing a standalone tower card. Each getNext...Bean method maps
 * the bean just shown, or null at the start of a phase, to the next bean, and returns null once
 * the phase is done. Setting the service position shows a first tower card panel, then rear cover
 * and right side cover removal. Removal takes out the power supply, NIC card and PCI card before
 * the tower card steps, and install reverses that order before a power-on panel. Resetting puts
 * the covers back in reverse order.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallNICCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallPCICard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallPowerSupply10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRearCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard40;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard50;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallTowerCard60;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveNICCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRearCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard40;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard50;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard60;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveTowerCard70;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
The Reliance Failing Item Controller for Standalone Tower card.
**/
public class RelianceStandaloneTowerCard extends RVBaseFru
{
	/**
	 * Each branch is keyed on the bean's class via instanceof, so a new panel needs its own branch
	 * and must be returned by the branch before it, or it is never reached.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
	   if(pb == null)
	   {
		  return new PBRelianceStandaloneRemoveTowerCard10();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemoveTowerCard10)
	   {
		  return new PBRelianceStandaloneRemoveRearCover10();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemoveRearCover10)
	   {
		  return new PBRelianceStandaloneRemoveRightSideCover10();
	   }
	   
	   // Any other bean, including the right side cover panel, ends this phase.
	   return null;
	}
	
	/**
	 * Tower card steps start at 20 here because PBRelianceStandaloneRemoveTowerCard10 is shown in
	 * the service position phase.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
	   if(pb == null)
	   {
		  // This power supply removal panel is the same class RelianceStandalonePowerSupply shows
		  // as its only removal step.
		  return new PBRelianceStandaloneRemovePowerSupply20();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemovePowerSupply20)
	   {
		  return new PBRelianceStandaloneRemoveNICCard20();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemoveNICCard20)
	   {
		  return new PBRelianceStandaloneRemovePCICard20();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemovePCICard20)
	   {
		  return new PBRelianceStandaloneRemoveTowerCard20();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemoveTowerCard20)
	   {
		  return new PBRelianceStandaloneRemoveTowerCard30();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemoveTowerCard30)
	   {
		  return new PBRelianceStandaloneRemoveTowerCard40();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemoveTowerCard40)
	   {
		  return new PBRelianceStandaloneRemoveTowerCard50();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemoveTowerCard50)
	   {
		  return new PBRelianceStandaloneRemoveTowerCard60();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemoveTowerCard60)
	   {
		  return new PBRelianceStandaloneRemoveTowerCard70();
	   }
	   
	   // A null return after tower card panel 70, or after any bean not in the chain, ends
	   // removal.
	   return null;
	}
	
	/**
	 * Install runs tower card panels 10 through 60, then the PCI card, NIC card and power supply
	 * panels, and last power-on.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
	   if(pb == null)
	   {
		  return new PBRelianceStandaloneInstallTowerCard10();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallTowerCard10)
	   {
		  return new PBRelianceStandaloneInstallTowerCard20();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallTowerCard20)
	   {
		  return new PBRelianceStandaloneInstallTowerCard30();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallTowerCard30)
	   {
		  return new PBRelianceStandaloneInstallTowerCard40();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallTowerCard40)
	   {
		  return new PBRelianceStandaloneInstallTowerCard50();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallTowerCard50)
	   {
		  return new PBRelianceStandaloneInstallTowerCard60();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallTowerCard60)
	   {
		  return new PBRelianceStandaloneInstallPCICard10();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallPCICard10)
	   {
		  return new PBRelianceStandaloneInstallNICCard10();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallNICCard10)
	   {
		  return new PBRelianceStandaloneInstallPowerSupply10();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallPowerSupply10)
	   {
		  return new PBPowerOn();
	   }
	   
	   return null;
	}
	
	/**
	 * The right side cover goes back first and the rear cover second, the reverse of their removal
	 * order.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
	   if(pb == null)
	   {
		  return new PBRelianceStandaloneInstallRightSideCover10();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallRightSideCover10)
	   {
		  return new PBRelianceStandaloneInstallRearCover10();
	   }
	   
	   return null;
	}
}
