package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_SCSIAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SCSIPortInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SCSIPortSettingDataInstance;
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

/**
 * Class to help with the associations between SCSIPort and SCSIAdapterRASettingData.  
 *
 */
public class IBMP_SCSIPortSettingDataProviderHelper extends AbstractAssociationProviderHelper {
	/**
	 * The port helper and the setting-data helper enumerate ports and confirm that each end of an
	 * association exists before it is returned.
	 */
	private IBMP_SCSIPortProviderHelper pHelper;
	private IBMP_SCSIAdapterRASettingDataProviderHelper raHelper;

	private static final UnsignedInt16 VAL_IS_DEFAULT = new UnsignedInt16(1);
	private static final UnsignedInt16 VAL_IS_CURRENT = new UnsignedInt16(1);

	public IBMP_SCSIPortSettingDataProviderHelper() {
		pHelper = new IBMP_SCSIPortProviderHelper();
		raHelper = new IBMP_SCSIAdapterRASettingDataProviderHelper();
	}
	
	/**
	 * Enumerates the instances of IBMP_SCSIPortSettingData.
	 * 
	 * @param userName The name of the user.
	 * @return List a list of IBMP_SCSIPortSettingDataInstances.
	 */
	public List enumInstances(String userName) {
		List instances = new ArrayList();
		
		List portInstances = pHelper.enumInstances(userName);
		for(Iterator iter = portInstances.iterator(); iter.hasNext();) {
			IBMP_SCSIPortInstance portInstance = (IBMP_SCSIPortInstance)iter.next();
			String sysName = portInstance.getSystemName();			
			// The setting-data InstanceID is built as "IBM:" + DeviceID + "*" + SystemName;
			// DeviceID "5" with SystemName "sys1" gives "IBM:5*sys1". The parsers split at the
			// first ':' and the first '*', so a DeviceID containing '*' would not round-trip.
			String id = new StringBuffer("IBM:").append(portInstance.getDeviceID())
				   .append("*").append(portInstance.getSystemName()).toString();
            // Only the key is set here; no lookup is made, so the other setting-data properties
            // stay unfilled.
            IBMP_SCSIAdapterRASettingDataInstance raInst = new 
            	IBMP_SCSIAdapterRASettingDataInstance(id);
			
			IBMP_SCSIPortSettingDataInstance inst = 
				new IBMP_SCSIPortSettingDataInstance(portInstance, raInst);
			// Every enumerated association is reported as both the default and the current
			// setting.
			inst.setIsDefault(VAL_IS_DEFAULT);
			inst.setIsCurrent(VAL_IS_CURRENT);
			instances.add(inst);
		}
		
		return instances;
	}

	/**
	 * Enumerates the instance names of IBMP_SCSIPortSettingData.
	 * 
	 * @param userName The name of the user.
	 * @return List a list of IBMP_SCSIPortSettingDataInstances.
	 */
	public List enumInstanceNames(String userName) {
		// Builds the same port/setting-data pairs as enumInstances but leaves IsDefault and
		// IsCurrent unset, since only the keys are used.
		List instances = new ArrayList();
		
		List portInstances = pHelper.enumInstances(userName);
		for(Iterator iter = portInstances.iterator(); iter.hasNext();) {
			IBMP_SCSIPortInstance portInstance = (IBMP_SCSIPortInstance)iter.next();
			String sysName = portInstance.getSystemName();
			String id = new StringBuffer("IBM:").append(portInstance.getDeviceID())
				   .append("*").append(portInstance.getSystemName()).toString();
            IBMP_SCSIAdapterRASettingDataInstance raInst = new 
            	IBMP_SCSIAdapterRASettingDataInstance(id);
			IBMP_SCSIPortSettingDataInstance inst = 
				new IBMP_SCSIPortSettingDataInstance(portInstance, raInst);
			instances.add(inst);
		}
		
		return instances;
	}
	
