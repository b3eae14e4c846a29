/*
 * Holds one VLAN as a CIM object and turns it into the object path that names it and the instance
 * a client reads. The path carries only the InstanceID key, which is fixed at construction from a
 * string or from an incoming path. VLANId and ElementName are filled in later through setters, and
 * they reach the instance only when they are set and selected.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.UnsignedInt16;

/**
 * <p>
 * IBMP_NetworkVLAN: a VLAN the virtual Ethernet adapters of a managed system use.
 * </p>
 *    InstanceID  string  <=========key  ("IBM:" + VLAN id + "*" + MTMS)
 *    VLANId  uint16
 *    ElementName  string
 */
public class IBMP_NetworkVLANInstance implements InstanceInterface
{
    public static final String CLASSNAME = "IBMP_NetworkVLAN";
    public static final String KEY_INSTANCEID = "InstanceID";
    public static final String PROP_VLANID = "VLANId";
    public static final String PROP_ELEMENTNAME = "ElementName";

    private final String mInstanceID;
    private UnsignedInt16 mVLANId;
    private String mElementName;

    public IBMP_NetworkVLANInstance(String instanceID)
    {
        mInstanceID = instanceID;
    }

    public IBMP_NetworkVLANInstance(CIMObjectPath path)
    {
        // Null when the path has no InstanceID key or the key has no value.
        mInstanceID = (String)InstanceUtils.getKeyValue(path, KEY_INSTANCEID);
    }

    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(CLASSNAME, namespace);
        cop.addKey(KEY_INSTANCEID, new CIMValue(mInstanceID));
        return cop;
    }

    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        CIMInstance ci = new CIMInstance(CLASSNAME);
        // A null property list selects every property, and the null check ahead of each contains
        // call keeps list from being used while null. With {"VLANId"}, the instance gets VLANId
        // alone, without its key.
        List list = propertyList == null ? null : Arrays.asList(propertyList);
        if (mInstanceID != null && (propertyList == null || list.contains(KEY_INSTANCEID)))
            ci.setProperty(KEY_INSTANCEID, new CIMValue(mInstanceID));
        if (mVLANId != null && (propertyList == null || list.contains(PROP_VLANID)))
            ci.setProperty(PROP_VLANID, new CIMValue(mVLANId));
        if (mElementName != null && (propertyList == null || list.contains(PROP_ELEMENTNAME)))
            ci.setProperty(PROP_ELEMENTNAME, new CIMValue(mElementName));
        return ci;
    }

    public String toString()
    {
        try
        {
            // Renders every set property in the fixed namespace root/ibmsd. On a CIMException it
            // prints the trace and returns null.
            return toCIMInstance("root/ibmsd", null).toString();
        }
        catch (CIMException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    public static boolean isa(String classname)
    {
        // Accepts only this class name, ignoring case, and no parent class name.
        return CLASSNAME.equalsIgnoreCase(classname);
    }

    public String getInstanceID()
    {
        return mInstanceID;
    }

    public UnsignedInt16 getVLANId()
    {
        return mVLANId;
    }

    public void setVLANId(UnsignedInt16 id)
    {
        mVLANId = id;
    }

    public void setElementName(String name)
    {
        mElementName = name;
    }
}
