package com.ibm.hwmca.fw.tasklet.xport;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.tasklet.impl.TaskletInitialRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlResponse;

public interface TaskletCommunicationClient {
	/**
     * Initialize the tasklet.  This is where the tasklet id assigned by the
     * server is returned.  Includes context and other tasklet specific data.
     * This call should be made before any other invocation to the tasklet.
     *
     * @param initialRequest - the initial request carrying the tasklet data
     *               and the initial data map.
     * @return a TaskletResponse that includes information from the server about
     *         this tasklet instance.
     * @exception TaskletException if any unexpected condition is encountered.
     */
	public TaskletResponse init(TaskletInitialRequest initialRequest) throws TaskletException;
	
	 /**
     * The terminate method can be called to terminate the task in the absence
     * of acquiring a real response from the remote server.
     */
	public void terminate() throws TaskletException;
	
	/**
     * Posts a control request to the server.
     */
	public void postControlRequest(ControlRequest controlRequest) throws TaskletException;
	
	/**
     * Sends the previous control response to the server and returns the
     * next control request obtained from it.
     */
	public ControlRequest getControlRequest(ControlResponse previousControlResponse)
		throws TaskletException;
	
	/**
     * The request method should be used to execute any function against
     * the server.  In essense, it is the telephone with the server on
     * the other end.
     *
     * @param request - object that is sent to the tasklet server.
     * @return TaskletResponse a response that may be background info
     *         and/or tasklet completion status.
     * @exception TaskletException may be thrown if unexpected protocol
     *            issues happen.
     */
	public TaskletResponse request(TaskletRequest request)
		throws TaskletException;
	
	/**
     * Returns a connection to the service referred to by the parameters
     * provided to the connect method in TaskletClient.
     * @param protocol the service identification
     * @param protocolData initialization data for the connection
     * @return A Connection object
     * @exception TaskletException wrapping some other exception
     */
	public Connection connect( String protocol, ConversationComponent protocolData )
    	throws TaskletException;
	
	/**
	 * Sets the trace id used by the transport code in its trace output
	 * @param traceId the traceId
	 */
	public void setTraceId(int traceId);
	
	/**
	 * Reports if this tasklet communication client believes
	 * through its actions or results that it is authenticated to the
	 * server or not
	 *
	 */
	public boolean isAuthenticated();
}
