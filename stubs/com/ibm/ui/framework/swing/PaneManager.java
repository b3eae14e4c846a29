// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a pane inside another panel.
package com.ibm.ui.framework.swing;

public class PaneManager extends PanelManager
{
  protected PaneManager(PanelManager parent, String name)
  {
    super(parent, name);
    // A pane shows in its panel's dialog: the same components.
    components = parent.getAggregateManager().components;
    formatters = parent.getAggregateManager().formatters;
  }
}
