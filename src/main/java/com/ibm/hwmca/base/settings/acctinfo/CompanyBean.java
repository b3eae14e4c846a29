package com.ibm.hwmca.base.settings.acctinfo;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Panel bean class representing the Company panel
 */
public class CompanyBean extends PanelBean implements SettingsConstants
{
	private final static String TRACE_MASKT = "XSETCOBT";
	private final static String TRACE_MASKF = "XSETCOBF";
	private final static String TRACE_MASKD = "XSETCOBD";

	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,
	                                                                          "CompanyBean");
	
	/**
	 * These fields mirror the panel elements. storeMyElements pulls the typed values in through
	 * the setters, and setAcctInfo loads them from the AccountInfo. The setters declare
	 * IllegalUserDataException, but none of them throws it.
	 */
	private String m_sCompanyName;
	private String m_sAddressLine1;
	private String m_sAddressLine2;
	private String m_sAddressLine3;
	private String m_sSystemLocationLine1;
	private String m_sSystemLocationLine2;
	private String m_sContactPerson;
	private String m_sVoicePhoneNumber;
	private String m_sModemPhoneNumber;
	/**
	 * This is the shared AccountInfo given by setAcctInfo. OK/Apply write into it and Cancel
	 * compares against it, so setAcctInfo has to run before parentalAction handles a button. The
	 * tasklet calls it right after creating the bean.
	 */
	private AccountInfo _accountInfo;

	public String getCompanyName()
	{
		return m_sCompanyName;
	}

	public void setCompanyName(String sCompanyName)
		throws IllegalUserDataException
	{
		m_sCompanyName = sCompanyName;
	}

	public String getAddressLine1()
	{
		return m_sAddressLine1;
	}

	public void setAddressLine1(String sAddressLine1)
        throws IllegalUserDataException
	{
		m_sAddressLine1 = sAddressLine1;
	}

	public String getAddressLine2()
	{
		return m_sAddressLine2;
	}

	public void setAddressLine2(String sAddressLine2)
        throws IllegalUserDataException
	{
		m_sAddressLine2 = sAddressLine2;
	}

	public String getAddressLine3()
	{
		return m_sAddressLine3;
	}

	public void setAddressLine3(String sAddressLine3)
        throws IllegalUserDataException
	{
		m_sAddressLine3 = sAddressLine3;
	}

	public String getSystemLocationLine1()
	{
		return m_sSystemLocationLine1;
	}

	public void setSystemLocationLine1(String sSystemLocationLine1)
        throws IllegalUserDataException
	{
		m_sSystemLocationLine1 = sSystemLocationLine1;
	}

	public String getSystemLocationLine2()
	{
		return m_sSystemLocationLine2;
	}

	public void setSystemLocationLine2(String sSystemLocationLine2)
        throws IllegalUserDataException
	{
		m_sSystemLocationLine2 = sSystemLocationLine2;
	}

	public String getContactPerson()
	{
		return m_sContactPerson;
	}

	public void setContactPerson(String sContactPerson)
        throws IllegalUserDataException
	{
		m_sContactPerson = sContactPerson;
	}

	public String getVoicePhoneNumber()
	{
		return m_sVoicePhoneNumber;
	}

	public void setVoicePhoneNumber(String sVoicePhoneNumber)
        throws IllegalUserDataException
	{
		m_sVoicePhoneNumber = sVoicePhoneNumber;
	}

	public String getModemPhoneNumber()
	{
		return m_sModemPhoneNumber;
	}

	public void setModemPhoneNumber(String sModemPhoneNumber)
        throws IllegalUserDataException
	{
		m_sModemPhoneNumber = sModemPhoneNumber;
	}

	/**
	 *
	 * This method returns the capabilities of this bean.
	 * @return com.ibm.ui.framework.Capabilities - Return value description.
	 */
	public Capabilities getCapabilities()
	{
		// indicate this bean has nothing special to offer
		return null;
	}

	/**
	 * Nothing is checked here. Values reach the tasklet as typed through parentalAction.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	}

	public void save()
	{
	}

	/**
	 *
	 * This method is called to notify the PanelBean that the associated user panel
	 * (not until this point) has been created.
	 */
	public void load()
	{
	}

	/**
	 *
	 * Notify the PanelBean of user actions.
	 * @param event com.ibm.ui.framework.TaskActionEvent - Parameter description.
	 */
	public void panelAction(TaskActionEvent event)
	{
	}
	/**
	 *
	 * Notify the PanelBean of parental user actions.
	 * @param event com.ibm.ui.framework.TaskActionEvent - Parameter description.
	 */
	public void parentalAction(TaskActionEvent event, PanelBean parent)
	{
		// Element names carry a prefix, so buttons are matched with endsWith. Given "x.okButton",
		// the substring after the last "." in the trace is "okButton".
		String command = event.getElementName();
		Trace.trace(TRACE_MASKT, "-> CompanyBean.parentalAction() : " + command);

        //This is the request that gets posted to the next level.
        PanelTaskletRequest request = new PanelTaskletRequest("companypanel");

	// If the selected command is "OK" or "Apply" ...
		if (command.endsWith("okButton") || command.endsWith("applyButton"))
		{
			// storeMyElements must come before the copy below. Otherwise the getters still hold
			// what setAcctInfo loaded, not what the user typed.
			Trace.trace(TRACE_MASKT, command.substring(command.lastIndexOf(".") + 1) +
							 " pressed! (CompanyBean) ");
			// Access tasklet via the event source field
			UserTaskManager taskManager = (UserTaskManager) event.getSource();

			//Call the save method that uses the element ID.
			storeMyElements();

			//Update the AccountInfo object with the panel data.
			_accountInfo.setCompanyName(getCompanyName());
			_accountInfo.setCompanyAddress1(getAddressLine1());
			_accountInfo.setCompanyAddress2(getAddressLine2());
			_accountInfo.setCompanyAddress3(getAddressLine3());
			_accountInfo.setSystemLocation1(getSystemLocationLine1());
			_accountInfo.setSystemLocation2(getSystemLocationLine2());
			_accountInfo.setContact(getContactPerson());
			_accountInfo.setVoiceNumber(getVoicePhoneNumber());
			_accountInfo.setModemNumber(getModemPhoneNumber());

			//Setup the message to the topmost parent and post this
			//message.
			request.setData("panel", "companypanel");
			// This is the same instance the tasklet passed in, now modified. The tasklet copies
			// only the company fields from it into its own object.
			request.setData("dataupdates", _accountInfo);

			// The tasklet handles this in the non-initial branch of service(), which stores the
			// result on the BaseTower.
			postTaskletRequest(request);
	}
	else if (command.endsWith("cancelButton"))
	{
		Trace.trace(TRACE_MASKT, command.substring(command.lastIndexOf(".") + 1) +
					 " pressed! (CompanyBean) ");
		// Cancel stores nothing. It only reports to the parent whether the typed values differ
		// from the AccountInfo.
		UserTaskManager taskManager = (UserTaskManager) event.getSource();

		// Storing first makes the comparison use the typed values.
		storeMyElements();

		//Check to see if any thing has changed.
		if(!_accountInfo.getCompanyName().equals(getCompanyName()) ||
		   !_accountInfo.getCompanyAddress1().equals(getAddressLine1()) ||
		   !_accountInfo.getCompanyAddress2().equals(getAddressLine2()) ||
		   !_accountInfo.getCompanyAddress3().equals(getAddressLine3()) ||
		   !_accountInfo.getSystemLocation1().equals(getSystemLocationLine1()) ||
		   !_accountInfo.getSystemLocation2().equals(getSystemLocationLine2()) ||
		   !_accountInfo.getContact().equals(getContactPerson()) ||
		   !_accountInfo.getVoiceNumber().equals(getVoicePhoneNumber()) ||
		   !_accountInfo.getModemNumber().equals(getModemPhoneNumber()))
		{
			((AccountInfoBean) parent).setDataChanged();
			// The parent must be an AccountInfoBean or the cast throws. One differing field is
			// enough, because the || chain stops at the first mismatch.
			Trace.trace(TRACE_MASKT, "CompanyBean believes data has changed");
		}
	}
	Trace.trace(TRACE_MASKT, "<- CompanyBean.parentalAction()");
	}

	/**
	 * Utility method to invoke the storeElement() method for each of the elements
	 * associated with this panel that the user may have altered.  This should be
	 * invoked prior to performing any validation, or any time the bean requires
	 * immediate access to the elements current ui-entered values.
	 */
	public void storeMyElements()
	{
		Trace.trace(TRACE_MASKT, "-> CompanyBean.storeMyElements()");

		// Each element name is the mount prefix plus the property name. Renaming a property means
		// changing it here, in refreshMyElements, and in the setter and getter names.
		userTaskManager.storeElement(getMountPrefix() + "CompanyName");
		userTaskManager.storeElement(getMountPrefix() + "AddressLine1");
		userTaskManager.storeElement(getMountPrefix() + "AddressLine2");
		userTaskManager.storeElement(getMountPrefix() + "AddressLine3");
		userTaskManager.storeElement(getMountPrefix() + "SystemLocationLine1");
		userTaskManager.storeElement(getMountPrefix() + "SystemLocationLine2");
		userTaskManager.storeElement(getMountPrefix() + "ContactPerson");
		userTaskManager.storeElement(getMountPrefix() + "VoicePhoneNumber");
		userTaskManager.storeElement(getMountPrefix() + "ModemPhoneNumber");

		Trace.trace(TRACE_MASKT, "<- CompanyBean.storeMyElements()");
	}

	/**
	 * Utility method to invoke the refreshElement() method for each of the elements
	 * associated with this panel.  This should be invoked anytime the bean requires
	 * immediate access to the elements current value.
	 */
	public void refreshMyElements()
	{
		Trace.trace(TRACE_MASKT, "-> CompanyBean.refreshMyElements()");

		// This pushes the bean values back to the panel elements, in the opposite direction from
		// storeMyElements.
		userTaskManager.refreshElement(getMountPrefix() + "CompanyName");
		userTaskManager.refreshElement(getMountPrefix() + "AddressLine1");
		userTaskManager.refreshElement(getMountPrefix() + "AddressLine2");
		userTaskManager.refreshElement(getMountPrefix() + "AddressLine3");
		userTaskManager.refreshElement(getMountPrefix() + "SystemLocationLine1");
		userTaskManager.refreshElement(getMountPrefix() + "SystemLocationLine2");
		userTaskManager.refreshElement(getMountPrefix() + "ContactPerson");
		userTaskManager.refreshElement(getMountPrefix() + "VoicePhoneNumber");
		userTaskManager.refreshElement(getMountPrefix() + "ModemPhoneNumber");

		Trace.trace(TRACE_MASKT, "<- CompanyBean.refreshMyElements()");
	}

	/**
	 *Copies the values of the AccountInfo object passed from the parent into
	 *this bean and keeps a reference to it, so that it can be filled with the
	 *panel data and passed back later.
	 */

	public void setAcctInfo(AccountInfo accountInfo)
	{
		Trace.trace(TRACE_MASKT, "-> CompanyBean.setAcctInfo()");

		// The values are copied into the bean fields, so panel edits leave the AccountInfo
		// untouched until OK/Apply.
		setCompanyName(accountInfo.getCompanyName());
		setAddressLine1(accountInfo.getCompanyAddress1());
		setAddressLine2(accountInfo.getCompanyAddress2());
		setAddressLine3(accountInfo.getCompanyAddress3());
		setSystemLocationLine1(accountInfo.getSystemLocation1());
		setSystemLocationLine2(accountInfo.getSystemLocation2());
		setContactPerson(accountInfo.getContact());
		setVoicePhoneNumber(accountInfo.getVoiceNumber());
		setModemPhoneNumber(accountInfo.getModemNumber());

		Trace.trace(TRACE_MASKT, "getCompanyName() = " + getCompanyName());
		Trace.trace(TRACE_MASKT, "getAddressLine1() = " + getAddressLine1());
		Trace.trace(TRACE_MASKT, "getAddressLine2() = " + getAddressLine2());
		Trace.trace(TRACE_MASKT, "getAddressLine3() = " + getAddressLine3());
		Trace.trace(TRACE_MASKT, "getSystemLocationLine1() = " + getSystemLocationLine1());
		Trace.trace(TRACE_MASKT, "getSystemLocationLine2() = " + getSystemLocationLine2());
		Trace.trace(TRACE_MASKT, "getContactPerson() = " + getContactPerson());
		Trace.trace(TRACE_MASKT, "getVoicePhoneNumber() = " + getVoicePhoneNumber());
		Trace.trace(TRACE_MASKT, "getModemPhoneNumber() = " + getModemPhoneNumber());

		// The reference is kept after copying so OK/Apply can fill this same object and post it
		// back.
		_accountInfo = accountInfo;
		Trace.trace(TRACE_MASKT, "<- CompanyBean.setAcctInfo()");
	}
}
