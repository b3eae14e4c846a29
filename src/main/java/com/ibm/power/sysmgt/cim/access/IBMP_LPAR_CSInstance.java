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
 * Logical partition of a Power System.
 */
public class IBMP_LPAR_CSInstance extends IBMP_ComputerSystemInstance
{
    /**
     * CIM Class Name for 'IBMP_LPAR_CS'
     */
    public static final String CLASSNAME = "IBMP_LPAR_CS";

    // Key properties
    /**
     * Property name for 'LPARID'
     */
    public static final String KEY_LPARID = "LPARID";

    // Regular properties
    /**
     * Property name for 'VIOPartition'
     */
    public static final String PROP_VIOPARTITION = "VIOPartition";

    /**
     * Property name for 'PartitionState'
     */
    public static final String PROP_PARTITIONSTATE = "PartitionState";

    /**
     * Property name for 'MigrationState'
     */
    public static final String PROP_MIGRATIONSTATE = "MigrationState";

    /**
     * Property name for 'ApplianceType'
     */
    public static final String PROP_APPLIANCETYPE = "ApplianceType";

    /**
     * Method name for 'DumpToLoadSrc'
     */
    public static final String METH_DUMPTOLOADSRC = "DumpToLoadSrc";

    /**
     * Method name for 'OSShutdown'
     */
    public static final String METH_OSSHUTDOWN = "OSShutdown";

    /**
     * Method In property names for 'DumpToLoadSrc'
     */
    public static final String[] METH_PROPERTY_NAMES_DUMPTOLOADSRC = {"DumpOption"};

    /**
     * Method In property names for 'OSShutdown'
     */
    public static final String[] METH_PROPERTY_NAMES_OSSHUTDOWN = {"forceOption", "rebootOption"};



    /**
     * Method Out property name for OSShutdown
     */
    public static final String METH_OUT_PROPERTY_OSSHUTDOWN_RC = "Rc";

    /**
     * Method Out property name for OSShutdown
     */
    public static final String METH_OUT_PROPERTY_OSSHUTDOWN_CMDRC = "CmdRc";

    /**
     * Method Out property name for OSShutdown
     */
    public static final String METH_OUT_PROPERTY_OSSHUTDOWN_CMDRETMSG = "CmdRetMsg";

    // Key Fields
    private String mLPARID;

    // Regular Fields
    private Boolean mVIOPartition;

    /**
     * Regular fields start null. A null field is left off the built instance rather than written
     * as an empty value.
     */
    private UnsignedInt8 mPartitionState;

    private UnsignedInt8 mMigrationState;

    private UnsignedInt16 mApplianceType;


    /**
     * Constructs an 'IBMP_LPAR_CSInstance' object.
     * @param LPARID
     * @param MTMS
     * @param UUID
     * @param CreationClassName
     * @param Name
     */
    public IBMP_LPAR_CSInstance(String LPARID, String MTMS, String UUID, String CreationClassName, String Name)
    {
        // init the superclass
        super(MTMS, UUID, CreationClassName, Name);

        // Key
        mLPARID = LPARID;
    }


    /**
     * Constructs an 'IBMP_LPAR_CSInstance' object.
     * @param path
     */
    public IBMP_LPAR_CSInstance(CIMObjectPath path)
    {
        // init the superclass
        super(path);

        // Key
        mLPARID = (String)InstanceUtils.getKeyValue(path, KEY_LPARID);
    }

    /**
     * Creates a CIMObjectPath of 'IBMP_LPAR_CS' from the current object.
     * @param namespace The namespace to use in the CIMObjectPath
     * @return CIMObjectPath The newly created path.
     * @throws CIMException
     */
    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        // The path always uses this class's name, whatever value the CreationClassName key
        // carries. LPARID is added next to the four inherited keys, so two paths that agree on
        // MTMS, UUID, CreationClassName and Name can differ only by LPARID.
        CIMObjectPath cop = new CIMObjectPath(CLASSNAME, namespace);

        // add all keys to the path
        cop.addKey("LPARID", new CIMValue(getLPARID()));
        cop.addKey("MTMS", new CIMValue(getMTMS()));
        cop.addKey("UUID", new CIMValue(getUUID()));
        cop.addKey("CreationClassName", new CIMValue(getCreationClassName()));
        cop.addKey("Name", new CIMValue(getName()));

