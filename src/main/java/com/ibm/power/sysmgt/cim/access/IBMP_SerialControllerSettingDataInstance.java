/*
 * Represents one association instance that links a managed element to its setting data. It is
 * identified only by the two references and adds no properties of its own. Callers build it from
 * the two endpoint instances or from an existing object path. They then turn it into an object
 * path or into a full CIM instance. toCIMInstance starts an empty instance of CLASSNAME and hands
 * it to updateCIMInstance, which lets the base class fill in every property.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

public
class IBMP_SerialControllerSettingDataInstance
    extends CIM_ElementSettingDataInstance
{
    public final static String CLASSNAME = "IBMP_SerialControllerSettingData";

    /**
     * Passes both endpoints to the base class; toCIMObjectPath later reads them back through
     * getManagedElement and getSettingData and dereferences both, so neither may be null by then.
     */
    public
    IBMP_SerialControllerSettingDataInstance(InstanceInterface managedElementInstance, InstanceInterface settingDataInstance)
    {
        super(managedElementInstance, settingDataInstance);
    }

    public
    IBMP_SerialControllerSettingDataInstance(CIMObjectPath p)
    {
        super(p);
    }

    public CIMObjectPath
    toCIMObjectPath(String namespace)
        throws CIMException
    {
        CIMObjectPath p;
        // The key is the pair of references, each built from the endpoint's own object path in the
        // same namespace as the association.
        p = new CIMObjectPath(CLASSNAME, namespace);

        // Set key properties.
        p.addKey("ManagedElement",
                 new CIMValue(getManagedElement().toCIMObjectPath(namespace)));

        p.addKey("SettingData",
                 new CIMValue(getSettingData().toCIMObjectPath(namespace)));

        return p;
    }


    public CIMObjectPath
    toCIMObjectPath(String namespace, String managedElementNamespace, String settingDataNamespace)
        throws CIMException
    {
        CIMObjectPath p;
        // Same two keys, but each endpoint path is built in its own namespace, for endpoints kept
        // apart from the association.
        p = new CIMObjectPath(CLASSNAME, namespace);

        // Set key properties.
        p.addKey("ManagedElement",
                 new CIMValue(getManagedElement().toCIMObjectPath(managedElementNamespace)));

        p.addKey("SettingData",
                 new CIMValue(getSettingData().toCIMObjectPath(settingDataNamespace)));

        return p;
    }

    public String
    toString() 
    {
        String ret = null;
        try {
            // A null property list renders every property in the fixed root/ibmsd namespace; on a
            // CIMException the trace is printed and null is returned.
            ret = toCIMInstance("root/ibmsd", null).toString();
        }
        catch (CIMException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    protected void
    updateCIMInstance(CIMInstance inst, String namespace, String[] propList)
        throws CIMException
    {
        // The base class method sets the inherited properties.
        super.updateCIMInstance(inst, namespace, propList);

        List updateMe = null;
        if (propList != null) {
            updateMe = Arrays.asList(propList);
        }
    }

    public CIMInstance
    toCIMInstance(String namespace, String[] propList)
        throws CIMException
    {
        CIMInstance inst = new CIMInstance(CLASSNAME);
        updateCIMInstance(inst, namespace, propList);
        return inst;
    }

    public String
    getClassName()
    {
        return CLASSNAME;
    }

    public static boolean
    isa(String className)
    {
        // The match ignores case, so "ibmp_serialcontrollersettingdata" also returns true; any
        // other name is passed to the base class check.
        if (CLASSNAME.equalsIgnoreCase(className)) {
            return true;
        }

        return CIM_ElementSettingDataInstance.isa(className);
    }

    public static void
    printProps()
    {
        // Lists the full property set with CIM types, inherited ones included, with the two
        // reference keys marked.
        System.out.println("    ManagedElement  CIM_ManagedElement REF  <=========key");
        System.out.println("    SettingData  CIM_SettingData REF  <=========key");
        System.out.println("    IsDefault  uint16");
        System.out.println("    IsCurrent  uint16");
        System.out.println("    IsNext  uint16");
        System.out.println("    IsMinimum  uint16");
        System.out.println("    IsMaximum  uint16");
        System.out.println("    IsPending  uint16");
    }

    public static void
    main(String[] args)
    {
        System.out.println("class IBMP_SerialControllerSettingData {");
        printProps();
        System.out.println("}");
    }
}
