/*
 * Builds and fills IBMP_SCSIAdapterRASettingDataInstance objects for one virtual SCSI adapter of a
 * partition, as the class-specific methods of IBMP_SCSIProviderHelper, from an
 * LshwresSCSILparBean. makeInstance forms only the key from the slot number and the partition's
 * MTMS and id. fillInstance then sets fixed allocation values and copies the slot, the remote
 * partner and the required flag from the bean.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_SCSIAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.vsm.cmdcaller.LshwresSCSILparBean;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt64;
import org.pegasus.jmpi.UnsignedInt8;

/**
 *
 *  This helper class implements methods related to the SCSI adapter ResourceAllocationSettingData for LPARs.
 */
public class IBMP_SCSIAdapterRASettingDataProviderHelper extends IBMP_SCSIProviderHelper {

    // VirtualQuantity = Reservation = Limit
    private static final UnsignedInt16 VAL_RESOURCE_TYPE = new UnsignedInt16("6");
    private static final Boolean VAL_IS_VIRTUALIZED = true;
    private static final String VAL_ALLOCATION_UNITS = "Adapter";
    private static final UnsignedInt64 VAL_RESERVATION = new UnsignedInt64("1");
    private static final UnsignedInt64 VAL_LIMIT = new UnsignedInt64("1");
    private static final UnsignedInt64 VAL_VIRTUAL_QUANTITY = new UnsignedInt64("1");
    private static final Boolean VAL_AUTOMATIC_ALLOCATION = true;
    private static final Boolean VAL_AUTOMATIC_DEALLOCATION = false;
    private static final String VAL_POOL_ID = "0";
    /**
     * Compared with the bean's adapter type to choose how the remote partner fields are filled.
     */
    private static final UnsignedInt8 VAL_VIRTUAL_ADAPTER_TYPE_SERVER = new UnsignedInt8("0");
    private static final UnsignedInt8 VAL_REMOTE_CLIENT_FLAG = new UnsignedInt8("1");
    private static final UnsignedInt8 VAL_REMOTE_CLIENT_SLOT_FLAG = new UnsignedInt8("1");
    private static final UnsignedInt16 VAL_MAPPINGBEHAVIOR_NOTSUPPORTED = new UnsignedInt16("1");
    private static final UnsignedInt16 VAL_CONSUMERVISIBILITY_VIRTUALIZED = new UnsignedInt16("3");
    /**
     * Unsigned 8-bit flag values used for the remote-client flags, since those setters take
     * UnsignedInt8 rather than Boolean.
     */
    private static final UnsignedInt8 VAL_FALSE = new UnsignedInt8("0");
    private static final UnsignedInt8 VAL_TRUE = new UnsignedInt8("1");

    // Instance ID has the form "IBM:<slot number>*<MTMS and LPAR id>"
    protected Object makeInstance(String in_FormattedAssociatedMtms, LshwresSCSILparBean bean) {

        IBMP_SCSIAdapterRASettingDataInstance mnsrasdi = null;
        // For slot 5 the key starts "IBM:5*" and is followed by whatever ProviderUtils.getMtmsLpid
        // builds from the MTMS and the partition id.
        String instanceID = new StringBuffer().append("IBM:")
                .append(bean.getSlotNum()
                        .toString())
                .append("*")
                .append(ProviderUtils.getMtmsLpid(in_FormattedAssociatedMtms, bean.getLparId()
                        .toString()))
                .toString();

        mnsrasdi = new IBMP_SCSIAdapterRASettingDataInstance(instanceID);

        return mnsrasdi;
    }

    /**
     * The cast requires an object made by makeInstance; any other type throws ClassCastException.
     */
    protected void fillInstance(Object in_MnspvmScsiAdapter, LshwresSCSILparBean bean) {
        IBMP_SCSIAdapterRASettingDataInstance mnsrasdi = (IBMP_SCSIAdapterRASettingDataInstance) in_MnspvmScsiAdapter;

        mnsrasdi.setResourceType(VAL_RESOURCE_TYPE);
        mnsrasdi.setIsVirtualized(VAL_IS_VIRTUALIZED);
        mnsrasdi.setAllocationUnits(VAL_ALLOCATION_UNITS);
        mnsrasdi.setReservation(VAL_RESERVATION);
        mnsrasdi.setLimit(VAL_LIMIT);
        mnsrasdi.setVirtualQuantity(VAL_VIRTUAL_QUANTITY);
        mnsrasdi.setAutomaticAllocation(VAL_AUTOMATIC_ALLOCATION);
        mnsrasdi.setAutomaticDeallocation(VAL_AUTOMATIC_DEALLOCATION);
        mnsrasdi.setPoolID(VAL_POOL_ID);

        mnsrasdi.setVirtualAdapterType(bean.getVirtualAdapterType());
        // A server adapter may accept any client: "any" sets the matching flag to 1 and leaves the
        // remote value unset, while a concrete value sets the flag to 0 and stores it.
        if (bean.getVirtualAdapterType().equals(VAL_VIRTUAL_ADAPTER_TYPE_SERVER)) {
            if (bean.getRemoteSlotID()
                    .equals("any")) {
                mnsrasdi.setRemoteClientSlotFlag(VAL_TRUE);
            } else {
                mnsrasdi.setRemoteClientSlotFlag(VAL_FALSE);
                // The remote slot string must be numeric here, since it is turned into an unsigned
                // 16-bit value.
                mnsrasdi.setRemoteSlotID(new UnsignedInt16(bean.getRemoteSlotID()));
            }
            if (bean.getRemoteVirtualSystemID()
                    .equals("any")) {
                mnsrasdi.setRemoteClientFlag(VAL_TRUE);
            } else {
                mnsrasdi.setRemoteClientFlag(VAL_FALSE);
                mnsrasdi.setRemoteVirtualSystemID(bean.getRemoteVirtualSystemID());
            }
        } else {
            // For adapters that are not servers, the remote slot and system are copied without an
            // "any" check, and both remote-client flags stay unset.
            mnsrasdi.setRemoteSlotID(new UnsignedInt16(bean.getRemoteSlotID()));
            mnsrasdi.setRemoteVirtualSystemID(bean.getRemoteVirtualSystemID());
        }
        mnsrasdi.setSlotID(bean.getSlotNum());
        mnsrasdi.setMappingBehavior(VAL_MAPPINGBEHAVIOR_NOTSUPPORTED);
        mnsrasdi.setConsumerVisibility(VAL_CONSUMERVISIBILITY_VIRTUALIZED);
        // IsRequired is true only when the bean's value equals 1; any other value gives false.
        mnsrasdi.setIsRequired(bean.getIsRequired()
                .equals(new UnsignedInt8("1")) ? Boolean.TRUE : Boolean.FALSE);

    }

}
