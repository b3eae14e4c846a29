/*
 * Points the inherited class-name fields for the standard, 2890IXS and 2892IXS PCI cases at the
 * Nitro standalone FRU classes.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.p.service.io.fru.ISXorNormalPCICard;

public class NitroStandaloneSelectablePCICard extends ISXorNormalPCICard
{
	public NitroStandaloneSelectablePCICard()
	{
		// These are fully qualified names held as strings, so renaming one of these classes means
		// changing the string here too.
		this.fruClassName_standardPCI = "com.ibm.hwmca.p.service.io.nitro.fru.NitroStandalonePCICard";
		this.fruClassName_2890IXS = "com.ibm.hwmca.p.service.io.nitro.fru.NitroStandalone2890IXSPCICard";
		this.fruClassName_2892IXS = "com.ibm.hwmca.p.service.io.nitro.fru.NitroStandalone2892IXSPCICard";
	}
}
