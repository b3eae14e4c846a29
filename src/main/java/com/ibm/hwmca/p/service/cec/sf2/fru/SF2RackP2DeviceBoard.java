/*
 * Chooses the service panels for the P2 device board one step at a time. Each of the four phase
 * methods takes the panel bean just finished, or null to start, and tests its class with
 * instanceof. It returns a new bean for the next panel, or null when pb matches no step. The
 * phases share no state. The only branch is the radio button chosen on PBSCSIMediaDeviceCheck,
 * which both service-position phases read to decide whether the front cover and fan tray are
 * handled.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Adds no fields; its behaviour is entirely the four panel-sequence methods below.
 */
public class SF2RackP2DeviceBoard extends DefaultNonConcurrentCecFru
{
	/**
	 * Fixed chain up to the SCSI media check. Example: passing PBSF2RackRemoveCover10 returns a
	 * new PBSCSIMediaDeviceCheck.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextSetServicePositionBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackRemoveP2DeviceBoardWithPowerOff10();
	
		if (pb instanceof PBSF2RackRemoveP2DeviceBoardWithPowerOff10)
			return new PBESDWarning10();
	
		if (pb instanceof PBESDWarning10)
			return new PBSF2RackServicePosition10();
	
		if (pb instanceof PBSF2RackServicePosition10)
			return new PBSF2RackServicePosition20();

		if (pb instanceof PBSF2RackServicePosition20)
			return new PBSF2RackRemoveCover10();

		if (pb instanceof PBSF2RackRemoveCover10)
			return new PBSCSIMediaDeviceCheck();

		// The first button routes through the front cover and fan tray 20 before fan tray 30. The
		// second jumps straight to fan tray 30. With neither selected, no later test matches and
		// null is returned.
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

		// Reached only after the first-button choice. Fan tray 30 is then the last panel of this
		// phase.
		if (pb instanceof PBSF2RackRemoveFrontCover10)
			return new PBSF2RackRemoveFanTray20();

		if (pb instanceof PBSF2RackRemoveFanTray20)
			return new PBSF2RackRemoveFanTray30();
		// Also the result for PBSF2RackRemoveFanTray30, which ends the phase.
		return null;
	}

	/**
	 * Removal itself is two fixed panels, 20 then 30, with no user choice.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextRemoveBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackRemoveP2DeviceBoard20();
		
		if (pb instanceof PBSF2RackRemoveP2DeviceBoard20)
			return new PBSF2RackRemoveP2DeviceBoard30();
	
		return null;
	}

	/**
	 * Two install panels and then the power-on panel. Passing PBCECPowerOn back gives null.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextInstallBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackInstallP2DeviceBoard10();
	
		if (pb instanceof PBSF2RackInstallP2DeviceBoard10)
			return new PBSF2RackInstallP2DeviceBoard20();
			
		if (pb instanceof PBSF2RackInstallP2DeviceBoard20)
			return new PBCECPowerOn();
		
		return null;
	}

	/**
	 * Walks the set phase backwards: fan tray 10 first, then the same SCSI media check decides
	 * whether fan tray 20 and the front cover come back before the cover.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextResetServicePositionBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackInstallFanTray10();
	
		if (pb instanceof PBSF2RackInstallFanTray10)
			return new PBSCSIMediaDeviceCheck();

		// The else keeps the SCSI bean out of the plain chain. If no button is selected, it falls
		// through to the final null.
		if (pb instanceof PBSCSIMediaDeviceCheck)
		{
			if (((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected())
			{
				return new PBSF2RackInstallFanTray20();
			}

			if (((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected())
			{
				// The second button goes straight to the cover, matching the fan-tray-30 shortcut
				// taken during the set phase.
				return new PBSF2RackInstallCover10();
			}
		}
		else
		{
			if (pb instanceof PBSF2RackInstallFanTray20)
				return new PBSF2RackInstallFrontCover10();
			
			if (pb instanceof PBSF2RackInstallFrontCover10)
				return new PBSF2RackInstallCover10();
			
			// Cover, then the two operating-position panels. Passing OperatingPosition20 gives
			// null.
			if (pb instanceof PBSF2RackInstallCover10)
				return new PBSF2RackOperatingPosition10();
			
			if (pb instanceof PBSF2RackOperatingPosition10)
				return new PBSF2RackOperatingPosition20();
		}
			
		return null;
	}
}
