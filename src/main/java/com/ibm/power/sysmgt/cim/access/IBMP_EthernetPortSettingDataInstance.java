/*
 * Represents the IBMP_EthernetPortSettingData association between a managed element and its
 * setting data, and converts it into Pegasus JMPI object paths and instances. The superclass
 * stores both references. Each toCIMObjectPath call turns both references into object paths and
 * uses them as the ManagedElement and SettingData keys. toCIMInstance creates an empty instance of
 * this class and then fills it through updateCIMInstance. toString relies on toCIMInstance.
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
 * EthernetPortSettingData defines the configuration 
 * parameters for an ethernet port adapter
 * </p>
 * *    ManagedElement  CIM_ManagedElement REF  <=========key
 *        Reference to an instance managed by the setting.
 *
 *    SettingData  CIM_SettingData REF  <=========key
 *        Reference to the defining setting for an associated object.
 *
 */

public class IBMP_EthernetPortSettingDataInstance extends CIM_ElementSettingDataInstance 
{
    /**
     * Class name used for every path and instance built here, and matched by isa.
     */
    public static final String CLASSNAME = "IBMP_EthernetPortSettingData";

    public IBMP_EthernetPortSettingDataInstance(
            InstanceInterface managedElement,
            InstanceInterface settingData )
    {
        super(managedElement, settingData);
    }


    public IBMP_EthernetPortSettingDataInstance(CIMObjectPath path)
    {
        super(path);
    }


    /**
     * Both key values are object paths of the referenced objects, built in the same namespace as
     * this path. A null reference makes this call fail with a NullPointerException.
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
     * Gives each reference its own namespace, so the association path can point at elements that
     * live in other namespaces.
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
     * Uses the fixed namespace root/ibmsd and no property filter. On a CIMException it prints the
     * stack trace and returns null instead of a string.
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
     * The instance gets only what the superclass update writes. A null properties array means the
     * caller set no filter.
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
     * The empty instance named by CLASSNAME must exist before updateCIMInstance can write into it.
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
     * The match ignores case, so ibmp_ethernetportsettingdata returns true. Any other name is
     * passed up to the parent class check.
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
     * Wraps the printProps listing in a class header and a closing brace to print a MOF-style
     * outline.
     */
    public static void main(String args[])
    {
        System.out.println("class " + CLASSNAME +" {");
        IBMP_EthernetPortSettingDataInstance.printProps();
        
        System.out.println("}");
    }

}
