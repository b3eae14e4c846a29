package com.ibm.hwmca.base.logon;

import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.PasswordValidation;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * The change HMC management console password panel bean.  This allows the user to interact with the 
 * change HMC management console password panel.
 */
public class ChangeHMCPasswordBean extends PanelBean implements LogonConstants, LogonErrorIds
{

	/**
	 * This is the trace mask prefix for traces within this task.
	 */
	private static final String TRACE_MASKT = "XLGNPAST";
	/**
	 * This is the trace mask prefix for function/process traces.
	 */
	private static final String TRACE_MASKF = "XLGNPASF";
	/**
	 * This is the trace mask prefix for data traces.
	 */
	private static final String TRACE_MASKD = "XLGNPASD";
	

	/**
	 * The name of the base message (also message catalog) for this panel.
	 */
	private static final String PASSWORD_MESSAGES_FILENAME = "com.ibm.hwmca.base.res.message";

	/**
	 * The key for the 'Password is required' error message text.
	 */
	private static final String PASSWORD_REQUIRED_ERROR_TEXT = "LGN.LOGON.REQUIRED.PASSWORD.ERROR.TEXT";
	
	/**
	 * The key for the first half of the 'Invalid password' error message text.
	 */
	private static final String INVALID_PASSWORD_ERROR_START_TEXT = "LGN.LOGON.INVALID.PASSWORD.BEGIN.TEXT";
	
	/**
	 * The key for the middle part of the 'Invalid password' error message text.
	 */
	private static final String INVALID_PASSWORD_ERROR_MIDDLE_TEXT = "LGN.LOGON.INVALID.PASSWORD.MIDDLE.TEXT";
	
	/**
	 * The key for the last part of the 'Invalid password' error message text.
	 */
	private static final String INVALID_PASSWORD_ERROR_END_TEXT = "LGN.LOGON.INVALID.PASSWORD.END.TEXT";

	/**
	 * The key for the change password failed message box title.
	 */
	private static final String PASSWORD_CHANGE_FAILED_TITLE = "LGN.PASSWORD.CHANGE.FAILED.TITLE";
	
	/**
	 * The key for the change password failed message box text.
	 */
	private static final String PASSWORD_CHANGE_FAILED_TEXT = "LGN.PASSWORD.CHANGE.FAILED.TEXT";


	// Field Declarations
	
	/**
	 * A variable for the "Strict rules" toggle in the change HMC management console password panel.
	 */
	private boolean 		m_bStrictRulesToggle;
	
	/**
	 * A variable for the "New password" edit in the change HMC management console password panel.
	 */
	private String 			m_sPassword1Edit;

	/**
	 * A variable for the second password edit, which must match the first one when the strict
	 * rules toggle is off.
	 */
	private String 			m_sPassword2Edit;


	// Getter and Setter methods for bean fields.
	
	/**
	 * This method returns the new "New password" edit in the change HMC management console password panel.
	 */
	public String getPassword1Edit (  ) {
		Trace.trace(TRACE_MASKT,
				"<> ChangeHMCPasswordBean.getPassword1Edit()");
		return m_sPassword1Edit;
	}



	/**
	 * This method sets "New password" edit in the change HMC management console password panel (converted to upper case).
	 */
	public void setPassword1Edit ( String password1 ) throws IllegalUserDataException  {
		Trace.trace(TRACE_MASKT,
				"-> ChangeHMCPasswordBean.setPassword1Edit()");

		// An empty value is rejected with a 'password required' error.
		if ( password1.length ( ) > 0 ) {
			
			/* The length of the password must be between 6 and 32 characters.
			 */
			if ( password1.length( ) >= 6 && password1.length ( ) <= 32 ) {
				// Set the value of this field converted to upper case.
				m_sPassword1Edit = password1.toUpperCase();
				Trace.trace(TRACE_MASKT,
						"<- ChangeHMCPasswordBean.setPassword1Edit()");
				return;
			}
			else {
				// A rejected first password clears both edits and refreshes both fields, so the
				// pair is re-entered together.
				load ();
				userTaskManager.refreshElement(getMountPrefix() + "Password1Edit");
				userTaskManager.refreshElement(getMountPrefix() + "Password2Edit" );
				// Built from three localized parts with the bounds between them, as "<start> 6
				// <middle> 32 <end>". Keep the numbers in step with the check above.
				throw new IllegalUserDataException( new LocalizableText(PASSWORD_MESSAGES_FILENAME, INVALID_PASSWORD_ERROR_START_TEXT).toString() + " " +
						   						    6 + " " +
						   						    new LocalizableText(PASSWORD_MESSAGES_FILENAME, INVALID_PASSWORD_ERROR_MIDDLE_TEXT).toString() + " " +
						   						    32 + " " +
						   						    new LocalizableText(PASSWORD_MESSAGES_FILENAME, INVALID_PASSWORD_ERROR_END_TEXT).toString());
			}
		}
		else {
			load ();
			userTaskManager.refreshElement(getMountPrefix() + "Password1Edit");
			userTaskManager.refreshElement(getMountPrefix() + "Password2Edit" );
			throw new IllegalUserDataException( new LocalizableText(PASSWORD_MESSAGES_FILENAME, PASSWORD_REQUIRED_ERROR_TEXT).toString());
		}
	}



