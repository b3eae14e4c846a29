/*
 * Describes a request that adds a connection to a multiple connection group. It extends the
 * close-group request info with one serializable parameter.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.util.UUID;

import java.io.Serializable;

/*  package */ class AddConnectConnectionInfo extends CloseGroupConnectionInfo
    implements Serializable {

  static final long serialVersionUID = 8429751147989696708L;

  Serializable _parm;

  AddConnectConnectionInfo(Serializable parm, UUID id,
                           ContextId clientServerUid) {
    super(id, clientServerUid);
    // Replaces the close-group type that the parent constructor set.
    _type = ConnectionConstants.ADD_CONNECTION_REQUEST;
    _parm = parm;
  } // AddConnectConnectionInfo(Serializable, UUID, ContextId)

  String parmString() {

    // The parameter follows the parent's text, so the output ends with the id and then the parm.
    return super.parmString() + ", parm=" + _parm;
  } // parmString


} // class AddConnectConnectionInfo
