/*
 * Holds one profile I/O slot: its DRC index, its I/O pool id and its required marker, each a CIM
 * unsigned value reached through a plain get/set pair.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one ProfileIOSlot as the PI CIM clients read them, by property.
 */
public class PIProfileIOSlotDataBean implements Serializable
{
    public UnsignedInt32 m_drcIndex;
    public UnsignedInt16 m_ioPoolId;
    /**
     * The required marker is an 8-bit unsigned number rather than a Boolean, so callers must
     * compare its numeric value.
     */
    public UnsignedInt8 m_isRequired;

    public UnsignedInt32 getDrcIndex()
    {
        return m_drcIndex;
    }

    public void setDrcIndex(UnsignedInt32 value)
    {
        m_drcIndex = value;
    }

    public UnsignedInt16 getIoPoolId()
    {
        return m_ioPoolId;
    }

    public void setIoPoolId(UnsignedInt16 value)
    {
        m_ioPoolId = value;
    }

    public UnsignedInt8 getIsRequired()
    {
        return m_isRequired;
    }

    public void setIsRequired(UnsignedInt8 value)
    {
        m_isRequired = value;
    }

}
