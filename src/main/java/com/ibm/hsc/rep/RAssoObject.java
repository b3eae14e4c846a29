/*
 * Wraps an RAssoKey and forwards the namespace id, association id, schema lookup and string form
 * to it. Property values go to the object's own m_propHash rather than the shared table.
 */
package com.ibm.hsc.rep;

import java.io.Serializable;
import java.util.Hashtable;

// Association object with its own property table, separate from the
// shared association object hash in RAssoSchema.

public class RAssoObject implements Serializable {

	private RAssoKey m_key = null;
	private Hashtable m_propHash = null;
	
	public RAssoObject (RAssoKey oid) {
		m_key = oid;
	}

	public RAssoSchema getSchema () throws RException {
		return RUtils.getAssoSchema(m_key.getNameSpaceId(), m_key.getAssoId());
	}
		
	public int getNameSpaceId () {
		return m_key.getNameSpaceId();
	}
	
	public int getAssoId () {
		return m_key.getAssoId();
	}

	/**
	 * Acts only when m_propHash is non-null; it starts null and no method here assigns it, so
	 * otherwise the value is dropped, and getProperty returns null.
	 */
	public void setProperty (String propName, Object propVal) throws RException	{
		if (m_propHash != null) {
			m_propHash.put(propName, propVal);
		}
	}

	public Object getProperty (String propName) throws RException {
		Object ret = null;
		if (m_propHash != null) {
			ret = m_propHash.get(propName);
		}
		return ret;
	}
	
	public String toString ()
	{
		return m_key.toString(); 
	}
}
