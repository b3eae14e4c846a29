package com.ibm.hwmca.fw.servlet.connect;

import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.ui.UIStyle;
import com.ibm.hwmca.fw.ui.UIStyleManager;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Here we implement the client portion of the connect server paradigm.   The
 * ConnectClient is the element which users call to get to the ConnectServer.
 * It takes care of the details of talking to the server.
 *
 */
class ConnectClient {
	
	/**************************************************************************
	 * Trace.trace( TRACE_MASKT ) will be invoked throughout this class.
	 * The first parameter of every such call must be TRACE_MASKT
	 * in order for the trace to be considered enabled.
	 **************************************************************************/
	private static final String TRACE_MASKT = "XUCNUICT";

	
	/**************************************************************************
	 * The tasklet client object we use to drive the ConnectServer
	 **************************************************************************/
	Client client;

	/**************************************************************************
	 * Indicates that we have tried to initialize the client and failed.
	 **************************************************************************/
	private boolean failedToInitialize;

	/*************************************************************************
	 * Constructs a client for interaction with the ConnectServer Tasklet.
	 * The tasklet client itself is created lazily on first use.
	 **************************************************************************/
	ConnectClient() {
		client = null;
	}
	
	
	/**************************************************************************
	 * Initializes the client by creating it.  Anything that we want to get 
	 * the connect client to do will call this method, so we don't have to deal
	 * with it before we actually use the client.
	 * @return true if the initialization failed, false otherwise.
	 **************************************************************************/
	private synchronized boolean initialize() {
		
		if (failedToInitialize) return true;
		
		if (client != null) return false;
		
		try {
			client = new Client( "com.ibm.hwmca.fw.servlet.connect.ConnectServer", null);
			client.init();
		} catch (TaskletException e) {
			Trace.trace( TRACE_MASKT, "Received TaskletException initializing ConnectClient");
			Trace.trace( TRACE_MASKT, e);
			
			failedToInitialize = true;
			return true;
		}
		
		return false;
	}
	
	/**************************************************************************
	 * Asks the ConnectServer whether the user's password has expired.
	 **************************************************************************/
	public boolean isPasswordExpired( String user) {
		
		
		if (initialize()) return false;
		
		
		try {
			TaskletRequest request = new TaskletRequest();

			request.setData(ConnectServer.SERVICE_OPERATION, ConnectServer.OPERATION_IS_PASSWORD_EXPIRED);
			request.setData(ConnectServer.REQUEST_USERID_KEY, user );
			TaskletResponse response = client.request(request);
			boolean result = ((Boolean) response.getData(ConnectServer.RESPONSE_PASSWORD_EXPIRED)).booleanValue();
			
			Trace.trace( TRACE_MASKT, "Password for user \"" + user + "\" has " + (result ? "" : "not ") + "expired.");
			return result;
		} catch (TaskletException e) {
			Trace.trace( TRACE_MASKT, "Received TaskletException interrogating password expiration for user \"" + user + '"');
			Trace.trace( TRACE_MASKT, e);
		}
		
		return false;
	}
	
	/**************************************************************************
	 * Return the UI style that the user prefers, or the default UI style.
	 **************************************************************************/
	public UIStyle getUIStyleForUser( String user) {
		
		
		if (initialize()) {
			return getDefaultUIStyle();
		}
		
		try {
			TaskletRequest request = new TaskletRequest();

			request.setData(ConnectServer.SERVICE_OPERATION, ConnectServer.OPERATION_GET_USERS_UI);
			request.setData(ConnectServer.REQUEST_USERID_KEY, user );
			TaskletResponse response = client.request(request);
			UIStyle uiStyle = (UIStyle) response.getData(ConnectServer.RESPONSE_UISTYLE_KEY);
			
			return (uiStyle == null ? getDefaultUIStyle() : uiStyle);
		} catch (TaskletException e) {
			Trace.trace( TRACE_MASKT, "Received TaskletException interrogating UI style for user \"" + user + '"');
			Trace.trace( TRACE_MASKT, e);
		}
		
		return getDefaultUIStyle();
	}
	
	private static UIStyle getDefaultUIStyle() {
		UIStyleManager uiManager = UIStyleManager.getUIStyleManager();
		return uiManager.getDefaultUIStyle();
	}

	/**************************************************************************
	 * Dispose of the connect client
	 **************************************************************************/
	public synchronized void dispose() {
		
		if (client != null) client.terminate();
   	}

	/**************************************************************************
	 * If we ever get finalized, make sure the client is cleaned up.
	 **************************************************************************/
	protected void finalize() throws Throwable {
		dispose();
		super.finalize();
	}

}
