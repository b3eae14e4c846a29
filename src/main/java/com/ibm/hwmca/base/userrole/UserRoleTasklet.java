/*
 * Drives the user role panels: the main panel lists object roles and task roles, and modal child
 * panels add, copy or modify one role. A role can also be removed from the main panel. The first
 * request loads the role plugin, fetches the top-level lists of both kinds and shows the main
 * panel. Later requests are routed by their "action" value; the moRoles, taskRoles, objectsBuilt
 * and tasksBuilt fields carry state from one request to the next. Each change goes to the plugin,
 * marks the custom data as changed, and queues a refresh action that sends the reloaded list to
 * the main panel bean.
 */
package com.ibm.hwmca.base.userrole;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.base.userprof.RoleItem;
import com.ibm.hwmca.base.userprof.RoleTree;
import com.ibm.hwmca.base.userprof.UserProfSaveRestore;
import com.ibm.hwmca.base.userprof.UserProfTasklet;
import com.ibm.hwmca.base.userprof.UserProfilesException;
import com.ibm.hwmca.base.userprof.UserProfilesPlugin;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ObjectId;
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
import java.util.List;

/**
 * Panel tasklet for adding, copying, modifying and removing
 * managed object roles and task roles.
 */
public class UserRoleTasklet extends PanelTasklet implements UserRoleErrorIds {

