/*
 * Supplies processing-unit resource allocation setting data for LPARs running in shared processor
 * mode, on top of ProcessorRASDProviderHelper. Processor data is read through lshwres beans in two
 * passes: mAttrs finds the shared-mode LPARs in makeProcRAInstanceNames, and mSharedAttrs gives
 * the values in fillProcRAInstances, while getInstance runs both passes for a single instance.
 * fillInstance maps a bean to CIM properties, writing fixed type and allocation values, processing
 * units scaled by 100, and a weight only for uncapped LPARs.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_ProcUnitRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.cmdcaller.CommandCallerFactory;
import com.ibm.power.sysmgt.cmdcaller.LshwresLparCallerIfc;
import com.ibm.power.sysmgt.cmdcaller.LshwresProcLparBean;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt32;
import org.pegasus.jmpi.UnsignedInt64;

public class IBMP_ProcUnitRASettingDataProviderHelper extends ProcessorRASDProviderHelper {

	/**
	 * Fixed values that fillInstance writes to every instance it fills.
	 */
	private static final UnsignedInt16 VAL_RESOURCETYPE = new UnsignedInt16("3");
	private static final String VAL_OTHERRESOURCETYPE = "ProcessingUnits"; 
	private static final String VAL_ALLOCATIONUNITS = "ProcessingUnits"; 
	private static final Boolean VAL_AUTOMATICALLOCATION = Boolean.TRUE;
	private static final Boolean VAL_AUTOMATICDEALLOCATION = Boolean.TRUE;
	private static final Boolean VAL_ISVIRTUALIZED = Boolean.TRUE;
        
        /**
         * Sharing mode strings, matched case-insensitively against curr_sharing_mode in
         * fillInstance.
         */
        public static final String VAL_CURR_SHARING_MODE_CAP = "cap";
        public static final String VAL_CURR_SHARING_MODE_UNCAP = "uncap";
  
        // we do not support configuring the consumervisibility and the mapping behavior
        // so set the defaults
        private static final UnsignedInt16  VAL_MAPPINGBEHAVIOR_NOTSUPPORTED = new UnsignedInt16("1"); 
	private static final UnsignedInt16 val_CONSUMERVISIBILITY_VIRTUALIZED = new UnsignedInt16("3");     

	public IBMP_ProcUnitRASettingDataProviderHelper(String userName) {
		super(userName);
                // Builds the attribute set used by the second, value-reading query.
                setSharedAttrs();
	}
	public IBMP_ProcUnitRASettingDataProviderHelper() {
          setSharedAttrs();
        }

	/**
	 * True only when a bean is found, the LPAR's processor mode is shared and the fill succeeds.
	 */
	public boolean getInstance(Object instance) {
	
	    if(instance instanceof IBMP_ProcUnitRASettingDataInstance) 
	    {
	    	
	    	IBMP_ProcUnitRASettingDataInstance procRAInstance = (IBMP_ProcUnitRASettingDataInstance) instance;
	    	String instanceID = procRAInstance.getInstanceID();
	    	String systemName = InstanceProviderUtils.getSystemNameFromInstanceID(instanceID);
	    	// The first query uses mAttrs only to learn the processor mode; a missing bean returns
	    	// false without logging.
	    	LshwresProcLparBean procLparRAData = getProcBean(instanceID, mAttrs);
	    	if(procLparRAData == null)
	    	{
	    		return false;
	    	}
	    	//dedicated or shared mode
	    	String procSharingMode = procLparRAData.getMCurrProcMode();
	    	// Dedicated-mode LPARs are rejected; a null mode would throw NullPointerException.
	    	if(!procSharingMode.equalsIgnoreCase("shared"))
	    	{
	    		Log.logSysOut("IBMP_ProcUnitRASettingDataProviderHelper:getInstance(): invalid processing mode " +
	    				procSharingMode + "for lpar " +
	    				systemName + "...");
		    	return false;  
	    	}
			// get processor allocation settings only if the lpar is in the shared mode
	    	if(fillInstance(procRAInstance, getProcBean(instanceID, mSharedAttrs)))	{
				return true;
	    	}
	    }
	    else
	    {
	    	Log.logSysOut("IBMP_ProcUnitRASettingDataProviderHelper:getInstance():invalid instance");
	        return false;
	    }
		
		return false;
	}
	protected List makeProcRAInstanceNames(String systemName)
	{
		// One lshwres call fetches beans for every LPAR of the CEC, keyed by UnsignedInt16 LPAR
		// id.
		List lparIDsList = InstanceProviderUtils.getLparIDsForCEC(systemName, mUserName);
		List assocInstanceList = new ArrayList(lparIDsList.size());
		LshwresProcLparBean procRABean = null;
		String instanceID = null;
		
        LshwresLparCallerIfc cmdCaller = CommandCallerFactory.newLshwresProcLparCaller();
        Map lparIDToLshwresProcBeanMap = InstanceProviderUtils.getLshwresBeans(systemName,mUserName, mAttrs, null, cmdCaller);
        Iterator lparIDsListIter = lparIDsList.iterator();
        while (lparIDsListIter.hasNext())
        {
        	String lparID = (String) lparIDsListIter.next();
			// The string id is converted to UnsignedInt16 so that it matches the map's key type;
			// LPARs with no bean are logged and skipped.
			UnsignedInt16 lparIDInt =  new UnsignedInt16(lparID);
			procRABean = (LshwresProcLparBean) lparIDToLshwresProcBeanMap.get(lparIDInt);
			if(procRABean == null)
			{
				Log.logSysOut("IBMP_ProcUnitRASettingDataProviderHelper.fillProcRAInstances(): lshwres did not return data for "
					+ lparID + "...");
				continue;
			}
			if((procRABean.getMCurrProcMode()).equalsIgnoreCase("shared"))
			{
       			// Instance IDs are "IBM:" followed by the string that ProviderUtils.getMtmsLpid
       			// returns for the system and LPAR.
       			instanceID =  "IBM:" + ProviderUtils.getMtmsLpid(systemName, lparID);
        		assocInstanceList.add(new IBMP_ProcUnitRASettingDataInstance(instanceID));
        	}
        }
        
        return assocInstanceList;
	}
	protected List fillProcRAInstances(String systemName, List assocInstanceList)
	{
		List retList = new ArrayList(assocInstanceList.size());
		IBMP_ProcUnitRASettingDataInstance procRAInstance = null;
		String lparID = null;
		LshwresProcLparBean procRABean = null;
		
        LshwresLparCallerIfc cmdCaller = CommandCallerFactory.newLshwresProcLparCaller();
        Map lparIDToLshwresProcBeanMap = InstanceProviderUtils.getLshwresBeans(systemName,mUserName, mSharedAttrs, 
                null, cmdCaller);
        Iterator assocInstanceListIter = assocInstanceList.iterator();
        
        while (assocInstanceListIter.hasNext())
        {
        	
        	procRAInstance = (IBMP_ProcUnitRASettingDataInstance) assocInstanceListIter.next();
        	// The LPAR id is recovered from the instance ID through its system name, the reverse
        	// of the step that built the ID.
        	lparID = ProviderUtils.getLparIdFromSystemName(InstanceProviderUtils.getSystemNameFromInstanceID(
        			procRAInstance.getInstanceID()));
        	UnsignedInt16 lparIDInt =  new UnsignedInt16(lparID);
			procRABean = (LshwresProcLparBean) lparIDToLshwresProcBeanMap.get(lparIDInt);
			if(procRABean == null)
			{
				Log.logSysOut("IBMP_ProcUnitRASettingDataProviderHelper.fillProcRAInstances(): lshwres did not return shared mode data for"
					+ lparID + "...");
				// Instances without shared-mode data are left out of the result.
				continue;
			}
			if(!fillInstance(procRAInstance, procRABean))
			{
				Log.logSysOut("IBMP_ProcUnitRASettingDataProviderHelper.fillProcRAInstances():error in fillInstance for " +
						procRAInstance.getInstanceID());
			}
			// An instance whose fill failed is still added, carrying whatever properties were set
			// before the failure.
			retList.add(procRAInstance);
        }
        
		return retList;
	}
	// this method assumes procRAInstance is not null
	protected boolean fillInstance(Object instance, LshwresProcLparBean procLparRAData)
	{
                // Read before the type check, so a null bean throws even when the instance type is
                // wrong.
                String currSharingMode = procLparRAData.getCurrSharingMode();
		
	    if(instance instanceof IBMP_ProcUnitRASettingDataInstance) 
	    {
	    	
	    	IBMP_ProcUnitRASettingDataInstance procRAInstance = (IBMP_ProcUnitRASettingDataInstance) instance;

	    	procRAInstance.setResourceType(VAL_RESOURCETYPE);
	    	procRAInstance.setOtherResourceType(VAL_OTHERRESOURCETYPE);
			procRAInstance.setIsVirtualized(VAL_ISVIRTUALIZED);
			procRAInstance.setAllocationUnits(VAL_ALLOCATIONUNITS);

	    	procRAInstance.setAutomaticAllocation(VAL_AUTOMATICALLOCATION);
	    	procRAInstance.setAutomaticDeallocation(VAL_AUTOMATICDEALLOCATION);
                
                UnsignedInt64 units = null;
                String procUnits = null;
          
                try {
                	// processing units are reported in hundredths
                	procUnits = Long.toString(Math.round(procLparRAData.getRunProcUnits()*100));
                	units = new UnsignedInt64(procUnits);
                
                } catch (NumberFormatException nfex) {
                	nfex.printStackTrace();
			Log.logSysOut("IBMP_ProcUnitRASettingDataProviderHelper.fillInstance(): invalid value for Runprocunits for " +
			procRAInstance.getInstanceID());
			return false;
		}
	
		// VirtualQuantity, Limit and Reservation all get the same scaled value.
		procRAInstance.setVirtualQuantity(units);
		procRAInstance.setLimit(units);      
		procRAInstance.setReservation(units);
                
    		procRAInstance.setSharingMode(currSharingMode);
    		procRAInstance.setPoolID(procLparRAData.getCurrSharedProcPoolId().toString());
    		// Weight is set only for uncapped LPARs; capped ones leave it unset.
    		if(currSharingMode.equalsIgnoreCase(VAL_CURR_SHARING_MODE_UNCAP)) {
    			String weight = procLparRAData.getRunUncapWeight().toString();
    			procRAInstance.setWeight(new UnsignedInt32(weight));
    		}

        // we do not support configuring the consumervisibility and the mapping behavior
        // so set the defaults
        procRAInstance.setMappingBehavior(VAL_MAPPINGBEHAVIOR_NOTSUPPORTED);
        procRAInstance.setConsumerVisibility(val_CONSUMERVISIBILITY_VIRTUALIZED);

	    } 
	    else
	    {
	    	Log.logSysOut("IBMP_ProcUnitRASettingDataProviderHelper:fillInstance():invalid instance");
	        return false;
	    }
		
		return true;
	}
	
	protected void setAttrs()
	{
		// Extends the superclass attribute set with curr_sharing_mode for the first query.
		super.setAttrs();
		mAttrs.add("curr_sharing_mode");
	}
  
    protected void setSharedAttrs() {
      // Replaces the set with a new one naming the columns fillInstance reads, plus lpar_id, which
      // keys the bean map, and curr_proc_mode.
      mSharedAttrs = new HashSet();
      mSharedAttrs.add("lpar_id");
      mSharedAttrs.add("curr_proc_mode");
      mSharedAttrs.add("curr_shared_proc_pool_id");
      mSharedAttrs.add("curr_sharing_mode");
      mSharedAttrs.add("run_proc_units");
      mSharedAttrs.add("run_uncap_weight");
    }

}
