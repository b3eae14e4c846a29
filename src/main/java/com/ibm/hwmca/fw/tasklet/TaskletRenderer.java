package com.ibm.hwmca.fw.tasklet;

import com.ibm.ui.framework.UserTaskManager;

import java.util.EventListener;

/**
  * TaskletRenderer provides an abstraction away from the UserTaskManager and Framework.
  * It provides user code an simple mechanism to make complex
  * modifications to a Panel Dock, while, at the same time, isolating that code from
  * the complexities of the User Interface Framework.
  */
public interface TaskletRenderer {

  /**
   * Gets the TaskManager.
   * @return TaskManager the TaskManager.
   */
  public UserTaskManager getUserTaskManager();

  /**
   * Adds a task action listener.
   * @param listener the listener.
   */
  public void addTaskActionListener(EventListener listener);

  /**
   * Adds an element or component to the indicated parent.
   * @param parent the TaskletRenderer parent.
   * @param name the name of the new element.
   * @param command the action command to be associated with the new element.
   * @param mask the construct type of the new element.
   * @param keyCode the key code to be associated with the new element.
   */
  public void addElement(TaskletRenderer parent, String name, String command, String mask, String keyCode)
    throws TaskletException;

  /**
   * Gets the child element names.
   * @return String[] the child element names.
   */
  public String[] getChildElementNames(String name);

  /**
   * Sets text value.
   * @param value the text value.
   */
  public void setElementText(String name, String value) throws TaskletException;

  /**
   * Gets text value.
   * @return String the text value.
   */
  public String getElementText(String name) throws TaskletException;

  /**
   * Gets style.
   * @return int the style.
   */
  public int getElementStyle(String name) throws TaskletException;

  /**
   * Removes an element or component from its parent.
   * @param name the name of the component to be removed.
   */
  public void removeElement(String name) throws TaskletException;

  /**
   * Disposes the task.
   */
  public void dispose();

  /**
   * Sets mouse cursor to default.
   */
  public void setMouseCursorDefault() throws TaskletException;

  /**
   * Sets mouse cursor to busy.
   */
  public void setMouseCursorBusy() throws TaskletException;
  
  /**
   * Shows the task.
   */
  public void show() throws TaskletException;

}
