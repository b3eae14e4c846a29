package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one HscInfo as the PI CIM clients read them, by property.
 */
public class PIHscInfoDataBean implements Serializable
{
    public String m_hmcId;
    public UnsignedInt32 m_toolType;
    public UnsignedInt8 m_connectionStatus;
    public Boolean m_thisHmc;

}
