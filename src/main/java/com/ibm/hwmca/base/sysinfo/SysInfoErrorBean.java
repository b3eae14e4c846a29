package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * This class is the UI Page Bean component class for the MCA SysInfoError
 * Page. It is used to build the view that allows the user to make selections
 * from the available errors that relate to the current target object.
 *
 */
public class SysInfoErrorBean extends PanelBean implements TaskActionListener {

	/**
	 * All three stay null until load() runs.
	 */
	private ActionDescriptor[] m_adErrorMenu;		// list of menu action descriptors
	private String             m_sErrorObjectChoice;  // initial selected error object choice
	private ValueDescriptor[]  m_cdErrorObjectChoice;  // list of error objects

	// Satisfy the TaskActionListener interface

	public void panelAction(TaskActionEvent e) {
		// Don't do anything here
	}

	/**
	 * Return the selected error object choice.
	 */
	public String getErrorObjectChoice() {
		return m_sErrorObjectChoice;
	}

	public void setErrorObjectChoice(String errorObjectChoice) throws IllegalUserDataException {
		// Stored as given; nothing is checked despite the declared exception.
		m_sErrorObjectChoice = errorObjectChoice;
	}

	/**
	 * Return the list of error object choices.
	 */
	public ValueDescriptor[] getErrorObjectChoiceList() {
		return m_cdErrorObjectChoice;
	}

	/**
	 * Get the capabilities of this object.  The only thing we are interested in here
	 * is what user interface actions are currently available.
	 */
	public Capabilities getCapabilities() {
		// Null capabilities: no actions are reported.
		return null;
	}

	/**
	 * Verify that none of the fields contain invalid values.  No field validation
	 * is done, so we just return.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		return;
	}

	/**
	 * Save the changed field values back.  No fields are validated and no fields
	 * contain children, so there is nothing to be done here.
	 */
	public void save() {
		return;
	}

	/**
	 *  Return list of those actions available to the current caller on this panel.
	 */
	public ActionDescriptor[] getErrorMenuList() {
		return m_adErrorMenu;
	}

	/**
	 * Load the data needed to update the view and construct the list of available menu actions.
	 */

	public void load() {

        // Empty arrays and an empty choice, so the page shows no menu actions and no error objects
        // to pick.
        m_adErrorMenu       = new ActionDescriptor[0];
        m_sErrorObjectChoice = "";
        m_cdErrorObjectChoice = new ValueDescriptor[0];

        return;
	}
}
