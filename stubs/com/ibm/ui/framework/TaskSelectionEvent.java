// Stand-in for the AUIML toolkit (com.ibm.ui.framework): the selection of a list, table, tree or choice changed.
package com.ibm.ui.framework;

import java.util.EventObject;

public class TaskSelectionEvent extends EventObject
{
  private final String elementName;

  public TaskSelectionEvent(Object source, String elementName)
  {
    super(source);
    this.elementName = elementName;
  }

  public String getElementName()
  {
    return elementName;
  }
}
