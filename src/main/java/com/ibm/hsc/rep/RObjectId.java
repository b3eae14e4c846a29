package com.ibm.hsc.rep;

import java.io.Serializable;

/**
 * Identity of a repository object: namespace id, class id and the values of the class's key
 * properties in keyPos order. It is the key of the class schema's object hash.
 */
public class RObjectId implements Serializable {

	private int nameSpaceId;
	private int classId;
	private Object[] keys;

	public RObjectId(int nsId, int cId, Object[] keyValues) {
		nameSpaceId = nsId;
		classId = cId;
		keys = keyValues;
	}

	public int getNameSpaceId() { return nameSpaceId; }

	public int getClassId() { return classId; }

	public Object getKey(int keyIndex) { return keys[keyIndex]; }

	/**
	 * The stored object with this id, or null when none is in the repository.
	 */
	public RObject getObject() throws RException {
		return (RObject) RUtils.getClassSchema(nameSpaceId, classId).getObjHash().get(this);
	}

	public boolean equals(Object o) {
		if (!(o instanceof RObjectId)) {
			return false;
		}
		RObjectId other = (RObjectId) o;
		if (other.nameSpaceId != nameSpaceId || other.classId != classId
			|| other.keys.length != keys.length) {
			return false;
		}
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == null ? other.keys[i] != null : !keys[i].equals(other.keys[i])) {
				return false;
			}
		}
		return true;
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(nameSpaceId).append(":").append(classId);
		for (int i = 0; i < keys.length; i++) {
			buf.append(i == 0 ? ":" : ",").append(keys[i]);
		}
		return buf.toString();
	}
}
