// Stand-in for a WebSM console window: a frame with a working (busy) cursor switch.
package com.ibm.websm.console;

import java.awt.Cursor;

import javax.swing.JFrame;

public class WWindow extends JFrame
{
  private boolean working;
  private final WSubWindowMgr subWindowMgr = new WSubWindowMgr();

  public WWindow(String title)
  {
    super(title);
  }

  public void setWorking(boolean working)
  {
    this.working = working;
    setCursor(Cursor.getPredefinedCursor(working ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
  }

  public boolean isWorking()
  {
    return working;
  }

  public WSubWindowMgr getSubWindowMgr()
  {
    return subWindowMgr;
  }
}
