/*
 * Holds one virtual SMC adapter: its own slot number, the remote partition id and slot it pairs
 * with, a hub DRC index and a bus number, each reached through a plain get/set pair.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Values of one VirtualSMCAdapter as the PI CIM clients read them, by property.
 */
public class PIVirtualSMCAdapterDataBean implements Serializable
{
    public UnsignedInt16 m_slotNumber;
    /**
     * The remote id and slot together name the far end of the adapter; the bean checks neither
     * value.
     */
    public UnsignedInt16 m_remotePartitionID;
    public UnsignedInt16 m_remoteSlotNumber;
    /**
     * The hub index and bus number are 32-bit unsigned values, while the slot numbers and ids are
     * 16-bit.
     */
    public UnsignedInt32 m_hubDRCIndex;
    public UnsignedInt32 m_busNumber;

    public UnsignedInt16 getSlotNumber()
    {
        return m_slotNumber;
    }

    public void setSlotNumber(UnsignedInt16 value)
    {
        m_slotNumber = value;
    }

    public UnsignedInt16 getRemotePartitionID()
    {
        return m_remotePartitionID;
    }

    public void setRemotePartitionID(UnsignedInt16 value)
    {
        m_remotePartitionID = value;
    }

    public UnsignedInt16 getRemoteSlotNumber()
    {
        return m_remoteSlotNumber;
    }

    public void setRemoteSlotNumber(UnsignedInt16 value)
    {
        m_remoteSlotNumber = value;
    }

    public UnsignedInt32 getHubDRCIndex()
    {
        return m_hubDRCIndex;
    }

    public void setHubDRCIndex(UnsignedInt32 value)
    {
        m_hubDRCIndex = value;
    }

    public UnsignedInt32 getBusNumber()
    {
        return m_busNumber;
    }

    public void setBusNumber(UnsignedInt32 value)
    {
        m_busNumber = value;
    }

}
