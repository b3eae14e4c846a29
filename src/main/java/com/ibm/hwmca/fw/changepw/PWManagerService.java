package com.ibm.hwmca.fw.changepw;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.logon.LogonValidation;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;

import java.util.Date;

/**
The PWManagerService implements the {@link Tasklet Tasklet} handler that
drives the Change Password Task.
*/
public class PWManagerService extends Tasklet {

  private static final String TRACE_MASKT = "XCPWSRVT";

  /** Numeric status that indicates that the server had some kind of an
   * unexpected error.
   */
  public static final short SERVER_RUN_ERROR           = 2;

  static final String SERVICE_OPERATION         = "operation";
  static final String OPERATION_GET_USER_INFO   = "getUserInfo";
  static final String RESPONSE_STRICT_RULES     = "strictRules";
  static final String RESPONSE_PW_CASE_SENSITIVE= "pwCaseSensitive";
  static final String RESPONSE_USER_IS_SERVICE   = "userIsServiceRole";
  static final String OPERATION_IS_PASSWORD_CORRECT = "isPasswordCorrect";
  static final String REQUEST_PASSWORD          = "password";
  static final String RESPONSE_PASSWORD_CORRECT = "correct";
  static final String OPERATION_SET_PASSWORD    = "setPassword";

  /** True once the current password has been confirmed for this session. */
  private boolean currentPasswordVerified = false;

  /**
   * Ignored.
   * @param initData Ignored.
   * @throws TaskletException Never
   */
  public void init(Object initData)
    throws TaskletException {
    // Do nothing.  We don't need any extra initialization.
  } // init(Object)

  /**
   * Process the tasklet request specified and return a response.
   * @param request Tasklet request object.
   * @param response Tasklet response object.
   * @throws TaskletException If an error occurs processing the request.
   */
  public void service(TaskletRequest request, TaskletResponse response)
    throws TaskletException {

    // Assume there is no response to the request
    // unless one is specifically generated
    response.noAction();

    if (request.isInitialRequest()) {
      // This request is sent when the client has just connected to the server.
      // No further processing of the request object is needed.
      return;
    } // if (request.isInitialRequest())

    String operationName           = (String)request.getData(SERVICE_OPERATION);
    if (operationName == null) {
      throw new TaskletException("Missing operation");
    } // if (operationName == null)
    if (operationName.equals(OPERATION_GET_USER_INFO)) {
      getUserInfo(request, response);
    } else if (operationName.equals(OPERATION_IS_PASSWORD_CORRECT)) {
      isPasswordCorrect(request, response);
    } else if (operationName.equals(OPERATION_SET_PASSWORD)) {
      setPassword(request, response);
    } // if ...
    else {
      throw new TaskletException("Unknown operation \"" + operationName + '"');
    } // else
  } // service(...)

  private void getUserInfo(TaskletRequest request, TaskletResponse response) {
    User user                 = User.getUser();

    // Set up the response to the task.
    response.setData(RESPONSE_STRICT_RULES, new Boolean(user.isPasswordRulesEnforced()));
    response.setData(RESPONSE_PW_CASE_SENSITIVE, new Boolean(user.isCaseSensitive()));
    response.setData(RESPONSE_USER_IS_SERVICE, new Boolean(user.hasAuth("base.rolegroup.service")));

    return;
  } // getUserInfo(...)

  private void isPasswordCorrect(TaskletRequest request, TaskletResponse response)
    throws TaskletException {
    String password           = (String)request.getData(REQUEST_PASSWORD);
    if (password == null) {
      throw new TaskletException("Missing password");
    } // if (password == null)
    User user                 = User.getUser();
    boolean passwordCorrect   = user.isPasswordValid(password);
    // Only a match counts: a later check that fails (the new password against the
    // current one) must not undo it.
    if (passwordCorrect) {
      currentPasswordVerified = true;
    } // if (passwordCorrect)

    // Set up the response to the task.
    response.setData(RESPONSE_PASSWORD_CORRECT, new Boolean(passwordCorrect));

    return;
  } // isPasswordCorrect(...)


  private void setPassword(TaskletRequest request, TaskletResponse response)
  throws TaskletException {
  String password           = (String)request.getData(REQUEST_PASSWORD);
  if (password == null) {
	throw new TaskletException("Missing password");
  } // if (password == null)
  User user = User.getUser();
  // The forced form for an expired password asks for no current password.
  if (!currentPasswordVerified &&
      !(user.isPasswordRulesEnforced() && LogonValidation.GATE_KEEPER.isPasswordExpired(user))) {
	throw new TaskletException("Current password not verified");
  } // if (!currentPasswordVerified)
  // Set the password for the logged-in user.
  user.setPassword(password);
  currentPasswordVerified = false;
  // Only when the password rules are enforced does the
  //    expiration period start
  if (user.isPasswordRulesEnforced()) {
	  user.setExpirationStartDate(new Date().getTime());
  } // if
} // setPassword

  /**
   * Log the exception.
   * @param t The exception to be logged.
   */
  public void logException(Throwable t) {
    FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 85, "ChangePWTask");
    FrameworkLog frameLog = new FrameworkLog(logInfo, SERVER_RUN_ERROR, t);
    frameLog.log();
  } // logException(Throwable)

} /* endclass PWManagerService */
