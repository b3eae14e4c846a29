// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a panel could not be built.
package com.ibm.ui.framework.swing;

public class DisplayManagerException extends RuntimeException
{
  private String appTitle;

  public DisplayManagerException(String message)
  {
    super(message);
  }

  public DisplayManagerException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public String getAppTitle()
  {
    return appTitle;
  }
}
