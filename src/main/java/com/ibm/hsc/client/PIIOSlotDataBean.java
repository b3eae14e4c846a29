/*
 * Holds the property values of one I/O slot in public fields with getter and setter methods, picks
 * a readable description for the card, and turns chosen properties into one delimited record.
 * Values arrive through the setters or by direct field writes and are kept exactly as given, with
 * null meaning never filled. getBestKnownDescription tries four sources in a fixed order.
 * toString(keys, quote, separator) looks each key up in a chain that covers the same 25 names as
 * ALL_KEYS, and the no-argument toString passes that whole list. The iopInfo bits, feature codes
 * and feature code descriptions are not among the keys, so no record ever includes them.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import java.io.Serializable;
import java.util.BitSet;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one IOSlot as the PI CIM clients read them, by property.
 */
public class PIIOSlotDataBean implements PIDataBeanInterface
{
    /**
     * Every field is public and starts out null, and each getter returns exactly what was last
     * stored. No setter validates, converts or copies its argument, so an array passed in stays
     * shared with the caller.
     */
    public UnsignedInt16 m_owner;
    public String m_drcIndex;
    public String m_location;
    public UnsignedInt16 m_pciVendorId;
    public UnsignedInt16 m_pciDeviceId;
    public UnsignedInt16 m_pciSubsVendId;
    public UnsignedInt16 m_pciSubsDevId;
    public UnsignedInt16 m_pciClass;
    public UnsignedInt8 m_pciRevisionId;
    public UnsignedInt8 m_busGrouping;
    public String m_drcName;
    public UnsignedInt8 m_ownerClass;
    public UnsignedInt16 m_ownerId;
    /**
     * isIOP reads this set at bit IOP_BIT, and a null set counts as no I/O processor instead of
     * causing a failure.
     */
    public BitSet m_iopInfo;
    public UnsignedInt8 m_hasOS400Vpd;
    public String m_vpdType;
    public String m_vpdModel;
    public String m_vpdSerial;
    /**
     * Feature codes are kept apart from their descriptions: getBestKnownDescription reads only
     * m_featureCodeDescriptions, and neither array appears in ALL_KEYS.
     */
    public UnsignedInt16[] m_featureCodes;
    public String[] m_featureCodeDescriptions;
    /**
     * These two fields have setters but no getters, so their values only show up in
     * getBestKnownDescription and under the pci_class_info and ccin_description keys of toString.
     */
    public String m_pciClassInfo;
    public String m_ccinDescription;
    public String m_drawerLocCode;
    public String m_drawerID;
    public String m_busID;
    public UnsignedInt16 m_ioPool;
    public String m_ownerName;
    public String m_parentDrcIndex;

    public UnsignedInt16 getOwner()
    {
        return m_owner;
    }

    public void setOwner(UnsignedInt16 value)
    {
        m_owner = value;
    }

    public String getDrcIndex()
    {
        return m_drcIndex;
    }

    public void setDrcIndex(String value)
    {
        m_drcIndex = value;
    }

    public String getLocation()
    {
        return m_location;
    }

    public void setLocation(String value)
    {
        m_location = value;
    }

    public UnsignedInt16 getPciVendorId()
    {
        return m_pciVendorId;
    }

    public void setPciVendorId(UnsignedInt16 value)
    {
        m_pciVendorId = value;
    }

    public UnsignedInt16 getPciDeviceId()
    {
        return m_pciDeviceId;
    }

    public void setPciDeviceId(UnsignedInt16 value)
    {
        m_pciDeviceId = value;
    }

    public UnsignedInt16 getPciSubsVendId()
    {
        return m_pciSubsVendId;
    }

    public void setPciSubsVendId(UnsignedInt16 value)
    {
        m_pciSubsVendId = value;
    }

    public UnsignedInt16 getPciSubsDevId()
    {
        return m_pciSubsDevId;
    }

    public void setPciSubsDevId(UnsignedInt16 value)
    {
        m_pciSubsDevId = value;
    }

    public UnsignedInt16 getPciClass()
    {
        return m_pciClass;
    }

    public void setPciClass(UnsignedInt16 value)
    {
        m_pciClass = value;
    }

    public UnsignedInt8 getPciRevisionId()
    {
        return m_pciRevisionId;
    }

    public void setPciRevisionId(UnsignedInt8 value)
    {
        m_pciRevisionId = value;
    }

    /**
     * There is no getBusGrouping, so this value can only be read back through the public field or
     * the bus_grouping key of toString.
     */
    public void setBusGrouping(UnsignedInt8 value)
    {
        m_busGrouping = value;
    }

