// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a failure of the task manager.
package com.ibm.ui.framework;

public class TaskDefinitionException extends RuntimeException
{
  private String appTitle;

  public TaskDefinitionException()
  {
    super();
  }

  public TaskDefinitionException(String message)
  {
    super(message);
  }

  public TaskDefinitionException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public TaskDefinitionException(Throwable cause)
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
