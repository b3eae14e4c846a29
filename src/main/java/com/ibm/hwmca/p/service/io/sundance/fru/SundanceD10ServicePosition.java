/*
 * Supplies the panels for moving the unit to service position: set service position shows
 * ServicePosition10 and remove shows ServicePosition20, each only for a null input.
 */
package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10ServicePosition10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10ServicePosition20;

public class SundanceD10ServicePosition extends RVBaseFru
{
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		if (pb == null)
			return new PBSundanceD10ServicePosition10();
		else 
			return null;	
	}
	
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		if (pb == null)
			return new PBSundanceD10ServicePosition20();
		return null;
	}

	/**
	 * Install and reset service position have no panels here; both always return null, whatever
	 * bean is passed.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		return null;
	}
	
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
		return null;
	}
}
