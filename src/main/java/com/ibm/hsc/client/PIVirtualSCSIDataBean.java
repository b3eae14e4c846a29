/*
 * Holds one virtual SCSI adapter as a PIVirtualSlotDataBean. It fixes the inherited
 * m_configurationState to 2 when the object is built and adds client and server partition values,
 * device attributes and backing devices.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one VirtualSCSI as the PI CIM clients read them, by property.
 */
public class PIVirtualSCSIDataBean extends PIVirtualSlotDataBean
{
    // the adapter kind as PIProfileVirtualIODataBean counts it: 1 Ethernet, 2 SCSI, 3 serial
    {
        // An instance initializer runs after the superclass constructor, so this value replaces
        // whatever that constructor put in the field.
        m_configurationState = new UnsignedInt8((short) 2);
    }

    public UnsignedInt16 m_partitionID;
    public String m_partitionName;
    public UnsignedInt8 m_deviceAttributes;
    public String m_dRCName;
    /**
     * The server side of the adapter: partition id, name and slot number, kept beside the
     * partition fields above.
     */
    public UnsignedInt16 m_serverPartitionID;
    public String m_serverPartitionName;
    public UnsignedInt16 m_serverSlotNumber;
    /**
     * A raw Vector, so the element type is not fixed here and readers must cast.
     */
    public Vector m_backingDevices;

    public UnsignedInt8 getDeviceAttributes()
    {
        return m_deviceAttributes;
    }

    public void setDeviceAttributes(UnsignedInt8 value)
    {
        m_deviceAttributes = value;
    }

    public void setRuntimeState(UnsignedInt8 value)
    {
        m_runtimeState = value;
    }

    public void setDRCName(String value)
    {
        m_dRCName = value;
    }

    public UnsignedInt16 getServerPartitionID()
    {
        return m_serverPartitionID;
    }

    public void setServerPartitionID(UnsignedInt16 value)
    {
        m_serverPartitionID = value;
    }

    public void setServerPartitionName(String value)
    {
        m_serverPartitionName = value;
    }

    public UnsignedInt16 getServerSlotNumber()
    {
        return m_serverSlotNumber;
    }

    public void setServerSlotNumber(UnsignedInt16 value)
    {
        m_serverSlotNumber = value;
    }

    public void setBackingDevices(Vector value)
    {
        m_backingDevices = value;
    }

}
