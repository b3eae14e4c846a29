/*
 * Extends SF2AMD with panel sequences keyed on the previous panel bean, where null means the first
 * step and a null result means no further step. The redundancy-check flow moves the rack to the
 * service position and removes the cover. It then shows a redundancy-check panel filled from
 * getPowerRedundancyCheckMap(), followed by a redundancy selection panel.
 * removalRequiresEnclosurePowerDown() picks the opening removal panel and decides whether install
 * ends with CEC power-on.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFan10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFan20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanWithPowerOn10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RedundancyCheckAMD10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

import java.util.HashMap;

public class SF2RackFans extends SF2AMD {

	public CommonDataBean getNextPowerRedundancyCheckBean(
		CommonDataBean pb) {
		
		Trace.trace("XRVFRUNT", "<-> SF2RackFans.getNextPowerRedundancyCheckBean");
		
		if ( pb == null ) {
			return new PBSF2RackServicePosition10();
		}
		if ( pb instanceof PBSF2RackServicePosition10 ) {
			return new PBSF2RackServicePosition20();
		}
		if ( pb instanceof PBSF2RackServicePosition20 ) {
			return new PBSF2RackRemoveCover10();
		}
		if ( pb instanceof PBSF2RackRemoveCover10 ) {
			// Of the beans in this file, only this check panel gets data before it is returned:
			// the map from getPowerRedundancyCheckMap(), set through setDataMap.
			PBSF2RedundancyCheckAMD10 pbCheck = new PBSF2RedundancyCheckAMD10();
			HashMap hmCheck = getPowerRedundancyCheckMap();
			pbCheck.setDataMap(hmCheck);
			return pbCheck;
		}
		if ( pb instanceof PBSF2RedundancyCheckAMD10 ) {
			return new PBPowerFruRedundancySelect();
		}
		// The selection panel ends the flow; it is matched here so that it does not reach the
		// trace for unexpected beans below.
		if ( pb instanceof PBPowerFruRedundancySelect ) {
			return null;
		}
		// pb cannot be null here, since null returned at the top, so getBeanName() can be called;
		// any bean not matched above is traced and yields null.
		Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: " + pb.getBeanName());	
		return null;
	}

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
    	
    	// Uses the same power-down test as install; exactly one removal panel is shown, then null.
    	if ( pb == null && removalRequiresEnclosurePowerDown() )
    	{
    		return new PBSF2RackRemoveFanWithPowerOff10();
    	}
    	if ( pb == null )
    	{
    		return new PBSF2RackRemoveFanWithPowerOn10();
    	}
    	
        return null;
    }

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if ( pb == null )
		{
			return new PBSF2RackRemoveFan20();
		} 
		
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if ( pb == null )
		{
			return new PBSF2RackInstallFan10();
		} 
		if ( pb instanceof PBSF2RackInstallFan10 &&
			 removalRequiresEnclosurePowerDown() )
		{
			return new PBCECPowerOn();
		}
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean pb) {
		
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
