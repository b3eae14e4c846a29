package com.ibm.power.sysmgt.cmdcaller;

import java.util.HashMap;
import java.util.Map;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt32;
import org.pegasus.jmpi.UnsignedInt64;
import org.pegasus.jmpi.UnsignedInt8;

/**
 * One line of an IVM list command (lssyscfg, lshwres) read with -F: the value of each attribute
 * asked for, by attribute name. Attributes not asked for, empty or "null" read as null.
 */
public class AttributeBean
{
    private final Map mValues = new HashMap();

    public void setAttribute(String name, String value)
    {
        mValues.put(name, value);
    }

    public String getString(String name)
    {
        String v = (String)mValues.get(name);
        return v == null || v.length() == 0 || "null".equals(v) ? null : v;
    }

    /** A string attribute that is never null (empty when not set). */
    public String getText(String name)
    {
        String v = getString(name);
        return v == null ? "" : v;
    }

    public long getLong(String name, long dflt)
    {
        String v = getString(name);
        if (v == null)
            return dflt;
        try
        {
            return Long.parseLong(v.trim());
        }
        catch (NumberFormatException e)
        {
            return dflt;
        }
    }

    public double getDouble(String name, double dflt)
    {
        String v = getString(name);
        if (v == null)
            return dflt;
        try
        {
            return Double.parseDouble(v.trim());
        }
        catch (NumberFormatException e)
        {
            return dflt;
        }
    }

    public UnsignedInt8 getUInt8(String name)
    {
        long v = getLong(name, -1);
        return v < 0 ? null : new UnsignedInt8((short)v);
    }

    public UnsignedInt16 getUInt16(String name)
    {
        long v = getLong(name, -1);
        return v < 0 ? null : new UnsignedInt16((int)v);
    }

    public UnsignedInt32 getUInt32(String name)
    {
        long v = getLong(name, -1);
        return v < 0 ? null : new UnsignedInt32(v);
    }

    public UnsignedInt64 getUInt64(String name)
    {
        long v = getLong(name, -1);
        return v < 0 ? null : new UnsignedInt64(v);
    }

    /** "1", "on", "yes" or "true" -> TRUE, other values FALSE, no value null. */
    public Boolean getBoolean(String name)
    {
        String v = getString(name);
        if (v == null)
            return null;
        return Boolean.valueOf("1".equals(v) || "on".equalsIgnoreCase(v)
                || "yes".equalsIgnoreCase(v) || "true".equalsIgnoreCase(v));
    }

    /** The position of the value in the list of known values, -1 when not one of them. */
    public int getIndex(String name, String[] known)
    {
        String v = getString(name);
        for (int i = 0; v != null && i < known.length; i++)
            if (known[i].equalsIgnoreCase(v))
                return i;
        return -1;
    }

    public String toString()
    {
        return getClass().getName() + mValues;
    }
}
