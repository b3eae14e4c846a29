// Stand-in for the AUIML toolkit (com.ibm.ui.framework): help was asked for on a panel element.
package com.ibm.ui.framework;

import java.util.EventObject;

public class TaskHelpEvent extends EventObject
{
  private final int type;
  private final String elementName;
  private final String groupName;

  public TaskHelpEvent(Object source, int type, String elementName, String groupName)
  {
    super(source);
    this.type = type;
    this.elementName = elementName;
    this.groupName = groupName;
  }

  public int getType()
  {
    return type;
  }

  public String getElementName()
  {
    return elementName;
  }

  public String getGroupName()
  {
    return groupName;
  }
}
