package com.ibm.hsc.client;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Values of one IODrawer as the PI CIM clients read them, by property.
 */
public class PIIODrawerDataBean implements Serializable
{
    public Hashtable m_buses;
    public String m_drawerLocCode;
    public String m_drawerID;
    public String m_drawerType;
    public String m_drawerModel;
    public String m_drawerSerial;

    public Hashtable getBuses()
    {
        return m_buses;
    }

    public void setBuses(Hashtable value)
    {
        m_buses = value;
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

    public String getDrawerType()
    {
        return m_drawerType;
    }

    public void setDrawerType(String value)
    {
        m_drawerType = value;
    }

    public String getDrawerModel()
    {
        return m_drawerModel;
    }

    public void setDrawerModel(String value)
    {
        m_drawerModel = value;
    }

    public String getDrawerSerial()
    {
        return m_drawerSerial;
    }

    public void setDrawerSerial(String value)
    {
        m_drawerSerial = value;
    }

}
