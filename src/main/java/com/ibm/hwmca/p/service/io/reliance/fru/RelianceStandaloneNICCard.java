/*
 * Supplies the panel-bean sequences for a NIC-card replacement. Each method maps the previous bean
 * (null to start) to a new next bean and returns null once the sequence is exhausted.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallNICCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveNICCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveNICCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRightSideCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceStandaloneNICCard extends RVBaseFru
{

	public RelianceStandaloneNICCard()
	{
		super();
	}

	/**
	 * Positioning runs three panels, with PBRelianceCaution10 placed between the NIC-card panel
	 * and the right-side-cover removal.
	 */
	public CommonDataBean	getNextSetServicePositionBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemoveNICCard10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneRemoveNICCard10)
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

	/**
	 * This class stops removal after RemoveNICCard20, while the power-bulkhead class continues
	 * from the same bean type to the PCI card. The next step therefore depends on which FRU object
	 * is asked.
	 */
	public CommonDataBean	getNextRemoveBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneRemoveNICCard20();
    	}
    	else
    	{
    		return null;
    	}	
	}

	/**
	 * Power-on always follows the install panel here, with no power-down check of the kind the
	 * PCI-card class applies.
	 */
	public CommonDataBean	getNextInstallBean(CommonDataBean thePanelBean)
	{
    	if (thePanelBean == null)
    	{
    		return new PBRelianceStandaloneInstallNICCard10();
    	}
    	else if (thePanelBean instanceof PBRelianceStandaloneInstallNICCard10)
    	{
    		return new PBPowerOn();
    	}
    	else
    	{
    		return null;
    	}
	}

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
