/*
 * Builds and fills virtual-processor resource allocation setting data, one instance per LPAR of a
 * CEC, from lshwres processor beans. It extends ProcessorRASDProviderHelper by adding two lshwres
 * attributes to mAttrs, making instance IDs of the form "IBM:" plus the MTMS/LPID string, and
 * filling each instance from its bean. Fixed values are set on every instance, and pool, mapping
 * and visibility depend on the processing mode. Each method reassigns the virtProcRAInstance
 * field, so it holds the last instance this helper touched.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_VirtualProcRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.cmdcaller.CommandCallerFactory;
import com.ibm.power.sysmgt.cmdcaller.LshwresLparCallerIfc;
import com.ibm.power.sysmgt.cmdcaller.LshwresProcLparBean;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt64;

public class IBMP_VirtualProcRASettingDataProviderHelper extends
		ProcessorRASDProviderHelper {
	/**
	 * Working field that is overwritten by getInstance, makeProcRAInstanceNames,
	 * fillProcRAInstances and fillInstance. It is shared by every call on the same helper object.
	 */
	private IBMP_VirtualProcRASettingDataInstance virtProcRAInstance;
	private LshwresLparCallerIfc lshwres_lpar_caller;
	
	// Every ProcessorRASD instance should have these fixed values.
	private static final UnsignedInt16 VAL_RESOURCETYPE
		= new UnsignedInt16("3");
	private static final String VAL_ALLOCATIONUNITS = "Processor";
	private static final Boolean VAL_AUTOMATICALLOCATION = Boolean.TRUE;
	private static final Boolean VAL_AUTOMATICDEALLOCATION = Boolean.TRUE;
	
	/**
	 * The mapping-behavior and consumer-visibility values below are chosen per instance in
	 * fillInstance according to the processing mode.
	 */
	private final static UnsignedInt16 VAL_MAPPINGBEHAVIOR_NOTSUPPORTED = 
		new UnsignedInt16("1");
	private final static UnsignedInt16 VAL_MAPPINGBEHAVIOR_DEDICATED = 
		new UnsignedInt16("2");
	
	private final static UnsignedInt16 VAL_CONSUMERVISIBILITY_VIRTUALIZED = 
		new UnsignedInt16("3");
	private final static UnsignedInt16 VAL_CONSUMERVISIBILITY_PASSEDTHROUGH = 
		new UnsignedInt16("2");
	
	
	public IBMP_VirtualProcRASettingDataProviderHelper() {
		super();
	}

	public IBMP_VirtualProcRASettingDataProviderHelper(String userName) {
		super(userName);
	}
	
	/**
	 * Looks up one bean by the instance's ID using mAttrs, then fills the passed object in place.
	 * It returns false when no bean is found or when the object is of the wrong type.
	 */
	public boolean getInstance(Object inst) {
		if ( inst instanceof IBMP_VirtualProcRASettingDataInstance ) {
			virtProcRAInstance = (IBMP_VirtualProcRASettingDataInstance)inst;
			
			LshwresProcLparBean pBean 
				= getProcBean(virtProcRAInstance.getInstanceID(), mAttrs);
			if (pBean == null) {
				return false;
			}
			
			return fillInstance(inst, pBean);
		}

		Log.logSysOut("IBMP_VirtualProcRASettingDataProviderHelper:" + 
				"getInstance():invalid instance");
		return false;
	}

	/**
	 * Keeps the base attribute list and adds the shared pool ID and run_procs, which fillInstance
	 * reads for shared-mode pools and processor quantities.
	 */
	protected void setAttrs() {
		super.setAttrs();
		mAttrs.add("curr_shared_proc_pool_id");
		mAttrs.add("run_procs");
	}
	
	protected List makeProcRAInstanceNames(String cecName) {
		List lparIDs = InstanceProviderUtils.getLparIDsForCEC(cecName, mUserName);
		List instList = new ArrayList(lparIDs.size());
		for (Iterator iter = lparIDs.iterator(); iter.hasNext();) {
			String lparID = (String) iter.next();
			// The ID is "IBM:" followed by the MTMS/LPID string. fillProcRAInstances later
			// reverses this to recover the LPAR ID.
			virtProcRAInstance = new IBMP_VirtualProcRASettingDataInstance("IBM:" + ProviderUtils.getMtmsLpid(cecName, lparID));
			instList.add(virtProcRAInstance);
		}
		
		return instList;
	}

	/**
	 * Makes one lshwres call for the whole CEC, then looks up each instance's bean by its LPAR ID.
	 * Instances without a bean are left out of the result. An instance whose fill fails is logged
	 * but still returned.
	 */
	protected List fillProcRAInstances(String cecName, List instList) {
		List retList = new ArrayList(instList.size());
		lshwres_lpar_caller = CommandCallerFactory.newLshwresProcLparCaller();
		Map beanMap = InstanceProviderUtils.getLshwresBeans(
				cecName, mUserName, mAttrs, null, lshwres_lpar_caller);
		
		Iterator iter = instList.iterator();
		while (iter.hasNext()) {
			virtProcRAInstance = (IBMP_VirtualProcRASettingDataInstance) iter.next();
			String instID = virtProcRAInstance.getInstanceID();
			String lparID = ProviderUtils.getLparIdFromSystemName(
					InstanceProviderUtils.getSystemNameFromInstanceID(instID));

			// The LPAR ID is parsed back from the instance ID through its system name and used as
			// an UnsignedInt16 map key.
			LshwresProcLparBean pBean = (LshwresProcLparBean) beanMap.get(new UnsignedInt16(lparID));
			if (pBean == null) {
				Log.logSysOut("IBMP_VirtualProcRASettingDataProviderHelper.fillProcRAInstances(): lshwres did not return data for"
								+ lparID + "...");
				continue;
			}
			
			if (!fillInstance(virtProcRAInstance, pBean)) {
				Log.logSysOut("IBMP_VirtualProcRASettingDataProviderHelper.fillProcRAInstances()"
								+ ":error in fillInstance for "
								+ virtProcRAInstance.getInstanceID());
			}
			retList.add(virtProcRAInstance);
		}

		return retList;
	}

	protected boolean fillInstance(Object inst, 
				LshwresProcLparBean pBean) {
		if ( inst instanceof IBMP_VirtualProcRASettingDataInstance ) {
			virtProcRAInstance = (IBMP_VirtualProcRASettingDataInstance)inst;
			
			// Turn the run_procs into an UnsignedInt64.
			String runProcs = pBean.getRunProcs().toString();
			// The value goes through its string form to become an UnsignedInt64. The same value is
			// used for VirtualQuantity, Limit and Reservation, so 4 running processors gives 4 for
			// all three.
			UnsignedInt64 runProcs64 = new UnsignedInt64(runProcs);

			String mode = pBean.getMCurrProcMode();
			
			// Set the consistent values first.
			virtProcRAInstance.setResourceType(VAL_RESOURCETYPE);
			virtProcRAInstance.setAllocationUnits(VAL_ALLOCATIONUNITS);
			virtProcRAInstance.setAutomaticAllocation(VAL_AUTOMATICALLOCATION);
			virtProcRAInstance.setAutomaticDeallocation(VAL_AUTOMATICDEALLOCATION);
			virtProcRAInstance.setVirtualQuantity(runProcs64);
			virtProcRAInstance.setLimit(runProcs64);
			virtProcRAInstance.setReservation(runProcs64);
			virtProcRAInstance.setProcessingMode(mode);

			// "ded" marks the LPAR as not virtualized, with pool "0" and dedicated, passed-through
			// settings. "shared" takes the pool ID from the bean. Any other mode leaves these four
			// fields unset.
			if ( mode.equalsIgnoreCase("ded")) {
				virtProcRAInstance.setIsVirtualized(Boolean.FALSE);
				virtProcRAInstance.setPoolID("0");
				virtProcRAInstance.setMappingBehavior(VAL_MAPPINGBEHAVIOR_DEDICATED);
				virtProcRAInstance.setConsumerVisibility(VAL_CONSUMERVISIBILITY_PASSEDTHROUGH);
			}
			else if ( mode.equalsIgnoreCase("shared")) {
				virtProcRAInstance.setIsVirtualized(Boolean.TRUE);
				UnsignedInt16 sharedPoolID = pBean.getCurrSharedProcPoolId();
				virtProcRAInstance.setPoolID(sharedPoolID.toString());
				virtProcRAInstance.setMappingBehavior(VAL_MAPPINGBEHAVIOR_NOTSUPPORTED);
				virtProcRAInstance.setConsumerVisibility(VAL_CONSUMERVISIBILITY_VIRTUALIZED);
			}		

			// Returns true for every instance of the right type, including one whose mode is
			// neither "ded" nor "shared".
			return true;
		}
		
		Log.logSysOut("IBMP_VirtualProcRASettingDataProviderHelper:" +
				"fillInstance():invalid instance");
		return false;
	}
}
