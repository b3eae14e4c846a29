// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a failure of the task manager.
package com.ibm.ui.framework;

public class TaskManagerException extends RuntimeException
{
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

  /** Title of the application the message boxes for this failure carry. */
  public static String getAppTitle()
  {
    return "Hardware Management Console";
  }
}
