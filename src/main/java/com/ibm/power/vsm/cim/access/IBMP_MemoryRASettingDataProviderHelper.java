/*
 * Produces memory resource allocation setting data, one instance per LPAR on each CEC, each with
 * an InstanceID of "IBM:" plus ProviderUtils.getMtmsLpid(mtms, lparId). Enumeration lists the LPAR
 * ids of each CEC and, when full instances are wanted, fetches the memory data for the whole CEC
 * with one lshwres call, keyed by LPAR id. fillInstance writes the fixed class constants and
 * copies run_mem into the quantity fields. mUserName must be set, through the constructor or
 * setUserName, before any query, because every CEC, LPAR and lshwres call uses it.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_MemoryRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.cmdcaller.CommandCallerFactory;
import com.ibm.power.sysmgt.cmdcaller.LshwresLparCallerIfc;
import com.ibm.power.sysmgt.cmdcaller.LshwresMemLparBean;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt64;

/**
 * Helper class for ResourceAllocationSettingData (RASD) for memory. 
 * This object completes the resource configuration data for a 
 * logical partition resource setting for memory.
 */
public class IBMP_MemoryRASettingDataProviderHelper {

	/**
	 * Fixed values that fillInstance writes to every instance; only the memory quantities come
	 * from lshwres data.
	 */
	private static final UnsignedInt16 VAL_RESOURCETYPE = new UnsignedInt16("4");
	private static final String VAL_ALLOCATIONUNITS = "MB";
	private static final String VAL_POOLID = "0";
	private static final Boolean VAL_AUTOMATICALLOCATION = true;
	private static final Boolean VAL_AUTOMATICDEALLOCATION = true;
	private static final Boolean VAL_ISVIRTUALIZED = false;
	private static final UnsignedInt16 VAL_MAPPINGBEHAVIOR = new UnsignedInt16("1");
    private static final UnsignedInt16 VAL_CONSUMERVISIBILITY = new UnsignedInt16("2");


	/**
	 * Passed to the CEC interface, the LPAR id lookup and the lshwres callers; it stays null after
	 * the no-argument constructor until setUserName is called.
	 */
	private String mUserName;
	/**
	 * Attributes requested from lshwres, lpar_id and run_mem, built once by each constructor and
	 * reused for every call.
	 */
	private HashSet mAttrs;
	
	public IBMP_MemoryRASettingDataProviderHelper(String userName) {
		mUserName = userName;
		setAttrs();
	}
	
	public IBMP_MemoryRASettingDataProviderHelper() {
		setAttrs();
	}
	
	public void setUserName(String userName) {
		mUserName = userName;
	}

	public List enumInstanceNames()
	{
		return enumInstanceNames(null);
	}

	/**
	 * A null scope enumerates every CEC; otherwise only LPARs of the given CEC are listed.
	 */
	public List enumInstanceNames(IBMP_CEC_CSInstance scopingCecCsInstance)
	{
		return _enumerate(scopingCecCsInstance, false);
	}

	public List enumInstances()
	{
		return enumInstances(null);
	}


	public List enumInstances(IBMP_CEC_CSInstance scopingCecCsInstance)
	{
		return _enumerate(scopingCecCsInstance, true);
	}

	/**
	 * Finds the LPAR's memory data through its InstanceID and fills the instance; it returns false
	 * if the ID cannot be parsed, the data is missing, or the instance is null.
	 */
	public boolean getInstance(IBMP_MemoryRASettingDataInstance instance)
	{
		boolean success = false;

		if (instance instanceof IBMP_MemoryRASettingDataInstance)
		{
			IBMP_MemoryRASettingDataInstance memraiInstance = 
				instance;
			// getMemBean runs one lshwres query for the whole CEC, even though only one LPAR is
			// needed here.
			LshwresMemLparBean bean = getMemBean(memraiInstance.getInstanceID(), mAttrs); 
			if (null != bean)
			{
				fillInstance(memraiInstance, bean);
				success = true;
			}
		}
		else
		{
			Log.logSysOut("IBMP_MemoryRASettingDataProviderHelper:getInstance():invalid instance"); 
		}
		return success;
	}

	private void setAttrs() {
            mAttrs = new HashSet();
            mAttrs.add("lpar_id");
            mAttrs.add("run_mem");
    }
	
	/**
	 * Names-only mode returns one instance per LPAR id. Expanded mode drops LPARs with no lshwres
	 * data, so the two modes can return different counts for the same CEC.
	 */
	private List _enumerate(IBMP_CEC_CSInstance scopingCecCsInstance, boolean expandInstances)
	{
		List instances = new ArrayList();
		List CecList = null;
		LshwresMemLparBean bean = null;	

		if (null == scopingCecCsInstance)
		{
			CecList = new IBMP_CEC_CSInterface(mUserName).enumInstances();
		}
		else
		{
			// The scoping CEC is wrapped in a one-element list so both cases share the loop below.
			CecList = new Vector(1);
			CecList.add(scopingCecCsInstance);
		}
		Iterator iCec = CecList.iterator();
		while (iCec.hasNext())
		{
			bean = null;
			IBMP_CEC_CSInstance cecInstance = (IBMP_CEC_CSInstance) iCec.next();
			String mtms = cecInstance.getMTMS();
			
			//This creates a list of all the instance names
			List cimRAInstNames = makeMemRAInstanceNames(mtms);
			
			// get the actual values for the memRAIs and place them 
			// in the CIMRASDInstance objects
			// They are all in one lshwres -r mem call, so we will
			// Return all the MemRAIs comprising a CEC with a single call
			if (expandInstances)
			{
				List cimRASDInstances = fillMemRAInstances(mtms, cimRAInstNames);
				instances.addAll(cimRASDInstances);
			}
			else
			{
				instances.addAll(cimRAInstNames);
			}
		}
		
		return instances;
	}

