/*
 * Steps a repair, on a DefaultNonConcurrentCecFru base, through its panels: each method maps the
 * bean of the panel just shown (null to start) to a new bean for the next one, and returns null
 * when none follows. The set-service-position flow is a fixed chain: power-off removal, ESD
 * warning, two service-position panels, then cover removal. Removal and install both branch on the
 * PBSCSIMediaDeviceCheck panel, reading which radio button was picked from the bean passed back
 * in.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTrayWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * SF2 Rack Fan Tray
 */
public class SF2RackFanTray extends DefaultNonConcurrentCecFru {
	
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
    	if ( pb == null )
    	{
    		return new PBSF2RackRemoveFanTrayWithPowerOff10();
    	} else if ( pb instanceof PBSF2RackRemoveFanTrayWithPowerOff10 ) {
    		return new PBESDWarning10();
    	} else if ( pb instanceof PBESDWarning10 ) {
    		return new PBSF2RackServicePosition10();
    	} else if ( pb instanceof PBSF2RackServicePosition10 ) {
    		return new PBSF2RackServicePosition20();
    	} else if ( pb instanceof PBSF2RackServicePosition20 ) {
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
			// The first choice goes through front-cover removal and the next removal panel before
			// reaching PBSF2RackRemoveFanTray30, while the second jumps straight to
			// PBSF2RackRemoveFanTray30. With neither selected, control falls to the final return
			// null.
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
			// On the first-choice path this gives check -> front cover -> FanTray20 -> FanTray30;
			// after that no branch matches and null is returned.
			return new PBSF2RackRemoveFanTray20();			
		}
		else if ( pb instanceof PBSF2RackRemoveFanTray20 )
		{
			return new PBSF2RackRemoveFanTray30();
		}
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		
		if ( pb == null )
		{
			return new PBSF2RackInstallFanTray10();
		} 
		else if ( pb instanceof PBSF2RackInstallFanTray10 )
		{
			return new PBSCSIMediaDeviceCheck();
		}
		else if ( pb instanceof PBSCSIMediaDeviceCheck )
		{
			// In the install flow the first choice adds the second install panel, front-cover
			// install and power-on. The second choice returns null at once, so no power-on panel
			// follows it.
			if ( ((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected() )
			{
				return new PBSF2RackInstallFanTray20();
			}
			if ( ((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected() )
			{
				return null;
			}
		}
		else if ( pb instanceof PBSF2RackInstallFanTray20 )
		{
			return new PBSF2RackInstallFrontCover10();
		}
		else if ( pb instanceof PBSF2RackInstallFrontCover10 
			      || pb instanceof PBSCSIMediaDeviceCheck )
		{
			// On the first-choice path, power-on comes right after the front cover is installed.
			return new PBCECPowerOn();
		}
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean pb) {
		
		// Reset reverses the service position: cover install, then the two operating-position
		// panels, then null.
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
