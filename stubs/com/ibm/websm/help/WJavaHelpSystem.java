// Stand-in for the WebSM console's JavaHelp based help system (help is reported, not shown).
package com.ibm.websm.help;

import com.ibm.websm.console.WAppContext;

public class WJavaHelpSystem extends WHelpSystem
{
  public WJavaHelpSystem(WAppContext context)
  {
  }
}
