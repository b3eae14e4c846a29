/*
 * Builds MemberOfGroup links on demand from the current group inventory instead of storing them.
 * For each ManagedObjectGroup that the ManagedObjectManager returns, each child id of that group
 * yields one link pairing the group's ObjectId with the child's. getInventory returns these links
 * as MemberOfGroup objects, and getInventoryObjectIds returns only their ids. get rebuilds a link
 * from an id, and getProperty reads its two keys back. setProperty only traces. The nested
 * Register runnable creates a provider and adds it to the manager under the MemberOfGroup class
 * id.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaObjectProviderImpl;
import com.ibm.hwmca.fw.managed.ManagedObjectGroup;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MemberOfGroupProvider extends HwmcaObjectProviderImpl {
	//
	// Static Constants
	//
	private static ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
	/**
	 * Static initialisers run in textual order. The Class fields declared further down are still
	 * null here, so loadClass fills them. Because those declarations have no initialiser, the
	 * value assigned here is kept.
	 */
	private static ClassId memberOfGroupClassId = new ClassId( //
			(MemberOfGroupProvider.memberOfGroupClass == null //
					? (MemberOfGroupProvider.memberOfGroupClass = loadClass("com.ibm.hwmca.fw.managed.cim.MemberOfGroup")) //
					: MemberOfGroupProvider.memberOfGroupClass));
	/**
	 * Class id used to ask the manager for every ManagedObjectGroup.
	 */
	private static ClassId groupClassId = new ClassId(
			(MemberOfGroupProvider.managedObjectGroupClass == null
					? (MemberOfGroupProvider.managedObjectGroupClass = loadClass(
							"com.ibm.hwmca.fw.managed.ManagedObjectGroup"))
					: MemberOfGroupProvider.managedObjectGroupClass));

	//
	// Private Constants
	//
	private static final String TRACE_MASKT = "XCIMMGPT";
	private static final String TRACE_MASKF = "XCIMMGPF";
	private static final String TRACE_MASKD = "XCIMMGPD";

	static Class memberOfGroupClass;
	static Class managedObjectGroupClass;

	// ***************************************************************************
	//
	// Public Overrides
	//
	// ***************************************************************************

	//
	// public Set getInventory(ClassId ids);
	//
	public Set getInventory(ClassId ids) {
		// The result stays empty unless the MemberOfGroup class id passes isInstanceOf for the
		// requested class name.
		Set result = new HashSet();
		try {
			if (MemberOfGroupProvider.memberOfGroupClassId.isInstanceOf(ids.getFullClassName())) {
				Trace.trace(TRACE_MASKT, "-> getInventory(ids=" + ids + ")");
				//
				// Fetch the list of groups.
				//
				Set groups = mom.getInventory(MemberOfGroupProvider.groupClassId);
				Iterator groupsIterator = groups.iterator();
				while (groupsIterator.hasNext()) {
					ManagedObjectGroup group = (ManagedObjectGroup) groupsIterator.next();
					//
					// Fetch the objectIds of all members within the group.
					//
					Collection childIds = group.getChildren();
					Iterator childIdIterator = childIds.iterator();
					while (childIdIterator.hasNext()) {
						ObjectId childId = (ObjectId) childIdIterator.next();
						// Example: a group G with children A and B adds two links, one pairing G
						// with A and one pairing G with B.
						MemberOfGroup mog = new MemberOfGroup(group.getObjectId(), //
								childId);
						result.add(mog);
					}
				}
				Trace.trace(TRACE_MASKT, "-> getInventory()");
			}
		} catch (HException exc) {
			// An HException is only traced, so the caller receives whatever links were gathered
			// before it, possibly none.
			Trace.trace(TRACE_MASKF, exc);
		}
		return (result);
	}

	//
	// public Set getInventoryObjectIds(ClassId ids);
	//
	public Set getInventoryObjectIds(ClassId ids) {
		// The rules match getInventory: the set is empty for a non-matching class and partial if
		// an HException occurs.
		Set result = new HashSet();
		try {
			if (MemberOfGroupProvider.memberOfGroupClassId.isInstanceOf(ids.getFullClassName())) {
				Trace.trace(TRACE_MASKT, "-> getInventoryObjectIds()");
				//
				// Fetch the list of groups.
				//
				Set groups = mom.getInventory(MemberOfGroupProvider.groupClassId);
				Iterator groupsIterator = groups.iterator();
				while (groupsIterator.hasNext()) {
					ManagedObjectGroup group = (ManagedObjectGroup) groupsIterator.next();
					//
					// Fetch the objectIds of all members within the group.
					//
					Collection childIds = group.getChildren();
					Iterator childIdIterator = childIds.iterator();
					while (childIdIterator.hasNext()) {
						ObjectId childId = (ObjectId) childIdIterator.next();
						// Builds the same two keys a MemberOfGroup carries, using the shared
						// property names, without creating the link object itself.
						ObjectId memberOfGroupObjectId = new ObjectId( //
								(memberOfGroupClass == null //
										? (MemberOfGroupProvider.memberOfGroupClass = loadClass(
												"com.ibm.hwmca.fw.managed.cim.MemberOfGroup")) //
										: MemberOfGroupProvider.memberOfGroupClass).getName());
						memberOfGroupObjectId.setKeyProperty( //
								MemberOfCollectionProperties.COLLECTION_PROPERTY, //
								group.getObjectId());
						memberOfGroupObjectId.setKeyProperty( //
								MemberOfCollectionProperties.MEMBER_PROPERTY, //
								childId);
						result.add(memberOfGroupObjectId);
					}
				}
				Trace.trace(TRACE_MASKT, "<- getInventoryObjectIds()");
			}
		} catch (HException exc) {
			// As in getInventory, the failure is traced and the ids built so far are returned.
			Trace.trace(TRACE_MASKF, exc);
		}
		return (result);
	}

	//
	// HwmcaObject get(ObjectId objectId);
	//
	public HwmcaObject get(ObjectId objectId) {
		Trace.trace(TRACE_MASKT, "<> get(id=" + objectId + ")");
		// No lookup is done: the link is rebuilt from whatever id is passed, so an id naming a
		// group or member that no longer exists still yields an object.
		MemberOfGroup result = new MemberOfGroup(objectId);
		return (result);
	}

	//
	// Object getProperty(ObjectId objectId, String propertyName);
	//
	public Object getProperty(ObjectId objectId, String propertyName) {
		Object result = null;
		// Only the two exact key names are answered, with case significant. Any other name returns
		// null. The value returned is the ObjectId stored under that key in the id.
		if (propertyName.equals(MemberOfCollectionProperties.COLLECTION_PROPERTY)
				|| propertyName.equals(MemberOfCollectionProperties.MEMBER_PROPERTY)) {
			result = objectId.getKeyProperty(propertyName);
		}
		Trace.trace(TRACE_MASKT, "<> getProperty(id=" + objectId + //
				",propertyName=" + propertyName + //
				" returns " + result + ")");
		return (result);
	}

	//
	// void setProperty(ObjectId objectId, String propertyName,
	//                  Object newValue);
	//
	public void setProperty(ObjectId objectId, String propertyName, Object newValue) {
		// Links have no writable properties, so the call is traced and newValue is discarded.
		Trace.trace(TRACE_MASKT, "<> setProperty(id=" + objectId + //
				",propertyName=" + propertyName + //
				",newValue=" + newValue + ")");
	}

	/**
	 * Missing classes become NoClassDefFoundError, so the static initialisers above cannot fail
	 * with a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/**
	 * Each run creates a fresh provider and adds it to the manager for the MemberOfGroup class id.
	 */
	public static class Register implements Runnable {
		//
		// Register();
		//
		public Register() {
			Trace.trace(TRACE_MASKT, "<> MemberOfGroupProvider.Register()");
		}

		public void run() {
			MemberOfGroupProvider provider = new MemberOfGroupProvider();
			MemberOfGroupProvider.mom.addProvider(provider, //
					new ClassId((MemberOfGroupProvider.memberOfGroupClass == null //
					? (MemberOfGroupProvider.memberOfGroupClass = loadClass("com.ibm.hwmca.fw.managed.cim.MemberOfGroup")) //
							: MemberOfGroupProvider.memberOfGroupClass).getName()));
		}
	}
}
