// Stand-in for the WebSM console's message lookup: English texts of the console keys the plug-ins name.
package com.ibm.websm.bundles;

import java.util.Hashtable;

public class Messages
{
  private static final Hashtable TEXTS = new Hashtable();

  static
  {
    TEXTS.put("WORKING", "Working...");
    TEXTS.put("PROPERTIES_ACTION", "Properties");
    TEXTS.put("PROPERTIES_ACTION_TT", "Show the properties of the selected object");
    TEXTS.put("DELETE_ACTION", "Delete");
    TEXTS.put("HMC_NOT_LOCAL", "This task can only be run on the local console.");
  }

  /** The text of "KEY\u001eBundle\u001e..." (or of a plain key); the key when none is known. */
  public static String text(String msg)
  {
    if (msg == null)
    {
      return null;
    }
    int i = msg.indexOf('\u001e');
    String key = i < 0 ? msg : msg.substring(0, i);
    String t = (String) TEXTS.get(key);
    return t == null ? key : t;
  }
}
