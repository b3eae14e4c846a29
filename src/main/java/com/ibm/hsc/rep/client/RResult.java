package com.ibm.hsc.rep.client;

import java.io.Serializable;

/**
 * The repository server's answer to one RQuery: the value, or the R_ERR_ id of the error.
 */
public class RResult implements Serializable {

	private Object m_retVal;
	private String m_errorId;

	public RResult(Object retVal) {
		m_retVal = retVal;
	}

	public RResult(Object retVal, String errorId) {
		m_retVal = retVal;
		m_errorId = errorId;
	}

	public Object getRetVal() { return m_retVal; }

	public String getErrorId() { return m_errorId; }

	public String toString() {
		return m_errorId != null ? "error " + m_errorId : String.valueOf(m_retVal);
	}
}
