/*
 * Drives the panel sequences for replacing the system backplane of a standalone SF2 system, in
 * four phases: reaching the service position, removing parts, installing parts, and putting the
 * covers back. Each phase method takes the panel bean the user just finished, or null to start the
 * phase. It returns a new bean for the next panel, or null once the phase has no more panels. The
 * class keeps no state, so each step is chosen only from the type of the bean passed in, plus the
 * radio button selected on the SCSI media check and voltage regulator module select panels. The
 * install order largely mirrors the remove order in reverse and ends with a CEC power-on panel.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMemoryDIMM10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallP2DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallP3DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPCIAdapterDivider10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPCICard15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPowerSupply15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallSystemBackplane10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallSystemBackplane20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallSystemBackplane30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP2DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveP3DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCIAdapterDivider20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePCICard25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePowerSupply25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSystemBackplane20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSystemBackplane30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSystemBackplaneWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveVoltageRegulatorModule30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBVoltageRegulatorModuleSelect;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneSystemBackplane extends DefaultNonConcurrentCecFru{



	/**
	 * Reaches the service position in this order: the power-off removal panel, the ESD warning,
	 * front cover removal, then cover removal. Passing the cover removal bean, or any bean type
	 * not listed, returns null and ends the phase.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if(pb == null) {
			return new PBSF2StandaloneRemoveSystemBackplaneWithPowerOff10();
		}
		else if(pb instanceof PBSF2StandaloneRemoveSystemBackplaneWithPowerOff10) {
			return new PBESDWarning10();
		}
		else if(pb instanceof PBESDWarning10) {
			return new PBSF2StandaloneRemoveFrontCover10();
		}
		else if(pb instanceof PBSF2StandaloneRemoveFrontCover10) {
			return new PBSF2StandaloneRemoveCover10();
		}
		return null;
	}
	
	/**
	 * Removal first takes out the PCI card, PCI adapter divider, power supply, service processor
	 * assembly, media enclosure and disk units. It then removes the fan trays, P2 and P3 device
	 * boards, memory DIMMs and a voltage regulator module, and ends with the two backplane removal
	 * panels.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb){
		if(pb == null) {
			return new PBSF2StandaloneRemovePCICard25();
		}
		else if(pb instanceof PBSF2StandaloneRemovePCICard25) {
			return new PBSF2StandaloneRemovePCIAdapterDivider20();
		}
		else if (pb instanceof PBSF2StandaloneRemovePCIAdapterDivider20) {
			return new PBSF2StandaloneRemovePowerSupply25();
		}
		else if (pb instanceof PBSF2StandaloneRemovePowerSupply25) {
			return new PBSF2StandaloneRemoveServiceProcessorAssembly20();
		}
		else if (pb instanceof PBSF2StandaloneRemoveServiceProcessorAssembly20) {
			return new PBSF2StandaloneRemoveMediaDeviceEnclosure20();
		}
		else if (pb instanceof PBSF2StandaloneRemoveMediaDeviceEnclosure20) {
			return new PBSF2StandaloneRemoveDiskUnit25();
		}
		else if (pb instanceof PBSF2StandaloneRemoveDiskUnit25) {
			return new PBSF2StandaloneRemoveDiskUnit30();
		}
		else if (pb instanceof PBSF2StandaloneRemoveDiskUnit30) {
			return new PBSCSIMediaDeviceCheck();
		}
		else if (pb instanceof PBSCSIMediaDeviceCheck) {
			// The SCSI media check decides the fan tray path: the first choice shows FanTray20 and
			// then FanTray30, while the second goes straight to FanTray30. If neither button is
			// selected, no branch returns and the method falls through to null.
			if(((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveFanTray20();
			}

			if(((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveFanTray30();
			}
		}
		else if (pb instanceof PBSF2StandaloneRemoveFanTray20) {
			return new PBSF2StandaloneRemoveFanTray30();
		}
		else if (pb instanceof PBSF2StandaloneRemoveFanTray30) {
			return new PBSF2StandaloneRemoveP2DeviceBoard20();
		}
		else if (pb instanceof PBSF2StandaloneRemoveP2DeviceBoard20) {
			return new PBSF2StandaloneRemoveP2DeviceBoard30();
		}
		else if (pb instanceof PBSF2StandaloneRemoveP2DeviceBoard30) {
			return new PBSF2StandaloneRemoveP3DeviceBoard20();
		}
		else if (pb instanceof PBSF2StandaloneRemoveP3DeviceBoard20) {
			return new PBSF2StandaloneRemoveP3DeviceBoard30();
		}
		else if (pb instanceof PBSF2StandaloneRemoveP3DeviceBoard30) {
			return new PBSF2StandaloneRemoveMemoryDIMM20();
		}
		else if (pb instanceof PBSF2StandaloneRemoveMemoryDIMM20) {
			// Memory DIMM removal leads to the module select panel, whose radio choice picks one
			// of the two module removal panels below.
			return new PBVoltageRegulatorModuleSelect();
		}
		else if (pb instanceof PBVoltageRegulatorModuleSelect) {
			if(((PBVoltageRegulatorModuleSelect)pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveVoltageRegulatorModule20();
			}
			if(((PBVoltageRegulatorModuleSelect)pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneRemoveVoltageRegulatorModule30();
			}
		}
		else if (pb instanceof PBSF2StandaloneRemoveVoltageRegulatorModule20 || pb instanceof PBSF2StandaloneRemoveVoltageRegulatorModule30) {
			// Either module removal panel continues to the same backplane removal panel, so both
			// select choices rejoin here.
			return new PBSF2StandaloneRemoveSystemBackplane20();
		}
		else if( pb instanceof PBSF2StandaloneRemoveSystemBackplane20) {
			return new PBSF2StandaloneRemoveSystemBackplane30();
		}
		// Reached after the last backplane removal panel, after a bean type not listed above, or
		// after a select panel with no button chosen.
		return null;
	}
	
	/**
	 * Installation starts with the two new backplane panels, then puts parts back in roughly the
	 * reverse of the removal order and ends with a CEC power-on panel. The call made with the
	 * power-on bean returns null.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if(pb == null) {
			return new PBSF2StandaloneInstallSystemBackplane10();
		}
		else if(pb instanceof PBSF2StandaloneInstallSystemBackplane10) {
			return new PBSF2StandaloneInstallSystemBackplane20();
		}
		else if(pb instanceof PBSF2StandaloneInstallSystemBackplane20) {
			// The same module select panel as in removal is used here. The first choice installs
			// with VoltageRegulatorModule10 and the second with VoltageRegulatorModule20, and both
			// then continue to memory DIMM installation.
			return new PBVoltageRegulatorModuleSelect();
		}
		else if(pb instanceof PBVoltageRegulatorModuleSelect) {
			if(((PBVoltageRegulatorModuleSelect)pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneInstallVoltageRegulatorModule10();
			}
			if(((PBVoltageRegulatorModuleSelect)pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneInstallVoltageRegulatorModule20();
			}
	
		}
		else if (pb instanceof PBSF2StandaloneInstallVoltageRegulatorModule10 || pb instanceof PBSF2StandaloneInstallVoltageRegulatorModule20) {
			return new PBSF2StandaloneInstallMemoryDIMM10();
		}
		else if (pb instanceof PBSF2StandaloneInstallMemoryDIMM10) {
			return new PBSF2StandaloneInstallP2DeviceBoard10();
		}
		else if (pb instanceof PBSF2StandaloneInstallP2DeviceBoard10) {
			return new PBSF2StandaloneInstallP2DeviceBoard20();
		}
		else if (pb instanceof PBSF2StandaloneInstallP2DeviceBoard20) {
			return new PBSF2StandaloneInstallP3DeviceBoard10();
		}
		else if (pb instanceof PBSF2StandaloneInstallP3DeviceBoard10) {
			return new PBSF2StandaloneInstallP3DeviceBoard20();
		}
		else if (pb instanceof PBSF2StandaloneInstallP3DeviceBoard20) {
			return new PBSF2StandaloneInstallFanTray10();
		}
		else if (pb instanceof PBSF2StandaloneInstallFanTray10) {
			// Unlike removal, the SCSI media check comes after the first fan tray panel here, and
			// its answer decides whether the second fan tray panel is shown.
			return new PBSCSIMediaDeviceCheck();
		}
		else if (pb instanceof PBSCSIMediaDeviceCheck) {
			if(((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected()) {
				return new PBSF2StandaloneInstallFanTray20();
			}
			// The second SCSI media choice skips the second fan tray panel and goes on to the
			// disk unit panels.
			if(((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected()) {
				return new PBSF2StandaloneInstallDiskUnit10();
			}
		}
		else if (pb instanceof PBSF2StandaloneInstallFanTray20 || pb instanceof PBSCSIMediaDeviceCheck) {
			// Reached after the second fan tray panel, so both SCSI media choices arrive at the
			// first disk unit panel.
			return new PBSF2StandaloneInstallDiskUnit10();
		}
		else if (pb instanceof PBSF2StandaloneInstallDiskUnit10){
			return new PBSF2StandaloneInstallDiskUnit25();
		}
		else if (pb instanceof PBSF2StandaloneInstallDiskUnit25){
			return new PBSF2StandaloneInstallMediaDeviceEnclosure10();
		}
		else if (pb instanceof PBSF2StandaloneInstallMediaDeviceEnclosure10){
			return new PBSF2StandaloneInstallServiceProcessorAssembly20();
		}
		else if (pb instanceof PBSF2StandaloneInstallServiceProcessorAssembly20){
			return new PBSF2StandaloneInstallPowerSupply15();
		}
		else if (pb instanceof PBSF2StandaloneInstallPowerSupply15){
			return new PBSF2StandaloneInstallPCIAdapterDivider10();
		}
		else if (pb instanceof PBSF2StandaloneInstallPCIAdapterDivider10){
			return new PBSF2StandaloneInstallPCICard15();
		}
		else if (pb instanceof PBSF2StandaloneInstallPCICard15){
			// The PCI card is the last part installed, after which the CEC power-on panel follows.
			return new PBCECPowerOn();
		}
		return null;
	}

	/**
	 * Restores the service position by installing the cover, then the front cover, then the final
	 * backplane install panel; the next call after that panel returns null.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if(pb == null) {
			return new PBSF2StandaloneInstallCover10();
		}
		else if(pb instanceof PBSF2StandaloneInstallCover10) {
			return new PBSF2StandaloneInstallFrontCover10();
		}
		else if(pb instanceof PBSF2StandaloneInstallFrontCover10) {
			return new PBSF2StandaloneInstallSystemBackplane30();
		}
		return null;
	}
	
}
