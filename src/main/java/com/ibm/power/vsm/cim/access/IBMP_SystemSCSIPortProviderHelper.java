/*
 * Pairs each LPAR computer system with every SCSI port whose system name begins with that LPAR's
 * ID, and answers CIM association requests from those pairs. A port belongs to an LPAR when the
 * part of its system name before the first '*' equals the LPAR ID, ignoring case. LPARs come from
 * a new IBMP_LPAR_CSInterface on each call, and ports come from the scHelper field. The
 * association methods build candidate pairs with getAssociationInstances, turn them into
 * CIMInstances in the caller's namespace and filter them by role through JMPIUtils. associators
 * then goes further and looks up the full far-end instances.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_SCSIPortInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SystemSCSIPortInstance;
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
import org.pegasus.jmpi.CIMProperty;

public class IBMP_SystemSCSIPortProviderHelper {
	
	/**
	 * Created once in the constructor and reused for every port enumeration and port lookup this
	 * helper makes.
	 */
	private IBMP_SCSIPortProviderHelper scHelper;

	public IBMP_SystemSCSIPortProviderHelper () {
		scHelper = new IBMP_SCSIPortProviderHelper();
	}
	
	/**
	 * Builds the list with a nested scan that tests every port against every LPAR, so the cost
	 * grows as LPARs times ports. The result holds IBMP_SystemSCSIPortInstance pairs.
	 */
	public List enumInstances(String cecName) {
		IBMP_LPAR_CSInterface lparCSProvider = 
			new IBMP_LPAR_CSInterface(cecName);
		List instList = new ArrayList();
		List lparCSList = lparCSProvider.enumInstanceNames();
		Iterator i = lparCSList.iterator();
		
		// The port list is fetched once, before the loop, and every LPAR is scanned against that
		// same list.
		List addressList = scHelper.enumInstances(cecName);
		while (i.hasNext()) {
			IBMP_LPAR_CSInstance lpar = (IBMP_LPAR_CSInstance)(i.next());
			String lparID = lpar.getLPARID();
			Iterator j = addressList.iterator();
			while (j.hasNext()) {
				IBMP_SCSIPortInstance addr = (IBMP_SCSIPortInstance)(j.next());
				String addrSys = addr.getSystemName();
				// For a system name of "5*abc" this gives "5", which matches an LPAR whose ID is
				// "5". A system name without '*' gives indexOf of -1, and substring then throws
				// StringIndexOutOfBoundsException.
				String addrLparID = addrSys.substring(0, addrSys.indexOf('*'));
				if (lparID.equalsIgnoreCase(addrLparID)) {
					System.out.println("here 1");
					IBMP_SystemSCSIPortInstance inst = 
						new IBMP_SystemSCSIPortInstance(lpar, addr);
					instList.add(inst);
				}
			}
		}
		
		return instList;
	}
	
	/**
	 * Uses the same matching as enumInstances and also returns full pair objects, not object
	 * paths. It also prints every comparison it makes.
	 */
	public List enumInstanceNames(String cecName) {
		IBMP_LPAR_CSInterface lparCSProvider = 
			new IBMP_LPAR_CSInterface(cecName);
		List instList = new ArrayList();
		List lparCSList = lparCSProvider.enumInstanceNames();
		Iterator i = lparCSList.iterator();
		
		List addressList = scHelper.enumInstances(cecName);
		while (i.hasNext()) {
			IBMP_LPAR_CSInstance lpar = (IBMP_LPAR_CSInstance)(i.next());
			String lparID = lpar.getLPARID();
			Iterator j = addressList.iterator();
			while (j.hasNext()) {
				IBMP_SCSIPortInstance addr = (IBMP_SCSIPortInstance)(j.next());
				String addrSys = addr.getSystemName();
				String addrLparID = addrSys.substring(0, addrSys.indexOf('*'));
				System.out.println("lparID = " + lparID +
						" systemName = " + addrSys +
						" scLpar = " + addrLparID);
				if (lparID.equalsIgnoreCase(addrLparID)) {
					IBMP_SystemSCSIPortInstance inst = 
						new IBMP_SystemSCSIPortInstance(lpar, addr);
					instList.add(inst);
				}
			}
		}
		
		return instList;
	}
	
	/**
	 * Returns true only when the LPAR provider finds the group component and scHelper then finds
	 * the part component. A null instance fails the instanceof test, so the method logs and
	 * returns false.
	 */
	public boolean getInstance(String cecName, IBMP_SystemSCSIPortInstance instance) {
		IBMP_LPAR_CSInterface lparCS = 
			new IBMP_LPAR_CSInterface(cecName);
		if ( !(instance instanceof IBMP_SystemSCSIPortInstance) ) {
			Log.logSysOut("IBMP_SystemSCSIPortProviderHelper:getInstance():"
					+ "invalid class for getInstance");
			return false;
		}
		IBMP_SystemSCSIPortInstance inst
			= instance;
		IBMP_LPAR_CSInstance groupComp = 
			(IBMP_LPAR_CSInstance)(inst.getGroupComponent());
		// The port is checked only after the LPAR is found. A failure at either step falls through
		// to the shared log message and returns false.
		if (lparCS.getInstance(groupComp)) {
			IBMP_SCSIPortInstance addr = 
				(IBMP_SCSIPortInstance)(inst.getPartComponent());
			if (scHelper.getInstance(cecName, addr)) {
				return true;
			}
		}

		Log.logSysOut("IBMP_SystemSCSIPortProviderHelper:getInstance :"
				+ " invalid group or part component");
		return false;
	}
	
	/**
	 * Returns full CIMInstances of the objects at the far end of each matching association, not
	 * the association objects themselves.
	 */
	public Vector associators(
			String CECName,
	        CIMObjectPath inst, 
	        CIMObjectPath assocClass, 
	        String resultClass, 
	        String role, 
	        String resultRole,
	        String[] propertyList) 
	throws CIMException {
		Vector vAssociationObjectPaths = new Vector();
		
		// A resultClass that is given but names neither end class returns an empty vector before
		// any query runs. A null or empty resultClass means no class filter is applied.
		if ( !ProviderUtils.emptyOrNull(resultClass) && 
			 !(resultClass.equalsIgnoreCase("IBMP_LPAR_CS") 
			   || resultClass.equalsIgnoreCase(
					   "IBMP_SCSIPort")) ) {
			return vAssociationObjectPaths;
		}
		
        IBMP_LPAR_CSInterface lparCSProvider = 
        	new IBMP_LPAR_CSInterface(CECName);
		
		// Only the association class and IBM_SystemDevice are handled. Any other source class
		// gives an empty result.
		if ( (inst.getObjectName().equalsIgnoreCase(
					"IBMP_SystemSCSIPort")) || 	
			 (inst.getObjectName().equalsIgnoreCase(
					"IBM_SystemDevice"))) 
		{
			// assocClass is passed on as the known end of the association. getAssociationInstances
			// reads its class name and keys to build the candidate pairs.
			List l = getAssociationInstances(CECName, assocClass);
			String namespace = inst.getNameSpace();
			
			// The same translated path is used for both role filtering and end filtering, so both
			// steps compare paths in one format.
			CIMObjectPath translatedAssocClass = 
				JMPIUtils.convertLPARCSObjectPathToInternalFormat(assocClass);
			List resultsList = JMPIUtils.filterAssociationInstancesByRole(
					convertToCIMInstances(
							l, namespace, null), 
							translatedAssocClass, 
							role);
			Iterator i = resultsList.iterator();
			
			while (i.hasNext()) {
				CIMInstance ce = (CIMInstance) (i.next());			
				List objpathList = 
						JMPIUtils.filterAssociationInstances(ce, translatedAssocClass, 
						resultClass, resultRole);
				Iterator j = objpathList.iterator();
				while (j.hasNext()) {
					CIMObjectPath op = 
						(CIMObjectPath) j.next();
					String objectPathName = op.getObjectName();
					// Each path from the filter is confirmed by enumerating the live instances and
					// comparing string forms, ignoring case. The enumeration is repeated for every
					// path, and only matching instances are returned.
					if (objectPathName.equalsIgnoreCase("IBMP_LPAR_CS")) {
						List availableInst =
							lparCSProvider.enumInstanceNames();
						Iterator k = availableInst.iterator();
						while (k.hasNext()) {
							IBMP_LPAR_CSInstance avail = 
								(IBMP_LPAR_CSInstance)(k.next());
							CIMObjectPath availCOP = 
								avail.toCIMObjectPath(namespace);
							if (availCOP.toString().equalsIgnoreCase(
								op.toString())) {
							
								// Add the keys to the property list.
								CIMClass cc = new CIMClass(objectPathName);
								// Key properties are added to the requested list so that a
								// returned instance stays identifiable even when propertyList
								// leaves the keys out.
								String[] props = InstanceUtils.addKeysToPropertiesList(
										cc, propertyList);
								
								vAssociationObjectPaths.add(
									avail.toCIMInstance(namespace, props));
							}
						}						
					}
					else if (
							objectPathName.equalsIgnoreCase("IBMP_SCSIPort"))
					{	
						List availableInst =
							scHelper.enumInstances(CECName);
						Iterator k = availableInst.iterator();
						while (k.hasNext()) {
							IBMP_SCSIPortInstance avail = 
								(IBMP_SCSIPortInstance)(k.next());
							CIMObjectPath availCOP = 
								avail.toCIMObjectPath(namespace);
							if (availCOP.toString().equalsIgnoreCase(
								op.toString())) {

								// Add the keys to the property list.
								CIMClass cc = new CIMClass(objectPathName);
								String[] props = InstanceUtils.addKeysToPropertiesList(
										cc, propertyList);
								
								vAssociationObjectPaths.add(avail.toCIMInstance(
										namespace, props));
							}
						}
					}
				}
			}
		}
			
		return vAssociationObjectPaths;
	}
			
	/**
	 * Applies the same class gate and role filtering as associators, but returns the far-end
	 * object paths directly without checking that they exist.
	 */
	public Vector associatorNames(
			String CECName,
			CIMObjectPath inst, 
	        CIMObjectPath assocClass, 
	        String resultClass, 
	        String role,
	        String resultRole) 
	throws CIMException {
		Vector vAssociationObjectPaths = new Vector();
		if ( !ProviderUtils.emptyOrNull(resultClass) && 
			 !(resultClass.equalsIgnoreCase("IBMP_LPAR_CS") 
			   || resultClass.equalsIgnoreCase(
					   "IBMP_SCSIPort")) ) {
			return vAssociationObjectPaths;
		}
		
		if ( (inst.getObjectName().equalsIgnoreCase(
				"IBMP_SystemSCSIPort")) || 	
			 (inst.getObjectName().equalsIgnoreCase(
				"IBM_SystemDevice"))) 
		{
			List l = getAssociationInstances(CECName, assocClass);
			String namespace = inst.getNameSpace();
			List cimInstances = convertToCIMInstances(l, namespace, null);
			CIMObjectPath translatedAssocClass = 
				JMPIUtils.convertLPARCSObjectPathToInternalFormat(assocClass);
			List resultList = JMPIUtils.filterAssociationInstancesByRole(
					cimInstances, translatedAssocClass, role);		
			Iterator i = resultList.iterator();
		
			while (i.hasNext()) {
				CIMInstance ci = (CIMInstance)(i.next());
				List filteredAssociations = 
					JMPIUtils.filterAssociationInstances(ci, translatedAssocClass, 
							resultClass, 
							resultRole);
				vAssociationObjectPaths.addAll(filteredAssociations);
			}
		
		}
		return vAssociationObjectPaths;
	}

	/**
	 * Returns the association instances themselves, filtered by role. propertyList is applied when
	 * they are converted.
	 */
	public Vector references(
			String CECName,
	        CIMObjectPath inst, 
	        CIMObjectPath assocClass, 
	        String role,
	        String[] propertyList) 
	throws CIMException {
		Vector vAssociationObjectPaths = new Vector();
		if ( (inst.getObjectName().equalsIgnoreCase(
				"IBMP_SystemSCSIPort")) || 	
			 (inst.getObjectName().equalsIgnoreCase(
				"IBM_SystemDevice"))) 
		{
			List l = getAssociationInstances(CECName, assocClass);
			String namespace = inst.getNameSpace();
			List cimInstances = convertToCIMInstances(l, namespace, propertyList);
			CIMObjectPath translatedAssocClass = 
				JMPIUtils.convertLPARCSObjectPathToInternalFormat(assocClass);

			List filteredAssociations = JMPIUtils.filterAssociationInstancesByRole(
					cimInstances, translatedAssocClass, role);
			
			vAssociationObjectPaths.addAll(filteredAssociations);
		
		}
			
		return vAssociationObjectPaths;
	}
			
	/**
	 * Rebuilds each association object path from the GroupComponent and PartComponent property
	 * values of the filtered IBMP_SystemSCSIPort instances.
	 */
	public Vector referenceNames(
			String CECName,
	        CIMObjectPath inst, 
	        CIMObjectPath assocClass, 
	        String role)
	throws CIMException {
		Vector vAssociationObjectPaths = new Vector();
		if ( (inst.getObjectName().equalsIgnoreCase(
				"IBMP_SystemSCSIPort")) || 	
			 (inst.getObjectName().equalsIgnoreCase(
				"IBM_SystemDevice"))) 
		{
			List l = getAssociationInstances(CECName, assocClass);
			String namespace = inst.getNameSpace();
			
			List cimInstances = convertToCIMInstances(l, namespace, null);
			CIMObjectPath translatedAssocClass = 
				JMPIUtils.convertLPARCSObjectPathToInternalFormat(assocClass);
			List resultList = JMPIUtils.
				filterAssociationInstancesByRole(cimInstances, translatedAssocClass, role);
			
			System.out.println("resultList.size = " +resultList.size());
			Iterator i = resultList.iterator();
			while (i.hasNext()) {
				CIMInstance ci = (CIMInstance) (i.next());
				if ( ci.getClassName().equalsIgnoreCase("IBMP_SystemSCSIPort")) {
					IBMP_LPAR_CSInstance groupComponent = null;
					IBMP_SCSIPortInstance partComponent = null;
					Log.logSysOut(("CIMInstance.properties = "));
					Vector ciProperties = ci.getProperties();
					// Properties are matched by name. If either property is missing, its component
					// stays null and the pair is built with null.
					for ( int j = 0 ; j < ciProperties.size(); j++) {					
						CIMProperty aProperty = 
							(CIMProperty)(ciProperties.get(j));
						Log.logSysOut(("property["+j+"]  name = "+aProperty.getName()));
						Log.logSysOut(("property["+j+"] value = "+aProperty.getValue()));
						
						if ( aProperty.getName().equalsIgnoreCase("GroupComponent")) {
							Log.logSysOut(("" +
							"setting groupComponent"));
							groupComponent = new IBMP_LPAR_CSInstance(
									CIMObjectPath.toCop(aProperty.getValue().toString()));
						}
						
						if ( aProperty.getName().equalsIgnoreCase("PartComponent")) {
							Log.logSysOut(("setting partComponent"));
							partComponent = new IBMP_SCSIPortInstance(
									CIMObjectPath.toCop(aProperty.getValue().toString()));
						}
					}
					IBMP_SystemSCSIPortInstance portInst
						= new IBMP_SystemSCSIPortInstance(groupComponent, partComponent);
					vAssociationObjectPaths.add(
							portInst.toCIMObjectPath(namespace));
				}
			}
		}

		return vAssociationObjectPaths;
	}
	
	/**
	 * Builds candidate pairs from one known end. A port path gives the LPAR or LPARs whose ID
	 * matches the port's system name prefix, and an LPAR path gives every port whose prefix
	 * matches that LPAR's ID. Any other class gives an empty list.
	 */
	public List getAssociationInstances(
			String CECName,
	        CIMObjectPath assocClass) {
		List l = new ArrayList();
		IBMP_LPAR_CSInterface lpar = 
			new IBMP_LPAR_CSInterface(CECName);
		if (assocClass.getObjectName().equalsIgnoreCase(
				"IBMP_SCSIPort")) {
			IBMP_SCSIPortInstance scsiPort = new IBMP_SCSIPortInstance(
					assocClass);
			String addrSysName = scsiPort.getSystemName();
			// As in enumInstances, the LPAR ID is taken from the text before the first '*' in the
			// system name.
			String addrLparID = addrSysName.substring(0, addrSysName.indexOf('*'));
			
			List lparList = lpar.enumInstanceNames();
			Iterator i = lparList.iterator();
			while (i.hasNext()) {
				IBMP_LPAR_CSInstance lp = (IBMP_LPAR_CSInstance)(i.next());
				if (lp.getLPARID().equalsIgnoreCase(addrLparID)) {
					IBMP_SystemSCSIPortInstance inst =
						new IBMP_SystemSCSIPortInstance(
								lp, scsiPort);
					l.add(inst);
				}
			}
		}		
		else if (assocClass.getObjectName().equalsIgnoreCase("IBMP_LPAR_CS")) 
		{
			// The LPAR is built from the passed path rather than looked up, so its existence is
			// not checked here.
			IBMP_LPAR_CSInstance lparCS = 
				new IBMP_LPAR_CSInstance(assocClass);
			String lparID = lparCS.getLPARID();
			
			Iterator i = (scHelper.enumInstances(CECName)).iterator();
			while (i.hasNext()) {
				IBMP_SCSIPortInstance scsiPort = 
					(IBMP_SCSIPortInstance)(i.next());
				String addrSysName = scsiPort.getSystemName();
				
				if (addrSysName.substring(0, addrSysName.indexOf('*')).
						equalsIgnoreCase(lparID)) {
					IBMP_SystemSCSIPortInstance inst = 
						new IBMP_SystemSCSIPortInstance(lparCS, scsiPort);
					l.add(inst);
				}
			}
		}
			
		return l;
	}
	
	/**
	 * Converts each pair in list order. Every element must be an IBMP_SystemSCSIPortInstance, or
	 * the cast throws ClassCastException.
	 */
	private List convertToCIMInstances(List l, String namespace, String[] propertyList) throws CIMException {
		List result = new ArrayList();
		Iterator i = l.iterator();
		while (i.hasNext()) {
			IBMP_SystemSCSIPortInstance sp = (IBMP_SystemSCSIPortInstance)(i.next());
			result.add(sp.toCIMInstance(namespace, propertyList));
		}
		
		return result;
	}
}
