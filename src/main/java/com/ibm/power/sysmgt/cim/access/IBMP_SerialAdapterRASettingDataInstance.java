package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt8;

/**
 * Java form of the CIM class IBMP_SerialAdapterRASettingData: the inherited resource allocation
 * setting data plus eight serial adapter properties. Each added property is held as a nullable
 * wrapper, and null means unset.
 */
public
class IBMP_SerialAdapterRASettingDataInstance
    extends CIM_ResourceAllocationSettingDataInstance
{
    public final static String CLASSNAME = "IBMP_SerialAdapterRASettingData";

    public final static String PROP_ISVIRTUALIZED = "IsVirtualized";
    public final static String PROP_VIRTUALADAPTERTYPE = "VirtualAdapterType";
    public final static String PROP_REMOTEVIRTUALSYSTEMID = "RemoteVirtualSystemID";
    public final static String PROP_SLOTID = "SlotID";
    public final static String PROP_REMOTESLOTID = "RemoteSlotID";
    public final static String PROP_REMOTECLIENTFLAG = "RemoteClientFlag";
    public final static String PROP_REMOTECLIENTSLOTFLAG = "RemoteClientSlotFlag";
    public final static String PROP_ISREQUIRED = "IsRequired";

    /**
     * A null field is never written to a CIM instance, so an unset property is left out of the
     * instance rather than given a default value.
     */
    private Boolean mIsVirtualized;
    private UnsignedInt8 mVirtualAdapterType;
    private String mRemoteVirtualSystemID;
    private UnsignedInt16 mSlotID;
    private UnsignedInt16 mRemoteSlotID;
    private UnsignedInt8 mRemoteClientFlag;
    private UnsignedInt8 mRemoteClientSlotFlag;
    private Boolean mIsRequired;

    public
    IBMP_SerialAdapterRASettingDataInstance(String instanceID)
    {
        super(instanceID);
    }

    public
    IBMP_SerialAdapterRASettingDataInstance(CIMObjectPath p)
    {
        super(p);
    }

    public CIMObjectPath
    toCIMObjectPath(String namespace)
        throws CIMException
    {
        // The path carries only the InstanceID key. The other properties do not identify an
        // instance, so two objects with equal InstanceIDs yield equal paths.
        CIMObjectPath p;
        p = new CIMObjectPath(CLASSNAME, namespace);

        // Set key properties.
        p.addKey("InstanceID",
                 new CIMValue(getInstanceID()));

        return p;
    }

    public String
    toString() 
    {
        // Renders the whole instance in the fixed namespace root/ibmsd with every set property. On
        // CIMException the stack trace is printed and null is returned, so callers can get a null
        // string.
        String ret = null;
        try {
            ret = toCIMInstance("root/ibmsd", null).toString();
        }
        catch (CIMException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Writes the set properties into inst. A null propList selects every property. Otherwise only
     * names in the array are written, matched exactly and case-sensitively, so an empty array
     * writes none of them and duplicates change nothing.
     */
    protected void
    updateCIMInstance(CIMInstance inst, String namespace, String[] propList)
        throws CIMException
    {
        // The base class method sets the inherited properties.
        super.updateCIMInstance(inst, namespace, propList);

        // updateMe exists only when propList is non-null. Each test below checks propList == null
        // first, so contains is never called on null.
        List updateMe = null;
        if (propList != null) {
            updateMe = Arrays.asList(propList);
        }

        // A name listed in propList whose field is null is still skipped.
        if (mIsVirtualized != null && (propList == null || updateMe.contains(PROP_ISVIRTUALIZED))) {
            inst.setProperty(PROP_ISVIRTUALIZED, new CIMValue(mIsVirtualized));
        }

        if (mVirtualAdapterType != null && (propList == null || updateMe.contains(PROP_VIRTUALADAPTERTYPE))) {
            inst.setProperty(PROP_VIRTUALADAPTERTYPE, new CIMValue(mVirtualAdapterType));
        }

        if (mRemoteVirtualSystemID != null && (propList == null || updateMe.contains(PROP_REMOTEVIRTUALSYSTEMID))) {
            inst.setProperty(PROP_REMOTEVIRTUALSYSTEMID, new CIMValue(mRemoteVirtualSystemID));
        }

        if (mSlotID != null && (propList == null || updateMe.contains(PROP_SLOTID))) {
            inst.setProperty(PROP_SLOTID, new CIMValue(mSlotID));
        }

        if (mRemoteSlotID != null && (propList == null || updateMe.contains(PROP_REMOTESLOTID))) {
            inst.setProperty(PROP_REMOTESLOTID, new CIMValue(mRemoteSlotID));
        }

        if (mRemoteClientFlag != null && (propList == null || updateMe.contains(PROP_REMOTECLIENTFLAG))) {
            inst.setProperty(PROP_REMOTECLIENTFLAG, new CIMValue(mRemoteClientFlag));
        }

        if (mRemoteClientSlotFlag != null && (propList == null || updateMe.contains(PROP_REMOTECLIENTSLOTFLAG))) {
            inst.setProperty(PROP_REMOTECLIENTSLOTFLAG, new CIMValue(mRemoteClientSlotFlag));
        }

        if (mIsRequired != null && (propList == null || updateMe.contains(PROP_ISREQUIRED))) {
            inst.setProperty(PROP_ISREQUIRED, new CIMValue(mIsRequired));
        }
    }

    public CIMInstance
    toCIMInstance(String namespace, String[] propList)
        throws CIMException
    {
        // Starts from an instance with only the class name set. The superclass properties are
        // written before this class's own.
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
        // Matches this class name without regard to case, then walks up the inheritance chain, so
        // the name of any ancestor also returns true.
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
     * Returns the value of the VirtualAdapterType property.
     * @return The value of the VirtualAdapterType property.
     */
    public UnsignedInt8
    getVirtualAdapterType()
    {
        return this.mVirtualAdapterType;
    }

    /**
     * Sets the VirtualAdapterType property with the specified value.
     * @param VirtualAdapterType The value of the VirtualAdapterType property.
     */
    public void
    setVirtualAdapterType(UnsignedInt8 VirtualAdapterType)
    {
        this.mVirtualAdapterType = VirtualAdapterType;
    }

    /**
     * Returns the value of the RemoteVirtualSystemID property.
     * @return The value of the RemoteVirtualSystemID property.
     */
    public String
    getRemoteVirtualSystemID()
    {
        return this.mRemoteVirtualSystemID;
    }

    /**
     * Sets the RemoteVirtualSystemID property with the specified value.
     * @param RemoteVirtualSystemID The value of the RemoteVirtualSystemID property.
     */
    public void
    setRemoteVirtualSystemID(String RemoteVirtualSystemID)
    {
        this.mRemoteVirtualSystemID = RemoteVirtualSystemID;
    }

    /**
     * Returns the value of the SlotID property.
     * @return The value of the SlotID property.
     */
    public UnsignedInt16
    getSlotID()
    {
        return this.mSlotID;
    }

    /**
     * Sets the SlotID property with the specified value.
     * @param SlotID The value of the SlotID property.
     */
    public void
    setSlotID(UnsignedInt16 SlotID)
    {
        this.mSlotID = SlotID;
    }

    /**
     * Returns the value of the RemoteSlotID property.
     * @return The value of the RemoteSlotID property.
     */
    public UnsignedInt16
    getRemoteSlotID()
    {
        return this.mRemoteSlotID;
    }

    /**
     * Sets the RemoteSlotID property with the specified value.
     * @param RemoteSlotID The value of the RemoteSlotID property.
     */
    public void
    setRemoteSlotID(UnsignedInt16 RemoteSlotID)
    {
        this.mRemoteSlotID = RemoteSlotID;
    }

    /**
     * Returns the value of the RemoteClientFlag property.
     * @return The value of the RemoteClientFlag property.
     */
    public UnsignedInt8
    getRemoteClientFlag()
    {
        return this.mRemoteClientFlag;
    }

    /**
     * Sets the RemoteClientFlag property with the specified value.
     * @param RemoteClientFlag The value of the RemoteClientFlag property.
     */
    public void
    setRemoteClientFlag(UnsignedInt8 RemoteClientFlag)
    {
        this.mRemoteClientFlag = RemoteClientFlag;
    }

    /**
     * Returns the value of the RemoteClientSlotFlag property.
     * @return The value of the RemoteClientSlotFlag property.
     */
    public UnsignedInt8
    getRemoteClientSlotFlag()
    {
        return this.mRemoteClientSlotFlag;
    }

    /**
     * Sets the RemoteClientSlotFlag property with the specified value.
     * @param RemoteClientSlotFlag The value of the RemoteClientSlotFlag property.
     */
    public void
    setRemoteClientSlotFlag(UnsignedInt8 RemoteClientSlotFlag)
    {
        this.mRemoteClientSlotFlag = RemoteClientSlotFlag;
    }

    /**
     * Returns the value of the IsRequired property.
     * @return The value of the IsRequired property.
     */
    public Boolean
    getIsRequired()
    {
        return this.mIsRequired;
    }

    /**
     * Sets the IsRequired property with the specified value.
     * @param IsRequired The value of the IsRequired property.
     */
    public void
    setIsRequired(Boolean IsRequired)
    {
        this.mIsRequired = IsRequired;
    }

    /**
     * Prints each property with its CIM type, own properties first and then the inherited ones,
     * and marks InstanceID as the key. The list is fixed text, not read from the fields, so it
     * must be edited alongside them.
     */
    public static void
    printProps()
    {
        System.out.println("    IsVirtualized  boolean");
        System.out.println("    VirtualAdapterType  uint8");
        System.out.println("    RemoteVirtualSystemID  string");
        System.out.println("    SlotID  uint16");
        System.out.println("    RemoteSlotID  uint16");
        System.out.println("    RemoteClientFlag  uint8");
        System.out.println("    RemoteClientSlotFlag  uint8");
        System.out.println("    IsRequired  boolean");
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

    /**
     * Prints a schema-style summary of the class to standard output.
     */
    public static void
    main(String[] args)
    {
        System.out.println("class IBMP_SerialAdapterRASettingData {");
        printProps();
        System.out.println("}");
    }
}
