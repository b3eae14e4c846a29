// Stand-in for the WebSM console's information log: keeps the lines in memory and echoes them.
package com.ibm.websm.diagnostics;

import java.util.Vector;

public class InfoLog
{
  private static final Vector lines = new Vector();

  public static void append(String line)
  {
    lines.addElement(line);
    System.err.println("InfoLog: " + line);
  }

  public static Vector getLines()
  {
    return lines;
  }
}
