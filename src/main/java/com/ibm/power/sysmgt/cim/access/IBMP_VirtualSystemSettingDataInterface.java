/*
 * Supplies IBMP_VirtualSystemSettingData objects by listing partitions with lssyscfg command
 * callers and mapping each partition bean onto an instance. makeInstance builds the InstanceID
 * "IBM:4*<lparId>*<MTMS>", and getInstance and fillInstance split that same string apart again, so
 * all three must agree on the format. enumInstanceNames returns key-only objects, while
 * enumInstances and getInstance also call fillInstance. fillInstance may start a second,
 * profile-level query to get connection monitoring. Every partition query shares the attributes
 * set built in the constructor.
 */
package com.ibm.power.sysmgt.cim.access;

import com.ibm.ios.lpm.cmdcaller.LssyscfgLparCaller;
import com.ibm.ios.lpm.cmdcaller.LssyscfgProfCaller;
import com.ibm.power.sysmgt.cmdcaller.CommandFilter;
import com.ibm.power.sysmgt.cmdcaller.LssyscfgLparBean;
import com.ibm.power.sysmgt.cmdcaller.LssyscfgProfBean;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt8;

public class IBMP_VirtualSystemSettingDataInterface {

  /**
   * The lssyscfg partition attributes requested on every query. The same set object is given to
   * each LssyscfgLparCaller that this interface creates.
   */
  private Set attributes;

  public IBMP_VirtualSystemSettingDataInterface() {
    attributes = new HashSet();
    attributes.add("lpar_id");
    attributes.add("lpar_env");
    attributes.add("name");
    attributes.add("state");
    attributes.add("auto_start");
    attributes.add("lpar_keylock");
    attributes.add("boot_mode");
    attributes.add("curr_profile");
    attributes.add("allow_perf_collection");
    attributes.add("redundant_err_path_reporting");
  }
  
  /**
   * Fills the given object in place and returns true only when a partition whose ID matches the
   * parsed InstanceID is found. It returns false for a wrong object type, an ID without two '*'
   * separators, a non-zero command return code, or no match.
   */
  public boolean getInstance(String requestorUserName, Object instance) {
  	Log.logSysOut("IBMP_VirtualSystemSettingDataInterface start");
	boolean bFound = false;
	
	if (!(instance instanceof IBMP_VirtualSystemSettingDataInstance)) {
		Log.logSysOut( "IBMP_VirtualSystemSettingDataInterface: invalid object type for getInstance()");
		Log.logSysOut("IBMP_VirtualSystemSettingDataInterface: getInstance end");
		return bFound;
	}
	
	IBMP_VirtualSystemSettingDataInstance vssInst = (IBMP_VirtualSystemSettingDataInstance)instance;

	String name = vssInst.getInstanceID();
	int length = 0;
	int index = 0;
	String lparID = null;
	String mtms = null;
    
    // need to parse out lpar id & MTMS from string
    // taking string like IBM:4*2*MTMS 
		
	index = name.indexOf('*');
	
	// Parsing trace: for "IBM:4*12*SYS", the first '*' is at index 5, which leaves "12*SYS". The
	// second split then gives lparID "12" and mtms "SYS".
	if (0 > index) {
		return bFound;
	} else {
		length = name.length();
		name = name.substring(index+1,length);
	}
		
    index = name.indexOf('*');
	if (0 > index) {
		return bFound;
	} else {
		length = name.length();
		mtms = name.substring(index+1,length);		
		lparID = name.substring(0,index);
	}	
	System.out.println ("lparID = " + lparID + " mtms = " + mtms);

	// Queries only the managed system named in the ID, as the requesting user. run() must come
	// before getReturnCode and getLparBeanMap, which read its results.
	LssyscfgLparCaller caller = new LssyscfgLparCaller();
	caller.setAttributes(attributes);
	caller.setUsername(requestorUserName);

    caller.setManagedSystem(mtms);
	caller.run();
	int rc = caller.getReturnCode();
  	if (rc != 0) {
  		Log.logSysOut("LssyscfgLparCaller failed :: lssyscfg -r lpar failed!");
		Log.logSysOut( "IBMP_VirtualSystemSettingDataInterface end");
		return bFound;
  	}

	// The map keys are UnsignedInt16 partition IDs, compared by their toString text against the
	// parsed lparID. The scan stops at the first match, fills the instance and returns.
	Map lparMap = caller.getLparBeanMap();
	Iterator iter = lparMap.keySet().iterator();
	while (iter.hasNext()) {		
		UnsignedInt16 lpardInt = (UnsignedInt16) iter.next();
		if (lparID.equals(lpardInt.toString())) {
			bFound = true;

			LssyscfgLparBean bean = (LssyscfgLparBean) lparMap.get(lpardInt);
		
			fillInstance(vssInst,bean);
	
			Log.logSysOut("IBMP_VirtualSystemSettingDataInterface: getInstance() successful");
			Log.logSysOut("getInstance returns CIM_Instance for " + bean);
			return bFound;
		}
	}
	if (!bFound)
		Log.logSysOut( "IBMP_VirtualSystemSettingDataInterface: getInstance() did not find an instance");
	Log.logSysOut("IBMP_VirtualSystemSettingDataInterface: getInstance end");
	return bFound;
  }

