/*
 * Holds SCSI adapter settings on top of the inherited resource allocation setting data. These are
 * a virtualized flag, an adapter type, a remote system ID, local and remote slot numbers, two
 * remote client flags and a required flag. toCIMInstance creates an empty instance with this class
 * name and hands it to updateCIMInstance, which lets the superclass fill its part and then adds
 * each local field that is non-null and named by the property filter. toCIMObjectPath keys the
 * reference by InstanceID alone, and toString renders the whole instance in a fixed namespace.
 * Getters and setters read and write the fields directly, and printProps and main print a fixed
 * listing.
 */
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
 *
 * Access class for the CIM class IBMP_SCSIAdapterRASettingData, holding the
 * settings of a SCSI adapter.
 *
 */
public class IBMP_SCSIAdapterRASettingDataInstance extends CIM_ResourceAllocationSettingDataInstance
{
    /**
     * Returned by getClassName, used for the path and the instance, and matched without regard to
     * case by isa.
     */
    public static final String CLASSNAME = "IBMP_SCSIAdapterRASettingData";

    /**
     * Each name is used both as the CIM property name passed to setProperty and as the entry
     * searched for in a caller's property list; List.contains compares with equals, so a filter
     * entry such as "slotid" does not select SlotID.
     */
    public static final String PROP_ISVIRTUALIZED = "IsVirtualized";
    public static final String PROP_VIRTUALADAPTERTYPE = "VirtualAdapterType";
    public static final String PROP_REMOTEVIRTUALSYSTEMID = "RemoteVirtualSystemID";
    public static final String PROP_SLOTID = "SlotID";
    public static final String PROP_REMOTESLOTID = "RemoteSlotID";
    public static final String PROP_REMOTECLIENTFLAG = "RemoteClientFlag";
    public static final String PROP_REMOTECLIENTSLOTFLAG = "RemoteClientSlotFlag";
    public static final String PROP_ISREQUIRED = "IsRequired";

    /**
     * Every field starts as null, meaning unset; updateCIMInstance skips any null field, so an
     * unset setting is absent from the instance rather than written as empty.
     */
    private Boolean mIsVirtualized;
    /**
     * UnsignedInt8 and UnsignedInt16 are the JMPI wrappers that correspond to the uint8 and uint16
     * types that printProps lists for these properties.
     */
    private UnsignedInt8 mVirtualAdapterType;
    /**
     * Kept as a plain string, written as is whenever it is non-null.
     */
    private String mRemoteVirtualSystemID;
    /**
     * The local and remote slot numbers use the same 16-bit wrapper, so values copied between
     * SlotID and RemoteSlotID need no conversion.
     */
    private UnsignedInt16 mSlotID;
    private UnsignedInt16 mRemoteSlotID;
    private UnsignedInt8 mRemoteClientFlag;
    private UnsignedInt8 mRemoteClientSlotFlag;
    private Boolean mIsRequired;

    //******************************************************************************
    // constructor for CIM access
    //******************************************************************************
    public IBMP_SCSIAdapterRASettingDataInstance(String theInstanceID)
    {
        // Only the ID is passed on; every setting field stays null until its setter is called.
        super(theInstanceID);
    }

    //******************************************************************************
    // constructor for CIM access
    //******************************************************************************
    public IBMP_SCSIAdapterRASettingDataInstance(CIMObjectPath theObjectPath)
    {
        super(theObjectPath);
    }

    //******************************************************************************
    // Convert to CIMObjectPath
    //******************************************************************************
    public CIMObjectPath toCIMObjectPath(String theNameSpace) throws CIMException
    {
        // Only InstanceID forms the key, so the path does not change when any of the adapter
        // settings change.
        CIMObjectPath aObjectPath = new CIMObjectPath(CLASSNAME, theNameSpace);
        aObjectPath.addKey("InstanceID", new CIMValue(getInstanceID()));
        return aObjectPath;
    }

