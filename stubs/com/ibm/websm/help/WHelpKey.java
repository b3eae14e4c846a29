// Stand-in for the WebSM console's help key: help set or id, anchor and kind.
package com.ibm.websm.help;

public class WHelpKey implements java.io.Serializable
{
  private final Object helpID;
  private final Object anchor;
  private final int kind;

  public WHelpKey(Object helpID, Object anchor, int kind)
  {
    this.helpID = helpID;
    this.anchor = anchor;
    this.kind = kind;
  }

  public WHelpKey(Object helpID, Object anchor)
  {
    this(helpID, anchor, 0);
  }

  public String getHelpID()
  {
    return helpID == null ? null : helpID.toString();
  }

  public Object getHelpObject()
  {
    return helpID;
  }

  public Object getAnchor()
  {
    return anchor;
  }

  public int getKind()
  {
    return kind;
  }
}
