package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.tree.SimpleTreeNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ManagedObjectTree keeps a tree of managed object ids arranged by their
 * parent/child relationships, and notifies listeners when nodes are added
 * or removed.
 */

public class ManagedObjectTree implements PropertyChangeListener, Serializable
{
	/**
	 * The property names queried for objects which can have children.
	 */
	private static final String PARENT_OBJECT_PROPERTY_NAMES[] = {
		"Children",
		"Root",
	};

	/**
	 * The managed object manager.
	 */
	private transient ManagedObjectManager mom
		= ManagedObjectManager.getManagedObjectManager();

	/**
	 * Guards access to the root and its children.
	 */
	private transient Object treeLock = new Object();

	/**
	 * The root of the tree.
	 */
	private SimpleTreeNode root;

	/**
	 * Remember the set of IDs that we've added.
	 */
	private HashMap addedObjectIds = new HashMap();

	/**
	 * Remember the set of IDs that are orphined.
	 */
	private HashMap orphinObjectIds = new HashMap();
	
	/**
	 * A list of ManagedObjectTreeListeners which listen to changes in the tree.
	 */
	private transient ArrayList listeners;

	/**
	 * User data for client reference.
	 */
	private Object userData;

	/**
	 * Tracing constants.
	 */
	private static final String TRACE_MASKT = "HMOTREET";
	private static final String TRACE_MASKF = "HMOTREEF";
	private static final String TRACE_MASKD = "HMOTREED";

	/**
	 * Constructor.
	 * @param rootObjectId the user object of the root node.
	 * @param listener the listener that wants to be told about changes to this tree.
	 */
	ManagedObjectTree(
		ObjectId rootObjectId,
		ManagedObjectTreeListener listener)
	{
		this(rootObjectId, null, listener);
	}

	/**
	 * Constructor.
	 * @param rootObjectId the user object of the root node.
	 * @param objectIds the set of ObjectIds to start the construction
	 * of a tree.
	 */
	ManagedObjectTree(ObjectId rootObjectId, Set objectIds)
	{
		this(rootObjectId, objectIds, null);
	}

	/**
	 * Internal constructor common method.
	 */
	ManagedObjectTree(
		ObjectId rootObjectId,
		Set objectIds,
		ManagedObjectTreeListener listener) {

		Trace.trace(TRACE_MASKT,"-> ManagedObjectTree.ManagedObjectTree()");

		// The root node is never entered in addedObjectIds. Objects go directly beneath it only
		// when their Root property is true.
		root = new SimpleTreeNode(rootObjectId);
		if (objectIds != null) {
			// sync is required on direct access to root and its children
			synchronized (treeLock) {
				add(objectIds);
			}
		}
		if (listener != null) {
			addManagedObjectTreeListener(listener);
		}
		Trace.trace(TRACE_MASKT,"<- ManagedObjectTree.ManagedObjectTree()");
	}

	/**
	 * Restores the transient manager and lock after deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		mom = ManagedObjectManager.getManagedObjectManager();
		treeLock = new Object();
	}

	/**
	 * Return the unique ObjectIds held in the tree.
	 * @return an array of unique objectIds in the tree.
	 */
	public ObjectId[] getUniqueObjectIds() {

		Trace.trace(TRACE_MASKT,"<> ManagedObjectTree.getUniqueObjectIds()");
		Set uniqueSet = null;
		// sync is required on direct access to root and its children
		synchronized (treeLock) {
			uniqueSet = root.getUniqueUserObjects();
		}
		return (ObjectId[]) uniqueSet.toArray(new ObjectId[uniqueSet.size()]);
	}

	/**
	 * Return the unique ObjectIds held in the tree together with the
	 * orphaned ObjectIds that could not be placed in it.
	 * @param addOrphins not used; orphaned ObjectIds are always included.
	 * @return an array of unique objectIds in the tree.
	 */
	public ObjectId[] getUniqueObjectIds(boolean addOrphins) {

		Trace.trace(TRACE_MASKT,"<> ManagedObjectTree.getUniqueObjectIds(boolean)");
		Set uniqueSet = null;
		// sync is required on direct access to root and its children
		synchronized (treeLock) {
			uniqueSet = root.getUniqueUserObjects();
			// Orphans are merged into the tree's ids; the contains check keeps each id once.
			Iterator itr = orphinObjectIds.keySet().iterator();
			while (itr.hasNext()) {
				ObjectId orphinId = (ObjectId) itr.next();
				if (!uniqueSet.contains(orphinId)) {
					uniqueSet.add(orphinId);
				}
			}
		}
		return (ObjectId[]) uniqueSet.toArray(new ObjectId[uniqueSet.size()]);
	}

