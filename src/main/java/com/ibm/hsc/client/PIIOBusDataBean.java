/*
 * Holds one IOBus: its slot count and a Hashtable of slots, its drawer's location code and ID, and
 * the bus ID, location code, DRC index and DRC name. toString(keys, quote, separator) builds a
 * CSVRecord from the values of the requested keys. getAllKeys() supplies the full key list, and
 * toString() uses that list in bracketed, quoted, comma-separated form. drawerIDMatch lets a
 * caller test whether the bus belongs to a drawer by comparing drawer IDs.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import java.io.Serializable;
import java.util.Hashtable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Values of one IOBus as the PI CIM clients read them, by property.
 */
public class PIIOBusDataBean implements PIDataBeanInterface
{
    public UnsignedInt16 m_numSlots;
    /**
     * A raw Hashtable, so the types of its keys and values are not fixed here. It has no key in
     * ALL_KEYS, so the slots never appear in toString output.
     */
    public Hashtable m_slots;
    public String m_drawerLocCode;
    public String m_drawerID;
    public String m_busID;
    public String m_busLocationCode;
    /**
     * UnsignedInt32, so the index ranges from 0 to 4294967295.
     */
    public UnsignedInt32 m_busDrcIndex;
    public String m_busDrcName;

    public void setNumSlots(UnsignedInt16 value)
    {
        m_numSlots = value;
    }

    public Hashtable getSlots()
    {
        return m_slots;
    }

    public void setSlots(Hashtable value)
    {
        m_slots = value;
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

    public String getBusID()
    {
        return m_busID;
    }

    public void setBusID(String value)
    {
        m_busID = value;
    }

    public String getBusLocationCode()
    {
        return m_busLocationCode;
    }

    public void setBusLocationCode(String value)
    {
        m_busLocationCode = value;
    }

    public void setBusDrcIndex(UnsignedInt32 value)
    {
        m_busDrcIndex = value;
    }

    public String getBusDrcName()
    {
        return m_busDrcName;
    }

    public void setBusDrcName(String value)
    {
        m_busDrcName = value;
    }

    /**
     * Returns false when drawerID is null. It also returns false when m_drawerID is null and
     * drawerID is not, since equals is called on the argument. The comparison is case-sensitive.
     */
    public boolean drawerIDMatch(String drawerID)
    {
        return drawerID != null && drawerID.equals(m_drawerID);
    }

    /** Keys of toString(keys, quote, separator): the bean's single values by field name. */
    public static final String[] ALL_KEYS = {
        "num_slots",
        "drawer_loc_code",
        "drawer_id",
        "bus_id",
        "bus_location_code",
        "bus_drc_index",
        "bus_drc_name",
    };

    /**
     * Returns the shared static array itself, not a copy, so callers must not write into it.
     */
    public String[] getAllKeys()
    {
        return ALL_KEYS;
    }

    /** The values of the keys in their order, unknown keys left out, null values empty. */
    public String toString(String[] keys, boolean quote, String separator)
    {
        // The separator given goes straight into the record; quoting is chosen per value in the
        // append call below.
        CSVRecord record = new CSVRecord(true, separator);
        for (int i = 0; i < keys.length; i++)
        {
            Object value;
            // Each key picks one field; a key not listed, such as "slots" or "foo", reaches
            // continue and adds nothing to the record.
            if ("num_slots".equals(keys[i])) value = m_numSlots;
            else if ("drawer_loc_code".equals(keys[i])) value = m_drawerLocCode;
            else if ("drawer_id".equals(keys[i])) value = m_drawerID;
            else if ("bus_id".equals(keys[i])) value = m_busID;
            else if ("bus_location_code".equals(keys[i])) value = m_busLocationCode;
            else if ("bus_drc_index".equals(keys[i])) value = m_busDrcIndex;
            else if ("bus_drc_name".equals(keys[i])) value = m_busDrcName;
            else continue;
            // A null field becomes an empty value, and a non-null one uses its toString. For
            // example, keys {"bus_id","foo","drawer_id"} with bus ID "B1" and a null drawer ID
            // give two entries, bus_id "B1" and drawer_id "", and skip foo.
            CSVRecord.append(record, keys[i], value == null ? "" : value.toString(), quote);
        }
        return record.toString();
    }

    public String toString()
    {
        // The default form uses every key in ALL_KEYS with quoting and a comma separator, wrapped
        // in square brackets.
        return "[" + toString(ALL_KEYS, true, ",") + "]";
    }
}
