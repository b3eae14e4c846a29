package com.ibm.hwmca.fw.tasklet.xport;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.tasklet.impl.TaskletData;
import com.ibm.hwmca.fw.tasklet.impl.TaskletInitialRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ExitControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ExitControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.NullControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.TerminateControlRequest;
import com.ibm.hwmca.fw.util.StringUtils;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * The TaskletClient class is the client side proxy of the client/server
 * Tasklet model.  Clients of tasklet services instantiate and interact with
 * this class to perform operations to the Tasklet Services.  <p>
 * The actual communication is delegated to a TaskletCommunicationClient,
 * which has specific knowledge about the underlying protocol (and hence
 * the transport). <p>
 *
 * <B>Documentation Notes:</B>
 * The term <em>flows</em> in the trace signifies the data will flow outbound
 * from the client's side to the server's side.  The term <em>obtains</em>
 * signifies the data will flow inbound (back) from the server's side
 * to the client's side.
 *
 * @see TaskletRequest
 * @see TaskletResponse
 * @see AbnormalTaskletTerminationException
 *
 */
public class TaskletClient {

	/**
	 * Communications transport class used for a unified location
	 */
	private static final String UNIFIED_TRANSPORT =
		"com.ibm.hwmca.fw.tasklet.xport.monad.MonadClient";

	/**
	 * Normal communications transport class
	 */
	private static final String DEFAULT_TRANSPORT =
		"com.ibm.hwmca.fw.tasklet.xport.stream.StreamClient";

    /**
     * This is the name of the tasklet manager class that is sent with the
     * initial request, regardless of the tasklet data passed into the
     * constructor.
     */
    private static final String TASKLET_MANAGER_CLASS_NAME =
        "com.ibm.hwmca.fw.tasklet.xport.TaskletManager";

    /**
     * Standard Trace Masks for this class
     */
    private static final String TRACE_MASKT       = "XTSKCXCT";
    private static final String TRACE_MASKF       = "XTSKCXCF";
    private static final String TRACE_MASKD       = "XTSKCXCD";

	/**
	 * The interface to a communications transport
	 */
	protected TaskletCommunicationClient taskletCommunicationClient = null;

	/**
	 * this is set upon return from init/request as a map,
	 * and this gets set to null after any use by request
	 */
	protected Map context = null;

    /**
     * The traceID identifies this particular tasklet client for tracing
     * purposes.  The value is -1 until init() has been invoked; it is then
     * set to the tasklet ID so that these messages can be correlated
     * between client/server interaction.
     */
    protected int traceId = -1;

    /**
     * The information that this client represents - gets set at construction
     */
    protected TaskletData taskletData = null;

    /**
     * A boolean flag indicating we should terminate.  This will be set
     * by the terminate() method of this class.  When it is set, the
     * control processor thread breaks out of its loop.
     */
    protected volatile boolean terminate = false;

    /**
     * The thread and task that's used to handle incoming control requests
     * while the system is running
     */
    protected ControlProcessor controlProcessor = null;

    /**
     * The tasklet ID returned by the server.  The value is -1 until init()
     * has been invoked and is refreshed from every response.
     */
    protected int taskletId = -1;

    /**
     * Construct a TaskletClient using the transport chosen for this location
     * and no client user context.
     *
     * @param taskletData Data that identifies the tasklet we're here to talk to.
     *
     * @exception TaskletException if the transport cannot be created.
     */
    public TaskletClient(TaskletData taskletData)
    	throws TaskletException
    {
    	this(taskletData,null);
    }
    
    protected void finalize() {
    	/*
    	 * If we got here without a formal call to terminate, assume
    	 * the worst and correct the error.
    	 */
    	terminate();
    }

    /**
     * Constructs a new TaskletClient with a custom transport mechanism
     * @param tcc an implementation of the TaskletCommunicationClient interface
     * @param taskletData Data that identifies the tasklet we're here to talk to.
     * @throws TaskletException
     */
    public TaskletClient(TaskletCommunicationClient tcc,
    		TaskletData taskletData) throws TaskletException {
    	taskletCommunicationClient = tcc;
    	this.taskletData = taskletData;
    	taskletCommunicationClient.setTraceId(traceId);
    	Trace.trace(TRACE_MASKF, 
    			StringUtils.getThreadLocalStringBuffer()
                .append("[TaskletClient:")
                .append(traceId)
                .append("] <xtsk:tclient.ctor> taskletData=")
                .append(taskletData)
                .toString());
    }
    