    //******************************************************************************
    // String representation
    // Override Object.toString to convert the Object to a string.
    //******************************************************************************
    public String toString()
    {
        String aString = null;

        try
        {
            // A null filter requests every property; if a CIMException is thrown, the trace is
            // printed and the method returns null.
            aString = toCIMInstance("root/ibmsd", null).toString();
        }
        catch (CIMException e)
        {
            e.printStackTrace();
        }

        return aString;
    }

    //******************************************************************************
    // convert instance data to CIMInstance
    // Method to enable sub-classes to add/modify properties - used to eliminate
    // code duplication.
    // Note: This method is protected because toCIMInstance should be used as an
    // entry point to kick off building a CIMInstance.
    //******************************************************************************
    protected void updateCIMInstance(CIMInstance theCIMInstance, String theNameSpace, String[] thePropertyList)
        throws CIMException
    {
        // The superclass fills the instance first with the same namespace and filter, so the
        // adapter properties are added afterwards to the same instance.
        super.updateCIMInstance(theCIMInstance, theNameSpace, thePropertyList);

        List propList = null;

        // propList is built only when a filter exists; every check below tests thePropertyList for
        // null first, so contains is never called on a null list.
        if (thePropertyList != null)
        {
            propList = Arrays.asList(thePropertyList);
        }

        // Written only if set and either unfiltered or named in the filter; false is still
        // written, because only null causes the property to be skipped.
        if (mIsVirtualized != null && (thePropertyList == null || propList.contains(PROP_ISVIRTUALIZED)))
        {
            theCIMInstance.setProperty(PROP_ISVIRTUALIZED, new CIMValue(mIsVirtualized));
        }

        // Example: with VirtualAdapterType and SlotID set and a filter of {"SlotID", "Caption"},
        // this check fails and only SlotID is written from this class; whether Caption appears
        // depends on the superclass.
        if (mVirtualAdapterType != null && (thePropertyList == null || propList.contains(PROP_VIRTUALADAPTERTYPE)))
        {
            theCIMInstance.setProperty(PROP_VIRTUALADAPTERTYPE, new CIMValue(mVirtualAdapterType));
        }

        // An empty string is still written, because only null causes the property to be skipped.
        if (mRemoteVirtualSystemID != null && (thePropertyList == null || propList.contains(PROP_REMOTEVIRTUALSYSTEMID)))
        {
            theCIMInstance.setProperty(PROP_REMOTEVIRTUALSYSTEMID, new CIMValue(mRemoteVirtualSystemID));
        }

        // A slot value of zero is still written; only an unset field is left out.
        if (mSlotID != null && (thePropertyList == null || propList.contains(PROP_SLOTID)))
        {
            theCIMInstance.setProperty(PROP_SLOTID, new CIMValue(mSlotID));
        }

        // Checked independently of SlotID, so a remote slot can be written without a local one.
        if (mRemoteSlotID != null && (thePropertyList == null || propList.contains(PROP_REMOTESLOTID)))
        {
            theCIMInstance.setProperty(PROP_REMOTESLOTID, new CIMValue(mRemoteSlotID));
        }

        // The two flag fields are filtered separately, so a filter naming only RemoteClientFlag
        // leaves RemoteClientSlotFlag out even when it is set.
        if (mRemoteClientFlag != null && (thePropertyList == null || propList.contains(PROP_REMOTECLIENTFLAG)))
        {
            theCIMInstance.setProperty(PROP_REMOTECLIENTFLAG, new CIMValue(mRemoteClientFlag));
        }

        if (mRemoteClientSlotFlag != null && (thePropertyList == null || propList.contains(PROP_REMOTECLIENTSLOTFLAG)))
        {
            theCIMInstance.setProperty(PROP_REMOTECLIENTSLOTFLAG, new CIMValue(mRemoteClientSlotFlag));
        }

        // An empty filter array fails every contains check, so none of this class's properties is
        // written, while a null filter writes all that are set.
        if (mIsRequired != null && (thePropertyList == null || propList.contains(PROP_ISREQUIRED)))
        {
            theCIMInstance.setProperty(PROP_ISREQUIRED, new CIMValue(mIsRequired));
        }
    }

