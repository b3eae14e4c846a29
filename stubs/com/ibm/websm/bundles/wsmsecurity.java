// Stand-in for the WebSM console's security message bundle.
package com.ibm.websm.bundles;

public class wsmsecurity
{
  public static String getMessage(String key)
  {
    return Messages.text(key);
  }
}
