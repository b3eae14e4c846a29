package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.tasklet.impl.TaskletData;
import com.ibm.hwmca.fw.tasklet.impl.response.ErrorResponseData;
import com.ibm.hwmca.fw.tasklet.xport.AbnormalTaskletTerminationException;
import com.ibm.hwmca.fw.tasklet.xport.ConversationComponent;
import com.ibm.hwmca.fw.tasklet.xport.TaskletClient;
import com.ibm.hwmca.fw.tasklet.xport.TaskletCommunicationClient;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <p>Client side of a tasklet, running the named tasklet class on the server.</p>
 *
 */
public class Client extends TaskletClient {

    private static final String TRACE_MASKT = "XTSKCCLT";

    private static final String TRACE_MASKF = "XTSKCCLF";

    private static final String TRACE_MASKD = "XTSKCCLD";

    /**
     * Bare-bones initialization. The init() method is to be invoked afterwards.
     * 
     * @param taskletClassName The String name of the tasklet class to be 
     *                         instantiated on the server side.
     * @param initData An Object to be passed as initialization data to the tasklet's init() 
     *                    method.
     * @param clientUserContext The client user context, or null, if none applies.
     * @throws TaskletException If something went wrong.
     */
    public Client(String taskletClassName, Object initData, ClientUserContext clientUserContext) throws TaskletException {
        // The superclass must run first because it supplies taskletData and traceId. The values
        // set below are only stored; init() is expected to be called afterwards.
        super(new TaskletData(), clientUserContext);
        Trace.trace(TRACE_MASKF, "[Client:" + traceId + "] <init> for " + taskletClassName);
        taskletData.setServerTaskletClass(taskletClassName);
        taskletData.setInitializationData(initData);
    }

    /**
     * Bare-bones initialization without a client user context. The init() method 
     * is to be invoked afterwards.
     * 
     * @param taskletClassName The String name of the tasklet class to be 
     *                         instantiated on the server side.
     * @param initData An Object to be passed as initialization data to the tasklet's 
     *                    init() method.
     * @throws TaskletException If something went wrong.
     */
    public Client(String taskletClassName, Object initData) throws TaskletException {
        this(taskletClassName,initData,null);
    }
    
    /**
     * <p>Initialize a Client Tasklet using the given communication client.</p>
     * 
     * @param taskletCommunicationClient The TaskletCommunicationClient instance to be 
     *                                   utilized for the Tasklet communication method.
     * @param taskletClassName The String name of the tasklet class to be 
     *                         instantiated on the server side.
     * @param initData An Object to be passed as initialization data to the tasklet's 
     *                    init() method.
     * @throws TaskletException If something went wrong.
     */
    public Client(TaskletCommunicationClient taskletCommunicationClient, String taskletClassName, Object initData) throws TaskletException {
        // Unlike the other constructors, this one uses the given communication client and passes
        // no client user context.
        super(taskletCommunicationClient, new TaskletData());
        Trace.trace(TRACE_MASKF, "[Client:" + traceId + "] <init> for " + taskletClassName);
        taskletData.setServerTaskletClass(taskletClassName);
        taskletData.setInitializationData(initData);
    }
    
    /**
     * Initializes the tasklet on the server.
     * 
     * @return the TaskletResponse of the init call.
     * @throws TaskletException If the server answered with an error response.
     */
    public TaskletResponse init() throws TaskletException {
        Trace.trace(TRACE_MASKF, "[Client:" + traceId + "] init()");
        // Passes null to the superclass init. An error response is thrown as a TaskletException
        // instead of being returned.
        return verifyResponse(super.init(null));
    }
    
    /**
     * Turns an ErrorResponseData reply into a TaskletException, so callers of init() and request()
     * only ever receive non-error responses. The original cause is preferred when present;
     * otherwise the error message text becomes the exception message.
     */
    private TaskletResponse verifyResponse(TaskletResponse response) throws TaskletException {
        if (response.getResponseData() instanceof ErrorResponseData) {
            Trace.trace(TRACE_MASKF, "[Client:" + traceId 
                    + "] verifyResponse() detects ERROR response, creating/throwing TaskletException");
            ErrorResponseData erd = (ErrorResponseData)response.getResponseData();
            // A cause, when present, takes precedence even if a message is also set.
            if(erd.getCause() != null) {
                throw new TaskletException(erd.getCause());
            }
            else {
                throw new TaskletException(erd.getErrorMsg().toString());
            }
        }
        return response;
    }

    /**
     * Adds a trace entry, then delegates termination to the superclass.
     */
    public void terminate() {
        Trace.trace(TRACE_MASKF, "[Client:" + traceId + "] terminate()");
        super.terminate();
    }

    /**
     * <p>Called on abnormal termination of the tasklet.</p>
     * 
     * @param exception a AbnormalTaskletTerminationException indicating the
     *                  reason for the abnormal termination.
     */
    public void abnormalTermination(AbnormalTaskletTerminationException exception) {
        // No-op
    }

    /**
     * <p>Connects to the tasklet server.</p>
     * 
     * @param name The String name for this connection, this name must also be the 
     *             name associated with this connection on the server side.
     * @param containerObject An object to be passed as initialization data 
     *                        to the Tasklet on the server side.
     */
    public Connection connect(String name, ConversationComponent containerObject) throws TaskletException {
        Trace.trace(TRACE_MASKF, "[Client:" + traceId + "] connect(" + name + ", " + containerObject +")");
        return super.connect(name, containerObject);
    }

    public TaskletResponse request(TaskletRequest request) throws TaskletException {
        Trace.trace(TRACE_MASKF, "[Client:" + traceId + "] request()");
        // Same error handling as init(): an ErrorResponseData reply surfaces as a
        // TaskletException.
        return verifyResponse(super.request(request));
    }

    public boolean isAuthenticated() {
        return super.isAuthenticated();
    }
}
