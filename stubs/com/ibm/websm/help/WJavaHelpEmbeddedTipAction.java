// Stand-in for the WebSM console's "tip" link of an overview: text, help part and plug-in.
package com.ibm.websm.help;

import com.ibm.websm.console.plugin.WPlugin;

public class WJavaHelpEmbeddedTipAction implements java.io.Serializable
{
  private final String text;
  private final String part;

  public WJavaHelpEmbeddedTipAction(String text, String part, WPlugin plugin)
  {
    this.text = text;
    this.part = part;
  }

  public String getText()
  {
    return text;
  }

  public String getPart()
  {
    return part;
  }
}
