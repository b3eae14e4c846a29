/*
 * Supplies a single panel bean for each service phase of a RIO cable: each method returns its
 * panel when passed null and returns null for any other bean, so every phase is one screen long.
 */
package com.ibm.hwmca.p.service.io.sundance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PIConcurrentCable;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10InstallRIOCable10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveRIOCable10;
import com.ibm.hwmca.p.service.io.sundance.panel.PBSundanceD10RemoveRIOCable20;

public class SundanceD10RIOCable extends PIConcurrentCable
{
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		if (pb == null)
			return new PBSundanceD10RemoveRIOCable10();
		return null;
	}
	
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		if (pb == null)
			return new PBSundanceD10RemoveRIOCable20();
		return null;
	}
	
	/**
	 * The cable has no install panel here; the install screen is returned by
	 * getNextResetServicePositionBean instead.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		return null;
	}
	
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
		if (pb == null)
			return new PBSundanceD10InstallRIOCable10();
		return null;
	}
}
