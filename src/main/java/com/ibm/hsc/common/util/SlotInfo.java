package com.ibm.hsc.common.util;

import java.io.Serializable;

/**
 * One I/O slot (or slot group) of a drawer: slot id, location, class code and its text, PCI bus
 * and the drawer's device id.
 */
public class SlotInfo implements Serializable
{
    private short m_slotId;
    private String m_location;
    private String m_classCode;
    private String m_classInfo;
    private short m_bus;
    private String m_drawerId;
    private boolean m_group;

    public SlotInfo(short slotId, String location, String classCode, String classInfo, short bus, String drawerId)
    {
        m_slotId = slotId;
        m_location = location;
        m_classCode = classCode;
        m_classInfo = classInfo;
        m_bus = bus;
        m_drawerId = drawerId;
    }

    /** Marks the slot as a slot group (PCI bus 128 or above). */
    public void setGroup(boolean group)
    {
        m_group = group;
    }

    public String toString()
    {
        return (m_group ? "group " : "slot ") + m_slotId + " " + m_location + " bus " + m_bus
            + " class " + m_classCode + " (" + m_classInfo + ") drawer " + m_drawerId;
    }
}
