/*
 * Drives the password-change dialog on the tasklet side. The first request loads the user-profiles
 * plugin, reads whether the current user must give the old password, and opens the modal panel
 * with a PasswordBean built from that flag; if the plugin is missing or the user lookup fails, a
 * message box is shown instead. Later requests that are neither disposed nor canceled carry an
 * action: setpassword checks the old password when one is given, validates the new one, and
 * rewrites the user's record through the plugin before disposing the panel. The plugin kept in
 * implClass by the first request is reused by later ones.
 */
package com.ibm.hwmca.base.password;

import com.ibm.hwmca.base.userprof.RoleTree;
import com.ibm.hwmca.base.userprof.UserAttributes;
import com.ibm.hwmca.base.userprof.UserProfTasklet;
import com.ibm.hwmca.base.userprof.UserProfilesException;
import com.ibm.hwmca.base.userprof.UserProfilesPlugin;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.managed.UserRole;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PasswordTasklet extends PanelTasklet {
	
	PasswordBean passwordBean;

	private static final String TRACE_MASKF = "PASSTKTF";
    private static final String TRACE_MASKT = "PASSTKTT";
    private static final String TRACE_MASKD = "PASSTKTD";
    
    /**
     * Static, so it is shared by every instance of this tasklet; it selects between disposing and
     * terminating when a disposed or canceled request arrives.
     */
    private static boolean panelUp = false;
    
    private static final String PASSWORDBEAN_NAME = "PasswordBean";
    
	/**
	 * Set on the initial request and read by each setpassword request; it is left null when
	 * loadPlugin finds no plugin.
	 */
	UserProfilesPlugin implClass;
	String password = "PASSWORD";
	
	private LocalizableText lStrBusy;
	private LocalizableText lStrUpdate;				
	private LocalizableText lStrTitle;
	private LocalizableText lText;
	
	
	public void init(PresentationTaskParms presentationTaskParms)
	{
	}
	/**
	 * traces that an exception was caught.
	 *
	 * @param 	throwable	caught exception
	 */
	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "<> PasswordServerTasklet.logException()");
	}
		 
  	public void service(PanelTaskletRequest panelTaskletRequest,
                        PanelTaskletResponse panelTaskletResponse)
                        throws TaskletException
    {
		if (panelTaskletRequest.isInitialRequest()) {
			Trace.trace(TRACE_MASKT, "-> PasswordTasklet.service()");
			
			// get our own user's plugin if it exists
			implClass = UserProfTasklet.loadPlugin();
			// Without a plugin there is no user store to change, so the task shows ADM0019 and
			// answers with noAction.
			if (implClass == null) {
				// could not find plugin, display an error
               BaseMessageTitle title = new BaseMessageTitle("ADM9016");
               BaseMessageText[] bmt = new BaseMessageText[1];
               bmt[0] = new BaseMessageText("ADM0019"); 
               LocalizableText[] options = { CommonMsgInterface.OK_BUTTON};

               try{
               		showMessageBox(false, title, bmt, "ADM0019", MsgType.INFORMATION_MESSAGE, options ); 
               }
               catch (Exception exc){
               		new HException(exc);
               }
               
               panelTaskletResponse.noAction();
                                              
			} else
			{
				// get the passwordchangeoldneeded switch
 				try {
 					User user = User.getUser();
 					UserAttributes curUser;
					curUser    = implClass.getUser(user.getUserName() );	
					// The user's requiresOldPassword flag becomes the bean's flag, which enables
					// or disables the old-password field and its check.
					PasswordBean passwordBean = new PasswordBean(curUser.getRequiresOldPassword());
	  				passwordBean.setBeanName(PASSWORDBEAN_NAME);
                	panelTaskletResponse.openModalChild(
                        "com.ibm.hwmca.base.password.res.PasswordRes",
                        "PasswordPanel",
                        passwordBean);
				}
                catch(UserProfilesException e) {
                	// A failed user lookup shows ADM0023 with the exception's localized text as
                	// its one insert value, and the panel is not opened.
                	BaseMessageTitle title = new BaseMessageTitle("ADM9017");
                    BaseMessageText[] bmt = new BaseMessageText[1];
                    String[] values = new String[1];
                    values[0] = e.getLocalizedMessage();
                    bmt[0] = new BaseMessageText("ADM0023", values ); 
                                
                    LocalizableText[] options = { CommonMsgInterface.OK_BUTTON};

                    try{
                    	showMessageBox(false, title, bmt, "ADM0023", MsgType.INFORMATION_MESSAGE, options ); 
                    }
                    catch (Exception exc){
                    	new HException(exc);
                    }
                    
                    panelTaskletResponse.noAction();
                   
                    }
			}
			
		} else {
		
		// subsequent transactions	
	 	if (!panelTaskletRequest.isDisposed() && !panelTaskletRequest.isCanceled()) {
	 		// this is a response
			String myAction = (String)panelTaskletRequest.getData("action");
			
			// Actions match without regard to case; setpassword is the action PasswordBean posts,
			// and any unknown action gets noAction.
			if (myAction.equalsIgnoreCase("CANCEL")) {
				panelTaskletResponse.terminate();
				Trace.trace(TRACE_MASKT, "-> PasswordTasklet.action() " + myAction);
			}
			else if (myAction.equalsIgnoreCase("setpassword"))
			{
	 			try {
	 			    // this is valid, but we have to change the password
			        
	  				String password = (String)panelTaskletRequest.getData("password");
	  				String oldpassword = (String)panelTaskletRequest.getData("oldpassword");
	  				Trace.trace(TRACE_MASKT, "-> PasswordTasklet.password received");	
	  					  						  					
 					User curUser = User.getUser();
	  				
	  				Trace.trace(TRACE_MASKT, "-> PasswordTasklet.curUser " + curUser);
		  				
	  				// Re-reads the requires-old-password flag from the plugin rather than trusting
	  				// the bean, and answers a request lacking an old password with noAction and no
	  				// message.
	  				if (oldpassword == null
	  						&& implClass.getUser(curUser.getUserName()).getRequiresOldPassword())
	  				{
	  					panelTaskletResponse.noAction();
	  					return;
	  				}
	  				
	  				if (oldpassword != null)
	  				{		
	  					Trace.trace(TRACE_MASKT, "-> PasswordTasklet.oldpassword received");
 						// Checked only when an old password was sent; any UserProfilesException
 						// from this or the later plugin calls skips the update and lands in the
 						// catch below.
 						implClass.checkPassword(curUser.getUserName(), oldpassword);
	  				}
 					

	  				// Both branches validate the new password; only the flag passed differs, taken
	  				// from the user's isPasswordRulesEnforced.
	  				if (curUser.isPasswordRulesEnforced())
	   				{
	   					implClass.validatePassword(password, true); // true means to enforce
	   							  					
	   					Trace.trace(TRACE_MASKT, "-> PasswordTasklet.isEnforced ");
	   				}
	   				else
	   				{
	   					implClass.validatePassword(password, false); // false means to not enforce
	   					Trace.trace(TRACE_MASKT, "-> PasswordTasklet.isNotEnforced ");
		   			}
	   				
	  				// Name and caption come from the current user's UI info, so the rewritten
	  				// record keeps the same name and description.
	  				String name = ((curUser.getUIInfo()).getTitle());
	  				// getBytes encodes the password with the platform's default character set.
	  				byte[] pass = password.getBytes();
	  				
	  				LocalizableText l = new LocalizableText(((curUser.getUIInfo()).getCaption()));
	  				Trace.trace(TRACE_MASKT, "Data for modify ");
	                Trace.trace(TRACE_MASKT, "User = " + name );
				    Trace.trace(TRACE_MASKT, "Desc = " + (curUser.getUIInfo()).getCaption());
	  				
	  				UserAttributes userAttr = new UserAttributes(name, pass, l);
	  				// modifyUser gives the user the roles and expiration the attributes hold: keep
	  				// the user's own.
	  				List roles = new ArrayList();
	  				// Collects the object id of each role the user holds now.
	  				for (Iterator i = curUser.getUserRoles().iterator(); i.hasNext(); )
	  					roles.add(((UserRole) i.next()).getObjectId());
	  				userAttr.setRoles(RoleTree.TASK_ROLE, roles);
	  				userAttr.setPasswordExpiration(curUser.getPasswordExpiration());
 					implClass.modifyUser(userAttr); 	
	   			 	// Reached only after modifyUser returns normally; it disposes the panel by the
	   			 	// bean name it was opened under.
	   			 	panelTaskletResponse.dispose(PASSWORDBEAN_NAME);	
 	   				
 	   				}
 	   			
 				catch(UserProfilesException e) {
                	// Plugin failures show ADM0023 with the exception text, and the reply is
                	// noAction, so the panel is not disposed.
                	BaseMessageTitle title = new BaseMessageTitle("ADM9017");
                    BaseMessageText[] bmt = new BaseMessageText[1];
                    String[] values = new String[1];
                    values[0] = e.getLocalizedMessage();
                    bmt[0] = new BaseMessageText("ADM0023", values ); 
                                
                    LocalizableText[] options = { CommonMsgInterface.OK_BUTTON};

                    try{
                    	showMessageBox(false, title, bmt, "ADM0023", MsgType.INFORMATION_MESSAGE, options ); 
                    }
                    catch (Exception exc){
                    	new HException(exc);
                    }
                    
                    panelTaskletResponse.noAction();
                   
                    } // end of catch
			}
			else // unknown action!!!
			{
				panelTaskletResponse.noAction();
			} // end unknown action
	 		
	 	}
	 	else if (panelUp) {
	 		panelTaskletResponse.dispose();
	 		panelUp = false;
	 	}
	 	else {
	 		panelTaskletResponse.terminate();
	 	}
		}
    } // end service()
  	
 
} // class
