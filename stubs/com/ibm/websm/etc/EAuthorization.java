// Stand-in for the WebSM console's authorization of the signed-on user: name and groups.
package com.ibm.websm.etc;

import java.util.Vector;

public class EAuthorization implements java.io.Serializable
{
  private final String name;
  private final Vector groups;

  public EAuthorization(String name, Vector groups)
  {
    this.name = name;
    this.groups = groups == null ? new Vector() : groups;
  }

  public String getName()
  {
    return name;
  }

  public Vector getGroups()
  {
    return groups;
  }
}
