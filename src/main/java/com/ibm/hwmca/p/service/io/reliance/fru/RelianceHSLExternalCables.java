package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PIConcurrentCable;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceInstallHSLExternalCables10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRemoveHSLExternalCables10;

/**
 * This class represents external HSL cables for Reliance I/O rack.
 */
public class RelianceHSLExternalCables extends PIConcurrentCable{
	
	/**
	 * No instructions for resetting the service position.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean respBean)
	{

		// Null ends the sequence at once, so no reset panels are shown.
		return null;
	}

	/**
	 * Return a bean showing how to remove the external HSL cables.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean respBean)
	{
		// A null argument marks the start of the sequence; any later bean gets null back, so only
		// one panel is ever shown.
		CommonDataBean rc = null;
		
		if (respBean == null)
		{
            PBRelianceRemoveHSLExternalCables10 pbRmv10 = new PBRelianceRemoveHSLExternalCables10();
            // The cable location is filled in before the panel is returned, so the panel shows
            // where the HSL cable is.
            setCableLocation(pbRmv10);
            rc = pbRmv10;
		}
		return rc;
	}

	/**
	 * No further instructions for removing the external cables.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean respBean)
	{
		// Removal is covered by the panel shown in the service position step, so none is given
		// here.
		return null;
	}


	/**
	 * Return a bean to start the install process.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean respBean)
	{
		CommonDataBean rc = null;
		
		// Only the first call returns a panel; any later bean ends the install sequence.
		if (respBean == null)
		{
            PBRelianceInstallHSLExternalCables10 pbInst10 = new PBRelianceInstallHSLExternalCables10();
            // The cable location is filled in before the panel is returned.
            setCableLocation(pbInst10);
            rc = pbInst10;
		}
		return rc;
	}
	
}
