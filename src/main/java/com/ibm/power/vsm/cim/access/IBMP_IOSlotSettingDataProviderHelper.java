/*
 * Serves the CIM association that pairs each I/O slot with its adapter setting data. Pairs are
 * never stored: each is rebuilt on demand, either from the slots the IOSlot helper enumerates or
 * from a single source object path. The setting data is keyed "IBM:<device ID>*<system name>", so
 * either end can be derived from the other. The query methods first reject any association name
 * but IBMP_IOSlotSettingData. They then convert pairs to CIMInstance objects, filter them by role
 * and extract the far end.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotSettingDataInstance;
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
import org.pegasus.jmpi.UnsignedInt16;

public class IBMP_IOSlotSettingDataProviderHelper extends AbstractAssociationProviderHelper {

	/**
	 * Created once in the constructor and reused; they confirm that a referenced slot or setting
	 * data exists for associators and getInstance.
	 */
	private IBMP_IOSlotProviderHelper pHelper;
	private IBMP_IOSlotAdapterRASettingDataProviderHelper raHelper;

	/**
	 * Applied only by enumInstances; enumInstanceNames leaves these properties unset.
	 */
	private static final UnsignedInt16 VAL_IS_DEFAULT = new UnsignedInt16(1);
	private static final UnsignedInt16 VAL_IS_CURRENT = new UnsignedInt16(1);

	public IBMP_IOSlotSettingDataProviderHelper() {
	    pHelper = new IBMP_IOSlotProviderHelper();
		raHelper = new IBMP_IOSlotAdapterRASettingDataProviderHelper(); 
	}

    public List enumInstances(String mtms) {
		List adapterList = new ArrayList();

    	// Each listed slot yields exactly one pair. The setting-data key is derived from the slot
    	// rather than looked up, so a slot with device ID "C3" on system "lpar1" pairs with
    	// "IBM:C3*lpar1".
    	List ioslots = pHelper.enumInstances(mtms, false);

		for (Iterator i = ioslots.iterator(); i.hasNext(); ) {
			IBMP_IOSlotInstance ioslot = (IBMP_IOSlotInstance)i.next();		

			// create RASettingData instance for this IBMP_IOSlotInstance
			String LPARName = ioslot.getSystemName();
			
			String instanceID = new StringBuffer("IBM:").append(ioslot.getDeviceID()).append("*").append(ioslot.getSystemName()).toString();


			IBMP_IOSlotAdapterRASettingDataInstance RASettingData = new IBMP_IOSlotAdapterRASettingDataInstance(instanceID);
			IBMP_IOSlotSettingDataInstance SettingData = new IBMP_IOSlotSettingDataInstance(ioslot, RASettingData);
			SettingData.setIsDefault(VAL_IS_DEFAULT);
			SettingData.setIsCurrent(VAL_IS_CURRENT);
			adapterList.add(SettingData);
		}
    
		return adapterList;
    }
    
    public List enumInstanceNames(String mtms) {
		List aList = new ArrayList();
    	
    	// Same pairing as enumInstances, without the IsDefault and IsCurrent values, since only
    	// names are needed.
    	List ioslots = pHelper.enumInstances(mtms, false);

		for (Iterator i = ioslots.iterator(); i.hasNext(); ) {
			IBMP_IOSlotInstance ioslot = (IBMP_IOSlotInstance)i.next();		

			// create RASettingData instance for this IBMP_IOSlotInstance
			String LPARName = ioslot.getSystemName();
			
			String instanceID = new StringBuffer("IBM:").append(ioslot.getDeviceID()).append("*").append(ioslot.getSystemName()).toString();


			IBMP_IOSlotAdapterRASettingDataInstance RASettingData = new IBMP_IOSlotAdapterRASettingDataInstance(instanceID);
			IBMP_IOSlotSettingDataInstance adapter = new IBMP_IOSlotSettingDataInstance(ioslot, RASettingData);

			aList.add(adapter);
		}
    
		return aList;
    }
    
    public Vector referenceNames(String mtms, CIMObjectPath objectName, CIMObjectPath sourceObjectPath, String role) throws CIMException {
		Vector vect = new Vector();
		
		if (!validAssociationObjectName(objectName.getObjectName()))
			return vect;
		
		//get the setting data associations of the source object and filter them by role
		List assocSettingData = getAssociationInstances(mtms, sourceObjectPath);
		String namespace = objectName.getNameSpace();
		// Only the pair derived from the source path is considered, and it is kept only if the
		// source plays the requested role.
		List cimInstanceList = JMPIUtils.filterAssociationInstancesByRole(convertToCIMInstances(assocSettingData, namespace, null),
                                                                          sourceObjectPath, role);
		for (Iterator i = cimInstanceList.iterator(); i.hasNext();) {
			CIMInstance cimInstance = (CIMInstance)i.next();
			Log.logSysOut("******* CIMInstance = " + cimInstance.toString());
			Log.logSysOut("CIMInstance.className = " + cimInstance.getClassName());
			// Each reference is rebuilt from the ManagedElement and SettingData reference
			// properties, parsed back into object paths. If either property is absent, that side
			// stays null when the pair is constructed.
			if (cimInstance.getClassName().equalsIgnoreCase("IBMP_IOSlotSettingData")) {
				Log.logSysOut("CIMInstance.properties = ");
				Vector v = cimInstance.getProperties();
				IBMP_IOSlotInstance managedElm = null;
				IBMP_IOSlotAdapterRASettingDataInstance ra = null;
				
				for (int j = 0; j < v.size(); j++) {
					CIMProperty p = (CIMProperty)v.get(j);
			    	Log.logSysOut("property[" + j + "]  name = " + p.getName());
			    	Log.logSysOut("property[" + j + "] value = " + p.getValue());
			    	
			    	if (p.getName().equalsIgnoreCase("ManagedElement")) {
			    		Log.logSysOut("setting managedElement");
			    		managedElm = new IBMP_IOSlotInstance(CIMObjectPath.toCop(p.getValue().toString()));
			    	}

			    	if (p.getName().equalsIgnoreCase("SettingData")) {
			    		Log.logSysOut("setting settingData");
			    		ra = new IBMP_IOSlotAdapterRASettingDataInstance(CIMObjectPath.toCop(p.getValue().toString()));
			    	}
			    }
				IBMP_IOSlotSettingDataInstance si = new IBMP_IOSlotSettingDataInstance(managedElm, ra);
				// Only the object path of the rebuilt pair is returned, in the association's
				// namespace.
				vect.add(si.toCIMObjectPath(namespace));
			}
		}
		
		return vect;
    }

    public Vector associators(String mtms, CIMObjectPath objectName, CIMObjectPath sourceObjectPath, String assocClass, String role, String resultRole, String [] propertyList) throws CIMException {
		Vector vect = new Vector();
		
		// The association's own name filters nothing, as AssociationProviderUtils takes it.
		if ("IBMP_IOSlotSettingData".equalsIgnoreCase(assocClass))
			assocClass = null;
		// Any other named class gives an empty result, while null or empty means no class filter.
		if (!ProviderUtils.emptyOrNull(assocClass) && 
    	    !assocClass.equals("IBMP_IOSlot") &&
    	    !assocClass.equals("IBMP_IOSlotAdapterRASettingData"))
    	{
			return vect;
    	}

    	if(!validAssociationObjectName(objectName.getObjectName()))
			return vect;
    	
		// Unlike associatorNames, this enumerates every slot pair on the system and relies on the
		// role filter to keep those that include the source path.
		List instances = enumInstances(mtms);
		
		String namespace = objectName.getNameSpace();
		List associatorInstanceList = JMPIUtils.filterAssociationInstancesByRole(convertToCIMInstances(instances,namespace, null),
																				 sourceObjectPath, role);
		String resultClassName;
    
		for (Iterator i = associatorInstanceList.iterator(); i.hasNext();) {
			CIMInstance associatorInstance = (CIMInstance)i.next();
			// Yields the object paths of the far end for this pair, filtered by class and result
			// role.
			List associatorObjectPathList = JMPIUtils.filterAssociationInstances(associatorInstance, sourceObjectPath, assocClass, resultRole);
			for (Iterator j = associatorObjectPathList.iterator(); j.hasNext();) {
			    CIMObjectPath op = (CIMObjectPath)j.next();      
			    resultClassName = op.getObjectName();				    
				if (resultClassName.equalsIgnoreCase("IBMP_IOSlot")) {
					IBMP_IOSlotInstance ioSlot = new IBMP_IOSlotInstance(op);
					// A far end is returned only if its helper reports that it exists, and only
					// with the requested properties plus the class keys.
					if (pHelper.getInstance(mtms, ioSlot)) {
						vect.add(ioSlot.toCIMInstance(namespace, InstanceUtils.addKeysToPropertiesList(new CIMClass(resultClassName), propertyList)));
					}
				}
				else if (resultClassName.equalsIgnoreCase("IBMP_IOSlotAdapterRASettingData")) {
					IBMP_IOSlotAdapterRASettingDataInstance RASettingData = new IBMP_IOSlotAdapterRASettingDataInstance(op);
					if (raHelper.getInstance(mtms, RASettingData)) {
						vect.add(RASettingData.toCIMInstance(namespace, InstanceUtils.addKeysToPropertiesList(new CIMClass(resultClassName), propertyList)));
					}
				}
			}
		}				
		
		return vect;
    }

    public Vector associatorNames(String mtms, CIMObjectPath objectName, CIMObjectPath sourceObjectPath, String assocClass, String role, String resultRole) throws CIMException {
		Vector vect = new Vector();
		// Same class filter as associators, with the association's own name treated as no filter.
		if ("IBMP_IOSlotSettingData".equalsIgnoreCase(assocClass))
			assocClass = null;
		if (!ProviderUtils.emptyOrNull(assocClass) &&
            !assocClass.equals("IBMP_IOSlot") &&
            !assocClass.equals("IBMP_IOSlotAdapterRASettingData")) {
			return vect;
		}
		
		if (!validAssociationObjectName(objectName.getObjectName())) 
			return vect;    	
		
        // Names come from the pair derived from the source path alone, and the far end is not
        // checked for existence.
        List assocSettingData = getAssociationInstances(mtms, sourceObjectPath);
		String namespace = objectName.getNameSpace();
		List cimInstanceList = JMPIUtils.filterAssociationInstancesByRole(convertToCIMInstances(assocSettingData,namespace, null),
																						 sourceObjectPath, role);
		for (Iterator i = cimInstanceList.iterator(); i.hasNext();) {
		    CIMInstance cimInstance = (CIMInstance)i.next();
			vect.addAll(JMPIUtils.filterAssociationInstances(cimInstance, sourceObjectPath, assocClass, resultRole));
		}

		return vect;
    }
    
    
    public List getAssociationInstances(String mtms, CIMObjectPath objectName) {

    	// For a slot as the source, the setting-data key is built from the slot's device ID and
    	// system name, the same way enumInstances builds it.
    	if(objectName.getObjectName().equals("IBMP_IOSlot"))
	    {
		    IBMP_IOSlotInstance ioslot = new IBMP_IOSlotInstance(objectName);
			
			String instanceID = new StringBuffer("IBM:").append(ioslot.getDeviceID()).append("*").append(ioslot.getSystemName()).toString();

			IBMP_IOSlotAdapterRASettingDataInstance raSettingData = new IBMP_IOSlotAdapterRASettingDataInstance(instanceID);
			IBMP_IOSlotSettingDataInstance adapter = new IBMP_IOSlotSettingDataInstance(ioslot, raSettingData);
	
			List aList = new ArrayList();
			aList.add(adapter);
			return aList;
	    }
	    	    
	    if(objectName.getObjectName().equals("IBMP_IOSlotAdapterRASettingData"))
	    {
		    IBMP_IOSlotAdapterRASettingDataInstance ra = new IBMP_IOSlotAdapterRASettingDataInstance(objectName);
		    
		    String instanceName = ra.getInstanceID();
		    String deviceID, systemName;
		    // Takes the first ":" and the first "*", so "IBM:C3*lpar1" yields device ID "C3" and
		    // system name "lpar1". A key lacking either character gives an empty list. A key with
		    // "*" before ":" makes substring throw StringIndexOutOfBoundsException.
		    int i = instanceName.indexOf(":");
		    int j = instanceName.indexOf("*");
		    // InstanceID has the format: IBM:<device ID>*<system name>
		    if ((0 <= i) && (0 <= j))
		    {
				deviceID = instanceName.substring(i+1,j);
				systemName = instanceName.substring(j+1);
		    }
		    else // error
		    {
				return new ArrayList();
		    }

			// create IOSlot instance for device ID deviceID on system systemName
			IBMP_IOSlotInstance inst = new IBMP_IOSlotInstance("IBMP_LPAR_CS", systemName, "IBMP_IOSlot", deviceID);

			// pair the slot with the given setting data
			IBMP_IOSlotSettingDataInstance adapter = new IBMP_IOSlotSettingDataInstance(inst, ra);

			List aList = new ArrayList();
			aList.add(adapter);
			return aList;
	    }
		// Any other source class has no pair here.
		return new ArrayList();
    }
    
	public boolean getInstance(String mtms, IBMP_IOSlotSettingDataInstance settingData) {
		// Given the parameter type, this test fails only when settingData is null.
		if(settingData instanceof IBMP_IOSlotSettingDataInstance) {
		    // The check short-circuits, so the setting data is looked up only if the slot is
		    // found, and both ends must exist for a true result.
		    if(!pHelper.getInstance(mtms, (IBMP_IOSlotInstance) settingData.getManagedElement()) ||
			   !raHelper.getInstance(mtms, (IBMP_IOSlotAdapterRASettingDataInstance) settingData.getSettingData()))
		    {
				Log.logSysOut("IBMP_IOSlotSettingDataProviderHelper:getInstance : invalid group or part component");
				return false;
		    }
		} else {
		    Log.logSysOut("IBMP_IOSlotSettingDataProviderHelper:getInstance():invalid class for getInstance");
		    return false;
		}
		return true;
    }
    
    public List convertToCIMInstances(List associationProviderInstances, String namespace, String[] propertyList) throws CIMException {
		List cimSTCInstances = new ArrayList();

		for (Iterator j = associationProviderInstances.iterator(); j.hasNext();) {
	    	// Every element must be an IBMP_IOSlotSettingDataInstance, or the cast throws
	    	// ClassCastException.
	    	IBMP_IOSlotSettingDataInstance instance = (IBMP_IOSlotSettingDataInstance)j.next();
	    	cimSTCInstances.add(instance.toCIMInstance(namespace, propertyList));
		}
		return cimSTCInstances;
    }

    /**
     * Matching ignores case, so "ibmp_ioslotsettingdata" is accepted as well.
     */
    public boolean validAssociationObjectName(String objectName) {
		// only the IOSlot setting data association is handled here
		if(!objectName.equalsIgnoreCase("IBMP_IOSlotSettingData"))
		{
		    return false;
		} else {
		    return true;
		}
    }
    
}
