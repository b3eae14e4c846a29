/*
 * Chooses the service panels for the P3 device board one step at a time. Each phase method maps
 * the finished panel bean, or null to start, to a new bean for the next panel, or to null when
 * nothing follows. The service-position phases match the P2 board's, branching on the
 * PBSCSIMediaDeviceCheck radio buttons. Remove and install also pass through
 * PBSF2PCICardTypeSelect, whose buttons pick one of two PCI card panels; both paths then rejoin.
 * No state is kept between calls.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2PCICardTypeSelect;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCIAdapterDivider10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCICard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCICard25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCIAdapterDivider20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICard35;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Adds no fields; each phase is a chain of instanceof tests on the previous bean.
 */
public class SF2RackP3DeviceBoard extends DefaultNonConcurrentCecFru
{
	/**
	 * Starts with the P3 power-off panel, then ESD warning, two service-position panels, cover
	 * removal and the SCSI media check.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextSetServicePositionBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackRemoveP3DeviceBoardWithPowerOff10();

		if (pb instanceof PBSF2RackRemoveP3DeviceBoardWithPowerOff10)
			return new PBESDWarning10();

		if (pb instanceof PBESDWarning10)
			return new PBSF2RackServicePosition10();
	
		if (pb instanceof PBSF2RackServicePosition10)
			return new PBSF2RackServicePosition20();

		if (pb instanceof PBSF2RackServicePosition20)
			return new PBSF2RackRemoveCover10();
		
		if (pb instanceof PBSF2RackRemoveCover10)
			return new PBSCSIMediaDeviceCheck();

		// These two tests come before the SCSI check but belong to its first-button path:
		// RemoveFrontCover10, then FanTray20, then FanTray30.
		if (pb instanceof PBSF2RackRemoveFrontCover10)
			return new PBSF2RackRemoveFanTray20();

		if (pb instanceof PBSF2RackRemoveFanTray20)
			return new PBSF2RackRemoveFanTray30();

		// The first button adds the front cover and fan tray 20 steps. The second goes directly to
		// fan tray 30. With neither selected, the method returns null.
		if (pb instanceof PBSCSIMediaDeviceCheck)
		{
			if (((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected())
			{
				return new PBSF2RackRemoveFrontCover10();
				
			}

			if (((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected())
			{
				return new PBSF2RackRemoveFanTray30();
			}

		}
			
		return null;
	}

	/**
	 * The card type choice comes first, then one of two card removal panels. After that, removal
	 * runs through the adapter divider and board panels 20 and 30.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextRemoveBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2PCICardTypeSelect();
	
		// If the type select has no button selected, the else is skipped and null ends the phase.
		if (pb instanceof PBSF2PCICardTypeSelect)
		{
			if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
				return new PBSF2RackRemovePCICard30();
			
			if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
				return new PBSF2RackRemovePCICard35();
		}
		else
		{
			// Both card variants lead to the same divider panel, so the rest of removal is shared.
			if ((pb instanceof PBSF2RackRemovePCICard30) ||
				(pb instanceof PBSF2RackRemovePCICard35))
				return new PBSF2RackRemovePCIAdapterDivider20();
	
			if (pb instanceof PBSF2RackRemovePCIAdapterDivider20)
				return new PBSF2RackRemoveP3DeviceBoard20();
	
			if (pb instanceof PBSF2RackRemoveP3DeviceBoard20)
				return new PBSF2RackRemoveP3DeviceBoard30();
		}
		
		return null;
	}

	/**
	 * Board panels 10 and 20, the adapter divider and the card type choice, then the chosen card
	 * panel and power-on. Example: the second button on PBSF2PCICardTypeSelect gives
	 * PBSF2RackInstallPCICard25, and passing that back gives PBCECPowerOn.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextInstallBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackInstallP3DeviceBoard10();
	
		if (pb instanceof PBSF2RackInstallP3DeviceBoard10)
			return new PBSF2RackInstallP3DeviceBoard20();
	
		if (pb instanceof PBSF2RackInstallP3DeviceBoard20)
			return new PBSF2RackInstallPCIAdapterDivider10();
	
		if (pb instanceof PBSF2RackInstallPCIAdapterDivider10)
			return new PBSF2PCICardTypeSelect();
	
		if (pb instanceof PBSF2PCICardTypeSelect)
		{
			if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
				return new PBSF2RackInstallPCICard20();
		
			if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
				return new PBSF2RackInstallPCICard25();
		}
		else
		{
			// Either card panel ends with power-on; PBCECPowerOn itself maps to null.
			if ((pb instanceof PBSF2RackInstallPCICard20) ||
				(pb instanceof PBSF2RackInstallPCICard25))
				return new PBCECPowerOn();
		}
		return null;
	}

	/**
	 * Same reverse walk as the set phase: fan tray 10, SCSI check, then either fan tray 20 and the
	 * front cover, or straight to the cover. Operating position 10 and 20 follow.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextResetServicePositionBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackInstallFanTray10();
		
		if (pb instanceof PBSF2RackInstallFanTray10)
			return new PBSCSIMediaDeviceCheck();

		if (pb instanceof PBSCSIMediaDeviceCheck)
		{
			if (((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected())
			{
				return new PBSF2RackInstallFanTray20();
			}

			if (((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected())
			{
				return new PBSF2RackInstallCover10();
			}
		}

		else
		{
			if (pb instanceof PBSF2RackInstallFanTray20)
				return new PBSF2RackInstallFrontCover10();

			if (pb instanceof PBSF2RackInstallFrontCover10)
				return new PBSF2RackInstallCover10();
		
			if (pb instanceof PBSF2RackInstallCover10)
				return new PBSF2RackOperatingPosition10();
		
			// After OperatingPosition20 no test matches and null is returned.
			if (pb instanceof PBSF2RackOperatingPosition10)
				return new PBSF2RackOperatingPosition20();		
		}
			
		return null;
	}
}
