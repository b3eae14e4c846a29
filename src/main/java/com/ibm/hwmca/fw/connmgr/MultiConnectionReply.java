/*
 * A connection reply that carries a group id alongside the context id passed to ConnectionReply.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.util.UUID;

import java.io.Serializable;

class MultiConnectionReply extends ConnectionReply implements Serializable {
  static final long serialVersionUID = 4368629410979629619L;

  UUID _groupId;

  MultiConnectionReply (ContextId id, UUID groupId) {
    super(id);

    _groupId = groupId;
  }

  /**
   * Appends ", groupId=" and the group id's string form after the base reply text.
   */
  String parmString () {
    return new StringBuffer().append(super.parmString())
                             .append(", groupId=")
                             .append(_groupId)
                             .toString();
  }
}
