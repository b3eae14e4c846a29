package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.p.service.io.fru.ISXorNormalPCICard;

/**
 * PCI cards which can be selected by the user to be standard PCI cards or
 * IXS cards.
 */
public class NitroRackSelectablePCICard extends ISXorNormalPCICard {
    
    /**
     * Sets the FRU class names used for standard PCI cards and for 2890 and
     * 2892 IXS cards.
     */
    public NitroRackSelectablePCICard() {
        // These are fully qualified class names held as strings. Renaming or moving any of these
        // FRU classes is not caught by the compiler and needs a matching change here.
        fruClassName_standardPCI = 
            "com.ibm.hwmca.p.service.io.nitro.fru.NitroRackPCICard";
        fruClassName_2890IXS    = 
            "com.ibm.hwmca.p.service.io.nitro.fru.NitroRack2890IXSPCICard";
        fruClassName_2892IXS    = 
            "com.ibm.hwmca.p.service.io.nitro.fru.NitroRack2892IXSPCICard";
    }
}
