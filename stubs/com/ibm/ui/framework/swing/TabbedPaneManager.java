// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a tabbed pane: its tabs are panels of the same resource, or panels added to it.
package com.ibm.ui.framework.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class TabbedPaneManager extends PaneManager
{
  private final List panes = new ArrayList();

  protected TabbedPaneManager(PanelManager parent, String name)
  {
    super(parent, name);
  }

  /** Adds a panel as a tab at the given position (its beans join this panel's). */
  public void addPane(PanelManager pane, int index)
  {
    panes.add(Math.max(0, Math.min(index, panes.size())), pane);
  }

  protected JComponent content()
  {
    JTabbedPane tabs = new JTabbedPane();
    tabs.addTab(getTitle() == null ? getName() : getTitle(), super.content());
    for (int i = 0; i < panes.size(); i++)
    {
      PanelManager p = (PanelManager) panes.get(i);
      tabs.addTab(p.getTitle() == null ? p.getName() : p.getTitle(), p.content());
    }
    return tabs;
  }

  public void applyChanges(boolean save)
  {
    super.applyChanges(save);
    for (int i = 0; i < panes.size(); i++)
    {
      ((PanelManager) panes.get(i)).applyChanges(save);
    }
  }
}
