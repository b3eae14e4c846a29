package com.ibm.hsc.auiml.databeans.fedgrp;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DynamicPanelManager;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;

/**
 * Data bean behind the federation group panel. The button handlers read and replace its lists and
 * use its DynamicPanelManager to refresh the display.
 */
public class FederationGroup implements DataBean {
	private String m_sDiscoveredList;
	private ItemDescriptor[] m_cdDiscoveredList;
	private String m_sIPAddress;
	private String m_sGroupList;
	private ItemDescriptor[] m_cdGroupList;
	private String[] m_sGroupListSelection;
	private DynamicPanelManager m_utm;
	private MOClass m_obj;



	/**
		Gets the DynamicPanelManager for the bean.
		@return the DynamicPanelManager for the bean
	 */
	public DynamicPanelManager getUserTaskManager() {
		return m_utm;
	}
	
	
	/**
		Sets the DynamicPanelManager for the bean.
		@param utm the DynamicPanelManager for this bean
	 */
	public void setUserTaskManager(DynamicPanelManager utm) {
		m_utm = utm;
	}
	
	
	/** 
		Gets the WebSM object associated with this bean.
		@return the WebSM object associated with this bean.
	 */
	public MOClass getMOClass() {
		return m_obj;
	}

	
	/**
		Sets the WebSM object associated with this bean.
		@param obj the WebSM object associated with this bean
	 */
	public void setMOClass(MOClass obj) {
		m_obj = obj;
	}

	
	/** 
		Gets the element definition of "IPAddress".
		@return the element definition of "IPAddress"
	 */
	public String getIPAddress() {
		return m_sIPAddress;
	}
	
	
	/**
		Sets the element definition of "IPAddress".
		@param sValue the element definition of "IPAddress"
		@throws IllegalUserDataException if the element definition of "IPAddress" is illegal
	 */
	public void setIPAddress(String sValue)
			throws IllegalUserDataException {
		m_sIPAddress = sValue;
	}

	
	/** 
		Gets the element definition of "GroupList".
		@return the element definition of "GroupList"
	 */
	public String getGroupList() {
		return m_sGroupList;
	}
	
	
	/**
		Sets the element definition of "GroupList".
		@param sValue the element definition of "GroupList"
		@throws IllegalUserDataException if the element definition of "GroupList" is illegal
	 */
	public void setGroupList(String sValue)
			throws IllegalUserDataException {
		m_sGroupList = sValue;
	}

	/**
	 * Only enables the Remove button, when the first entry is non-null; FedRemoveHandler disables
	 * it again. Needs m_utm set before a non-empty selection arrives.
	 */
	public void setGroupListSelection(String[] sValue) {
		if (IDebug.enabled())
		{
			System.out.println("FGB:setGroupListSelection()<-------\nSelected List:");	
			for (int i=0;sValue!=null && i<sValue.length;i++)
				System.out.println(" "+ sValue[i]);			
		}
		if (sValue!=null)
			if (sValue.length >0)
				if (sValue[0]!=null)
					m_utm.setEnabled("RemoveButton",true);	
		m_sGroupListSelection=sValue;
	}
	public String[] getGroupListSelection(){
		// Stays null until the framework sets a selection, because load does not initialise it.
		return m_sGroupListSelection;
	}

	
	public ItemDescriptor[] getGroupListList()
	{
		return m_cdGroupList;
	}
	/**
	 * The handlers always replace the array rather than editing it in place.
	 */
	public void setGroupListList(ItemDescriptor[] sValue)
	{
		m_cdGroupList=sValue;
	}


	/**
		Gets the Capabilities for this class.
		@return the Capabilities for this class.
	 */	
	public Capabilities getCapabilities() {
		// Returns null, so the bean offers no capabilities.
		return null;
	}
	
	
	/**
		Checks if changes introduced by the user meet the requirements.
		@throws IllegalUserDataException if the resulting changes are illegal.
	*/
	public void verifyChanges() throws IllegalUserDataException {
	}

	
	/**
		Saves the changes into an intermediate location
		until the operation has been confirmed.
	*/
	
	public void save() {
	}

	
	/**
		Loads all elements of the bean.
	*/
	public void load() {
		// initialize all elements
		m_sDiscoveredList = "";
		// Starts with empty arrays so handlers can read .length before anything is added.
		m_cdDiscoveredList = new ItemDescriptor[0];
		m_sIPAddress = "";
		m_sGroupList = "";
		m_cdGroupList = new ItemDescriptor[0];
		// load clears the panel manager and MOClass, so setUserTaskManager and setMOClass must be
		// called after load.
		m_utm = null;
		m_obj = null;
		
	}
	
	
	
}
