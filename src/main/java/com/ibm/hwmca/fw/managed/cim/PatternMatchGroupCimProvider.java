/*
 * CIM provider for PatternMatchGroup objects, built on the user-defined group provider. It uses
 * the PatternMatchGroup class name unless a subclass passes its own. isVisible reports every group
 * as visible. toObjectId maps a CIM object path to an ObjectId in three steps. It reads the path's
 * Name key, finds the first PatternMatchGroup id in the manager's inventory whose Name matches
 * without regard to case, and builds a new id of that group's class holding every key of the path
 * converted to Java values.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Set;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

public class PatternMatchGroupCimProvider extends UserDefinedManagedObjectGroupCimProvider {
	//
	// Private Constants
	//
	private final static String TRACE_MASKT = "XCIMPGPT";
	private final static String TRACE_MASKF = "XCIMPGPF";
	private final static String TRACE_MASKD = "XCIMPGPD";

	/**
	 * Loaded by name on first use and then cached, like the Class fields of the other providers.
	 */
	static Class patternMatchGroupClass;

	// ***************************************************************************
	//
	// Constructors.
	//
	// ***************************************************************************

	//
	// PatternMatchGroupCimProvider();
	//
	public PatternMatchGroupCimProvider() {
		super((patternMatchGroupClass == null //
				? (patternMatchGroupClass = loadClass("com.ibm.hwmca.fw.managed.PatternMatchGroup")) //
				: patternMatchGroupClass).getName());
		Trace.trace(TRACE_MASKT, "<> PatternMatchGroupCimProvider()");
	}

	//
	// PatternMatchGroupCimProvider(String patternMatchGroupClassName);
	//
	protected PatternMatchGroupCimProvider(String patternMatchGroupClassName) {
		// Lets a subclass supply its own class name while keeping this provider's behaviour.
		super(patternMatchGroupClassName);
		Trace.trace(TRACE_MASKT, "<> PatternMatchGroupCimProvider(patternMatchGroupClassName=" + //
				patternMatchGroupClassName + ")");
	}

	// ***************************************************************************
	//
	// Protected Overrides
	//
	// ***************************************************************************

	//
	// boolean isVisible(ObjectId ids);
	//
	protected boolean isVisible(ObjectId objectIds) {
		//
		// Everything is visible.
		//
		return (true);
	}

	//
	// ObjectId toObjectId(CIMObjectPath cimObjectPath);
	//
	protected static ObjectId toObjectId(CIMObjectPath cimObjectPath) {
		// Remains null, and null is returned, when the path has no Name key or no group has that
		// name.
		ObjectId objectIds = null;
		//
		// Save the key properties we need to determine which group has been specified.
		//
		String groupName = null;
		// If several keys are called Name in any case, the last one wins. Its value must be a
		// String, or the cast fails.
		Iterator cimKeysIterator = cimObjectPath.getKeys().iterator();
		while (cimKeysIterator.hasNext()) {
			CIMProperty cimKey = (CIMProperty) cimKeysIterator.next();
			if (cimKey.getName().equalsIgnoreCase("Name")) {
				groupName = (String) cimKey.getValue().getValue();
			}
		}
		if (groupName != null) {
			//
			// Create an ObjectId for the specified group.
			//
			Set groups = mom.getInventoryObjectIds(new ClassId( //
					(patternMatchGroupClass == null //
							? (patternMatchGroupClass = loadClass("com.ibm.hwmca.fw.managed.PatternMatchGroup")) //
							: patternMatchGroupClass).getName())); //
			Iterator groupsIterator = groups.iterator();
			// Stops at the first match. A group id without a Name key yields null, which never
			// matches.
			while (groupsIterator.hasNext() && objectIds == null) {
				ObjectId groupObjectIds = (ObjectId) groupsIterator.next();
				if (groupName.equalsIgnoreCase((String) groupObjectIds.getKeyProperty("Name"))) {
					// The class is taken from the matched group, so the new id carries the group's
					// own full class name rather than one taken from the path.
					objectIds = new ObjectId(groupObjectIds.getFullClassName());
				}
			}
			//
			// Load the key properties of the group.
			//
			if (objectIds != null) {
				// All keys of the path are copied, not only Name, and each keeps the path's
				// spelling. A key sent as "name" is stored under "name", not "Name".
				Iterator cimPropertiesIterator = cimObjectPath.getKeys().iterator();
				while (cimPropertiesIterator.hasNext()) {
					CIMProperty cimProperty = (CIMProperty) cimPropertiesIterator.next();
					String propertyName = cimProperty.getName();
					objectIds.setKeyProperty(propertyName, toJavaValue(cimProperty.getValue()));
				}
			}
		}
		return (objectIds);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