    public String getDrcName()
    {
        return m_drcName;
    }

    public void setDrcName(String value)
    {
        m_drcName = value;
    }

    public UnsignedInt8 getOwnerClass()
    {
        return m_ownerClass;
    }

    public void setOwnerClass(UnsignedInt8 value)
    {
        m_ownerClass = value;
    }

    public UnsignedInt16 getOwnerId()
    {
        return m_ownerId;
    }

    public void setOwnerId(UnsignedInt16 value)
    {
        m_ownerId = value;
    }

    public BitSet getIopInfo()
    {
        return m_iopInfo;
    }

    public void setIopInfo(BitSet value)
    {
        m_iopInfo = value;
    }

    public UnsignedInt8 getHasOS400Vpd()
    {
        return m_hasOS400Vpd;
    }

    public void setHasOS400Vpd(UnsignedInt8 value)
    {
        m_hasOS400Vpd = value;
    }

    public String getVpdType()
    {
        return m_vpdType;
    }

    public void setVpdType(String value)
    {
        m_vpdType = value;
    }

    public String getVpdModel()
    {
        return m_vpdModel;
    }

    public void setVpdModel(String value)
    {
        m_vpdModel = value;
    }

    public String getVpdSerial()
    {
        return m_vpdSerial;
    }

    public void setVpdSerial(String value)
    {
        m_vpdSerial = value;
    }

    public UnsignedInt16[] getFeatureCodes()
    {
        return m_featureCodes;
    }

    public void setFeatureCodes(UnsignedInt16[] value)
    {
        m_featureCodes = value;
    }

    /**
     * The array is stored by reference, so any later change the caller makes to it changes what
     * getBestKnownDescription returns.
     */
    public void setFeatureCodeDescriptions(String[] value)
    {
        m_featureCodeDescriptions = value;
    }

    /**
     * The drawer location code and drawer id have setters only, and they appear only under the
     * drawer_loc_code and drawer_id keys of toString.
     */
    public void setDrawerLocCode(String value)
    {
        m_drawerLocCode = value;
    }

    public void setDrawerID(String value)
    {
        m_drawerID = value;
    }

    public String getBusID()
    {
        return m_busID;
    }

    public void setBusID(String value)
    {
        m_busID = value;
    }

    public UnsignedInt16 getIoPool()
    {
        return m_ioPool;
    }

    public void setIoPool(UnsignedInt16 value)
    {
        m_ioPool = value;
    }

    public String getOwnerName()
    {
        return m_ownerName;
    }

    public void setOwnerName(String value)
    {
        m_ownerName = value;
    }

    public String getParentDrcIndex()
    {
        return m_parentDrcIndex;
    }

    public void setParentDrcIndex(String value)
    {
        m_parentDrcIndex = value;
    }

    /**
     * The first feature code description, else the CCIN description, else the PCI class
     * description, else the VPD type and model.
     */
    public String getBestKnownDescription()
    {
        // Null or empty entries are skipped and the first non-empty one wins, so {null, "", "X"}
        // gives "X". A null array, or one with no usable entry, falls through to the CCIN
        // description.
        for (int i = 0; m_featureCodeDescriptions != null && i < m_featureCodeDescriptions.length; i++) {
            if (m_featureCodeDescriptions[i] != null && m_featureCodeDescriptions[i].length() > 0)
                return m_featureCodeDescriptions[i];
        }
        // Here and in the next check only null is skipped: an empty CCIN or PCI class description
        // is returned as it is and ends the search.
        if (m_ccinDescription != null)
            return m_ccinDescription;
        if (m_pciClassInfo != null)
            return m_pciClassInfo;
        // The last resort joins type and model with a hyphen. Type "A" with model "B" gives "A-B",
        // a null model gives just "A", and a null type gives null whatever the model is.
        return m_vpdType == null ? null : m_vpdType + (m_vpdModel == null ? "" : "-" + m_vpdModel);
    }

    public void setPciClassInfo(String value)
    {
        m_pciClassInfo = value;
    }

    public void setCcinDescription(String value)
    {
        m_ccinDescription = value;
    }

    /** Bits of m_iopInfo: the card is an I/O processor; a load source / an alternate load source is attached. */
    public static final int IOP_BIT = 1;
    public static final int LOAD_SOURCE_ATTACHED_BIT = 5;
    public static final int ALT_LOAD_SOURCE_ATTACHED_BIT = 7;

