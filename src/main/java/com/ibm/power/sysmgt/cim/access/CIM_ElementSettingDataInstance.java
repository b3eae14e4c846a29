/*
 * Models an association between a managed element and its setting data, plus six optional uint16
 * flags, and converts it to Pegasus JMPI object paths and instances. The two references come
 * either from the two-argument constructor or from the keys of an incoming object path. The flags
 * are set only through their setters and stay null otherwise. toCIMObjectPath builds a key-only
 * path from the two references' own paths. toCIMInstance creates an empty instance and lets
 * updateCIMInstance copy each non-null field, optionally filtered by a list of property names.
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
 *         associate the managed elements and setting data that defines its
 *         settings.
 */
public class CIM_ElementSettingDataInstance implements InstanceInterface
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

    /**
     * The same name is used for the object path, the created instance and the case-insensitive
     * check in isa.
     */
    public static final String CLASSNAME = "CIM_ElementSettingData";

    /**
     * These key names serve three purposes: lookup keys when parsing a path, key names when
     * building one, and property names when filling an instance.
     */
    public static final String KEY_MANAGEDELEMENT = "ManagedElement";
    public static final String KEY_SETTINGDATA = "SettingData";
    public static final String PROP_ISDEFAULT = "IsDefault";
    public static final String PROP_ISCURRENT = "IsCurrent";
    public static final String PROP_ISNEXT = "IsNext";
    public static final String PROP_ISMINIMUM = "IsMinimum";
    public static final String PROP_ISMAXIMUM = "IsMaximum";
    public static final String PROP_ISPENDING = "IsPending";

    /**
     * Both toCIMObjectPath overloads call this reference without a null check, so it must be set
     * before a path is built; updateCIMInstance simply skips it when null.
     */
    private InstanceInterface mManagedElement;

    private InstanceInterface mSettingData;

    /**
     * A null flag means "not set": updateCIMInstance leaves that property off the instance
     * entirely instead of writing a default value.
     */
    private UnsignedInt16 mIsDefault;

    private UnsignedInt16 mIsCurrent;

    private UnsignedInt16 mIsNext;

    private UnsignedInt16 mIsMinimum;

    private UnsignedInt16 mIsMaximum;

    private UnsignedInt16 mIsPending;

    public CIM_ElementSettingDataInstance(InstanceInterface managedElement,
            InstanceInterface settingData)
    {
        mManagedElement = managedElement;
        mSettingData = settingData;
    }

    /**
     * Only the two reference keys are read from the path, so every flag is null afterwards. Each
     * key value is cast to InstanceInterface, and a value of any other type raises
     * ClassCastException.
     */
    public CIM_ElementSettingDataInstance(CIMObjectPath path)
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
     * Use this overload when the association and its two ends live in different namespaces: the
     * path itself goes in namespace, the element reference in ME_namespace and the setting
     * reference in SD_namespace.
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
     * Renders the full instance in the fixed namespace "root/ibmsd" with no property filter. If a
     * CIMException occurs, the stack trace is printed and null is returned instead of text.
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
     * A null properties array means every non-null field is copied. Otherwise only fields whose
     * exact, case-sensitive name appears in the array are copied, so an empty array copies
     * nothing. For example, with IsDefault and IsCurrent both set and properties {"IsCurrent"},
     * only IsCurrent is written. References are stored as object-path values resolved in the given
     * namespace.
     */
    protected void updateCIMInstance(CIMInstance instance, String namespace,
            String[] properties) throws CIMException
    {
        // The list stays null when no filter is given. Every check below tests properties == null
        // first, so the null list is never dereferenced.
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
        if (mIsDefault != null
                && (properties == null || propertiesList
                        .contains(PROP_ISDEFAULT)))
        {
            instance.setProperty(PROP_ISDEFAULT, new CIMValue(mIsDefault));
        }
        if (mIsCurrent != null
                && (properties == null || propertiesList
                        .contains(PROP_ISCURRENT)))
        {
            instance.setProperty(PROP_ISCURRENT, new CIMValue(mIsCurrent));
        }
        if (mIsNext != null
                && (properties == null || propertiesList.contains(PROP_ISNEXT)))
        {
            instance.setProperty(PROP_ISNEXT, new CIMValue(mIsNext));
        }
        if (mIsMinimum != null
                && (properties == null || propertiesList
                        .contains(PROP_ISMINIMUM)))
        {
            instance.setProperty(PROP_ISMINIMUM, new CIMValue(mIsMinimum));
        }
        if (mIsMaximum != null
                && (properties == null || propertiesList
                        .contains(PROP_ISMAXIMUM)))
        {
            instance.setProperty(PROP_ISMAXIMUM, new CIMValue(mIsMaximum));
        }
        if (mIsPending != null
                && (properties == null || propertiesList
                        .contains(PROP_ISPENDING)))
        {
            instance.setProperty(PROP_ISPENDING, new CIMValue(mIsPending));
        }
    }

    /**
     * The instance is created without an object path and is then filled by updateCIMInstance,
     * which decides which properties appear.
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
     * Matches only this class's own name, ignoring case, so "cim_elementsettingdata" matches; no
     * parent class names are accepted.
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

    public UnsignedInt16 getIsDefault()
    {
        return mIsDefault;
    }

    public void setIsDefault(UnsignedInt16 uint16)
    {
        mIsDefault = uint16;
    }

    public UnsignedInt16 getIsCurrent()
    {
        return mIsCurrent;
    }

    public void setIsCurrent(UnsignedInt16 uint16)
    {
        mIsCurrent = uint16;
    }

    public UnsignedInt16 getIsNext()
    {
        return mIsNext;
    }

    public void setIsNext(UnsignedInt16 uint16)
    {
        mIsNext = uint16;
    }

    public UnsignedInt16 getIsMinimum()
    {
        return mIsMinimum;
    }

    public void setIsMinimum(UnsignedInt16 uint16)
    {
        mIsMinimum = uint16;
    }

    public UnsignedInt16 getIsMaximum()
    {
        return mIsMaximum;
    }

    public void setIsMaximum(UnsignedInt16 uint16)
    {
        mIsMaximum = uint16;
    }

    public UnsignedInt16 getIsPending()
    {
        return mIsPending;
    }

    public void setIsPending(UnsignedInt16 uint16)
    {
        mIsPending = uint16;
    }

    /**
     * Prints one line per property with its CIM type and marks the two references as keys; main
     * wraps these lines in a class block.
     */
    public static void printProps()
    {
        System.out.println("    " + KEY_MANAGEDELEMENT
                + "  CIM_ManagedElement REF" + "  <=========key");
        System.out.println("    " + KEY_SETTINGDATA + "  CIM_SettingData REF"
                + "  <=========key");
        System.out.println("    " + PROP_ISDEFAULT + "  uint16");
        System.out.println("    " + PROP_ISCURRENT + "  uint16");
        System.out.println("    " + PROP_ISNEXT + "  uint16");
        System.out.println("    " + PROP_ISMINIMUM + "  uint16");
        System.out.println("    " + PROP_ISMAXIMUM + "  uint16");
        System.out.println("    " + PROP_ISPENDING + "  uint16");
    }

    public static void main(String[] args)
    {
        System.out.println("class " + CLASSNAME + " {");
        printProps();
        System.out.println("}");
    }

}