  /**
   * Runs one partition query per managed system returned by IBMP_CEC_CSInterface. A system whose
   * command fails is skipped with continue, so the others still contribute. Each partition gets
   * its key from makeInstance and its properties from fillInstance. With no managed systems, the
   * result is an empty list.
   */
  public List enumInstances(String requestorUserName) {
	List returnedInstances = new ArrayList();
    Log.logSysOut("IBMP_VirtualSystemSettingDataInterface: enumInstances() start");

    IBMP_CEC_CSInterface cecInterface = new IBMP_CEC_CSInterface(requestorUserName);
	List cecInstances = cecInterface.enumInstances();
	Log.logSysOut("Number of cecInstances = " + cecInstances.size());

	Iterator instIter = cecInstances.iterator();
	while (instIter.hasNext()) {
    	
		IBMP_CEC_CSInstance cecInst = (IBMP_CEC_CSInstance) instIter.next();
		String mtms = cecInst.getMTMS();

		LssyscfgLparCaller caller = new LssyscfgLparCaller();
		caller.setAttributes(attributes);
		caller.setUsername(requestorUserName);
		caller.setManagedSystem(mtms);
		caller.run();

		int rc = caller.getReturnCode();
		if (rc != 0) {
			Log.logSysOut("cmdCaller returns non zero return code");
			continue;
		}
		
		Map lparBeanMap = caller.getLparBeanMap();
		if (lparBeanMap == null) {
			Log.logSysOut("lparBeanMap is null");
		}
		Iterator iter = lparBeanMap.keySet().iterator();
		while (iter.hasNext()) {
			UnsignedInt16 lparID = (UnsignedInt16) iter.next();
			LssyscfgLparBean bean = (LssyscfgLparBean)lparBeanMap.get(lparID);
			IBMP_VirtualSystemSettingDataInstance vssInst = makeInstance(mtms,bean);
			fillInstance(vssInst, bean);			
			returnedInstances.add(vssInst);
		}
	}

    Log.logSysOut("IBMP_VirtualSystemSettingDataInterface: enumInstances() returns " 
    			  + returnedInstances.size()
				  + " instances");

	return returnedInstances;
  }
  
  /**
   * Walks the managed systems and partitions the same way as enumInstances but only builds keys.
   * No profile query runs, and failing systems are skipped without a log entry.
   */
  public List enumInstanceNames(String requestorUserName) {
	List returnedInstances = new ArrayList();
    Log.logSysOut("IBMP_VirtualSystemSettingDataInterface: enumInstances() start");

    IBMP_CEC_CSInterface cecInterface = new IBMP_CEC_CSInterface(requestorUserName);
	List cecInstances = cecInterface.enumInstances();
	Log.logSysOut("Number of cecInstances = " + cecInstances.size());

	Iterator instIter = cecInstances.iterator();
	while (instIter.hasNext()) {
    	
		IBMP_CEC_CSInstance cecInst = (IBMP_CEC_CSInstance) instIter.next();
		String mtms = cecInst.getMTMS();

		LssyscfgLparCaller caller = new LssyscfgLparCaller();
		caller.setAttributes(attributes);
		caller.setUsername(requestorUserName);
		caller.setManagedSystem(mtms);
		caller.run();

		int rc = caller.getReturnCode();
		if (rc != 0) {
			continue;
		}
		
		Map lparBeanMap = caller.getLparBeanMap();
		Iterator iter = lparBeanMap.keySet().iterator();
		while (iter.hasNext()) {
			UnsignedInt16 lparID = (UnsignedInt16) iter.next();
			LssyscfgLparBean bean = (LssyscfgLparBean)lparBeanMap.get(lparID);
			returnedInstances.add(makeInstance(mtms,bean));
		}
	}

    Log.logSysOut("IBMP_VirtualSystemSettingDataInterface: enumInstanceNames() returns " 
    			  + returnedInstances.size()
				  + " CIM Instances");
	return returnedInstances;
  }

  	/**
  	 * Builds "IBM:4*" + partition ID + "*" + MTMS. An MTMS that contains '.' is first passed
  	 * through ProviderUtils.toExternalFormat; otherwise it is used as given. Example: partition 3
  	 * on "SYS" gives "IBM:4*3*SYS".
  	 */
  	private IBMP_VirtualSystemSettingDataInstance makeInstance(String mtms, LssyscfgLparBean bean) {

	    IBMP_VirtualSystemSettingDataInstance vssInst = null;
	    String cimInstanceName = "IBM:4*";

		UnsignedInt16 lparID = bean.getLparID();		
		/* InstanceID */

		/* mtms translation */
		String localMTMS = mtms;
		if(mtms.indexOf(".")!=-1)
			localMTMS = ProviderUtils.toExternalFormat(mtms);
		
		cimInstanceName+=lparID;
		cimInstanceName+="*";
		cimInstanceName+=localMTMS;
		
		vssInst = new IBMP_VirtualSystemSettingDataInstance(cimInstanceName);
		
		return vssInst;
	}
  
