package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.managed.User;

/** <p>Description: An instance of this class is thrown when the user
  * whose password is being validated is disabled.
  */

public class DisabledUseridException extends Exception
{
  // Instance data

  private User _user;

  // End instance data

  /** The constructor requires a user to include in the message
    */

  public DisabledUseridException(User theUser)
  {
    super("Disabled user=" + theUser);
    _user = theUser;
  }

  /** Return the user
    */

  public User getUser()
  {
    return _user;
  }
}
