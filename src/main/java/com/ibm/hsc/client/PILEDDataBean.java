/*
 * Holds LED readings as seven public arrays. The setters store each array by reference, without
 * copying it or checking its length against the others. LED states, location codes, LED status and
 * enclosures have getters. Partition ids, partition names and CCINs have setters only and are read
 * back through their public fields.
 */
package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Values of one LED as the PI CIM clients read them, by property.
 */
public class PILEDDataBean implements Serializable
{
    public Integer[] m_lEDStates;
    public Integer[] m_lparIds;
    public String[] m_lparNames;
    public String[] m_locationCodes;
    public String[] m_cCINs;
    public Integer[] m_lEDStatus;
    public String[] m_enclosures;

    public Integer[] getLEDStates()
    {
        return m_lEDStates;
    }

    public void setLEDStates(Integer[] value)
    {
        m_lEDStates = value;
    }

    /**
     * This setter has no matching getter, so read m_lparIds directly.
     */
    public void setLparIds(Integer[] value)
    {
        m_lparIds = value;
    }

    public void setLparNames(String[] value)
    {
        m_lparNames = value;
    }

    public String[] getLocationCodes()
    {
        return m_locationCodes;
    }

    public void setLocationCodes(String[] value)
    {
        m_locationCodes = value;
    }

    public void setCCINs(String[] value)
    {
        m_cCINs = value;
    }

    public Integer[] getLEDStatus()
    {
        return m_lEDStatus;
    }

    public void setLEDStatus(Integer[] value)
    {
        m_lEDStatus = value;
    }

    public String[] getEnclosures()
    {
        return m_enclosures;
    }

    public void setEnclosures(String[] value)
    {
        m_enclosures = value;
    }

}
