/*
 * Holds the form state for a partition shutdown task, with the same fields as the reboot bean:
 * options, LPAR ids and LPAR names, each as items plus a selection. Setters store references
 * unchanged, and save and verifyChanges do nothing, so the caller reads the values through the
 * getters.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

public class PILparShutdownDataBean extends AuimlDataBeanAdapter {

	private String[] m_sOptionsSelection;

	private String[] m_sLparIDs;

	private ItemDescriptor[] m_idLparIDs;
	
	private String[] m_sLparNames;

	private ItemDescriptor[] m_idLparNames;

    public String[] getOptionsSelection() { 
		return m_sOptionsSelection;
	}

	public void setOptionsSelection(String[] selection)
			throws IllegalUserDataException {
		m_sOptionsSelection = selection;        
	}

	public ItemDescriptor[] getLparIDsList() {
		return m_idLparIDs;
	}

	public void setLparIDsList(ItemDescriptor[] value)
			throws IllegalUserDataException {
		m_idLparIDs = value;							
   	}

	public String[] getLparIDsSelection() {
		return m_sLparIDs;
	}

	public void setLparIDsSelection(String[] value)
			throws IllegalUserDataException {
		m_sLparIDs = value;																																						
	}
	
	public ItemDescriptor[] getLparNamesList() {
		return m_idLparNames;
	}

	public void setLparNamesList(ItemDescriptor[] value)
	throws IllegalUserDataException {
		m_idLparNames = value;							
	}

	public String[] getLparNamesSelection() {
		return m_sLparNames;
	}

	public void setLparNamesSelection(String[] value) 
	throws IllegalUserDataException {
		m_sLparNames = value;
	}
	
	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {

	}

	public void save() {

	}

	/**
	 * Gives every field an empty array, so before any setter runs the getters return zero-length
	 * arrays instead of null.
	 */
	public void load() {
		m_sOptionsSelection = new String[0];
		m_sLparIDs = new String[0];
		m_idLparIDs = new ItemDescriptor[0];
		m_sLparNames = new String[0];
		m_idLparNames = new ItemDescriptor[0];
	}

	
}
