// Stand-in for the WebSM console's user-management message bundle.
package com.ibm.websm.bundles;

public class UserBundle
{
  public static String getOVERVIEW_TASK()
  {
    return "Overview";
  }
}