	private List makeMemRAInstanceNames(String mtms)
	{
		List mtmsLparIds = InstanceProviderUtils.getLparIDsForCEC(mtms, mUserName);
		List memRAInstances = new ArrayList(mtmsLparIds.size());
		for (Iterator iLparId = mtmsLparIds.iterator(); iLparId.hasNext(); )
		{
			String lparId = (String) iLparId.next();

			// fillMemRAInstances reads this ID back as the text after the first ':', so both
			// places must keep the "IBM:" prefix in step.
			String InstanceId = "IBM:"+ ProviderUtils.getMtmsLpid(mtms,lparId);
			IBMP_MemoryRASettingDataInstance cimMemRASDInstance = 
						new IBMP_MemoryRASettingDataInstance(InstanceId);
			memRAInstances.add(cimMemRASDInstance);
		}
		return memRAInstances;
	}

	private List fillMemRAInstances(String mtms, List memRAInstances)
	{
		List resultList = new ArrayList(memRAInstances.size());
		LshwresLparCallerIfc lsMemCmdCaller = CommandCallerFactory.newLshwresMemLparCaller();

		Map memRAResults = InstanceProviderUtils.getLshwresBeans(mtms, mUserName, mAttrs, null, lsMemCmdCaller);
		for (Iterator iMemRAI = memRAInstances.iterator(); iMemRAI.hasNext(); )
		{
			IBMP_MemoryRASettingDataInstance instance = (IBMP_MemoryRASettingDataInstance) iMemRAI.next();
			String instanceID = instance.getInstanceID();
			// The lshwres map is keyed by UnsignedInt16 LPAR id, so the id parsed from the system
			// name must be numeric for the lookup to succeed.
			String sysName = instanceID.substring(instanceID.indexOf(':')+1);
			String lparID = ProviderUtils.getLparIdFromSystemName(sysName);
			LshwresMemLparBean bean = 
				(LshwresMemLparBean) memRAResults.get(new UnsignedInt16(lparID));		
			if (bean == null)
			{
				Log.logSysOut("IBMP_MemoryRASettingDataProviderHelper.fillProcRAInstances(): lshwres did not return shared mode data for"+lparID+"...");
			}
			else
			{
				fillInstance(instance,bean);
				resultList.add(instance);
			}
		}
		return resultList;
	}

	private void fillInstance(IBMP_MemoryRASettingDataInstance instance, LshwresMemLparBean bean) {
		instance.setResourceType(VAL_RESOURCETYPE);
		instance.setAllocationUnits(VAL_ALLOCATIONUNITS);
		instance.setAutomaticAllocation(VAL_AUTOMATICALLOCATION);
		instance.setAutomaticDeallocation(VAL_AUTOMATICDEALLOCATION);
		instance.setPoolID(VAL_POOLID);
		instance.setIsVirtualized(VAL_ISVIRTUALIZED);
		instance.setMappingBehavior(VAL_MAPPINGBEHAVIOR);
        instance.setConsumerVisibility(VAL_CONSUMERVISIBILITY);

		// Set VirtualQuantity, Limit and Reservation quantities
		String runMem = bean.getRunMem().toString().trim();
		UnsignedInt64 memVal = new UnsignedInt64(runMem);
		instance.setVirtualQuantity(memVal);
		instance.setLimit(memVal);
		instance.setReservation(memVal);
	}
	
	/**
	 * Returns null when the system name, LPAR id or MTMS cannot be derived from the ID, when
	 * lshwres returns no map, or when the map has no entry for that LPAR.
	 */
	private LshwresMemLparBean getMemBean(String instanceID, HashSet attrs) {
		String systemName = InstanceProviderUtils.getSystemNameFromInstanceID(instanceID);
		String lpar_id = ProviderUtils.getLparIdFromSystemName(systemName);
		String mtms = ProviderUtils.getMtmsFromSystemName(systemName);
		LshwresMemLparBean bean = null;

		if (systemName != null && lpar_id != null && mtms != null) {

			LshwresLparCallerIfc lsMemCmdCaller = CommandCallerFactory.newLshwresMemLparCaller();
			Map lparsResults = InstanceProviderUtils.getLshwresBeans(mtms, mUserName, attrs, null, lsMemCmdCaller);
			if (null != lparsResults) {

				// LPARID is the key for looking up this data
				bean = (LshwresMemLparBean) lparsResults.get(new UnsignedInt16(lpar_id));
				if (null == bean) {
					Log.logSysOut("IBMP_MemoryRASettingDataProviderHelper.getMemBean(): lshwres did not return data for LPARID "+ instanceID + "....");
				}
			}
		}
		return bean;
	}

}
