/*
 * Builds the CIM setting-data instance that describes one I/O slot adapter allocation from a slot
 * bean returned by the hardware-resource listing. makeInstance derives the key from the bean's DRC
 * index and its managed-system and LPAR identity. fillInstance then casts the object it is given
 * back to that type and copies the fixed values below onto it, so it must receive an object made
 * by makeInstance. Apart from the key, only the DRC index varies per slot; every other property is
 * a shared constant.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.vsm.cmdcaller.LshwresIOSlotBean;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt32;
import org.pegasus.jmpi.UnsignedInt64;

public class IBMP_IOSlotAdapterRASettingDataProviderHelper extends
        CIM_PCIDeviceHelper {

    /**
     * Fixed values that fillInstance writes to every instance: each slot is one whole,
     * non-virtualized unit, so reservation, limit, weight and virtual quantity are all 1.
     */
    private static final UnsignedInt16 VAL_RESOURCE_TYPE = new UnsignedInt16(
            "12");

    private static final Boolean VAL_IS_VIRTUALIZED = Boolean.FALSE;

    private static final String VAL_ALLOCATION_UNITS = "Slot";

    private static final UnsignedInt64 VAL_RESERVATION = new UnsignedInt64("1");

    private static final UnsignedInt64 VAL_LIMIT = new UnsignedInt64("1");

    private static final UnsignedInt32 VAL_WEIGHT = new UnsignedInt32("1");

    private static final UnsignedInt64 VAL_VIRTUAL_QUANTITY = new UnsignedInt64(
            "1");

    private static final Boolean VAL_AUTOMATIC_ALLOCATION = Boolean.TRUE;

    private static final Boolean VAL_AUTOMATIC_DEALLOCATION = Boolean.FALSE;
    
    private static final String VAL_POOL_ID = "0";

    private static final UnsignedInt16 VAL_CONSUMERVISIBILITY_PASSEDTHROUGH = new UnsignedInt16(
            "2"); // PassedThrough

    private static final UnsignedInt16 VAL_MAPPINGBEHAVIOR_DEDICATED = new UnsignedInt16(
            "2"); // Dedicated
                                              
    /**
     * Constructor
     */
    public IBMP_IOSlotAdapterRASettingDataProviderHelper() {
        super();
    }

    /**
     * Creates an instance keyed by "IBM:&lt;DRC index&gt;*&lt;MTMS and LPAR id&gt;".
     * 
     * @param mtms
     * @param bean
     * @return the new instance
     */
    protected Object makeInstance(String mtms, LshwresIOSlotBean bean) {
        // InstanceID value...
        String instanceID = new StringBuffer("IBM:").append(
                bean.getDrcIndex()).append("*")
                .append(ProviderUtils.getMtmsLpid(mtms,
                        bean.getLparId().toString())).toString();

        // The key joins "IBM:", the DRC index, "*" and ProviderUtils.getMtmsLpid(mtms, lparId).
        // For DRC index 21010003 it starts "IBM:21010003*", followed by whatever getMtmsLpid
        // returns. The bean's LPAR id must be non-null, or its toString call throws.
        return new IBMP_IOSlotAdapterRASettingDataInstance(instanceID);
    }

    /**
     * Sets the fixed setting data properties and the DRC index of the slot.
     * 
     * @param object
     * @param bean
     */
    protected void fillInstance(Object object, LshwresIOSlotBean bean) {
        // The cast throws ClassCastException unless object is an
        // IBMP_IOSlotAdapterRASettingDataInstance, such as one returned by makeInstance.
        IBMP_IOSlotAdapterRASettingDataInstance instance = (IBMP_IOSlotAdapterRASettingDataInstance) object;

        instance.setResourceType(VAL_RESOURCE_TYPE);
        instance.setIsVirtualized(VAL_IS_VIRTUALIZED);
        instance.setAllocationUnits(VAL_ALLOCATION_UNITS);
        instance.setReservation(VAL_RESERVATION);
        instance.setLimit(VAL_LIMIT);
        instance.setWeight(VAL_WEIGHT);
        instance.setVirtualQuantity(VAL_VIRTUAL_QUANTITY);
        instance.setAutomaticAllocation(VAL_AUTOMATIC_ALLOCATION);
        instance.setAutomaticDeallocation(VAL_AUTOMATIC_DEALLOCATION);
        instance.setPoolID(VAL_POOL_ID);
        instance.setMappingBehavior(VAL_MAPPINGBEHAVIOR_DEDICATED);
        instance.setConsumerVisibility(VAL_CONSUMERVISIBILITY_PASSEDTHROUGH);
        // The DRC index is the only property taken from the bean, and IsRequired is always false.
        instance.setDRCIndex(bean.getDrcIndex());
        instance.setIsRequired(Boolean.FALSE);
    }
}
