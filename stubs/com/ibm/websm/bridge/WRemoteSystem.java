// Stand-in for the WebSM console's remote system of a session (local: the signed-on user).
package com.ibm.websm.bridge;

import java.util.Vector;

import com.ibm.websm.etc.EAuthorization;

public class WRemoteSystem implements java.io.Serializable
{
  private final String hostName;
  private final EAuthorization authorization;

  public WRemoteSystem(String hostName, String userName, Vector groups)
  {
    this.hostName = hostName;
    this.authorization = new EAuthorization(userName, groups);
  }

  public String getHostName()
  {
    return hostName;
  }

  public EAuthorization getAuthorization()
  {
    return authorization;
  }
}
