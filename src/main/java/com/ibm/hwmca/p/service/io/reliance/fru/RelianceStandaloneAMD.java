/*
 * Supplies the panel beans for servicing an air moving device in a standalone unit, including a
 * redundancy check before removal. Each getNext method maps the previous bean, or null at the
 * start of a phase, to the next one in a fixed chain. The check panel receives the locations of
 * three other air moving devices, looked up from this FRU's DESC property through inherited
 * helpers.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceSARedChkAMD10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveAirMovingDevice20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveAirMovingDeviceWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveAirMovingDeviceWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRightSideCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

public class RelianceStandaloneAMD extends IOUnitPowerFru
{
	/**
	 * The chain runs remove right side cover, redundancy check, redundancy select, then null. An
	 * unexpected bean is traced by name, and pbLast cannot be null at that point because null is
	 * handled first.
	 */
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pbLast)
	{
		Trace.trace("XRVFRUNT", "<-> RelinaceStandaloneAMD.getNextPowerRedundancyCheckBean");
		if(pbLast == null)
		{
			return new PBRelianceStandaloneRemoveRightSideCover10();
		}
		else if(pbLast instanceof PBRelianceStandaloneRemoveRightSideCover10)
		{
			String sDesc = (String) getProperty("DESC");
			// Requests three other locations and stores them as location2, location3 and
			// location4, in the order returned.
			String asAltLocs[] = findOtherFruLocations(sDesc, 3);
			
			HashMap hmCheck = new HashMap();
			hmCheck.put("location2", asAltLocs[0]);
			hmCheck.put("location3", asAltLocs[1]);
			hmCheck.put("location4", asAltLocs[2]);
			
			PBRelianceSARedChkAMD10 pbCheck = new PBRelianceSARedChkAMD10();
			pbCheck.setDataMap(hmCheck);
			
			return pbCheck;
		}
		else if(pbLast instanceof PBRelianceSARedChkAMD10)
		{	
			return new PBPowerFruRedundancySelect();
		}
		else if(pbLast instanceof PBPowerFruRedundancySelect)
		{
			return null;
		}
		else
		{
			Trace.trace("XRVFRUNF", 
						"Unexpected type of panel bean passed in: " + pbLast.getBeanName());
			return null;
		}
	}
	
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pbLast)
	{
		// Picks the power-off or power-on removal panel for the first step only. Later calls
		// return null.
		if((pbLast == null) && removalRequiresEnclosurePowerDown())
		{
			return new PBRelianceStandaloneRemoveAirMovingDeviceWithPowerOff10();
		}
		else if(pbLast == null)
		{
			return new PBRelianceStandaloneRemoveAirMovingDeviceWithPowerOn10();
		}
		
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceStandaloneRemoveAirMovingDevice20();
		}
		
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceStandaloneInstallAirMovingDevice10();
		}
		else if(pbLast instanceof PBRelianceStandaloneInstallAirMovingDevice10 && removalRequiresEnclosurePowerDown())
		{
			return new PBPowerOn();
		}
		
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceStandaloneInstallRightSideCover10();
		}
		
		return null;
	}
}
