/*
 * Builds and fills CIM resource-allocation setting data for virtual serial adapters, one instance
 * per serial adapter row (bean) from the lpar listing. makeInstance creates an instance holding
 * only its key, and fillInstance then sets fixed allocation constants plus the slot,
 * remote-partner and required fields taken from the same bean.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_SerialAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.vsm.cmdcaller.LshwresSerialLparBean;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt64;
import org.pegasus.jmpi.UnsignedInt8;

/**
 * The Class IBMP_SerialAdapterRASettingDataProviderHelper is provider helper 
 * for Serial network communications resource configuration
 */
public class IBMP_SerialAdapterRASettingDataProviderHelper extends
		CIM_SerialProviderHelper {
	
	/** The Constant VAL_RESOURCE_TYPE. */
	private static final UnsignedInt16 VAL_RESOURCE_TYPE = new UnsignedInt16("21"); 
	
	/** The Constant VAL_IS_VIRTUALIZED. */
	private static final Boolean VAL_IS_VIRTUALIZED = new Boolean(true);
	
	/** The Constant VAL_ALLOCATION_UNITS. */
	private static final String VAL_ALLOCATION_UNITS = "Adapter";
	
	/** The Constant VAL_RESERVATION. */
	private static final UnsignedInt64 VAL_RESERVATION = new UnsignedInt64("1");
	
	/** The Constant VAL_LIMIT. */
	private static final UnsignedInt64 VAL_LIMIT = new UnsignedInt64("1");
	
	/** The Constant VAL_VIRTUAL_QUANTITY. */
	private static final UnsignedInt64 VAL_VIRTUAL_QUANTITY = new UnsignedInt64("1");
	
	/** The Constant VAL_AUTOMATIC_ALLOCATION. */
	private static final Boolean VAL_AUTOMATIC_ALLOCATION = new Boolean(true);
	
	/** The Constant VAL_AUTOMATIC_DEALLOCATION. */
	private static final Boolean VAL_AUTOMATIC_DEALLOCATION = new Boolean(false);
	
	/** The Constant VAL_POOL_ID. */
	private static final String VAL_POOL_ID = "0";
	
	/** The Constant VAL_VIRTUAL_ADAPTER_TYPE_SERVER. */
	private static final UnsignedInt8 VAL_VIRTUAL_ADAPTER_TYPE_SERVER = new UnsignedInt8("0");
	
	/** The Constant VAL_REMOTE_CLIENT_FLAG. */
	private static final UnsignedInt8 VAL_REMOTE_CLIENT_FLAG = new UnsignedInt8("1");
	
	/** The Constant VAL_REMOTE_CLIENT_SLOT_FLAG. */
	private static final UnsignedInt8 VAL_REMOTE_CLIENT_SLOT_FLAG = new UnsignedInt8("1");

	/** The Constant VAL_MAPPINGBEHAVIOR_NOTSUPPORTED. */
	private static final UnsignedInt16 VAL_MAPPINGBEHAVIOR_NOTSUPPORTED = new UnsignedInt16("1");
	
	/** The Constant VAL_CONSUMERVISIBILITY_VIRTUALIZED. */
	private static final UnsignedInt16 VAL_CONSUMERVISIBILITY_VIRTUALIZED = new UnsignedInt16("3");
	
	/** The Constant VAL_TRUE. */
	private static final UnsignedInt8 VAL_TRUE = new UnsignedInt8("1");
	
	/** The Constant VAL_FALSE. */
	private static final UnsignedInt8 VAL_FALSE = new UnsignedInt8("0");
	
	/* (non-Javadoc)
	 * @see com.ibm.power.vsm.cim.access.CIM_SerialProviderHelper#makeInstance(java.lang.String, com.ibm.power.vsm.cmdcaller.LshwresSerialLparBean)
	 */
	protected Object makeInstance(String sysname, LshwresSerialLparBean bean)
    {
		// The key is "IBM:" plus the slot number, "*", and the getMtmsLpid result for the system
		// and lpar. Slot 4 gives "IBM:4*" followed by that value, so the ':' and '*' markers let
		// the slot and system parts be split apart again.
		StringBuffer ID = new StringBuffer("IBM:");
		ID.append(bean.getSlotNum().toString());
		ID.append("*");
		ID.append(ProviderUtils.getMtmsLpid(sysname, bean.getLparId().toString()));
		return new IBMP_SerialAdapterRASettingDataInstance(ID.toString());
    }
	
	/* (non-Javadoc)
	 * @see com.ibm.power.vsm.cim.access.CIM_SerialProviderHelper#fillInstance(java.lang.Object, com.ibm.power.vsm.cmdcaller.LshwresSerialLparBean)
	 */
	protected void fillInstance(Object instance, LshwresSerialLparBean bean)
	{

			// The object must be the type makeInstance returns; any other type fails this cast
			// with a ClassCastException.
			IBMP_SerialAdapterRASettingDataInstance inst = 
				(IBMP_SerialAdapterRASettingDataInstance)instance;

		    // These resource-type, quantity, allocation and pool values are constants, so every
		    // serial adapter reports the same ones whatever the bean holds.
		    inst.setResourceType(VAL_RESOURCE_TYPE);
		    inst.setIsVirtualized(VAL_IS_VIRTUALIZED);
		    inst.setAllocationUnits(VAL_ALLOCATION_UNITS);
		    inst.setReservation(VAL_RESERVATION);
		    inst.setLimit(VAL_LIMIT);
		    inst.setVirtualQuantity(VAL_VIRTUAL_QUANTITY);
		    inst.setAutomaticAllocation(VAL_AUTOMATIC_ALLOCATION);
		    inst.setAutomaticDeallocation(VAL_AUTOMATIC_DEALLOCATION);
		    inst.setPoolID(VAL_POOL_ID);
		
		    inst.setVirtualAdapterType(bean.getVirtualAdapterType());
		
		    // A server adapter (type 0) may accept any client. A remote slot or remote system of
		    // "any" sets the matching flag to 1 and leaves that remote ID unset. A concrete value
		    // sets the flag to 0 and stores the value. For example, remote slot "any" gives
		    // RemoteClientSlotFlag 1, while "5" gives flag 0 and RemoteSlotID 5.
		    if(bean.getVirtualAdapterType().equals(VAL_VIRTUAL_ADAPTER_TYPE_SERVER)) {
		    		if(bean.getRemoteSlotID().equals("any"))
		    			inst.setRemoteClientSlotFlag(VAL_TRUE);
		    		else {
		    			inst.setRemoteClientSlotFlag(VAL_FALSE);
		    			UnsignedInt16 slotID = new UnsignedInt16(bean.getRemoteSlotID());
		    			inst.setRemoteSlotID(slotID);
		    		}
		    		if(bean.getRemoteVirtualSystemID().equals("any"))
		    			inst.setRemoteClientFlag(VAL_TRUE);
		    		else {
		    			inst.setRemoteClientFlag(VAL_FALSE);
		    			inst.setRemoteVirtualSystemID(bean.getRemoteVirtualSystemID());
		    		}
		    }
		    else {
		    	// For a non-server adapter, the remote slot and system are copied directly. No
		    	// "any" check is made and neither client flag is set.
		    	UnsignedInt16 slotID = new UnsignedInt16(bean.getRemoteSlotID());
		    	inst.setRemoteSlotID(slotID);
		    	inst.setRemoteVirtualSystemID(bean.getRemoteVirtualSystemID());
		    }
		
		    inst.setSlotID(bean.getSlotNum());
		    inst.setMappingBehavior(VAL_MAPPINGBEHAVIOR_NOTSUPPORTED);
		    inst.setConsumerVisibility(VAL_CONSUMERVISIBILITY_VIRTUALIZED);
		    
		    // IsRequired is true only when the bean's value equals 1. Any other value gives false.
		    inst.setIsRequired(bean.getIsRequired().equals(new UnsignedInt8("1")) ? Boolean.TRUE : Boolean.FALSE);
	}
}
