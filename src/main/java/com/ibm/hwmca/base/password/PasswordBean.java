/*
 * Holds the old, new and confirm password values of the password panel and checks them when the
 * user presses OK. prepare enables the old-password field only when the constructor flag says an
 * old password is required, and load clears all three values. On OK, panelAction stores the panel
 * elements, runs the checks in order, stops at the first one that fails after showing its message
 * box, and posts a setpassword request with the new and old passwords to the tasklet. Cancel posts
 * a canceled request instead.
 */
package com.ibm.hwmca.base.password;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class PasswordBean extends PanelBean {
	
	/* validation flags */
	boolean m_bEnforcePassword = false;
	boolean caseSensitive = false;
	
	private String m_sNewPasswordEdit;
	private String m_sConfirmPasswordEdit;
	private String m_sOldPasswordEdit;
	
	/**
	 * Set once by the constructor; it decides whether the old-password field is enabled and
	 * whether its emptiness check runs on OK.
	 */
	boolean oldRequired;
	
	public PasswordBean(boolean oldPWRequired) {
		oldRequired = oldPWRequired;
	}
	
	public void setNewPasswordEdit(String s) throws IllegalUserDataException
	{
		m_sNewPasswordEdit = s;
	}
	public String getNewPasswordEdit()
	{
		return m_sNewPasswordEdit;
	}
	
	public void setConfirmPasswordEdit(String s) throws IllegalUserDataException
	{
		m_sConfirmPasswordEdit = s;
	}
	public String getConfirmPasswordEdit()
	{
		return m_sConfirmPasswordEdit;
	}
	
	public void setOldPasswordEdit(String s) throws IllegalUserDataException
	{
		m_sOldPasswordEdit = s;
	}
	public String getOldPasswordEdit()
	{
		return m_sOldPasswordEdit;
	}
	
	
	public Capabilities getCapabilities()
	{
		return null;
	}
	
	public void verifyChanges() throws IllegalUserDataException
	{
	}
	
	UserTaskManager _utm;
	public void setUTM(UserTaskManager utm)
	{
		_utm = utm;
	}	
	
	public UserTaskManager getUTM()
	{
		return _utm;
	}
	
	
	public void prepare()
	{
		// Caches the framework's task manager so getUTM can return it later.
		setUTM(userTaskManager);
		
		if (oldRequired)
			userTaskManager.setEnabled("OldPasswordEdit", true);
		else
			userTaskManager.setEnabled("OldPasswordEdit", false);
	}
	
	public void load()
	{
		// clear all password fields.
		
		m_sNewPasswordEdit = null;
		m_sConfirmPasswordEdit = null;
		m_sOldPasswordEdit = null;
	}
	
	public void save()
	{
	}
	
	public void panelAction(TaskActionEvent taskevent)
	{
		boolean result = true;
	      String command = taskevent.getElementName();
	
	      PanelTaskletRequest request = new PanelTaskletRequest();
		
	      if ( command.equals("OkButton") ) {
	      	// user clicked the OK button, so grab all of the new data from
	      	// the panel and send it to the tasklet.
	      	
	      	UserTaskManager utm = (UserTaskManager)taskevent.getSource();
	      	// Stores the panel's elements before the checks below read the bean's fields.
	      	utm.storeAllElements();
	      	
	      	if (oldRequired) {
		      	// The old password is checked first and only when it is required, so a disabled
		      	// old-password field never blocks the change.
		      	result = verifyOldPasswordLengths();
		      	if (!result) return;
	      	}
	      	
	      	// verify the entered values
	      	result = verifyPasswordLengths();
	      	if (!result) return;
	      
	      	result = verifyConfirmPasswordLengths();
	      	if (!result) return;
	      
	      	// Runs after both emptiness checks, which guarantee the new password is non-null
	      	// before equals is called on it; moving it earlier could throw NullPointerException on
	      	// an empty field.
	      	result = verifyPasswordEquality();
	      	if (!result) return;
	      	  
	      	request.setData("action", "setpassword");
			request.setData("password", m_sNewPasswordEdit);
			// The old password is sent even when it was not required and may then be null, which
			// the tasklet treats as no old password to check.
			request.setData("oldpassword", m_sOldPasswordEdit);
			postTaskletRequest(request);
	      }
	      else if (command.equalsIgnoreCase("CancelButton")) {
	      	request.setCanceled();
	      	postTaskletRequest(request);
	      	
	      }
	      else {
	      	dispose();
	      }
		}
	
	/**
	 * Returns false and shows message HACA0004 when the new and confirm values differ;
	 * String.equals is exact, so "Abc" and "abc" count as a mismatch.
	 */
	public boolean verifyPasswordEquality()
	{
		boolean result = true;

		if ( !(getNewPasswordEdit().equals(getConfirmPasswordEdit())) )
		{
   			 // A failure to show the message box is swallowed so the check still returns false.
   			 try {
              	BaseMessageTitle title = new BaseMessageTitle("HACA8004");
   			 	BaseMessageText msg = new BaseMessageText("HACA0004");
              
   			 	CommonMsgApp.showMessageBox( getUserTaskManager(), title, msg); 
              
			} catch (Exception Exc) {
			}
			result = false;
		}
		
		return result;
		
	}
	
	/**
	 * Treats null and the empty string alike as missing; the value is not trimmed, so a single
	 * space passes.
	 */
	public boolean verifyPasswordLengths()
	{
		boolean result = true;

		if ((getNewPasswordEdit() == null) || (getNewPasswordEdit().length() < 1))
		{
   			 try {
              	BaseMessageTitle title = new BaseMessageTitle("HACA8003");
   			 	BaseMessageText msg = new BaseMessageText("ADM0024");
              
   			 	CommonMsgApp.showMessageBox( getUserTaskManager(), title, msg); 
              
			} catch (Exception Exc) {
			}
			result = false;
		}
		
		return result;
		
	}
	
	/**
	 * Same rule as verifyPasswordLengths applied to the confirm field, with its own message title.
	 */
	public boolean verifyConfirmPasswordLengths()
		{
			boolean result = true;

			if ((getConfirmPasswordEdit() == null) || (getConfirmPasswordEdit().length() < 1))
			{
	   			 try {
	              	BaseMessageTitle title = new BaseMessageTitle("HACA800M");
	   			 	BaseMessageText msg = new BaseMessageText("ADM0024");
	              
	   			 	CommonMsgApp.showMessageBox( getUserTaskManager(), title, msg); 
	              
				} catch (Exception Exc) {
				}
				result = false;
			}
				
		return result;
		
	}

	/**
	 * Same rule again for the old password; panelAction calls it only when an old password is
	 * required.
	 */
	public boolean verifyOldPasswordLengths()
		{
			boolean result = true;

			if ((getOldPasswordEdit() == null) || (getOldPasswordEdit().length() < 1))
			{
	   			 try {
	              	BaseMessageTitle title = new BaseMessageTitle("HACA800N");
	   			 	BaseMessageText msg = new BaseMessageText("ADM0024");
	              
	   			 	CommonMsgApp.showMessageBox( getUserTaskManager(), title, msg); 
	              
				} catch (Exception Exc) {
				}
				result = false;
			}
				
		return result;
		
	}
	
}
