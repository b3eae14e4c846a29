// Stand-in for the Windows look-and-feel tree UI (not in the JDK off Windows): its expand/collapse icons.
package com.sun.java.swing.plaf.windows;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.plaf.basic.BasicTreeUI;

public class WindowsTreeUI extends BasicTreeUI
{
  static class SignIcon implements Icon
  {
    private final boolean plus;

    SignIcon(boolean plus)
    {
      this.plus = plus;
    }

    /**
     * Draws in the current colour with no fill, unlike the Windows look and feel, which paints a
     * white box with a gray border and a black sign.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      g.drawRect(x, y, 8, 8);
      g.drawLine(x + 2, y + 4, x + 6, y + 4);
      if (plus)
      {
        g.drawLine(x + 4, y + 2, x + 4, y + 6);
      }
    }

    public int getIconWidth()
    {
      return 9;
    }

    public int getIconHeight()
    {
      return 9;
    }
  }

  public static class ExpandedIcon extends SignIcon
  {
    ExpandedIcon()
    {
      super(false);
    }

    public static Icon createExpandedIcon()
    {
      return new ExpandedIcon();
    }
  }

  public static class CollapsedIcon extends SignIcon
  {
    CollapsedIcon()
    {
      super(true);
    }

    public static Icon createCollapsedIcon()
    {
      return new CollapsedIcon();
    }
  }
}
