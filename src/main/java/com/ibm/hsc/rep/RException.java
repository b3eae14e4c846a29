package com.ibm.hsc.rep;

/**
 * Repository error carrying one of the R_ERR_ ids; RCimWrapper hands the id on to CIM callers.
 */
public class RException extends Exception {

	private String m_id;

	public RException(String id) {
		super(id);
		m_id = id;
	}

	public String getID() {
		return m_id;
	}
}
