/*
 * Extends the setting-data model with two string properties, the virtual system identifier and
 * type, while the parent class keeps the InstanceID key. A path is keyed solely by InstanceID
 * under this class name. An instance is filled first by the parent's updateCIMInstance and then
 * with these two properties when set and requested. isa accepts this name or any name the parent
 * accepts.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

/**
 *         describes settings composition of the virtual system.
 * 
 */
public class CIM_VirtualSystemSettingDataInstance extends
        CIM_SettingDataInstance
{

    public final static String CLASSNAME = "CIM_VirtualSystemSettingData";

    public final static String PROP_VIRTUALSYSTEMIDENTIFIER = "VirtualSystemIdentifier";
    public final static String PROP_VIRTUALSYSTEMTYPE = "VirtualSystemType";

    private String mVirtualSystemIdentifier;
    private String mVirtualSystemType;

    /**
     * The ID goes to the parent constructor; the identifier and type stay null until their setters
     * are called.
     */
    public CIM_VirtualSystemSettingDataInstance(String instanceID)
    {
        super(instanceID);
    }

    /**
     * The parent reads the path; neither string property is taken from it, so both remain null.
     */
    public CIM_VirtualSystemSettingDataInstance(CIMObjectPath path)
    {
        super(path);
    }

    /**
     * The key name is written as a literal here and must match the InstanceID property the parent
     * manages. The two local properties are never part of the key.
     */
    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath newPath = new CIMObjectPath(CLASSNAME, namespace);
        newPath.addKey("InstanceID", new CIMValue(getInstanceID()));
        return newPath;
    }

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

    /**
     * The parent's properties are written first, then these two are added under the same filter
     * rule: null properties means all non-null values, otherwise only exact names in the array.
     */
    protected void updateCIMInstance(CIMInstance instance, String namespace,
            String[] properties) throws CIMException
    {
        super.updateCIMInstance(instance, namespace, properties);
        List propertiesList = null;
        if (properties != null)
        {
            propertiesList = Arrays.asList(properties);
        }
        if (mVirtualSystemIdentifier != null
                && (properties == null || propertiesList
                        .contains(PROP_VIRTUALSYSTEMIDENTIFIER)))
        {
            instance.setProperty(PROP_VIRTUALSYSTEMIDENTIFIER, new CIMValue(
                    mVirtualSystemIdentifier));
        }
        if (mVirtualSystemType != null
                && (properties == null || propertiesList
                        .contains(PROP_VIRTUALSYSTEMTYPE)))
        {
            instance.setProperty(PROP_VIRTUALSYSTEMTYPE, new CIMValue(
                    mVirtualSystemType));
        }
    }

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
     * Accepts this class name, ignoring case, and falls back to the parent's own check, so parent
     * class names also match.
     */
    public static boolean isa(String classname)
    {
        if (CLASSNAME.equalsIgnoreCase(classname)
                || CIM_SettingDataInstance.isa(classname))
        {
            return true;
        }
        return false;
    }

    public String getVirtualSystemIdentifier()
    {
        return mVirtualSystemIdentifier;
    }

    public void setVirtualSystemIdentifier(String string)
    {
        mVirtualSystemIdentifier = string;
    }

    public String getVirtualSystemType()
    {
        return mVirtualSystemType;
    }

    public void setVirtualSystemType(String string)
    {
        mVirtualSystemType = string;
    }

    /**
     * The inherited property names are printed from literals here, so they must be kept in step
     * with the parent class by hand.
     */
    public static void printProps()
    {
        System.out.println("    " + PROP_VIRTUALSYSTEMIDENTIFIER + "  string");
        System.out.println("    " + PROP_VIRTUALSYSTEMTYPE + "  string");
        System.out.println("    " + "InstanceID" + "  string"
                + "  <=========key");
        System.out.println("    " + "ElementName" + "  string");
        System.out.println("    " + "Caption" + "  string");
        System.out.println("    " + "Description" + "  string");
    }

    public static void main(String[] args)
    {
        System.out.println("class " + CLASSNAME + " {");
        printProps();
        System.out.println("}");
    }

}