	/**
	 * This method returns the second password edit in the change HMC management console password panel.
	 */
	public String getPassword2Edit () {
		Trace.trace(TRACE_MASKT,
				"<> ChangeHMCPasswordBean.getPassword2Edit()");
		return m_sPassword2Edit;
	}



	/**
	 * This method sets the second password edit in the change HMC management console password panel (converted to upper case).
	 */
	public void setPassword2Edit ( String password2 ) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT,
				"-> ChangeHMCPasswordBean.setPassword2Edit()");

		// An empty value is rejected with a 'password required' error.
		if ( password2.length ( ) > 0 ) {
			
			/* The length of the password must be between 6 and 32 characters.
			 */
			if ( password2.length( ) >= 6 && password2.length ( ) <= 32 ) {
				// Set the value of this field converted to upper case.
				m_sPassword2Edit = password2.toUpperCase();
				Trace.trace(TRACE_MASKT,
						"<- ChangeHMCPasswordBean.setPassword2Edit()");
				return;
			}
			else {
				// A rejected second password clears only the second edit.
				m_sPassword2Edit = "";
				userTaskManager.refreshElement(getMountPrefix() + "Password2Edit" );
				throw new IllegalUserDataException( new LocalizableText(PASSWORD_MESSAGES_FILENAME, INVALID_PASSWORD_ERROR_START_TEXT).toString() + " " +
						   						    6 + " " +
						   						    new LocalizableText(PASSWORD_MESSAGES_FILENAME, INVALID_PASSWORD_ERROR_MIDDLE_TEXT).toString() + " " +
						   						    32 + " " +
						   						    new LocalizableText(PASSWORD_MESSAGES_FILENAME, INVALID_PASSWORD_ERROR_END_TEXT).toString());
			}
		}
		else {
			m_sPassword2Edit = "";
			userTaskManager.refreshElement(getMountPrefix() + "Password2Edit" );
			throw new IllegalUserDataException( new LocalizableText(PASSWORD_MESSAGES_FILENAME, PASSWORD_REQUIRED_ERROR_TEXT).toString());
		}
	}



	/**
	 * This method returns the "Strict rules" toggle in the change HMC management console password panel.
	 */
	public boolean isStrictRulesToggle () {
		Trace.trace(TRACE_MASKT,
				"<> ChangeHMCPasswordBean.isStrictRulesToggle()");
		return m_bStrictRulesToggle;
	}



	/**
	 * This method sets "Strict rules" toggle in the change HMC management console password panel.
	 */
	public void setStrictRulesToggle ( boolean strictRulesToggle ) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT,
				"-> ChangeHMCPasswordBean.setStrictRulesToggle()");
		
		m_bStrictRulesToggle = strictRulesToggle;
		
		Trace.trace(TRACE_MASKT,
				"<- ChangeHMCPasswordBean.setStrictRulesToggle()");
	}



	/**
	 * Clears both password edits.
	 */
	public void load ( ) {
		Trace.trace(TRACE_MASKT,
				"-> ChangeHMCPasswordBean.load()");
		
		m_sPassword1Edit = "";
		m_sPassword2Edit = "";
		
		Trace.trace(TRACE_MASKT,
				"<- ChangeHMCPasswordBean.load()");
	}


	/**
	 * Nothing is verified here.
	 */
    public void verifyChanges ( ) {
    	Trace.trace(TRACE_MASKT,
				"<> ChangeHMCPasswordBean.verifyChanges()");
	}


	/**
	 * There are no changes to save, so this method only traces.
	 */
	public void save ( ) {		
		Trace.trace(TRACE_MASKT,
				"<> ChangeHMCPasswordBean.save()");
	}


	/**
	 * This method allows this bean to interact with the panel in response to any of the buttons from the
	 * change HMC management console password panel.
	 */
	public void panelAction ( TaskActionEvent event ) {
		Trace.trace(TRACE_MASKT,
				"-> ChangeHMCPasswordBean.panelAction("+event+")");
		String elementName;
		
		elementName = event.getElementName();
		try {
			// Element names carry the mount prefix of this bean's panel.
			if ( elementName.equals(getMountPrefix() + "ChangePasswordButton")  ) {
				Trace.trace(TRACE_MASKF,
				"ChangeHMCPasswordBean.panelAction(): The change password button was pushed.");
				
				// Store the updated fields that have changed and the corresponding
	    		// field beans have not been validated.
	    		userTaskManager.storeElement(getMountPrefix() + "Password1Edit");	    		
	    		userTaskManager.storeElement(getMountPrefix() + "Password2Edit");	    		

				// Values are the upper-cased ones the setters kept.
				String password1 = getPassword1Edit();
				String password2 = getPassword2Edit();

				// First, check to see if the "strict rules" toggle is selected
				if (isStrictRulesToggle ()) {
					// If it is, then check the password validation method
					if (PasswordValidation.isPasswordValid (password1)) {
				    	
						// SOURCE, EVENT and PASSWORD are the keys the tasklet request carries for
						// a change.
						PanelTaskletRequest request =
				    		new PanelTaskletRequest ();
				    	request.setData("SOURCE", "ChangeHMCPasswordPanel");
				    	request.setData("EVENT", event);
				    	
				    	request.setData("PASSWORD", password1);
				    	
				    	postTaskletRequest (request);						
					}
					else {
						// If the password is not valid, clear the edits.
						load ();
						userTaskManager.refreshElement(getMountPrefix() + "Password1Edit");
						userTaskManager.refreshElement(getMountPrefix() + "Password2Edit" );
					}
				}
				else {
					// Otherwise the two entered passwords must match.
					if (password1.equals(password2)) {
						PanelTaskletRequest request =
				    		new PanelTaskletRequest ();
				    	request.setData("SOURCE", "ChangeHMCPasswordPanel");
				    	request.setData("EVENT", event);
				    	
				    	request.setData("PASSWORD", password1);
				    	
				    	postTaskletRequest (request);						
					}
					else {
						try {
	        				CommonMsgApp.showMessageBox (userTaskManager, 
	        						new LocalizableText (PASSWORD_MESSAGES_FILENAME,
	        								PASSWORD_CHANGE_FAILED_TITLE),
	        						new MessageText (PASSWORD_MESSAGES_FILENAME,
	        								PASSWORD_CHANGE_FAILED_TEXT));
	        			} catch ( Exception exc ) {
	            			Trace.trace ( TRACE_MASKF, exc );
	            		}
	            		load ();
	            		userTaskManager.refreshElement(getMountPrefix() + "Password1Edit");
	            		userTaskManager.refreshElement(getMountPrefix() + "Password2Edit" );
					}
				}
			}
			else if ( elementName.equals(getMountPrefix() + "ResetButton")  ) {
				Trace.trace(TRACE_MASKF,
				"ChangeHMCPasswordPanel.panelAction(): The reset button was pushed.");
				load ();
				userTaskManager.refreshElement(getMountPrefix() + "Password1Edit");
				userTaskManager.refreshElement(getMountPrefix() + "Password2Edit" );
			}
			else if ( elementName.equals(getMountPrefix() + "CancelButton")  ) {
				Trace.trace(TRACE_MASKF,
				"ChangeHMCPasswordPanel.panelAction(): The cancel button was pushed.");
				// Cancel posts SOURCE and EVENT only, with no PASSWORD key.
				PanelTaskletRequest request =
		    		new PanelTaskletRequest ();
		    	request.setData("SOURCE", "ChangeHMCPasswordPanel");
		    	request.setData("EVENT", event);
		    	
		    	postTaskletRequest (request);
			}
			
		}
		catch ( IllegalUserDataException iuExc ) {
			// A rejected value is traced here, and no request is posted for this action.
			Trace.trace(TRACE_MASKF,
					"ChangeHMCPasswordPanel.panelAction(): "+iuExc);
		}
		
		Trace.trace(TRACE_MASKT,
		"<- ChangeHMCPasswordBean.panelAction()");
	}


}
