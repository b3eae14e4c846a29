/*
 * Supplies the panel sequences for replacing a voltage regulator module in a standalone SF2
 * system. It uses the same four phases as the other FRU classes: each method takes the panel bean
 * just finished, or null to start, and returns a new bean for the next panel, or null at the end.
 * Removal and installation keep the module select panel and the SCSI media check panel in fields,
 * because the later panels carry no choice of their own and the path must still follow the earlier
 * radio selections. Both fields are shared by the remove and install flows and are never reset to
 * null, so a select panel passed in at the start of a flow replaces the one kept from before.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPowerSupply15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePowerSupply25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveVoltageRegulatorModule30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveVoltageRegulatorModuleWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBVoltageRegulatorModuleSelect;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneVoltageRegulatorModule 
	extends DefaultNonConcurrentCecFru 
	{

	/** Select panel and media check panel last shown, kept for the steps that follow them. */
	private PBVoltageRegulatorModuleSelect selectPanel;
	private PBSCSIMediaDeviceCheck mediaCheckPanel;

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if(pb == null) {
			return new PBSF2StandaloneRemoveVoltageRegulatorModuleWithPowerOff10();
		}
		else if(pb instanceof PBSF2StandaloneRemoveVoltageRegulatorModuleWithPowerOff10) {
			return new PBESDWarning10();
		}
		else if(pb instanceof PBESDWarning10) {
			return new PBSF2StandaloneRemoveCover10();
		}
		return null;
	}
	
	/**
	 * Removal paths: with the first module choice, the flow goes to the select panel, then the
	 * media check, then FanTray20 and FanTray30 (first media choice) or FanTray30 alone (second
	 * media choice), then VoltageRegulatorModule20. With the second module choice, it goes to the
	 * select panel, then the power supply, then VoltageRegulatorModule30. When a module removal
	 * bean comes back, no branch matches and null ends the phase.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb){
		if(pb == null) {
			return new PBVoltageRegulatorModuleSelect();
		}
		else if(pb instanceof PBVoltageRegulatorModuleSelect || selectPanel != null) {
			if(pb instanceof PBVoltageRegulatorModuleSelect) {
				selectPanel = (PBVoltageRegulatorModuleSelect)pb;
			}
			if(selectPanel.isFirstRadioButtonSelected()) {
				if(pb == selectPanel) {
					return new PBSCSIMediaDeviceCheck();
				}
				// The media check panel is stored the same way, so the fan tray beans that follow
				// can still read its choice.
				if(pb instanceof PBSCSIMediaDeviceCheck || mediaCheckPanel != null) {
					if(pb instanceof PBSCSIMediaDeviceCheck) {
						mediaCheckPanel = (PBSCSIMediaDeviceCheck)pb;
					}
					if(mediaCheckPanel.isFirstRadioButtonSelected()) {
						if(pb == mediaCheckPanel) {
							return new PBSF2StandaloneRemoveFanTray20();
						}
						if(pb instanceof PBSF2StandaloneRemoveFanTray20) {
							return new PBSF2StandaloneRemoveFanTray30();
						}
						if(pb instanceof PBSF2StandaloneRemoveFanTray30) {
							return new PBSF2StandaloneRemoveVoltageRegulatorModule20();
						}
					}
					if(mediaCheckPanel.isSecondRadioButtonSelected()) {
						if(pb == mediaCheckPanel) {
							return new PBSF2StandaloneRemoveFanTray30();
						}
						else if(pb instanceof PBSF2StandaloneRemoveFanTray30) {
							return new PBSF2StandaloneRemoveVoltageRegulatorModule20();
						}
					}
				}

			}

			if(selectPanel.isSecondRadioButtonSelected()) {
				if(pb == selectPanel) {
					return new PBSF2StandaloneRemovePowerSupply25();
				}
				else if(pb instanceof PBSF2StandaloneRemovePowerSupply25) {
					return new PBSF2StandaloneRemoveVoltageRegulatorModule30();
				}
			}
		}

		return null;
	}
	
	/**
	 * With the first module choice, installation shows the module panel, then the media check,
	 * then FanTray10 and, for the first media choice only, FanTray20. With the second module
	 * choice, it shows the module panel and then the power supply.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb){
		if(pb == null) {
			return new PBVoltageRegulatorModuleSelect();
		}
		else if(pb instanceof PBVoltageRegulatorModuleSelect || selectPanel != null) {
			if(pb instanceof PBVoltageRegulatorModuleSelect) {
				selectPanel = (PBVoltageRegulatorModuleSelect)pb;
			}
			if(selectPanel.isFirstRadioButtonSelected()) {
				if(pb == selectPanel) {
					return new PBSF2StandaloneInstallVoltageRegulatorModule10();
				}
				else if(pb instanceof PBSF2StandaloneInstallVoltageRegulatorModule10) {
					return new PBSCSIMediaDeviceCheck();
				}
				else if( pb instanceof PBSCSIMediaDeviceCheck || mediaCheckPanel != null) {
					if(pb instanceof PBSCSIMediaDeviceCheck) {
						mediaCheckPanel = (PBSCSIMediaDeviceCheck)pb;
					}
					if(mediaCheckPanel.isFirstRadioButtonSelected()) {
						if(pb == mediaCheckPanel) {
							return new PBSF2StandaloneInstallFanTray10();
						}
						if(pb instanceof PBSF2StandaloneInstallFanTray10) {
							return new PBSF2StandaloneInstallFanTray20();
						}
					}
					if(mediaCheckPanel.isSecondRadioButtonSelected()) {
						if(pb == mediaCheckPanel) {
							return new PBSF2StandaloneInstallFanTray10();
						}
					}
				}
			}

			if(selectPanel.isSecondRadioButtonSelected()) {
				if(pb == selectPanel) {
					return new PBSF2StandaloneInstallVoltageRegulatorModule20();
				}
				else if(pb instanceof PBSF2StandaloneInstallVoltageRegulatorModule20) {
					return new PBSF2StandaloneInstallPowerSupply15();
				}
			}
		}
		return null;
	}
	
	/**
	 * Only the cover is reinstalled; any later bean ends the phase.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if(pb == null) {
			return new PBSF2StandaloneInstallCover10();
		}
		return null;
	}
	
}