    public TaskletClient(TaskletData taskletData,ClientUserContext userContext)
    	throws TaskletException
    {
    	Trace.trace(TRACE_MASKF, 
	       	    	StringUtils.getThreadLocalStringBuffer()
	                .append("[TaskletClient:")
	                .append(traceId)
	                .append("] <xtsk:tclient.ctor> taskletData=")
	                .append(taskletData)
	                .append(", clientUserContext=")
	                .append(userContext)
	                .toString());
    	TaskletCommunicationClient newclient = null;
    	String transportClassName = TaskletClient.DEFAULT_TRANSPORT;
    	if (CommonSystem.getCommonSystem().isLocationUnified())
    	{
    		Trace.trace(TRACE_MASKF, 
  	       	    	StringUtils.getThreadLocalStringBuffer()
  	                .append("[TaskletClient:")
  	                .append(traceId)
  	                .append("] notes unified location, using unified transport.")
  	                .toString());
    		transportClassName = TaskletClient.UNIFIED_TRANSPORT;
    	}

		try {
			final Class theClass = Class.forName(transportClassName);
			if (userContext!=null)
			{
				Class[] constArgs = {
						ClientUserContext.class
				};
				Constructor newconstructor = theClass.getConstructor(constArgs);
				if (newconstructor!=null)
				{
					Trace.trace(TRACE_MASKF, 
		 	       	    	StringUtils.getThreadLocalStringBuffer()
		 	                .append("[TaskletClient:")
		 	                .append(traceId)
		 	                .append("] Using transport constructor that accepts clientUserContext")
		 	                .toString());
					newclient = (TaskletCommunicationClient) newconstructor.newInstance(userContext);
				} else {
					Trace.trace(TRACE_MASKF, 
			 	       	    	StringUtils.getThreadLocalStringBuffer()
			 	                .append("[TaskletClient:")
			 	                .append(traceId)
			 	                .append("] Couldn't find a constructor that accepted clientUserContext, using no-arg constructor")
			 	                .toString());
					newclient = (TaskletCommunicationClient) theClass.newInstance();
				}
			} else {
				Trace.trace(TRACE_MASKF, 
	 	 	       	    	StringUtils.getThreadLocalStringBuffer()
	 	 	                .append("[TaskletClient:")
	 	 	                .append(traceId)
	 	 	                .append("] Using transport no-arg constructor")
	 	 	                .toString());
				newclient = (TaskletCommunicationClient) theClass.newInstance();
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, 
        	    	StringUtils.getThreadLocalStringBuffer()
                   .append("[TaskletClient:")
                   .append(traceId)
                   .append("] Failure to create default communication client ")
                   .append( taskletData)
                   .toString());
			throw new TaskletException(e);
		}
        this.taskletCommunicationClient = newclient;
        this.taskletData = taskletData;
        taskletCommunicationClient.setTraceId(traceId);
    }

    /**
     * Reports if this tasklet client is currently authenticated.
     *
     * The default behaviour of this implementation is to simply ask that
     * question of the underlying communications transport
     *
     */
    public boolean isAuthenticated()
    {
    	return taskletCommunicationClient.isAuthenticated();
    }

    /**
     * This method returns this tasklet client's tasklet data
     */
    public final TaskletData getTaskletData() {
        return taskletData;
    }

    /**
     * Returns the tasklet id for this tasklet.  This method will always return
     * -1 until the init() method has been invoked.  After that it returns
     * a valid tasklet id.
     */
    public final int getTaskletId() {
        return taskletId;
    }

