/*
 * Supplies the panel beans for servicing the service access cover, with one method per service
 * phase. Passing a method's own result back in gives the next panel. Setting service position
 * takes two panels in order, while remove, install and reset take one panel each and then return
 * null.
 */
package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallServiceAccessCover10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10OperatingPosition10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveServiceAccessCover10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10ServicePosition10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10ServicePosition20;

public class SundanceD10ServiceAccessCover extends RVBaseFru
{
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		// For example, null gives ServicePosition10, passing that back gives ServicePosition20,
		// and passing ServicePosition20 or any other bean gives null.
		if (pb == null)
			return new PBSundanceD10ServicePosition10();
		else if (pb instanceof PBSundanceD10ServicePosition10)
			return new PBSundanceD10ServicePosition20();
		else 
			return null;	
	}
	
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		if (pb == null)
			return new PBSundanceD10RemoveServiceAccessCover10();
		return null;
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		if (pb == null)
			return new PBSundanceD10InstallServiceAccessCover10();
		return null;
	}
	
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
		if (pb == null)
			return new PBSundanceD10OperatingPosition10();
		return null;	
	}
}
