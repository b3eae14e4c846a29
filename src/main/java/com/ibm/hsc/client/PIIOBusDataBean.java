package com.ibm.hsc.client;

import java.io.Serializable;
import java.util.Hashtable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Values of one IOBus as the PI CIM clients read them, by property.
 */
public class PIIOBusDataBean implements Serializable
{
    public UnsignedInt16 m_numSlots;
    public Hashtable m_slots;
    public String m_drawerLocCode;
    public String m_drawerID;
    public String m_busID;
    public String m_busLocationCode;
    public UnsignedInt32 m_busDrcIndex;
    public String m_busDrcName;

    public void setNumSlots(UnsignedInt16 value)
    {
        m_numSlots = value;
    }

    public Hashtable getSlots()
    {
        return m_slots;
    }

    public void setSlots(Hashtable value)
    {
        m_slots = value;
    }

    public void setDrawerLocCode(String value)
    {
        m_drawerLocCode = value;
    }

    public String getDrawerID()
    {
        return m_drawerID;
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

    public String getBusLocationCode()
    {
        return m_busLocationCode;
    }

    public void setBusLocationCode(String value)
    {
        m_busLocationCode = value;
    }

    public void setBusDrcIndex(UnsignedInt32 value)
    {
        m_busDrcIndex = value;
    }

    public String getBusDrcName()
    {
        return m_busDrcName;
    }

    public void setBusDrcName(String value)
    {
        m_busDrcName = value;
    }

    public boolean drawerIDMatch(String drawerID)
    {
        return drawerID != null && drawerID.equals(m_drawerID);
    }
}
