/*
 * Identifies one association instance by namespace id, association id and the two referenced
 * object ids. It also acts as the key to that instance's property values in the shared table from
 * RAssoSchema.getAssoObjHash. equals compares all four fields, while hashCode hashes the toString
 * form, which holds the association id and both references but not the namespace id. Equal keys
 * therefore hash alike. Both references must be set before equals, hashCode, toString or the
 * property methods are called.
 */
package com.ibm.hsc.rep;

import java.io.Serializable;
import java.util.Hashtable;

public class RAssoKey implements Serializable {	

	private int nameSpaceId;
	private int assoId;
	private RObjectId ref1_oid = null;
	private RObjectId ref2_oid = null;
	
	public RAssoKey (int nsId, int aId) {
		nameSpaceId  = nsId;
		assoId       = aId;
	}
	
	public RAssoKey (int nsId, int aId, RObjectId o1, RObjectId o2) {
		nameSpaceId  = nsId;
		assoId       = aId;
		ref1_oid = o1;
		ref2_oid = o2;
	}	
	
	public int getAssoId ()
	{
		return assoId;
	}
	
	public int getNameSpaceId ()
	{
		return nameSpaceId;
	}
	
	public void setRef1ObjectId (RObjectId ref1_oid) {
		this.ref1_oid = ref1_oid;
	}
	
	public void setRef2ObjectId (RObjectId ref2_oid) {
		this.ref2_oid = ref2_oid;
	}

	public RObjectId getRef1ObjectId () {
		return ref1_oid;
	}

	public RObjectId getRef2ObjectId () {
		return ref2_oid;
	}
	
	public boolean equals(Object associationKey) {
		
		if (this.ref1_oid.equals(((RAssoKey)associationKey).ref1_oid) &&
			this.ref2_oid.equals(((RAssoKey)associationKey).ref2_oid) &&
			this.assoId == ((RAssoKey)associationKey).assoId &&
			this.nameSpaceId == ((RAssoKey)associationKey).nameSpaceId)
		
			return true;
		else
			return false;
	}
	
	/**
	 * Hashes the text "assoId%ref1%ref2"; two keys that differ only in namespace id share a hash
	 * but are still unequal.
	 */
	public int hashCode() {
		return toString().hashCode();
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(assoId);
		buf.append("%");
		buf.append(ref1_oid.toString());
		buf.append("%");
		buf.append(ref2_oid.toString());
		return buf.toString();
	}
	
	// operations for properties
	public boolean setProperty (String name, Object value) throws RException	{
		
		// The returned schema is not consulted here, so unlike getProperty the name is not checked
		// against declared properties.
		RUtils.getAssoSchema(nameSpaceId, assoId);
		
		Hashtable assoObjHash = RAssoSchema.getAssoObjHash();
		// This key indexes the shared table, so lookups rely on equals and hashCode above; the
		// per-key table is created on first write.
		Hashtable props = (Hashtable) assoObjHash.get(this);
		if (props == null) {
			props = new Hashtable();
			assoObjHash.put(this, props);
		}
	
		// return value indicates whether an active update was made
		Object existingValue = props.get(name);
		if (value != null) {
			if (existingValue == null) {
				props.put(name, value);
				return true;
			} else if (!existingValue.equals (value)) {
				props.put(name, value);
				return true;
			}
		} else {
			if (existingValue != null) {
				props.remove(name);
				return true;
			}
		}
		return false;
	}

	public Object getProperty (String name) throws RException	{
		
		RAssoSchema schema = RUtils.getAssoSchema(nameSpaceId, assoId);
		// An undeclared name, or a schema with no properties at all, throws
		// R_ERR_NO_SUCH_PROPERTY; a declared name with nothing stored yields null.
		if (schema.getAssoPropHash() == null || schema.getAssoPropHash().get(name) == null) {
			throw new RException("R_ERR_NO_SUCH_PROPERTY");
		}
		
		Hashtable props = (Hashtable) RAssoSchema.getAssoObjHash().get(this);
		if (props != null) {
			return props.get(name);
		}
		return null;
	}

}
