package com.ibm.hwmca.base.settings.autologon;

import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;

/**
 * CustomizeAutomaticLogonBean
 * 
 * This is the CustomizeAutomaticLogonBean
 * 
 */
public class CustomizeAutomaticLogonBean
	extends PanelBean
	implements CustomizeAutomaticLogonErrorIds, CustomizeAutomaticLogonConstants
{
	// Trace characters
	private static final String TRACE_MASKT = "XCALBENT";
	private static final String TRACE_MASKF = "XCALBENF";
	private static final String TRACE_MASKD = "XCALBEND";
		
	//enable automatic logon toggle setting
	private boolean			m_bEnableAutomaticLogonToggle;
	//userid to which we will automatically login
	private String 				m_sLogonChoice;
	//list of users to choose from
	private ValueDescriptor[] 	m_cdLogonChoice;
	
	/**
	 * This starts empty, so if setUserArrayList is never called, load() builds a zero-length
	 * choice list.
	 */
	private ArrayList userArrayList = new ArrayList();
	
	private transient boolean dataHasChanged;;
	
	/**
	 * Retrieve the flag indicating that the "Enable Automatic Logon" check box
	 * data.
	 * 
	 * @return True if the check box is checked; false if it is not.
	 */
	public boolean isEnableAutomaticLogonToggle()
	{
		Trace.trace(TRACE_MASKT, "<> CustomizableAutomaticLogonBean.isEnableAutomaticLogonToggle()");
		return m_bEnableAutomaticLogonToggle;
	}
	
	/**
     * Set the flag indicating that the "Enable Automatic Logon" check box data.
     * 
     * @param enable
     *            True if the check box is to be checked; false if it is not.
     */
	public void setEnableAutomaticLogonToggle(
		boolean enable) throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonBean.setEnableAutomaticLogonToggle(" + enable + ")");
		// If the user is changing the "enable automatic logon" toggle
		if(enable != m_bEnableAutomaticLogonToggle)
		{
			// Indicate that the data has changed
			dataHasChanged = true;
			m_bEnableAutomaticLogonToggle = enable;
		}
		Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonBean.setEnableAutomaticLogonToggle()");
	}
	
	/**
     * Retrieve the username that is to be logged in automatically
     */
	public String getLogonChoice()
	{
		Trace.trace(TRACE_MASKT, "<> CustomizeAutomaticLogonBean.getLogonChoice()");
		return m_sLogonChoice; 
	}

	/**
     * Set the username that is to be logged in automatically
     */
	public void setLogonChoice(
		String logonChoice) throws IllegalUserDataException
	{
		// logonChoice must not be null, because the comparison below calls equals on it. Only a
		// real change marks the data as changed.
		Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonBean.setLogonChoice(" + logonChoice + ")");
		// If the user is changing the logon choice
		if(!logonChoice.equals(m_sLogonChoice))
		{
			// Indicate that the data has changed
			dataHasChanged = true;
			m_sLogonChoice = logonChoice;
		}
		Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonBean.setLogonChoice()");
	}
	
	/**
     * Retrieve the LogonChoice value descriptor list
     * 
     * 
     * @return An array of ValueDescriptors to be used in a list of logon selections
     */
	public ValueDescriptor[] getLogonChoiceList()
	{
		Trace.trace(TRACE_MASKT, "<> CustomizeAutomaticLogonBean.getLogonChoiceList()");
		return m_cdLogonChoice; 
	}
	
	/**
	 * The tasklet calls this before the panel is shown. The list is held as given, and every
	 * element must be a String, because load() casts each one.
	 */
	void setUserArrayList (
		ArrayList _userArrayList)
	{
		Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonBean.setUserArrayList()");
		userArrayList = _userArrayList;
		Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonBean.setUserArrayList()");
	}
	
	/**
     * Verify the changes made on the panel are valid.
     * 
     * @exception com.ibm.ui.framework.IllegalUserDataException
     *                Thrown if the changed data is not valid.
     */
	public void verifyChanges() throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT, "<> CustomizeAutomaticLogonBean.verifyChanges()");
	}

	/**
     * Save the changes made on the panel.
     */
	public void save()
	{
		Trace.trace(TRACE_MASKT, "<> CustomizeAutomaticLogonBean.save()");
	}
	
	public void load()
	{
		Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonBean.load()");
		
		// Each user gets one descriptor, keyed by its position in the list. For example, ["ADMIN",
		// "OPER"] gives LogonChoice0 for ADMIN and LogonChoice1 for OPER.
		m_cdLogonChoice = new ValueDescriptor[userArrayList.size()];
		for(int i=0; i<m_cdLogonChoice.length; i++)
		{
			m_cdLogonChoice[i] = new ValueDescriptor("LogonChoice"+String.valueOf(i), (String)userArrayList.get(i));
		}
		
		Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonBean.load()");
	}
	
	/**
     * Enable or disable the "logon choice" field according to the
     * "Enable Automatic Logon" check box before the panel is displayed.  
     * 
     */
	public void prepare()
	{
		Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonBean.prepare()");
		// The tasklet's setter calls while filling the bean set dataHasChanged. Clearing it below
		// means only edits made on the displayed panel trigger the Cancel confirmation.
		if (m_bEnableAutomaticLogonToggle)
		{
			userTaskManager.setEnabled(getMountPrefix() + "LogonChoice",true);
		}
		else
		{
			userTaskManager.setEnabled(getMountPrefix() + "LogonChoice",false);
		}
		
		// reset data!!!
		dataHasChanged = false;
		
		Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonBean.prepare()");
	}
	
	/**
	 * Return whether the data has changed.
	 */
	private boolean hasChanged()
	{
		Trace.trace(TRACE_MASKT, "<> CustomizeAutomaticLogonBean.hasChanged()");
		return dataHasChanged;
	}
	
	/**
     * Initial processing of user-initiated panel events OK, Apply, and Cancel.
     * For Cancel, confirmation is obtained here if the user had changed any data
     * on the panel.
     * 
     * @param event
     *            The task action event object.
     */
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonBean.panelAction(" + event + ")");
				
		// Make sure the panel values are stored in the bean.
		userTaskManager.storeAllElements();

		// The request below reads fields that storeAllElements fills, so that call must stay
		// first. Buttons are matched by name suffix, and any other element posts nothing.
		String elementName = event.getElementName();
		// If the user pressed the OK button or the Apply button.
		if (elementName.endsWith(OK_BUTTON_KEY)|| elementName.endsWith(APPLY_BUTTON_KEY))
		{
			// Send message to tasklet to set automatic logon parameters in BaseTower
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData(EVENT_KEY, event);
			request.setData(AUTOLOGON_CHOICE_KEY, m_sLogonChoice);
			// The toggle is sent boxed because the tasklet casts it back to Boolean.
			// m_sLogonChoice is still null here when no users were listed.
			Boolean EnableAutomaticLogonToggle = new Boolean(m_bEnableAutomaticLogonToggle);
			request.setData(AUTOLOGON_ENABLE_KEY, EnableAutomaticLogonToggle);
			postTaskletRequest(request);
		}
		// If the user pressed the CANCEL Button
		else if (elementName.endsWith(CANCEL_BUTTON_KEY))
		{
			// If the data has changed but the user cancels.
			if (hasChanged() && !
					CommonMsgApp.showDataChangedConfirmation(userTaskManager))
			{
				// If the user declines the confirmation, the cancel is aborted and no request is
				// posted to the tasklet.
				throw new IllegalUserDataException();
			}
			else
			{
				// Send message to tasklet to cancel without saving changes
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData(EVENT_KEY, event);
				// Cancel sends only the event, so the tasklet closes the panel without writing
				// anything to BaseTower.
				postTaskletRequest(request);
			}
		}

		Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonBean.panelAction()");
	}
}
