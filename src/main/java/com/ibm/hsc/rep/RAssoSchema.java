/*
 * Holds the schema of one association class: its name and, for each of its two reference ends, the
 * class name, property name, class id and link id. It keeps an optional table from declared
 * property name to CIMDataType, which RAssoKey.getProperty checks names against. It also owns one
 * static table, shared by every schema, that maps each RAssoKey to that association instance's
 * property values.
 */
package com.ibm.hsc.rep;

import java.util.Hashtable;

import org.snia.wbem.cim.CIMDataType;

public class RAssoSchema
{
	private String className;
	private String ref1ClassName;
	private String ref2ClassName;
	private String ref1PropName;
	private String ref2PropName;
	
	private int ref1ClassId;
	private int ref2ClassId;
	private int rLink1Id;
	private int rLink2Id;
	
	private Hashtable assoPropHash = null;
	/**
	 * Static, so all association classes share one table; entries stay apart because RAssoKey
	 * includes the association id and both references.
	 */
	private static Hashtable assoObjHash = null; 	// all association objects

	public RAssoSchema (String assoClassName,
						String ref1ClassName, String ref2ClassName,
						String ref1PropName, String ref2PropName,						
						int ref1ClassId, int ref2ClassId,
						int rLink1Id, int rLink2Id)
	{
		this.className = assoClassName;
		
		this.ref1ClassName = ref1ClassName;
		this.ref1PropName = ref1PropName;
		
		this.ref2ClassName = ref2ClassName;
		this.ref2PropName = ref2PropName;
		
		this.ref1ClassId = ref1ClassId;
		this.ref2ClassId = ref2ClassId;
		
		this.rLink1Id = rLink1Id;
		this.rLink2Id = rLink2Id;		
	}
	
	public void addProperty (String propName, CIMDataType type)
	{
		// The table exists only after the first addProperty, so hasProperty reports whether any
		// property was ever added and getAssoPropHash returns null until then.
		if (assoPropHash == null) {
			assoPropHash = new Hashtable();
		}
		
		// Adding an existing name replaces its data type.
		assoPropHash.put (propName, type);
	}
	
	public boolean hasProperty ()
	{
		if (assoPropHash == null) {
			return false;
		} else {
			return true;
		}
	}

	public Hashtable getAssoPropHash () { return assoPropHash; }
	public static Hashtable getAssoObjHash () {
		// Created on first request, so callers never see null.
		if (assoObjHash == null) {
			assoObjHash = new Hashtable();
		}
		return assoObjHash;
	}
	
	public String getClassName () { return className; }
	
	public String getRef1ClassName () { return ref1ClassName; }
	public String getRef2ClassName () { return ref2ClassName; }
	
	public String getRef1PropName () { return ref1PropName; }
	public String getRef2PropName () { return ref2PropName; }
	
	public int getRef1ClassId () { return ref1ClassId; }
	public int getRef2ClassId () { return ref2ClassId; }
	
	public int getRef1LinkId () { return rLink1Id; }
	public int getRef2LinkId () { return rLink2Id; }
}
