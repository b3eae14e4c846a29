/*
 * A multi-connection request that adds a handler name, a count and a total to the parameter, group
 * id and client id passed on to the AddConnectConnectionInfo base.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.util.UUID;

import java.io.Serializable;

class MultiConnectConnectionInfo extends AddConnectConnectionInfo implements
                                                                 Serializable {
  static final long serialVersionUID = 5482283802931343533L;

  String _handler;

  int _count;

  int _total;

  MultiConnectConnectionInfo (String handler, 
                              Serializable   parm,
                              int            count,
                              int            total,
                              UUID           groupId,
                              ContextId      clientID) {
    super(parm, groupId, clientID);

    // Set after the super call, so this request's type is MULTI_CONNECTION_REQUEST even if the
    // base constructor assigns _type.
    _type = ConnectionConstants.MULTI_CONNECTION_REQUEST;
    _handler = handler;
    _count = count;
    _total = total;
  }

  /**
   * Appends to the base parameter string, e.g. count 1 and total 3 give ", handler=h, count=1,
   * total=3" after the base text.
   */
  String parmString () {
    return new StringBuffer().append(super.parmString())
                             .append(", handler=")
                             .append(_handler)
                             .append(", count=")
                             .append(_count)
                             .append(", total=")
                             .append(_total)
                             .toString();
  }
}