    /**
     * Return the list of association instance names that match the filter criteria.
     * @param userName userId
     * @param assocOp the association reference object
     * @param srcOp the source instance reference path
     * @param role the role used to filter the association instances.
     * @return               Vector The vector of association object references
     */
    public Vector referenceNames(String userName, CIMObjectPath assocOp,
                                    CIMObjectPath srcOp, String role)
    	throws CIMException 
    {
        Vector retVector = new Vector();
        String inputObjClass = assocOp.getObjectName();
        
        // Any association class other than IBMP_SCSIPortSettingData gives an empty vector, not an
        // exception.
        if(validAssociationObjectName(inputObjClass)) {
            
            // Candidates come from srcOp alone; neither end is checked for existence here.
            List instances = getAssociationInstances(userName, srcOp);

        	String nameSpace = assocOp.getNameSpace();
        	List cimInstances = convertToCIMInstances(instances, nameSpace, null);
        	List results = JMPIUtils.filterAssociationInstancesByRole(
        			cimInstances, srcOp, role);
            Iterator it = results.iterator();

            while(it.hasNext()) {
                CIMInstance inst = (CIMInstance)it.next();
            	Log.logSysOut("******* CIMInstance = " + inst.toString());
            	Log.logSysOut("CIMInstance.className = " + inst.getClassName());
            	// Results of any other class are dropped silently.
            	if (inst.getClassName().equalsIgnoreCase(
            			"IBMP_SCSIPortSettingData"))
            	{
            		Log.logSysOut("CIMInstance.properties = ");
            		Vector props = inst.getProperties();
             		IBMP_SCSIPortInstance port = null;
                	IBMP_SCSIAdapterRASettingDataInstance ra = null;
            		// Properties are matched by name, ignoring case. If ManagedElement or
            		// SettingData is absent, that end stays null and is passed to the constructor
            		// as null.
            		for (int i = 0; i < props.size(); i++)
            		{
            			CIMProperty prop = (CIMProperty)props.get(i);
                		Log.logSysOut("property[" + i + "]  name = " + prop.getName());
                		Log.logSysOut("property[" + i + "] value = " + prop.getValue());
                		if (prop.getName().equalsIgnoreCase(
                				"ManagedElement"))
                		{
                			Log.logSysOut("setting managedElement");
                			// The reference is rebuilt from the string form of the property value.
                			port = new IBMP_SCSIPortInstance(
                					CIMObjectPath.toCop(prop.getValue().toString()));
                		}
                		if (prop.getName().equalsIgnoreCase(
                				"SettingData"))
                		{
                			Log.logSysOut("setting settingData");
                			ra = new IBMP_SCSIAdapterRASettingDataInstance(
                					CIMObjectPath.toCop(prop.getValue().toString()));
                		}
            		}
            		// The returned path is rebuilt from the two parsed references rather than
            		// taken from the filtered instance.
            		IBMP_SCSIPortSettingDataInstance portSetting = 
            			new IBMP_SCSIPortSettingDataInstance(port, ra);
            		CIMObjectPath path = portSetting.toCIMObjectPath(nameSpace);
            		retVector.add(path);
            	}
            }
        }
        return retVector;
    }

