/*
 * A single-connection request naming a handler; it passes a null group id to
 * AddConnectConnectionInfo, unlike the multi-connection request.
 */
package com.ibm.hwmca.fw.connmgr;

import java.io.Serializable;

class SingleConnectConnectionInfo extends AddConnectConnectionInfo
    implements Serializable {
  static final long serialVersionUID = 3681858297657460352L;

  String _handler;

  SingleConnectConnectionInfo (String handler, Serializable parm,
      ContextId clientID) {
    super(parm, null, clientID);

    // Set after the super call, so this request's type is SINGLE_CONNECTION_REQUEST.
    _type = ConnectionConstants.SINGLE_CONNECTION_REQUEST;
    _handler = handler;
  }

  String parmString () {
    return new StringBuffer().append(super.parmString())
        .append(", handler=")
        .append(_handler)
        .toString();
  }
}
