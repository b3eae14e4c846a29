/*
 * Connects connection-manager events to a StreamPortalImpl. Each authentication callback builds a
 * new portal for its group and runs it on the calling thread until it terminates. Each later
 * connection goes to the most recently created portal, or is closed when no portal exists yet.
 */
package com.ibm.hwmca.fw.tasklet.xport.stream;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionConstants;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
import com.ibm.hwmca.fw.connmgr.ConnectionHandler;
import com.ibm.hwmca.fw.tasklet.impl.XFrameUtils;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.Serializable;

public class TaskletConnectionHandler implements ConnectionHandler, ConnectionConstants {
  private static final String TRACE_MASKT = "XTSKSCHT";
  private static final String TRACE_MASKF = "XTSKSCHF";
  private static final String TRACE_MASKD = "XTSKSCHD";

  /**
   * Replaced on each authentication callback; newConnection events always go to the latest portal.
   */
  private StreamPortalImpl streamPortalImpl = null;

  private void createPortal(ConnectionGroup group)
    throws IOException {
    streamPortalImpl = new StreamPortalImpl(group);
  }

  public void handleAuthenticated(ConnectionGroup group, Serializable parm) {
    Trace.trace(TRACE_MASKF, "[TaskletConnectionHandler] handleAuthenticated(" + group + ", " + parm + ")");
    try {
      createPortal(group);
      // Blocks this callback thread for the whole life of the portal.
      streamPortalImpl.authenticated();
    }
    catch (IOException e) {
      Trace.trace(TRACE_MASKF, "[TaskletConnectionHandler] IOException creating streamPortal! "
                               + XFrameUtils.getStackTrace(e));
    }
  }

  public void handleUnAuthenticated(ConnectionGroup group, Serializable parm) {
    Trace.trace(TRACE_MASKF, "[TaskletConnectionHandler] handleUnauthenticated(" + group + ", " + parm + ")");
    try {
      createPortal(group);
      streamPortalImpl.unauthenticated();
    }
    catch (IOException e) {
      Trace.trace(TRACE_MASKF, "[TaskletConnectionHandler] IOException creating streamPortal! "
                               + XFrameUtils.getStackTrace(e));
    }
  }

  public void handleNewConnection(Connection connection, Serializable parm) {
    Trace.trace(TRACE_MASKF, "[TaskletConnectionHandler] handleNewConnection(" + connection + ", " + parm + ")");
    if (streamPortalImpl != null) {
      streamPortalImpl.newConnection(connection, parm);
    } else {
      // With no portal to accept it, the connection is closed at once.
      connection.close();
    }
  }
}
