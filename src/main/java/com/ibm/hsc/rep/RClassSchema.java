/*
 * Abstract base describing one repository class for subclasses that fill its protected fields.
 * Property names are mapped both ways: lowercased name to index in indexHash, and index to the
 * name as given in propNameVec. It also holds the positions of key properties, linked class ids by
 * link index and association ids by property index.
 */
package com.ibm.hsc.rep;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public abstract class RClassSchema implements Serializable
{
	protected int classId;
	protected String className;

	// property maps
	protected int numOfProps;
	protected Hashtable indexHash = new Hashtable();
	protected Vector propNameVec = new Vector();
	protected Hashtable objHash = new Hashtable();

	// positions of the key properties
	protected int numOfKeys;
	protected int [] keyPos;

	// link to classes
	protected int linkBase;
	protected int numOfLinks;
	protected Hashtable linkHash = new Hashtable();

	// map from property index to association id
	protected Hashtable assoHash = new Hashtable();
	
	protected RClassSchema() {};

	public int getNumOfProps() { return numOfProps; }

	public int getClassId() { return classId; }

	public int getNumOfKeys () { return numOfKeys; }

	public int getKeyPos (int index) { return keyPos[index]; }

	public int getLinkBase () { return linkBase; }

	public int getNumOfLinks () { return numOfLinks; }

	public int getLinkedClassId (int index)
	{
		// Unboxing fails with a NullPointerException when no class is linked at this index;
		// getAssoId below behaves the same.
		return ((Integer) linkHash.get(new Integer(index))).intValue();
	}

	public int getIndex (String propName) throws RException 
	{
		// Lookups are case-insensitive because setIndex stores lowercased names; setIndex("Name",
		// 2) lets getIndex("NAME") return 2 while getPropName(2) returns "Name".
		Integer iii =(Integer) indexHash.get(propName.toLowerCase());
		if (iii == null) {
			System.out.println("[TX-REP]RClassSchema.getIndex - "
				+ getClassName() + ":" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND"); // property name not found
		}
		else 
			return iii.intValue();
	}

	public void setIndex (String propName, int index)
	{
		indexHash.put(propName.toLowerCase(), new Integer(index));

		// The vector is grown, padding with nulls, so any index can be set; from size 0, index 2
		// gives size 3 with slots 0 and 1 null.
		if (index >= propNameVec.size()) {
			propNameVec.setSize(index + 1);
		}
		propNameVec.setElementAt(propName, index);
	}

	public String getClassName () { return className; }

    public Hashtable getIndexHash () { return indexHash; }

	public Vector getPropNameVec () { return propNameVec; }

	public Hashtable getObjHash () { return objHash; }

	public Hashtable getAssoHash () { return assoHash; }

	public int getAssoId (int index) {
		return ((Integer) assoHash.get(new Integer(index))).intValue();
	}

	public String getPropName (int index) {
		return (String) propNameVec.elementAt(index);
	}

	public boolean isKey (int index) {

		// keyPos must have been set by the subclass before any key check.
		for (int i=0; i < keyPos.length; i++) {
			if (keyPos[i] == index) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the position within the key list, or -1 if the property is not a key; with keyPos
	 * {4, 1}, getKeyIndex(1) returns 1.
	 */
	public int getKeyIndex (int index) {
		for (int i=0; i < keyPos.length; i++) {
			if (keyPos[i] == index) {
				return i;
			}
		}
		return -1;
	}
}
