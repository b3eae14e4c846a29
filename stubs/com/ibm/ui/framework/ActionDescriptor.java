// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a menu action, with its sub-actions.
package com.ibm.ui.framework;

public class ActionDescriptor extends AbstractDescriptor
{
  private ActionDescriptor[] subactions;

  public ActionDescriptor(String name, String title)
  {
    super(name, title);
  }

  public ActionDescriptor[] getSubactions()
  {
    return subactions;
  }

  public void setSubactions(ActionDescriptor[] subactions)
  {
    this.subactions = subactions;
  }
}
