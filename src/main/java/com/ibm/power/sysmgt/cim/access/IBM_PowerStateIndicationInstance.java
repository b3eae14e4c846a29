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
 * Describes power state of a managed system element.
 */
public class IBM_PowerStateIndicationInstance extends IBM_AlertIndicationInstance
{
    /**
     * CIM Class Name for 'IBM_PowerStateIndication'
     */
    public static final String CLASSNAME = "IBM_PowerStateIndication";

    // Regular properties
    /**
     * Property name for 'PowerState'
     */
    public static final String PROP_POWERSTATE = "PowerState";

    /**
     * Property name for 'PartitionState'
     */
    public static final String PROP_PARTITIONSTATE = "PartitionState";

    /**
     * Property name for 'MigrationState'
     */
    public static final String PROP_MIGRATIONSTATE = "MigrationState";


    // Regular Fields
    private UnsignedInt16 mPowerState;

    /**
     * These fields are null until set. Unset fields are left off the built instance.
     */
    private UnsignedInt8 mPartitionState;

    private UnsignedInt8 mMigrationState;


    /**
     * Constructs an 'IBM_PowerStateIndicationInstance' object.
     */
    public IBM_PowerStateIndicationInstance()
    {
        // init the superclass
        super();
    }


    /**
     * Constructs an 'IBM_PowerStateIndicationInstance' object.
     * @param path
     */
    public IBM_PowerStateIndicationInstance(CIMObjectPath path)
    {
        // init the superclass
        super();
    }

    /**
     * Creates a CIMObjectPath of 'IBM_PowerStateIndication' from the current object.
     * @param namespace The namespace to use in the CIMObjectPath
     * @return CIMObjectPath The newly created path.
     * @throws CIMException
     */
    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        // The path holds only the class name and namespace. This class defines no key properties
        // and adds none to the path.
        CIMObjectPath cop = new CIMObjectPath(CLASSNAME, namespace);


