package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.ClassDescriptors;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.provider20.AssociatorProvider;

/**
 * Base for providers whose associations are the inventory objects of one managed class. Each of
 * them is reported through the path objectIdToPath gives it, and all instance data comes from that
 * path's keys.
 */
abstract public class AssociationCimProvider extends CimProvider implements AssociatorProvider
{
	private ClassId providedClassId;
	/**
	 * The numbers logged with this, 672 to 677, tell which method failed; both enumInstances forms
	 * log 672.
	 */
	private static final FrameworkClassLogInfo logInfo =
		new FrameworkClassLogInfo ((byte) 85,"AssocCimProv");

	/**
	 * T traces entry and exit of the instance calls, F of the association calls, and D each item
	 * added.
	 */
	private static final String TRACE_MASKT = "XCIMAP T";
	private static final String TRACE_MASKF = "XCIMAP F";
	private static final String TRACE_MASKD = "XCIMAP D";

	/**
	 * The constructor.
	 * @param providedClassName java.lang.String The classname to provide associations for.
	 */
	protected AssociationCimProvider (String providedClassName)
	{
		providedClassId = new ClassId (providedClassName);
		Trace.trace (AssociationCimProvider.TRACE_MASKT, "<> AssociationCimProvider()");
	}

	/**
	 * Returns the ClassId of the managed entity type this extender handles.
	 * @return ClassId The ClassId of managed entity type this extender handles.
	 */
	public ClassId getProvidedClassId ()
	{
		// Set once by the constructor from the name the subclass passes, and used as the inventory
		// key for every enumeration.
		return providedClassId;
	}


	/**
	 * Enumerates the association objects in the inventory.
	 * @param path org.snia.wbem.cim.CIMObjectPath The path of class.
	 * @param deep boolean Whether or not it should be deep.
	 * @param cimClass org.snia.wbem.cim.CIMClass The CIM class.
	 * @return java.util.Vector The vector holding the collection of objects.
	 */
	public Vector enumInstances (CIMObjectPath path, boolean deep, CIMClass cimClass) throws CIMException
	{
		Trace.trace (AssociationCimProvider.TRACE_MASKT, "-> enumInstances(path="
			+path+",deep="+deep+",cimClass="
			+((cimClass == null)	? "null":cimClass.getName())+")");

		Vector result = new Vector ();
		try {
			// An empty inventory gives an empty vector; deep and cimClass are only traced.
			Set inventory = mom.getInventoryObjectIds (getProvidedClassId ());
			for (Iterator iterator = inventory.iterator (); iterator.hasNext ();) {
				ObjectId objectId = (ObjectId)iterator.next ();
				CIMObjectPath objectPath = objectIdToPath (objectId);
				// This form returns object paths, not instances; the four-argument form turns them
				// into instances.
				result.add (objectPath);
				Trace.trace (AssociationCimProvider.TRACE_MASKD, "Adding path "+objectPath);
			}
		} catch (Throwable exception) {
			new FrameworkLog (logInfo,
				ACP_ENUM_INSTANCES_ERR, exception).log (LogAttributes.INFO_LOG);
			// CIMExceptions pass through unchanged after logging; any other failure, runtime
			// exceptions included, is reported as CIM_ERR_FAILED.
			if (exception instanceof CIMException) {
				throw (CIMException)exception;
			} else {
				throw new CIMException ("CIM_ERR_FAILED",
					"An error occurred enumerating instances for "+path);
			}
		}

		Trace.trace (AssociationCimProvider.TRACE_MASKT, "<- enumInstances(returns "+result.size ()+" instances)");

		return result;
	}