    /**
     * Initialize the tasklet.  This is where the tasklet id assigned by the
     * server is returned.  Includes context and other tasklet specific data.
     * This call should be made before any other invocation to the tasklet.
     *
     * @param aMap - a map of information that can be used to set the
     *               context of the task.
     * @return a TaskletResponse that includes information from the server about
     *         this tasklet instance.
     * @exception TaskletException if any unexpected condition is encountered.
     */
    public TaskletResponse init( Map aMap )
        throws TaskletException
    {
    	Trace.trace(TRACE_MASKF,
                    StringUtils.getThreadLocalStringBuffer()
                    .append("[TaskletClient:")
                    .append(traceId)
                    .append("] init(")
                    .append(aMap)
                    .append(")")
                    .toString());

        TaskletInitialRequest tir = new TaskletInitialRequest(taskletData, getManagerName());
        tir.setDataMap( aMap );

        if (controlProcessor == null) {
            controlProcessor = new ControlProcessor(this);
            controlProcessor.start();
        }

        Trace.trace(TRACE_MASKF,
                     StringUtils.getThreadLocalStringBuffer()
                    .append("[TaskletClient:")
                    .append(traceId)
                    .append("] <xtsk:tclient.init> (initial request) -f-l-o-w-s->>> ")
                    .append(tir)
                    .toString());
        Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer()
                .append("[TaskletClient:")
                .append(traceId)
                .append("] Request detail follows:")
                .toString());
        tir.debugToTrace();

        TaskletResponse tr = taskletCommunicationClient.init( tir );
        this.taskletId = tr.getTaskletId();
        this.traceId = taskletId;
        this.taskletCommunicationClient.setTraceId(this.traceId);

        if (tr.isContextSet()) {
            context = tr.getContext();
        }
        taskletData.setTaskletId( tr.getTaskletId() );