    //******************************************************************************
    // Convert instance data to CIM Instance representation
    //******************************************************************************
    public CIMInstance toCIMInstance(String theNameSpace, String[] thePropertyList) throws CIMException
    {
        // The instance carries this class name; the namespace is only forwarded to
        // updateCIMInstance.
        CIMInstance aCIMInstance = new CIMInstance(CLASSNAME);
        updateCIMInstance(aCIMInstance, theNameSpace, thePropertyList);
        return aCIMInstance;
    }

    //******************************************************************************
    // get class name
    //******************************************************************************
    public String getClassName()
    {
        return CLASSNAME;
    }

    //******************************************************************************
    // is-a test
    //******************************************************************************
    public static boolean isa(String theClassName)
    {
        // Example: "IBMP_SCSIADAPTERRASETTINGDATA" returns true here; any other name gets the
        // parent class's isa answer.
        if (CLASSNAME.equalsIgnoreCase(theClassName))
            return true;

        return CIM_ResourceAllocationSettingDataInstance.isa(theClassName);
    }

    //******************************************************************************
    // Returns Boolean value of the IsVirtualized property.
    //******************************************************************************
    public Boolean getIsVirtualized()
    {
        // Returns null when the value was never set, the same case in which toCIMInstance leaves
        // the property out.
        return mIsVirtualized;
    }

    //******************************************************************************
    // Set operation for property, IsVirtualized
    //******************************************************************************
    public void setIsVirtualized(Boolean theValue)
    {
        // Passing null clears the value, so the next toCIMInstance omits the property.
        mIsVirtualized = theValue;
    }

    //******************************************************************************
    // Returns UnsignedInt8 value. Identifies the type of the virtual adapter.
    //******************************************************************************
    public UnsignedInt8 getVirtualAdapterType()
    {
        // Returns the stored object itself rather than a new wrapper.
        return mVirtualAdapterType;
    }

    //******************************************************************************
    // Set operation for property, VirtualAdapterType
    //******************************************************************************
    public void setVirtualAdapterType(UnsignedInt8 theValue)
    {
        mVirtualAdapterType = theValue;
    }

    //******************************************************************************
    // Returns String value. Identifies the paired remote virtual system.
    //******************************************************************************
    public String getRemoteVirtualSystemID()
    {
        return mRemoteVirtualSystemID;
    }

    //******************************************************************************
    // Set operation for property, RemoteVirtualSystemID
    //******************************************************************************
    public void setRemoteVirtualSystemID(String theValue)
    {
        // Stored without checks; any non-null string, including an empty one, will be written.
        mRemoteVirtualSystemID = theValue;
    }

    //******************************************************************************
    // Returns UnsignedInt16 value. Slot identifier of this adapter.
    //******************************************************************************
    public UnsignedInt16 getSlotID()
    {
        return mSlotID;
    }

    //******************************************************************************
    // Set operation for property, SlotID
    //******************************************************************************
    public void setSlotID(UnsignedInt16 theValue)
    {
        // Passing null removes SlotID from later instances without affecting RemoteSlotID.
        mSlotID = theValue;
    }

    //******************************************************************************
    // Returns UnsignedInt16 value. Identifies the slot number of the paired adapter.
    //******************************************************************************
    public UnsignedInt16 getRemoteSlotID()
    {
        return mRemoteSlotID;
    }

    //******************************************************************************
    // Set operation for property, RemoteSlotID
    //******************************************************************************
    public void setRemoteSlotID(UnsignedInt16 theValue)
    {
        mRemoteSlotID = theValue;
    }

    //******************************************************************************
    // Returns UnsignedInt8 value of the RemoteClientFlag property.
    //******************************************************************************
    public UnsignedInt8 getRemoteClientFlag()
    {
        return mRemoteClientFlag;
    }