	/**
	 * Enumerates the association objects in the inventory.
	 * @param path org.snia.wbem.cim.CIMObjectPath The path of class.
	 * @param deep boolean Whether or not it should be deep.
	 * @param cimClass org.snia.wbem.cim.CIMClass The CIM class.
	 * @param localOnly boolean Whether or not it should be local.
	 */
	public Vector enumInstances (CIMObjectPath path, boolean deep, CIMClass cimClass, boolean localOnly)
		throws CIMException
	{
		Trace.trace (AssociationCimProvider.TRACE_MASKT, "-> enumInstances(path="+path+",deep="+deep
			+",cimClass="+((cimClass == null) ? "null" : cimClass.getName ())
			+",localOnly="+localOnly+")");

		Vector result = new Vector ();
		// Called outside the try, so a failure here is logged once, by the inner call, and reaches
		// the caller as is.
		Vector paths = enumInstances (path, deep, cimClass);
		try {
			for (Iterator iterator = paths.iterator (); iterator.hasNext ();) {
				CIMObjectPath objectPath = (CIMObjectPath)iterator.next ();

				// Qualifiers and class origin are always included here; localOnly is only traced.
				CIMInstance instance = buildInstance (objectPath, true, true);
				result.add (instance);
				Trace.trace (AssociationCimProvider.TRACE_MASKD, "Adding association "+instance);
			}
		} catch (Throwable exception) {
			new FrameworkLog (logInfo,
				ACP_ENUM_INSTANCES_ERR, exception).log (LogAttributes.INFO_LOG);
			if (exception instanceof CIMException) {
				throw (CIMException)exception;
			} else {
				throw new CIMException ("CIM_ERR_FAILED",
					"An error occurred enumerating instances for "+path);
			}
		}

		Trace.trace (AssociationCimProvider.TRACE_MASKT, "<- enumInstances(returns "+result.size ()+" instances)");
		return result;
	}

	/**
	 * Builds a specific instance from the key values of the path.
	 * @param path org.snia.wbem.cim.CIMObjectPath The path.
	 * @param cimClass org.snia.wbem.cim.CIMClass The CIM class.
	 * @param localOnly boolean Whether or not it should be local.
	 * @return org.snia.wbem.cim.CIMInstance The CimInstance.
	 */
	public CIMInstance getInstance (CIMObjectPath path, CIMClass cimClass, boolean localOnly)
		throws CIMException
	{
		Trace.trace (AssociationCimProvider.TRACE_MASKT, "-> getInstance(path="+path
			+",cimClass="+cimClass.getName ()+",localOnly="+localOnly+")");

		CIMInstance instance = null;
		try {
			// Only key properties take values from the path; the rest stay as the class template
			// left them.
			instance = cimClass.newInstance ();

			Vector keys = path.getKeys ();
			for (Iterator iterator = keys.iterator (); iterator.hasNext ();) {
				CIMProperty keyProperty = (CIMProperty)iterator.next ();

				CIMProperty property = instance.getProperty (keyProperty.getName ());
				property.setValue (keyProperty.getValue ());
			}
		} catch (Throwable exception) {

			new FrameworkLog (logInfo,
				ACP_GET_INSTANCE_ERR, exception).log (LogAttributes.INFO_LOG);
			if (exception instanceof CIMException) {
				throw (CIMException)exception;
			} else {
				throw new CIMException ("CIM_ERR_FAILED",
					"An error occurred getting instance "+path);
			}
		}
		if (instance != null) {
			Trace.trace (AssociationCimProvider.TRACE_MASKD, instance.toMOF ());
		}

		Trace.trace (AssociationCimProvider.TRACE_MASKT, "<- getInstance(returns "
			+((instance == null) ? "null" : instance.getName ())+")");

		return instance;
	}

