/*
 * Supplies the panel beans for servicing a 2892 IXS PCI card in a standalone unit. Each phase is a
 * chain: null starts it, and each bean maps to its successor. The flow matches the 2890 class,
 * using the same caution, cover and shared IXS steps, and differs only in the 2892 install, card
 * removal and memory-module removal beans. Whether power-on follows installation depends on
 * removalRequiresEnclosurePowerDown, the same test that picks the first removal panel.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.panel.PBIXSCardOrMemorySelect;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceInstall2892IXSPCICard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRemove2892IXSPCICard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRemove2892MemModule30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallIXSPCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneInstallRightSideCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveIXSPCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveIXSPCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveIXSPCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceStandaloneRemoveRightSideCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceStandalone2892IXSPCICard extends RVBaseFru
{
	public RelianceStandalone2892IXSPCICard()
	{
	}
	
	/**
	 * The power-off and power-on first steps both lead to the caution panel and then to removal of
	 * the right side cover.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pbLast)
	{
		if((pbLast == null) && removalRequiresEnclosurePowerDown())
		{
			return new PBRelianceStandaloneRemoveIXSPCICardWithPowerOff10();
		}
		else if(pbLast == null)
		{
			return new PBRelianceStandaloneRemoveIXSPCICardWithPowerOn10();
		}
		else if( (pbLast instanceof PBRelianceStandaloneRemoveIXSPCICardWithPowerOff10) || 
			(pbLast instanceof PBRelianceStandaloneRemoveIXSPCICardWithPowerOn10) )
		{
			return new PBRelianceCaution10();
		}
		else if(pbLast instanceof PBRelianceCaution10)
		{
			return new PBRelianceStandaloneRemoveRightSideCover10();
		}
		
		return null;
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceStandaloneRemoveIXSPCICard20();
		}
		else if(pbLast instanceof PBRelianceStandaloneRemoveIXSPCICard20)
		{
			return new PBIXSCardOrMemorySelect();
		}
		else if(pbLast instanceof PBIXSCardOrMemorySelect)
		{
			// The choice is read from the cast select bean. The first button leads to card removal
			// and the second to memory-module removal. With neither selected, the method returns
			// null.
			if( ((PBIXSCardOrMemorySelect) pbLast).isFirstRadioButtonSelected())
			{
				return new PBRelianceRemove2892IXSPCICard30();
			}
			else if( ((PBIXSCardOrMemorySelect) pbLast).isSecondRadioButtonSelected())
			{
				return new PBRelianceRemove2892MemModule30();
			}
		}
		
		return null;
	}

	public CommonDataBean getNextInstallBean(CommonDataBean pbLast)
	{
		if(pbLast == null)
		{
			return new PBRelianceInstall2892IXSPCICard10();
		}
		else if(pbLast instanceof PBRelianceInstall2892IXSPCICard10)
		{
			return new PBRelianceStandaloneInstallIXSPCICard20();
		}
		else if(pbLast instanceof PBRelianceStandaloneInstallIXSPCICard20 && removalRequiresEnclosurePowerDown())
		{
			return new PBPowerOn();
		}
		
		return null;
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pbLast)
	{
		// Reset is the single step of reinstalling the right side cover.
		if(pbLast == null)
		{
			return new PBRelianceStandaloneInstallRightSideCover10();
		}
		
		return null;
	}
}