    /**
     * returns the list of objects
     * that match the filter criteria
     * @param userName the name of the user
     * @param assocOp the association reference object
     * @param srcOp the source instance reference path
     * @param resultClass CIMObjectPath The object paths for the associated result class.
     * @param role Object paths must be associated with the <VAR>src</VAR> instance
     *             via this property.
     * @param resultRole Resulting object paths must be associated with the
     *                   instances in resultSet via this property.
     * @param propertyList The list of properties that should be included in the result.
     * @return                (Vector) The vector of association objects
     */
    public Vector associators(String userName, CIMObjectPath assocOp,
                              CIMObjectPath srcOp, String resultClass, String role,
                              String resultRole, String[] propertyList)
        throws CIMException 
    {
        Vector retVector = new Vector();
        String inputObjClass = assocOp.getObjectName();
        String outputObjClass;
        
        // Only a null or empty result class, or one of the two end classes (exact,
        // case-sensitive), can produce results. Any other class returns an empty vector.
        if (ProviderUtils.emptyOrNull(resultClass) || 
        	resultClass.equals("IBMP_SCSIPort") ||
        	resultClass.equals("IBMP_SCSIAdapterRASettingData")) 
        {

        	if (validAssociationObjectName(inputObjClass)) {
        		List instances = getAssociationInstances(userName, srcOp);
        		String nameSpace = assocOp.getNameSpace();
        		List cimInstances = convertToCIMInstances(instances, nameSpace, null);
        		List results = JMPIUtils.filterAssociationInstancesByRole(
        				cimInstances, srcOp, role);
            
        		Iterator it = results.iterator();
        		while(it.hasNext()) {
        			CIMInstance inst = (CIMInstance)it.next();
        			// Each filtered association yields the object paths selected by srcOp,
        			// resultClass and resultRole; they are cast to CIMObjectPath below.
        			List refs = JMPIUtils.filterAssociationInstances(
        					inst, srcOp, resultClass, resultRole);
        			Iterator itRef = refs.iterator();
        			while(itRef.hasNext()) {
        				CIMObjectPath ref = (CIMObjectPath)itRef.next();
        				outputObjClass = ref.getObjectName();
        				if (outputObjClass.equalsIgnoreCase(
        						"IBMP_SCSIPort")) 
        				{
        					IBMP_SCSIPortInstance src = new IBMP_SCSIPortInstance(ref);
        					// An end the helper reports as not found is left out, so associators
        					// can return fewer objects than associatorNames.
        					if (pHelper.getInstance(userName, src)) {
        						CIMClass cimClass = new CIMClass(outputObjClass);					
        						CIMInstance newInst = 
        							src.toCIMInstance(nameSpace, InstanceUtils.addKeysToPropertiesList(cimClass, propertyList));
        						retVector.add(newInst);
        					}
        				}
        				else if (outputObjClass.equalsIgnoreCase(
        						"IBMP_SCSIAdapterRASettingData")) 
        				{
        					IBMP_SCSIAdapterRASettingDataInstance src = 
        						new IBMP_SCSIAdapterRASettingDataInstance(ref);
        					if (raHelper.getInstance(userName, src)) {
        						CIMClass cimClass = new CIMClass(outputObjClass);					
        						CIMInstance newInst = 
        							src.toCIMInstance(nameSpace, InstanceUtils.addKeysToPropertiesList(cimClass, propertyList));
        						retVector.add(newInst);
        					}
        				}
        			}
        		}
        	}
        }
        return retVector;
    }

    /**
     * returns the list of objects
     * that match the filter criteria
     * @param userName the name of the user
     * @param assocOp the association reference object
     * @param srcOp the source instance reference path
     * @param resultClass CIMObjectPath The object paths for the associated result class.
     * @param role Object paths must be associated with the <VAR>src</VAR> instance
     *             via this property.
     * @param resultRole Resulting object paths must be associated with the
     *                   instances in resultSet via this property.
     * @return                (Vector) The vector of association objects
     */
    public Vector associatorNames(String userName, CIMObjectPath assocOp,
                              CIMObjectPath srcOp, String resultClass, String role,
                              String resultRole)
        throws CIMException 
    {
        Vector retVector = new Vector();
        String inputObjClass = assocOp.getObjectName();
        
        if (ProviderUtils.emptyOrNull(resultClass) || 
        	resultClass.equals("IBMP_SCSIPort") ||
        	resultClass.equals("IBMP_SCSIAdapterRASettingData")) {

        	if (validAssociationObjectName(inputObjClass)) {
        		List instances = getAssociationInstances(userName, srcOp);
        		String nameSpace = assocOp.getNameSpace();
        		List cimInstances = convertToCIMInstances(instances, nameSpace, null);
        		List results = JMPIUtils.filterAssociationInstancesByRole(
        				cimInstances, srcOp, role);
            
        		Iterator it = results.iterator();
        		while(it.hasNext()) {
        			CIMInstance inst = (CIMInstance)it.next();
        			List refs = JMPIUtils.filterAssociationInstances(
        					inst, srcOp, resultClass, resultRole);
        			// Names are returned without looking up either end, unlike associators.
        			retVector.addAll(refs);
        		}
        	}
        }
        return retVector;
    }

