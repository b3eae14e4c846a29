/*
 * A single shared instance caches the UpdatesOwner for each managed object, keyed by ObjectId. A
 * lookup checks the cache first and, on a miss, asks the UpdateManager. Only non-null answers are
 * stored, so an object with no owner is asked about again on every call. traceDebugInfo writes the
 * cached owners and their component levels to the trace.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OwnerManager {

	private static final String TRACE_MASKT = "XUPDTOMT";
    private static final String TRACE_MASKF = "XUPDTOMF";
    private static final String TRACE_MASKD = "XUPDTOMD";
	
	private UpdateManager theUpdateManager;
	/**
	 * A Hashtable rejects null keys and values, which is why getOwnerForManagedObject stores an
	 * owner only when it is non-null.
	 */
	private Map updatesOwnersMap = new Hashtable();
	
	/**
	 * Created eagerly when the class loads; getOwnerManager always returns this same instance.
	 */
	private static OwnerManager ownerManager = new OwnerManager();
	
	private OwnerManager() {
		// Do nothing here at the moment.
	}
	
	static OwnerManager getOwnerManager() {
		return ownerManager;
	}
	
	private void addOwnerForTarget(ObjectId objID, UpdatesOwner updateOwner) {
		updatesOwnersMap.put(objID, updateOwner);
	}
	
	UpdatesOwner getOwnerForManagedObject(ManagedObject mo) {
		Trace.trace(TRACE_MASKT, "-> OwnerManager.getOwnerForManagedObject()");

		UpdatesOwner updatesOwner = null;
		ObjectId objectId = mo.getObjectId();
		
		updatesOwner = (UpdatesOwner) updatesOwnersMap.get(objectId);
	
		if (null == updatesOwner) {
			Trace.trace(TRACE_MASKF, " [getOwnerForManagedObject()] Retrieve the updates owner object from the UpdateManager.");
			// A null result is not cached, so the next call for the same object queries the
			// UpdateManager again.
			updatesOwner = getUpdateManager().getOwnerForManagedObject(mo);
			if (null != updatesOwner) {
				addOwnerForTarget(objectId, updatesOwner);
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- OwnerManager.getOwnerForManagedObject() returning: " +updatesOwner);
		return updatesOwner;
	}

	private UpdateManager getUpdateManager() {
		// Fetched lazily on the first cache miss and reused afterwards.
		if (null==theUpdateManager)
			theUpdateManager = UpdateManager.getUpdateManager();
		return theUpdateManager;
	}
	
	public void traceDebugInfo() {
		Trace.trace(TRACE_MASKT, "-> OwnerManager.traceDebugInfo()");

		// Iterates over a copy of the key set, looking each owner up again by key.
		List keys = new ArrayList(updatesOwnersMap.keySet());
        Trace.trace(TRACE_MASKT, " There are "+keys.size()+" updates owner objects in OwnerManager.");
        UpdatesOwner updateOwner;
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			ObjectId objectId = (ObjectId) iterator.next();
			Trace.trace(TRACE_MASKT, "   Details for objectID: "+objectId);
			updateOwner = (UpdatesOwner) updatesOwnersMap.get(objectId);
			// Only PIUpdatesOwner entries are expanded, and each component is cast to
			// PIUpdateableComponent. Any exception while listing or casting stops that owner's
			// details and writes one line instead.
			if (updateOwner instanceof PIUpdatesOwner ) {
				try {
					List updateableComponentsList = updateOwner.getUpdateableComponents();
					for (Iterator iter = updateableComponentsList.iterator(); iter
							.hasNext();) {
						PIUpdateableComponent updateableComponent = (PIUpdateableComponent) iter
								.next();
						Trace.trace(TRACE_MASKT, "   [EC number:"+updateableComponent.getECNumber()+"]");
						Trace.trace(TRACE_MASKT, "   [MTMS:"+updateableComponent.getMTMS()+"]");
						Trace.trace(TRACE_MASKT, "   [Applied level:"+updateableComponent.getAppliedLevel()+"]");
						Trace.trace(TRACE_MASKT, "   [Apply-in-progress level:"+updateableComponent.getApplyInProgressLevel()+"]");
						Trace.trace(TRACE_MASKT, "   [Committed level:"+updateableComponent.getCommittedLevel()+"]");
						Trace.trace(TRACE_MASKT, "   [Nondisruptive apply level:"+updateableComponent.getNonDisruptiveApplyLevel()+"]");
						Trace.trace(TRACE_MASKT, "   [Nondisruptive reject level:"+updateableComponent.getNonDisruptiveRejectLevel()+"]");
						Trace.trace(TRACE_MASKT, "   [Nondisruptive stagable level:"+updateableComponent.getNonDisruptiveStagableLevel()+"]");
						Trace.trace(TRACE_MASKT, "   [Stageable level:"+updateableComponent.getStagableLevel()+"]");
						Trace.trace(TRACE_MASKT, "   [Staged level:"+updateableComponent.getStagedLevel()+"]");
						Trace.trace(TRACE_MASKT, "   [isConcurrentUpdatingEnabled:"+updateableComponent.isConcurrentUpdatingEnabled()+"]");
						Trace.trace(TRACE_MASKT, "   [isUpdatingEnabled:"+updateableComponent.isUpdatingEnabled()+"]");
					}
				} catch (Exception e) {
					Trace.trace(TRACE_MASKT, "   [Got exception getting the associated updateable components.]");
				}
			} else {
				Trace.trace(TRACE_MASKT, "   [The associated object is not an instance of PIUpdatesOwner.]");
			}
		}
		Trace.trace(TRACE_MASKT, "<- OwnerManager.traceDebugInfo()");
	}

	
}
