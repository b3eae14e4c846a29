/*
 * Base reply sent to a client after each request, carrying the server-side context id; toString
 * names the concrete reply class.
 */
package com.ibm.hwmca.fw.connmgr;

import java.io.Serializable;

class ConnectionReply implements Serializable
{

  static final long serialVersionUID = -1481226711590467283L;

  ContextId _id;

  ConnectionReply(ContextId id)
  {
    _id = id;
  }

  String parmString()
  {
    return "id=" + _id;
  }

  public String toString()
  {
    return getClass().getName() + "( " + parmString() + " )";
  }

}
