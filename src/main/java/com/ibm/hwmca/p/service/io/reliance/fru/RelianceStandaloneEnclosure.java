/*
 * Describes an enclosure FRU with no guided steps. Each of the four sequence methods returns null
 * whatever bean is passed, so every sequence finishes before any panel is shown.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;

public class RelianceStandaloneEnclosure extends RVBaseFru
{

	public RelianceStandaloneEnclosure()
	{
		super();
	}

	public CommonDataBean	getNextSetServicePositionBean(CommonDataBean thePanelBean)
	{
		return null;
	}

	public CommonDataBean	getNextRemoveBean(CommonDataBean thePanelBean)
	{
		return null;
	}

	public CommonDataBean	getNextInstallBean(CommonDataBean thePanelBean)
	{
		return null;
	}

	public CommonDataBean	getNextResetServicePositionBean(CommonDataBean thePanelBean)
	{
		return null;
	}

}