	/**
	 * Returns all the the objects on the opposite end of the association,
	 * using a given role.
	 * @param assocClass org.snia.wbem.cim.CIMObjectPath The association class.
	 * @param path org.snia.wbem.cim.CIMObjectPath The path.
	 * @param resultClassName java.lang.String The result class.
	 * @param role java.lang.String The role.
	 * @param resultRole java.lang.String The result role.
	 * @param includeQualifiers boolean Whether or not it should include qualifiers.
	 * @param includeClassOrigin boolean Whether or not it should include class origins.
	 * @param propertyNames java.lang.String[] The properties list.
	 * @return java.util.Vector The vector holding the collection of objects.
	 */
	public Vector associators (CIMObjectPath assocClass, CIMObjectPath path, String resultClassName, String role,
		String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String propertyNames[])
		throws CIMException
	{
		Trace.trace (AssociationCimProvider.TRACE_MASKF, "-> associators(assocClass="+assocClass
			+",path="+path+",resultClassName="+resultClassName+",role="+role+",resultRole="+resultRole
			+",includeQualifiers="+includeQualifiers+",includeClassOrigin="+includeClassOrigin
			+",propertyNames="+propertyNames+")");

		Vector result = new Vector ();
		// Called outside the try for the same reason as in enumInstances; propertyNames is only
		// traced and every key property of each path is returned.
		Vector paths = associatorNames (assocClass, path, resultClassName, role, resultRole);
		try {
			for (Iterator iterator = paths.iterator (); iterator.hasNext ();) {
				CIMObjectPath objectPath = (CIMObjectPath)iterator.next ();

				CIMInstance instance = buildInstance (objectPath, includeQualifiers, includeClassOrigin);
				result.add (instance);
			}
		} catch (Throwable exception) {
			new FrameworkLog (logInfo,
				ACP_ASSOCIATORS_ERR, exception).log (LogAttributes.INFO_LOG);
			if (exception instanceof CIMException) {
				throw (CIMException)exception;
			} else {
				throw new CIMException ("CIM_ERR_FAILED",
					"An error occurred finding associators for "+path);
			}
		}

		Trace.trace (AssociationCimProvider.TRACE_MASKF, "<- associators(return "+result.size ()+" items)");

		return result;
	}

	/**
	 * Returns all the the object paths on the opposite end of the association,
	 * using a given role.
	 * @param assocClass org.snia.wbem.cim.CIMObjectPath The association class.
	 * @param path org.snia.wbem.cim.CIMObjectPath The path.
	 * @param resultClassName java.lang.String The result class.
	 * @param role java.lang.String The role.
	 * @param resultRole java.lang.String The result role.
	 * @return java.util.Vector The vector holding the collection of objects.
	 */
	public Vector associatorNames (CIMObjectPath assocClass, CIMObjectPath path, String resultClassName,
		String role, String resultRole) throws CIMException
	{
		Trace.trace (AssociationCimProvider.TRACE_MASKF, "-> associatorNames(assocClass="+assocClass
			+",path="+path+",resultClassName="+resultClassName+",role="+role+",resultRole="+resultRole+")");

		Vector result = new Vector ();
		// Find the CIM class for this path
		CIMClass cimClass = descriptors.findCimClass (path.getObjectName ());
		// Only look for association names the association end that the provider provides
		ClassId candidateClassId = new ClassId (cimClass.getName ());
		// When a subclass rejects the class of path, the call returns an empty vector without
		// reading the inventory.
		if (isValidAssociationTarget (candidateClassId)) {

			// The inventory is always that of getProvidedClassId(); assocClass only reaches the
			// trace and error text, and the null class is allowed because enumInstances only reads
			// it for its trace.
			Vector inventory = enumInstances (assocClass, true, null);
			try {
				for (Iterator iterator = inventory.iterator (); iterator.hasNext ();) {
					CIMObjectPath objectPath = (CIMObjectPath)iterator.next ();
					CIMProperty objectProperty = null;
					CIMProperty resultProperty = null;
					// Look for the keys that match the path.
					for (Iterator keys = objectPath.getKeys ().iterator (); keys.hasNext ();) {
						CIMProperty keyProperty = (CIMProperty)keys.next ();
						if (keyProperty.isReference ()) {
							if (path.equals (keyProperty.getValue ().getValue ())) {
								objectProperty = keyProperty;
							} else {
								resultProperty = keyProperty;
							}
						}
					}
					// An association is skipped unless it refers to path and to some other object,
					// so one whose references all equal path adds nothing.
					if ((objectProperty != null) & (resultProperty != null)) {
						// A null role or resultRole matches any property name; otherwise names
						// compare without regard to case.
						if ((role == null) || (role.equalsIgnoreCase (objectProperty.getName ()))) {
							if ((resultRole == null) || (resultRole.equalsIgnoreCase (resultProperty.getName ()))) {
								Trace.trace (AssociationCimProvider.TRACE_MASKD,"adding "+resultProperty.getValue ().getValue ());
								// The result holds the referenced path of the far end, not the
								// association's own path.
								result.add (resultProperty.getValue ().getValue ());
							}
						}
					}
				}
			} catch (Throwable exception) {
				new FrameworkLog (logInfo,
					ACP_ASSOCIATOR_NAMES_ERR, exception).log (LogAttributes.INFO_LOG);
				if (exception instanceof CIMException) {
					throw (CIMException)exception;
				} else {
					throw new CIMException ("CIM_ERR_FAILED",
					"An error occurred finding associator names for "+path);
				}
			}
		}

		Trace.trace (AssociationCimProvider.TRACE_MASKF, "<- associatorNames(return "+result.size ()+" names)");

		return result;
	}

