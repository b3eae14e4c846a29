/*
 * Backs a confirmation view with a message and a Vector of container objects. getCapabilities
 * returns null, and verifyChanges and save do nothing. load clears only the message and leaves the
 * Vector as it was last set.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

import java.util.Vector;

public class HSCConfirmation  implements DataBean {

	private String m_sMessage;
	private Vector m_MOXContainerObjs;


	public String getMessage() {
		return m_sMessage;
	}

	public void setMessage( String Message) {
		m_sMessage = Message;
	}

	public void setMOXContainerObjs (Vector MOXContainerObjs){
		m_MOXContainerObjs = MOXContainerObjs;
	}


	public Vector getMOXContainerObjs() {
		return m_MOXContainerObjs;
	}
	
	@Override
	public Capabilities getCapabilities( ) {
		return null;
	}
	@Override
	public void verifyChanges ( ) {
	}
	@Override
	public void save ( ) {
	}
	@Override
	public void load ( ) {
		m_sMessage = "";
	}
}