        // Rename the control processor so we can keep 'em separated!
        controlProcessor.setName(
            new StringBuffer()
            .append("Tasklet:")
            .append(taskletData.getTaskletId())
            .append(":control (")
            .append(taskletData.getServerTaskletClass())
            .append(")").toString());

        Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer()
                .append("[TaskletClient:")
                .append(traceId)
                .append("] <xtsk:tclient.init> (initial response) <<<-o-b-t-a-i-n-s- ")
                .append(tr)
                .toString());
        Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer()
                .append("[TaskletClient:")
                .append(traceId)
                .append("] Response detail follows:")
                .toString());
	    tr.debugToTrace();
        return tr;
    }

    /**
     * getManagerName() returns the name of the tasklet manager attached to
     * this client/server tasklet relationship.  This implementation returns
     * TASKLET_MANAGER_CLASS_NAME.
     */
    protected String getManagerName() {
        return TaskletClient.TASKLET_MANAGER_CLASS_NAME;
    }

    /**
     * Returns the default transport that this tasklet client uses when the
     * location is not unified.
     */
    protected final String getDefaultTransport()
    {
    	return TaskletClient.DEFAULT_TRANSPORT;
    }
      /*=========================================================================
        CONTROL
        =========================================================================*/
    /**
     * Processes a control request received from the server.  Exit requests
     * are run and answered, terminate requests terminate this client, and
     * any other request causes an abnormal termination unless we are already
     * terminating.  A null request is ignored.
     */
    protected ControlResponse handleControlRequest(ControlRequest controlRequest)
        throws TaskletException
    {
    	Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer()
                  .append("[TaskletClient:")
                  .append(traceId)
                  .append("] <xtsk:tclient.handleControlRequest> request=")
                  .append(controlRequest)
                  .toString());

        ControlResponse controlResponse = null;
        if (controlRequest == null) {
            Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer()
                .append("[TaskletPanelClient:")
                .append(traceId).append(":CP] ignorning null ")
                .append("response, maybe due to redirect processing'.")
                .toString());
        } else {
        	if ( controlRequest instanceof ExitControlRequest ) {
        		controlResponse = processControlRequest((ExitControlRequest)controlRequest);
        	} else {
                if ( controlRequest instanceof TerminateControlRequest ) {
                    terminate();
                } else {
                    Trace.trace(TRACE_MASKF,
                        StringUtils.getThreadLocalStringBuffer()
                        .append("[TaskletPanelClient:")
                        .append(traceId)
                        .append(":CP] UNKNOWN request received! '")
                        .append(controlRequest)
                        .append("'.")
                        .toString());
                    if (!terminate) {
                        abnormalTermination(
                        	new AbnormalTaskletTerminationException(
                            	new StringBuffer()
                            	.append("Unknown control request was received: ")
                            	.append(controlRequest)
                            	.toString()));
                    }
                }
        	}
        }
        return controlResponse;
    }

    /**
     * Runs the exit carried by an exit control request and returns its
     * answer wrapped in an ExitControlResponse.
     */
    public ControlResponse processControlRequest(ExitControlRequest exitRequest)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKF,
            StringUtils.getThreadLocalStringBuffer()
               .append("[TaskletClient:")
               .append(traceId)
               .append(":CP] ")
               .append("<xtsk:tclient.processControlRequest> (Exit) entry")
               .toString());
        Object answer = null;
        try {
            answer = exitRequest.runExit();
        } catch(Exception e) {
            Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer()
                .append("[TaskletClient:")
                .append(traceId)
                .append(":CP] ")
                .append("processControlRequest() (Exit) Exception driving exit ")
                .append(e)
                .toString());
            // Throw this along to the superior!
            throw new TaskletException( e );
        }
        return new ExitControlResponse(answer);
    }

    /**
     * This method is called whenever an unexpected error causes an abnormal
     * termination.  Subclasses may override it to react to the termination.
     */
    protected void abnormalTermination(AbnormalTaskletTerminationException atte)
    {
        // The generic implementation does nothing
    }

    /**
     * The terminate method can be called to terminate the task in the absence
     * of acquiring a real response from the remote server.
     */
    public void terminate()
    {
    	Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer()
                .append("[TaskletClient:")
                .append(traceId)
                .append("] terminate()")
                .toString());
        if (!terminate) {
            // Set this flag first so the control processor loop ends
            terminate = true;
            try {
            	Trace.trace(TRACE_MASKF,
                        StringUtils.getThreadLocalStringBuffer()
                        .append("[TaskletClient:")
                        .append(traceId)
                        .append("] attempting post of TCR to peer.")
                        .toString());
                postControlRequest(new TerminateControlRequest());
            } catch (Exception e) {
                // The TCR could not be posted; close the transport directly
                try {
                    taskletCommunicationClient.terminate();
                } catch (Exception e2) {
                    // ignored, we are terminating anyway
                }
                taskletCommunicationClient = null;
            }
        }
    }

    /**
     * Posts a control request up to the server through the transport.
     */
    protected void postControlRequest(ControlRequest controlRequest)
        throws TaskletException
    {
        taskletCommunicationClient.postControlRequest(controlRequest);
    }

    /**
     * Sends the previous control response to the server and returns the
     * next control request obtained from it.  A TerminateControlRequest
     * terminates this client before it is returned.
     */
    protected ControlRequest getControlRequest(ControlResponse previousControlResponse)
    throws TaskletException {
	    ControlRequest controlRequest = taskletCommunicationClient.getControlRequest(previousControlResponse);
	    if ( controlRequest instanceof TerminateControlRequest ) {
	        terminate();
	    }
	    return controlRequest;
    }

    /**
     * The request method should be used to execute any function against
     * the server.  In essense, it is the telephone with the server on
     * the other end.
     *
     * @param request - object that is sent to the tasklet server.
     * @return TaskletResponse a response that may be background info
     *         and/or tasklet completion status.
     * @exception TaskletException may be thrown if unexpected protocol
     *            issues happen, or if the request is null.
     */
    protected TaskletResponse request( TaskletRequest request )
        throws TaskletException
    {
    	Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer()
                .append("[TaskletClient:")
                .append(traceId)
                .append("] request()")
                .toString());
        if (request != null) {
            request.setContext( context );
            context = null;
            Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer().append("[TaskletClient:")
                      .append(traceId)
                      .append("] <xtsk:tclient.flowsRequest> request = ")
                      .append(request)
                      .toString());
            TaskletResponse response = taskletCommunicationClient.request(request);
            this.taskletId = response.getTaskletId();
            if (response.isContextSet()) {
                context = response.getContext();
            }
            Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer().append("[TaskletClient:")
                      .append(traceId)
                      .append("] <xtsk:tclient.obtainsResponse> response = ")
                      .append(response)
                      .toString());
            return response;
        } else {
        	Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer().append("[TaskletClient:")
                    .append(traceId)
                    .append("] Protocol: A request must be non-null.")
                    .toString());
            throw new TaskletException( "Protocol: A request must be non-null." );
        }
    }
    
    /**
     * Returns a connection to some named entity.  Protocol and the nature of
     * the endpoint, and its name is relative to the user of the connection.
     */
    public Connection connect( String protocol, ConversationComponent protocolData )
    	throws TaskletException
    {
    	return taskletCommunicationClient.connect( protocol, protocolData );
    }

    /**
     * Returns the trace ID of this client.  Returns -1 if it has not yet been set.
     */
    public final int getTraceId() {
        return traceId;
    }

    /**
     * The Thread class that processes control requests from the server.  This
     * class handles the control requests that are sent from the server outside
     * the normal request/response pattern.
     */
    static class ControlProcessor extends Thread {

        /**
         * The task client that owns this control processor
         */
        private final TaskletClient client;

        /**
         * Constructs a new control processor w/ the appropriate
         * TaskletClient.
         */
        public ControlProcessor( TaskletClient client )
        {
            this.client = client;
        }

        /**
         * The run method for this control processing task.  Basically, all it
         * does is to get things started by waiting on the connection and then
         * it defers processing to the handleControlRequest method in the
         * client.
         */
        public void run()
        {
            Trace.trace(TRACE_MASKF,
                StringUtils.getThreadLocalStringBuffer()
                  .append("[TaskletClient:CP:")
                  .append(client.traceId)
                  .append("] <xtsk:tclient.cp-thread.begins>")
                  .toString());
            setName("Embryonic (not init()'ed yet) Tasklet Control Thread");

            ControlResponse response = null;
            while (!client.terminate) {
                try {
                    Trace.trace(TRACE_MASKF,
                        StringUtils.getThreadLocalStringBuffer()
                        .append("[TaskletClient:CP:")
                        .append(client.traceId)
                        .append("] <xtsk:tclient.cp-thread.reads> Blocks waiting for any ").append("inbound cntrl requests")
                        .append(" (sends response=")
                        .append(response)
                        .append(")")
                        .toString());

                    // Never pass a null response to getControlRequest
                    if (null == response) {
                        response = new NullControlResponse();
                    }
                    ControlRequest request = client.getControlRequest(response);

                    Trace.trace(TRACE_MASKF,
                        StringUtils.getThreadLocalStringBuffer()
                              .append("[TaskletClient:CP:")
                              .append(client.traceId)
                              .append("] <xtsk:tclient.cp-thread.receives> obtains cntrl request '")
                              .append(request)
                              .append("'")
                              .toString());

                    // Obtain the response.  Note that the response may be null.
                    // It is sent to the server with the next getControlRequest
                    // call of this loop (as a NullControlResponse if null).
                    response = client.handleControlRequest( request );

                    Trace.trace(TRACE_MASKF,
                            StringUtils.getThreadLocalStringBuffer()
                                .append("[TaskletClient:CP:")
                                .append(client.traceId)
                                .append("] back from control request handler.")
                                .toString());
                    
                } catch (Exception e) {
                    // Only bother posting this exception if we were in
                	// a normal running mode.
                    if (!client.terminate) {
                        Trace.trace(TRACE_MASKF,
                            StringUtils.getThreadLocalStringBuffer()
                                  .append("[TaskletClient:CP:")
                                  .append(client.traceId)
                                  .append("] Exception! posting task with ")
                                  .append("AbnormalTerminationException")
                                  .toString());
                        client.abnormalTermination(new AbnormalTaskletTerminationException(e));                        
                    }
                    client.terminate();
                }
            }
            Trace.trace(TRACE_MASKF,
                  StringUtils.getThreadLocalStringBuffer()
                          .append("[TaskletClient:CP:")
                          .append(client.traceId)
                          .append("] <xtsk:tclient.cp-thread.ends>")
                          .toString());
        }
    }
}
