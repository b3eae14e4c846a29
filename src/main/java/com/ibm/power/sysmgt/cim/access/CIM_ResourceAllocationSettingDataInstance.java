/*
 * Holds the resource allocation settings of one virtual system: the resource type, its pool, its
 * quantities and limits, and how it maps to host resources. The fields are set through plain
 * setters and then written into a Pegasus CIMInstance by updateCIMInstance, which first lets
 * CIM_SettingDataInstance write InstanceID, ElementName, Caption and Description. toCIMInstance is
 * the usual entry: it makes an empty instance of this class and fills it. A field left null is
 * left out of the instance rather than written as an empty value, and a property list passed by
 * the caller narrows which names are written.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt32;
import org.pegasus.jmpi.UnsignedInt64;

/**
 * <p>
 * CIM_ResourceAllocationSettingData: how much of a resource (processors, memory, adapters) is
 * allocated to a virtual system, and from which pool.
 * </p>
 *    ResourceType  uint16, OtherResourceType  string, ResourceSubType  string, PoolID  string,
 *    ConsumerVisibility  uint16, HostResource  string[ ], AllocationUnits  string,
 *    VirtualQuantity  uint64, Reservation  uint64, Limit  uint64, Weight  uint32,
 *    AutomaticAllocation  boolean, AutomaticDeallocation  boolean, Parent  string,
 *    Connection  string[ ], Address  string, MappingBehavior  uint16
 */
public class CIM_ResourceAllocationSettingDataInstance extends CIM_SettingDataInstance
{
    public static final String CLASSNAME = "CIM_ResourceAllocationSettingData";
    public static final String PROP_RESOURCETYPE = "ResourceType";
    public static final String PROP_OTHERRESOURCETYPE = "OtherResourceType";
    public static final String PROP_RESOURCESUBTYPE = "ResourceSubType";
    public static final String PROP_POOLID = "PoolID";
    public static final String PROP_CONSUMERVISIBILITY = "ConsumerVisibility";
    public static final String PROP_HOSTRESOURCE = "HostResource";
    public static final String PROP_ALLOCATIONUNITS = "AllocationUnits";
    public static final String PROP_VIRTUALQUANTITY = "VirtualQuantity";
    public static final String PROP_RESERVATION = "Reservation";
    public static final String PROP_LIMIT = "Limit";
    public static final String PROP_WEIGHT = "Weight";
    public static final String PROP_AUTOMATICALLOCATION = "AutomaticAllocation";
    public static final String PROP_AUTOMATICDEALLOCATION = "AutomaticDeallocation";
    public static final String PROP_PARENT = "Parent";
    public static final String PROP_CONNECTION = "Connection";
    public static final String PROP_ADDRESS = "Address";
    public static final String PROP_MAPPINGBEHAVIOR = "MappingBehavior";

    /**
     * Every property field starts null and stays null until its setter runs; null means "not
     * known" and keeps the property out of the CIM instance.
     */
    private UnsignedInt16 mResourceType;
    private String mOtherResourceType;
    private String mResourceSubType;
    private String mPoolID;
    private UnsignedInt16 mConsumerVisibility;
    private String[] mHostResource;
    private String mAllocationUnits;
    private UnsignedInt64 mVirtualQuantity;
    private UnsignedInt64 mReservation;
    private UnsignedInt64 mLimit;
    private UnsignedInt32 mWeight;
    private Boolean mAutomaticAllocation;
    private Boolean mAutomaticDeallocation;
    private String mParent;
    private String[] mConnection;
    private String mAddress;
    private UnsignedInt16 mMappingBehavior;

    /**
     * Only the InstanceID key is taken; every other property must be set afterwards through the
     * setters.
     */
    public CIM_ResourceAllocationSettingDataInstance(String instanceID)
    {
        super(instanceID);
    }

    /**
     * Reads only the InstanceID key from the path, through the superclass, so an instance rebuilt
     * from a path has all allocation properties null.
     */
    public CIM_ResourceAllocationSettingDataInstance(CIMObjectPath path)
    {
        super(path);
    }

    /**
     * Writes one property when it has a value and is wanted: a null propertiesList means every
     * property is wanted, otherwise the name must be in it exactly, since List.contains compares
     * with equals and so is case-sensitive. For example, with propertiesList ["PoolID", "Limit"]
     * and mLimit null, only PoolID is set.
     */
    private static void put(CIMInstance instance, List propertiesList, String name, Object value)
    {
        if (value != null && (propertiesList == null || propertiesList.contains(name)))
        {
            instance.setProperty(name, new CIMValue(value));
        }
    }