	/**
	 * Bean behind the main panel. It is built on the initial request from the two top-level role
	 * lists and registered under ADDROLEBEAN_NAME.
	 */
	AddRoleBean	addroleBean;
	/**
	 * Log info for failures raised while showing message boxes in service; logException uses
	 * UserRoleErrorIds.LOGINFO instead.
	 */
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 85, "com.ibm.hwmca.base.userrole.UserRole");
	private static final String TRACE_MASKF = "USRTSKSF";
	private static final String TRACE_MASKT = "USRTSKST";
	private static final String TRACE_MASKD = "USRTSKSD";
	
	//Get the DataRep instance
	private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();
	//get the source key of the customized data
	private String sourceDataKey = new UserProfSaveRestore().getCustomDataKey();
	
	/**
	 * Each instance of this tasklet keeps its own flag. It is set when
	 * a modal child panel is opened and cleared when a disposed or cancelled request closes that
	 * child.
	 */
	private boolean panelUp = false;
	
	/**
	 * Bean names used to address the panels: refresh requests are posted to the main panel name,
	 * and modal children are disposed by the child name.
	 */
	private static final String ADDROLEBEAN_NAME = "AddRoleBean";
	private static final String NEWOBJECTBEAN_NAME = "NewObjectBean";

	/**
	 * Role plugin that every read and change goes through. Only the initial request sets it, so
	 * that request must come before any action.
	 */
	UserProfilesPlugin implClass;
	
	  private static final String CUSTOMIZE_XML="customize.xml";

	/**
	 * Nothing is prepared here; all setup happens when service handles the initial request.
	 */
	public void init(PresentationTaskParms parms) {
	}
	/**
	 * Log the exception.
	 */
	public void logException(Throwable throwable) {
		Trace.trace(TRACE_MASKT, "<> UserRoleServerTasklet.logException()");
		// Wraps the throwable in a framework log entry under the user role log info and writes it
		// at once.
		FrameworkLog fwException = new FrameworkLog(UserRoleErrorIds.LOGINFO,(short) 1280,throwable);
		fwException.log();
	}

	/**
	 * Handles four kinds of request. The initial request sets up the main panel. A request that is
	 * neither disposed nor cancelled is an action routed by its "action" value. A disposed or
	 * cancelled request closes an open modal child, and any other request ends the tasklet.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {


		// Only the initial request loads the plugin and the localized texts; every later branch
		// depends on both.
		if (request.isInitialRequest()) {
		    
		     // A null result means no role plugin is available; the user is told and the tasklet
		     // shows nothing further.
		     implClass = UserProfTasklet.loadPlugin();
				
			// The main panel is never opened in this case, so later requests find implClass still
			// null.
			if (implClass == null) {
				BaseMessageTitle title = new BaseMessageTitle("ADM9016");
					BaseMessageText[] bmt = new BaseMessageText[1];
					bmt[0] = new BaseMessageText("ADM0019");
					//Our one and only button is OK...
					LocalizableText[] options = { CommonMsgInterface.OK_BUTTON};
					try {
						showMessageBox(false, title, bmt,"ADM0019", MsgType.INFORMATION_MESSAGE, options);
					} catch (Exception exc) {
						HException ex = new HException(exc);
						new FrameworkLog(classLogInfo, (short) 1025, ex).log();
					}
				// No panel is shown in response to this request.
				response.noAction();
			} else {
				try {
			
			
			// The busy texts are kept in fields because every later action reuses them for its own
			// busy dialog.
			lStrUpdate = new LocalizableText(BaseTextBundle.getBundleName(), "usrrole.init.update.text");
		    lStrBusy = new LocalizableText(BaseTextBundle.getBundleName(), "usrrole.init.busy.text");
		    lStrTitle = new LocalizableText(BaseTextBundle.getBundleName(), "usrrole.init.busy.title");
		    showBusyDialog(lStrTitle, lStrBusy);
		    // Path 2 loads the top-level lists of both kinds in one call. Both built flags stay
		    // false, which marks the lists as top-level rather than full.
		    buildTopRoles(2);
		    //if the size is zero return an error ADM9002  No user roles
			if ((moRoles.size() != 0) && (taskRoles.size() != 0)) {
					// The main panel opens only if both lists hold at least one role; if either is
					// empty, message ADM0003 is shown instead.
					addroleBean = new AddRoleBean(taskRoles,moRoles);
					addroleBean.setBeanName(UserRoleTasklet.ADDROLEBEAN_NAME);
					// Replaces the current panel with the main panel; the busy dialog is closed
					// afterwards so it stays up until the panel is set.
					response.replace("com.ibm.hwmca.base.userrole.res.UserRoleRes", "AddRolePanel", addroleBean);
					destroyBusyDialog();
					} else {
						// The busy dialog is closed first so that it cannot sit over the message
						// box.
						destroyBusyDialog();
						BaseMessageTitle title = new BaseMessageTitle("ADM9002");
						BaseMessageText[] bmt = new BaseMessageText[1];
						bmt[0] = new BaseMessageText("ADM0003");
						//Our one and only button is OK...
						LocalizableText[] options = { CommonMsgInterface.OK_BUTTON};
						try {
							showMessageBox(false, title, bmt, "ADM0003", MsgType.INFORMATION_MESSAGE, options);
						} catch (Exception exc) {
							HException ex = new HException(exc);
							new FrameworkLog(classLogInfo, (short) 1025, ex).log();
						}
					response.noAction();
				}} catch (UserProfilesException e) {
			        // Any UserProfilesException from loading closes the busy dialog and shows the
			        // exception's localized message as the insert of message ADM0023.
			        destroyBusyDialog();
					BaseMessageTitle title = new BaseMessageTitle("ADM9017");
					String[] values = new String[1];
					values[0] = e.getLocalizedMessage();
					BaseMessageText[] bmt = new BaseMessageText[1];
					bmt[0] = new BaseMessageText("ADM0023",values);
					//Our one and only button is OK...
					LocalizableText[] options = { CommonMsgInterface.OK_BUTTON};
					try {
						showMessageBox(false, title, bmt, "ADM0017",
								MsgType.INFORMATION_MESSAGE, options);
					} catch (Exception exc) {
						HException ex = new HException(exc);
						new FrameworkLog(classLogInfo, (short) 1025, ex).log();
					}
					response.noAction();
				}
			}


		} else if (!request.isDisposed() && !request.isCanceled()) {
			try {			
		        // Every action request must carry an "action" string. It is compared
		        // case-insensitively, so "objectadd" and "objectAdd" take the same branch.
		        String myAction = (String) request.getData("action");
			
			    // CANCEL from the main panel ends the tasklet right away.
			    if (myAction.equalsIgnoreCase("CANCEL")) {
				   response.terminate();
		        } else if (myAction.equalsIgnoreCase("objectAdd")) {
		            NewObjectBean newObjectBean = null;
		            // The flag is set before the child opens, so the disposed or cancelled request
		            // that closes the child is recognised later.
		            panelUp = true;
		            //null newname field, null other fields and add mode
		            Trace.trace(TRACE_MASKT,  "UserRoleTasklet.objectAdd() ");
		            showBusyDialog(lStrTitle, lStrBusy);
		            // The full object role list is loaded only if it is not loaded already.
		            // Setting the flag records that moRoles now holds full roles, not top-level
		            // ones.
		            if (!objectsBuilt)
		            {
		                buildObjectRoles(); 
		                objectsBuilt = true;
		            }
		            destroyBusyDialog();
		            // Mode 0 marks an object role panel with no source role, which is the add
		            // case.
		            newObjectBean = new NewObjectBean(moRoles,0);
					newObjectBean.setBeanName(UserRoleTasklet.NEWOBJECTBEAN_NAME);
					response.openModalChild("com.ibm.hwmca.base.userrole.res.UserRoleRes", "NewObjectPanel", newObjectBean);
		        } else if (myAction.equalsIgnoreCase("objectRemove")) {
                    Trace.trace(TRACE_MASKT,  "UserRoleTasklet.objectRemove() ");
                    Integer selection = (Integer) request.getData("index");
                    int mySel = selection.intValue();
			        // The index refers to the top-level list the main panel shows. If moRoles
			        // holds the full list, it is reloaded as top-level before the index is used.
			        if (objectsBuilt)
			        {
			            buildTopRoles(0);
			        }
			        deleteObject(mySel);
	                //objects must be rebuilt, refresh role information onscreen
	                objectsBuilt = false;
	                // Queues a refresh_objectRoles request for the main panel bean. The refresh
	                // branch below reloads the top-level list, because objectsBuilt is false, and
	                // pushes it to the main panel.
	                PanelTaskletRequest requesta = new PanelTaskletRequest();
					requesta.setData("action","refresh_objectRoles");
					postRequest(ADDROLEBEAN_NAME,requesta);
					response.noAction();
			    } else if (myAction.equalsIgnoreCase("objectCopy")) {
			        Trace.trace(TRACE_MASKT,  "UserRoleTasklet.objectCopy() ");
                    Integer selection = (Integer) request.getData("index");
                    int mySel = selection.intValue();


                    NewObjectBean newObjectBean = null;
		            // The selected index refers to the top-level list, so moRoles is reset to
		            // top-level before the lookup. After this block objectsBuilt is always false.
		            if (objectsBuilt)
		            {
		                buildTopRoles(0);
		                objectsBuilt = false;
		            }
		            RoleTree roleTree = (RoleTree) moRoles.get(mySel);
		            Trace.trace(TRACE_MASKT, "objectCopy role name " + roleTree.getName().toString());
		            showBusyDialog(lStrTitle, lStrBusy);
		            // Because objectsBuilt is false at this point, the full object list is always
		            // loaded here.
		            if (!objectsBuilt)
		            {
		                buildObjectRoles(); 
		                objectsBuilt = true;
		            }
		            destroyBusyDialog();
		            // Positions differ between the top-level and full lists, so the role is found
		            // again by name. For example, a role at 2 in the top-level list and at 5 in
		            // the full list gives newIndex 5.
		            newIndex = findObjectSelection(roleTree.getName().toString());
		            
		            roleTree = (RoleTree) moRoles.get(newIndex);
	                // Only a role flagged as usable as a base opens the copy panel; any other role
	                // gets message ADM0005/ADM0007.
	                if (roleTree.getCanBeBasedOn()){
			            panelUp = true;
			            // Opens the panel in copy mode, with the full list, the source role's
			            // position in it and type 0.
			            newObjectBean = new NewObjectBean(moRoles,newIndex,0);
						newObjectBean.setBeanName(UserRoleTasklet.NEWOBJECTBEAN_NAME);
			            response.openModalChild("com.ibm.hwmca.base.userrole.res.UserRoleRes", "NewObjectPanel", newObjectBean);
	                } else {
	                    BaseMessageTitle title = new BaseMessageTitle("ADM9005");
	                    BaseMessageText[] bmt = new BaseMessageText[1];
	                    bmt[0] = new BaseMessageText("ADM0007");
	                    //Our one and only button is OK...
	                    LocalizableText[] options = {CommonMsgInterface.OK_BUTTON };
	                    try {
	                        showMessageBox(false, title, bmt, "ADM0007", MsgType.INFORMATION_MESSAGE, options);
	                    } catch(Exception exc) {
	                        HException ex = new HException(exc);
	                        new FrameworkLog(classLogInfo, (short)1025, ex).log();
	                    }
	                    response.noAction();
	                }
			    } else if (myAction.equalsIgnoreCase("objectModify")) {
			        //object has a based on role and selected as element of panel in modify mode
			        //newname field is populated
			        //open NewObjectBean panel
			        int index = -1;
			        
			        Trace.trace(TRACE_MASKT,  "UserRoleTasklet.objectModify() ");
                    Integer selection = (Integer) request.getData("index");
                    int mySel = selection.intValue();
			        
		            // Works like objectCopy: the index is taken against the top-level list, then
		            // the full list is loaded and the role is found again by name.
		            if (objectsBuilt)
		            {
		                buildTopRoles(0);
		                objectsBuilt = false;
		            }
		            RoleTree roleTree = (RoleTree) moRoles.get(mySel);
			        NewObjectBean newObjectBean = null;
		            showBusyDialog(lStrTitle, lStrBusy);
		            if (!objectsBuilt)
		            {
		                buildObjectRoles(); 
		                objectsBuilt = true;
		            }
		            newIndex = findObjectSelection(roleTree.getName().toString());
		            roleTree = (RoleTree) moRoles.get(newIndex);
		            
		            /** check to see if it has a based on role
		             *  it should have if modify is turned on
		             */
		            
		            RoleTree baseTree = roleTree.getBasedOnRole();
		            // index stays -1 when the role has no based-on role. Otherwise it is that base
		            // role's position in the full list, found by name.
		            if (baseTree!=null){
		                index = findObjectSelection(baseTree.getName().toString());
		                Trace.trace(TRACE_MASKT, "basedonRole in objectmodify is " +baseTree.getName().toString());
		            }
		            
		            destroyBusyDialog();
		            /** check to see if it is editable will be used for read only
		             * 
		             */
		            if (roleTree.isEditable()) {
		                panelUp = true;
				        // Arguments are the full list, the base role position (or -1), the edited
				        // role position and type 0.
				        newObjectBean = new NewObjectBean(moRoles,index,newIndex,0);
						newObjectBean.setBeanName(UserRoleTasklet.NEWOBJECTBEAN_NAME);
						response.openModalChild("com.ibm.hwmca.base.userrole.res.UserRoleRes", "NewObjectPanel", newObjectBean);
		            } else {
		                BaseMessageTitle title = new BaseMessageTitle("ADM9001");
	                    BaseMessageText[] bmt = new BaseMessageText[1];
	                    bmt[0] = new BaseMessageText("ADM0002");
	                    //Our one and only button is OK...
	                    LocalizableText[] options = {CommonMsgInterface.OK_BUTTON };
	                    try {
	                        showMessageBox(false, title, bmt, "ADM0002", MsgType.INFORMATION_MESSAGE, options);
	                    } catch(Exception exc) {
	                        HException ex = new HException(exc);
	                        new FrameworkLog(classLogInfo, (short)1025, ex).log();
	                    }
	                    response.noAction();
		            }
					
				} else if (myAction.equalsIgnoreCase("objectDoAdd")) {
				    	Trace.trace(TRACE_MASKT,  "UserRoleTasklet.objectDoAdd() ");
			            // The add panel returns the new name and a permission tree. The tree
			            // supplies the new role's children and also becomes its based-on role.
			            String newName = (String) request.getData("newName");
			            Trace.trace(TRACE_MASKT, "UserRoleTasklet.newName " + newName );
				    RoleTree objectData = (RoleTree) request.getData("permissionTree");
					// Each added role gets a fresh ObjectId and its name as plain localizable
					// text.
					RoleTree newRole = new RoleTree(new ObjectId(), new LocalizableText(newName), null);
					newRole.add(objectData.getChildren());
					// Type 0 marks the new role as an object role, matching getRoles(0) and
					// getFullRoles(0).
					newRole.setBasedOnRole(objectData);
					Trace.trace(TRACE_MASKT, "UserRoleTasklet.basedonrole name " + objectData.getName());
					newRole.setType(0);
					Trace.trace(TRACE_MASKT, "before implClass.addRole() "+newName);
					implClass.addRole(newRole);
					//Update the status of the custom data (indicate the custom data has been changed) 
					dataRepApp.displayCustDataWarning(sourceDataKey, this);
					Trace.trace(TRACE_MASKT, "after implClass.addRole() ");
					//objects must be rebuilt, refresh role information onscreen
					objectsBuilt = false;
					// The refresh reloads the top-level object list and sends it to the main
					// panel, so the new role appears there.
					PanelTaskletRequest requesta = new PanelTaskletRequest();
					requesta.setData("action","refresh_objectRoles");
					postRequest(ADDROLEBEAN_NAME,requesta);
					// Closes the modal child by bean name; the main panel stays open.
					response.dispose(NEWOBJECTBEAN_NAME);
			    } else if (myAction.equalsIgnoreCase("objectDoModify")){
	                Trace.trace(TRACE_MASKT,  "UserRoleTasklet.objectDoModify() ");
				    // mySel indexes moRoles as it stands, without any rebuild, so the list must
				    // still be the full list that the modify panel was opened with.
				    Integer selection = (Integer) request.getData("index");
                    int mySel = selection.intValue();
		            
				    RoleTree objectData = (RoleTree) request.getData("permissionTree");
					RoleTree curRole = (RoleTree) moRoles.get(mySel);
					// The role's children are replaced, not merged: the old children are dropped,
					// then the returned tree's children are added, and that tree becomes the new
					// based-on role.
					curRole.removeAll();
					curRole.add(objectData.getChildren());
					curRole.setBasedOnRole(objectData);
					curRole.setType(0);
					Trace.trace(TRACE_MASKT, "before implClass.modifyRole() in objectDoModify ");
					Trace.trace(TRACE_MASKT, "modifying "+ curRole.getName());
					implClass.modifyRole(curRole);
					//Update the status of the custom data (indicate the custom data has been changed) 
					dataRepApp.displayCustDataWarning(sourceDataKey, this);
					Trace.trace(TRACE_MASKT, "after implClass.modifyRole() in objectDoModify ");
					objectsBuilt = false;
					PanelTaskletRequest requesta = new PanelTaskletRequest();
					requesta.setData("action","refresh_objectRoles");
					postRequest(ADDROLEBEAN_NAME,requesta);
					response.dispose(NEWOBJECTBEAN_NAME);
			    } else if (myAction.equalsIgnoreCase("taskRemove")) {
	                Trace.trace(TRACE_MASKT,  "UserRoleTasklet.taskRemove() ");
	                Integer selection = (Integer) request.getData("index");
                    int mySel = selection.intValue();

					// Same flow as objectRemove, for task roles: reload as top-level if needed,
					// remove by index, then queue refresh_taskRoles. tasksBuilt is cleared so the
					// refresh reloads the top-level list.
					if (tasksBuilt)
					{
					    buildTopRoles(1);
					}
					deleteTask(mySel);
					//refresh role model
					PanelTaskletRequest requesta = new PanelTaskletRequest();
					requesta.setData("action","refresh_taskRoles");
					postRequest(ADDROLEBEAN_NAME,requesta);
					// Cleared after posting the refresh, but before the refresh request is
					// handled, so the refresh branch reloads top-level task roles.
					tasksBuilt = false;
					response.noAction();
			    } else if (myAction.equalsIgnoreCase("taskAdd")) {
	                Trace.trace(TRACE_MASKT,  "UserRoleTasklet.taskAdd() ");
	                NewObjectBean newObjectBean = null;
	                panelUp = true;
	                showBusyDialog(lStrTitle, lStrBusy);
		            // Loads the full task list if it is not loaded already; mode 1 below opens the
		            // task panel with no source role.
		            if (!tasksBuilt)
		            {
	                    buildTaskRoles(); 
	                tasksBuilt = true;
		            }
		            destroyBusyDialog();
				    newObjectBean = new NewObjectBean(taskRoles,1);
					newObjectBean.setBeanName(UserRoleTasklet.NEWOBJECTBEAN_NAME);
				    response.openModalChild("com.ibm.hwmca.base.userrole.res.UserRoleRes", "NewTaskPanel", newObjectBean);
				} else if (myAction.equalsIgnoreCase("taskDoAdd"))
				{
	                // Mirrors objectDoAdd for task roles, using type 1 and refresh_taskRoles.
	                Trace.trace(TRACE_MASKT,  "UserRoleTasklet.taskDoAdd() ");
				    String newName = (String) request.getData("newName");
	                Trace.trace(TRACE_MASKT, "UserRoleTasklet.task name to add " + newName );
				    RoleTree objectData = (RoleTree) request.getData("permissionTree");
					RoleTree newRole = new RoleTree(new ObjectId(), new LocalizableText(newName), null);
					newRole.add(objectData.getChildren());
					newRole.setBasedOnRole(objectData);
	                Trace.trace(TRACE_MASKT, "UserRoleTasklet.basedonrole name " + objectData.getName());
					newRole.setType(1);
					Trace.trace(TRACE_MASKT, "before implClass.addRole() "+newName);
					implClass.addRole(newRole);
					//Update the status of the custom data (indicate the custom data has been changed) 
					dataRepApp.displayCustDataWarning(sourceDataKey, this);
					Trace.trace(TRACE_MASKT, "after implClass.addRole() ");
					// The new role is appended to the local list too, but the list is still marked
					// not built, so the refresh replaces it with a reload from the plugin.
					taskRoles.add(newRole);
					PanelTaskletRequest requesta = new PanelTaskletRequest();
					requesta.setData("action","refresh_taskRoles");
					postRequest(ADDROLEBEAN_NAME,requesta);
					response.dispose(NEWOBJECTBEAN_NAME);
					tasksBuilt = false;
			    } else if (myAction.equalsIgnoreCase("taskModify")) {
	                Trace.trace(TRACE_MASKT,  "UserRoleTasklet.taskModify() ");
	                int index = -1;
	                Integer selection = (Integer) request.getData("index");
                    int mySel = selection.intValue();

				    // Same remapping as objectModify: reset to top-level, take the role by index,
				    // load the full list, then find the role and its base role by name.
				    if (tasksBuilt)
				    {
				        buildTopRoles(1);
				        tasksBuilt = false;
				    }
				    RoleTree roleTree = (RoleTree) taskRoles.get(mySel);
				    Trace.trace(TRACE_MASKT, "taskroletoModify " + roleTree.getName().toString() );
				    NewObjectBean newObjectBean = null;
	                showBusyDialog(lStrTitle, lStrBusy);
		            if (!tasksBuilt)
		            {
		                buildTaskRoles(); 
		                tasksBuilt = true;
		            }
		            // newIndex is the edited role's position in the full task list. It is passed
		            // to the panel and is expected back as the index of taskDoModify.
		            newIndex = findTaskSelection(roleTree.getName().toString());
		            roleTree = (RoleTree) taskRoles.get(newIndex);
		            Trace.trace(TRACE_MASKT, "roleTree here is " + roleTree.getName());
		            
		            /** check to see if it has a based on role
		             *  it should have if modify is turned on
		             */
		            RoleTree baseTree = roleTree.getBasedOnRole();
		            if (baseTree!=null){
		                Trace.trace(TRACE_MASKT, "basedonRole in taskmodify is " + baseTree.getName().toString());
		                // Stays -1 when the task role has no based-on role.
		                index = findTaskSelection(baseTree.getName().toString());
		            }
		            
	                destroyBusyDialog();
	                if (roleTree.isEditable()) {
	                    panelUp = true;
				        newObjectBean = new NewObjectBean(taskRoles,index,newIndex,1);
						newObjectBean.setBeanName(UserRoleTasklet.NEWOBJECTBEAN_NAME);
						response.openModalChild("com.ibm.hwmca.base.userrole.res.UserRoleRes", "NewTaskPanel", newObjectBean);
	                } else {
	                    BaseMessageTitle title = new BaseMessageTitle("ADM9001");
                        BaseMessageText[] bmt = new BaseMessageText[1];
                        bmt[0] = new BaseMessageText("ADM0002");
                        //Our one and only button is OK...
                        LocalizableText[] options = {CommonMsgInterface.OK_BUTTON };
                        try {
                            showMessageBox(false, title, bmt, "ADM0002", MsgType.INFORMATION_MESSAGE, options);
                        } catch(Exception exc) {
                            HException ex = new HException(exc);
                            new FrameworkLog(classLogInfo, (short)1025, ex).log();
                        }
                        response.noAction();
	                }
			    } else if (myAction.equalsIgnoreCase("taskDoModify")){
	                Trace.trace(TRACE_MASKT,  "UserRoleTasklet.taskDoModify() ");
				    // As with objectDoModify, the index is used against taskRoles as it stands,
				    // with no rebuild first.
				    Integer selection = (Integer) request.getData("index");
                    int mySel = selection.intValue();
		            
				    RoleTree objectData = (RoleTree) request.getData("permissionTree");
                    Trace.trace(TRACE_MASKT, "taskDoModify basedonrole " + objectData.getName().toString());
                    RoleTree curRole = (RoleTree) taskRoles.get(mySel);
					curRole.removeAll();
					curRole.add(objectData.getChildren());
					curRole.setBasedOnRole(objectData);
					curRole.setType(1);
					Trace.trace(TRACE_MASKT, "before implClass.modifyRole() in taskDoModify ");
					Trace.trace(TRACE_MASKT, "modifying role "+ curRole.getName());
					implClass.modifyRole(curRole);
					//Update the status of the custom data (indicate the custom data has been changed) 
					dataRepApp.displayCustDataWarning(sourceDataKey, this);
					Trace.trace(TRACE_MASKT, "after implClass.modifyRole() in taskDoModify ");
					PanelTaskletRequest requesta = new PanelTaskletRequest();
					requesta.setData("action","refresh_taskRoles");
					postRequest(ADDROLEBEAN_NAME,requesta);
					response.dispose(NEWOBJECTBEAN_NAME);
					tasksBuilt = false;
			    } else if (myAction.equalsIgnoreCase("taskCopy")){
	                Trace.trace(TRACE_MASKT,  "UserRoleTasklet.taskCopy() ");
	                Integer selection = (Integer) request.getData("index");
                    int mySel = selection.intValue();

                    //take selected role and based on from it
	                if (tasksBuilt)
	                {
	                    buildTopRoles(1);
	                    tasksBuilt = false;
	                }
	                // The selection indexes the top-level task list; the role is then found by
	                // name in the full list before the base-role check.
	                RoleTree curRole = (RoleTree) taskRoles.get(mySel);
	                Trace.trace(TRACE_MASKT, "taskCopy curRole " + curRole.getName().toString());
                    NewObjectBean newObjectBean = null;
                    showBusyDialog(lStrTitle, lStrBusy);
	                // tasksBuilt is always false here, so the full task list is always loaded.
	                if (!tasksBuilt)
	                {
	                    buildTaskRoles(); 
	                    tasksBuilt = true;
	                }
	                destroyBusyDialog();
	                newIndex = findTaskSelection(curRole.getName().toString());
		            
		            curRole = (RoleTree) taskRoles.get(newIndex);
		            
	                if (curRole.getCanBeBasedOn()){
	                    panelUp = true;
	                    newObjectBean = new NewObjectBean(taskRoles,newIndex,1);
	                    newObjectBean.setBeanName(UserRoleTasklet.NEWOBJECTBEAN_NAME);
	                    response.openModalChild("com.ibm.hwmca.base.userrole.res.UserRoleRes", "NewTaskPanel", newObjectBean);
	                } else {
	                    BaseMessageTitle title = new BaseMessageTitle("ADM9005");
	                    BaseMessageText[] bmt = new BaseMessageText[1];
	                    bmt[0] = new BaseMessageText("ADM0007");
	                    //Our one and only button is OK...
	                    LocalizableText[] options = {CommonMsgInterface.OK_BUTTON };
	                    try {
	                        showMessageBox(false, title, bmt, "ADM0007", MsgType.INFORMATION_MESSAGE, options);
	                    } catch(Exception exc) {
	                        HException ex = new HException(exc);
	                        new FrameworkLog(classLogInfo, (short)1025, ex).log();
	                    }
	                    response.noAction();
	                }
			    } else if (myAction.equalsIgnoreCase("refresh_objectRoles")){
			        	// Reloads the top-level list only when the flag is false; every change
			        	// branch clears the flag before queuing this action, so the reload
			        	// happens.
			        	if (!objectsBuilt){
			        	    buildTopRoles(0);
			        	}
					Trace.trace(TRACE_MASKT,  "<> UserRoleTasklet.refresh_objectRoles()");
					// Sends the current object role list to the main panel bean under its
					// registered name.
					response.update(ADDROLEBEAN_NAME,moRoles);
			    } else if (myAction.equalsIgnoreCase("refresh_taskRoles")){
		        	// Same as the object refresh, for the task role list.
		        	if (!tasksBuilt){
		        	    buildTopRoles(1);
		        	}
				    Trace.trace(TRACE_MASKT,  "<> UserRoleTasklet.refresh_taskRoles()");
				    response.update(ADDROLEBEAN_NAME,taskRoles);
				} else {
					response.noAction();
				}} catch (UserProfilesException e) {
			        // A UserProfilesException from any action closes any busy dialog and shows its
			        // message. This dialog close also covers failures that happen while a busy
			        // dialog is up.
			        destroyBusyDialog();
					BaseMessageTitle title = new BaseMessageTitle("ADM9017");
					String[] values = new String[1];
					values[0] = e.getLocalizedMessage();
					BaseMessageText[] bmt = new BaseMessageText[1];
					bmt[0] = new BaseMessageText("ADM0023",values);
					//Our one and only button is OK...
					LocalizableText[] options = { CommonMsgInterface.OK_BUTTON};
					try {
						showMessageBox(false, title, bmt, "ADM0017",
							MsgType.INFORMATION_MESSAGE, options);
					} catch (Exception exc) {
						HException ex = new HException(exc);
						new FrameworkLog(classLogInfo, (short) 1025, ex).log();
					}
					response.noAction();
				};
				
		} else if (panelUp) {
            // a modal child panel is up, dispose it
            response.dispose();
            panelUp = false;  // The modal child is gone now.
			} else {
				/*
				  catching this request means that the panel has been disposed
				  and this tasklet can be terminated
				*/
				response.terminate();
		}
	}
	/**
	 * Loads the full task roles.
	 */
	public void buildTaskRoles()
	{
	    // Replaces taskRoles with the full task roles from the plugin. Callers set tasksBuilt
	    // themselves.
	    Trace.trace(TRACE_MASKT, "before implClass.getFullRoles(1) in buildTaskRoles ");
	    taskRoles = implClass.getFullRoles(1);
	    Trace.trace(TRACE_MASKT, "after implClass.getFullRoles(1) in buildTaskRoles ");
	    Trace.trace(TRACE_MASKT, "taskRoles size is " + taskRoles.size());
	}
	/**
	 * Loads the full managed object roles.
	 */
	public void buildObjectRoles()
	{
	    Trace.trace(TRACE_MASKT, "before implClass.getFullRoles(0) in buildObjectRoles ");
	    // Replaces moRoles with the full object roles; callers set objectsBuilt themselves.
	    moRoles = implClass.getFullRoles(0);
	    Trace.trace(TRACE_MASKT, "after implClass.getFullRoles(0) in buildObjectRoles ");
	    Trace.trace(TRACE_MASKT, "moRoles size is " + moRoles.size());
	}

	/**
	 * Loads the top level roles: 2 for both lists, 1 for task roles,
	 * anything else for managed object roles.
	 */
	public void buildTopRoles(int path)
	{
	    Trace.trace(TRACE_MASKT, "-> buildTopRoles(path) " + path);
	    // Path 2 loads both lists, path 1 only task roles, and any other value only object roles;
	    // for example, 0 reloads only moRoles. No built flag is changed here.
	    if (path == 2)
	    {
	        moRoles = implClass.getRoles(0);
	        taskRoles = implClass.getRoles(1);
	    }
	    else if (path == 1)
	        taskRoles = implClass.getRoles(1);
	    else
	        moRoles = implClass.getRoles(0);
	    Trace.trace(TRACE_MASKT, "-> buildTopRoles(path) ");
	}

	
	public void deleteObject(int mySel)
	{
        Trace.trace(TRACE_MASKT, "-> UserRoleTasklet.deleteObject(mySel) " + mySel );
		// An index at or beyond the list size does nothing. The plugin removal runs before the
		// local removal, so if it throws, the list entry stays.
		if (mySel < moRoles.size())
		{
    	    RoleTree currentObject = (RoleTree) moRoles.get(mySel);
	        Trace.trace(TRACE_MASKT, "before implClass.removeRole in deleteObject ");
    	    // Removes the role through the plugin first; the custom data warning and the local
    	    // list removal follow only if that call returns.
    	    implClass.removeRole(currentObject);
			//Update the status of the custom data (indicate the custom data has been changed) 
			dataRepApp.displayCustDataWarning(sourceDataKey, this);
    	    Trace.trace(TRACE_MASKT, "after implClass.removeRole in deleteObject ");
    	    moRoles.remove(mySel);
		}
        Trace.trace(TRACE_MASKT, "<- UserRoleTasklet.deleteObject(mySel)");
	}

	public void deleteTask(int mySel)
	{
        Trace.trace(TRACE_MASKT, "-> UserRoleTasklet.deleteTask(mySel) " + mySel);
		// Same as deleteObject, for taskRoles.
		if (mySel < taskRoles.size())
		{
	        RoleTree currentObject =(RoleTree) taskRoles.get(mySel);
	        Trace.trace(TRACE_MASKT, "before implClass.removeRole in deleteTask " + currentObject.getName());
	        implClass.removeRole(currentObject);
			//Update the status of the custom data (indicate the custom data has been changed) 
			dataRepApp.displayCustDataWarning(sourceDataKey, this);
	        Trace.trace(TRACE_MASKT, "after implClass.removeRole in deleteTask ");
	        taskRoles.remove(mySel);
		}
        Trace.trace(TRACE_MASKT, "<- UserRoleTasklet.deleteTask(mySel)");
	}
	/**
	 * helper method to be sure index jives with string
	 */
	public int findObjectSelection(String s)
	{
	    int index;
	    int roleSize = 0;
        Trace.trace(TRACE_MASKT, "-> UserRoleTasklet.findObjectSelection(s) " + s);
	    // Linear search for the first role whose name text equals s exactly (case-sensitive). For
	    // names [A, B, C] and s = "B" the result is 1; a name not found gives -1.
	    roleSize = moRoles.size();
	    index = -1;
	    for (int i = 0; i < roleSize; i++)
        {
	        RoleItem item = (RoleItem) moRoles.get(i);
            String curRole = item.getName().toString();
            if (curRole.equals(s))
	        {   
	            index = i;
	            // Setting i to the list size ends the loop after the first match, so duplicates
	            // resolve to the lowest index.
	            i = roleSize;
	        }
	    }
	    Trace.trace(TRACE_MASKT, "<- UserRoleTasklet.findObjectSelection(s) " + index);
	    return index;
	}

	/**
	 * helper method to be sure index jives with string
	 */
	public int findTaskSelection(String s)
	{
	    Trace.trace(TRACE_MASKT, "-> UserRoleTasklet.findTaskSelection(s) " + s);
	    int index;
	    int roleSize = 0;
	    roleSize = taskRoles.size();
	    // The search starts from -1, which is returned when no task role name matches.
	    index =- 1;
	    for (int i = 0; i < roleSize; i++)
        {
	        RoleItem item = (RoleItem) taskRoles.get(i);
            String curRole = item.getName().toString();
            // Names are compared as plain strings after toString, so the match is exact and
            // case-sensitive.
            if (curRole.equals(s))
	        {
	            index = i;
	            i = roleSize;
	        }
	    }
	    Trace.trace(TRACE_MASKT, "<- UserRoleTasklet.findTaskSelection(s) " + index);
	    return index;
	}


	
	/*
	  Helper Routine used to display the contents of the data model
	*/ 

	public void dumpDataTree(RoleTree myTree)
	{
		// Prints the tree's own name, type, child count and level, then each child and each
		// grandchild, to standard output; deeper levels are not printed.
		System.out.println("--> userroletasklet dumpdatatree");	
		System.out.println("tree name is " + myTree.getName());
		System.out.println("tree type is " + myTree.getType());
		System.out.println("tree childcount is " + myTree.getChildCount());
		System.out.println("tree level is " + myTree.getLevel());
		int childoccurs = myTree.getChildCount();
		for (int x = 0; x < childoccurs; x++)
		{
			RoleItem kid = (RoleItem)myTree.getChildAt(x);
			System.out.println("child is " + kid.getName());
			System.out.println("child key is " + kid.getLevel());
			// The "key" lines print each node's level value.
			if (kid.getChildCount() > 0)
			{
				for (int l = 0; l < kid.getChildCount(); l++)
				{
					RoleItem subKid = (RoleItem)kid.getChildAt(l);
					System.out.println("subchild is " + subKid.getName());
					System.out.println("subchild key is " + subKid.getLevel());
				}
			}
		}
		System.out.println("<-- userroletasklet dumpdatatree");
	}
	
    ArrayList actualTaskRoles = new ArrayList();

	ArrayList actualObjectRoles = new ArrayList();
	/**
	 * Busy dialog texts; they are set on the initial request and reused by every action that loads
	 * roles.
	 */
	private LocalizableText	lStrBusy;
	private LocalizableText	lStrUpdate;
	private LocalizableText	lStrTitle;
	private LocalizableText	lText;
	/**
	 * True when the matching list holds full roles from getFullRoles; false when it holds
	 * top-level roles or needs a reload. Indices from the main panel are valid only against the
	 * top-level form.
	 */
	boolean tasksBuilt = false;
	boolean objectsBuilt = false;
	/**
	 * Both lists start empty and are replaced wholesale by the build methods, not filled in place.
	 */
	List moRoles = new ArrayList();
	List taskRoles = new ArrayList();
    /**
     * Position of the selected role in the full list, written by the copy and modify actions when
     * they open a child panel.
     */
    int newIndex;
}
