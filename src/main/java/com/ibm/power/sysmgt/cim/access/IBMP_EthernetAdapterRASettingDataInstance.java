/*
 * Extends the resource-allocation setting data with Ethernet adapter properties: virtualization
 * and IEEE flags, trunk priority, port and additional VLAN IDs, a required flag and a slot ID.
 * Every one of these stays null until its setter is called. The parent class handles the
 * InstanceID key and its own properties. toCIMInstance builds an instance under this class name,
 * and updateCIMInstance lets the parent fill its properties before adding these. A path is keyed
 * only by InstanceID, so none of the Ethernet properties affects identity.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt8;

/**
 * 
 * 
 * From MOF:
 * 
 * <p>
 * Class to hold the Ethernet Adapter RASD extrinic properties such as the VLAN
 * ID.
 * </p>
 * 
 */
public class IBMP_EthernetAdapterRASettingDataInstance extends
        CIM_ResourceAllocationSettingDataInstance
{
    /**
     * Used for both the path and the instance, and matched case-insensitively in isa before
     * falling back to the parent's names.
     */
    public static final String CLASSNAME = "IBMP_EthernetAdapterRASettingData";

    public static final String PROP_ISVIRTUALIZED = "IsVirtualized";
    public static final String PROP_IEEECOMPATIBLE = "IEEECompatible";
    public static final String PROP_TRUNKPRIORITY = "TrunkPriority";
    public static final String PROP_PORTVLANID = "PortVLANID";
    public static final String PROP_ADDVLANIDS = "AddVLANIDs";
    public static final String PROP_ISREQUIRED = "IsRequired";
    public static final String PROP_SLOTID = "SlotID";

    /**
     * Boxed wrapper types are used so that null can mean "not set"; such a value is left off the
     * instance rather than written as false or zero.
     */
    private Boolean mIsVirtualized;
    private Boolean mIEEECompatible;
    private UnsignedInt8 mTrunkPriority;
    private UnsignedInt16 mPortVLANID;
    /**
     * A raw list is used here; updateCIMInstance expects it to hold the VLAN ID values to send as
     * the property's array elements.
     */
    private List mAddVLANIDs; // uint16[]
    private Boolean mIsRequired;
    private UnsignedInt16 mSlotID;

    public IBMP_EthernetAdapterRASettingDataInstance(String instanceID)
    {
        super(instanceID);
    }

    /**
     * The parent interprets the path; none of the Ethernet properties are read from it, so all of
     * them start as null.
     */
    public IBMP_EthernetAdapterRASettingDataInstance(CIMObjectPath path)
    {
        super(path);
    }

    /**
     * Uses only the InstanceID from the parent, under this class name, with the key name written
     * as a literal.
     */
    @Override
    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath newPath = new CIMObjectPath(CLASSNAME, namespace);
        newPath.addKey("InstanceID", new CIMValue(getInstanceID()));
        return newPath;
    }

    @Override
    public String toString()
    {
        try
        {
            // The instance is rendered in the fixed namespace "root/ibmsd" with all properties; on
            // CIMException the trace is printed and null returned.
            return toCIMInstance("root/ibmsd", null).toString();
        }
        catch (CIMException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void updateCIMInstance(CIMInstance instance, String namespace,
            String[] properties) throws CIMException
    {
        // The parent's properties go in first; the Ethernet properties are added afterwards under
        // the same filter.
        super.updateCIMInstance(instance, namespace, properties);
        List propertiesList = null;
        if (properties != null)
        {
            // The list stays null when no filter is given; each condition tests properties == null
            // before using it.
            propertiesList = Arrays.asList(properties);
        }

        // IsVirtualized (property)
        if ((mIsVirtualized != null)
                && ((properties == null) || propertiesList
                        .contains(PROP_ISVIRTUALIZED)))
        {
            // The Boolean is wrapped as it is, so an explicit false is still written; only null
            // omits the property.
            instance
                    .setProperty(PROP_ISVIRTUALIZED, new CIMValue(mIsVirtualized));
        }

        // IEEECompatible (property)
        if ((mIEEECompatible != null)
                && ((properties == null) || propertiesList
                        .contains(PROP_IEEECOMPATIBLE)))
        {
            instance.setProperty(PROP_IEEECOMPATIBLE, new CIMValue(
                    mIEEECompatible));
        }

        // TrunkPriority (property)
        if ((mTrunkPriority != null)
                && ((properties == null) || propertiesList
                        .contains(PROP_TRUNKPRIORITY)))
        {
            // The UnsignedInt8 is wrapped directly, so the property keeps its uint8 type.
            instance.setProperty(PROP_TRUNKPRIORITY, new CIMValue(
                    mTrunkPriority));
        }

        // PortVLANID (property)
        if ((mPortVLANID != null)
                && ((properties == null) || propertiesList
                        .contains(PROP_PORTVLANID)))
        {
            instance.setProperty(PROP_PORTVLANID, new CIMValue(mPortVLANID));
        }

        // AddVLANIDs (property)
        if ((mAddVLANIDs != null)
                && ((properties == null) || propertiesList
                        .contains(PROP_ADDVLANIDS)))
        {
            // The list's elements are copied into a new Vector, which is then wrapped as the array
            // value, so the instance does not share the list held here. An empty list still
            // produces an empty array property.
            instance.setProperty(PROP_ADDVLANIDS, new CIMValue(new Vector(
                    mAddVLANIDs)));
        }

        // IsRequired (property)
        if ((mIsRequired != null)
                && ((properties == null) || propertiesList
                        .contains(PROP_ISREQUIRED)))
        {
            instance.setProperty(PROP_ISREQUIRED, new CIMValue(mIsRequired));
        }

        // SlotID (property)
        if ((mSlotID != null)
                && ((properties == null) || propertiesList
                        .contains(PROP_SLOTID)))
        {
            instance.setProperty(PROP_SLOTID, new CIMValue(mSlotID));
        }

    }

    @Override
    public CIMInstance toCIMInstance(String namespace, String[] properties)
            throws CIMException
    {
        CIMInstance newInstance = new CIMInstance(CLASSNAME);
        updateCIMInstance(newInstance, namespace, properties);
        return newInstance;
    }

    @Override
    public String getClassName()
    {
        return CLASSNAME;
    }

    /**
     * Checks this class name first, ignoring case; otherwise it defers to the parent's check, so
     * parent class names also match.
     */
    public static boolean isa(String classname)
    {
        if (CLASSNAME.equalsIgnoreCase(classname))
        {
            return true;
        }
        return CIM_ResourceAllocationSettingDataInstance.isa(classname);
    }

    // IsVirtualized (property)
    public Boolean getIsVirtualized()
    {
        return mIsVirtualized;
    }

    public void setIsVirtualized(Boolean newIsVirtualized)
    {
        this.mIsVirtualized = newIsVirtualized;
    }

    // IEEECompatible (property)
    public Boolean getIEEECompatible()
    {
        return mIEEECompatible;
    }

    public void setIEEECompatible(Boolean newIEEECompatible)
    {
        this.mIEEECompatible = newIEEECompatible;
    }

    // TrunkPriority (property)
    public UnsignedInt8 getTrunkPriority()
    {
        return mTrunkPriority;
    }

    public void setTrunkPriority(UnsignedInt8 newTrunkPriority)
    {
        this.mTrunkPriority = newTrunkPriority;
    }

    // PortVLANID (property)
    public UnsignedInt16 getPortVLANID()
    {
        return mPortVLANID;
    }

    public void setPortVLANID(UnsignedInt16 newPortVLANID)
    {
        this.mPortVLANID = newPortVLANID;
    }

    // AddVLANIDs (property)
    public List getAddVLANIDs()
    {
        // Returns the stored list itself, so changes a caller makes to it appear in any instance
        // built later.
        return mAddVLANIDs;
    }

    public void setAddVLANIDs(List newAddVLANIDs)
    {
        // Stores the caller's list without copying it; null removes the property from later
        // instances.
        this.mAddVLANIDs = newAddVLANIDs;
    }

    // IsRequired (property)
    public Boolean getIsRequired()
    {
        return mIsRequired;
    }

    public void setIsRequired(Boolean newIsRequired)
    {
        this.mIsRequired = newIsRequired;
    }

    // SlotID (property)
    public UnsignedInt16 getSlotID()
    {
        return mSlotID;
    }

    public void setSlotID(UnsignedInt16 newSlotID)
    {
        this.mSlotID = newSlotID;
    }

    /**
     * Prints the properties of this class and of its parent classes.
     * 
     * //Properties from IBMP_EthernetAdapterRASettingData
     * <p>
     * - IsVirtualized (boolean) - IEEECompatible (boolean) - TrunkPriority
     * (uint8) - PortVLANID (uint16) - AddVLANIDs (uint16[]) - IsRequired
     * (boolean) - SlotID (uint16) </p>
     * 
     * //Properties from CIM_ResourceAllocationSettingData
     * <p>
     * - ResourceType (uint16) - OtherResourceType (string) - ResourceSubType
     * (string) - PoolID (string) - ConsumerVisibility (uint16) - HostResource
     * (string[]) - AllocationUnits (string) - VirtualQuantity (uint64) -
     * Reservation (uint64) - Limit (uint64) - Weight (uint32) -
     * AutomaticAllocation (boolean) - AutomaticDeallocation (boolean) - Parent
     * (string) - Connection (string[]) - Address (string) - MappingBehavior
     * (uint16) </p>
     * 
     * //Properties from CIM_SettingData
     * <p>
     * - InstanceID (string) </p>
     * 
     * //Properties from CIM_ManagedElement
     * <p>
     * - ElementName (string) - Caption (string) - Description (string)
     * </p>
     * 
     */
    public static void printProps()
    {

        // The Ethernet properties are listed first, then the inherited ones from literals, and
        // only InstanceID is marked as the key.
        System.out.println("    " + PROP_ISVIRTUALIZED + "  boolean");
        System.out.println("    " + PROP_IEEECOMPATIBLE + "  boolean");
        System.out.println("    " + PROP_TRUNKPRIORITY + "  uint8");
        System.out.println("    " + PROP_PORTVLANID + "  uint16");
        System.out.println("    " + PROP_ADDVLANIDS + "  uint16[ ]");
        System.out.println("    " + PROP_ISREQUIRED + "  boolean");
        System.out.println("    " + PROP_SLOTID + "  uint16");

        // The parent-class lines are hard-coded and must be edited by hand if the parent's
        // properties change.
        System.out.println("    " + "ResourceType" + "  uint16");
        System.out.println("    " + "OtherResourceType" + "  string");
        System.out.println("    " + "ResourceSubType" + "  string");
        System.out.println("    " + "PoolID" + "  string");
        System.out.println("    " + "ConsumerVisibility" + "  uint16");
        System.out.println("    " + "HostResource" + "  string[ ]");
        System.out.println("    " + "AllocationUnits" + "  string");
        System.out.println("    " + "VirtualQuantity" + "  uint64");
        System.out.println("    " + "Reservation" + "  uint64");
        System.out.println("    " + "Limit" + "  uint64");
        System.out.println("    " + "Weight" + "  uint32");
        System.out.println("    " + "AutomaticAllocation" + "  boolean");
        System.out.println("    " + "AutomaticDeallocation" + "  boolean");
        System.out.println("    " + "Parent" + "  string");
        System.out.println("    " + "Connection" + "  string[ ]");
        System.out.println("    " + "Address" + "  string");
        System.out.println("    " + "MappingBehavior" + "  uint16");

        System.out.println("    " + "InstanceID" + "  string"
                + "  <=========key");

        System.out.println("    " + "ElementName" + "  string");
        System.out.println("    " + "Caption" + "  string");
        System.out.println("    " + "Description" + "  string");

    }
    /**
     * Prints the class schema wrapped in a class block, as the other setting classes here do.
     */
    public static void main(String[] args)
    {
        System.out.println("class " + CLASSNAME + " {");
        printProps();
        System.out.println("}");
    }
}