        return cop;
    }



    /**
     * @return  Returns a String version of the object.
     */
    public String toString()
    {
        // This is returned as null when the instance cannot be built.
        String outputString = null;

        try
        {
            String namespace = "root/ibmsd";

            // A null property list selects every property that has been set, the inherited alert
            // properties included.
            CIMInstance ci = this.toCIMInstance(namespace, null);
            outputString = ci.toString();
        }
        catch(CIMException ce)
        {
            // Failures are printed, not rethrown, so callers see null.
            ce.printStackTrace();
        }

        return outputString;
    }



    /**
     * Sets the properties of the current object on the given instance.
     * @param ci  Instance to update.
     * @param namespace  Namespace of instance.
     * @param propertyList  List of properties to be included in the instance.
     * @throws CIMException
     */
    protected void updateCIMInstance(CIMInstance ci, String namespace, String[] propertyList) throws CIMException
    {
        // Inherited alert properties are written first, under the same property list.
        super.updateCIMInstance(ci, namespace, propertyList);

        // The list is read only when propertyList is non-null, because each check tests
        // propertyList == null first. An empty array writes none of this class's properties.
        List list = null;
        if (propertyList != null)
        {
            list = Arrays.asList(propertyList);
        }

        // Regular properties
        if (mPowerState != null && (propertyList == null || list.contains(PROP_POWERSTATE) == true))
        {
            // A property is written only when it is set and, if a filter is given, named exactly
            // in the list. List.contains compares with String.equals, so case matters.
            ci.setProperty(PROP_POWERSTATE, new CIMValue(mPowerState));
        }

        if (mPartitionState != null && (propertyList == null || list.contains(PROP_PARTITIONSTATE) == true))
        {
            ci.setProperty(PROP_PARTITIONSTATE, new CIMValue(mPartitionState));
        }

        if (mMigrationState != null && (propertyList == null || list.contains(PROP_MIGRATIONSTATE) == true))
        {
            ci.setProperty(PROP_MIGRATIONSTATE, new CIMValue(mMigrationState));
        }

    }


    /**
     * Creates an instance of 'IBM_PowerStateIndication' from the current object.
     * @param namespace  Namespace of instance.
     * @param propertyList  List of properties to be included in the created instance.
     * @return  Created CIMInstance.
     * @throws CIMException
     */
    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        // The instance is built from CLASSNAME alone and filled by updateCIMInstance, which
        // subclasses may override.
        CIMInstance ci = new CIMInstance(CLASSNAME);

        updateCIMInstance(ci, namespace, propertyList);

        return ci;
    }




    /**
     * Returns the class name of the instance.
     * @return String
     */
    public String getClassName()
    {
        return CLASSNAME;
    }


    /**
     * Determines if a class name is instance of the given class.
     * @return boolean True if the class name is instance of the class.
     */
    public static boolean isa(String name)
    {
        // The match ignores case. A null name fails here and goes on to the superclass check.
        if (CLASSNAME.equalsIgnoreCase(name))
        {
            return true;
        }

        // Any name accepted by the alert indication chain is accepted here too.
        return IBM_AlertIndicationInstance.isa(name);
    }

    /**
     * @return UnsignedInt16
     */
    public UnsignedInt16 getPowerState()
    {
        return mPowerState;
    }


    /**
     * Sets the 'PowerState' property.
     * @param val UnsignedInt16
     */
    public void setPowerState(UnsignedInt16 val)
    {
        mPowerState = val;
    }


    /**
     * @return UnsignedInt8
     */
    public UnsignedInt8 getPartitionState()
    {
        return mPartitionState;
    }


    /**
     * Sets the 'PartitionState' property.
     * @param val UnsignedInt8
     */
    public void setPartitionState(UnsignedInt8 val)
    {
        mPartitionState = val;
    }


    /**
     * @return UnsignedInt8
     */
    public UnsignedInt8 getMigrationState()
    {
        return mMigrationState;
    }


    /**
     * Sets the 'MigrationState' property.
     * @param val UnsignedInt8
     */
    public void setMigrationState(UnsignedInt8 val)
    {
        mMigrationState = val;
    }



    ////////////////////////////////////////////////////////////
    // Utility methods - for development
    ////////////////////////////////////////////////////////////

    /**
     * Prints property list for class.
     */
    public static void printProps()
    {
        // regular properties
        System.out.println("    PowerState  uint16");
        // This listing is fixed text, not read from the fields. Edit it by hand when a property
        // changes.
        System.out.println("    PartitionState  uint8");
        System.out.println("    MigrationState  uint8");

        // inherited properties
        System.out.println("    UniqueSystemID  string");
        System.out.println("    Type  string");
        System.out.println("    Model  string");
        System.out.println("    SerialNumber  string");
        System.out.println("    LPARID  string");
        System.out.println("    UUID  string");
        System.out.println("    SenderUUID  string");
        System.out.println("    Description  string");
        System.out.println("    AlertingManagedElement  string");
        System.out.println("    AlertingElementFormat  uint16");
        System.out.println("    OtherAlertingElementFormat  string");
        System.out.println("    AlertType  uint16");
        System.out.println("    OtherAlertType  string");
        System.out.println("    PerceivedSeverity  uint16");
        System.out.println("    ProbableCause  uint16");
        System.out.println("    ProbableCauseDescription  string");
        System.out.println("    Trending  uint16");
        System.out.println("    RecommendedActions  string[ ]");
        System.out.println("    EventID  string");
        System.out.println("    EventTime  datetime");
        System.out.println("    SystemCreationClassName  string");
        System.out.println("    SystemName  string");
        System.out.println("    ProviderName  string");
        System.out.println("    OwningEntity  string");
        System.out.println("    MessageID  string");
        System.out.println("    Message  string");
        System.out.println("    MessageArguments  string[ ]");
        System.out.println("    IndicationIdentifier  string");
        System.out.println("    CorrelatedIndications  string[ ]");
        System.out.println("    IndicationTime  datetime");
        System.out.println("    OtherSeverity  string");
        System.out.println("    IndicationFilterName  string");

    }


    /**
     * Utility method to print property list for class.
     * @param args
     */
    public static void main(String[] args)
    {
        // Prints the property list inside a class block. Arguments are ignored.
        System.out.println("class IBM_PowerStateIndication {");
        IBM_PowerStateIndicationInstance.printProps();
        System.out.println("}");
    }


}
