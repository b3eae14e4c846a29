/*
 * Carries a repository object's identity across the client connection as namespace, class name and
 * ordered key name/value pairs, and turns it into a CIM object path. Equality and hashing both go
 * through the text form, so two ids are equal exactly when their toString output is equal.
 */
package com.ibm.hsc.rep.client;

import java.io.Serializable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/**
 * Id of a repository object as the repository server hands it to clients: namespace, class name
 * and the key properties with their values.
 */
public class RClientObjectId implements Serializable {

	private String m_nameSpace;
	private String m_className;
	/**
	 * Parallel lists: the key name at index i belongs with the value at index i of m_keyValues.
	 */
	private Vector m_keyNames = new Vector();
	private Vector m_keyValues = new Vector();

	public RClientObjectId(String nameSpace, String className) {
		m_nameSpace = nameSpace;
		m_className = className;
	}

	/**
	 * Keys keep insertion order and duplicate names are appended as is; the order is part of
	 * toString, and so of equals.
	 */
	public void addKey(String name, Object value) {
		m_keyNames.addElement(name);
		m_keyValues.addElement(value);
	}

	public String getNameSpace() { return m_nameSpace; }

	public String getClassName() { return m_className; }

	public Vector getKeyNames() { return m_keyNames; }

	public Vector getKeyValues() { return m_keyValues; }

	public CIMObjectPath getCIMObjectPath() throws CIMException {
		CIMObjectPath path = new CIMObjectPath(m_className, m_nameSpace);
		for (int i = 0; i < m_keyNames.size(); i++) {
			Object v = m_keyValues.elementAt(i);
			// A null key value goes into the path as a null CIMValue and is not skipped.
			path.addKey((String) m_keyNames.elementAt(i), v == null ? null : new CIMValue(v));
		}
		return path;
	}

	public boolean equals(Object o) {
		// Compares text, so an Integer 5 and a String "5" under the same key name give equal ids,
		// while a different key order or namespace case gives unequal ones.
		return o instanceof RClientObjectId && toString().equals(o.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		// Yields, for example,
		// root/ibmhscS1_0:IBMHSC_ComputerSystem.CreationClassName="IBMHSC_ComputerSystem",Name="x".
		StringBuffer buf = new StringBuffer(m_nameSpace + ":" + m_className);
		for (int i = 0; i < m_keyNames.size(); i++) {
			buf.append(i == 0 ? "." : ",").append(m_keyNames.elementAt(i)).append("=\"")
				.append(m_keyValues.elementAt(i)).append("\"");
		}
		return buf.toString();
	}
}
