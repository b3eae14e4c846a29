/*
 * Carries the common setting-data properties, an InstanceID key and three descriptive strings, and
 * converts them to Pegasus CIM objects. The key comes from the constructor or from a CIMObjectPath
 * and cannot change afterwards; ElementName, Caption and Description are set later. toCIMInstance
 * creates an instance and calls updateCIMInstance, which subclasses extend by calling it first and
 * then adding their own properties.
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
 * CIM_SettingData: the configuration and operational parameters of a managed element, identified
 * by its InstanceID.
 * </p>
 *    InstanceID  string  <=========key
 *    ElementName  string
 *    Caption  string
 *    Description  string
 */
public class CIM_SettingDataInstance implements InstanceInterface
{
    public static final String CLASSNAME = "CIM_SettingData";
    public static final String KEY_INSTANCEID = "InstanceID";
    public static final String PROP_ELEMENTNAME = "ElementName";
    public static final String PROP_CAPTION = "Caption";
    public static final String PROP_DESCRIPTION = "Description";

    /**
     * InstanceID is the only key and has no setter; the other three fields start null and are left
     * out of instances until set.
     */
    private String mInstanceID;
    private String mElementName;
    private String mCaption;
    private String mDescription;

    public CIM_SettingDataInstance(String instanceID)
    {
        mInstanceID = instanceID;
    }

    /**
     * Takes the InstanceID key from the path and casts it to String; no other property is read
     * from the path.
     */
    public CIM_SettingDataInstance(CIMObjectPath path)
    {
        mInstanceID = (String)InstanceUtils.getKeyValue(path, KEY_INSTANCEID);
    }

    /**
     * Builds the path from getClassName, so a subclass path carries the subclass class name with
     * the same single InstanceID key.
     */
    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath newPath = new CIMObjectPath(getClassName(), namespace);
        newPath.addKey(KEY_INSTANCEID, new CIMValue(getInstanceID()));
        return newPath;
    }

    /**
     * Uses the fixed "root/ibmsd" namespace and no property filter; on CIMException the stack
     * trace is printed and null is returned instead of a string.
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

    protected void updateCIMInstance(CIMInstance instance, String namespace,
            String[] properties) throws CIMException
    {
        // A null properties array means every non-null property is written; an empty array means
        // none is.
        List propertiesList = null;
        if (properties != null)
        {
            propertiesList = Arrays.asList(properties);
        }
        // Each property is written only when it has a value and, if a list was given, its exact
        // name is in that list; names are compared case-sensitively.
        if (mInstanceID != null
                && (properties == null || propertiesList.contains(KEY_INSTANCEID)))
        {
            instance.setProperty(KEY_INSTANCEID, new CIMValue(mInstanceID));
        }
        if (mElementName != null
                && (properties == null || propertiesList.contains(PROP_ELEMENTNAME)))
        {
            instance.setProperty(PROP_ELEMENTNAME, new CIMValue(mElementName));
        }
        if (mCaption != null
                && (properties == null || propertiesList.contains(PROP_CAPTION)))
        {
            instance.setProperty(PROP_CAPTION, new CIMValue(mCaption));
        }
        if (mDescription != null
                && (properties == null || propertiesList.contains(PROP_DESCRIPTION)))
        {
            instance.setProperty(PROP_DESCRIPTION, new CIMValue(mDescription));
        }
    }

    /**
     * Uses the CLASSNAME constant rather than getClassName, so subclasses that want their own
     * class in the instance override this method, as CIM_ResourceAllocationSettingDataInstance
     * does.
     */
    public CIMInstance toCIMInstance(String namespace, String[] properties)
            throws CIMException
    {
        CIMInstance newInstance = new CIMInstance(CLASSNAME);
        updateCIMInstance(newInstance, namespace, properties);
        return newInstance;
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    /**
     * Exact class name only, ignoring case; subclasses extend the test by calling this method.
     */
    public static boolean isa(String classname)
    {
        return CLASSNAME.equalsIgnoreCase(classname);
    }

    public String getInstanceID()
    {
        return mInstanceID;
    }

    public String getElementName()
    {
        return mElementName;
    }

    public void setElementName(String elementName)
    {
        mElementName = elementName;
    }

    public String getCaption()
    {
        return mCaption;
    }

    public void setCaption(String caption)
    {
        mCaption = caption;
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
