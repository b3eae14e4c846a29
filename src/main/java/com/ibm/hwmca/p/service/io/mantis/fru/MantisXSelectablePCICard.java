package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.p.service.io.fru.ISXorNormalPCICard;

/**
 * Support the different types of PCI cards that are supported by the
 * MantisX enclosure:
 *     - Standard PCI card
 *     - 2890 IXS
 *     - 2892 IXS
 */
public class MantisXSelectablePCICard extends ISXorNormalPCICard {

	/**
	 * Constructs a new instance of a selectable MantisX PCI card.
	 */
	public MantisXSelectablePCICard() {
		// These class names are plain strings, so the compiler will not catch renaming or moving
		// those classes.
		super();
		fruClassName_standardPCI = "com.ibm.hwmca.p.service.io.mantis.fru.MantisXPCICard";
		fruClassName_2890IXS = "com.ibm.hwmca.p.service.io.mantis.fru.MantisX2890IXSPCICard";
		fruClassName_2892IXS = "com.ibm.hwmca.p.service.io.mantis.fru.MantisX2892IXSPCICard";
	}
}
