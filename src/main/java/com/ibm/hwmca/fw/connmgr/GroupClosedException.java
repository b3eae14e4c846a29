package com.ibm.hwmca.fw.connmgr;

/** <p>Description: An instance of this class is thrown when a connection
  * group has already been closed.
  */

public class GroupClosedException extends Exception
{
  public GroupClosedException(ConnectionGroup cg)
  {
    super("Group has already been closed:  " + cg);
  }
}
