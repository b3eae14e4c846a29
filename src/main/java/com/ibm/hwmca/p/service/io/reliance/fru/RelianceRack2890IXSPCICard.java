package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.panel.PBIXSCardOrMemorySelect;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceInstall2890IXSPCICard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackCloseServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallIXSPCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOpenServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOperatingPosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveIXSPCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveIXSPCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveIXSPCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackServicePosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRemove2890IXSPCICard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRemove2890MemModule30;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * This class represents the 2890 PCI-Bus card in Reliance packaging.
 */
public class RelianceRack2890IXSPCICard extends RVBaseFru
{
    /**
	 * Returns the answer bean that we should (next) present to the user
	 * when asking them to set the correct service position for the removal,
	 * or no next bean, when there are no more to present.
	 */
	 public CommonDataBean getNextSetServicePositionBean(CommonDataBean currentBean)
	{  
    // The sequence is power off or on, then caution, then service position, then open the cover;
    // any other bean ends it with null.
    CommonDataBean answerBean = null;
		
	  // This test must come before the plain null test; otherwise the power-on panel would always
	  // be chosen.
	  if (currentBean == null && removalRequiresEnclosurePowerDown())
	  {
	    answerBean = new PBRelianceRackRemoveIXSPCICardWithPowerOff10();
    }
    else if (currentBean == null)
	  {
	    answerBean = new PBRelianceRackRemoveIXSPCICardWithPowerOn10();
    }
    else if (   (currentBean instanceof PBRelianceRackRemoveIXSPCICardWithPowerOff10)
             || (currentBean instanceof PBRelianceRackRemoveIXSPCICardWithPowerOn10))
    {
	    // Both power variants lead to the same caution panel.
	    answerBean = new PBRelianceCaution10();
    }
    else if (currentBean instanceof PBRelianceCaution10)
    {
      answerBean = new PBRelianceRackServicePosition10();
    } 
    else if (currentBean instanceof PBRelianceRackServicePosition10)
    {
      answerBean = new PBRelianceRackOpenServiceAccessCover10();
    } 

	  return answerBean;
	}
	
	/**
	 * Returns the answer bean that we should (next) present to the user
	 * when asking them to remove the IXS PCI card or memory module, or no next bean, 
	 * when there are no more to present.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean currentBean)
	{
		// The sequence is remove the card, then choose card or memory, then the matching removal
		// panel.
		CommonDataBean answerBean = null;

		if (currentBean == null)
		{
		  answerBean = new PBRelianceRackRemoveIXSPCICard20();		
		}
        else if (currentBean instanceof PBRelianceRackRemoveIXSPCICard20)
        {
          answerBean = new PBIXSCardOrMemorySelect();
        }
        else if (currentBean instanceof PBIXSCardOrMemorySelect)
        {
          // The first button is the I/O card and the second the memory module, matching the order
          // set in PBIXSCardOrMemorySelect.
          if (((PBIXSCardOrMemorySelect) currentBean).isFirstRadioButtonSelected())
          {
            answerBean = new PBRelianceRemove2890IXSPCICard30();
          }
          else if (((PBIXSCardOrMemorySelect) currentBean).isSecondRadioButtonSelected())
          {
            answerBean = new PBRelianceRemove2890MemModule30();
          }
        }
		// If neither button is selected, null ends the sequence.
		return answerBean;
	}
	
	/**
	 * Returns the answer bean that we should (next) present to the user
	 * when asking them to install the IXS PCI card, or no next bean, 
	 * when there are no more to present.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean currentBean)
	{
		// The sequence is the 2890-specific install panel, then the shared rack install panel,
		// then power on only if the enclosure was powered down.
		CommonDataBean answerBean = null;
		
		if (currentBean == null)
		{
			answerBean = new PBRelianceInstall2890IXSPCICard10();
		}
		else if (currentBean instanceof PBRelianceInstall2890IXSPCICard10)
		{
		  answerBean = new PBRelianceRackInstallIXSPCICard20();
		}
		else if (currentBean instanceof PBRelianceRackInstallIXSPCICard20)
		{
			// In the concurrent case there is no power-on panel and the sequence ends here.
			if (removalRequiresEnclosurePowerDown())
			{
			  answerBean = new PBPowerOn();
			}
		}
		return answerBean;
	}
	
    /**
	 * Returns the answer bean that we should (next) present to the user
	 * when asking them to Reset the Service and System positions after
	 * the customer has performed a non-concurrent R&R activity.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean currentBean)
	{
		// The sequence is close the service access cover, then return to operating position, then
		// null.
		CommonDataBean answerBean = null;
		
		if (currentBean == null)
		{
			answerBean = new PBRelianceRackCloseServiceAccessCover10();
		}
		else if (currentBean instanceof PBRelianceRackCloseServiceAccessCover10)
		{
		  answerBean = new PBRelianceRackOperatingPosition10();
		}
		return answerBean;
	}
}
