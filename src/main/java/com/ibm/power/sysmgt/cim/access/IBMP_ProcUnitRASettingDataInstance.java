/*
 * Holds processor allocation settings, SharingMode and IsVirtualized, on top of the inherited
 * resource allocation setting data, and converts them into JMPI objects. toCIMInstance creates an
 * empty instance carrying this class name and passes it to updateCIMInstance. That method lets the
 * superclass fill its part first, then adds each local field that is set and requested.
 * toCIMObjectPath builds a reference keyed only by InstanceID, and toString renders a full
 * instance in a fixed namespace. The static printProps and main print a fixed property listing and
 * never read instance state.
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
 * Access class for the CIM class IBMP_ProcUnitRASettingData, holding processor
 * resource allocation settings.
 *
 */
public class IBMP_ProcUnitRASettingDataInstance extends CIM_ResourceAllocationSettingDataInstance
{
    /**
     * Returned by getClassName, used to create both the object path and the instance, and matched
     * without regard to case by isa.
     */
    public static final String CLASSNAME = "IBMP_ProcUnitRASettingData";

    /**
     * Used both as the property names passed to setProperty and as the entries looked up in a
     * caller's property list; the lookup uses List.contains, so a list entry must match this
     * spelling and case exactly.
     */
    public static final String PROP_SHARINGMODE = "SharingMode";
    public static final String PROP_ISVIRTUALIZED = "IsVirtualized";

    /**
     * Null means the value was never set; updateCIMInstance then leaves the property out of the
     * instance rather than writing an empty value.
     */
    private String mSharingMode;
    private Boolean mIsVirtualized;

    //******************************************************************************
    // constructor for CIM access
    //******************************************************************************
    public IBMP_ProcUnitRASettingDataInstance(String theInstanceID)
    {
        super(theInstanceID);
    }

    //******************************************************************************
    // constructor for CIM access
    //******************************************************************************
    public IBMP_ProcUnitRASettingDataInstance(CIMObjectPath theObjectPath)
    {
        super(theObjectPath);
    }

    //******************************************************************************
    // Convert to CIMObjectPath
    //******************************************************************************
    public CIMObjectPath toCIMObjectPath(String theNameSpace) throws CIMException
    {
        // Only InstanceID is added as a key, so two objects with the same InstanceID give equal
        // paths whatever their SharingMode or IsVirtualized values.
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
            // A null property list asks for every property; if building the instance throws, the
            // trace is printed and the method returns null instead of a string.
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
        // The superclass runs first with the same namespace and filter, so this class's properties
        // are added to the same instance after the inherited ones.
        super.updateCIMInstance(theCIMInstance, theNameSpace, thePropertyList);

        List propList = null;

        // propList stays null when no filter is given; each check below tests thePropertyList for
        // null before it calls contains, so the null list is never dereferenced.
        if (thePropertyList != null)
        {
            propList = Arrays.asList(thePropertyList);
        }

        // Written only when the field is set and either no filter was given or the filter names
        // it. Example: with SharingMode set and a list of {"IsVirtualized"}, contains returns
        // false and SharingMode is left out; with an empty array, nothing from this class is
        // written.
        if (mSharingMode != null && (thePropertyList == null || propList.contains(PROP_SHARINGMODE)))
        {
            theCIMInstance.setProperty(PROP_SHARINGMODE, new CIMValue(mSharingMode));
        }

        // Same rule as above; a Boolean false is still written, because only null causes the
        // property to be skipped.
        if (mIsVirtualized != null && (thePropertyList == null || propList.contains(PROP_ISVIRTUALIZED)))
        {
            theCIMInstance.setProperty(PROP_ISVIRTUALIZED, new CIMValue(mIsVirtualized));
        }
    }

    //******************************************************************************
    // Convert instance data to CIM Instance representation
    //******************************************************************************
    public CIMInstance toCIMInstance(String theNameSpace, String[] thePropertyList) throws CIMException
    {
        // The instance carries this class name; the namespace is not used here and is only passed
        // on to the update chain.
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
        // Matches without regard to case, so "ibmp_procunitrasettingdata" returns true; for any
        // other name the answer is whatever the parent class's isa returns.
        if (CLASSNAME.equalsIgnoreCase(theClassName))
            return true;

        return CIM_ResourceAllocationSettingDataInstance.isa(theClassName);
    }

    //******************************************************************************
    // Returns String value of the SharingMode property.
    //******************************************************************************
    public String getSharingMode()
    {
        return mSharingMode;
    }

    //******************************************************************************
    // Set operation for property, SharingMode
    //******************************************************************************
    public void setSharingMode(String theValue)
    {
        mSharingMode = theValue;
    }

    //******************************************************************************
    // Returns Boolean value of the IsVirtualized property.
    //******************************************************************************
    public Boolean getIsVirtualized()
    {
        return mIsVirtualized;
    }

    //******************************************************************************
    // Set operation for property, IsVirtualized
    //******************************************************************************
    public void setIsVirtualized(Boolean theValue)
    {
        mIsVirtualized = theValue;
    }

    //******************************************************************************
    // Prints the properties for this instance
    //******************************************************************************
    public static  void printProps()
    {
        // Fixed listing of each property name and its CIM type, own properties first and then the
        // inherited ones. Each line is four spaces, the name, two spaces and the type, e.g. "
        // SharingMode  string". The list is not derived from the fields, so a new property must
        // also be added here.
        System.out.println("    " + "SharingMode" + "  " + "string");

        System.out.println("    " + "IsVirtualized" + "  " + "boolean");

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

        // InstanceID is the only entry marked as a key, matching the single key that
        // toCIMObjectPath adds.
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
        // Prints the listing wrapped as "class IBMP_ProcUnitRASettingData {" and "}"; the
        // arguments are ignored.
        System.out.println("class " + CLASSNAME + " {");

        printProps();

        System.out.println("}");
    }

}
