package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.system.ClientUserContext;

import java.io.Serializable;

/**
 * Initial connection request carrying the client's user context.
 */
class InitialConnectionInfo extends ConnectionInfo implements Serializable {
  static final long serialVersionUID = -2959205779449830509L;

  ClientUserContext _context;

  /**
   * An InitialConnectionInfo is the abstraction of the context that is requested 
   * for a client that wishes to connect to a server.
   * 
   * @param context The context of the client wishing to connect.
   */
  InitialConnectionInfo(ClientUserContext context) {
    _type = ConnectionConstants.INITIAL_CONNECTION_REQUEST;
    _context = context;
  }

  /**
   * The parameter string of the InitialConnectionInfo.
   * "context=[context]"
   */
  String parmString() {
    return new StringBuffer()
              .append("context=")
              .append(_context)
              .toString();
  }
}