        return cop;
    }



    /**
     * @return  Returns a String version of the object.
     */
    public String toString()
    {
        // This stays null, and is returned as null, if the instance cannot be built.
        String outputString = null;

        try
        {
            // The namespace is fixed for the text form. toCIMObjectPath is not called here, so the
            // keys appear as properties, not as a path.
            String namespace = "root/ibmsd";

            // A null property list selects every property that has been set, inherited ones
            // included.
            CIMInstance ci = this.toCIMInstance(namespace, null);
            outputString = ci.toString();
        }
        catch(CIMException ce)
        {
            // Conversion failures are printed, not rethrown, so callers get null instead of an
            // exception.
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
        // Inherited properties are written first, under the same property list.
        super.updateCIMInstance(ci, namespace, propertyList);

        // The list stays null when no filter is given. Each check below tests propertyList == null
        // first, so the list is never read while null. An empty array is a filter that matches
        // nothing, so no property of this class is written.
        List list = null;
        if (propertyList != null)
        {
            list = Arrays.asList(propertyList);
        }

        // Key properties
        if (mLPARID != null && (propertyList == null || list.contains(KEY_LPARID) == true))
        {
            // The key is filtered like any other property: a property list without LPARID gives an
            // instance without it.
            ci.setProperty(KEY_LPARID, new CIMValue(mLPARID));
        }

        // Regular properties
        if (mVIOPartition != null && (propertyList == null || list.contains(PROP_VIOPARTITION) == true))
        {
            // Each property is written only when its field is non-null and it is either unfiltered
            // or named in the list. List.contains compares with String.equals, so the names must
            // match exactly, case included.
            ci.setProperty(PROP_VIOPARTITION, new CIMValue(mVIOPartition));
        }

        if (mPartitionState != null && (propertyList == null || list.contains(PROP_PARTITIONSTATE) == true))
        {
            ci.setProperty(PROP_PARTITIONSTATE, new CIMValue(mPartitionState));
        }

        if (mMigrationState != null && (propertyList == null || list.contains(PROP_MIGRATIONSTATE) == true))
        {
            ci.setProperty(PROP_MIGRATIONSTATE, new CIMValue(mMigrationState));
        }

        if (mApplianceType != null && (propertyList == null || list.contains(PROP_APPLIANCETYPE) == true))
        {
            ci.setProperty(PROP_APPLIANCETYPE, new CIMValue(mApplianceType));
        }

    }


    /**
     * Creates an instance of 'IBMP_LPAR_CS' from the current object.
     * @param namespace  Namespace of instance.
     * @param propertyList  List of properties to be included in the created instance.
     * @return  Created CIMInstance.
     * @throws CIMException
     */
    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        // A new instance carries only the class name until updateCIMInstance fills it. Subclasses
        // that override updateCIMInstance take part through this call.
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
        // Name matching ignores case. A null name fails here and is passed on to the superclass
        // check.
        if (CLASSNAME.equalsIgnoreCase(name))
        {
            return true;
        }

        // This falls back to the ancestor chain, so any name the superclass accepts is accepted
        // here too.
        return IBMP_ComputerSystemInstance.isa(name);
    }

    /**
     * @return String
     */
    public String getLPARID()
    {
        return mLPARID;
    }


    /**
     * @return Boolean
     */
    public Boolean getVIOPartition()
    {
        return mVIOPartition;
    }


    /**
     * Sets the 'VIOPartition' property.
     * @param val Boolean
     */
    public void setVIOPartition(Boolean val)
    {
        mVIOPartition = val;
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


    /**
     * @return UnsignedInt16
     */
    public UnsignedInt16 getApplianceType()
    {
        return mApplianceType;
    }


    /**
     * Sets the 'ApplianceType' property.
     * @param val UnsignedInt16
     */
    public void setApplianceType(UnsignedInt16 val)
    {
        mApplianceType = val;
    }



    ////////////////////////////////////////////////////////////
    // Utility methods - for development
    ////////////////////////////////////////////////////////////

    /**
     * Prints property list for class.
     */
    public static void printProps()
    {
        // key properties
        System.out.println("    LPARID  string  <=========key");

        // regular properties
        System.out.println("    VIOPartition  boolean");
        // This listing is fixed text and is not derived from the fields, so it must be edited by
        // hand when a property is added or changes type.
        System.out.println("    PartitionState  uint8");
        System.out.println("    MigrationState  uint8");
        System.out.println("    ApplianceType  uint16");

        // inherited properties
        System.out.println("    MTMS  string  <=========key");
        System.out.println("    isOSContainer  boolean");
        System.out.println("    UserDefinedName  string");
        System.out.println("    UUID  string  <=========key");
        System.out.println("    NameFormat  string");
        System.out.println("    Dedicated  uint16[ ]");
        System.out.println("    OtherDedicatedDescriptions  string[ ]");
        System.out.println("    ResetCapability  uint16");
        System.out.println("    PowerManagementCapabilities  uint16[ ]");
        System.out.println("    CreationClassName  string  <=========key");
        System.out.println("    Name  string  <=========key");
        System.out.println("    PrimaryOwnerName  string");
        System.out.println("    PrimaryOwnerContact  string");
        System.out.println("    Roles  string[ ]");
        System.out.println("    OtherIdentifyingInfo  string[ ]");
        System.out.println("    IdentifyingDescriptions  string[ ]");
        System.out.println("    EnabledState  uint16");
        System.out.println("    OtherEnabledState  string");
        System.out.println("    RequestedState  uint16");
        System.out.println("    EnabledDefault  uint16");
        System.out.println("    TimeOfLastStateChange  datetime");
        System.out.println("    AvailableRequestedStates  uint16[ ]");
        System.out.println("    TransitioningToState  uint16");
        System.out.println("    InstallDate  datetime");
        System.out.println("    OperationalStatus  uint16[ ]");
        System.out.println("    StatusDescriptions  string[ ]");
        System.out.println("    Status  string");
        System.out.println("    HealthState  uint16");
        System.out.println("    PrimaryStatus  uint16");
        System.out.println("    DetailedStatus  uint16");
        System.out.println("    OperatingStatus  uint16");
        System.out.println("    CommunicationStatus  uint16");
        System.out.println("    Caption  string");
        System.out.println("    Description  string");
        System.out.println("    ElementName  string");

    }


    /**
     * Utility method to print property list for class.
     * @param args
     */
    public static void main(String[] args)
    {
        // Prints the property list inside a class block. Arguments are ignored.
        System.out.println("class IBMP_LPAR_CS {");
        IBMP_LPAR_CSInstance.printProps();
        System.out.println("}");
    }


}
