// Stand-in for the WebSM console's debug switch: on when the system property websm.debug is true.
package com.ibm.websm.diagnostics;

public class IDebug
{
  public static boolean enabled = Boolean.getBoolean("websm.debug");

  public static boolean enabled()
  {
    return enabled;
  }

  public static void println(String msg)
  {
    if (enabled)
    {
      System.err.println(msg);
    }
  }

  public static void Print(String msg, Object from)
  {
    if (enabled)
    {
      System.err.println((from == null ? "" : from.getClass().getName() + ": ") + msg);
    }
  }
}
