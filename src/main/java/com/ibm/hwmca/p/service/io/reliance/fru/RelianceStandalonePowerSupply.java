/*
 * Walks a standalone I/O power supply service action through its panel beans. Each getNext...Bean
 * method takes the bean just shown, or null at the start of a phase, and returns the next bean. It
 * returns null when that phase has no more panels. The redundancy check shows right side cover
 * removal, then a check panel naming another power supply location, then the redundancy select
 * panel. removalRequiresEnclosurePowerDown picks the power-off removal panel and also decides
 * whether install ends with a power-on panel.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceSARedChkPowerSupply10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallPowerSupply10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRightSideCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

/**
The Reliance Failing Item Controller for Standalone IO power supply
**/
public class RelianceStandalonePowerSupply extends IOUnitPowerFru
{
	/**
	 * Redundancy check order: null gives the side cover panel, which leads to the check panel and
	 * then the redundancy select panel, after which null ends the sequence.
	 */
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb)
	{
	   if(pb == null)
	   {
		  return new PBRelianceStandaloneRemoveRightSideCover10();
	   }
	   else if(pb instanceof PBRelianceStandaloneRemoveRightSideCover10)
	   {
		  // The other location is looked up from this part's DESC property, and only entry [0] of
		  // the returned array is used, so that array must hold at least one entry.
		  String sDesc = (String)getProperty("DESC");
		  String[] asAltLocs = findOtherFruLocations(sDesc, 1);
		  
		  HashMap hmCheck = new HashMap();
		  // The location reaches the check panel through its data map under the key "location".
		  hmCheck.put("location", asAltLocs[0]);
		  
		  PBRelianceSARedChkPowerSupply10 pbCheck = new PBRelianceSARedChkPowerSupply10();
		  pbCheck.setDataMap(hmCheck);
		  
		  return pbCheck;
	   }
	   else if(pb instanceof PBRelianceSARedChkPowerSupply10)
	   {
		  return new PBPowerFruRedundancySelect();
	   }
	   else if(pb instanceof PBPowerFruRedundancySelect)
	   {
		  return null;
	   }
	   else
	   {
		  // Any other bean type is traced and ends the sequence with null; pb is non-null in this
		  // branch.
		  Trace.trace("XRVFRUNF",
					  "Unexpected type of panel bean passed in: " + pb.getBeanName());
	   }
	   
	   return null;
	}
	
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
	   // Only the first call (pb null) returns a panel, picking the power-off or power-on removal
	   // panel; any later bean ends the phase.
	   if(pb == null && removalRequiresEnclosurePowerDown())
	   {
		  return new PBRelianceStandaloneRemovePowerSupplyWithPowerOff10();
	   }
	   else if(pb == null)
	   {
		  return new PBRelianceStandaloneRemovePowerSupplyWithPowerOn10();
	   }
	   
	   return null;
	}
	
	/**
	 * Removal is a single panel: the first call returns it and any later call returns null.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
	   if(pb == null)
	   {
		  return new PBRelianceStandaloneRemovePowerSupply20();
	   }
	   
	   return null;
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
	   if(pb == null)
	   {
		  return new PBRelianceStandaloneInstallPowerSupply10();
	   }
	   else if(pb instanceof PBRelianceStandaloneInstallPowerSupply10 &&
		  	   removalRequiresEnclosurePowerDown())
	   {
		  return new PBPowerOn();
	   }
	   
	   return null;
	}
	
	/**
	 * Restoring the service position is one panel that reinstalls the right side cover.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
	   if(pb == null)
	   {
		  return new PBRelianceStandaloneInstallRightSideCover10();
	   }
	   return null;
	}
}
