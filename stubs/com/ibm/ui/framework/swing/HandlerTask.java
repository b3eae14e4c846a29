// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a task a tree node offers; names the components it works on.
package com.ibm.ui.framework.swing;

public class HandlerTask
{
  private final int type;
  private String[] components = new String[0];

  public HandlerTask(int type)
  {
    this.type = type;
  }

  public int getType()
  {
    return type;
  }

  public void setComponents(String[] components)
  {
    this.components = components == null ? new String[0] : components;
  }

  public String[] getComponents()
  {
    return components;
  }
}
