package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.p.service.io.fru.ISXorNormalPCICard;

/**
 * This class names the Mantis FRU classes used for standard and IXS PCI cards.
 * 
 */
public class MantisSelectablePCICard extends ISXorNormalPCICard {

	/**
	 * This is the constructor.
	 */
	public MantisSelectablePCICard() {
		super();
		// These are plain strings that the compiler does not check. They are set after super(), so
		// they replace its values, and renames must update them.
		fruClassName_standardPCI = "com.ibm.hwmca.p.service.io.mantis.fru.MantisPCICard";
		fruClassName_2890IXS = "com.ibm.hwmca.p.service.io.mantis.fru.Mantis2890IXSPCICard";
		fruClassName_2892IXS = "com.ibm.hwmca.p.service.io.mantis.fru.Mantis2892IXSPCICard";
	}
}
