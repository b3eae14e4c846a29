// Stand-in for the WebSM console's common message bundle (English texts of the keys the plug-ins use).
package com.ibm.websm.bundles;

public class CommonBundle
{
  static final String SEP = "\u001e";

  /** A message "KEY\u001eBundle\u001e[args]": the English text of KEY, or KEY itself. */
  public static String getMessage(String msg)
  {
    return Messages.text(msg);
  }

  public static String getCLOSE()
  {
    return "Close";
  }

  public static String getSTOP()
  {
    return "Stop";
  }

  public static String getDETAIL_TREE_VIEW()
  {
    return "Tree - Details";
  }
}
