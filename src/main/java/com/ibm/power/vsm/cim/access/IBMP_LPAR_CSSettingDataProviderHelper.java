/*
 * Builds IBMP_LPAR_CSSettingData associations, each linking one LPAR (IBMP_LPAR_CS) to a virtual
 * system setting data object whose InstanceID is "IBM:4*" + LPAR id + "*" + MTMS in internal form.
 * Enumeration walks the LPAR names from IBMP_LPAR_CSInterface and derives the setting data ID from
 * each one. The association queries start from one endpoint path. getAssociationInstances builds
 * the matching association, convertToCIMInstances turns it into CIMInstances, and JMPIUtils
 * filters the result by role, result class and result role. associators then looks up each far-end
 * path by enumerating candidates and comparing path strings without regard to case.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VirtualSystemSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VirtualSystemSettingDataInterface;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.UnsignedInt16;

/**
 * Helper class for the IBMP_LPAR_CSSettingData provider.
 */
public class IBMP_LPAR_CSSettingDataProviderHelper {

	/**
	 * Setting data lookups shared by getInstance (single lookup) and associators (full
	 * enumeration); it is created once per helper.
	 */
	private IBMP_VirtualSystemSettingDataInterface sdHelper = new IBMP_VirtualSystemSettingDataInterface();

	public IBMP_LPAR_CSSettingDataProviderHelper() {
	}
	
	/**
	 * Returns one association per LPAR name, with IsDefault and IsCurrent set to 1; the LPAR side
	 * holds only what IBMP_LPAR_CSInterface.enumInstanceNames filled, and no setting data lookup
	 * is made.
	 */
	public List enumInstances(String userId) {
		List instances = new ArrayList();
		Log.logSysOut("IBMP_LPAR_CSSettingDataProviderHelper:enumInstances: start");

		IBMP_LPAR_CSInterface lis = new IBMP_LPAR_CSInterface(userId);
		List lpars = lis.enumInstanceNames();
		Log.logSysOut("IBMP_LPAR_CSInterface: returns " + lpars.size() + " instances");

		Iterator it = lpars.iterator();
		while (it.hasNext()) {
			IBMP_LPAR_CSInstance lpar = (IBMP_LPAR_CSInstance) it.next();
			String lpar_id = lpar.getLPARID();
			String mtms_full = lpar.getMTMS();
			Log.logSysOut("MTMS = " + mtms_full);
			String mtms = mtms_full;
			// Only an MTMS containing a dot is converted to internal form, so dotted and undotted
			// inputs for the same system produce the same setting data ID.
			if (mtms_full.indexOf(".") != -1)
				mtms = ProviderUtils.toInternalFormat(mtms_full);
			// getAssociationInstances parses this layout back at the '*' separators, so both must
			// change together; for example LPAR "3" on MTMS "X" gives "IBM:4*3*X".
			String sdid = "IBM:4*" + lpar_id + "*" + mtms;

			IBMP_VirtualSystemSettingDataInstance sd = 
							new IBMP_VirtualSystemSettingDataInstance(sdid);
			IBMP_LPAR_CSSettingDataInstance lssd = 
							new IBMP_LPAR_CSSettingDataInstance(lpar, sd);

			lssd.setIsDefault(new UnsignedInt16("1"));
			lssd.setIsCurrent(new UnsignedInt16("1"));
			instances.add(lssd);
		}

		Log.logSysOut("IBMP_LPAR_CSSettingDataProviderHelper returns " + instances.size() + " instances");
		Log.logSysOut("IBMP_LPAR_CSSettingDataProviderHelper:enumInstances: end ");
		return instances;
	}
	
