// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a property sheet: pages as tabs, OK and Cancel.
package com.ibm.ui.framework.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class PropertySheetManager extends PanelManager
{
  private final List removed = new ArrayList();

  public PropertySheetManager(String resourceName, String sheetName, DataBean[] dataBeans)
      throws DisplayManagerException
  {
    super(resourceName, sheetName, dataBeans, null);
  }

  /** Leaves a page out of the sheet. */
  public void removePage(String name)
  {
    removed.add(name);
    setShown(name, false);
  }

  protected JComponent content()
  {
    String[] pages = state.childNames(panelName);
    JTabbedPane tabs = new JTabbedPane();
    for (int i = 0; i < pages.length; i++)
    {
      if (!removed.contains(pages[i]) && state.childNames(pages[i]).length > 0)
      {
        PanelManager page = getDelegateManager(pages[i]);
        tabs.addTab(page.getTitle() == null ? pages[i] : page.getTitle(), page.content());
      }
    }
    if (tabs.getTabCount() == 0)
    {
      return super.content();
    }
    return tabs;
  }
}
