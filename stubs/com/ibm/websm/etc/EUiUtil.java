// Stand-in for the WebSM console's UI helpers.
package com.ibm.websm.etc;

import java.awt.Component;

public class EUiUtil
{
  public static void autoMnemonic(Component c)
  {
  }

  public static boolean isPlatformWindows()
  {
    return System.getProperty("os.name", "").startsWith("Windows");
  }
}
