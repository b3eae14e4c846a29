/*
 * Sets the inherited selectable PCI card controller to the Reliance standalone controller class
 * names for standard, 2890 IXS and 2892 IXS cards.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.p.service.io.fru.ISXorNormalPCICard;

/**
The Reliance Failing Item Controller for Standalone PCI card.
**/
public class RelianceStandaloneSelectablePCICard extends ISXorNormalPCICard
{
	/**
	 * Constructor
	 */
	public RelianceStandaloneSelectablePCICard()
	{
	   // These names are plain strings, so a renamed class is not caught at compile time.
	   fruClassName_standardPCI = "com.ibm.hwmca.p.service.io.reliance.fru.RelianceStandalonePCICard";
	   fruClassName_2890IXS = "com.ibm.hwmca.p.service.io.reliance.fru.RelianceStandalone2890IXSPCICard";
	   fruClassName_2892IXS = "com.ibm.hwmca.p.service.io.reliance.fru.RelianceStandalone2892IXSPCICard";
	}
}