	/**
	 * Same pairing as enumInstances, but IsDefault and IsCurrent are left unset because only names
	 * are requested.
	 */
	public List enumInstanceNames(String userId) {
		List instances = new ArrayList();
		Log.logSysOut("IBMP_LPAR_CSSettingDataProviderHelper:enumInstanceNames: start");
		IBMP_LPAR_CSInterface lis = new IBMP_LPAR_CSInterface(userId);
		List lpars = lis.enumInstanceNames();

		Iterator it = lpars.iterator();
		while (it.hasNext()) {
			IBMP_LPAR_CSInstance lpar = (IBMP_LPAR_CSInstance) it.next();
			String lpar_id = lpar.getLPARID();
			String mtms_full = lpar.getMTMS();
			String mtms = mtms_full;
			if (mtms_full.indexOf(".") != -1)
				mtms = ProviderUtils.toInternalFormat(mtms_full);
			Log.logSysOut("MTMS = " + mtms_full + " xMTMS = " + mtms);
			String sdid = "IBM:4*" + lpar_id + "*" + mtms;
			IBMP_VirtualSystemSettingDataInstance sd = 
							new IBMP_VirtualSystemSettingDataInstance(sdid);
			IBMP_LPAR_CSSettingDataInstance lssd = 
							new IBMP_LPAR_CSSettingDataInstance(lpar, sd);
			instances.add(lssd);
		}

		Log.logSysOut("IBMP_LPAR_CSSettingDataProviderHelper returns " + instances.size() + " instances");
		Log.logSysOut("IBMP_LPAR_CSSettingDataProviderHelper:enumInstanceNames: end ");
		return instances;
	}
	
	/**
	 * Succeeds only if both endpoints resolve: the LPAR through IBMP_LPAR_CSInterface and the
	 * setting data through sdHelper; only then are IsDefault and IsCurrent set to 1. A null
	 * instance fails the instanceof test and returns false.
	 */
	public boolean getInstance(String userId, IBMP_LPAR_CSSettingDataInstance instance) {
		IBMP_LPAR_CSInterface lis = new IBMP_LPAR_CSInterface(userId);
		
		if (instance instanceof IBMP_LPAR_CSSettingDataInstance) {
			boolean group_ok = false;
			boolean part_ok = false;
			// Both lookups run even when the first one fails, so the log can report each failed
			// side separately.
			group_ok = lis.getInstance((IBMP_LPAR_CSInstance)instance.getManagedElement());
			part_ok = sdHelper.getInstance(userId, (IBMP_VirtualSystemSettingDataInstance) instance.getSettingData());
			if (group_ok && part_ok) {
				instance.setIsDefault(new UnsignedInt16("1"));
				instance.setIsCurrent(new UnsignedInt16("1"));
				return true;
			}
			Log.logSysOut("IBMP_LPAR_CSSettingDataProviderHelper:getInstance : invalid group or part component");
			if (!group_ok) {
				Log.logSysOut("GroupComponent failure : IBMP_LPAR_CSInterface getInstance failed");
			} 
			if (!part_ok) {
				Log.logSysOut("Part Component failure : IBMP_VirtualSystemSettingDataInstance getInstance failed");
			}
			return false;
		}

		Log.logSysOut("IBMP_LPAR_CSSettingDataProviderHelper:getInstance():invalid class for getInstance");
		return false;
	}

