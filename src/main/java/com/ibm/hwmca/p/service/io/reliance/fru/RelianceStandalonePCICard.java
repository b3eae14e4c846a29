/*
 * Supplies the panel-bean sequences for a PCI-card replacement, starting positioning with a
 * power-off or power-on panel according to the inherited removalRequiresEnclosurePowerDown result.
 * Each method maps the previous bean (null to start) to a new next bean, or to null to finish.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallPCICard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRightSideCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceStandalonePCICard extends RVBaseFru
{

	public RelianceStandalonePCICard()
	{
		super();
	}

	public CommonDataBean	getNextSetServicePositionBean(CommonDataBean thePanelBean)
	{
    	// Either start bean leads to the caution panel and then to right-side-cover removal.
    	// Because && short-circuits, the power-down check is called only when the bean is null.
    	if (thePanelBean == null && removalRequiresEnclosurePowerDown())
    	{
    		return new PBRelianceStandaloneRemovePCICardWithPowerOff10();
    	}
    	else if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemovePCICardWithPowerOn10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemovePCICardWithPowerOff10 
    			|| thePanelBean instanceof PBRelianceStandaloneRemovePCICardWithPowerOn10)
    	{
    		return new PBRelianceCaution10();
    	}
    	else if (thePanelBean instanceof PBRelianceCaution10)
    	{
    		return new PBRelianceStandaloneRemoveRightSideCover10();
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
    		return new PBRelianceStandaloneRemovePCICard20();
    	}
    	else
    	{
    		return null;
    	}	
	}

	public CommonDataBean	getNextInstallBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallPCICard10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallPCICard10 
    			&& removalRequiresEnclosurePowerDown())
    	{
    		// The power-down check is called again at this point, so the power-on panel is offered
    		// only when it returns true now. Otherwise installation stops after
    		// PBRelianceStandaloneInstallPCICard10.
    		return new PBPowerOn();
    	}
    	else
    	{
    		return null;
    	}
	}

	/**
	 * Only the right side cover is refitted, matching the one cover removed during positioning.
	 */
	public CommonDataBean	getNextResetServicePositionBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallRightSideCover10();
    	}
    	else
    	{
    		return null;
    	}
	}

}