	/**
	 * SettingType is always 4. Boot mode and keylock values become UnsignedInt8 through their
	 * decimal string form. The InstanceID must already be in the makeInstance format, because it
	 * is split again below.
	 */
	private void fillInstance(IBMP_VirtualSystemSettingDataInstance vssInst, LssyscfgLparBean bean)
	{
		/* SettingType */
		/* this value is always 4 */
		vssInst.setSettingType(new UnsignedInt16(4));
		
		/* AutoActivate */
		vssInst.setAutoActivate(bean.isAutostart());
		
		// Environment 1 maps to "IBM Power - VIOS", 3 to "IBM Power - i5/OS", and any other value
		// to "IBM Power - AIXLINUX".
		int lparEnv = bean.getLparEnv();
		int vsTypeRc = 1;
		String vsType = new String("IBM Power - AIXLINUX");

		/* VirtualSystemType & OtherVirtualSystemType*/
		if (lparEnv == 1) {
			vsTypeRc = 202;
			vsType = new String("IBM Power - VIOS");
		} else if(lparEnv == 3) {
			vsTypeRc = 203;
			vsType = new String("IBM Power - i5/OS");
		}
		
		// vsTypeRc stays 1 only in the AIXLINUX case, and only that case copies the partition name
		// into OtherVirtualSystemType.
		if(vsTypeRc == 1) {
			vssInst.setOtherVirtualSystemType(bean.getName());
		}
		vssInst.setVirtualSystemType(vsType);

		/* VirtualSystemIdentifier */
		String name = vssInst.getInstanceID();
		// VirtualSystemIdentifier takes everything after the first '*'. For example,
		// "IBM:4*12*SYS" gives "12*SYS". The MTMS and partition ID parsed here, in their external
		// format, feed the profile query below.
		String mtms = null;
		String lparID = null;
		int index = name.indexOf('*');		
		name = name.substring(index+1,name.length());
		index = name.indexOf('*');
		mtms = name.substring(index+1,name.length());
		lparID = name.substring(0,index);
		vssInst.setVirtualSystemIdentifier(name);

		/* profileName */
		String profileName = bean.getCurrentProfile();
				
		/* LPARName */
		vssInst.setLPARName(bean.getName());
		
		/* BootMode */
		vssInst.setBootMode(new UnsignedInt8(String.valueOf(bean.getBootMode())));

		/* Keylock */
		vssInst.setKeylock(new UnsignedInt8(String.valueOf(bean.getKeylock())));
			
		/* ProfileName */
		vssInst.setProfileName(profileName);
		
		/* EnableRedundantErrorPathReporting */
		vssInst.setEnableRedundantErrorPathReporting(bean.getRedundantErrPathReporting());
	
		/* EnableConnectionMonitoring */
		if (!profileName.equals("")) {
				// Connection monitoring is a per-profile value, so the profile list is queried
				// with filters on both the current profile name and the partition ID, asking only
				// for name and conn_monitoring. This query runs last, after every other property
				// is set.
				LssyscfgProfCaller profCaller = new LssyscfgProfCaller();

				profCaller.setManagedSystem(mtms);
				// set the filter				
				CommandFilter filter = new CommandFilter("profile_names");
				filter.addFilterValue(profileName);
				profCaller.addFilter(filter);
				filter = new CommandFilter("lpar_ids");
				filter.addFilterValue(lparID);
				profCaller.addFilter(filter);
				Set attrSet = new HashSet();
				attrSet.add("name");
				attrSet.add("conn_monitoring");
				profCaller.setAttributes(attrSet);
				profCaller.run();
				int profrc = profCaller.getReturnCode();
				// On a failed profile query, the method returns with EnableConnectionMonitoring
				// left null, so that property is simply omitted from the CIMInstance.
				if (profrc != 0) {
					Log.logSysOut("woo! command error!");
					return;
				}
				Map profileList = profCaller.getLparBeanMap();
			
				// Only the first returned profile bean is read. If there is none, the property
				// stays null.
				Iterator iternal = profileList.values().iterator();
				if (iternal.hasNext()) {
					LssyscfgProfBean profbean = (LssyscfgProfBean)iternal.next();
					Log.logSysOut(profbean.toString());
					vssInst.setEnableConnectionMonitoring(profbean.getConnMonitoring());								
				} else {
					Log.logSysOut("woo! there is error!");					
				}
		}
	}
}