	/**
	 * Returns full CIMInstances of the far-end objects of associations touching ref, limited to
	 * the property list plus key properties.
	 */
	public Vector associators(String userId,
							CIMObjectPath assocName,
							CIMObjectPath ref, 
							String resultClass,
							String role, 
							String resultRole,
							String[] propertyList)
							throws CIMException
	{
		Vector resultInstances = new Vector();
		Log.logSysOut("IBMP_LPAR_CSSettingData associators start");

		// A non-empty resultClass that names neither endpoint class gives an empty result at once;
		// this comparison is case-sensitive, while the later path matching ignores case.
		if (!ProviderUtils.emptyOrNull(resultClass) &&
					!resultClass.equals("IBMP_LPAR_CS") &&
					!resultClass.equals("IBMP_VirtualSystemSettingData"))
		{
			Log.logSysOut("Returning empty vector, since resultClass " + 
					resultClass + " does not match IBMP_LPAR_CS or IBMP_VirtualSystemSettingData");
			Log.logSysOut("IBMP_LPAR_CSSettingData associators end");
			return resultInstances;
		}

		IBMP_LPAR_CSInterface lis = new IBMP_LPAR_CSInterface(userId);

		if (assocName.getObjectName().equalsIgnoreCase("IBMP_LPAR_CSSettingData")) {
			// Yields at most one association, built from ref's own keys; it is empty when ref is
			// of another class or cannot be parsed.
			List associationInstances = getAssociationInstances(userId, ref);
			String namespace = assocName.getNameSpace();

			//filter the association instance
			List filteredInstances = 
				JMPIUtils.filterAssociationInstancesByRole(convertToCIMInstances(associationInstances, namespace, null) 
									,ref, role);
			Iterator iterator = filteredInstances.iterator();
			while (iterator.hasNext()) {
				CIMInstance instance = (CIMInstance) iterator.next();
				// Far-end object paths of this association that pass the resultClass and
				// resultRole filters.
				List resultPaths = JMPIUtils.filterAssociationInstances(instance ,ref, resultClass, resultRole);
				for (int i = 0; i < resultPaths.size(); i++) {
					CIMObjectPath resultPath = (CIMObjectPath) resultPaths.get(i);
					String resultClassName = resultPath.getObjectName();
					//reference objects to the result class
					Log.logSysOut("resultPath = " + resultPath.toString());
					if (resultClassName.equalsIgnoreCase("IBMP_LPAR_CS")) {
						Log.logSysOut("IBMP_LPAR_CS");
						// To match the path, every LPAR name is enumerated and its path string is
						// compared, so each result path costs a full LPAR enumeration.
						List lparInstances = lis.enumInstanceNames();
						for (int j = 0; j < lparInstances.size(); j++) {
							IBMP_LPAR_CSInstance lpar = 
									(IBMP_LPAR_CSInstance) lparInstances.get(j);
							CIMObjectPath lparPath = lpar.toCIMObjectPath(namespace);
							if (lparPath.toString().equalsIgnoreCase(resultPath.toString())) {
								(new IBMP_LPAR_CSInterface(userId)).getInstance(lpar);
								CIMInstance instance2 = 
										lpar.toCIMInstance(namespace
											,InstanceUtils.addKeysToPropertiesList(new CIMClass(resultClassName),propertyList));
								resultInstances.add(instance2);
								Log.logSysOut("adding " + lparPath.toString());
							} else {
								Log.logSysOut("not adding " + lparPath.toString());
							}
						}
					} else if (resultClassName.equalsIgnoreCase("IBMP_VirtualSystemSettingData")) {
						//reference object to the result class
						Log.logSysOut("IBMP_VirtualSystemSettingData");
						// Setting data comes back as full instances from sdHelper.enumInstances,
						// so no separate getInstance call is needed before conversion.
						List sdInstances = sdHelper.enumInstances(userId);
						for (int j = 0; j < sdInstances.size(); j++) {
							IBMP_VirtualSystemSettingDataInstance sd = 
										(IBMP_VirtualSystemSettingDataInstance) sdInstances.get(j);
							CIMObjectPath sdPath = sd.toCIMObjectPath(namespace);
							if (sdPath.toString().equalsIgnoreCase(resultPath.toString())) {
								CIMInstance instance2 = sd.toCIMInstance(
										namespace,
										InstanceUtils.addKeysToPropertiesList(new CIMClass(resultClassName),propertyList));
								resultInstances.add(instance2);
								Log.logSysOut("Adding " + sdPath.toString());
							} else {
								Log.logSysOut("Not adding " + sdPath.toString());
							}
						}
					}
				}//for resultPaths
			}
		} else {
			Log.logSysOut("AssocName.objectName does not match " + assocName.getObjectName());
		}
		Log.logSysOut("IBMP_LPAR_CSSettingData associators end");
		return resultInstances;
	}		

