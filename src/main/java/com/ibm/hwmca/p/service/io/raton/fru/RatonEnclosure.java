package com.ibm.hwmca.p.service.io.raton.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;

/**
 * This class represents the Raton chassis.
 * We simply do nothing for any of the interface methods here.
 */
public class RatonEnclosure extends RVBaseFru 
{
	/**
	 * We simply do nothing here.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean db) 
	{		
		// Null on the first call means the enclosure has no service position panels at all.
		return null;
	}

	/**
	 * We simply do nothing here.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean db) 
	{
		// No removal panels; the sequence ends at once.
		return null;
	}
	
	/**
	 * We simply do nothing here.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean db) 
	{
		// No install panels; the sequence ends at once.
		return null;
	}
	
	/**
	 * We simply do nothing here.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean db)
	{
	    // No reset panels; the sequence ends at once.
	    return null;
	}
	
}
