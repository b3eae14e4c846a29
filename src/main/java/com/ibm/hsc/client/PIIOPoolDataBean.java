package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Values of one IOPool as the PI CIM clients read them, by property.
 */
public class PIIOPoolDataBean implements Serializable
{
    public String m_poolID;
    public String[] m_lparIDs;
    public String[] m_slotIDs;

    public void setPoolID(String value)
    {
        m_poolID = value;
    }

    public void setLparIDs(String[] value)
    {
        m_lparIDs = value;
    }

    public void setSlotIDs(String[] value)
    {
        m_slotIDs = value;
    }

}
