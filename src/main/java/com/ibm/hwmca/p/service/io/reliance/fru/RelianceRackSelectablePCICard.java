/*
 * Configures the selectable PCI card for the rack by setting the inherited fields to the rack FRU
 * class names for standard PCI, 2890 IXS and 2892 IXS cards.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.p.service.io.fru.ISXorNormalPCICard;

public class RelianceRackSelectablePCICard extends ISXorNormalPCICard
{
	public RelianceRackSelectablePCICard()
	{
		super();
		
		fruClassName_standardPCI = "com.ibm.hwmca.p.service.io.reliance.fru.RelianceRackPCICard";
		fruClassName_2890IXS = "com.ibm.hwmca.p.service.io.reliance.fru.RelianceRack2890IXSPCICard";
		fruClassName_2892IXS = "com.ibm.hwmca.p.service.io.reliance.fru.RelianceRack2892IXSPCICard";
	}
}
