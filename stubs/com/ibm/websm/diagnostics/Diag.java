// Stand-in for the WebSM console's diagnostics: shows a program error in a message box, as the
// plug-ins' other errors show (on standard error where no one can answer); notes on standard error.
package com.ibm.websm.diagnostics;

public class Diag
{
  public static void handleException(Throwable t)
  {
    handleException(t, null);
  }

  public static void handleException(Throwable t, Object context)
  {
    System.err.println("Diag: " + (context == null ? "" : context + ": ") + t);
    if (IDebug.enabled)
    {
      t.printStackTrace();
    }
  }

  public static void programError(String msg)
  {
    new com.ibm.ui.framework.TaskMessage(null, msg, "Error", 1, null, null).invoke();
  }

  public static void programWarning(String msg)
  {
    System.err.println("Diag warning: " + msg);
  }

  public static void programInfo(String msg)
  {
    System.err.println("Diag info: " + msg);
  }
}
