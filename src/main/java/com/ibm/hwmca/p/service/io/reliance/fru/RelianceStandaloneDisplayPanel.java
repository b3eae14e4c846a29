/*
 * Supplies the panel-bean sequences for a display-panel replacement. Each method maps the previous
 * bean (null to start) to a new next bean and returns null once the sequence is done.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallDisplayPanel10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveDisplayPanel10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveDisplayPanel20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceStandaloneDisplayPanel extends RVBaseFru
{
	public RelianceStandaloneDisplayPanel()
	{
		super();
	}
	
	/**
	 * Positioning starts with RemoveDisplayPanel10 and then the front-cover removal panel. The
	 * front-cover bean matches no branch, so passing it back returns null.
	 */
	public CommonDataBean	getNextSetServicePositionBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemoveDisplayPanel10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveDisplayPanel10)
    	{
    		return new PBRelianceStandaloneRemoveFrontCover10();
    	}
    	else
    	{
    		return null;
    	}
	}

	public CommonDataBean	getNextRemoveBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemoveDisplayPanel20();
    	}
    	else
    	{
    		return null;
    	}	
	}

	/**
	 * Installation is one display-panel step followed unconditionally by power-on; passing back
	 * the PBPowerOn bean returns null.
	 */
	public CommonDataBean	getNextInstallBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallDisplayPanel10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallDisplayPanel10)
    	{
    		return new PBPowerOn();
    	}
    	else
    	{
    		return null;
    	}
	}

	/**
	 * Only the front cover is refitted, matching the single cover removed during positioning.
	 */
	public CommonDataBean	getNextResetServicePositionBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallFrontCover10();
    	}
    	else
    	{
    		return null;
    	}
	}

}
