package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.ntfy.DuplicateNameException;
import com.ibm.hwmca.fw.ntfy.MonitoredHashMap;
import com.ibm.hwmca.fw.ntfy.NotificationService;
import com.ibm.hwmca.fw.ntfy.NotifyClassProperties;
import com.ibm.hwmca.fw.ntfy.UserObject;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Serves both the User Manager panel and the Edit User panel. The mode field records across
 * requests whether the open Edit User panel adds a user (1) or edits one (2).
 */
public class UserManagerTasklet extends NotificationAbstractTasklet {

  private static final String TRACE_MASKT = "XNTYUMTT";
  private static final String TRACE_MASKF = "XNTYUMTF";
  private static final String TRACE_MASKD = "XNTYUMTD";

  private static final String CONFIG_MOUNT_POINT = "ConfigMP";
	private static final String UI_INFO_KEY = "uiinfo";
  private static final String USER_TASKLET_KEY = "usertasklet";

  public void service(PanelTaskletRequest request,
                      PanelTaskletResponse response)
                              throws TaskletException {

    // Grab first few fields out of request
    String source = (String)request.getData("CommandSource");
    // Nulls become "" so the equals calls below cannot fail. An empty command is handled as a
    // dispose.
    if (source == null ) { source = ""; }
    String command = (String)request.getData("CommandName");
    if (command == null ) { command = ""; }

		    // Determine the action to be taken based on the request.
    if (request.isInitialRequest()) {
      serviceInitial(request,response);
    } else if (request.isCanceled() || request.isDisposed() ||
               command.equals("CANCEL") || command.equals("") ) {
      // If canceled, disposed, command is Cancel, or command isn't specified...
      serviceDisposed(request,response);

    } else if (source.equals("UserManagerPanel")) {
      serviceUserManagerPanel(request,response);

    } else if (source.equals("EditUserPanel")) {
      serviceEditUserPanel(request,response);

    } else if (command.equals("BounceCommand")) {
      serviceBounce(request,response);

    } else {
      unknownCommand(response,command);

    }

  }

  private void serviceInitial(PanelTaskletRequest request, PanelTaskletResponse response)
  throws TaskletException {

    errorId = -32743;

    UserManagerPanelBean bean = new UserManagerPanelBean();
    bean.setBeanName("UserManagerPanel");

    Map users = NotificationService.getManager().getUsers();
    // Row i of the table is the i-th user in the key iteration order of the manager's map.
    Map[] userMaps = new Map[users.size()];

    int i=0;

    Iterator itr = users.keySet().iterator();
    while (itr.hasNext()) {
      String userName = (String)itr.next();
      UserObject userObject = (UserObject)users.get(userName);
      HashMap userMap = new HashMap();
      userMaps[i] = userMap;

      userMap.put("DataMapUserName"  , userObject.getName());
      userMap.put("DataMapFullName"  , userObject.getDescription());
      userMap.put("DataMapEnabled"   , new Boolean(userObject.isEnabled()));
      // Notes are stored as an attribute keyed by this class's name, and the same key is used when
      // saving. Renaming or moving the class changes the key.
      userMap.put("DataMapOtherNotes", userObject.getAttribute(this.getClass().getName()));
      i++;
    }

    Map beanData = new HashMap();
    beanData.put( UserManagerPanelBean.USER_TABLE, userMaps);
    // EDIT_MODE true makes the panel show Add, Edit and Delete and hide its dialog buttons.
    beanData.put( UserManagerPanelBean.EDIT_MODE, Boolean.TRUE);

    bean.setData(beanData);

     response.replace("com.ibm.hwmca.base.ntfy.res.NotificationRes","UserManagerPanel",bean);

  }


  void serviceUserManagerPanel(PanelTaskletRequest request,PanelTaskletResponse response) throws TaskletException {
    // this routine receives requests from the User Manager panel, and
    // determines what action to take based on the contents of the action command.
    // The various possible actions are: Add a new user, Edit a selected user,
    // and Delete a selected user.

    // Set the error ID.
    errorId = -32743;

    String command = (String)request.getData("CommandName");

    if (command.equals("AddButton")) {

      EditUserPanelBean bean = new EditUserPanelBean();
      bean.setBeanName("EditUserPanel");

      DisplayAreaDescriptorData frame =
           new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes",
			                              "EditUserPanel",
	                					bean,null,null);

      Map sinkMap =
        NotificationService.getManager().getSinkClassPropertyMap();

      // the number of UI "tab" required by a sink is equal to
      // the number of sink
      DisplayAreaDescriptorDelegate[] dadd =
	               new DisplayAreaDescriptorDelegate[sinkMap.size()];

    // In add mode the delegates get an empty shared map, with no UserName.
    Map delegateMap = new HashMap();

      Trace.trace(TRACE_MASKF, "number of sinks: " + sinkMap.size());

      Iterator itr = sinkMap.keySet().iterator();

      // now let's go through the sinks
      for (int sinkCount = 0; itr.hasNext(); sinkCount++) {
        String sinkName = (String)itr.next();
        Trace.trace(TRACE_MASKF,"sink name: " + sinkName);

	      NotifyClassProperties  sinkProps =
       	  (NotifyClassProperties)sinkMap.get(sinkName);

        // get the delegate bundle
        Map delegateMapFromProps =  (Map) sinkProps.get(UI_INFO_KEY);

        String taskletBeanName =
                     (String )delegateMapFromProps.get(USER_TASKLET_KEY);

        Trace.trace(TRACE_MASKF,"tasklet name:" + taskletBeanName);

        // At this point, select only USER_TASKLET_KEY and create the
        // delegate for that tasklet.
	    dadd[sinkCount] = new DisplayAreaDescriptorDelegate(taskletBeanName, delegateMap);
        // the following mount point name is hard-coded for the time being.
        dadd[sinkCount].setMountPoint(CONFIG_MOUNT_POINT);
      }
      // open the Edit User panel with one tab per sink
      mode = 1; // add user
      response.openModalChild(frame, dadd);

    } else if (command.equals("EditButton")) {

      // The bean sends a single String for Edit.
      String user = (String)request.getData("TaskletSelectedUser");

      EditUserPanelBean bean = new EditUserPanelBean();
      bean.setBeanName("EditUserPanel");

      // The selected name must still be present in the manager's user map.
      UserObject userObject =
  	   (UserObject)NotificationService.getManager().getUsers().get(user);

    HashMap beanMap = new HashMap();
      beanMap.put("DataMapUserName"  , user);
      beanMap.put("DataMapFullName"  , userObject.getDescription());
      beanMap.put("DataMapEnabled"   , new Boolean(userObject.isEnabled()));
      beanMap.put("DataMapOtherNotes", userObject.getAttribute(this.getClass().getName()));

      bean.setData(beanMap);

      DisplayAreaDescriptorData frame =
        new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes", "EditUserPanel",
                                      bean,null,null);
      Map sinkMap =
         NotificationService.getManager().getSinkClassPropertyMap();

