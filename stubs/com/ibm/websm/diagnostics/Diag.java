// Stand-in for the WebSM console's diagnostics: reports errors and notes on standard error.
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
    System.err.println("Diag error: " + msg);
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
