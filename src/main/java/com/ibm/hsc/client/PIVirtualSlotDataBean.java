/*
 * Holds the properties that virtual slots share, as public CIM unsigned fields that start null:
 * the required flag, the slot number, the configuration state and the runtime state. The required
 * flag and the slot number have setters here. The two states have only getters, so subclasses or
 * direct writes to the public fields set them.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one VirtualSlot as the PI CIM clients read them, by property.
 */
public class PIVirtualSlotDataBean implements Serializable
{
    public UnsignedInt8 m_required;
    public UnsignedInt16 m_slotNumber;
    public UnsignedInt8 m_configurationState;
    public UnsignedInt8 m_runtimeState;

    public UnsignedInt8 getRequired()
    {
        return m_required;
    }

    public void setRequired(UnsignedInt8 value)
    {
        m_required = value;
    }

    public UnsignedInt16 getSlotNumber()
    {
        return m_slotNumber;
    }

    public void setSlotNumber(UnsignedInt16 value)
    {
        m_slotNumber = value;
    }

    public UnsignedInt8 getConfigurationState()
    {
        return m_configurationState;
    }

    public UnsignedInt8 getRuntimeState()
    {
        return m_runtimeState;
    }

}
