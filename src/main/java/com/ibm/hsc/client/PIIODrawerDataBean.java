/*
 * Holds one IODrawer: a Hashtable of buses and the drawer's location code, ID, type, model and
 * serial number. toString(keys, quote, separator) puts the values of the requested keys into a
 * CSVRecord. The Hashtable is left out of both the key list and that output. getAllKeys() returns
 * the full key list, and toString() renders all keys quoted, comma-separated and bracketed. The
 * drawer ID returned by getDrawerID() can be passed to PIIOBusDataBean.drawerIDMatch to test
 * whether a bus belongs to this drawer.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Values of one IODrawer as the PI CIM clients read them, by property.
 */
public class PIIODrawerDataBean implements PIDataBeanInterface
{
    /**
     * A raw Hashtable whose key and value types are not fixed here; it has no key in ALL_KEYS, so
     * it never reaches toString output.
     */
    public Hashtable m_buses;
    public String m_drawerLocCode;
    /**
     * Compared as a plain String by PIIOBusDataBean.drawerIDMatch, so case and spacing must match
     * exactly.
     */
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

    /** Keys of toString(keys, quote, separator): the bean's single values by field name. */
    public static final String[] ALL_KEYS = {
        "drawer_loc_code",
        "drawer_id",
        "drawer_type",
        "drawer_model",
        "drawer_serial",
    };

    /**
     * Returns the shared static array, not a copy, so callers must leave its contents unchanged.
     */
    public String[] getAllKeys()
    {
        return ALL_KEYS;
    }

    /** The values of the keys in their order, unknown keys left out, null values empty. */
    public String toString(String[] keys, boolean quote, String separator)
    {
        // The separator given is passed to the record unchanged; quoting is decided per value when
        // appending.
        CSVRecord record = new CSVRecord(true, separator);
        for (int i = 0; i < keys.length; i++)
        {
            Object value;
            // Matching is exact and case-sensitive; "Drawer_ID" or an unknown key such as "buses"
            // reaches continue and is skipped.
            if ("drawer_loc_code".equals(keys[i])) value = m_drawerLocCode;
            else if ("drawer_id".equals(keys[i])) value = m_drawerID;
            else if ("drawer_type".equals(keys[i])) value = m_drawerType;
            else if ("drawer_model".equals(keys[i])) value = m_drawerModel;
            else if ("drawer_serial".equals(keys[i])) value = m_drawerSerial;
            else continue;
            // A null field is written as an empty value. For keys {"drawer_type","drawer_serial"}
            // with type "T1" and a null serial, the record gets drawer_type "T1" and drawer_serial
            // "".
            CSVRecord.append(record, keys[i], value == null ? "" : value.toString(), quote);
        }
        return record.toString();
    }

    public String toString()
    {
        // Uses every key in ALL_KEYS with quoting and a comma separator, inside square brackets.
        return "[" + toString(ALL_KEYS, true, ",") + "]";
    }
}
