/*
 * Key property names of a membership ObjectId: the collection and its member.
 */
package com.ibm.hwmca.fw.managed.cim;

public interface MemberOfCollectionProperties {
	String COLLECTION_PROPERTY = "Collection";
	String MEMBER_PROPERTY = "Member";
}
