/*
 * Supplies the panel beans that guide a service action on a rack power supply through its phases:
 * redundancy check, set service position, removal, installation and reset of the service position.
 * Each getNext method takes the bean it is handed, or null at the start of a phase, and returns
 * the bean that follows it in a fixed chain, or null when the chain has no further step. The
 * redundancy check and power-on steps rely on the inherited helpers getProperty,
 * findOtherFruLocations and removalRequiresEnclosurePowerDown.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackCloseServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallPowerSupply10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOpenServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOperatingPosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackServicePosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

public class RelianceRackPowerSupply extends IOUnitPowerFru
{
	/**
	 * The chain runs service position, open service access cover, redundancy check against one
	 * other supply, redundancy select, then null. Any other bean type is traced and ends the
	 * chain.
	 */
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pbLast)
	{
		Trace.trace("XRVFRUNT", "<-> RelianceRackPowerSupply.getNextPowerRedundancyCheckBean");
		if(pbLast == null)
		{
			return new PBRelianceRackServicePosition10();
		}
		else if(pbLast instanceof PBRelianceRackServicePosition10)
		{
			return new PBRelianceRackOpenServiceAccessCover10();
		}
		else if(pbLast instanceof PBRelianceRackOpenServiceAccessCover10)
		{
			// The DESC property is used to look up one other location of the same kind, and its
			// first entry becomes the "location" value the check panel receives.
			String sDesc = (String) getProperty("DESC");
			String asAltLocs[] = findOtherFruLocations(sDesc, 1);
			
			HashMap hmCheck = new HashMap();
			hmCheck.put("location", asAltLocs[0]);
			
			PBRelianceRedundancyCheckPowerSupply10 pbCheck = new PBRelianceRedundancyCheckPowerSupply10();
			pbCheck.setDataMap(hmCheck);
			
			return pbCheck;
		}
		else if(pbLast instanceof PBRelianceRedundancyCheckPowerSupply10)
		{	
			return new PBPowerFruRedundancySelect();
		}
		else if(pbLast instanceof PBPowerFruRedundancySelect)
		{
			return null;
		}
		else
		{
			// pbLast cannot be null here because null is handled first, so getBeanName can be
			// called.
			Trace.trace("XRVFRUNF", 
						"Unexpected type of panel bean passed in: " + pbLast.getBeanName());
			return null;
		}
	}

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pbLast)
	{
		// Only the first step depends on power: the power-off panel when the enclosure must be
		// powered down, otherwise the power-on panel. Any later call returns null.
		if((pbLast == null) && removalRequiresEnclosurePowerDown())
		{
			return new PBRelianceRackRemovePowerSupplyWithPowerOff10();
		}
		else if(pbLast == null)
		{
			return new PBRelianceRackRemovePowerSupplyWithPowerOn10();
		}
		
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceRackRemovePowerSupply20();
		}
		
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceRackInstallPowerSupply10();
		}
		else if(pbLast instanceof PBRelianceRackInstallPowerSupply10 && removalRequiresEnclosurePowerDown())
		{
			return new PBPowerOn();
		}
		
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceRackCloseServiceAccessCover10();
		}
		else if(pbLast instanceof PBRelianceRackCloseServiceAccessCover10)
		{
			return new PBRelianceRackOperatingPosition10();
		}
		
		return null;
	}
}
