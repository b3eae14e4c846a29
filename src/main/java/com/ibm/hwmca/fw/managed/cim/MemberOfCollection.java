/*
 * Represents one collection-membership link as an object identified only by an ObjectId with two
 * keys, Collection and Member, each holding an ObjectId. The getters read those keys back.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;

public class MemberOfCollection extends HwmcaObject {
	//
	// MemberOfCollection(ObjectId ids);
	//
	public MemberOfCollection(ObjectId ids) {
		setObjectId(ids);
	}
	//
	// MemberOfCollection(ObjectId collectionId,
	//                    ObjectId memberId);
	//
	public MemberOfCollection(ObjectId collectionId, //
			ObjectId memberId) {
		// The key names here are the same strings as the constants in
		// MemberOfCollectionProperties.
		ObjectId ids = new ObjectId(this);
		ids.setKeyProperty("Collection", collectionId);
		ids.setKeyProperty("Member", memberId);
		setObjectId(ids);
	}
	//
	// ObjectId getCollection();
	//
	public ObjectId getCollection() {
		// If the key holds something other than an ObjectId, the cast throws ClassCastException.
		ObjectId result = (ObjectId) getObjectId().getKeyProperty("Collection");
		return (result);
	}
	//
	// ObjectId getMember();
	//
	public ObjectId getMember() {
		ObjectId result = (ObjectId) getObjectId().getKeyProperty("Member");
		return (result);
	}
}
