package com.ibm.hsc.rep.client;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**
 * A repository object as clients see it: its id and its property values by name. It travels by
 * Java serialization, so it holds plain values, not CIM objects.
 */
public class RClientObject implements Serializable {

	private RClientObjectId m_oid;
	private Hashtable m_props = new Hashtable();

	public RClientObject(RClientObjectId oid) {
		m_oid = oid;
	}

	/** The object for a CIM instance of the namespace: its key values form the id. */
	public RClientObject(String nameSpace, CIMInstance inst) {
		m_oid = new RClientObjectId(nameSpace, inst.getClassName());
		Vector keys = inst.getKeyValuePairs();
		for (int i = 0; i < keys.size(); i++) {
			CIMProperty p = (CIMProperty) keys.elementAt(i);
			m_oid.addKey(p.getName(), p.getValue() == null ? null : p.getValue().getValue());
		}
		Vector v = inst.getProperties();
		for (int i = 0; i < v.size(); i++) {
			CIMProperty p = (CIMProperty) v.elementAt(i);
			if (p.getValue() != null && p.getValue().getValue() != null) {
				m_props.put(p.getName(), p.getValue().getValue());
			}
		}
	}

	public Object getObjectId() {
		return m_oid;
	}

	public void setProperty(String name, Object value) {
		if (value == null) {
			m_props.remove(name);
		} else {
			m_props.put(name, value);
		}
	}

	public Object getProperty(String name) {
		return m_props.get(name);
	}

	/** A new instance of the class the CIM client's server holds, with this object's values. */
	public CIMInstance getCIMInstance(CIMClient cim) throws CIMException {
		CIMClass clazz = cim.getClass(new CIMObjectPath(m_oid.getClassName(), m_oid.getNameSpace()), false);
		CIMInstance inst = clazz.newInstance();
		Enumeration e = m_props.keys();
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			inst.setProperty(name, new CIMValue(m_props.get(name)));
		}
		inst.setObjectPath(m_oid.getCIMObjectPath());
		return inst;
	}

	public String toString() {
		return m_oid + " " + m_props;
	}
}
