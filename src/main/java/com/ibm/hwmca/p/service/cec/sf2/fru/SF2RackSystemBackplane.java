/*
 * Drives the guided, non-concurrent replacement of the rack system backplane as four panel
 * sequences: setting the service position, removing parts, installing parts and resetting the
 * service position. Each method takes the panel bean just completed, or null to begin, and returns
 * a new bean for the next panel, or null once its sequence is over. The next step is chosen only
 * by instanceof checks on the previous bean, so no state is kept between calls. Two choice panels,
 * the SCSI media device check and the voltage regulator module select, branch the flow according
 * to which radio button was picked.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMemoryDIMM10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCIAdapterDivider10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCICard15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPowerSupply15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSystemBackplane10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSystemBackplane20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSystemBackplane30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCIAdapterDivider20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICard25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePowerSupply25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSystemBackplane20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSystemBackplane30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSystemBackplaneWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveVoltageRegulatorModule30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBVoltageRegulatorModuleSelect;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Defines only the panel ordering, through the four next-bean methods inherited from
 * DefaultNonConcurrentCecFru.
 */
public class SF2RackSystemBackplane extends DefaultNonConcurrentCecFru
{	
	//////////////////////////////////////////////////
	// Methods to support Non-Concurrent FRU functions
	//////////////////////////////////////////////////
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		// A null argument starts the sequence, which runs power-off removal, ESD warning, front
		// cover removal, two service-position panels and finally cover removal.
		if (pb == null) return new PBSF2RackRemoveSystemBackplaneWithPowerOff10();
		if (pb instanceof PBSF2RackRemoveSystemBackplaneWithPowerOff10) return new PBESDWarning10();
		if (pb instanceof PBESDWarning10) return new PBSF2RackRemoveFrontCover10();
		if (pb instanceof PBSF2RackRemoveFrontCover10) return new PBSF2RackServicePosition10();
		if (pb instanceof PBSF2RackServicePosition10) return new PBSF2RackServicePosition20();
		if (pb instanceof PBSF2RackServicePosition20) return new PBSF2RackRemoveCover10();
		// Any bean outside the chain, including the last one, PBSF2RackRemoveCover10, yields null
		// and so ends the service-position sequence.
		return null;
	}
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		// Removal starts with the PCI card panel, and each later check maps the previous panel to
		// the one after it, ending at the two backplane removal panels.
		if (pb == null) return new PBSF2RackRemovePCICard25();
		if (pb instanceof PBSF2RackRemovePCICard25) return new PBSF2RackRemovePCIAdapterDivider20();
		if (pb instanceof PBSF2RackRemovePCIAdapterDivider20) return new PBSF2RackRemovePowerSupply25();
		if (pb instanceof PBSF2RackRemovePowerSupply25) return new PBSF2RackRemoveServiceProcessorAssembly20();
		if (pb instanceof PBSF2RackRemoveServiceProcessorAssembly20) return new PBSF2RackRemoveMediaDeviceEnclosure20();
		if (pb instanceof PBSF2RackRemoveMediaDeviceEnclosure20) return new PBSF2RackRemoveDiskUnit25();
		if (pb instanceof PBSF2RackRemoveDiskUnit25) return new PBSF2RackRemoveDiskUnit30();
		if (pb instanceof PBSF2RackRemoveDiskUnit30) return new PBSCSIMediaDeviceCheck();
		// On the media device check, the first radio button leads to FanTray20 and then FanTray30,
		// while the second goes straight to FanTray30. If neither is selected, both returns are
		// skipped and control reaches the final return null, ending the sequence.
		if (pb instanceof PBSCSIMediaDeviceCheck)
		{
			if (((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected())
			{
				return new PBSF2RackRemoveFanTray20();
			}
			if (((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected())
			{
				return new PBSF2RackRemoveFanTray30();
			}
		}
		else if (pb instanceof PBSF2RackRemoveFanTray20) return new PBSF2RackRemoveFanTray30();
		else if (pb instanceof PBSF2RackRemoveFanTray30) return new PBSF2RackRemoveP2DeviceBoard20();
		else if (pb instanceof PBSF2RackRemoveP2DeviceBoard20) return new PBSF2RackRemoveP2DeviceBoard30();
		else if (pb instanceof PBSF2RackRemoveP2DeviceBoard30) return new PBSF2RackRemoveP3DeviceBoard20();
		else if (pb instanceof PBSF2RackRemoveP3DeviceBoard20) return new PBSF2RackRemoveP3DeviceBoard30();
		else if (pb instanceof PBSF2RackRemoveP3DeviceBoard30) return new PBSF2RackRemoveMemoryDIMM20();
		else if (pb instanceof PBSF2RackRemoveMemoryDIMM20) return new PBVoltageRegulatorModuleSelect();
		else if (pb instanceof PBVoltageRegulatorModuleSelect)
		{
			// Either VRM option converges afterwards on the same backplane removal step, because
			// both VRM removal beans are matched together in the next branch.
			if (((PBVoltageRegulatorModuleSelect)pb).isFirstRadioButtonSelected()) return new PBSF2RackRemoveVoltageRegulatorModule20();
			else if (((PBVoltageRegulatorModuleSelect)pb).isSecondRadioButtonSelected()) return new PBSF2RackRemoveVoltageRegulatorModule30();
		}
		else if (pb instanceof PBSF2RackRemoveVoltageRegulatorModule20 ||
				pb instanceof PBSF2RackRemoveVoltageRegulatorModule30) return new PBSF2RackRemoveSystemBackplane20();
		else if (pb instanceof PBSF2RackRemoveSystemBackplane20) return new PBSF2RackRemoveSystemBackplane30();
		// Reached after PBSF2RackRemoveSystemBackplane30, for an unlisted bean, or when a choice
		// panel has no option selected; null marks the removal sequence as finished.
		return null;
	}
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		// Installation reverses the removal order: backplane, VRM, DIMMs, P2 and P3 device boards,
		// fan trays, disk units, media enclosure, service processor, power supply, PCI divider and
		// cards, and then CEC power-on as the last step.
		if (pb == null) return new PBSF2RackInstallSystemBackplane10();
		if (pb instanceof PBSF2RackInstallSystemBackplane10) return new PBSF2RackInstallSystemBackplane20();
		if (pb instanceof PBSF2RackInstallSystemBackplane20) return new PBVoltageRegulatorModuleSelect();
		// This is the same VRM choice as in removal, and both VRM install beans lead next to the
		// memory DIMM panel.
		if (pb instanceof PBVoltageRegulatorModuleSelect)
		{
			if (((PBVoltageRegulatorModuleSelect)pb).isFirstRadioButtonSelected()) return new PBSF2RackInstallVoltageRegulatorModule10();
			else if (((PBVoltageRegulatorModuleSelect)pb).isSecondRadioButtonSelected()) return new PBSF2RackInstallVoltageRegulatorModule20();
		}
		else if (pb instanceof PBSF2RackInstallVoltageRegulatorModule10 ||
				pb instanceof PBSF2RackInstallVoltageRegulatorModule20) return new PBSF2RackInstallMemoryDIMM10();
		else if (pb instanceof PBSF2RackInstallMemoryDIMM10) return new PBSF2RackInstallP2DeviceBoard10();
		else if (pb instanceof PBSF2RackInstallP2DeviceBoard10) return new PBSF2RackInstallP2DeviceBoard20();
		else if (pb instanceof PBSF2RackInstallP2DeviceBoard20) return new PBSF2RackInstallP3DeviceBoard10();
		else if (pb instanceof PBSF2RackInstallP3DeviceBoard10) return new PBSF2RackInstallP3DeviceBoard20();
		else if (pb instanceof PBSF2RackInstallP3DeviceBoard20) return new PBSF2RackInstallFanTray10();
		else if (pb instanceof PBSF2RackInstallFanTray10) return new PBSCSIMediaDeviceCheck();
		else if (pb instanceof PBSCSIMediaDeviceCheck)
		{
			// For example, the first button gives FanTray10, the media check, FanTray20 and then
			// DiskUnit10. With no option selected, both returns are skipped and the method falls
			// through to return null.
			if (((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected())
			{
				return new PBSF2RackInstallFanTray20();
			}
			// The second choice skips FanTray20 and goes straight to the disk unit panels.
			if (((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected())
			{
				return new PBSF2RackInstallDiskUnit10();
			}
		}
		else if (pb instanceof PBSF2RackInstallFanTray20 ||
				pb instanceof PBSCSIMediaDeviceCheck) return new PBSF2RackInstallDiskUnit10();
		else if (pb instanceof PBSF2RackInstallDiskUnit10) return new PBSF2RackInstallDiskUnit25();
		else if (pb instanceof PBSF2RackInstallDiskUnit25) return new PBSF2RackInstallMediaDeviceEnclosure10();
		else if (pb instanceof PBSF2RackInstallMediaDeviceEnclosure10) return new PBSF2RackInstallServiceProcessorAssembly20();
		else if (pb instanceof PBSF2RackInstallServiceProcessorAssembly20) return new PBSF2RackInstallPowerSupply15();
		else if (pb instanceof PBSF2RackInstallPowerSupply15) return new PBSF2RackInstallPCIAdapterDivider10();
		else if (pb instanceof PBSF2RackInstallPCIAdapterDivider10) return new PBSF2RackInstallPCICard15();
		else if (pb instanceof PBSF2RackInstallPCICard15) return new PBCECPowerOn();
		// Reached after PBCECPowerOn, for an unlisted bean, or when a choice panel has no
		// selection, ending the install sequence.
		return null;
	}
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
		// Reset undoes the service-position steps: cover on, two panels back to the operating
		// position, front cover on, and then the final backplane install panel.
		if (pb == null) return new PBSF2RackInstallCover10();
		if (pb instanceof PBSF2RackInstallCover10) return new PBSF2RackOperatingPosition10();
		if (pb instanceof PBSF2RackOperatingPosition10) return new PBSF2RackOperatingPosition20();
		if (pb instanceof PBSF2RackOperatingPosition20) return new PBSF2RackInstallFrontCover10();
		if (pb instanceof PBSF2RackInstallFrontCover10) return new PBSF2RackInstallSystemBackplane30();
		// Null follows PBSF2RackInstallSystemBackplane30 or any unlisted bean.
		return null;
	}
	//////////////////////////////////////////////////
}
