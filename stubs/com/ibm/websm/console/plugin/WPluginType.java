// Stand-in for the WebSM console's plug-in type (its name).
package com.ibm.websm.console.plugin;

public class WPluginType implements java.io.Serializable
{
  private final String name;

  public WPluginType(String name)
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
