/*
 * Models a key-only association linking a managed element to the setting data that defines its
 * state, and converts it to Pegasus JMPI paths and instances. The two references are the whole
 * state. They come from the constructor or from an incoming path's keys and are emitted either as
 * path keys or as reference-valued instance properties. No other properties exist, so a built path
 * and a full instance carry the same two values.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

/**
 * 
 *         associate the managed elements and setting data that defines its
 *         settings.
 */
public class CIM_SettingsDefineStateInstance implements InstanceInterface
{
    /**
     * Starts as true and nothing in this class reassigns it, so isAssociation always reports this
     * object as an association.
     */
    private boolean mIsAssociation = true;

    public boolean isAssociation()
    {
        return mIsAssociation;
    }

    public static final String CLASSNAME = "CIM_SettingsDefineState";

    public static final String KEY_MANAGEDELEMENT = "ManagedElement";
    public static final String KEY_SETTINGDATA = "SettingData";

    /**
     * Both toCIMObjectPath overloads dereference these references directly, so both must be
     * non-null before a path is built; updateCIMInstance skips whichever one is null.
     */
    private InstanceInterface mManagedElement;

    private InstanceInterface mSettingData;

    public CIM_SettingsDefineStateInstance(InstanceInterface managedElement,
            InstanceInterface settingData)
    {
        mManagedElement = managedElement;
        mSettingData = settingData;
    }

    /**
     * Each key value is cast to InstanceInterface; a missing key is allowed through as null, but a
     * value of another type raises ClassCastException.
     */
    public CIM_SettingsDefineStateInstance(CIMObjectPath path)
    {
        mManagedElement = (InstanceInterface)InstanceUtils.getKeyValue(path,
                KEY_MANAGEDELEMENT);
        mSettingData = (InstanceInterface)InstanceUtils.getKeyValue(path,
                KEY_SETTINGDATA);
    }

    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath newPath = new CIMObjectPath(CLASSNAME, namespace);
        newPath.addKey(KEY_MANAGEDELEMENT, new CIMValue(getManagedElement()
                .toCIMObjectPath(namespace)));
        newPath.addKey(KEY_SETTINGDATA, new CIMValue(getSettingData()
                .toCIMObjectPath(namespace)));
        return newPath;
    }

    /**
     * Lets each reference resolve in its own namespace while the association path is placed in
     * namespace.
     */
    public CIMObjectPath toCIMObjectPath(String namespace,
            String ME_namespace, String SD_namespace) throws CIMException
    {
        CIMObjectPath newPath = new CIMObjectPath(CLASSNAME, namespace);
        newPath.addKey(KEY_MANAGEDELEMENT, new CIMValue(getManagedElement()
                .toCIMObjectPath(ME_namespace)));
        newPath.addKey(KEY_SETTINGDATA, new CIMValue(getSettingData()
                .toCIMObjectPath(SD_namespace)));
        return newPath;
    }

    /**
     * Uses the fixed namespace "root/ibmsd" and all properties; on CIMException it prints the
     * trace and returns null.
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

    /**
     * A null properties array copies both non-null references. Otherwise a reference is copied
     * only if its exact, case-sensitive name is listed, so an empty array leaves the instance with
     * no properties.
     */
    protected void updateCIMInstance(CIMInstance instance, String namespace,
            String[] properties) throws CIMException
    {
        List propertiesList = null;
        if (properties != null)
        {
            propertiesList = Arrays.asList(properties);
        }
        if (mManagedElement != null
                && (properties == null || propertiesList
                        .contains(KEY_MANAGEDELEMENT)))
        {
            instance
                    .setProperty(KEY_MANAGEDELEMENT, new CIMValue(
                            mManagedElement.toCIMObjectPath(namespace)));
        }
        if (mSettingData != null
                && (properties == null || propertiesList
                        .contains(KEY_SETTINGDATA)))
        {
            instance.setProperty(KEY_SETTINGDATA, new CIMValue(mSettingData
                    .toCIMObjectPath(namespace)));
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
     * Only this class's own name is accepted, compared without regard to case.
     */
    public static boolean isa(String classname)
    {
        if (CLASSNAME.equalsIgnoreCase(classname))
        {
            return true;
        }
        return false;
    }

    public InstanceInterface getManagedElement()
    {
        return mManagedElement;
    }

    public InstanceInterface getSettingData()
    {
        return mSettingData;
    }

    public static void printProps()
    {
        System.out.println("    " + KEY_MANAGEDELEMENT
                + "  CIM_ManagedElement REF" + "  <=========key");
        System.out.println("    " + KEY_SETTINGDATA + "  CIM_SettingData REF"
                + "  <=========key");
    }

    public static void main(String[] args)
    {
        System.out.println("class " + CLASSNAME + " {");
        printProps();
        System.out.println("}");
    }

}
