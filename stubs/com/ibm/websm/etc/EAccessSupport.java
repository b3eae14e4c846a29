// Stand-in for the WebSM console's access check of an action (base: everyone has access).
package com.ibm.websm.etc;

public class EAccessSupport implements java.io.Serializable
{
  private final boolean checkGroups;

  public EAccessSupport(boolean checkGroups)
  {
    this.checkGroups = checkGroups;
  }

  public EAccessSupport()
  {
    this(false);
  }

  public boolean hasAccess(EAuthorization authorization)
  {
    return true;
  }
}