	/**
	 * Uses the same class check and role filtering as associators, but returns the far-end paths
	 * from JMPIUtils directly without fetching the objects they point to.
	 */
	public Vector associatorNames(String userId,
							CIMObjectPath assocName,
							CIMObjectPath ref,
							String resultClass,
							String role, 
							String resultRole )
							throws CIMException
	{
		Vector resultInstances = new Vector();
		Log.logSysOut("IBMP_LPAR_CSSettingData associatorNames start");

		if (!ProviderUtils.emptyOrNull(resultClass) &&
					!resultClass.equals("IBMP_LPAR_CS") &&
					!resultClass.equals("IBMP_VirtualSystemSettingData"))
		{
			Log.logSysOut("IBMP_LPAR_CSSettingData associatorNames end");
			return resultInstances;
		}
		
		if (assocName.getObjectName().equalsIgnoreCase("IBMP_LPAR_CSSettingData")) {
			List associationInstances = getAssociationInstances(userId, ref);
			String namespace = assocName.getNameSpace();

			//filter the association instance
			List filteredInstances = 
				JMPIUtils.filterAssociationInstancesByRole(convertToCIMInstances(associationInstances, namespace, null),ref, role);
			Iterator iterator = filteredInstances.iterator();
			while (iterator.hasNext()) {
				CIMInstance instance = (CIMInstance) iterator.next();
				resultInstances.addAll(JMPIUtils.filterAssociationInstances(instance ,ref, resultClass, resultRole));
			}
		} else {
			Log.logSysOut("AssocName.objectName does not match " + assocName.getObjectName());
		}

		Log.logSysOut("associatorNames.size = " + resultInstances.size());

		Log.logSysOut("IBMP_LPAR_CSSettingData associators end");
		return resultInstances;
	}                   

	
	/**
	 * Returns the association instances themselves that touch sourcePath in the given role;
	 * propertyList is applied when they are converted.
	 */
	public Vector references(String userId,
					CIMObjectPath assocName,
					CIMObjectPath sourcePath, 
					String role, 
					String[] propertyList)
					throws CIMException
	{
		Vector resultInstances = new Vector();
	
		Log.logSysOut("IBMP_LPAR_CSSettingData references start");

		if (assocName.getObjectName().equalsIgnoreCase("IBMP_LPAR_CSSettingData")) {
			//get cim instances for the association instance
			List associationInstances = getAssociationInstances(userId, sourcePath);
			String namespace = assocName.getNameSpace();
			List filteredInstances = 
				JMPIUtils.filterAssociationInstancesByRole(convertToCIMInstances(associationInstances, namespace, propertyList),sourcePath, role);
			resultInstances.addAll(filteredInstances);
		} else {
			Log.logSysOut("AssocName.objectName does not match " + assocName.getObjectName());
		}

		Log.logSysOut("resultInstances.size = " + resultInstances.size());
		Log.logSysOut("IBMP_LPAR_CSSettingData references end");
		return resultInstances;
	}

	
	/**
	 * Builds one object path per matching association and adds the ManagedElement and SettingData
	 * keys from the instance's reference properties.
	 */
	public Vector referenceNames(String userId,
					CIMObjectPath assocName,
					CIMObjectPath sourcePath, 
					String role )
					throws CIMException
	{
		Vector resultInstances = new Vector();
	
		Log.logSysOut("IBMP_LPAR_CSSettingData referenceNames start");

		if (assocName.getObjectName().equalsIgnoreCase("IBMP_LPAR_CSSettingData")) {
			//get cim instances for the association instance
			List associationInstances = getAssociationInstances(userId, sourcePath);
			String namespace = assocName.getNameSpace();
			List filteredInstances = JMPIUtils.filterAssociationInstancesByRole(
											convertToCIMInstances(associationInstances,
											namespace, 
											null),sourcePath, role);

			for (int i=0; i < filteredInstances.size(); i++) {
				CIMInstance instance = (CIMInstance)filteredInstances.get(i);
				// Instances of any other class are skipped and add no path.
				if (instance.getClassName().equalsIgnoreCase("IBMP_LPAR_CSSettingData")) {
					CIMObjectPath path = instance.getObjectPath();
					// The path from getObjectPath is given its keys here from the property values,
					// so both references appear in the returned name.
					path.addKey("ManagedElement",instance.getProperty("ManagedElement").getValue());
					path.addKey("SettingData",instance.getProperty("SettingData").getValue());
					resultInstances.add(path);
				}
			}
		} else {
			Log.logSysOut("AssocName.objectName does not match " + assocName.getObjectName());
		}

		Log.logSysOut("resultInstances.size = " + resultInstances.size());
		Log.logSysOut("IBMP_LPAR_CSSettingData referenceNames end");
		return resultInstances;
	}

	
	
