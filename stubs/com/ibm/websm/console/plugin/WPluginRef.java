// Stand-in for the WebSM console's reference to a plug-in in the navigation tree.
package com.ibm.websm.console.plugin;

public class WPluginRef implements java.io.Serializable
{
  private final WPluginType type;
  private final WPluginRef parent;
  private final String id;
  private final String extra;

  public WPluginRef(WPluginType type, WPluginRef parent, String id, String extra)
  {
    this.type = type;
    this.parent = parent;
    this.id = id;
    this.extra = extra;
  }

  public WPluginType getType()
  {
    return type;
  }

  public WPluginRef getParent()
  {
    return parent;
  }

  public String getId()
  {
    return id;
  }

  /** The host of the reference: the id of the topmost reference. */
  public String getHostname()
  {
    return parent == null ? id : parent.getHostname();
  }

  public Object getExtendedHelpKey()
  {
    return null;
  }

  public String toString()
  {
    return id;
  }
}
