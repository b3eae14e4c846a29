/*
 * Supplies two-panel remove and install sequences for a short PCI card, while the service-position
 * phases have no panels and always return null. Remove and install each step from their 10 panel
 * to their 20 panel when handed the earlier result.
 */
package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallShortPCICard10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallShortPCICard20;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveShortPCICard10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveShortPCICard20;

public class SundanceD10ShortPCICard extends RVBaseFru
{
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		return null;
	}
	
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		if (pb == null)
			return new PBSundanceD10RemoveShortPCICard10();
		else if (pb instanceof PBSundanceD10RemoveShortPCICard10)
			return new PBSundanceD10RemoveShortPCICard20();
		else 
			return null;	
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		// For example, null gives InstallShortPCICard10, that bean gives InstallShortPCICard20,
		// and anything else, including the 20 panel, gives null.
		if (pb == null)
			return new PBSundanceD10InstallShortPCICard10();
		else if (pb instanceof PBSundanceD10InstallShortPCICard10)
			return new PBSundanceD10InstallShortPCICard20();
		else 
			return null;	
	}
	
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
		return null;
	}
}
