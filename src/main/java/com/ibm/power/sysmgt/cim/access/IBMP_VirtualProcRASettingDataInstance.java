/*
 * Holds the allocation settings of a virtual processor resource: the inherited settings plus
 * IsVirtualized and ProcessingMode, each left null until set. An instance is keyed by InstanceID
 * alone, so its object path carries only that key. To produce a CIM instance, toCIMInstance starts
 * an empty instance of CLASSNAME and calls updateCIMInstance. That method lets the base class
 * write the inherited properties first, then adds the two own values when they pass the caller's
 * filter.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

public
class IBMP_VirtualProcRASettingDataInstance
    extends CIM_ResourceAllocationSettingDataInstance
{
    public final static String CLASSNAME = "IBMP_VirtualProcRASettingData";

    /**
     * These exact strings are both the CIM property names written and the names matched against a
     * caller's property list.
     */
    public final static String PROP_ISVIRTUALIZED = "IsVirtualized";
    public final static String PROP_PROCESSINGMODE = "ProcessingMode";

    /**
     * Null means unset, and an unset field is skipped when the CIM instance is filled, not written
     * as null.
     */
    private Boolean mIsVirtualized;
    private String mProcessingMode;

    /**
     * The ID passed here is what toCIMObjectPath later reads back as the only key.
     */
    public
    IBMP_VirtualProcRASettingDataInstance(String instanceID)
    {
        super(instanceID);
    }

    public
    IBMP_VirtualProcRASettingDataInstance(CIMObjectPath p)
    {
        super(p);
    }

    public CIMObjectPath
    toCIMObjectPath(String namespace)
        throws CIMException
    {
        CIMObjectPath p;
        // Only InstanceID goes into the path; IsVirtualized and ProcessingMode never take part in
        // identifying the instance.
        p = new CIMObjectPath(CLASSNAME, namespace);

        // Set key properties.
        p.addKey("InstanceID",
                 new CIMValue(getInstanceID()));

        return p;
    }

    public String
    toString() 
    {
        String ret = null;
        try {
            // Uses a fixed namespace and a null list, so all set properties appear; on a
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

        // A null propList means write every set property. Otherwise a name must appear exactly,
        // since List.contains compares with equals and so is case-sensitive. With both fields set
        // and propList {"ProcessingMode"}, only ProcessingMode is written; with an empty array,
        // neither is.
        List updateMe = null;
        if (propList != null) {
            updateMe = Arrays.asList(propList);
        }

        if (mIsVirtualized != null && (propList == null || updateMe.contains(PROP_ISVIRTUALIZED))) {
            inst.setProperty(PROP_ISVIRTUALIZED, new CIMValue(mIsVirtualized));
        }

        if (mProcessingMode != null && (propList == null || updateMe.contains(PROP_PROCESSINGMODE))) {
            inst.setProperty(PROP_PROCESSINGMODE, new CIMValue(mProcessingMode));
        }
    }

    public CIMInstance
    toCIMInstance(String namespace, String[] propList)
        throws CIMException
    {
        // Because a fresh instance is filled each time, filtered-out or null properties are simply
        // absent from the result.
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
        // The comparison ignores case, so "ibmp_virtualprocrasettingdata" matches; other names
        // fall through to the base class test, so ancestor class names also return true.
        if (CLASSNAME.equalsIgnoreCase(className)) {
            return true;
        }

        return CIM_ResourceAllocationSettingDataInstance.isa(className);
    }

    /**
     * Returns the value of the IsVirtualized property.
     * @return The value of the IsVirtualized property.
     */
    public Boolean
    getIsVirtualized()
    {
        return this.mIsVirtualized;
    }

    /**
     * Sets the IsVirtualized property with the specified value.
     * @param IsVirtualized The value of the IsVirtualized property.
     */
    public void
    setIsVirtualized(Boolean IsVirtualized)
    {
        this.mIsVirtualized = IsVirtualized;
    }

    /**
     * Returns the value of the ProcessingMode property.
     * @return The value of the ProcessingMode property.
     */
    public String
    getProcessingMode()
    {
        return this.mProcessingMode;
    }

    /**
     * Sets the ProcessingMode property with the specified value.
     * @param ProcessingMode The value of the ProcessingMode property.
     */
    public void
    setProcessingMode(String ProcessingMode)
    {
        this.mProcessingMode = ProcessingMode;
    }

    public static void
    printProps()
    {
        // Own properties are listed first, then the inherited ones with their CIM types;
        // InstanceID is flagged as the key.
        System.out.println("    IsVirtualized  boolean");
        System.out.println("    ProcessingMode  string");
        System.out.println("    ResourceType  uint16");
        System.out.println("    OtherResourceType  string");
        System.out.println("    ResourceSubType  string");
        System.out.println("    PoolID  string");
        System.out.println("    ConsumerVisibility  uint16");
        System.out.println("    HostResource  string[ ]");
        System.out.println("    AllocationUnits  string");
        System.out.println("    VirtualQuantity  uint64");
        System.out.println("    Reservation  uint64");
        System.out.println("    Limit  uint64");
        System.out.println("    Weight  uint32");
        System.out.println("    AutomaticAllocation  boolean");
        System.out.println("    AutomaticDeallocation  boolean");
        System.out.println("    Parent  string");
        System.out.println("    Connection  string[ ]");
        System.out.println("    Address  string");
        System.out.println("    MappingBehavior  uint16");
        System.out.println("    InstanceID  string  <=========key");
        System.out.println("    ElementName  string");
        System.out.println("    Caption  string");
        System.out.println("    Description  string");
    }

    public static void
    main(String[] args)
    {
        // Wraps the listing in a class block, so running this class prints a readable outline of
        // its schema.
        System.out.println("class IBMP_VirtualProcRASettingData {");
        printProps();
        System.out.println("}");
    }
}