	/**
	 * Returns the association objects that refer to a given object.
	 * @param assocClass org.snia.wbem.cim.CIMObjectPath The association class.
	 * @param path org.snia.wbem.cim.CIMObjectPath The path.
	 * @param role java.lang.String The role.
	 * @param includeQualifiers boolean Whether or not it should include qualifiers.
	 * @param includeClassOrigin boolean Whether or not it should include class origins.
	 * @param propertyNames java.lang.String[] The properties list.
	 * @return java.util.Vector The vector holding the collection of objects.
	 */
	public Vector references (CIMObjectPath assocClass, CIMObjectPath path, String role,
		boolean includeQualifiers, boolean includeClassOrigin, String propertyNames[])
		throws CIMException
	{
		Trace.trace (AssociationCimProvider.TRACE_MASKF, "-> references(assocClass="+assocClass
			+",path="+path+",role="+role+",includeQualifiers="+includeQualifiers
			+",includeClassOrigin="+includeClassOrigin
			+",propertNames="+propertyNames+")");

		Vector result = new Vector ();
		// Failures in referenceNames propagate without a second log entry here.
		Vector paths = referenceNames (assocClass, path, role);
		try {
			for (Iterator iterator = paths.iterator (); iterator.hasNext ();) {
				CIMObjectPath objectPath = (CIMObjectPath)iterator.next ();

				CIMInstance instance = buildInstance (objectPath,
					includeQualifiers, includeClassOrigin);
				result.add (instance);
			}
		} catch (Throwable exception) {
			new FrameworkLog (logInfo,
				ACP_REFERENCES_ERR, exception).log (LogAttributes.INFO_LOG);
			if (exception instanceof CIMException) {
				throw (CIMException)exception;
			} else {
				throw new CIMException ("CIM_ERR_FAILED",
					"An error occurred finding references for "+path);
			}
		}

		Trace.trace (AssociationCimProvider.TRACE_MASKF, "<- references(return "+result.size ()+" items)");

		return result;
	}

