/*
 * Models the IBMP_IOSlotSettingData association, which links a managed element to the setting data
 * that configures it. The superclass holds both references. Path building turns each reference
 * into its own object path and adds it as a key, either all in one namespace or each in a separate
 * one. Instance building creates an empty instance under this class name and fills it through
 * updateCIMInstance. toString depends on that instance building.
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
 * <p>
 * A SettingData defines the configuration parameters for an I/O slot
 * </p>
 * *    ManagedElement  CIM_ManagedElement REF  <=========key
 *        Reference to an instance managed by the setting.
 *
 *    SettingData  CIM_SettingData REF  <=========key
 *        Reference to the defining setting for an associated object.
 *
 */

public class IBMP_IOSlotSettingDataInstance extends CIM_ElementSettingDataInstance 
{
    /**
     * Used as the class name of every built path and instance, and as the name isa tests first.
     */
    public static final String CLASSNAME = "IBMP_IOSlotSettingData";

    public IBMP_IOSlotSettingDataInstance(
            InstanceInterface managedElement,
            InstanceInterface settingData )
    {
        super(managedElement, settingData);
    }


    public IBMP_IOSlotSettingDataInstance(CIMObjectPath path)
    {
        super(path);
    }


    /**
     * Each key holds an object path of the referenced object, built in the same namespace as this
     * path. Both references must be set, or the call throws a NullPointerException.
     */
    public CIMObjectPath toCIMObjectPath(String namespace)
            throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(CLASSNAME, namespace);

        cop.addKey("ManagedElement", new CIMValue(getManagedElement().toCIMObjectPath(namespace)));
        cop.addKey("SettingData", new CIMValue(getSettingData().toCIMObjectPath(namespace)));

        return cop;
    }


    /**
     * The association and its two endpoints can each live in a different namespace.
     */
    public CIMObjectPath toCIMObjectPath(String namespace,
                                         String managedElement_ref_namespace,
                                         String settingData_ref_namespace)
            throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(CLASSNAME, namespace);

        cop.addKey("ManagedElement", new CIMValue(getManagedElement().toCIMObjectPath(managedElement_ref_namespace)));
        cop.addKey("SettingData", new CIMValue(getSettingData().toCIMObjectPath(settingData_ref_namespace)));

        return cop;
    }


    /**
     * Builds the instance in the fixed namespace root/ibmsd with every property allowed. If that
     * throws a CIMException, the trace goes to standard error and null is returned.
     */
    public String toString()
    {

        try
        {
            CIMInstance cimInstance = this.toCIMInstance("root/ibmsd", null);
            return cimInstance.toString();

        }

        catch (CIMException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * No properties are added beyond those the superclass writes. A null array means no filter was
     * requested.
     */
    protected void updateCIMInstance(CIMInstance instance,
                                    String namespace,
                                    String[] properties)
            throws CIMException
    {
        super.updateCIMInstance(instance, namespace, properties);

        List proplist = null;
        if (properties != null)
             proplist = Arrays.asList(properties);
        
    }

    /**
     * Order matters: the instance is created with CLASSNAME first, and the update then writes into
     * it.
     */
    public CIMInstance toCIMInstance(String namespace, String[] properties)
            throws CIMException
    {
        CIMInstance instance = new CIMInstance(CLASSNAME);

        updateCIMInstance(instance, namespace, properties);

        return instance;
    }
    
    public String getClassName()
    {
        return(this.CLASSNAME);
    }
    
    /**
     * For example, IBMP_IOSLOTSETTINGDATA matches because the comparison ignores case. Other names
     * go on to the parent class test.
     */
    public static boolean isa(String classname)
    {
        if ( (CLASSNAME.equalsIgnoreCase(classname)) ) return true;
        else return CIM_ElementSettingDataInstance.isa(classname);
    }

    public static void printProps()
    {
        
        System.out.println("    ManagedElement  CIM_ManagedElement REF  <=========key");
        System.out.println("    SettingData  CIM_SettingData REF  <=========key");
        System.out.println("    IsDefault  uint16");
        System.out.println("    IsCurrent  uint16");
        System.out.println("    IsNext  uint16");
        System.out.println("    IsMinimum  uint16");
        System.out.println("    IsMaximum  uint16");
        System.out.println("    IsPending  uint16");
    }

    /**
     * Prints the printProps listing between a class header and a closing brace.
     */
    public static void main(String args[])
    {
        System.out.println("class " + CLASSNAME +" {");
        IBMP_IOSlotSettingDataInstance.printProps();
        
        System.out.println("}");
    }

}
