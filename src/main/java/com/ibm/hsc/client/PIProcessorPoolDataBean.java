package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one ProcessorPool as the PI CIM clients read them, by property.
 */
public class PIProcessorPoolDataBean implements Serializable
{
    public UnsignedInt8 m_poolID;
    public UnsignedInt32 m_curAvailableProcUnits;
    public UnsignedInt32 m_pendAvailableProcUnits;
    public UnsignedInt32 m_configurableProcUnits;

}