    /**
     * properties null asks for every non-null property; an empty array asks for none, so nothing
     * of this class is written.
     */
    protected void updateCIMInstance(CIMInstance instance, String namespace,
            String[] properties) throws CIMException
    {
        // Runs first so the inherited key and descriptive properties are written by the same
        // property-list rule before the allocation properties.
        super.updateCIMInstance(instance, namespace, properties);
        // Built once here and shared by every put call below, so the array is not wrapped again
        // for each property.
        List propertiesList = null;
        if (properties != null)
        {
            propertiesList = Arrays.asList(properties);
        }
        // Each value goes into a CIMValue as it is held, so the unsigned wrapper types and String
        // arrays keep their CIM types; adding a field means adding both a PROP_ constant and a put
        // line here.
        put(instance, propertiesList, PROP_RESOURCETYPE, mResourceType);
        put(instance, propertiesList, PROP_OTHERRESOURCETYPE, mOtherResourceType);
        put(instance, propertiesList, PROP_RESOURCESUBTYPE, mResourceSubType);
        put(instance, propertiesList, PROP_POOLID, mPoolID);
        put(instance, propertiesList, PROP_CONSUMERVISIBILITY, mConsumerVisibility);
        put(instance, propertiesList, PROP_HOSTRESOURCE, mHostResource);
        put(instance, propertiesList, PROP_ALLOCATIONUNITS, mAllocationUnits);
        put(instance, propertiesList, PROP_VIRTUALQUANTITY, mVirtualQuantity);
        put(instance, propertiesList, PROP_RESERVATION, mReservation);
        put(instance, propertiesList, PROP_LIMIT, mLimit);
        put(instance, propertiesList, PROP_WEIGHT, mWeight);
        put(instance, propertiesList, PROP_AUTOMATICALLOCATION, mAutomaticAllocation);
        put(instance, propertiesList, PROP_AUTOMATICDEALLOCATION, mAutomaticDeallocation);
        put(instance, propertiesList, PROP_PARENT, mParent);
        put(instance, propertiesList, PROP_CONNECTION, mConnection);
        put(instance, propertiesList, PROP_ADDRESS, mAddress);
        put(instance, propertiesList, PROP_MAPPINGBEHAVIOR, mMappingBehavior);
    }

    /**
     * Uses the CLASSNAME constant, so the result is always a CIM_ResourceAllocationSettingData
     * instance; the namespace is only passed on to updateCIMInstance.
     */
    public CIMInstance toCIMInstance(String namespace, String[] properties)
            throws CIMException
    {
        CIMInstance newInstance = new CIMInstance(CLASSNAME);
        updateCIMInstance(newInstance, namespace, properties);
        return newInstance;
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    /**
     * Case-insensitive, and true for the parent class too: isa("cim_settingdata") returns true
     * through CIM_SettingDataInstance.isa, while isa("CIM_ServiceAccessPoint") returns false.
     */
    public static boolean isa(String classname)
    {
        return CLASSNAME.equalsIgnoreCase(classname)
                || CIM_SettingDataInstance.isa(classname);
    }

    public UnsignedInt16 getResourceType() { return mResourceType; }
    public void setResourceType(UnsignedInt16 val) { mResourceType = val; }
    public String getOtherResourceType() { return mOtherResourceType; }
    public void setOtherResourceType(String val) { mOtherResourceType = val; }
    public String getResourceSubType() { return mResourceSubType; }
    public void setResourceSubType(String val) { mResourceSubType = val; }
    public String getPoolID() { return mPoolID; }
    public void setPoolID(String val) { mPoolID = val; }
    public UnsignedInt16 getConsumerVisibility() { return mConsumerVisibility; }
    public void setConsumerVisibility(UnsignedInt16 val) { mConsumerVisibility = val; }
    /**
     * Returns the stored array itself, and the setter below stores the caller's array, so later
     * changes to that array show up in the next toCIMInstance.
     */
    public String[] getHostResource() { return mHostResource; }
    public void setHostResource(String[] val) { mHostResource = val; }
    public String getAllocationUnits() { return mAllocationUnits; }
    public void setAllocationUnits(String val) { mAllocationUnits = val; }
    public UnsignedInt64 getVirtualQuantity() { return mVirtualQuantity; }
    public void setVirtualQuantity(UnsignedInt64 val) { mVirtualQuantity = val; }
    public UnsignedInt64 getReservation() { return mReservation; }
    public void setReservation(UnsignedInt64 val) { mReservation = val; }
    public UnsignedInt64 getLimit() { return mLimit; }
    public void setLimit(UnsignedInt64 val) { mLimit = val; }
    public UnsignedInt32 getWeight() { return mWeight; }
    public void setWeight(UnsignedInt32 val) { mWeight = val; }
    public Boolean getAutomaticAllocation() { return mAutomaticAllocation; }
    public void setAutomaticAllocation(Boolean val) { mAutomaticAllocation = val; }
    public Boolean getAutomaticDeallocation() { return mAutomaticDeallocation; }
    public void setAutomaticDeallocation(Boolean val) { mAutomaticDeallocation = val; }
    public String getParent() { return mParent; }
    public void setParent(String val) { mParent = val; }
    /**
     * Same sharing as HostResource: the array reference is kept, not copied.
     */
    public String[] getConnection() { return mConnection; }
    public void setConnection(String[] val) { mConnection = val; }
    public String getAddress() { return mAddress; }
    public void setAddress(String val) { mAddress = val; }
    public UnsignedInt16 getMappingBehavior() { return mMappingBehavior; }
    public void setMappingBehavior(UnsignedInt16 val) { mMappingBehavior = val; }
}
