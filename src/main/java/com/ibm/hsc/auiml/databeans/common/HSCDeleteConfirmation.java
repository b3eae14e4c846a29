/*
 * Holds a message, a list of items and a selection from that list for a delete confirmation. It
 * extends AuimlDataBeanAdapter rather than implementing DataBean directly. load empties the
 * message and both arrays, while the container Vector keeps whatever was set before load.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

public class HSCDeleteConfirmation extends AuimlDataBeanAdapter {

	private String m_sMessage;
	private String[] m_sobjectList;
	private ItemDescriptor[] m_idobjectList;
	private Vector m_MOXContainerObjs;


	public String getMessage() {
		return m_sMessage;
	}

	public void setMessage( String Message) {
		m_sMessage = Message;
	}

	/**
	 * Returns the stored array itself, not a copy, so any change a caller makes to its elements
	 * shows up here.
	 */
	public ItemDescriptor[]  getobjectListList( ) {
		return m_idobjectList ;
	}

	public void setobjectListList( ItemDescriptor[]  List) {
		m_idobjectList = List;
	}

	public String[]  getobjectListSelection( ) {
		return m_sobjectList ;
	}

	public void setobjectListSelection( String[]  Selection) {
		m_sobjectList = Selection;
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
		// Zero-length arrays, rather than null, let readers loop over the list and the selection
		// straight after load.
		m_sobjectList = new String[0];
		m_idobjectList = new ItemDescriptor[0];
	}
}
