package com.ibm.hwmca.fw.tasklet.xport.stream;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.tasklet.impl.TaskletInitialRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlResponse;
import com.ibm.hwmca.fw.tasklet.xport.ConversationComponent;
import com.ibm.hwmca.fw.tasklet.xport.TaskletCommunicationClient;
import com.ibm.hwmca.fw.tasklet.xport.TaskletNewConnectionParms;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.standalone.StandaloneConnectionFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * TaskletClient is the component run on the client side connected to the
 * TaskletCoordinator. This implementation uses streams to perform the actual
 * communication.
 */
public class StreamClient
        implements TaskletCommunicationClient
{
    private static final String TRACE_MASKT = "XTSKCSCT";
    private static final String TRACE_MASKF = "XTSKCSCF";
    private static final String TRACE_MASKD = "XTSKCSCD";

    /**
     * The group of connections between client and TaskletCoordinator
     */
    private ConnectionGroup connectionGroup = null;

    /**
     * The data port for input from the Coordinator
     */
    protected ObjectInputStream dataIn = null;

    /**
     * The data port for output to the Coordinator
     */
    protected ObjectOutputStream dataOut = null;

    /**
     * The control port for input from the Coordinator
     */
    protected ObjectInputStream controlIn = null;

    /**
     * The control port for output to the Coordinator
     */
    protected ObjectOutputStream controlOut = null;

    /**
     * The tracing ID
     */
    protected int id = -1;

    /**
     * Default constructor. ClientUserContext is not required for standalone
     * client testing.
     * 
     * @throws TaskletException
     */
    public StreamClient() throws TaskletException {
        this(null);
    }

    /**
     * Constructor
     *
     * @param clientUserContext
     * @throws TaskletException
     */
    public StreamClient(ClientUserContext clientUserContext) throws TaskletException {
        Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] StreamClient() <ctor> clientUserContext="+clientUserContext);
        try {
            // ---- Standalone Tasklet Support
            // If in standalone mode, get the standalone connections instead
            // of the regular ones
            String standaloneTask = "NO";
            try {
                standaloneTask = System.getProperty("STANDALONE_TASK", "NO");
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] caught exception reading system property; assuming not standalone");
            }
            if ("YES".equals(standaloneTask)) {
                Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] using standalone connections ");
                this.connectionGroup = StandaloneConnectionFactory.getClientConnections();				
            } else {
                // Not standalone
                Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] using regular connections ");
                if (clientUserContext != null) {
                    Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] Using provided clientUserContext object.");
                    this.connectionGroup = clientUserContext.getConnectionFactory().getConnections("tasklet", 2, null);
                }
                else {
                    Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] Using clientUserContext object from ConnectionFactory static method.");
                    this.connectionGroup = ConnectionFactory.getUserConnectionFactory().getConnections("tasklet", 2, null);
                }
            }
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] Connection obtained, setting up control and data sockets.");
            dataOut = new ObjectOutputStream(this.connectionGroup.getConnections()[StreamConstants.DATA_CONNECTION].getSocket().getOutputStream());
            dataOut.flush();
            dataIn = new ObjectInputStream(this.connectionGroup.getConnections()[StreamConstants.DATA_CONNECTION].getSocket().getInputStream());
            controlOut = new ObjectOutputStream(this.connectionGroup.getConnections()[StreamConstants.CONTROL_CONNECTION].getSocket().getOutputStream());
            controlOut.flush();
            controlIn = new ObjectInputStream(this.connectionGroup.getConnections()[StreamConstants.CONTROL_CONNECTION].getSocket().getInputStream());
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] <init>  Error in tasklet communication layer (client side)."+ e);
            if (this.connectionGroup != null) {
                try {
                    this.connectionGroup.closeConnections();
                } catch (Exception closeEx) {
                }
            }
            throw new TaskletException(e);
        }
    }

    /**
     * Reads a response object from a stream and returns it. If the response
     * is a thrown exception, the exception is thrown.
     *
     * @param inStream
     * @return
     * @exception TaskletException
     */
    protected Object readResponse(ObjectInputStream inStream) throws TaskletException {
        try {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] readResponse() entry");
            Object response = inStream.readObject();
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] obtained response:: " + response);
            if (response instanceof TaskletException) {
                Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] response was a tasklet exception, throwing...");
                throw (TaskletException) response;
            }
            return response;
        } catch (IOException e) {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] IOException reading response\n");
            // This is a serious communication error and needs to be
            // thrown up
            throw new TaskletException(e);
        } catch (TaskletException e) {
            throw e;
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] readResponse() Exception in tasklet communication layer (client side)."+ e);
            throw new TaskletException(e);
        }
    }

    /**
     * Returns MCA authentication status
     *
     * @return
     */
    public boolean isAuthenticated() {
        return (this.connectionGroup != null ? this.connectionGroup.isAuthenticated() : false);
    }

    /**
     * Allows the tasklet to create its own connections. Not supported in
     * standalone mode.
     *
     * @param name
     * @param initData
     * @return
     * @throws TaskletException
     */
    public Connection connect(String name, ConversationComponent initData) throws TaskletException {
        Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] connect(" + name + "," + initData + ")");
        try {
            // ---- Standalone Tasklet Support
            String standaloneTask = "NO";
            try {
                standaloneTask = System.getProperty("STANDALONE_TASK", "NO");
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] caught exception reading system property; assuming not standalone");
                Trace.trace(TRACE_MASKF, e);
            }
            if ("YES".equals(standaloneTask)) {
                // There is no way to support this, just throw an exception
                throw new UnsupportedOperationException("New connections not allowed in stand alone mode");
            }
            TaskletNewConnectionParms parms = new TaskletNewConnectionParms(name, initData);
            Connection connection = ConnectionFactory.getUserConnectionFactory().getNewConnection(this.connectionGroup, parms);
            return connection;
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] connect() Error in tasklet communication layer (client side)."+ e);
            throw new TaskletException(e);
        }
    }

    /**
     * Initializes the client tasklet's state with the request passed in.
     *
     * @param initialRequest
     * @exception TaskletException
     *                An initialization error
     */
    public TaskletResponse init(TaskletInitialRequest initialRequest) throws TaskletException {
        Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] init(" + initialRequest + ")");
        try {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] init() dataOut.write() " + initialRequest);
            dataOut.reset();
            dataOut.writeObject(initialRequest);
            dataOut.flush();
            return (TaskletResponse) this.readResponse(dataIn);
        } catch (TaskletException e) {
            throw e;
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] init() Error in tasklet communication layer (client side).");
            throw new TaskletException(e);
        }
    }

    /**
     * Termination notification.
     *
     * @exception TaskletException
     *                From underlying communication error
     */
    public void terminate() throws TaskletException {

        Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] terminate()");

        try {
            this.connectionGroup.closeConnections();
        } catch (Exception e) {
        }
    }

    /**
     * Posts a control request to the Coordinator over the data stream. No
     * response is read.
     *
     * @param request
     * @exception TaskletException
     *                Implementation dependant protocol errors
     */
    public void postControlRequest(ControlRequest request) throws TaskletException {

        Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] postControlRequest(" + request + ")");
        try {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] PCR() dataOut.write() " + request);
            dataOut.reset();
            dataOut.writeObject(request);
            dataOut.flush();
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] postControlRequest() Error in tasklet communication layer (client side).");
            throw new TaskletException(e);
        }
    }

    /**
     * Sends a control response to the Coordinator over the control stream and
     * returns the next control request read from it.
     *
     * @param response
     * @return
     * @exception TaskletException
     *                Implementation dependant protocol errors
     */
    public ControlRequest getControlRequest(ControlResponse response) throws TaskletException {

        Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] getControlRequest(" + response + ")");

        try {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] GCR() controlOut.write() " + response);
            controlOut.reset();
            controlOut.writeObject(response);
            controlOut.flush();
            ControlRequest request = (ControlRequest) this.readResponse(controlIn);
            return request;
        } catch (TaskletException e) {
            throw e;
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] getControlRequest() Error in tasklet communication layer (client side).");
            throw new TaskletException(e);
        }
    }

    /**
     * Sends a request to the TaskletCoordinator and waits for and returns the
     * response. The object returned is an implementation of TaskletResponse.
     *
     * @param request
     * @return
     * @exception TaskletException
     *                Implementation dependant protocol errors
     */
    public TaskletResponse request(TaskletRequest request) throws TaskletException {
        TaskletResponse response = null;
        Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] request(" + request + ")");
        try {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] request() dataOut.write() " + request);
            dataOut.reset();
            dataOut.writeObject(request);
            dataOut.flush();
            response = (TaskletResponse) this.readResponse(dataIn);
        } catch (TaskletException e) {
            throw e;
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] request() Error in tasklet communication layer (client side).");
            throw new TaskletException(e);
        }
        // Return the result object
        Trace.trace(TRACE_MASKF, "[StreamClient:"+this.id+"] request() returning response to caller: " + response);
        return response;
    }

    /**
     * Set the trace ID for this instance.
     *
     * @param id
     */
    public void setTraceId(int id) {
        Trace.trace(TRACE_MASKF, "[StreamClient:"+id+"] setTraceId(" + id + ")");
        this.id = id;
    }

}
