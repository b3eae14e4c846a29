package com.ibm.hwmca.base.settings.autologon;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Configures the automatically logged on user from the customize panel
 */
public class CustomizeAutomaticLogonTasklet
	extends PanelTasklet
	implements CustomizeAutomaticLogonErrorIds, CustomizeAutomaticLogonConstants
{
	// Trace characters
	private static final String TRACE_MASKT = "XCALTSKT";
	private static final String TRACE_MASKF = "XCALTSKF";
	private static final String TRACE_MASKD = "XCALTSKD";
	
	// Panel data
	private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.settings.autologon.res.CustomizeAutomaticLogonRes";
	private static final String CUSTOMIZE_AUTOMATIC_LOGON_PANEL_NAME = "CustomizeAutomaticLogonPanel";
	private static final String SETTINGS_FRAME_BEAN = "BASETOWERSETTINGSBEAN";
	
	//BaseTower object through which to parse settings 
	private BaseTower baseTower = BaseTower.getBaseTower();
	
	// Do not allow a user named PEMODE in the list
	private static final String PEMODE = "PEMODE";
	
	/**
	 * Constructor
	 */
	public CustomizeAutomaticLogonTasklet()
	{
		Trace.trace(TRACE_MASKT, "<> CustomizeAutomaticLogonTasklet.CustomizeAutomaticLogonTasklet()");
	}
	
	/**
	 * Handle requests for the Customize dialog
	 */
	public void service(
		PanelTaskletRequest request,
		PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonTasklet.service(" + request + ", " + response + ")");
		
        // If this is the initial request, display the UI.
		if(request.isInitialRequest())
		{
			//Array to hold all users previously defined in the HMC
        	ArrayList userArrayList = new ArrayList();
			
			// Inventory entries that are not User objects are skipped below.
			Set users = getAllUsers();
			Iterator iterator = users.iterator();
	
			while(iterator.hasNext())
			{
				Object object = iterator.next();
				if(object instanceof User)
				{
					User user = (User)object;

					// Names are upper-cased before they are listed. The stored userid is later
					// compared case-sensitively, so a stored name in another case is not matched
					// and falls back to the first entry.
					String userid = user.getUserName().toUpperCase();
					// The PEMODE userid must never be added for automatic logon!
					if (userid.equalsIgnoreCase(PEMODE))
					{
						// PEMODE is excluded in any letter case and can never be offered as the
						// automatic logon user.
						continue;
					}					
	
					Trace.trace(
							TRACE_MASKD,
							"CustomizeAutomaticLogonTasklet.service(): Adding userid \"" +
								userid + 
								"\" to the list of userids for automatic logon.");
					userArrayList.add(userid);
				}
			}
			
			// Sort in alphabetical order
			Collections.sort(userArrayList);
			
			// Create bean to be used
			CustomizeAutomaticLogonBean calogonBean = new CustomizeAutomaticLogonBean();
			
			//Array list of user ids that we will use in the list of users to pick from
			calogonBean.setUserArrayList(userArrayList);
			
			//Determine if we should be initially enabled or disabled
			if(baseTower.isAutoLogonEnabled())
			{
				// These setters mark the bean as changed. prepare() clears that flag before the
				// panel is displayed.
				calogonBean.setEnableAutomaticLogonToggle(true);
			}
			else
			{
				calogonBean.setEnableAutomaticLogonToggle(false);
			}
			
			//Preselect previously defined user id
			String autoLogonUser = baseTower.getAutoLogonUserid();
			
			//Detect if there are any users currently defined in hmc
			if (userArrayList.size()!=0)
			{
				// When no users exist, no choice is set at all. The bean's choice then stays null,
				// and OK or Apply passes null to setAutoLogonUserid.
				if (autoLogonUser != null)
				{
					//search list of available userids to find a match for autoLogonUser
					boolean foundUser = false;
					for(int i=0; i<userArrayList.size(); i++)
					{
						// The comparison is exact and case-sensitive against the upper-cased list
						// entries.
						if(autoLogonUser.equals(userArrayList.get(i)))
						{
							//we found a match
							calogonBean.setLogonChoice(autoLogonUser);
							foundUser = true;
							break;
						}
					}
					//if we didn't find a match that implies that the parsed userid was invalid
					if(!foundUser)
					{
						// A stored userid that is no longer listed falls back to the first name in
						// sorted order. For example, [ADMIN, OPER] preselects ADMIN.
						calogonBean.setLogonChoice((String)userArrayList.get(0));
					}
				}
				else
				{
					//No logon user defined... must default to some user
					calogonBean.setLogonChoice((String)userArrayList.get(0)); 	
				}
			}
			
			// Return to the UI
			response.replace(
				AUIML_FILE_NAME,
				CUSTOMIZE_AUTOMATIC_LOGON_PANEL_NAME,
				calogonBean);
		}
		// Retrieve the events from the UI
		else
		{
			// Retrieve the events from the UI
			TaskActionEvent event = (TaskActionEvent)request.getData(EVENT_KEY);
			
			// Get the user selected enable/disable autologon feature from panel
			// Get the user selected user to logon
			// and set in BaseTower
			// If the user pressed the OK Button or the Apply Button
			if (event.getElementName().endsWith(OK_BUTTON_KEY)	|| event.getElementName().endsWith(APPLY_BUTTON_KEY))
			{
				//Grab user chosen values from panel
				Boolean enable = (Boolean)request.getData(AUTOLOGON_ENABLE_KEY);				
				// The bean always sends both keys for OK and Apply. enable is unboxed below, so a
				// missing value would throw NullPointerException.
				String logonchoice = (String)request.getData(AUTOLOGON_CHOICE_KEY);
								
				//set in BaseTower
				if(enable.booleanValue()==true)
				{
					baseTower.setAutoLogon(true);
				}
				else
				{
					baseTower.setAutoLogon(false);
				}
				// The userid is written whether automatic logon was enabled or disabled.
				baseTower.setAutoLogonUserid(logonchoice);				
			
				// If OK, then close the frame
				if(event.getElementName().endsWith(OK_BUTTON_KEY))
				{
					PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest();
					// When this runs as a subtask, the parent settings frame is told the panel is
					// disposed before this tasklet terminates.
					panelTaskletRequest.setDisposed();
					if (isSubtasklet())
					{
						getParent().postRequest(SETTINGS_FRAME_BEAN,panelTaskletRequest);
					}
					response.terminate();
				}
				// Otherwise, keep the panel open
				else
				{
					// Apply leaves the panel open, and the values are already written to
					// BaseTower.
					response.noAction();
				}			
			}
			// If the user pressed the CANCEL Button
			else if (event.getElementName().endsWith(CANCEL_BUTTON_KEY))
			{
				PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest();
				panelTaskletRequest.setDisposed();

				// Make sure the Settings Frame knows that the customize panel
				// has gone away.				
				if (isSubtasklet())
				{
					// The settings frame gets the same disposed notice on Cancel as on OK, but
					// nothing is written to BaseTower.
					getParent().postRequest(SETTINGS_FRAME_BEAN,panelTaskletRequest);
				}
				response.terminate();
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonTasklet.service()");
	}
	
	
	/**
	 * Return a Set of all User objects.
	 */
	public Set getAllUsers()
	{
		Trace.trace(TRACE_MASKT, "<> CustomizeAutomaticLogonTasklet.getAllUsers()");
        // The User class is loaded on the first call and the cached userClass is reused on later
        // calls.
        return ManagedObjectManager.getManagedObjectManager().getInventory(new ClassId(userClass != null ? userClass : (userClass = classForName("com.ibm.hwmca.fw.managed.User"))));
	}


	/**
	 * Log an unrecoverable exception
	 */
	public void logException(
		Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonTasklet.logException(" + throwable + ")");
		
		new FrameworkLog(
			LOGINFO,
			CUSTOMIZE_AUTOMATIC_LOGON_TASKLET_ERROR,
			throwable).log();
		
		Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonTasklet.logException()");
	}
	
	static Class classForName(String className)
	{
		// ClassNotFoundException becomes the unchecked NoClassDefFoundError, so callers need no
		// throws clause.
		try { return Class.forName(className); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
	
	// Cached User class, loaded on first use
	static Class userClass;
}
