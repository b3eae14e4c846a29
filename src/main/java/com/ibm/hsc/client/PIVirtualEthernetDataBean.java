package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one VirtualEthernet as the PI CIM clients read them, by property.
 */
public class PIVirtualEthernetDataBean extends PIVirtualSlotDataBean
{
    // the adapter kind as PIProfileVirtualIODataBean counts it: 1 Ethernet, 2 SCSI, 3 serial
    {
        m_configurationState = new UnsignedInt8((short) 1);
    }

    // by the names PIHSCLPARCIMClient reads them by (the partition id, slot and PVID always)
    public static final String[] ALL_KEYS = {
        "partition_i_d",
        "lpar_name",
        "mac_addr",
        "slot_number",
        "state",
        "pvid",
        "is_required",
        "drc_name",
        "ieee_virtual_eth",
        "is_trunk",
        "addl_vlan_ids"
    };

    public UnsignedInt16 m_partitionID;
    public String m_partitionName;
    public String m_macAddress;
    public UnsignedInt16 m_pvid;
    public String m_dRCName;
    public UnsignedInt8 m_ieee;
    public UnsignedInt8 m_trunk;
    public UnsignedInt16[] m_additionalVids;

    public void setRuntimeState(UnsignedInt8 value)
    {
        m_runtimeState = value;
    }

    public UnsignedInt16 getPvid()
    {
        return m_pvid;
    }

    public void setPvid(UnsignedInt16 value)
    {
        m_pvid = value;
    }

    public void setDRCName(String value)
    {
        m_dRCName = value;
    }

    public UnsignedInt8 getIeee()
    {
        return m_ieee;
    }

    public void setIeee(UnsignedInt8 value)
    {
        m_ieee = value;
    }

    public UnsignedInt8 getTrunk()
    {
        return m_trunk;
    }

    public void setTrunk(UnsignedInt8 value)
    {
        m_trunk = value;
    }

    public UnsignedInt16[] getAdditionalVids()
    {
        return m_additionalVids;
    }

    public void setAdditionalVids(UnsignedInt16[] value)
    {
        m_additionalVids = value;
    }

}