	/**
	 * Returns the object paths of the associations that refer to a given object.
	 * @param assocClass org.snia.wbem.cim.CIMObjectPath The association class.
	 * @param path org.snia.wbem.cim.CIMObjectPath The path.
	 * @param role java.lang.String The role.
	 * @return java.util.Vector The vector holding the collection of objects.
	 */
	public Vector referenceNames (CIMObjectPath assocClass, CIMObjectPath path, String role)
		throws CIMException
	{
		Trace.trace (AssociationCimProvider.TRACE_MASKF, "-> referenceNames(assocClass="+assocClass
			+",path="+path+",role="+role+")");

		Vector result = new Vector ();
		// Find the CIM class for this path
		CIMClass cimClass = descriptors.findCimClass (path.getObjectName ());
		// Only look for association names the association end that the provider provides
		ClassId candidateClassId = new ClassId (cimClass.getName ());
		if (isValidAssociationTarget (candidateClassId)) {

			Vector inventory = enumInstances (assocClass, true, null);
			try {

				for (Iterator iterator = inventory.iterator (); iterator.hasNext ();) {
					CIMObjectPath objectPath = (CIMObjectPath)iterator.next ();
					CIMProperty objectProperty = null;
					// Look for the keys that match the path.
					for (Iterator keys = objectPath.getKeys ().iterator (); keys.hasNext ();) {
						CIMProperty keyProperty = (CIMProperty)keys.next ();
						if (path.equals (keyProperty.getValue ().getValue ())) {
							objectProperty = keyProperty;
							break;
						}
					}

					if (objectProperty != null) {
						if ((role == null) || (role.equalsIgnoreCase (objectProperty.getName ()))) {
							Trace.trace (AssociationCimProvider.TRACE_MASKD,"adding "+objectPath);
							// The association's own path is returned, so references builds
							// instances of the association class.
							result.add (objectPath);
						}
					}
				}
			} catch (Throwable exception) {
				new FrameworkLog (logInfo,
					ACP_REFERENCE_NAMES_ERR, exception).log (LogAttributes.INFO_LOG);
				if (exception instanceof CIMException) {
					throw (CIMException)exception;
				} else {
					throw new CIMException ("CIM_ERR_FAILED",
						"An error occurred finding reference names for "+path);
				}
			}
		}

		Trace.trace (AssociationCimProvider.TRACE_MASKF, "<- referenceNames(return "+result.size ()+" names)");

		return result;
	}

	/**
	 * Builds an association instance for a path.
	 * @param path org.snia.wbem.cim.CIMObjectPath The path.
	 * @param includeQualifiers boolean Whether or not it should include qualifiers.
	 * @param includeClassOrigin boolean Whether or not it should include class origins.
	 * @return org.snia.wbem.cim.CIMInstance The CimInstance.
	 */
	protected CIMInstance buildInstance (CIMObjectPath path, boolean includeQualifiers,
		boolean includeClassOrigin)
	{
		String className = path.getObjectName ();
		CIMClass cimClass = null;
		// The instance carries only the key properties of the path, not the full set of class
		// properties.
		CIMInstance instance = new CIMInstance ();
		instance.setClassName (className);

		if (includeQualifiers) {
			// The class is looked up only when qualifiers are wanted, and it is used below only
			// under the same flag.
			cimClass = descriptors.findCimClass (className);
			Vector qualifiers = cimClass.getQualifiers ();
			if (qualifiers != null) {
				// A class or property without qualifiers leaves the instance's qualifiers unset
				// instead of empty.
				instance.setQualifiers (ClassDescriptors.filterQualifiers (qualifiers));
			}
		}

		Vector properties = new Vector ();
		Vector keys = path.getKeys ();
		for (Iterator iterator = keys.iterator (); iterator.hasNext ();) {
			CIMProperty pathProperty = (CIMProperty)iterator.next ();

			if (includeClassOrigin) {
				pathProperty.setOriginClass (className);
			}
			if (includeQualifiers) {
				CIMProperty classProperty = cimClass.getProperty (pathProperty.getName ());
				if (classProperty != null) {
					Vector qualifiers = classProperty.getQualifiers ();
					if (qualifiers != null) {
						pathProperty.setQualifiers (ClassDescriptors.filterQualifiers (qualifiers));
					}
				}
			}
			properties.add (pathProperty);
		}
		instance.setProperties (properties);

		return instance;
	}

	/**
	 * Checks whether or not the classid is a valid candidate for a result
	 * object for an association call. The default behavior is to filter nothing.
	 * @param id com.ibm.hwmca.fw.managed.ClassId The ClassId.
	 * @return boolean The result.
	 */
	protected boolean isValidAssociationTarget (ClassId id)
	{
		// Subclasses override this to narrow associatorNames and referenceNames; returning false
		// makes those and associators and references return empty vectors.
		return true;
	}
}
