// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a pane inside another panel.
package com.ibm.ui.framework.swing;

public class PaneManager extends PanelManager
{
  protected PaneManager(PanelManager parent, String name)
  {
    super(parent, name);
  }
}