	/**
	 * Looks up the provider instance which matches the input instance 
	 * and copies the properties to the input argument.
	 */
	public boolean getInstance(String userID, IBMP_SCSIPortSettingDataInstance inst) {
		boolean success = true;

		if(inst instanceof IBMP_SCSIPortSettingDataInstance) {
			// Both ends must be found. The && stops the setting-data lookup when the port lookup
			// fails.
			success = pHelper.getInstance(userID, (IBMP_SCSIPortInstance)inst.getManagedElement()) &&
				raHelper.getInstance(userID, (IBMP_SCSIAdapterRASettingDataInstance)inst.getSettingData());

			if(!success) {
				Log.logSysOut("IBMP_SCSIPortSettingDataProviderHelper:getInstance : invalid group or part component");
			}

		} else {
			success = false;
			Log.logSysOut("IBMP_SCSIPortSettingDataProviderHelper:getInstance():invalid class for getInstance");
		}			

		return success;
	}
	
	/**
	 * Lower level API to retrieve the association instances for an association class object
	 * with a source instance reference
	 * @param userName the name of the user
	 * @param srcOp the source instance reference path
	 * @return  List returns the list of IBMP_SCSIPortSettingDataInstances for the source instance.
	 * 
	 */
	public List getAssociationInstances(String userName, CIMObjectPath srcOp) {
        
        List retArray = new ArrayList();
        String sourceObjName = srcOp.getObjectName();

        // The class name is compared case-sensitively; any other source class returns an empty
        // list.
        if (sourceObjName.equals("IBMP_SCSIPort")) {
            IBMP_SCSIPortInstance port = new IBMP_SCSIPortInstance(srcOp);
			String id = new StringBuffer("IBM:").append(port.getDeviceID())
				   .append("*").append(port.getSystemName()).toString();
            IBMP_SCSIAdapterRASettingDataInstance ra = new 
            	IBMP_SCSIAdapterRASettingDataInstance(id);
            IBMP_SCSIPortSettingDataInstance portRa = 
            	new IBMP_SCSIPortSettingDataInstance(port, ra);
            retArray.add(portRa);
        }
        else if (sourceObjName.equals("IBMP_SCSIAdapterRASettingData")) {
            IBMP_SCSIAdapterRASettingDataInstance ra = new IBMP_SCSIAdapterRASettingDataInstance(srcOp);
            String id = ra.getInstanceID();
            // For "IBM:5*sys1", deviceId is "5" and sysName is "sys1". An ID without ':' or '*'
            // yields an empty list.
            int begDeviceID = id.indexOf(":");
            int begSysName = id.indexOf("*");
            if (0 <= begDeviceID && 0 <= begSysName)
            {
            	String deviceId = id.substring(begDeviceID + 1, begSysName);
            	String sysName = id.substring(begSysName + 1);
            	// The port path is built from the parsed parts with fixed class names; no command
            	// is run to confirm the port.
            	IBMP_SCSIPortInstance port = new IBMP_SCSIPortInstance(
            			"IBMP_LPAR_CS", sysName,
            			"IBMP_SCSIPort", deviceId);
                IBMP_SCSIPortSettingDataInstance portRa = 
                	new IBMP_SCSIPortSettingDataInstance(port, ra);
                retArray.add(portRa);
            }
        }

        return(retArray);

	}
	
	/**
	 * Every element must be an IBMP_SCSIPortSettingDataInstance, otherwise the cast throws
	 * ClassCastException. An empty input gives an empty list.
	 */
	public List convertToCIMInstances(List instances, String nameSpace, String[] propertyList)
		throws CIMException 
	{
        List cimList = new ArrayList();
        Iterator iter = instances.iterator();

        while(iter.hasNext()) {
            IBMP_SCSIPortSettingDataInstance inst = (IBMP_SCSIPortSettingDataInstance)iter.next();
            CIMInstance cimInst = inst.toCIMInstance(nameSpace, propertyList);
            cimList.add(cimInst);
        }

        return cimList;
	}
	
	
	/**
	 * return true if objName is IBMP_SCSIPortSettingData
	 * @param objName
	 */
	public boolean validAssociationObjectName(String objName) 
	{
		// The match ignores case.
		if (objName.equalsIgnoreCase(
				"IBMP_SCSIPortSettingData"))
			return true;
		return false;
	}	
}
