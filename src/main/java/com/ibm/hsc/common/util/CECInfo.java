/*
 * Holds one managed system's identity, built by CIMUtils.getCECsInfo from the CIM Name and
 * user-defined name; it has no setters.
 */
package com.ibm.hsc.common.util;

import java.io.Serializable;

/**
 * Machine type-model, serial number and user-defined name of one managed system.
 */
public class CECInfo implements Serializable
{
    private String m_modelType;
    private String m_serialNumber;
    private String m_machineName;

    public CECInfo(String modelType, String serialNumber, String machineName)
    {
        m_modelType = modelType;
        m_serialNumber = serialNumber;
        m_machineName = machineName;
    }

    public String getCECModelType()
    {
        return m_modelType;
    }

    public String getCECSerialNumber()
    {
        return m_serialNumber;
    }

    public String getCECMachineName()
    {
        return m_machineName;
    }

    public String toString()
    {
        // Rejoins type-model and serial with '*' as in the CIM Name, e.g. "T-M", "S", "n" gives
        // "T-M*S (n)".
        return m_modelType + "*" + m_serialNumber + " (" + m_machineName + ")";
    }
}
