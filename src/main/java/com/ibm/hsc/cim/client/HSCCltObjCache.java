/*
 * Process-wide record of which CIM objects are known to exist, kept as a list of their Name
 * values. getInstance lazily creates the single instance under the class lock. Adds, removals and
 * lookups synchronize on that instance. isParentCreated derives a parent name from the object's
 * class and looks that up instead. cleanup swaps in an empty list; both frame-list helpers in
 * HSCCIMClient call it before enumerating.
 */
package com.ibm.hsc.cim.client;

import com.ibm.websm.diagnostics.IDebug;

import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class HSCCltObjCache {

	private static HSCCltObjCache mInst = null;
	/**
	 * Holds names, not objects; each name appears at most once, and lookups are linear.
	 */
	private Vector mObjTable = new Vector(); 
	
	public static synchronized HSCCltObjCache getInstance() {
	
		if (mInst == null) {
			mInst = new HSCCltObjCache();
		}
		
		return mInst;
	}
	
	private HSCCltObjCache() {}
	
	/**
	 * The name is read outside the lock; only the check-and-add is synchronized, so concurrent
	 * adds of one name still store it once.
	 */
	public void addObject(CIMInstance obj) {
	
		String obj_name = getObjectName(obj);
		
		if (IDebug.enabled() ) {
			System.err.println("add name: " + obj_name);
		}

		synchronized (this) {
			if (mObjTable.indexOf(obj_name) == -1) {
				mObjTable.addElement(obj_name);
			}
		}
	}
	
	/**
	 * Uses the path's "Name" key; a path without one stores null, which Vector keeps and matches
	 * like any other element.
	 */
	public synchronized void addObject(CIMObjectPath obj) {

		String obj_key = getObjectName(obj);
		
		if (IDebug.enabled() ) {
			System.err.println(" ADD CALLED ON " + obj_key);
		}
		
		if (mObjTable.indexOf(obj_key) == -1) {
			mObjTable.addElement(obj_key);
		}
	}

	public synchronized void remove(CIMInstance obj) {
		String obj_name = getObjectName(obj);

		if (IDebug.enabled() ) {
			System.err.println(" REMOVE CALLED On " + obj_name );
		}
		
		if (mObjTable.indexOf(obj_name) != -1) {
			mObjTable.remove(obj_name);
		}
	}

	public boolean isCreated(CIMInstance obj) {
		int ndx;
		String obj_name = getObjectName(obj);
		
		synchronized (this) {
			ndx = mObjTable.indexOf(obj_name);
			
			if (IDebug.enabled() ) {
				System.err.println("TABLE1 " + mObjTable);
				System.err.println("ndx1: " + ndx);
			}

			return (ndx != -1) ? true : false;
		}
	
	}

	/**
	 * For classes getParentName does not handle, the lookup is for null and succeeds only if a
	 * null name was added.
	 */
	public boolean isParentCreated( CIMInstance obj) {
		int ndx;
		String parent_name = getParentName(obj);
		
		if (IDebug.enabled() ) {
			System.err.println( "parentName:" + parent_name );
		}
		
		synchronized (this) {
			ndx = mObjTable.indexOf(parent_name);
			
			if (IDebug.enabled() ) {
				System.err.println("TABLE2 " + mObjTable);
				System.err.println("ndx2: " + ndx);
			}

			return (ndx != -1) ? true : false;
		}
	
	}
		
	private String getObjectName(CIMInstance obj) {
		CIMValue obj_name = obj.getProperty("Name").getValue();
		
		return (String)obj_name.getValue();		
	}
	
	/**
	 * Returns the first key named exactly "Name", or null when the path has none.
	 */
	private String getObjectName(CIMObjectPath objp) {
		CIMProperty prop = null;
		Vector vec = objp.getKeys();
		
		for (int i = 0; i < vec.size(); i++) {
			prop = (CIMProperty)vec.elementAt(i);	
			
			if (prop.getName().equals("Name") ) {
				return (String)prop.getValue().getValue();
			}
		}
		
		return null;
		
	}
	
	/**
	 * SystemProfile uses SystemName, LparProfile uses PartitionName, and Partition uses the text
	 * after the first "*" in Name. For example, "p1*sysA" gives "sysA", and a name with no "*" is
	 * returned whole because indexOf gives -1. Other classes give null.
	 */
	private String getParentName(CIMInstance obj) {
		CIMValue value;
		String name = obj.getClassName();
		String parentName = null;

		if (IDebug.enabled() ) {
			System.err.println( "className " + name);
		}
		
		if (name.equals("IBMHSC_SystemProfile") ) {
			value = obj.getProperty("SystemName").getValue();
			parentName = (String)value.getValue();
		} else if (name.equals("IBMHSC_Partition") ) {
			value = obj.getProperty("Name").getValue();
			String objName = (String)value.getValue();
			parentName = objName.substring( objName.indexOf("*") + 1);
		}
		if (name.equals("IBMHSC_LparProfile") ) {
			value = obj.getProperty("PartitionName").getValue();
			parentName = (String)value.getValue();
		}
		
		return parentName;
	}
	
	synchronized public void cleanup() {
		if (IDebug.enabled() ) {
			System.err.println( " Object Cache CLEANUP called ");
		}

		
		// A fresh Vector replaces the old one, so every entry is dropped at once.
		mObjTable = new Vector();
	}
	
}
