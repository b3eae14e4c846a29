/*
 * Holds the identity of one IODrawerConfigId, such as its version, config ID, rack address and
 * unit, type, model, status, plant ID, serial number and location code. The values sit in public
 * fields, and getters cover only the config ID, type, model, serial number and location code.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one IODrawerConfigId as the PI CIM clients read them, by property.
 */
public class PIIODrawerConfigIdDataBean implements Serializable
{
    /**
     * Ten names in the same order as the ten fields below; the last, "loaction_code", matches the
     * field m_loaction_code letter for letter.
     */
    public static final String[] ALL_KEYS = {
        "version",
        "config_id",
        "rack_address",
        "rack_unit",
        "drawer_type",
        "drawer_model",
        "unit_status",
        "plant_id",
        "drawer_serial_num",
        "loaction_code"
    };

    /**
     * The four UnsignedInt16 fields range from 0 to 65535.
     */
    public UnsignedInt16 m_version;
    public UnsignedInt16 m_configId;
    public UnsignedInt16 m_rackAddress;
    public UnsignedInt16 m_rackUnit;
    public String m_drawerType;
    public String m_drawerModel;
    /**
     * UnsignedInt8, so the status ranges from 0 to 255.
     */
    public UnsignedInt8 m_unitStatus;
    public String m_plantId;
    public String m_drawerSerialNum;
    public String m_loaction_code;

    /**
     * Read-only accessors for five of the ten fields; the others are read through the public
     * fields.
     */
    public UnsignedInt16 getConfigId()
    {
        return m_configId;
    }

    public String getDrawerType()
    {
        return m_drawerType;
    }

    public String getDrawerModel()
    {
        return m_drawerModel;
    }

    public String getDrawerSerialNum()
    {
        return m_drawerSerialNum;
    }

    public String getLoaction_code()
    {
        return m_loaction_code;
    }

}
