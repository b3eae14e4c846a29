// Stand-in for the WebSM console's host name holder.
package com.ibm.websm.etc;

public class SysHost implements java.io.Serializable
{
  private final String name;

  public SysHost(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public String toString()
  {
    return name;
  }
}
