package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOperatingPosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveAirMovingDevice20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveAirMovingDeviceWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveAirMovingDeviceWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackServicePosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRedundancyCheckAMD10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

/**
 * This class represents the air moving device in the Reliance I/O rack.
 */
public class RelianceRackAMD extends IOUnitPowerFru
{
  /**
   * The sequence is service position, then the redundancy check showing the other devices, then
   * the redundancy select, then null.
   */
  public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean db)
  {
    Trace.trace("XRVFRUNT", "<-> RelinaceRackAMD.getNextPowerRedundancyCheckBean");
  	CommonDataBean answer = null;
    
    if (db == null)
    {
      answer = new PBRelianceRackServicePosition10();
    }
    else if (db instanceof PBRelianceRackServicePosition10)
    {
			// The redundancy check panel shows the locations of the
			// other air moving devices.
      String mySeq = (String)getProperty("DESC");
    	// The three entries are read by index below, so fewer than three would throw
    	// ArrayIndexOutOfBoundsException.
    	String[] oNumbers = findOtherFruLocations(mySeq, 3); // 3 others
 
    	HashMap hmCheck = new HashMap();
    	// The keys location2 to location4 carry the three other device locations shown on the
    	// check panel.
    	hmCheck.put("location2", oNumbers[0]);
    	hmCheck.put("location3", oNumbers[1]);
    	hmCheck.put("location4", oNumbers[2]);
    	PBRelianceRedundancyCheckAMD10 pbCheck =	
    	    new PBRelianceRedundancyCheckAMD10();
    	pbCheck.setDataMap(hmCheck);
    	answer = pbCheck;
    }
    else if (db instanceof PBRelianceRedundancyCheckAMD10)
    {
      // After the check, the user confirms redundancy on the shared power FRU select panel.
      answer = new PBPowerFruRedundancySelect();
    }
  	else if (db instanceof PBPowerFruRedundancySelect)
  	{
  		answer = null;
  	}
    else
    {
      // The argument is never null here, since null is handled by the first branch, so
      // getBeanName() is always reached on a real bean.
      Trace.trace("XRVFRUNF", new StringBuffer().append("Unexpected type of panel bean passed in: ").append(db.getBeanName()).toString());
      answer = null;
    }
    return answer;    
  }
  	
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean db)
  {
  	CommonDataBean answer = null;

  	// The power-down test must come before the plain null test; otherwise the power-on panel would
  	// always be chosen.
  	if ((db == null) && (removalRequiresEnclosurePowerDown()))
  	{
  		answer = new PBRelianceRackRemoveAirMovingDeviceWithPowerOff10();
  	}		
  	else if (db == null)
  	{
  		answer = new PBRelianceRackRemoveAirMovingDeviceWithPowerOn10();
  	}		
  	else
  	{
  	  // This really should not happen here.
  		answer = null;
  	}
  	// Only the first call returns a panel; any later bean ends the sequence.
  	return answer;
  }
  	
	/**
	* Returns the answer bean that we should (next) present to the user
	* following their satisfactory completion of the instruction on how
	* to remove the air moving device, or null if there is no next bean.
	*/
  	public CommonDataBean getNextRemoveBean(CommonDataBean db)
  	{
  		CommonDataBean answer = null;
  		// A single removal panel; any later bean ends the sequence.
  		if (db == null)
  		{
  			answer = new PBRelianceRackRemoveAirMovingDevice20();
  		}
  		return answer;
  	}

	/**
	* Returns the answer bean that we should (next) present to the user
	* following their satisfactory completion of the instruction on how
	* to install the air moving device, or null if there is no next bean.
	*/
  	public CommonDataBean getNextInstallBean(CommonDataBean db)
  	{
  		CommonDataBean answer = null;
  		if (db == null)
  		{
  			answer = new PBRelianceRackInstallAirMovingDevice10();
  		}
  		else if (db instanceof PBRelianceRackInstallAirMovingDevice10)
  		{
  		  // Power on is offered only when the enclosure was powered down for the removal.
  		  if (removalRequiresEnclosurePowerDown())
  		  {
  			 answer = new PBPowerOn();
  		  }
  		}
  		return answer;
  	}
  	
	/**
	 * Returns the answer bean that we should (next) present to the user
	 * when asking them to Reset the Service and System positions after
	 * the customer has performed a non-concurrent R&R activity.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean currentBean)
	{
		CommonDataBean answerBean = null;		
		
		if (currentBean == null)
		{
			// Unlike the IXS cards, there is no close-cover step; the only panel is the return to
			// operating position.
			answerBean = new PBRelianceRackOperatingPosition10();
		}
		return answerBean;
	}
}
