package com.ibm.hsc.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Descriptions of I/O cards for the managed systems of one brand: by PCI class code (the codes of
 * the PCI specification), by feature code and by CCIN ("type-model"). Feature code and CCIN texts
 * come from the resource iodesc_&lt;brand&gt;.properties of this package ("fc.&lt;code&gt;",
 * "ccin.&lt;type-model&gt;"); a brand without one has none.
 */
public class PIIODescriptionLookup
{
    private static final String[][] PCI_CLASSES = {
        {"0100", "SCSI bus controller"}, {"0101", "IDE controller"}, {"0104", "RAID bus controller"},
        {"0106", "SATA controller"}, {"0107", "Serial attached SCSI controller"}, {"0180", "Mass storage controller"},
        {"0200", "Ethernet controller"}, {"0201", "Token ring network controller"}, {"0202", "FDDI network controller"},
        {"0203", "ATM network controller"}, {"0204", "ISDN controller"}, {"0280", "Network controller"},
        {"0300", "VGA compatible controller"}, {"0380", "Display controller"}, {"0401", "Multimedia audio controller"},
        {"0604", "PCI bridge"}, {"0700", "Serial controller"}, {"0701", "Parallel controller"},
        {"0703", "Modem"}, {"0780", "Communication controller"}, {"0b40", "Co-processor"},
        {"0c03", "USB controller"}, {"0c04", "Fibre Channel"}, {"0c06", "InfiniBand"}, {"ff00", "Unclassified device"}};

    private final Properties descriptions = new Properties();

    public PIIODescriptionLookup(UnsignedInt16 brand) throws IOException
    {
        InputStream in = PIIODescriptionLookup.class.getResourceAsStream("iodesc_" + brand + ".properties");
        if (in != null) {
            try {
                descriptions.load(in);
            } finally {
                in.close();
            }
        }
    }

    /** The description of a PCI class code (class and subclass, e.g. 0x0200), or null. */
    public String lookupClassCode(UnsignedInt16 pciClass)
    {
        if (pciClass == null)
            return null;
        String code = ByteUtilities.toHexString(pciClass, 4).toLowerCase();
        for (int i = 0; i < PCI_CLASSES.length; i++) {
            if (PCI_CLASSES[i][0].equals(code))
                return PCI_CLASSES[i][1];
        }
        return null;
    }

    public String lookupFeatureCode(String featureCode)
    {
        return featureCode == null ? null : descriptions.getProperty("fc." + featureCode.trim());
    }

    public String lookupCCIN(String typeModel)
    {
        return typeModel == null ? null : descriptions.getProperty("ccin." + typeModel.trim());
    }
}
