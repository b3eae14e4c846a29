/*
 * Models a CIM_LogicalDevice identified by four string keys: the system's creation class and name,
 * and the device's creation class and DeviceID. The keys are fixed at construction, from arguments
 * or from an object path. ElementName and Description are optional and are set afterwards.
 * toCIMObjectPath writes only the four keys, and toCIMInstance fills a new instance through
 * updateCIMInstance with every non-null field the property list permits.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

/**
 * <p>
 * CIM_LogicalDevice: a device of a system (slot, port, memory, processor), named by its
 * system and its DeviceID.
 * </p>
 *    SystemCreationClassName  string  <=========key
 *    SystemName  string  <=========key
 *    CreationClassName  string  <=========key
 *    DeviceID  string  <=========key
 *    ElementName  string
 *    Description  string
 */
public class CIM_LogicalDeviceInstance implements InstanceInterface
{
    public static final String CLASSNAME = "CIM_LogicalDevice";
    public static final String KEY_SYSTEMCREATIONCLASSNAME = "SystemCreationClassName";
    public static final String KEY_SYSTEMNAME = "SystemName";
    public static final String KEY_CREATIONCLASSNAME = "CreationClassName";
    public static final String KEY_DEVICEID = "DeviceID";
    public static final String PROP_ELEMENTNAME = "ElementName";
    public static final String PROP_DESCRIPTION = "Description";

    private String mSystemCreationClassName;
    private String mSystemName;
    private String mCreationClassName;
    private String mDeviceID;
    private String mElementName;
    private String mDescription;

    /**
     * ElementName and Description start null and stay out of the instance until their setters are
     * called.
     */
    public CIM_LogicalDeviceInstance(String systemCreationClassName, String systemName,
            String creationClassName, String deviceID)
    {
        mSystemCreationClassName = systemCreationClassName;
        mSystemName = systemName;
        mCreationClassName = creationClassName;
        mDeviceID = deviceID;
    }

    public CIM_LogicalDeviceInstance(CIMObjectPath path)
    {
        // Only the four keys are read, each cast to String, so ElementName and Description stay
        // null for a device built from a path.
        mSystemCreationClassName = (String)InstanceUtils.getKeyValue(path, KEY_SYSTEMCREATIONCLASSNAME);
        mSystemName = (String)InstanceUtils.getKeyValue(path, KEY_SYSTEMNAME);
        mCreationClassName = (String)InstanceUtils.getKeyValue(path, KEY_CREATIONCLASSNAME);
        mDeviceID = (String)InstanceUtils.getKeyValue(path, KEY_DEVICEID);
    }

    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(getClassName(), namespace);
        // All four keys are added with no null check, unlike updateCIMInstance, which skips null
        // fields.
        cop.addKey(KEY_SYSTEMCREATIONCLASSNAME, new CIMValue(mSystemCreationClassName));
        cop.addKey(KEY_SYSTEMNAME, new CIMValue(mSystemName));
        cop.addKey(KEY_CREATIONCLASSNAME, new CIMValue(mCreationClassName));
        cop.addKey(KEY_DEVICEID, new CIMValue(mDeviceID));
        return cop;
    }

    protected void updateCIMInstance(CIMInstance ci, String namespace, String[] propertyList)
            throws CIMException
    {
        List list = propertyList == null ? null : Arrays.asList(propertyList);
        // Pairs each CIM name with its field so that one loop applies the same filter to keys and
        // optional properties alike.
        String[][] props = {
            {KEY_SYSTEMCREATIONCLASSNAME, mSystemCreationClassName},
            {KEY_SYSTEMNAME, mSystemName},
            {KEY_CREATIONCLASSNAME, mCreationClassName},
            {KEY_DEVICEID, mDeviceID},
            {PROP_ELEMENTNAME, mElementName},
            {PROP_DESCRIPTION, mDescription}};
        // A pair is set only when its value is non-null and, if a list is given, its name is in
        // it. For example, the list {"DeviceID", "Description"} with a null Description sets
        // DeviceID alone.
        for (int i = 0; i < props.length; i++)
            if (props[i][1] != null && (propertyList == null || list.contains(props[i][0])))
                ci.setProperty(props[i][0], new CIMValue(props[i][1]));
    }

    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        CIMInstance ci = new CIMInstance(getClassName());
        updateCIMInstance(ci, namespace, propertyList);
        return ci;
    }

    public String toString()
    {
        try
        {
            // Shows every non-null field under namespace root/ibmsd; if a CIMException occurs, the
            // stack trace is printed and null is returned.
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
        // Matches "CIM_LOGICALDEVICE" or any other casing of the name, but not a subclass's class
        // name.
        return CLASSNAME.equalsIgnoreCase(classname);
    }

    public String getSystemCreationClassName()
    {
        return mSystemCreationClassName;
    }

    public String getSystemName()
    {
        return mSystemName;
    }

    public String getCreationClassName()
    {
        return mCreationClassName;
    }

    public String getDeviceID()
    {
        return mDeviceID;
    }

    public String getElementName()
    {
        return mElementName;
    }

    public void setElementName(String elementName)
    {
        // Affects only the instance form; the object path never carries ElementName.
        mElementName = elementName;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public void setDescription(String description)
    {
        // Like ElementName, this reaches toCIMInstance's output only when non-null and allowed by
        // the property list.
        mDescription = description;
    }
}
