package com.ibm.hwmca.fw.servlet.connect;

import com.ibm.hwmca.fw.logon.LogonValidation;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.ui.UIStyle;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The server side of the connect function: answers password expiration and
 * preferred UI queries for users.
 *
 */
public class ConnectServer extends Tasklet {
	
	/**************************************************************************
	 * Trace.trace( TRACE_MASKT ) will be invoked throughout this class.
	 * The first parameter of every such call must be TRACE_MASKT
	 * in order for the trace to be considered enabled.
	 **************************************************************************/
	private static final String TRACE_MASKT = "XUCNUIST";
	
	/** The name (key) of the data item in the request that indicates
	 *  the operation that we wish 
	 */
	static final String SERVICE_OPERATION = "operation";
	
	/** Indicates that the user wishes to know if their password has
	 * 	expired
	 */
	static final String OPERATION_IS_PASSWORD_EXPIRED = "isPasswordExpired";
	
	/** The name (key) of the data item in the request which contains
	 * 	the string form of the userId 
	 */
	static final String REQUEST_USERID_KEY = "userid";

	/** The name (key) of the data item in the response which contains
	 * 	whether or not the user's password has expired 
	 */
	static final String RESPONSE_PASSWORD_EXPIRED = "pwexpired";

	/** The operation which indicates that we are interested in knowing
	 * 	the user's preferred UI style
	 */
	static final String OPERATION_GET_USERS_UI = "getUsersUI";

	/** The name (key) of the data item in the response which contains
	 * 	the UIStyle the user prefers
	 */
	static final String RESPONSE_UISTYLE_KEY = "uistyle";


	/**************************************************************************
	 * Initialize the server.  Nothing to do, as none of the services require
	 * any special resources.
	 **************************************************************************/
	public void init(Object initData) throws TaskletException {
		// Nothing to do.
	}
	
	/**************************************************************************
	 * Performs the operation named in the request.
	 * @param taskletRequest the request being serviced
	 * @param taskletResponse the response the results are placed in
	 * @throws TaskletException if the operation is missing or unknown, or the
	 * operation fails.
	 **************************************************************************/
	public void service( TaskletRequest taskletRequest, TaskletResponse taskletResponse) throws TaskletException {
		
		taskletResponse.noAction();
		
		if (taskletRequest.isInitialRequest()) {
			// Nothing to do.
			return;
		}
		
		String operation = (String) taskletRequest.getData( SERVICE_OPERATION );
		
		if (operation == null) {
			throw new TaskletException( "Missing operation");
		}
		
		if (operation.equals( OPERATION_IS_PASSWORD_EXPIRED )) {
			
			isPasswordExpired( taskletRequest, taskletResponse );
		} else if (operation.equals( OPERATION_GET_USERS_UI )) {
			
			getUsersUIStyle( taskletRequest, taskletResponse );
		} else {
			
			throw new TaskletException( "Unknown operation \"" + operation + '"');
		}
	}
	
	/**
	 * This method determines if the password for the specified user has expired.
	 * @param taskletRequest  the request from the client
	 * @param taskletResponse the response which we may update as required
	 * @throws TaskletException 
	 */
	private void isPasswordExpired(TaskletRequest taskletRequest, TaskletResponse taskletResponse) throws TaskletException {
		
		String userid = (String) taskletRequest.getData( REQUEST_USERID_KEY );
		if (userid == null) {
			throw new TaskletException( "Missing userid");
		}
		
		User user = User.getUser( userid );
		if (user == null) {
			throw new TaskletException( "Unknown user \"" + userid + '"');
		}
		
		boolean result = user.isPasswordRulesEnforced() && LogonValidation.GATE_KEEPER.isPasswordExpired( user);
		taskletResponse.setData(RESPONSE_PASSWORD_EXPIRED, new Boolean( result));
	}
	
	/**
	 * This method determines which UI style the specified user prefers
	 * to connect with
	 * @param taskletRequest  the request from the client
	 * @param taskletResponse the response which we may set as required
	 * @throws TaskletException 
	 */
	private void getUsersUIStyle(TaskletRequest taskletRequest, TaskletResponse taskletResponse) throws TaskletException {

		String userid = (String) taskletRequest.getData( REQUEST_USERID_KEY );
		if (userid == null) {
			throw new TaskletException( "Missing userid");
		}
		
		User user = User.getUser( userid );
		if (user == null) {
			throw new TaskletException( "Unknown user \"" + userid + '"');
		}
		
		UIStyle uiStyle = user.getUIStyle();
		Trace.trace( TRACE_MASKT, "User \"" + userid + "\" prefers UI \"" + uiStyle.getIdentifier() + '"');
		
		taskletResponse.setData( RESPONSE_UISTYLE_KEY, uiStyle );
	}

	public void logException(Throwable t) {
		// Exceptions are not logged.
	}
}
