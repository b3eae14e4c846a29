/*
 * Runs the user profiles task on top of a plugin object that owns the actual user data. The first
 * request loads that plugin from the class named in customize.xml, reads the users and shows the
 * users panel. Later requests carry an "action" string from the users panel or from the modal user
 * detail panel. The users list and the two role lists are cached in fields guarded by the
 * usersBuilt and rolesBuilt flags. Each successful add, modify, password change or remove clears
 * usersBuilt and posts a "refresh_users" request back to this tasklet, which reloads the list and
 * pushes it to the users panel.
 */
package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.HwmcaParser;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Tasklet for the User Profiles task.
 * <p>
 * Loads the user profiles plugin, shows the users panel (AddUserPanel) and
 * handles its add, modify, copy and remove actions. The user detail panel
 * (NewUserPanel) is opened as a modal child; while it is up, a flag keeps
 * the tasklet loaded.
 */

public class UserProfTasklet 
    extends PanelTasklet implements UserProfErrorIds {
    /**
     * Created on the initial request from curUsers; its bean name is the target of every posted
     * refresh request and of response.update in the refresh_users branch.
     */
    AddUserBean adduserBean;
    
    /**
     * Used for the framework log entries written when a message box cannot be shown.
     */
    private static final FrameworkClassLogInfo classLogInfo = 
        new FrameworkClassLogInfo((byte)85, "com.ibm.hwmca.base.userprof.UserProf");
        
    private final static String TRACE_MASKF = "USRPROSF";
    private final static String TRACE_MASKT = "USRPROST";
    private final static String TRACE_MASKD = "USRPROSD";

    /**
     * Shared by all instances; after each successful user change it shows the save/restore data
     * warning for sourceDataKey.
     */
    private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();
    /**
     * Computed once, when the class is loaded, from a fresh UserProfSaveRestore instance.
     */
    private static String sourceDataKey = (new UserProfSaveRestore()).getCustomDataKey();

    /**
     * Held per instance, so each tasklet instance has its own flag. Add, modify and
     * copy set it when they open the modal NewUserPanel. A dispose or cancel that arrives while it
     * is set closes only that child and clears the flag; otherwise the whole task terminates.
     */
    private boolean panelUp = false;

    private final static String ADDUSERBEAN_NAME = "AddUserBean";
    /**
     * Name of the modal detail panel bean; successful saves dispose the child by this name.
     */
    private final static String NEWUSERBEAN_NAME = "NewUserBean";
    /**
     * Appended to the directory returned by BaseFileControl to locate the plugin configuration.
     */
    private final static String CUSTOMIZE_XML = "customize.xml";

    /**
     * Managed resource roles from getRoles(0), handed to each NewUserBean; empty until buildRoles
     * first runs.
     */
    List moRoles = new ArrayList();

    /**
     * Task roles from getRoles(1), handed to each NewUserBean alongside moRoles.
     */
    List taskRoles = new ArrayList();

    /**
     * UserAttributes in the order the plugin returned them; the "index" values sent by the users
     * panel are looked up in this list.
     */
    List curUsers = new ArrayList();

    /**
     * Static and shared by every instance. It holds the row index last chosen on the users panel and is
     * only meaningful against the curUsers list it was read for.
     */
    static int mySel = 0;

    /**
     * The busy title and text are set only on an initial request whose plugin loads, and every
     * later busy dialog reuses them.
     */
    private LocalizableText lStrBusy;
	private LocalizableText lStrUpdate; 
	private LocalizableText lStrTitle; 
	private LocalizableText lText; 
    /**
     * rolesBuilt is never cleared, so roles are read at most once per instance; usersBuilt stays
     * false after the initial load, so the first add, modify or copy rereads the users from the
     * plugin.
     */
    boolean usersBuilt = false, rolesBuilt = false;

    /**
     * Set on the initial request; when it is null no panel is shown, and only dispose or cancel
     * requests can follow.
     */
    UserProfilesPlugin implClass;
    
    // # of days to expire
    int expDays = 0;

    /**
     * Does no setup; the plugin and the panel state are created in service on the initial request.
     */
    public UserProfTasklet() {
        Trace.trace(TRACE_MASKT, "<> UserProfTasklet constructor ");
    }

    /**
     * init parms
     */
    public void init(PresentationTaskParms parms) {
       
    }

    /**
     * Writes the throwable to the framework log using the LOGINFO descriptor visible to this
     * class.
     */
    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT, "<> UserProfTasklet.logException()");
        new FrameworkLog(LOGINFO, (short)1280, throwable).log();
    }

	/**
	 * Dispatches one panel request: the initial request builds the users panel, dispose and cancel
	 * close either the detail child or the whole task, and every other request is routed by its
	 * "action" value.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		String myAction;
        int selection;
     
        if (request.isInitialRequest()) {
        	// see if we can load the implementation
            implClass = loadPlugin();
            
            // Without a plugin the task shows a message and answers noAction, so no users panel is
            // opened.
            if (implClass == null) {
               BaseMessageTitle title = new BaseMessageTitle("ADM9016");
               BaseMessageText bmt[] = { new BaseMessageText("ADM0019") };
               LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
               try
               {
                 // A failure to show the message is logged and swallowed, so the response is still
                 // set to noAction below.
                 showMessageBox(false, title, bmt, "ADM0019", MsgType.INFORMATION_MESSAGE, options);
               }
               catch (Exception exc)
               {
                 HException ex = new HException(exc);
                 new FrameworkLog(classLogInfo, (short)1025, ex).log();
               }
               response.noAction();
            } else {
            	// get the users
            	try {
                	// Set the progress bar and status message
                	lStrUpdate = new LocalizableText(BaseTextBundle.getBundleName(), "usrprof.init.update.text");
                	lStrBusy = new LocalizableText(BaseTextBundle.getBundleName(), "usrprof.init.busy.text");
                	lStrTitle = new LocalizableText(BaseTextBundle.getBundleName(), "usrprof.init.busy.title");
                	// The busy dialog is taken down on each of the three exits below: an empty
                	// list, a built panel, or a plugin exception.
                	showBusyDialog(lStrTitle, lStrBusy);
            		curUsers = buildTopUsers();
                    
                    // An empty list from the plugin is reported as a message instead of opening an
                    // empty users panel.
                    if (curUsers.size() == 0) {
                    	destroyBusyDialog();
                        // build an error
                    	BaseMessageTitle title = new BaseMessageTitle("ADM9002");
               			BaseMessageText bmt[] = { new BaseMessageText("ADM0003") };
               			LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
               			try
               			{
                 			showMessageBox(false, title, bmt, "ADM0003", MsgType.INFORMATION_MESSAGE, options);
               			}
               			catch (Exception exc)
               			{
                 			HException ex = new HException(exc);
                 			new FrameworkLog(classLogInfo, (short)1025, ex).log();
               			}
                    	response.noAction();
                    } else {
                    	adduserBean = new AddUserBean(curUsers);
                        adduserBean.setBeanName(ADDUSERBEAN_NAME);
                        // The users panel replaces the current panel and is backed by adduserBean;
                        // the busy dialog is removed only after this call.
                        response.replace("com.ibm.hwmca.base.userprof.res.UserProfRes",
                        	"AddUserPanel", adduserBean);
                        destroyBusyDialog();
                    }
            	} catch (UserProfilesException e) {
            		destroyBusyDialog();
                    // build an error
                    BaseMessageTitle title = new BaseMessageTitle("ADM9017");
                    BaseMessageText bmt[] = new BaseMessageText[1];
                    String[] values = new String[1];
                    // The plugin's localized message becomes the single substitution value of the
                    // ADM0023 text.
                    values[0] = e.getLocalizedMessage();
                    bmt[0] = new BaseMessageText("ADM0023", values);
                    LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                    try
                    {
                      showMessageBox(false, title, bmt, "ADM0023", MsgType.ERROR_MESSAGE, options);
                    }
                    catch (Exception exc)
                    {
                      HException ex = new HException(exc);
                      new FrameworkLog(classLogInfo, (short)1025, ex).log();
                    }
                    response.noAction();
            	}
            }	// plugin loaded
        } else {
            // With the detail panel open the notification is taken as belonging to that child, so
            // only the child is disposed; otherwise the users panel itself went away and the task
            // ends.
            if (request.isDisposed() || request.isCanceled()) {
                // getting notification that the users panel was already
                // terminated
		        if (panelUp) {
		            // here if new user(s) panel up
		            response.dispose();
                    // Clearing the flag makes the next dispose or cancel terminate the task.
                    panelUp = false;
		        } else {
		            response.terminate();
		        }
                // Returning here keeps these notifications out of the action dispatch below.
                return;
            }

            try {
                // else process the event from the panel bean
                myAction = (String) request.getData("action");
                // Action names are matched without regard to case; a request with no "action"
                // entry fails here with a NullPointerException, which the catch below does not
                // handle.
                if (myAction.equalsIgnoreCase("CANCEL")) {
                   // A CANCEL action ends the whole task whether or not the detail panel is open.
                   response.terminate();
                } else if (myAction.equalsIgnoreCase("add")) {
                    NewUserBean newUserBean = null;
                        
                    showBusyDialog(lStrTitle, lStrBusy);
                    // Roles are needed by the detail panel only, so they are loaded on the first
                    // add, modify or copy.
                    if (!rolesBuilt) {
            			buildRoles();
            			rolesBuilt = true;
                    }

		    		// After any change usersBuilt is false, so the list handed to the add-mode
		    		// bean is reread from the plugin.
		    		if (!usersBuilt) {
		    			curUsers = buildTopUsers();
		    			usersBuilt = true;
		    		}
                    // The flag is set before the child opens, so a dispose or cancel coming from
                    // that child is recognised above.
                    panelUp = true;  // weird keep it up in memory, not disposed
		    		// This add-mode constructor gets the users list and no user record.
		    		newUserBean = new NewUserBean(taskRoles, moRoles,
			    		curUsers, implClass.getDefaultCaseSensitivity(),
			    		implClass.allowMultipleTaskRoles(),
			    		implClass.allowMultipleManagedResourceRoles(),
			    		implClass.getDefaultRemoteAccess());
                    newUserBean.setBeanName(NEWUSERBEAN_NAME);

                    response.openModalChild(
                        "com.ibm.hwmca.base.userprof.res.UserProfRes",
                        "NewUserPanel", newUserBean);
                    destroyBusyDialog();
                } else if (myAction.equalsIgnoreCase("modify")) {
                	// modify a user
                	showBusyDialog(lStrTitle, lStrBusy);
                	// The index comes from the users panel as an Integer and is applied to
                	// curUsers after the reload below; an index outside the list makes
                	// curUsers.get throw, and that exception is not caught here.
                	selection = ((Integer) request.getData("index")).intValue();
                    mySel =selection;
                    if (!rolesBuilt) {
            			buildRoles();
            			rolesBuilt = true;
                    }
                    
		    		if (!usersBuilt) {
		    			curUsers = buildTopUsers();
		    			usersBuilt = true;
		    		}
		    		UserAttributes aUser = (UserAttributes) curUsers.get(selection);
		    		// The record shown is fetched from the plugin by userid instead of using the
		    		// cached row, so the panel sees the plugin's current data.
		    		UserAttributes modUser = implClass.getUser(aUser.getUserid());
                    panelUp = true;  // weird keep it up in memory, not disposed
		    		NewUserBean newUserBean;
		    		// The two branches differ only in the boolean argument before the remote
		    		// access default: false for an editable user, true for one that is not.
		    		if (modUser.isEditable()) {
		    			newUserBean = new NewUserBean(taskRoles, moRoles,
			    		modUser, implClass.getDefaultCaseSensitivity(),
			    		implClass.allowMultipleTaskRoles(),
			    		implClass.allowMultipleManagedResourceRoles(),
			    		false, implClass.getDefaultRemoteAccess());
		                newUserBean.setBeanName(NEWUSERBEAN_NAME);

		                response.openModalChild(
		                    "com.ibm.hwmca.base.userprof.res.UserProfRes",
		                    "NewUserPanel", newUserBean);
		    			destroyBusyDialog();
		    		} else {
		        		newUserBean = new NewUserBean(taskRoles, moRoles,
				    		modUser, implClass.getDefaultCaseSensitivity(),
				    		implClass.allowMultipleTaskRoles(),
				    		implClass.allowMultipleManagedResourceRoles(),
				    		true, implClass.getDefaultRemoteAccess());
		                newUserBean.setBeanName(NEWUSERBEAN_NAME);
		
		                response.openModalChild(
		                    "com.ibm.hwmca.base.userprof.res.UserProfRes",
		                    "NewUserPanel", newUserBean);
		    			destroyBusyDialog();
		    		}
                } else if (myAction.equalsIgnoreCase("copy")) {
                	// copy a user
                	showBusyDialog(lStrTitle, lStrBusy);
                	selection = ((Integer) request.getData("index")).intValue();
                    mySel =selection;
                    if (!rolesBuilt) {
            			buildRoles();
            			rolesBuilt = true;
                    }
                    
		    		if (!usersBuilt) {
		    			curUsers = buildTopUsers();
		    			usersBuilt = true;
		    		}
		    		UserAttributes aUser = (UserAttributes) curUsers.get(selection);
		    		// The source user is refetched by userid, and the copy-mode constructor also
		    		// receives the users list.
		    		UserAttributes copiedUser = implClass.getUser(aUser.getUserid());
                    panelUp = true;  // weird keep it up in memory, not disposed
		    		NewUserBean newUserBean = new NewUserBean(taskRoles, moRoles,
					    		curUsers, copiedUser, implClass.getDefaultCaseSensitivity(),
					    		implClass.allowMultipleTaskRoles(),
					    		implClass.allowMultipleManagedResourceRoles(),
					    		implClass.getDefaultRemoteAccess());
		    		newUserBean.setBeanName(NEWUSERBEAN_NAME);

					response.openModalChild(
					    "com.ibm.hwmca.base.userprof.res.UserProfRes",
					    "NewUserPanel", newUserBean);
		    		destroyBusyDialog();
                } else if (myAction.equalsIgnoreCase("remove")) {
                    // Remove needs no roles and no detail panel, so it goes straight to
                    // deleteObject with the panel index.
                    selection = ((Integer) request.getData("index")).intValue();
                    mySel =selection;
                    Trace.trace(TRACE_MASKT, "remove task selection " +
                         mySel);
                    showBusyDialog(lStrTitle, lStrBusy);
                    // An index at or beyond the list size is ignored by deleteObject, and the
                    // plugin is not called.
                    deleteObject(selection);
                    // Clearing the flag makes the posted refresh reread the list from the plugin
                    // instead of sending the locally trimmed curUsers.
                    usersBuilt = false;
                    destroyBusyDialog();
                    // The refresh runs as a separate request through the refresh_users branch of
                    // this method, so the current response only needs noAction.
                    PanelTaskletRequest refreshRequest = new PanelTaskletRequest();
                    refreshRequest.setData("action", "refresh_users");
                    postRequest(ADDUSERBEAN_NAME, refreshRequest);
                    response.noAction();
                } else if (myAction.equalsIgnoreCase("addUser")) {
                    Trace.trace(TRACE_MASKT, "--> inside addUser");
                    String newName = (String) request.getData("name");
                    Trace.trace(TRACE_MASKT, "before implclass validateUserid");
                    // A rejected userid is expected to surface as a UserProfilesException, which
                    // the catch below turns into a message before any user is created.
                    implClass.validateUserid(newName);
                    Trace.trace(TRACE_MASKT, "after implclass validateUserid");

                    String password = (String) request.getData("password");
                    // The password bytes use the platform default charset.
                    byte[] pass = password.getBytes();

                    String description = (String) request.getData("description");
                    LocalizableText desc = new LocalizableText(description);
                    
                    // A missing value means no expiry; a value that is not a number throws
                    // NumberFormatException, which is not a UserProfilesException. For example
                    // "90" gives expDays 90, a rules-on validation, an expiration of 90 and rules
                    // enforced, while "0" gives a rules-off validation and rules not enforced.
                    String expireDays = (String) request.getData("expireDays");
                    if (expireDays != null) {
                        expDays = (Integer.valueOf(expireDays)).intValue();
                    } else {
                        // never expire
                        expDays = 0;
                    }
                    
                    // Both lists hold RoleTree entries, which buildObjectidList reduces to their
                    // keys.
                    List objectData = (List) request.getData("objectData");
                    List taskData = (List) request.getData("taskData");
                    // get the remote access setting
                    Integer remoteInt = (Integer) request.getData("remoteAccess");
                    // A missing remoteAccess entry throws NullPointerException here; below, 0
                    // disables remote access and any other value, such as 1 or -1, enables it.
                    int access = remoteInt.intValue();
                    
                    // Validate the password
                    Trace.trace(TRACE_MASKT, "before implclass validatePassword");
                    // The expiry setting decides the validation mode, so the same password can
                    // pass with expDays at 0 and fail with expDays at 30.
                    if (expDays > 0) {
                        implClass.validatePassword(password, true);
                    } else {
                        implClass.validatePassword(password, false);
                    }
                    Trace.trace(TRACE_MASKT, "after implclass validatePassword");
                    
                    // build a proper UserAttributes
                    UserAttributes userAttr = new UserAttributes(newName, pass, desc);
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:addUser name " +
                            newName);
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:addUser desc " +
                            desc);
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:addUser expDays " +
                            expireDays);

                    // build the access lists of object id's
                    List ids = buildObjectidList(objectData);
                    // set the managed resource roles into UserAttributes
                    userAttr.setRoles(0, ids);
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:objectData size " + 
                            ids.size());
                    // Role kind 0 holds managed resource roles and kind 1 task roles, the same
                    // numbers buildRoles passes to getRoles.
                    ids = buildObjectidList(taskData);
                    // set the task roles into UserAttributes
                    userAttr.setRoles(1, ids);
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:taskData size " + 
                            ids.size());
                        
                    // When expDays is zero or less the add path leaves the expiration value
                    // untouched; only the rules flag is cleared.
                    if (expDays > 0) {
                        // set the expiration to true and password expire time
                        userAttr.setPasswordExpiration(expDays);
                        userAttr.setPasswordRulesEnforced(true);
                    } else {
                        userAttr.setPasswordRulesEnforced(false);
                    }
                    
                    // set the remote access value for the UserAttributes
                    Trace.trace(TRACE_MASKT, "addUser access code " + access);
                    if (access == 0) {
                        userAttr.setRemoteAccess(false);
                    } else {
                        userAttr.setRemoteAccess(true);
                    }

                    // call the plugin class addUser method
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:calling addUser impl");
                    Trace.trace(TRACE_MASKT, "remoteAccess value is " +
                            userAttr.isRemoteAccessPermitted());
                    // If the plugin rejects the user, the catch below decides from the message
                    // type whether the detail panel stays open.
                    implClass.addUser(userAttr);
                    Trace.trace(TRACE_MASKT, "after implclass addUser");
                    
                    // The warning is shown only after the plugin call returns without an
                    // exception.
                    dataRepApp.displayCustDataWarning(sourceDataKey, this);

                    // panelUp is not cleared here; it is cleared only in the dispose and cancel
                    // branch above.
                    usersBuilt = false;
                    Trace.trace(TRACE_MASKT, "<- inside addUser");
                    PanelTaskletRequest refreshRequest = new PanelTaskletRequest();
                    refreshRequest.setData("action", "refresh_users");
                    postRequest(ADDUSERBEAN_NAME, refreshRequest);
                    // The detail child is closed by bean name after the refresh has been queued
                    // for the users panel.
                    response.dispose(NEWUSERBEAN_NAME);
                } else if (myAction.equalsIgnoreCase("modifyUser")) {
                    Trace.trace(TRACE_MASKT, "--> inside modifyUser");
                    
                    String newName = (String) request.getData("name");
                    // A value of 1 means a new password was entered; any other value builds the
                    // attributes with null password bytes and skips password validation.
                    selection = ((Integer) request.getData("pwchange")).intValue();
                    int pwchg = selection;

                    String description = (String) request.getData("description");
                    LocalizableText desc = new LocalizableText(description);
                    List objectData = (List) request.getData("objectData");
                    List taskData = (List) request.getData("taskData");
                    String expireDays = (String) request.getData("expireDays");
                    // Unlike addUser, this path requires the value: a null or non-numeric string
                    // throws NumberFormatException.
                    expDays = (Integer.valueOf(expireDays)).intValue();
                    Trace.trace(TRACE_MASKT, "expDays is " + expireDays);
                        
                    Trace.trace(TRACE_MASKT, "pwchg is " + pwchg);
                        
                    UserAttributes userAttr;
                    // not change of password
                    String password = "";
                    if (pwchg == 1) {
                        // The password is used both for validation and, as default-charset bytes,
                        // in the attributes.
                        password = new String((String) request.getData("password"));
                        byte[] pass = password.getBytes();

                        // Validate the password
                        Trace.trace(TRACE_MASKT, "before implclass validatePassword");
                        if (expDays > 0) {
                            implClass.validatePassword(password, true);
                        } else {
                            implClass.validatePassword(password, false);
                        }
                        Trace.trace(TRACE_MASKT, "after implclass validatePassword");
                        
                        // build a proper UserAttributes
                        userAttr = new UserAttributes(newName, pass, desc);
                    } else {
                    	// Null password bytes are passed to UserAttributes when no password change
                    	// was requested.
                    	userAttr = new UserAttributes(newName, null, desc);
                    }
                    
                    // build the access lists of object id's
                    List ids = buildObjectidList(objectData);
                    // set the managed resource roles into UserAttributes
                    userAttr.setRoles(0, ids);
                    ids = buildObjectidList(taskData);
                    // set the task roles into UserAttributes
                    userAttr.setRoles(1, ids);
                    
                    // get the remote access flag
                    Integer remoteInt = (Integer) request.getData("remoteAccess");
                    int access = remoteInt.intValue();

                    Trace.trace(TRACE_MASKT, "addUser access code " + access);
                    if (access == 0) {
                        userAttr.setRemoteAccess(false);
                    } else {
                        userAttr.setRemoteAccess(true);
                    }
                    Trace.trace(TRACE_MASKT, "remoteAccess value is " +
                            userAttr.isRemoteAccessPermitted());
                        
                    // Unlike addUser, the expiration is reset to 0 explicitly when expDays is zero
                    // or less.
                    if (expDays > 0) {
                        // set the expiration to true and password expire time
                        userAttr.setPasswordExpiration(expDays);
                        userAttr.setPasswordRulesEnforced(true);
                    } else {
                        userAttr.setPasswordRulesEnforced(false);
                        userAttr.setPasswordExpiration(0);
                    }
                    
                    // call the plugin method
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:calling modifyUser impl");
                    // The whole attribute set, including roles and remote access, goes to the
                    // plugin in one call.
                    implClass.modifyUser(userAttr);
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:back from calling modifyUser impl");
                   
                    dataRepApp.displayCustDataWarning(sourceDataKey, this);

                    Trace.trace(TRACE_MASKT, "<- inside modifyUser");
                    usersBuilt = false;
                    PanelTaskletRequest refreshRequest = new PanelTaskletRequest();
                    refreshRequest.setData("action", "refresh_users");
                    postRequest(ADDUSERBEAN_NAME, refreshRequest);
                    response.dispose(NEWUSERBEAN_NAME);
                } else if (myAction.equalsIgnoreCase("modifyUserPassword")) {
                    Trace.trace(TRACE_MASKT, "--> inside modifyUserPassword");
                    String newName = (String) request.getData("name");
                    String description = (String) request.getData("description");
                    LocalizableText desc = new LocalizableText(description);
                    
                    String password = new String((String) request.getData("password"));
                    byte[] pass = password.getBytes();
                    String expireDays = (String) request.getData("expireDays");
                    expDays = (Integer.valueOf(expireDays)).intValue();
                    
                    // Validate the password
                    Trace.trace(TRACE_MASKT, "before implclass validatePassword");
                    if (expDays > 0) {
                        implClass.validatePassword(password, true);
                    } else {
                        implClass.validatePassword(password, false);
                    }
                    Trace.trace(TRACE_MASKT, "after implclass validatePassword");
                    
                    // build a proper UserAttributes
                    UserAttributes userAttr = new UserAttributes(newName, pass, desc);
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:calling modifyUser impl");
                    // Uses the same plugin modifyUser call as a full modification.
                    implClass.modifyUser(userAttr);
                    Trace.trace(TRACE_MASKT, "UserProfTasklet:back from calling modifyUser impl");
                   
                    dataRepApp.displayCustDataWarning(sourceDataKey, this);

                    Trace.trace(TRACE_MASKT, "<- inside modifyUserPassword");
                    usersBuilt = false;
                    PanelTaskletRequest refreshRequest = new PanelTaskletRequest();
                    refreshRequest.setData("action", "refresh_users");
                    postRequest(ADDUSERBEAN_NAME, refreshRequest);
                    response.dispose(NEWUSERBEAN_NAME);
                } else if (myAction.equalsIgnoreCase("refresh_users")) {
		    		// Each change clears usersBuilt before posting this request, so a posted
		    		// refresh reloads from the plugin; the flag is not set here, so later add,
		    		// modify or copy calls reload again.
		    		if (!usersBuilt) {
                        curUsers = buildTopUsers();
                    }
		    		Trace.trace(TRACE_MASKT, 
                            "<> UserProfTasklet.refresh_users() " +
                            curUsers.size()); 
                    // Pushes the list to the users panel bean by name without replacing the panel.
                    response.update(ADDUSERBEAN_NAME, curUsers);
                } else {
                    // Unknown
                    response.noAction();
                }
            } catch (UserProfilesException e) {
            	// Runs whether or not a busy dialog is up; the addUser and modifyUser paths never
            	// open one.
            	destroyBusyDialog();
            	// Error messages leave the panels as they are and answer noAction, so an open
            	// detail panel stays up; any other message type is shown as information and
            	// followed by the same refresh and child dispose as a successful save.
            	if (e.getMsgType().equals(MsgType.ERROR_MESSAGE)) {
		            // build an error
		            BaseMessageTitle title = new BaseMessageTitle("ADM9017");
		            BaseMessageText bmt[] = new BaseMessageText[1];
		            String[] values = new String[1];
		            values[0] = e.getLocalizedMessage();
		            bmt[0] = new BaseMessageText("ADM0023", values);
		            LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
		            try {
		            	showMessageBox(false, title, bmt, "ADM0023", MsgType.ERROR_MESSAGE, options);
		            } catch (Exception exc) {
		            	HException ex = new HException(exc);
		                new FrameworkLog(classLogInfo, (short)1025, ex).log();
		            }
		            response.noAction();
            	} else {
		            // build an informational message
		            BaseMessageTitle title = new BaseMessageTitle("ADM9024");
		            BaseMessageText bmt[] = new BaseMessageText[1];
		            String[] values = new String[1];
		            values[0] = e.getLocalizedMessage();
		            bmt[0] = new BaseMessageText("ADM0027", values);
		            LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
		            try {
		            	showMessageBox(false, title, bmt, "ADM0027", MsgType.INFORMATION_MESSAGE, options);
		            } catch (Exception exc) {
		            	HException ex = new HException(exc);
		                new FrameworkLog(classLogInfo, (short)1025, ex).log();
		            }
		            // message goes, so refresh the users listbox
		            usersBuilt = false;
                    PanelTaskletRequest refreshRequest = new PanelTaskletRequest();
                    refreshRequest.setData("action", "refresh_users");
                    postRequest(ADDUSERBEAN_NAME, refreshRequest);
                    response.dispose(NEWUSERBEAN_NAME);
            	}
            }	// end UserProfilesException catch
        }	// end isInitialRequest if-else-if
	}

    /**
     * The parameter shadows the static mySel. The plugin is called before the local list is
     * touched, so if removeUser throws, curUsers keeps the entry; a negative index throws from
     * curUsers.get.
     */
    public void deleteObject(int mySel) {
        UserAttributes currentObject;
        Trace.trace(TRACE_MASKT, "-> UserProfTasklet.deleteObject(mySel) " +
                mySel);
        if (mySel < curUsers.size()) {
            // Assumes curUsers still lists the users in the order the panel showed them.
            currentObject = (UserAttributes) curUsers.get(mySel);
            Trace.trace(TRACE_MASKT,
                "currentObject to delete is " + currentObject.getUserid());
            // now delete the user
            // make a call to the UserProfilesPlugin
            implClass.removeUser(currentObject.getUserid());
            Trace.trace(TRACE_MASKT, "UserProfTasklet:return from removeUser");
            
            // set the warning dialog for the saverestore facility
            dataRepApp.displayCustDataWarning(sourceDataKey, this);

            // remove the object from the current list
            curUsers.remove(mySel);
        }
        Trace.trace(TRACE_MASKT,
            "<- UserProfTasklet.deleteObject(mySel)");
    }


    /**
     * Replaces curUsers with a new list holding the plugin's array in its original order and also
     * returns it; an empty array yields an empty list, which the initial request reports as a
     * message.
     */
    public List buildTopUsers() {
        Trace.trace(TRACE_MASKT, "-> UserProfTasklet.buildTopUsers() ");

        curUsers = new ArrayList();
        // make a call to the UserProfilesPlugin
        Trace.trace(TRACE_MASKT, "before implClass getUsers call ");
        UserAttributes attUsers[] = implClass.getUsers();
        Trace.trace(TRACE_MASKT, "after implClass getUsers call ");

        for (int i = 0; i < attUsers.length; i++) {
            curUsers.add(attUsers[i]);
        }

        Trace.trace(TRACE_MASKT, "<- UserProfTasklet.buildTopUsers() ");

        return curUsers;
    }

    /**
     * Build the initial arrays of the Hardware Management Console's managed
     * resource roles and task roles
     */
    public void buildRoles() {
        Trace.trace(TRACE_MASKT, "-> UserProfTasklet.buildRoles() ");
         
        // Call the plugin class for data
        moRoles = implClass.getRoles(0);
        Trace.trace(TRACE_MASKT, "back from implClass.getRoles(0)");

        // The role kind numbers match those used with setRoles on UserAttributes.
        taskRoles = implClass.getRoles(1);
        
        Trace.trace(TRACE_MASKT, "<- UserProfTasklet.buildRoles() ");
    }

    /**
     * Returns the getKey value of each RoleTree in list order; an empty input gives an empty list,
     * and any element that is not a RoleTree throws ClassCastException.
     */
    public List buildObjectidList(List treeData) {
        List ids = new ArrayList();

        Trace.trace(TRACE_MASKT, "-> UserProfTasklet.buildObjectidList() ");
        // add the key of each role tree
        for (int x = 0; x < treeData.size(); x++) {
            RoleTree aTree = (RoleTree) treeData.get(x);
            ids.add(aTree.getKey());
        }
        Trace.trace(TRACE_MASKT, "<- UserProfTasklet.buildObjectidList() ");

        return ids;
    }

    /**
     * Load the user profiles plugin, as defined in the customize.xml.
     * 
     * @return the plugin instance, or null if it could not be loaded
     */
    public static UserProfilesPlugin loadPlugin() {
        // Null is returned whenever the configuration cannot be read, has no usable entry, or the
        // named class cannot be loaded, created or cast to UserProfilesPlugin.
        UserProfilesPlugin plugin = null;

        Trace.trace(TRACE_MASKT, "-> UserProfTasklet.loadPlugin() ");
        FileInputStream fis = null;
        try {
            // The directory from BaseFileControl is used as a plain prefix, with no separator
            // added between it and the file name.
            String xmlFileName = BaseFileControl.getFilePath(CUSTOMIZE_XML) +
                CUSTOMIZE_XML;
            fis = new FileInputStream(xmlFileName);

            // open HwmcaParser
            HwmcaParser myParser = new HwmcaParser(fis, false);

            // get the document
            Document doc = myParser.getDocument();

            // get elements with name "userplugin"
            NodeList pluginNodes =
                doc.getElementsByTagName("userplugin");
            // Only the first userplugin element is read; any further ones are ignored.
            if (pluginNodes.getLength() > 0) {
                // get the value
                Element pluginElement = (Element) pluginNodes.item(0);
                NodeList pluginClasses =
                    pluginElement.getElementsByTagName("class");
                // Likewise only the first class element inside it gives the class name.
                if (pluginClasses.getLength() > 0) {
                    // get the value inside
                    Node pluginNode = pluginClasses.item(0);
                    String pluginClassName = HwmcaParser.getValue(pluginNode);
                    Trace.trace(TRACE_MASKT, "plugin class name is " + 
                            pluginClassName);

                    // build the class
                    Class pluginClass = Class.forName(pluginClassName);
                    // The class needs an accessible no-argument constructor, and a class not
                    // implementing UserProfilesPlugin fails the cast into the catch below.
                    plugin = (UserProfilesPlugin) pluginClass.newInstance();
                    Trace.trace(TRACE_MASKT, "-> plugin is " + 
                            plugin);
                } else {	// no classes element
                    Trace.trace(TRACE_MASKT, "Error: no <class> tags found");
                }
            } else {
                Trace.trace(TRACE_MASKT, "Error: no <userplugin> tags found");
            }
        } catch (Exception e) {
        	// Any failure is printed, not rethrown, and the caller sees the null result.
        	e.printStackTrace();
        } finally {
        	// Closing runs on every path once the stream has been opened, and a failure to close
        	// is printed as well.
        	if (fis != null) {
        		try {
        			fis.close();
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        }


        Trace.trace(TRACE_MASKT, "<- UserProfTasklet.loadPlugin() ");

        return plugin;
    }
    
    
}
