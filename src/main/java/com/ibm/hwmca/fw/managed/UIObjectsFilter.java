package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.ShortObjectIdManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UIObjectsFilter {
	
/**
 * Obtained once at class load, and used for every permission check in this class.
 */
private static ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
	
	/**
	 * Get a collection of allowed short IDs for a specified ShortObjectIdManager.
	 * @param shortIdManager The ShortObjectIdManager holding the object IDs
	 * @return A Set of Short IDs
	 */
	public static Set getAllowedShortIds(ShortObjectIdManager shortIdManager){
		return getAllowedIds(shortIdManager, true);
	}
	
	/**
	 * Get a collection of allowed object IDs for a specified ShortObjectIdManager.
	 * @param shortIdManager The ShortObjectIdManager holding the object IDs
	 * @return A Set of ObjectId objects
	 */
	public static Set getAllowedObjectIds(ShortObjectIdManager shortIdManager){
		return getAllowedIds(shortIdManager, false);
	}
	
	/**
	 * Return true if the object is allowed for the specified ObjectId
	 * @param objectId The ObjectId to check
	 * @param uc The UserContext to check
	 * @return true if the object is allowed for the user
	 */
	public static boolean isObjectAllowed(ObjectId objectId, UserContext uc){
		return mom.isObjectAllowed(objectId, uc);
	}
	
	/**
	 * Given a collection of short IDs, return a set of short Ids that the user
	 * can act upon. 
	 * @param shortIds A collection of Short IDs
	 * @param uc The UserContext to check
	 * @param shortIdManager A ShortObjectIdManager
	 * @return Subset of shortIds.
	 */
	public static Set getAllowedShortIds(Collection shortIds, UserContext uc, ShortObjectIdManager shortIdManager){
		// Results are collected in a set, so duplicate short IDs collapse and input order is not
		// kept.
		Set allowedShortIds = new HashSet();

		// Filter this list according to permissions defined for this user
		Iterator iter = shortIds.iterator();
		while (iter.hasNext()) {
				// Every element must be a String, or the cast throws ClassCastException.
				String shortId = (String)iter.next();
				ObjectId objectId = shortIdManager.getObjectId(shortId);
				if (mom.isObjectAllowed(objectId, uc)) {
					// The object is applicable and can be operated on by this user
					allowedShortIds.add(shortId);
				}
		}	
		return allowedShortIds;
	}
	
	/**
	 * Returns a set of allowed IDs, either shortIds or ObjectIds, depending on the shortIds flag.
	 * @param shortIdManager The ShortObjectIdManager holding the object IDs
	 * @param shortIds true to return short IDs, false to return ObjectIds
	 * @return A Set of allowed IDs
	 */
	private static Set getAllowedIds(ShortObjectIdManager shortIdManager, boolean shortIds){
		Set allowedIds = new HashSet();
		Set UIObjectIds = shortIdManager.getObjectIds();
		//Filter the permissions of each object, and add allowed object Ids to the result set
		Iterator iter = UIObjectIds.iterator();
		while (iter.hasNext()) {
			ObjectId objectId = (ObjectId)iter.next();
			// Uses the one-argument isObjectAllowed, with no explicit UserContext, unlike the
			// filter taking a collection of short IDs.
			if(mom.isObjectAllowed(objectId)){
				if(shortIds){
					// In short-ID mode each allowed ObjectId is translated back through the same
					// manager.
					allowedIds.add(shortIdManager.getShortId(objectId));
				} else {
					allowedIds.add(objectId);
				}
			}
		}
		return allowedIds;
	}
	
	
}
