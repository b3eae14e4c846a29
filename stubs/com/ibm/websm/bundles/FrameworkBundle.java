// Stand-in for the WebSM console's framework message bundle.
package com.ibm.websm.bundles;

public class FrameworkBundle
{
  public static String getDETAIL_ALL_VIEW_STR()
  {
    return "Details";
  }

  public static String getSMALL_ICONS_STR()
  {
    return "Small Icons";
  }

  public static String getTREE_VIEW_STR()
  {
    return "Tree";
  }
}
