package com.ibm.hwmca.fw.tasklist;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Locale;

/*******************************************************************************
 * This tasklet (server-side) provides services that should be executed by the
 * manager on the RSF.
 ******************************************************************************/
public class ManagerService extends Tasklet {
  // Constants: -------------------------------------------------------------
  /**
   * Trace options
   */
  private static final String TRACE_MASKT = "XTKLSRVT";
  
  /**
   * Error status for real/logical operation failures.
   */
  public static final short SERVER_RUN_ERROR = 2;

  /**
   * Name of the data item specifying the type of operation to be executed.
   */
  static final String SERVICE_OPERATION = "operation";

  /**
   * The operation which asks the server whether the user has sufficient
   * privilege.
   */
  static final String OPERATION_IS_PRIVILEGED = "isPrivileged";
  
  /**
   * The operation which asks the server to translate the ObjectIds sent to it
   * into meaningful names.
   */
  static final String OPERATION_TRANSLATE_TARGETS = "translateTargets";
  
  /**
   * Data item which holds the privilege flag in the response from the server.
   */
  static final String RESPONSE_PRIVILEGED = "privileged";

  /**
   * Data item which holds the array of ObjectIds which should be translated by
   * the server into meaningful names.
   */
  static final String REQUEST_TARGETS = "targets";
  
  /**
   * Data item which holds the names which resulted from the server translating
   * the list of ObjectIds sent in the request.
   */
  static final String RESPONSE_TARGETS = "targets";
  
  // Tasklet interface implementation: --------------------------------------
  /*
   * Nothing to do here
   * @see com.ibm.hwmca.fw.tasklet.Tasklet#init(java.lang.Object)
   */
  public void init(Object initData) throws TaskletException {
  }

  /**
   * Dispatches the request to the operation named in SERVICE_OPERATION.
   */
  public void service(TaskletRequest taskletRequest,
                     TaskletResponse taskletResponse) throws TaskletException {
    // The default
    taskletResponse.noAction();
    
    // Nothing to do for the initial request
    if (taskletRequest.isInitialRequest())
      return;
    
    // Get the operation which we're supposed to perform
    String operation = (String)taskletRequest.getData(SERVICE_OPERATION);
    if (operation == null)
      throw new TaskletException("Missing operation");
    
    // Call the method to perform it
    if (operation.equals(OPERATION_IS_PRIVILEGED))
      isPrivileged(taskletRequest, taskletResponse);
    else if (operation.equals(OPERATION_TRANSLATE_TARGETS))
      translateTargets(taskletRequest, taskletResponse);
    else
      throw new TaskletException("Unknown operation \"" + operation + '"');
  }
  
  /**
   * See if the user has sufficient authority.  RESPONSE_PRIVILEGED should be
   * set to Boolean.TRUE if the user has necessary authority; to Boolean.FALSE
   * if the user does not have the necessary authority.
   * @param taskletRequest
   * @param taskletResponse
   */
  private void isPrivileged(TaskletRequest taskletRequest,
                            TaskletResponse taskletResponse) {
    // The user is privileged if they hold the pedebug role group authority
    Trace.trace(TRACE_MASKT, "User.getUser() returns " + User.getUser());
    taskletResponse.setData(RESPONSE_PRIVILEGED,
                            new Boolean(
                                User.getUser()
                                    .hasAuth("base.rolegroup.pedebug")));
  }
  
  
  /**
   * Translate an array of ObjectIds into names.  The input to this tasklet
   * should be specified in the request in REQUEST_TARGETS.  The resulting
   * array of names will be returned in the response in RESPONSE_TARGETS.
   * @param taskletRequest
   * @param taskletResponse
   * @throws TaskletException
   */
  private void translateTargets(TaskletRequest taskletRequest,
                                TaskletResponse taskletResponse)
                             throws TaskletException {
    // Get the object ids which they want us to translate
    ObjectId[] objectIds = (ObjectId[])taskletRequest.getData(REQUEST_TARGETS);
    if (objectIds == null)
      throw new TaskletException("Missing targets");
    
    ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
    
    // Create the array which we'll use to hold the strings
    String[] names = new String[objectIds.length];
    Locale clientLocale = UserContext.getCurrentUserContext().getLocale();
    for (int i = 0; i < objectIds.length; ++i) {
      UIInfo uiInfo = (UIInfo)mom.getProperty(objectIds[i],
                                              "UIInfo");
      if (uiInfo != null)
        names[i] = uiInfo.getName(clientLocale);
    }
    
    // Put the array into the response for the client
    taskletResponse.setData(RESPONSE_TARGETS, names);
  }
  
  /**
   * Log an exception.
   */
  public void logException(Throwable throwable) {
    FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "TaskListTask");
    FrameworkLog frameworkLog;
    frameworkLog = new FrameworkLog(classLogInfo, SERVER_RUN_ERROR, throwable);
    frameworkLog.log();
  }  
}
