/*
 * Holds the tagged I/O choice of one partition: a slot string for each role, a Boolean array of
 * tagged flags, and an array of slot beans looked up by index. getSlotInfo reads m_slotInfo and
 * turns any bad lookup into null instead of an exception.
 */
package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Values of one TaggedIO as the PI CIM clients read them, by property.
 */
public class PITaggedIODataBean implements Serializable
{
    public String m_lparID;
    public String m_lparName;
    public String m_lsSlot;
    public String m_altLsSlot;
    public String m_recentAltLsSlot;
    public String m_consoleSlot;
    public String m_altConsoleSlot;
    public String m_ecsSlot;
    public Boolean[] m_taggedIOInfo;
    /**
     * Stored by reference through setSlotInfo. It may stay null, and getSlotInfo allows for that.
     */
    public PIIOSlotDataBean[] m_slotInfo;

    public void setLparID(String value)
    {
        m_lparID = value;
    }

    public void setLparName(String value)
    {
        m_lparName = value;
    }

    public String getLsSlot()
    {
        return m_lsSlot;
    }

    public void setLsSlot(String value)
    {
        m_lsSlot = value;
    }

    public String getAltLsSlot()
    {
        return m_altLsSlot;
    }

    public void setAltLsSlot(String value)
    {
        m_altLsSlot = value;
    }

    public void setRecentAltLsSlot(String value)
    {
        m_recentAltLsSlot = value;
    }

    public String getConsoleSlot()
    {
        return m_consoleSlot;
    }

    public void setConsoleSlot(String value)
    {
        m_consoleSlot = value;
    }

    public String getAltConsoleSlot()
    {
        return m_altConsoleSlot;
    }

    public void setAltConsoleSlot(String value)
    {
        m_altConsoleSlot = value;
    }

    public String getEcsSlot()
    {
        return m_ecsSlot;
    }

    public void setEcsSlot(String value)
    {
        m_ecsSlot = value;
    }

    public Boolean[] getTaggedIOInfo()
    {
        return m_taggedIOInfo;
    }

    public void setTaggedIOInfo(Boolean[] value)
    {
        m_taggedIOInfo = value;
    }

    public void setSlotInfo(PIIOSlotDataBean[] value)
    {
        m_slotInfo = value;
    }

    /** The slot of a tagged resource (index into m_slotInfo), or null. */
    public PIIOSlotDataBean getSlotInfo(int index)
    {
        // Returns null when the array is unset, when the index falls outside it, or when the
        // stored entry is itself null. With three entries, index 2 returns the last bean, while 3
        // or -1 return null rather than throwing.
        return m_slotInfo == null || index < 0 || index >= m_slotInfo.length ? null : m_slotInfo[index];
    }
}
