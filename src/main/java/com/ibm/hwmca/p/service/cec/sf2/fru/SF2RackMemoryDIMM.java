/*
 * Leads a repair on a DefaultNonConcurrentCecFru base through its panels by mapping the previous
 * panel bean (null to start) to the next one, with null meaning no further panel. Removal passes
 * through front-cover, fan-tray, power-supply and service-processor removal panels before
 * PBSF2RackRemoveMemoryDIMM20. Install runs that chain in reverse before powering on. A
 * PBSCSIMediaDeviceCheck panel appears in both flows, and the radio button picked on it, read from
 * the bean passed back, chooses the branch.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMemoryDIMM10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMemoryDIMMWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePowerSupply20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * SF2 Rack Memory DIMM
 */
public class SF2RackMemoryDIMM extends DefaultNonConcurrentCecFru {

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		
		// This is the same fixed chain as the fan tray's setup: power-off, ESD warning, two
		// service-position panels, then cover removal.
		if ( pb == null )
		{
			return new PBSF2RackRemoveMemoryDIMMWithPowerOff10();
		}
		if ( pb instanceof PBSF2RackRemoveMemoryDIMMWithPowerOff10 )
		{
			return new PBESDWarning10();
		}
		if ( pb instanceof PBESDWarning10 )
		{
			return new PBSF2RackServicePosition10();
		}
		if ( pb instanceof PBSF2RackServicePosition10 )
		{
			return new PBSF2RackServicePosition20();
		}
		if ( pb instanceof PBSF2RackServicePosition20 )
		{
			return new PBSF2RackRemoveCover10();
		}
		
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		
		if ( pb == null )
		{
			return new PBSCSIMediaDeviceCheck();
		} 
		else if ( pb instanceof PBSCSIMediaDeviceCheck )
		{
			// The first choice adds front-cover and FanTray20 removal, while the second skips to
			// FanTray30; both then share the same tail, e.g. second choice: check -> FanTray30 ->
			// PowerSupply20 -> ServiceProcessorAssembly20 -> MemoryDIMM20 -> null.
			if ( ((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected() )
			{
				return new PBSF2RackRemoveFrontCover10();
			}
			if ( ((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected() )
			{
				return new PBSF2RackRemoveFanTray30();
			}		
		}
		else if ( pb instanceof PBSF2RackRemoveFrontCover10 )
		{
			return new PBSF2RackRemoveFanTray20();			
		}
		else if ( pb instanceof PBSF2RackRemoveFanTray20 )
		{
			return new PBSF2RackRemoveFanTray30();
		}
		else if ( pb instanceof PBSF2RackRemoveFanTray30 )
		{
			// From here the chain continues past where the fan-tray flow stops, through
			// power-supply and service-processor removal to the DIMM panel.
			return new PBSF2RackRemovePowerSupply20();
		}
		else if ( pb instanceof PBSF2RackRemovePowerSupply20 )
		{
			return new PBSF2RackRemoveServiceProcessorAssembly20();
		}
		else if ( pb instanceof PBSF2RackRemoveServiceProcessorAssembly20 )
		{
			return new PBSF2RackRemoveMemoryDIMM20();
		}	
		
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if ( pb == null )
		{
			// Install reverses removal: DIMM, service processor, power supply and fan tray panels,
			// then the SCSI check.
			return new PBSF2RackInstallMemoryDIMM10();
		}
		else if ( pb instanceof PBSF2RackInstallMemoryDIMM10 )
		{
			return new PBSF2RackInstallServiceProcessorAssembly20();
		}
		else if ( pb instanceof PBSF2RackInstallServiceProcessorAssembly20 )
		{
			return new PBSF2RackInstallPowerSupply10();
		}
		else if ( pb instanceof PBSF2RackInstallPowerSupply10 )
		{
			return new PBSF2RackInstallFanTray10();
		}
		else if ( pb instanceof PBSF2RackInstallFanTray10 )
		{
			return new PBSCSIMediaDeviceCheck();
		}
		else if ( pb instanceof PBSCSIMediaDeviceCheck )
		{
			// With neither choice selected, no branch returns and the method falls through to
			// null.
			if ( ((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected() )
			{
				return new PBSF2RackInstallFanTray20();
			}
			// The second choice goes straight to the power-on panel.
			if ( ((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected() )
			{
				return new PBCECPowerOn();
			}
		}
		else if ( pb instanceof PBSF2RackInstallFanTray20 )
		{
			// The first-choice path continues with front-cover install and then power-on, matching
			// the front-cover removal done on that path.
			return new PBSF2RackInstallFrontCover10();
		}
		else if ( pb instanceof PBSF2RackInstallFrontCover10 
			      || pb instanceof PBSCSIMediaDeviceCheck )
		{
			return new PBCECPowerOn();
		}
		
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean pb) {
		
		// Reset runs cover install and then the two operating-position panels, the same sequence
		// as the fan tray's reset.
		if ( pb == null )
		{
			return new PBSF2RackInstallCover10();
		}
		if ( pb instanceof PBSF2RackInstallCover10 )
		{
			return new PBSF2RackOperatingPosition10();
		}
		if ( pb instanceof PBSF2RackOperatingPosition10 )
		{
			return new PBSF2RackOperatingPosition20();
		}
		
		return null;
	}
}