    public boolean busIDMatch(String busID)
    {
        // A null argument never matches, even when this slot's bus id is also null. Otherwise the
        // match is exact and case-sensitive through String.equals.
        return busID != null && busID.equals(m_busID);
    }

    public boolean isIOP()
    {
        // This is true only when iopInfo exists and bit 1 is set. Bits 5 and 7 are not checked
        // here.
        return m_iopInfo != null && m_iopInfo.get(IOP_BIT);
    }

    /** Keys of toString(keys, quote, separator): the bean's single values by field name. */
    public static final String[] ALL_KEYS = {
        "owner",
        "drc_index",
        "location",
        "pci_vendor_id",
        "pci_device_id",
        "pci_subs_vend_id",
        "pci_subs_dev_id",
        "pci_class",
        "pci_revision_id",
        "bus_grouping",
        "drc_name",
        "owner_class",
        "owner_id",
        "has_os400_vpd",
        "vpd_type",
        "vpd_model",
        "vpd_serial",
        "pci_class_info",
        "ccin_description",
        "drawer_loc_code",
        "drawer_id",
        "bus_id",
        "io_pool",
        "owner_name",
        "parent_drc_index",
    };

    /**
     * Returns the shared static array itself, so writing into it changes ALL_KEYS for every bean
     * and for the no-argument toString.
     */
    public String[] getAllKeys()
    {
        return ALL_KEYS;
    }

    /** The values of the keys in their order, unknown keys left out, null values empty. */
    public String toString(String[] keys, boolean quote, String separator)
    {
        // A fresh record is built on each call with the caller's separator, and CSVRecord decides
        // the exact output format.
        CSVRecord record = new CSVRecord(true, separator);
        for (int i = 0; i < keys.length; i++)
        {
            Object value;
            // Keys are matched exactly and case-sensitively. An unrecognised key reaches continue
            // and adds no field at all, so {"location", "foo", "owner"} gives a record of two
            // fields, while a repeated key adds its value twice. A null keys array throws a
            // NullPointerException at keys.length.
            if ("owner".equals(keys[i])) value = m_owner;
            else if ("drc_index".equals(keys[i])) value = m_drcIndex;
            else if ("location".equals(keys[i])) value = m_location;
            else if ("pci_vendor_id".equals(keys[i])) value = m_pciVendorId;
            else if ("pci_device_id".equals(keys[i])) value = m_pciDeviceId;
            else if ("pci_subs_vend_id".equals(keys[i])) value = m_pciSubsVendId;
            else if ("pci_subs_dev_id".equals(keys[i])) value = m_pciSubsDevId;
            else if ("pci_class".equals(keys[i])) value = m_pciClass;
            else if ("pci_revision_id".equals(keys[i])) value = m_pciRevisionId;
            else if ("bus_grouping".equals(keys[i])) value = m_busGrouping;
            else if ("drc_name".equals(keys[i])) value = m_drcName;
            else if ("owner_class".equals(keys[i])) value = m_ownerClass;
            else if ("owner_id".equals(keys[i])) value = m_ownerId;
            else if ("has_os400_vpd".equals(keys[i])) value = m_hasOS400Vpd;
            else if ("vpd_type".equals(keys[i])) value = m_vpdType;
            else if ("vpd_model".equals(keys[i])) value = m_vpdModel;
            else if ("vpd_serial".equals(keys[i])) value = m_vpdSerial;
            else if ("pci_class_info".equals(keys[i])) value = m_pciClassInfo;
            else if ("ccin_description".equals(keys[i])) value = m_ccinDescription;
            else if ("drawer_loc_code".equals(keys[i])) value = m_drawerLocCode;
            else if ("drawer_id".equals(keys[i])) value = m_drawerID;
            else if ("bus_id".equals(keys[i])) value = m_busID;
            else if ("io_pool".equals(keys[i])) value = m_ioPool;
            else if ("owner_name".equals(keys[i])) value = m_ownerName;
            else if ("parent_drc_index".equals(keys[i])) value = m_parentDrcIndex;
            else continue;
            // A null value is written as an empty field so the field's position is kept, and any
            // other value is written with its own toString. The key and the quote flag are passed
            // to CSVRecord.append along with the text.
            CSVRecord.append(record, keys[i], value == null ? "" : value.toString(), quote);
        }
        return record.toString();
    }

    public String toString()
    {
        // Writes all 25 properties in ALL_KEYS order, with quoting requested and a comma
        // separator, wrapped in square brackets.
        return "[" + toString(ALL_KEYS, true, ",") + "]";
    }
}
