/*
 * A membership link whose collection is a group. It adds no state or behaviour, so both
 * constructors only forward to MemberOfCollection, and providers tell it apart by its class.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.ObjectId;

public class MemberOfGroup extends MemberOfCollection {
	//
	// MemberOfGroup(ObjectId ids);
	//
	public MemberOfGroup(ObjectId ids) {
		super(ids);
	}
	//
	// MemberOfGroup(ObjectId collectionId, //
	//               ObjectId memberId);
	//
	public MemberOfGroup(ObjectId collectionId, //
			ObjectId memberId) {
		super(collectionId, memberId);
	}
}