      // the number of UI "tab" required by a sink is equal to
      // the number of sink
      DisplayAreaDescriptorDelegate[] dadd = new DisplayAreaDescriptorDelegate[sinkMap.size()];

   HashMap delegateMap = new HashMap();
      // Every sink delegate receives this one map, so each sees the same UserName.
      delegateMap.put("UserName",request.getData("TaskletSelectedUser"));

      Trace.trace(TRACE_MASKF,"number of sinks: " + sinkMap.size());

      Iterator itr = sinkMap.keySet().iterator();

      // now let's go through the sinks
      for (int sinkCount = 0; itr.hasNext(); sinkCount++) {
        String sinkName = (String)itr.next();
        Trace.trace(TRACE_MASKF,"sink name: " + sinkName);

	      NotifyClassProperties  sinkProps =
       	  (NotifyClassProperties)sinkMap.get(sinkName);

        // get the delegate bundle
        Map delegateMapFromProps =  (Map) sinkProps.get(UI_INFO_KEY);

        String taskletBeanName =
                     (String )delegateMapFromProps.get(USER_TASKLET_KEY);

        Trace.trace(TRACE_MASKF,"tasklet name:" + taskletBeanName);

        // At this point, select only USER_TASKLET_KEY and create the
        // delegate for that tasklet; all delegates share the same map.
	    dadd[sinkCount] = new DisplayAreaDescriptorDelegate(taskletBeanName, delegateMap);
        // the following mount point name is hard-coded for the time being.
        dadd[sinkCount].setMountPoint(CONFIG_MOUNT_POINT);
      }
      // open the Edit User panel with one tab per sink
      mode = 2; // edit user
      response.openModalChild(frame, dadd);

    } else if (command.equals("DeleteButton")) {

      if (okToDelete((String)request.getData("TaskletSelectedUser"))) {
        // After removing the user from the service, the panel is told to drop its first selected
        // row.
        NotificationService.getManager().getUsers().remove(
                                                     (String)request.getData("TaskletSelectedUser"));

        Map updateMap = new HashMap();
        updateMap.put("CommandName", "DeleteButton");
        response.update("UserManagerPanel",updateMap);

      } else {
        // do nothing
        response.noAction();
      }

    } else {
        unknownCommand(response,command);
    }
  }

  void serviceEditUserPanel(PanelTaskletRequest request,PanelTaskletResponse response) throws TaskletException {
     // this routine receives requests from the Edit User panel, and
    // determines what action to take based on the contents of the action command.
    // Some possible actions are: Apply the changes to the UserManagerPanel Table,
	//cancels the changes and dispose the dialog

    // Set the error ID.
    errorId = -32762;

    String command = (String)request.getData("CommandName");
    Map map = (Map) request.getData("TaskletDataMap");

    if (command.equals("ApplyButton") || command.equals("OKButton")) {

      //Set the Command Name to set the changes on the newly created User
      if (mode == 1) {
      	map.put("CommandName","AddButton");
	  } else if (mode == 2) {
	  	map.put("CommandName","EditButton");
	 }

      UserObject user =
         new UserObject((String)map.get("DataMapUserName"), (String)map.get("DataMapFullName"));
      // DataMapEnabled must be a non-null Boolean.
      user.setEnabled( ((Boolean)map.get("DataMapEnabled")).booleanValue());
      user.setAttribute(this.getClass().getName(), (String)map.get("DataMapOtherNotes"));

      try {

        // Edit replaces the existing entry, while add puts a new one. A DuplicateNameException
        // from either is caught below.
        if (mode == 2) {
          ((MonitoredHashMap)NotificationService.getManager().getUsers())
            .replace(user.getName(), user);
       } else {
          NotificationService.getManager().
                                       getUsers().
                       put((String)map.get("DataMapUserName"), user);
       }
       // After the first successful save, further Apply or OK clicks in the same dialog edit that
       // user rather than add it again.
       mode = 2;

        // display update
        if (command.equals("ApplyButton")) {
     	    // Apply keeps the dialog open and OK closes it. Both update the table.
     	    response.noAction();
     	} else {
          response.dispose("EditUserPanel");
     	}
	     // The panel receives the map with the CommandName chosen above.
	     bounceUpdate("UserManagerPanel", map);

      } catch (DuplicateNameException dne) {
	     duplicateMessage(user.getName());
           response.noAction();
     }
   } else if (command.equals("CancelButton")) {
      // simply kill the parent panel
      response.dispose("EditUserPanel");

   } else {
     unknownCommand(response,command);
  }
  }
}
