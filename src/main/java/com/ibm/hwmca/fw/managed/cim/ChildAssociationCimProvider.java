/*
 * Answers CIM enumeration and association queries for a child association class from the managed
 * object inventory. Each inventory ObjectId is one association, and the key properties holding
 * ObjectIds are its ends. enumInstances returns either object paths or CIMInstances whose
 * reference properties are filled from those keys. associatorNames and referenceNames scan the
 * same inventory for entries whose keys contain the queried object. Each of the four query methods
 * logs any failure and rethrows it as a CIMException, turning other errors into CIM_ERR_FAILED;
 * the class name and ClassId are set once in the constructor.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/**
 * <p>
 * Abstract base class for CIM providers of child association classes.  Association
 * instances are taken from the inventory of the provided class; their object id keys
 * are the associated objects.
 * </p>
 * 
 * @see CimProvider
 **/
public abstract class ChildAssociationCimProvider extends AssociationCimProvider implements ManagedCimErrorIds
{
	private String providedClassName;
	private ClassId providedClassId;
	/**
	 * Log identity passed to every FrameworkLog written by the query methods' catch blocks.
	 */
	private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 85, "ChildCimProv");
	//trace categories
	private static final String TRACE_MASKT = "XCIMCAPT";
	/**
	 * Entry and exit of associatorNames and referenceNames trace under this mask; the constructor
	 * and both enumInstances use TRACE_MASKT.
	 */
	private static final String TRACE_MASKF = "XCIMCAPF";
	/**
	 * Per-item detail, such as each path or instance added, traces under this mask.
	 */
	private static final String TRACE_MASKD = "XCIMCAPD";

	protected ChildAssociationCimProvider(String providedClassName)
	{
		super(providedClassName);
		Trace.trace(TRACE_MASKT,"<> ChildAssociationCimProvider(providedClassName=" + providedClassName + ")");
		this.providedClassName = providedClassName;
		// Built once and used as the default class when enumInstances is called with a null path.
		this.providedClassId = new ClassId(providedClassName);
	}

	public Vector enumInstances(CIMObjectPath pPath, boolean deep, CIMClass cc)
	throws CIMException
	{
		Trace.trace(TRACE_MASKT,"-> enumInstances(path=" + pPath + ",deep=" + deep + ",cimClass=" + ((cc == null) ? "null" : cc.getName()) + ")");
		Vector retval = new Vector();
		try {
			ClassId classId = providedClassId;
			// A given path narrows the query to its class, which must be the provided class or a
			// subclass; a path that does not resolve to a ClassId is rejected the same way.
			if (pPath != null) {
				classId = CimProvider.objectPathToId(pPath);
				if ((classId == null) || (!classId.isInstanceOf(getProvidedClassName()))) {
					throw new CIMException("CIM_ERR_FAILED", "Provider does not support class " + pPath);
				}
			}
			// A null inventory set is treated as empty, so the result is an empty Vector rather
			// than an error.
			Set objIds = CimProvider.mom.getInventoryObjectIds(classId);
			if (objIds != null) {
				Iterator iter = objIds.iterator();
				while (iter.hasNext()) {
					ObjectId objId = (ObjectId)iter.next();
					CIMObjectPath path = CimProvider.objectIdToPath(objId);
					// Ids that cannot be turned into a path are skipped, so the result may be
					// smaller than the inventory.
					if (path != null) {
						retval.add(path);
						Trace.trace(TRACE_MASKD,"Adding path " + path);
					}
				}
			}
		}
		catch (Throwable e) {
			// The CIMException thrown for an unsupported class is also caught here, logged, and
			// rethrown unchanged.
			new FrameworkLog(logInfo,CACP_ENUM_INSTANCES_ERR,e).log(LogAttributes.INFO_LOG);
			if (e instanceof CIMException) {
				throw (CIMException)e;
			} else {
				throw new CIMException("CIM_ERR_FAILED", "An error occurred enumerating instances for " + pPath);
			}
		}
		Trace.trace(TRACE_MASKT,"<- enumInstances(returns " + retval.size() + " instances)");
		return retval;
	}

	public Vector enumInstances(CIMObjectPath pPath, boolean deep, CIMClass cc, boolean enumParent_postponed)
		throws CIMException
		{
		// cc must be non-null: it is dereferenced here, outside the try, so a null would escape as
		// a NullPointerException rather than a CIMException.
		Trace.trace(TRACE_MASKT,"-> enumInstances(path=" + pPath + ",deep=" + deep + ",cimClass=" + cc.getName() + ",localOnly=" + enumParent_postponed + ")");
		Vector retval = new Vector();
		try {
			ClassId classId = providedClassId;
			if (pPath != null) {
				classId = CimProvider.objectPathToId(pPath);
				if ((classId == null) || (!classId.isInstanceOf(getProvidedClassName()))) {
					throw new CIMException("CIM_ERR_FAILED", "Provider does not support class " + pPath);
				}
			}
			Set objIds = CimProvider.mom.getInventoryObjectIds(classId);
			if (objIds != null) {
				Iterator iter = objIds.iterator();
				while (iter.hasNext()) {
					ObjectId objId = (ObjectId)iter.next();
					// A fresh instance from the class template is filled for each inventory id.
					CIMInstance ci = cc.newInstance();
					int validKeyCount = 0;
					Iterator keys = objId.getKeyProperties().entrySet().iterator();

					while (keys.hasNext()) {
						Map.Entry key = (Map.Entry)keys.next();
						Object keyvalue = key.getValue();
						// Only ObjectId-valued keys become reference properties, and each key name
						// must name a property of cc.
						if (keyvalue instanceof ObjectId) {
							CIMObjectPath cop = CimProvider.objectIdToPath((ObjectId)keyvalue);
							if (cop != null) {
								CIMDataType cdt = new CIMDataType(cop.getObjectName());
								CIMValue cv = new CIMValue(cop,cdt);
								ci.getProperty((String)key.getKey()).setValue(cv);
								++validKeyCount;
							}
						}
					}
					// an association needs at least both of its ends
					if (validKeyCount >= 2) {
						retval.add(ci);
						Trace.trace(TRACE_MASKD,"Adding instance");
						Trace.trace(TRACE_MASKD,ci.toMOF());
					}
				}
			}
		}
		catch (Throwable e) {
			new FrameworkLog(logInfo,CACP_ENUM_INSTANCES_ERR,e).log(LogAttributes.INFO_LOG);
			if (e instanceof CIMException) {
				throw (CIMException)e;
			} else {
				throw new CIMException("CIM_ERR_FAILED", "An error occurred enumerating instances for " + pPath);
			}
		}
		Trace.trace(TRACE_MASKT,"<- enumInstances(returns " + retval.size() + " instances)");
		return retval;
	}

	public Vector associatorNames(CIMObjectPath assocClass, CIMObjectPath pPath, String resultClass, String role, String resultRole)
		throws CIMException
		{
		Trace.trace(TRACE_MASKF,"-> associatorNames(assocClass=" + assocClass + ",path=" + pPath + ",resultClassName=" + resultClass + ",role=" + role + ",resultRole=" + resultRole + ")");
		Vector returnValue = new Vector();
		try {
			ClassId classId = null;
			// An assocClass outside the provided class hierarchy gives an empty result, not the
			// error enumInstances raises; a null assocClass means the provided class.
			if (assocClass != null) {
				classId = CimProvider.objectPathToId(assocClass);
				if ((classId == null) || (!classId.isInstanceOf(getProvidedClassName()))) {
					classId = null;
				}
			} else {
				classId = new ClassId(getProvidedClassName());
			}

			ObjectId targetObj = CimProvider.objectPathToId(pPath);

			if ((classId != null) && (isValidAssociationTarget(targetObj))) {
				Set objIds = CimProvider.mom.getInventoryObjectIds(classId);
				if (objIds != null) {
					Iterator iter = objIds.iterator();
					while (iter.hasNext()) {
						ObjectId objId = (ObjectId)iter.next();
					
						Map.Entry targetKey = null;
						Map.Entry resultKey = null;
						
						Iterator keys = objId.getKeyProperties().entrySet().iterator();
	
						while (keys.hasNext()) {
							Map.Entry key = (Map.Entry)keys.next();
							Object keyvalue = key.getValue();
							if (keyvalue instanceof ObjectId) {
								// For keys Antecedent=A and Dependent=B, querying A sets targetKey
								// to Antecedent and resultKey to Dependent, so B's path is
								// returned; with more than two ObjectId keys the last non-matching
								// one wins.
								if (targetObj.equals((ObjectId)keyvalue)) {
									targetKey = key;
								} else {
									resultKey = key;
								}
							}
						}
						// An association whose ObjectId keys all equal the target leaves resultKey
						// null and is skipped.
						if ((targetKey != null) & (resultKey != null)) {
							// role filters on the target's key name and resultRole on the other
							// end's, both case-insensitively; null disables a filter.
							if (((role == null) || (role.equalsIgnoreCase((String)targetKey.getKey()))) &&
								((resultRole == null) || (resultRole.equalsIgnoreCase((String)resultKey.getKey())))) {
								CIMObjectPath cop = CimProvider.objectIdToPath((ObjectId)resultKey.getValue());
								if (cop != null) {
									Trace.trace(TRACE_MASKD,"adding " + cop);
									returnValue.add(cop);
								}
							}
						}
					}
				}
			}
		}
		catch (Throwable e) {
			new FrameworkLog(logInfo,CACP_ASSOCIATOR_NAMES_ERR,e).log(LogAttributes.INFO_LOG);
			if (e instanceof CIMException) {
				throw (CIMException)e;
			} else {
				throw new CIMException("CIM_ERR_FAILED", "An error occurred enumerating instances for " + pPath);
			}
		}
		Trace.trace(TRACE_MASKF,"<- associatorNames(return " + returnValue.size() + " names)");
		return returnValue;
	}

	public Vector referenceNames(CIMObjectPath assocClass, CIMObjectPath pPath, String role)
	throws CIMException
	{
		Trace.trace(TRACE_MASKF,"-> referenceNames(assocClass=" + assocClass + ",path=" + pPath + ",role=" + role + ")");
		Vector returnValue = new Vector();
		try {
			ClassId classId = null;
			if (assocClass != null) {
				classId = CimProvider.objectPathToId(assocClass);
				if ((classId == null) || (!classId.isInstanceOf(getProvidedClassName()))) {
					classId = null;
				}
			} else {
				classId = new ClassId(getProvidedClassName());
			}

			ObjectId targetObj = CimProvider.objectPathToId(pPath);

			if ((classId != null) && (isValidAssociationTarget(targetObj))) {
				Set objIds = CimProvider.mom.getInventoryObjectIds(classId);
				if (objIds != null) {
					Iterator iter = objIds.iterator();
					while (iter.hasNext()) {
						ObjectId objId = (ObjectId)iter.next();
					
						Map.Entry targetKey = null;
						
						Iterator keys = objId.getKeyProperties().entrySet().iterator();
	
						while (keys.hasNext()) {
							Map.Entry key = (Map.Entry)keys.next();
							Object keyvalue = key.getValue();
							// Any key value is compared here, not only ObjectIds, and the scan
							// stops at the first match, so role is checked against that key alone.
							if (targetObj.equals(keyvalue)) {
								targetKey = key;
								break;
							}
						}
						if (targetKey != null) {
							if ((role == null) || (role.equalsIgnoreCase((String)targetKey.getKey()))) {
								// Unlike associatorNames, the path of the association itself is
								// returned, not of the other end.
								CIMObjectPath cop = CimProvider.objectIdToPath(objId);
								if (cop != null) {
									Trace.trace(TRACE_MASKD,"adding " + cop);
									returnValue.add(cop);
								}
							}
						}
					}
				}
			}
		}
		catch (Throwable e) {
			new FrameworkLog(logInfo,CACP_REFERENCE_NAMES_ERR,e).log(LogAttributes.INFO_LOG);
			if (e instanceof CIMException) {
				throw (CIMException)e;
			} else {
				throw new CIMException("CIM_ERR_FAILED", "An error occurred enumerating instances for " + pPath);
			}
		}
		Trace.trace(TRACE_MASKF,"<- referenceNames(return " + returnValue.size() + " names)");
		return returnValue;
	}

	/**
	 * Returns the name given to the constructor; used by every query method to check the requested
	 * class.
	 */
	public String getProvidedClassName() {
		return providedClassName;
	}
}
