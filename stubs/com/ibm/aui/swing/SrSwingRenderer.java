// Stand-in for the AUIML Swing renderer (com.ibm.aui.swing): the components of a rendered panel by name.
package com.ibm.aui.swing;

import java.awt.Component;
import java.awt.Container;

public class SrSwingRenderer
{
  private final Container container;

  public SrSwingRenderer(Container container)
  {
    this.container = container;
  }

  public Container getContainer()
  {
    return container;
  }

  /** The component of this name inside the container, or null. */
  public Component getComponent(String name)
  {
    return find(container, name);
  }

  private static Component find(Container c, String name)
  {
    if (c == null)
    {
      return null;
    }
    Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++)
    {
      if (name.equals(cs[i].getName()))
      {
        return cs[i];
      }
      if (cs[i] instanceof Container)
      {
        Component f = find((Container) cs[i], name);
        if (f != null)
        {
          return f;
        }
      }
    }
    return null;
  }
}
