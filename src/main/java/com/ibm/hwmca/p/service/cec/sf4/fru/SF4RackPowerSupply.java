/*
 * Drives the panel sequences for an SF4 rack power supply, building on SF2PowerSupply. The
 * redundancy-check chain positions the drawer and removes the cover. It then shows a redundancy
 * panel loaded with data from getPowerRedundancyCheckMap(), followed by a selection panel. The
 * remove and install chains are one or two panels long. The opening panel and the trailing
 * power-on step both depend on removalRequiresEnclosurePowerDown().
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2PowerSupply;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemovePowerSupply20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

import java.util.HashMap;

public class SF4RackPowerSupply 
	extends SF2PowerSupply 
{

public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb)
{
	PBSF2RedundancyCheckPowerSupply10 pbCheck;
	HashMap hmCheck;
	
	
	Trace.trace("XRVFRUNT", "<-> SF2RackPowerSupply.getNextPowerRedundancyCheckBean");

	if (pb == null) return(new PBSF2RackServicePosition10());
	else if (pb instanceof PBSF2RackServicePosition10)
		return(new PBSF2RackServicePosition20());
	else if (pb instanceof PBSF2RackServicePosition20)
		return(new PBSF2RackRemoveCover10());
	else if (pb instanceof PBSF2RackRemoveCover10)
	{
		// The redundancy panel gets its data map, from the inherited getPowerRedundancyCheckMap(),
		// before it is returned.
		pbCheck = new PBSF2RedundancyCheckPowerSupply10();
		hmCheck = getPowerRedundancyCheckMap();
		pbCheck.setDataMap(hmCheck);
		return(pbCheck);
	}
	else if (pb instanceof PBSF2RedundancyCheckPowerSupply10)
		return(new PBPowerFruRedundancySelect());
	else if (pb instanceof PBPowerFruRedundancySelect) return(null);
	else
	{
		// pb is non-null here because the null case already returned. Unknown beans are traced by
		// name and end the sequence.
		Trace.trace("XRVFRUNF", "Unexpected type of panel bean " +
			"passed in: " + pb.getBeanName());
		return(null);
	}
}

public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
{
    // With power-down required, the power-off panel opens the chain; otherwise the power-on panel
    // does. Either way, that panel is the chain's only step.
    if (pb == null && removalRequiresEnclosurePowerDown()) return new PBSF4RackRemovePowerSupplyWithPowerOff10();
    if (pb == null) return new PBSF4RackRemovePowerSupplyWithPowerOn10();
	return null;
}

public CommonDataBean getNextRemoveBean(CommonDataBean pb)
{
    if (pb == null)
        return new PBSF4RackRemovePowerSupply20();
    return null;
}

public CommonDataBean getNextInstallBean(CommonDataBean pb)
{
	if (pb == null)
        return new PBSF4RackInstallPowerSupply10();
    // PBCECPowerOn follows InstallPowerSupply10 only when power-down applies; otherwise the
    // install panel is the last step.
    if (pb instanceof PBSF4RackInstallPowerSupply10 && removalRequiresEnclosurePowerDown())
        return new PBCECPowerOn();
	return null;
}

public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
{
	if (pb == null) return(new PBSF2RackInstallCover10());
	else if (pb instanceof PBSF2RackInstallCover10) 
		return(new PBSF2RackOperatingPosition10());
	else if (pb instanceof PBSF2RackOperatingPosition10)
		return(new PBSF2RackOperatingPosition20());
	return(null);
}

}
