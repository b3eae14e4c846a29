/*
 * Represents an association linking a managed element to its setting data, where both ends are
 * given as objects or come from an object path. The path uses the endpoints' object paths as its
 * two keys, built in the association's own namespace or in one namespace for each end.
 * toCIMInstance creates an empty instance with this class name, and updateCIMInstance relies on
 * the superclass to fill it, adding no property of its own. printProps and main print a fixed
 * listing of the reference keys and inherited flags.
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
 * Access class for the CIM association IBMP_SCSIPortSettingData, linking a
 * managed element to its setting data.
 *
 */
public class IBMP_SCSIPortSettingDataInstance extends CIM_ElementSettingDataInstance
{
    /**
     * Returned by getClassName, used for the path and the instance, and compared without regard to
     * case in isa.
     */
    public static final String CLASSNAME = "IBMP_SCSIPortSettingData";

    //******************************************************************************
    // constructor
    //******************************************************************************
    public IBMP_SCSIPortSettingDataInstance(InstanceInterface theManagedElement, InstanceInterface theSettingData)
    {
        // The two ends are passed to the superclass; toCIMObjectPath reads them back through
        // getManagedElement and getSettingData.
        super(theManagedElement, theSettingData);
    }

    //******************************************************************************
    // constructor for CIM access
    //******************************************************************************
    public IBMP_SCSIPortSettingDataInstance(CIMObjectPath theObjectPath)
    {
        super(theObjectPath);
    }

    //******************************************************************************
    // Convert to CIMObjectPath
    //******************************************************************************
    public CIMObjectPath toCIMObjectPath(String theNameSpace) throws CIMException
    {
        CIMObjectPath aObjectPath = new CIMObjectPath(CLASSNAME, theNameSpace);
        // Each endpoint builds its own path in the association's namespace, and that path becomes
        // a reference-valued key.
        aObjectPath.addKey("ManagedElement", new CIMValue(getManagedElement().toCIMObjectPath(theNameSpace)));
        aObjectPath.addKey("SettingData", new CIMValue(getSettingData().toCIMObjectPath(theNameSpace)));
        return aObjectPath;
    }

    //******************************************************************************
    // Convert to CIMObjectPath
    //******************************************************************************
    public CIMObjectPath toCIMObjectPath(String theNameSpace, String theManagedElementNameSpace, String theSettingDataNameSpace) throws CIMException
    {
        CIMObjectPath aObjectPath = new CIMObjectPath(CLASSNAME, theNameSpace);
        // Lets the two ends live elsewhere, e.g. association in namespace A, element in B, setting
        // data in C; only the outer path uses theNameSpace.
        aObjectPath.addKey("ManagedElement", new CIMValue(getManagedElement().toCIMObjectPath(theManagedElementNameSpace)));
        aObjectPath.addKey("SettingData", new CIMValue(getSettingData().toCIMObjectPath(theSettingDataNameSpace)));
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
            // Requests all properties through a null filter; on a CIMException the trace is
            // printed and null is returned.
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
        // The instance content comes entirely from this superclass call, so the filter matters
        // only through what the superclass writes.
        super.updateCIMInstance(theCIMInstance, theNameSpace, thePropertyList);

        List propList = null;

        if (thePropertyList != null)
        {
            propList = Arrays.asList(thePropertyList);
        }

    }

    //******************************************************************************
    // Convert instance data to CIM Instance representation
    //******************************************************************************
    public CIMInstance toCIMInstance(String theNameSpace, String[] thePropertyList) throws CIMException
    {
        // The instance carries this class name; the namespace is only forwarded to the update
        // step.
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
        // Case-insensitive match on this class name; any other name is answered by the parent
        // class's isa.
        if (CLASSNAME.equalsIgnoreCase(theClassName))
            return true;

        return CIM_ElementSettingDataInstance.isa(theClassName);
    }

    //******************************************************************************
    // Prints the properties for this instance
    //******************************************************************************
    public static  void printProps()
    {
        // Both references are marked as keys, matching the two keys in toCIMObjectPath; the type
        // after each name is the referenced class.
        System.out.println("    " + "ManagedElement" + "  " + "CIM_ManagedElement REF" + "  <=========key");

        System.out.println("    " + "SettingData" + "  " + "CIM_SettingData REF" + "  <=========key");

        System.out.println("    " + "IsDefault" + "  " + "uint16");

        System.out.println("    " + "IsCurrent" + "  " + "uint16");

        System.out.println("    " + "IsNext" + "  " + "uint16");

        System.out.println("    " + "IsMinimum" + "  " + "uint16");

        System.out.println("    " + "IsMaximum" + "  " + "uint16");

        System.out.println("    " + "IsPending" + "  " + "uint16");

    }

    //******************************************************************************
    // main for testing
    //******************************************************************************
    public static void main(String[] theArgs)
    {
        // Prints the listing inside a "class IBMP_SCSIPortSettingData {" block; the arguments are
        // ignored.
        System.out.println("class " + CLASSNAME + " {");

        printProps();

        System.out.println("}");
    }

}
