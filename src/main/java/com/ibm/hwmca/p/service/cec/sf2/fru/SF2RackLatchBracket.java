/*
 * Supplies panel beans for a repair on a DefaultConcurrentCecFru base, each method mapping the
 * previous bean (null to start) to the next panel or to null. No power-off or power-on panels
 * appear. Setup shows a power-on removal panel and then front-cover removal, removal and install
 * are one panel each, and reset reinstalls the front cover.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallLatchBracket10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveLatchBracket20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveLatchBracketWithPowerOn10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

public class SF2RackLatchBracket extends DefaultConcurrentCecFru {

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		
		if ( pb == null )
		{
			return new PBSF2RackRemoveLatchBracketWithPowerOn10();
		}
		// This is the second and last setup step; any other bean returns null.
		if ( pb instanceof PBSF2RackRemoveLatchBracketWithPowerOn10 )
		{
			return new PBSF2RackRemoveFrontCover10();
		}
	
        return null;
    }

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if ( pb == null )
		{
			return new PBSF2RackRemoveLatchBracket20();
		} 
		
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		
		if ( pb == null )
		{
			return new PBSF2RackInstallLatchBracket10();
		}
		
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean pb) {
		
		if ( pb == null )
		{
			return new PBSF2RackInstallFrontCover10();
		}
		
		return null;
	}
}
