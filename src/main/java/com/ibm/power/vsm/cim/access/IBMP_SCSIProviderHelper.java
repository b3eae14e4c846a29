package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_SCSIAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SCSIPortInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cmdcaller.LshwresSCSILparBean;
import com.ibm.power.vsm.cmdcaller.LshwresSCSILparCaller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class provides the common functionality to retrieve instances for the
 * classes related to SCSI (SCSIPort and SCSIAdapterRASettingData).
 *
 */
public abstract class IBMP_SCSIProviderHelper {

    /**
     * This list of attributes is populated in the constructor and passed to the command caller
     */
	private Set attributes;
	
	/**
	 * The same attribute set is passed to every command run by this helper.
	 */
	public IBMP_SCSIProviderHelper() {
		this.attributes = new HashSet();
		attributes.add("lpar_id");
		attributes.add("lpar_name");
		attributes.add("slot_num");
		attributes.add("state");
		attributes.add("is_required");
		attributes.add("adapter_type");
		attributes.add("remote_lpar_id");
		attributes.add("remote_slot_num");
	}

	/**
	 * Looks up an instance through the command caller, and copies its properties to the
	 * input objects properties.
	 * @param userId The id of the user that will be used to run the command.
	 * @param inst The instance whose properties will be looked up.
	 * @return True if the instance is found, false otherwise.
	 */
	public boolean getInstance(String userId, Object inst) {
		// Accepts a port or setting-data instance; any other type returns false without running a
		// command.
		boolean success = true;
		String mtms = null;
		String ID = null;
		String parID = null;			

		if(inst instanceof IBMP_SCSIPortInstance) {
			IBMP_SCSIPortInstance port = (IBMP_SCSIPortInstance)inst;
			ID = port.getDeviceID();
            parID = port.getSystemName();
		}else
			if(inst instanceof IBMP_SCSIAdapterRASettingDataInstance) {
				IBMP_SCSIAdapterRASettingDataInstance ra = (IBMP_SCSIAdapterRASettingDataInstance)inst;
                String instanceID = ra.getInstanceID();
                // For InstanceID "IBM:5*sys1", parID is "sys1" and ID is "5". A missing '*' or ':'
                // returns false before any command is run.
                int begSysName = instanceID.indexOf('*');
                if (0 <= begSysName)
                	parID = instanceID.substring(begSysName + 1);
                else
                	return false;
                int begDeviceID = instanceID.indexOf(':');
                if (0 <= begDeviceID)
                	ID = instanceID.substring(begDeviceID + 1, begSysName);
                else
                	return false;
			}else {
                Log.logSysOut("IBMP_SCSIProviderHelper: invalid object type for getInstance()");
				return false;
			}
 
		
		    // parID is split by ProviderUtils into the managed-system string and the LPAR ID. If
		    // either is null, no command runs and false is returned.
		    String sysName = ProviderUtils.getMtmsFromSystemName(parID);
		    LshwresSCSILparBean cmdCallerBean = null;
			mtms = sysName;
            String lparID = ProviderUtils.getLparIdFromSystemName(parID);
		
			success = ((null != parID) && (null != sysName) && (null != lparID));
			if (success) {
				// Setup and run the command caller class
				LshwresSCSILparCaller cmdCaller = new LshwresSCSILparCaller();
				cmdCaller.setAttributes(attributes);
				cmdCaller.setUsername(userId);
				cmdCaller.setManagedSystem(mtms);
				// One run lists the SCSI adapters of the whole managed system; the wanted one is
				// chosen below.
				cmdCaller.run();

				success = (cmdCaller.getReturnCode() ==  0);
			
				if (success) {
					Collection scsiBeans = cmdCaller.getBeans();
				
					for(Iterator iter = scsiBeans.iterator(); iter.hasNext();) {
						cmdCallerBean = (LshwresSCSILparBean)iter.next();
						// The LPAR ID is compared ignoring case and the slot number exactly. Only
						// the first match is filled and returned; later matches are ignored.
						if (cmdCallerBean.getLparId().toString().equalsIgnoreCase(lparID) && 
							cmdCallerBean.getSlotNum().toString().equals(ID))
						{
							fillInstance(inst, cmdCallerBean);
							Log.logSysOut("IBMP_SCSIProviderHelper: getInstance() successful");
							Log.logSysOut("getInstance returns CIM_Instance for " + cmdCallerBean);
						    return true;
						}
					}
					Log.logSysOut("IBMP_SCSIProviderHelper: getInstance() did not find an instance");
					success = false;
				}
			} else
				success = false;
		
		return success;
	}
	
	
	/**
	 * Enumerates the instances into a list and returns it.
	 * @param userID The id of the user.
	 * @return The instances.
	 */
	public List enumInstances(String userID) {
		List instances = new ArrayList();
		IBMP_CEC_CSInstance cec;
		// One command runs per CEC. A non-zero return code skips that system, so the result may be
		// partial rather than an error.
		IBMP_CEC_CSInterface cecInterface = new IBMP_CEC_CSInterface(userID);
	
		List cecInstances = cecInterface.enumInstances();
	    for(Iterator cecIter = cecInstances.iterator(); cecIter.hasNext();) {		
			cec = (IBMP_CEC_CSInstance)cecIter.next();
			
			String mtms = cec.getMTMS();
			
			// Setup and run the command caller class
			LshwresSCSILparCaller cmdCaller = new LshwresSCSILparCaller();
			cmdCaller.setAttributes(attributes);
			cmdCaller.setUsername(userID);
			cmdCaller.setManagedSystem(mtms);
			cmdCaller.run();

			int rc = cmdCaller.getReturnCode();
			if (rc !=  0)
				continue;
			
			Collection scsiBeans = cmdCaller.getBeans();
			Log.logSysOut("IBMP_SCSIPortProviderHelper: enumInstances() cmdCaller returns  "+scsiBeans.size()+" beans");
		
			//For each SCSI bean, create a CIM instance and fill from bean
			for(Iterator iter = scsiBeans.iterator(); iter.hasNext();) {
				LshwresSCSILparBean lparBean = (LshwresSCSILparBean)iter.next();
				// makeInstance sets the keys from the system string and the bean; fillInstance
				// then copies the remaining properties.
				Object obj = makeInstance(mtms, lparBean);
				fillInstance(obj, lparBean);
				instances.add(obj);
				}
		
	        }
		
	    Log.logSysOut("IBMP_SCSIPortProviderHelper: enumInstances() returns "+instances.size()+" CIM Instances");
		return instances;
	}
	
	
	/**
	 * Enumerates the instance names into a list and returns it.
	 * @param userID The id of the user.
	 * @return The instance names.
	 */
	public List enumInstanceNames(String userID){		
		List instances = new ArrayList();
		IBMP_CEC_CSInstance cec;
		IBMP_CEC_CSInterface cecInterface = new IBMP_CEC_CSInterface(userID);

	    List cecInstances = cecInterface.enumInstances();
	    for(Iterator cecIter = cecInstances.iterator(); cecIter.hasNext();) {		
			cec = (IBMP_CEC_CSInstance)cecIter.next();			
	        Log.logSysOut("IBMP_SCSIPortProviderHelper: enumInstanceNames() cec info: name: "+cec.getName()+
	        		       " userDefinedName: "+ cec.getUserDefinedName()+ " mtms: "+cec.getMTMS());
		
			String mtms = cec.getMTMS();
			
	 		// Setup and run the command caller class
			LshwresSCSILparCaller cmdCaller = new LshwresSCSILparCaller();
			cmdCaller.setAttributes(attributes);
			cmdCaller.setUsername(userID);
			cmdCaller.setManagedSystem(mtms);
			cmdCaller.run();

			int rc = cmdCaller.getReturnCode();
			if (rc !=  0) {
	            Log.logSysOut("IBMP_SCSIPortProviderHelper: enumInstanceNames()."+
	            		"WOW~ execute command failed, CLI return code "+rc);
				continue;
			}

	    
			Collection scsiBeans = cmdCaller.getBeans();
			Log.logSysOut("IBMP_SCSIPortProviderHelper: enumInstanceNames() cmdCaller returns  "+scsiBeans.size()+" beans");
		
		
			//For each SCSI bean, create a CIM instance
			for(Iterator iter = scsiBeans.iterator(); iter.hasNext();) {
				LshwresSCSILparBean lparBean = (LshwresSCSILparBean)iter.next();
				// Names only, so fillInstance is not called.
				Object obj = makeInstance(mtms, lparBean);
				instances.add(obj);
				}
			}
	    
	    Log.logSysOut("IBMP_SCSIPortProviderHelper: enumInstanceNames() returns "+instances.size()+" CIM Instances");
	    return instances;
	}
	
	/**
	 * sysname is the MTMS string of the CEC being enumerated.
	 */
	protected abstract Object makeInstance(String sysname, LshwresSCSILparBean bean);
	
	/**
	 * inst is an object from makeInstance, or the object passed to getInstance; implementations
	 * cast it to their own type.
	 */
	protected abstract void fillInstance(Object inst, LshwresSCSILparBean bean);
	
}