	/**
	 * Register a listener to be told when nodes are added to or removed
	 * from the tree.
	 * @param listener the tree listener to add.
	 */
	public void addManagedObjectTreeListener(ManagedObjectTreeListener listener) {

		// The list is transient and created lazily. A listener registered twice is notified twice.
		if (listeners == null) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	/**
	 * Query this tree's root node.
	 * @return the root SimpleTreeNode.
	 */
	public SimpleTreeNode getRoot() {

		return root;
	}

	/**
	 * Set arbritrary user data associated with this tree.
	 * @param o user data reference for arbritrary caching by clients.
	 */
	public void setUserData(Object o) {

		userData = o;
	}

	/**
	 * Query arbritrary user data associated with this tree.
	 * @return the arbritrary data associated with this tree.
	 */
	public Object getUserData() {

		return userData;
	}
	
	/**
	 * Remove the console action task group node from the tree.
	 * @return boolean, was the console action task group found and removed
	 */
	public boolean removeConsoleObjects() {
		boolean rc = false;
		
		ObjectId oid = new ObjectId("com.ibm.hwmca.fw.managed", "TaskGroup");
		oid.setKeyProperty("Name", "base.taskgroup.consact");
		// Only the first node found for the id is removed. Other nodes for it and its
		// addedObjectIds entry stay.
		// sync is required on direct access to root and its children
		synchronized (treeLock) {
			SimpleTreeNode stn = root.getFirstNodeForUserObject(oid);
			if (stn != null) {
				rc = stn.getParent().remove(stn);
			}
		}
		return rc;
	}

	/**
	 * Return the ObjectIds of the root node's children.
	 * @return an array of the ObjectIds directly below the root, or null if there are none.
	 */
	public ObjectId[] getRootObjectIds() {

		Trace.trace(TRACE_MASKT,"-> ManagedObjectTree.getRootObjectIds()");
		// Returns null, not an empty array, when the root has no children.
		ObjectId[] rc = null;
		// sync is required on direct access to root and its children
		synchronized (treeLock) {
				List children = root.getChildren();
				int size = children.size();
				if (size > 0) {
					rc = new ObjectId[size];
					for (int i = 0; i < size; ++i) {
						rc[i] = (ObjectId)
							((SimpleTreeNode)children.get(i)).getUserObject();
					}
				}
		}
		Trace.trace(TRACE_MASKT,"<- ManagedObjectTree.getRootObjectIds()");
		return rc;
	}

	/**
	 * Adds the specified objectIds to the tree and recursively unpack its subtree.
	 * Must be called while holding the treeLock.
	 */
	private List add(Collection objectIdColl) {
		Trace.trace(TRACE_MASKT,"-> ManagedObjectTree.add()");
		HashMap waitObjectIds = new HashMap();
		ArrayList added = new ArrayList();
		Iterator itr = objectIdColl.iterator();
		while (itr.hasNext()) {
			ObjectId nextObjectId = (ObjectId) itr.next();
			Map propTable = null;
			Boolean rootValue = null;
			// Only Group and HwmcaParentObject instances have their Children and Root properties
			// fetched. Any other id gets a null table and waits for a parent.
			boolean hasParent = nextObjectId.isInstanceOf(
				groupClass == null ? (groupClass = loadClass("com.ibm.hwmca.fw.managed.Group")) : groupClass)
				|| nextObjectId.isInstanceOf(
					hwmcaParentObjectClass == null ? (hwmcaParentObjectClass = loadClass("com.ibm.hwmca.fw.managed.HwmcaParentObject")) :
						hwmcaParentObjectClass);

			if (hasParent) {

				// objects which can have children carry their Children and Root properties
				propTable = mom.getProperties(nextObjectId, PARENT_OBJECT_PROPERTY_NAMES);
				rootValue = (Boolean) propTable.get("Root");
			}

			// A Root value of true places the id directly beneath the root; anything else waits to
			// be placed under a parent.
			if (rootValue != null && rootValue.booleanValue()) {
				SimpleTreeNode newNode = new SimpleTreeNode(nextObjectId);
				root.add(newNode);
				addedObjectIds.put(nextObjectId, propTable);
				added.add(newNode);
			} else {
				waitObjectIds.put(nextObjectId, propTable);
			}
		}
		// The new ids are placed first, then earlier orphans are retried, since their parents may
		// have just been added.
		addNonRootObjectIds(waitObjectIds, added);
		addNonRootObjectIds(orphinObjectIds, added);
		// Ids that found no parent are kept as orphans for a later add.
		if (waitObjectIds.size() > 0) {
			// remember any objectIds that we couldn't add.
			orphinObjectIds.putAll(waitObjectIds);
		}
			Trace.trace(TRACE_MASKT,"<- ManagedObjectTree.add()");
		return added;
	}

	/**
	 * Adds the waiting non-root objectIds beneath parents already in the tree.
	 */
	private void addNonRootObjectIds(HashMap waitObjectIds, List added) {
		Trace.trace(TRACE_MASKT,"-> ManagedObjectTree.addNonRootObjectIds()");
		while (true) {

			// for every objectId remaining in the collection,
			// iterate over all nodes which are candidates to be
			// the parent objectId looking for a parent/child
			// relationship and if one is found, then add the node
			// as a child, and remove the objectId from the collection.
			// Iterate on the collection until no children can be found
			// in the iteration.
			boolean foundChild = false;
			// Iterates over a copy because placed ids are removed from waitObjectIds inside the
			// loop.
			HashMap notFolderObjectIds = (HashMap) waitObjectIds.clone();
			Iterator collItr = notFolderObjectIds.keySet().iterator();
			while (collItr.hasNext()) {

				ObjectId child = (ObjectId) collItr.next();
				// Copied to a list because addedObjectIds gains new keys inside this loop.
				List folders = new ArrayList(addedObjectIds.keySet());
				Iterator folderItr = folders.iterator();
				// for every folderObjectId, compute its set of nodes in the cache,
				// and for each node, add the child.
				while (folderItr.hasNext()) {

					ObjectId parent = (ObjectId) folderItr.next();
					Map parentPropTable = (Map) addedObjectIds.get(parent);
					if (parentPropTable != null) {
						List children = (List) parentPropTable.get("Children");
						if (children != null && children.contains(child)) {

							Map childPropTable = null;
							if (child.isInstanceOf(groupClass== null ? (groupClass = loadClass("com.ibm.hwmca.fw.managed.Group")) : groupClass)
								|| child.isInstanceOf(hwmcaParentObjectClass == null ? (hwmcaParentObjectClass = loadClass("com.ibm.hwmca.fw.managed.HwmcaParentObject")) : hwmcaParentObjectClass)) {

								childPropTable = mom.getProperties(child, PARENT_OBJECT_PROPERTY_NAMES);
							}
							// An id can occupy several nodes, so the child goes under every one of
							// them. A parent in two nodes yields two child nodes, both reported in
							// added.
							List nodes = root.getNodesForUserObject(parent);
							Iterator nodeItr = nodes.iterator();
							while (nodeItr.hasNext()) {

								SimpleTreeNode parentNode = (SimpleTreeNode) nodeItr.next();
								SimpleTreeNode childNode = new SimpleTreeNode(child);
								parentNode.add(childNode);
								// The child's table, null for objects that cannot have children,
								// lets later passes place its own children beneath it.
								addedObjectIds.put(child, childPropTable);
								added.add(childNode);
								if (child.isInstanceOf(groupClass== null ? (groupClass = loadClass("com.ibm.hwmca.fw.managed.Group")) : groupClass)
									|| child.isInstanceOf(hwmcaParentObjectClass == null ? (hwmcaParentObjectClass = loadClass("com.ibm.hwmca.fw.managed.HwmcaParentObject"))
										: hwmcaParentObjectClass)) {

									List grandChildren = (List)
										childPropTable.get("Children");
									Iterator it2 = grandChildren.iterator();
									while (it2.hasNext()) {

										ObjectId grandChild = (ObjectId) it2.next();
										// Only a grandchild already in the tree is attached, and
										// only one level deep. Its own subtree is not copied under
										// the new node.
										if (addedObjectIds.containsKey(grandChild)) {

											// a grandchild already in the tree also goes
											// beneath the newly added child node.
											SimpleTreeNode grandChildNode = new SimpleTreeNode(grandChild);
											childNode.add(grandChildNode);
											added.add(grandChildNode);
										}
									}
								}
							}
							// remove the added child from the list of objectIds
							waitObjectIds.remove(child);
							foundChild = true;
						}
					}
				}
			}
			// Passes repeat until one places nothing. For example, root A with child B and
			// grandchild C: if C is visited before B, C is placed in the next pass.
			if (!foundChild) {
				Trace.trace(TRACE_MASKT,"<- ManagedObjectTree.addNonRootObjectIds()");
						return;
			}
		}
	}

	/**
	 * Removes all TreeNodes whose user object corresponds to one
	 * of the specified ObjectIds.
	 * Must be called while holding the treeLock.
	 * @return the list of removed nodes.
	 */
	private List remove(ObjectId[] toBeRemoved) {
		// Nodes are collected before removal so listeners receive them. A removed id waiting as an
		// orphan is dropped too.
		Trace.trace(TRACE_MASKT,"-> ManagedObjectTree.remove()");
		ArrayList removed = new ArrayList();
		for (int i = 0; i < toBeRemoved.length; ++i) {

			List nodes = root.getNodesForUserObject(toBeRemoved[i]);
			removed.addAll(nodes);
			Set descendants = new HashSet();
			Iterator nodeItr = nodes.iterator();
			while (nodeItr.hasNext()) {
				descendants.addAll(((SimpleTreeNode) nodeItr.next()).getUniqueUserObjects());
			}
			root.removeNodesForUserObject(toBeRemoved[i]);
			addedObjectIds.remove(toBeRemoved[i]);
			orphinObjectIds.remove(toBeRemoved[i]);
			Iterator descItr = descendants.iterator();
			while (descItr.hasNext()) {
				ObjectId desc = (ObjectId) descItr.next();
				if (root.getFirstNodeForUserObject(desc) == null) {
					addedObjectIds.remove(desc);
				}
			}
		}
		Trace.trace(TRACE_MASKT,"<- ManagedObjectTree.remove()");
		return removed;
	}

	/**
	 * Adds or removes the ObjectIds carried by a PropertyChange event and
	 * notifies the listeners.  A null old value means the new values are added.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		Trace.trace(TRACE_MASKT,"-> ManagedObjectTree.propertyChange()");

		// A null old value means the new value is added; otherwise the old value is removed and
		// the new value is ignored.
		int eventType = ManagedObjectTreeEvent.EVENT_TYPE_REMOVE;
		ObjectId[] objectIds = (ObjectId[]) evt.getOldValue();
		if (objectIds == null) {
			eventType = ManagedObjectTreeEvent.EVENT_TYPE_ADD;
			objectIds = (ObjectId[]) evt.getNewValue();
		}

		List changed = null;
		// sync is required on direct access to root and its children
		synchronized (treeLock) {
			if (eventType == ManagedObjectTreeEvent.EVENT_TYPE_ADD) {

				List list = new ArrayList(objectIds.length);
				for (int i = 0 ; i < objectIds.length; ++i) {
					list.add(objectIds[i]);
				}
				changed = add(list);
			} else {
				changed = remove(objectIds);
			}
		}
		// Listeners run outside the lock on a copy of the list. They are notified even when no
		// node changed.
		if (changed != null && listeners != null) {

			ManagedObjectTreeEvent event = new ManagedObjectTreeEvent(this, changed, eventType);
			Iterator itr = ((List) listeners.clone()).iterator();
			while (itr.hasNext()) {

				ManagedObjectTreeListener listener = (ManagedObjectTreeListener) itr.next();
				if (eventType == ManagedObjectTreeEvent.EVENT_TYPE_ADD) {

					listener.treeNodesAdded(event);
				} else {

					listener.treeNodesRemoved(event);
				}
			}
		}
		Trace.trace(TRACE_MASKT,"<- ManagedObjectTree.propertyChange()");
	}
	
	static Class
		groupClass,
		hwmcaParentObjectClass;
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can sit
	 * inside an expression.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
