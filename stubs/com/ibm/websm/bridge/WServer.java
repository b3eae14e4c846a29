// Stand-in for the WebSM console's server side switches (never an applet here).
package com.ibm.websm.bridge;

public class WServer
{
  public static boolean inAppletMode()
  {
    return false;
  }
}
