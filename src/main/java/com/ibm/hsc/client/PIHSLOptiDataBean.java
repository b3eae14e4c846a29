package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Values of one HSLOpti as the PI CIM clients read them, by property.
 */
public class PIHSLOptiDataBean implements Serializable
{
    public String[] m_lparNames;
    public String m_poolID;
    public String[] m_lparIDs;

    public void setPoolID(String value)
    {
        m_poolID = value;
    }

    public void setLparIDs(String[] value)
    {
        m_lparIDs = value;
    }

}
