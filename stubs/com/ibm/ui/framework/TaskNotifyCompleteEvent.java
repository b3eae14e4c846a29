// Stand-in for the AUIML toolkit (com.ibm.ui.framework): the user finished editing a field; carries its new value.
package com.ibm.ui.framework;

import java.util.EventObject;

public class TaskNotifyCompleteEvent extends EventObject
{
  private final String elementName;
  private final String value;

  public TaskNotifyCompleteEvent(Object source, String elementName, String value)
  {
    super(source);
    this.elementName = elementName;
    this.value = value;
  }

  public String getElementName()
  {
    return elementName;
  }

  public String getValue()
  {
    return value;
  }
}
