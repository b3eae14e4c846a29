// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a button or menu action on a panel element.
package com.ibm.ui.framework;

import java.util.EventObject;

public class TaskActionEvent extends EventObject
{
  private final String elementName;
  private final String actionCommand;
  private String currentElement;

  public TaskActionEvent(UserTaskManager source, String elementName, String actionCommand)
  {
    super(source);
    this.elementName = elementName;
    this.actionCommand = actionCommand;
  }

  /** Event from a manager that is not a user task manager (the Swing panel managers). */
  public TaskActionEvent(Object source, String elementName, String actionCommand, String currentElement)
  {
    super(source);
    this.elementName = elementName;
    this.actionCommand = actionCommand;
    this.currentElement = currentElement;
  }

  public String getElementName()
  {
    return elementName;
  }

  public String getActionCommand()
  {
    return actionCommand;
  }

  /** The element that held the focus when the action came (null when unknown). */
  public String getCurrentElement()
  {
    return currentElement;
  }

  public String toString()
  {
    return getClass().getName() + "[element=" + elementName + ",command=" + actionCommand + "]";
  }
}