	/**
	 * Builds the association for one endpoint path: an LPAR is taken from the path keys, and
	 * setting data is taken from its InstanceID. Any other class, or an ID lacking both '*'
	 * separators, gives an empty list.
	 */
	public List getAssociationInstances(String userId, CIMObjectPath object) {
		List associationInstances = new ArrayList();
	
		Log.logSysOut("getAssociationInstances start");
		// The class name match is case-sensitive, unlike the association name checks in the
		// callers.
		if (object.getObjectName().equals("IBMP_LPAR_CS")) {
			//get the key values of the LPAR instance
			String creationClassName = object.getKeyValue("CreationClassName");
			String name = object.getKeyValue("Name");
			String uuid = object.getKeyValue("UUID");
			// MTMS is turned into external form for the LPAR instance and back to internal form
			// for the setting data ID.
			String mtms_full = InstanceUtils.toExternalFormat(object.getKeyValue("MTMS"));
			String lpar_id = object.getKeyValue("LPARID");
			
			// The LPAR is built from the path keys without a lookup, unlike the setting data
			// branch, which checks that the LPAR exists.
			IBMP_LPAR_CSInstance lpar = new IBMP_LPAR_CSInstance(lpar_id, mtms_full, uuid, creationClassName,name);
			Log.logSysOut("IBMP_LPAR_CS lparID = " + lpar_id + " mtms = " + mtms_full);
			String mtms = mtms_full;
			if (mtms_full.indexOf(".") != -1)
				mtms = ProviderUtils.toInternalFormat(mtms_full);
			String sdid = "IBM:4*" + lpar_id + "*" + mtms;
			IBMP_VirtualSystemSettingDataInstance sd = 
							new IBMP_VirtualSystemSettingDataInstance(sdid);
			IBMP_LPAR_CSSettingDataInstance lssd = 
							new IBMP_LPAR_CSSettingDataInstance(lpar, sd);
			lssd.setIsDefault(new UnsignedInt16("1"));
			lssd.setIsCurrent(new UnsignedInt16("1"));
			associationInstances.add(lssd);
		} else if (object.getObjectName().equals("IBMP_VirtualSystemSettingData")) {
			IBMP_VirtualSystemSettingDataInstance sd = 
					new IBMP_VirtualSystemSettingDataInstance(object);
			String sdid = sd.getInstanceID();
			Log.logSysOut("IBMP_VirtualSystemSettingData instanceId =  " + sdid);
			// Parsing trace for "IBM:4*3*X": index1=5, templateId="3*X", index2=1, index3=6,
			// lparID=substring(6,7)="3", mtms="X".
			int index1 = sdid.indexOf("*");
			Log.logSysOut("index1 = " + index1);
			int index2 = 0;
			// An ID with no '*' cannot name an LPAR, so no association is produced.
			if (0 > index1) return associationInstances;
			String templateId = sdid.substring(index1+1);
			Log.logSysOut("subStr = " + templateId);
			index2 = templateId.indexOf("*");
			int index3 = sdid.indexOf(templateId);
			// A missing second '*' in the remainder also ends with an empty list.
			if (0 > index2 || 0 > index3) return associationInstances;
			String lparID = sdid.substring(index1+1,index3+index2);
			String mtms = templateId.substring(index2+1);
			// UUID is set to "0" and Name is derived from MTMS and LPAR id; getInstance then fills
			// in the real LPAR data.
			IBMP_LPAR_CSInstance lpar = new IBMP_LPAR_CSInstance(lparID, InstanceUtils.toExternalFormat(mtms),"0","IBMP_LPAR_CS",ProviderUtils.getMtmsLpid(mtms, lparID));
			boolean rc = (new IBMP_LPAR_CSInterface(userId)).getInstance(lpar);
			// An LPAR that cannot be found produces no association, so setting data pointing to a
			// missing partition has no references.
			if (!rc) return associationInstances;
			IBMP_LPAR_CSSettingDataInstance lssd = 
							new IBMP_LPAR_CSSettingDataInstance(lpar, sd);
			lssd.setIsDefault(new UnsignedInt16("1"));
			lssd.setIsCurrent(new UnsignedInt16("1"));
			associationInstances.add(lssd);
		}
		Log.logSysOut("getAssociationInstances end");
		return associationInstances;
	}
	
	/**
	 * Each element must be an IBMP_LPAR_CSSettingDataInstance, or the cast fails; a null
	 * properties array is passed through to toCIMInstance unchanged.
	 */
	private List convertToCIMInstances(List values, String nameSpace, String[] properties) throws CIMException {
		List instances = new ArrayList();
		for (int i = 0; i < values.size(); i++) {
			IBMP_LPAR_CSSettingDataInstance srd = 
					(IBMP_LPAR_CSSettingDataInstance) values.get(i);
			instances.add(srd.toCIMInstance(nameSpace, properties));
		}
		return instances;
	}
}
