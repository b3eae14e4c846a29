/*
 * Represents one service access point, named by four string keys that are fixed when the object is
 * built, plus an ElementName and Description that can be set later. An object is built either from
 * the four keys or from a CIMObjectPath. toCIMObjectPath turns the keys back into a path under the
 * class name from getClassName, and toCIMInstance fills a new instance through updateCIMInstance.
 * Because both use getClassName, a subclass such as IBMP_LANEndpointInstance only overrides
 * getClassName and isa to get paths and instances of its own class.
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
 * CIM_ServiceAccessPoint: a point where a system is reached (e.g. a network endpoint), named
 * by its system and its Name.
 * </p>
 *    SystemCreationClassName  string  <=========key
 *    SystemName  string  <=========key
 *    CreationClassName  string  <=========key
 *    Name  string  <=========key
 *    ElementName  string
 *    Description  string
 */
public class CIM_ServiceAccessPointInstance implements InstanceInterface
{
    public static final String CLASSNAME = "CIM_ServiceAccessPoint";
    public static final String KEY_SYSTEMCREATIONCLASSNAME = "SystemCreationClassName";
    public static final String KEY_SYSTEMNAME = "SystemName";
    public static final String KEY_CREATIONCLASSNAME = "CreationClassName";
    public static final String KEY_NAME = "Name";
    public static final String PROP_ELEMENTNAME = "ElementName";
    public static final String PROP_DESCRIPTION = "Description";

    /**
     * The four key fields have getters but no setters, so they keep their constructor values for
     * the life of the object.
     */
    private String mSystemCreationClassName;
    private String mSystemName;
    private String mCreationClassName;
    private String mName;
    private String mElementName;
    private String mDescription;

    public CIM_ServiceAccessPointInstance(String systemCreationClassName, String systemName,
            String creationClassName, String name)
    {
        mSystemCreationClassName = systemCreationClassName;
        mSystemName = systemName;
        mCreationClassName = creationClassName;
        mName = name;
    }

    /**
     * Each key is read from the path and cast to String, so a path must carry all four keys as
     * strings for the object to name the same access point.
     */
    public CIM_ServiceAccessPointInstance(CIMObjectPath path)
    {
        mSystemCreationClassName = (String)InstanceUtils.getKeyValue(path, KEY_SYSTEMCREATIONCLASSNAME);
        mSystemName = (String)InstanceUtils.getKeyValue(path, KEY_SYSTEMNAME);
        mCreationClassName = (String)InstanceUtils.getKeyValue(path, KEY_CREATIONCLASSNAME);
        mName = (String)InstanceUtils.getKeyValue(path, KEY_NAME);
    }

    /**
     * Adds all four keys in a fixed order, including keys that are null, and uses getClassName so
     * subclasses produce paths of their own class.
     */
    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(getClassName(), namespace);
        cop.addKey(KEY_SYSTEMCREATIONCLASSNAME, new CIMValue(mSystemCreationClassName));
        cop.addKey(KEY_SYSTEMNAME, new CIMValue(mSystemName));
        cop.addKey(KEY_CREATIONCLASSNAME, new CIMValue(mCreationClassName));
        cop.addKey(KEY_NAME, new CIMValue(mName));
        return cop;
    }

    /**
     * Writes the four keys as ordinary properties as well as the two descriptive ones, by one
     * rule: a value is written only when it is not null and the list is null or contains its
     * exact, case-sensitive name.
     */
    protected void updateCIMInstance(CIMInstance ci, String namespace, String[] propertyList)
            throws CIMException
    {
        List list = propertyList == null ? null : Arrays.asList(propertyList);
        // Each row pairs a property name with its current value; adding a string property means
        // adding a row here.
        String[][] props = {
            {KEY_SYSTEMCREATIONCLASSNAME, mSystemCreationClassName},
            {KEY_SYSTEMNAME, mSystemName},
            {KEY_CREATIONCLASSNAME, mCreationClassName},
            {KEY_NAME, mName},
            {PROP_ELEMENTNAME, mElementName},
            {PROP_DESCRIPTION, mDescription}};
        // An empty propertyList writes nothing, since no name is contained in it; a null
        // propertyList writes every non-null value.
        for (int i = 0; i < props.length; i++)
            if (props[i][1] != null && (propertyList == null || list.contains(props[i][0])))
                ci.setProperty(props[i][0], new CIMValue(props[i][1]));
    }

    /**
     * The class name comes from getClassName, so a subclass that overrides only getClassName still
     * gets instances of its own class.
     */
    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        CIMInstance ci = new CIMInstance(getClassName());
        updateCIMInstance(ci, namespace, propertyList);
        return ci;
    }

    /**
     * Renders the full instance in the fixed "root/ibmsd" namespace with every non-null property;
     * if building it throws CIMException, the stack trace is printed and null is returned.
     */
    public String toString()
    {
        try
        {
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

    /**
     * Matches only this exact class name, ignoring case.
     */
    public static boolean isa(String classname)
    {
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

    public String getName()
    {
        return mName;
    }

    public String getElementName()
    {
        return mElementName;
    }

    public void setElementName(String elementName)
    {
        mElementName = elementName;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public void setDescription(String description)
    {
        mDescription = description;
    }
}
