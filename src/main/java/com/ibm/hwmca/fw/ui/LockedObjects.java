/*
 * Keeps a set of locked object ids and tells registered LockListener objects which ids changed.
 * Lock and unlock calls change the set under its own monitor and collect only the ids whose state
 * really changed. notifyListeners is called after that monitor is released, so listeners hear
 * objectsLocked or objectsUnlocked only for real changes.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.util.HMCSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LockedObjects
{
	/**
	 * Guarded by its own monitor in every method; it holds ObjectId values.
	 */
	private HashSet lockedObjects = new HashSet();
	private List listeners = new ArrayList();

	private LockedObjects()
	{
	}

	public static LockedObjects
	    getLockedObjects(HMCSession hmcSession)
	{
		// The class name is the attribute key, so repeated calls in one session return the same
		// instance.
		LockedObjects lo = (LockedObjects) hmcSession.getSessionAttribute(
		   "com.ibm.hwmca.fw.ui.LockedObjects");
		if (lo == null)
		{
			lo = new LockedObjects();
			hmcSession.setSessionAttribute(
			   "com.ibm.hwmca.fw.ui.LockedObjects", lo);
		}
		return lo;
	}

	public static LockedObjects
	    getLockedObjects()
	{
		// Returns a fresh instance that is not stored in any session, so its locks and listeners
		// are reached only through this reference.
		return new LockedObjects();
	}

	public void
	    addLockListener(LockListener listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}

	public void
	    removeLockListener(LockListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}

	public void lock(ObjectId objectId)
	{
		boolean changed = false;
		synchronized (lockedObjects)
		{
			changed = lockedObjects.add(objectId);
		}
		if (changed)
			notifyListeners(true, new ObjectId[] { objectId });
	}

	public void lock(ObjectId[] objectIds)
	{
		List lockedObjectIds = new ArrayList();
		synchronized (lockedObjects)
		{
			for (int i = 0; i < objectIds.length; i++)
			{
				// add returns false for an id that is already locked, so only new ids are
				// reported; locking {A, B} with A already locked notifies listeners with [B].
				if (lockedObjects.add(objectIds[i]))
					lockedObjectIds.add(objectIds[i]);
			}
		}
		if (lockedObjectIds.size() > 0)
			notifyListeners(true, (ObjectId[]) lockedObjectIds.toArray(
			   new ObjectId[lockedObjectIds.size()]));
	}

	public void
	    lock(Set objectIds)
	{
		lock((ObjectId[]) objectIds.toArray(new ObjectId[objectIds.size()]));
	}

	public void unlock(ObjectId objectId)
	{
		boolean changed = false;
		synchronized (lockedObjects)
		{
			changed = lockedObjects.remove(objectId);
		}
		if (changed)
			notifyListeners(false, new ObjectId[] { objectId });
	}

	public void unlock(ObjectId[] objectIds)
	{
		List unlockedObjectIds = new ArrayList();
		synchronized (lockedObjects)
		{
			for (int i = 0; i < objectIds.length; i++)
			{
				if (lockedObjects.remove(objectIds[i]))
					unlockedObjectIds.add(objectIds[i]);
			}
		}
		if (unlockedObjectIds.size() > 0)
			notifyListeners(false, (ObjectId[]) unlockedObjectIds.toArray(
			   new ObjectId[unlockedObjectIds.size()]));
	}

	public void
	    unlockAll()
	{
		ObjectId[] objectIds = null;
		synchronized (lockedObjects)
		{
			// The ids are copied before clear so listeners can still be told which ones were
			// released; an empty set sends no notification.
			objectIds = (ObjectId[]) lockedObjects.toArray(
			   new ObjectId[lockedObjects.size()]);
			lockedObjects.clear();
		}
		if (objectIds != null && objectIds.length > 0)
			notifyListeners(false, objectIds);
	}

	public boolean
	    isLocked(ObjectId objectId)
	{
		synchronized (lockedObjects)
		{
			return lockedObjects.contains(objectId);
		}
	}

	public Set
	    getLockedObjectIds()
	{
		synchronized (lockedObjects)
		{
			// A copy, so callers can iterate it without holding the monitor.
			return (Set) lockedObjects.clone();
		}
	}

	private void notifyListeners(boolean add, ObjectId[] objectIds)
	{
		synchronized (listeners)
		{
			// A listener that adds or removes listeners from inside its callback runs on the same
			// thread, so the monitor does not stop it; looping over a copy keeps the iteration
			// valid.
			List snapshot = new ArrayList(listeners);
			int size = snapshot.size();
			for (int i = 0; i < size; i++)
			{
				LockListener listener = (LockListener) snapshot.get(i);
				if (add)
					listener.objectsLocked(objectIds);
				else
					listener.objectsUnlocked(objectIds);
			}
		}
	}
}
