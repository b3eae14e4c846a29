/*
 * Describes a request that closes a multiple connection group. It adds the group's UUID to the
 * verify-connection info and to the trace text.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.util.UUID;

import java.io.Serializable;

/*  package */ class CloseGroupConnectionInfo extends VerifyConnectionInfo
    implements Serializable {

  static final long serialVersionUID = -1804932953096293026L;

  UUID _id;

  CloseGroupConnectionInfo(UUID id, ContextId clientServerUid) {
    super(clientServerUid);
    // Replaces the type that the parent constructor set; subclasses replace it again.
    _type = ConnectionConstants.CLOSE_GROUP_REQUEST;
    _id = id;
  } // CloseGroupConnectionInfo(UUID, ContextId)


  String parmString() {

    return super.parmString() + ", id=" + _id;
  } // parmString

} // CloseGroupConnectionInfo
