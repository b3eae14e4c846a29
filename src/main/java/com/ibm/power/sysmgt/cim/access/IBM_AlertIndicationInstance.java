package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

/**
 * <p>
 * IBM_AlertIndication: an alert about a managed element (UniqueSystemID, Type, Model,
 * SerialNumber, LPARID, UUID, Description, AlertType, PerceivedSeverity, SystemName, Message,
 * IndicationTime ...). Indications have no keys; the properties set are the ones sent.
 * </p>
 */
public class IBM_AlertIndicationInstance implements InstanceInterface
{
    public static final String CLASSNAME = "IBM_AlertIndication";

    private final Map mProperties = new LinkedHashMap();

    public IBM_AlertIndicationInstance()
    {
    }

    /** Sets an alert property by its CIM name; null removes it. */
    public void setAlertProperty(String name, Object value)
    {
        if (value == null)
            mProperties.remove(name);
        else
            mProperties.put(name, value);
    }

    public Object getAlertProperty(String name)
    {
        return mProperties.get(name);
    }

    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        return new CIMObjectPath(getClassName(), namespace);
    }

    protected void updateCIMInstance(CIMInstance ci, String namespace, String[] propertyList)
            throws CIMException
    {
        List list = propertyList == null ? null : Arrays.asList(propertyList);
        for (Iterator i = mProperties.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry)i.next();
            if (propertyList == null || list.contains(e.getKey()))
                ci.setProperty((String)e.getKey(), new CIMValue(e.getValue()));
        }
    }

    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        CIMInstance ci = new CIMInstance(CLASSNAME);
        updateCIMInstance(ci, namespace, propertyList);
        return ci;
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    public static boolean isa(String name)
    {
        return CLASSNAME.equalsIgnoreCase(name);
    }
}
