package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Values of one VirtualSCSIAdapter as the PI CIM clients read them, by property.
 */
public class PIVirtualSCSIAdapterDataBean implements Serializable
{
    public String m_logicalUnitNum;
    public String m_deviceName;
    public String m_drcName;

    public void setLogicalUnitNum(String value)
    {
        m_logicalUnitNum = value;
    }

    public void setDeviceName(String value)
    {
        m_deviceName = value;
    }

    public void setDrcName(String value)
    {
        m_drcName = value;
    }

}
