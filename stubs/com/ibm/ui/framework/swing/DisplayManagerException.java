// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a panel could not be built.
package com.ibm.ui.framework.swing;

public class DisplayManagerException extends RuntimeException
{
  public DisplayManagerException(String message)
  {
    super(message);
  }

  public DisplayManagerException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /** Title of the application the message boxes for this failure carry. */
  public static String getAppTitle()
  {
    return "Hardware Management Console";
  }
}
