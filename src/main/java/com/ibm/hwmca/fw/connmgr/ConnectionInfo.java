/*
 * Base of the serializable request a client sends first; its _type decides how the handler thread
 * treats the connection.
 */
package com.ibm.hwmca.fw.connmgr;

import java.io.Serializable;

class ConnectionInfo implements Serializable
{

  static final long serialVersionUID = -7613924871075915331L;

  int _type;

  String parmString()
  {
    return "type=" + _type;
  }

  public String toString()
  {
    return getClass().getName() + "( " + parmString() + " )";
  }

}