    //******************************************************************************
    // Set operation for property, RemoteClientFlag
    //******************************************************************************
    public void setRemoteClientFlag(UnsignedInt8 theValue)
    {
        mRemoteClientFlag = theValue;
    }

    //******************************************************************************
    // Returns UnsignedInt8 value of the RemoteClientSlotFlag property.
    //******************************************************************************
    public UnsignedInt8 getRemoteClientSlotFlag()
    {
        return mRemoteClientSlotFlag;
    }

    //******************************************************************************
    // Set operation for property, RemoteClientSlotFlag
    //******************************************************************************
    public void setRemoteClientSlotFlag(UnsignedInt8 theValue)
    {
        mRemoteClientSlotFlag = theValue;
    }

    //******************************************************************************
    // Returns Boolean value. Identifies whether the adapter is required by the virtual
    // system.
    //******************************************************************************
    public Boolean getIsRequired()
    {
        // Null is distinct from false here: false is written to the instance, null is not.
        return mIsRequired;
    }

    //******************************************************************************
    // Set operation for property, IsRequired
    //******************************************************************************
    public void setIsRequired(Boolean theValue)
    {
        mIsRequired = theValue;
    }

    //******************************************************************************
    // Prints the properties for this instance
    //******************************************************************************
    public static  void printProps()
    {
        // Fixed listing of each name and its CIM type: the eight adapter properties in the order
        // they are written, followed by the inherited ones. It is not derived from the fields, so
        // a new property must also be added here.
        System.out.println("    " + "IsVirtualized" + "  " + "boolean");

        System.out.println("    " + "VirtualAdapterType" + "  " + "uint8");

        System.out.println("    " + "RemoteVirtualSystemID" + "  " + "string");

        System.out.println("    " + "SlotID" + "  " + "uint16");

        System.out.println("    " + "RemoteSlotID" + "  " + "uint16");

        System.out.println("    " + "RemoteClientFlag" + "  " + "uint8");

        System.out.println("    " + "RemoteClientSlotFlag" + "  " + "uint8");

        System.out.println("    " + "IsRequired" + "  " + "boolean");

        System.out.println("    " + "ResourceType" + "  " + "uint16");

        System.out.println("    " + "OtherResourceType" + "  " + "string");

        System.out.println("    " + "ResourceSubType" + "  " + "string");

        System.out.println("    " + "PoolID" + "  " + "string");

        System.out.println("    " + "ConsumerVisibility" + "  " + "uint16");

        System.out.println("    " + "HostResource" + "  " + "string[ ]");

        System.out.println("    " + "AllocationUnits" + "  " + "string");

        System.out.println("    " + "VirtualQuantity" + "  " + "uint64");

        System.out.println("    " + "Reservation" + "  " + "uint64");

        System.out.println("    " + "Limit" + "  " + "uint64");

        System.out.println("    " + "Weight" + "  " + "uint32");

        System.out.println("    " + "AutomaticAllocation" + "  " + "boolean");

        System.out.println("    " + "AutomaticDeallocation" + "  " + "boolean");

        System.out.println("    " + "Parent" + "  " + "string");

        System.out.println("    " + "Connection" + "  " + "string[ ]");

        System.out.println("    " + "Address" + "  " + "string");

        System.out.println("    " + "MappingBehavior" + "  " + "uint16");

        // InstanceID is the only entry marked as a key, matching the single key added by
        // toCIMObjectPath.
        System.out.println("    " + "InstanceID" + "  " + "string" + "  <=========key");

        System.out.println("    " + "ElementName" + "  " + "string");

        System.out.println("    " + "Caption" + "  " + "string");

        System.out.println("    " + "Description" + "  " + "string");

    }

    //******************************************************************************
    // main for testing
    //******************************************************************************
    public static void main(String[] theArgs)
    {
        // Prints the listing inside a "class IBMP_SCSIAdapterRASettingData {" block; the arguments
        // are ignored.
        System.out.println("class " + CLASSNAME + " {");

        printProps();

        System.out.println("}");
    }

}
