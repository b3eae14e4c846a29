// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a failure of the task manager.
package com.ibm.ui.framework;

public class TaskManagerException extends RuntimeException
{
  private String appTitle;

  public TaskManagerException()
  {
    super();
  }

  public TaskManagerException(String message)
  {
    super(message);
  }

  public TaskManagerException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public TaskManagerException(Throwable cause)
  {
    super(cause);
  }

  public void setAppTitle(String title)
  {
    appTitle = title;
  }

  public String getAppTitle()
  {
    return appTitle;
  }
}
