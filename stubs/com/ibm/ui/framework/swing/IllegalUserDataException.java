// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a value the user entered that a bean refuses, with the title of the message box.
package com.ibm.ui.framework.swing;

public class IllegalUserDataException extends com.ibm.ui.framework.IllegalUserDataException
{
  private final String titleBarText;

  public IllegalUserDataException()
  {
    this(null, null);
  }

  public IllegalUserDataException(String message)
  {
    this(message, null);
  }

  public IllegalUserDataException(String message, String titleBarText)
  {
    super(message);
    this.titleBarText = titleBarText;
  }

  public String getTitleBarText()
  {
    return titleBarText;
  }
}
