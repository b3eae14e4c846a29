/*
 * Represents the association between a processor element and its virtual processor allocation
 * setting data. It is identified only by the two references. It can be built from the two endpoint
 * instances or from an object path. It can then be rendered as an object path or as a CIM
 * instance. The instance is filled entirely by the base class through updateCIMInstance, since no
 * own properties are declared here.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

public
class IBMP_VirtualProcSettingDataInstance
    extends CIM_ElementSettingDataInstance
{
    public final static String CLASSNAME = "IBMP_VirtualProcSettingData";

    /**
     * Passes both endpoints to the base class; both are later dereferenced when keys are built, so
     * they must be set first.
     */
    public
    IBMP_VirtualProcSettingDataInstance(InstanceInterface managedElementInstance, InstanceInterface settingDataInstance)
    {
        super(managedElementInstance, settingDataInstance);
    }

    public
    IBMP_VirtualProcSettingDataInstance(CIMObjectPath p)
    {
        super(p);
    }

    public CIMObjectPath
    toCIMObjectPath(String namespace)
        throws CIMException
    {
        CIMObjectPath p;
        // Both reference keys are built in the association's own namespace from each endpoint's
        // object path.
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
        // Lets each endpoint's path use its own namespace while the association path keeps the
        // given one.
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
            // Renders all properties in root/ibmsd; a CIMException is printed and null is
            // returned.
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
        // Matches regardless of case and otherwise defers to the base class check.
        if (CLASSNAME.equalsIgnoreCase(className)) {
            return true;
        }

        return CIM_ElementSettingDataInstance.isa(className);
    }

    public static void
    printProps()
    {
        // The listing names the processor and the virtual processor allocation setting data as the
        // two reference ends, both marked as keys.
        System.out.println("    ManagedElement  IBM_Processor REF  <=========key");
        System.out.println("    SettingData  IBMP_VirtualProcRASettingData REF  <=========key");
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
        System.out.println("class IBMP_VirtualProcSettingData {");
        printProps();
        System.out.println("}");
    }
}
