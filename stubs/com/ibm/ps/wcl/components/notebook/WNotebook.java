// Stand-in for the web widget library (WCL): WNotebook.
package com.ibm.ps.wcl.components.notebook;

import com.ibm.ps.wcl.core.CommandEvent;
import com.ibm.ps.wcl.core.ICommandListener;
import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;
import com.ibm.ps.wcl.core.form.AWInputComponent;
import com.ibm.ps.wcl.core.form.WButton;
import com.ibm.ps.wcl.core.renderer.IRenderer;
import com.ibm.ps.wcl.core.renderer.output.IOutput;
import com.ibm.ps.wcl.skins.base.BaseNotebookStyleInfo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

// Stand-in for the IBM web widget library (WCL): pages under tabs. Each tab is a button that
// makes its page current ("pageChanged" is told to property change listeners with the old and
// the new page). The tab bar is written before the current page.
public class WNotebook extends WContainer {

  private final List pages = new ArrayList();
  private final Map tabButtons = new HashMap();
  private int currentPageIndex = -1;
  private int features;
  private BaseNotebookStyleInfo styleInfo;
  private int tabDirection = 0;
  private final WContainer tabs = new WContainer();
  private final Map inputs = new HashMap();
  private int unique = 0;

  public WNotebook() {
    this(0);
  }

  public WNotebook(int features) {
    this.features = features;
    add(tabs);
  }

  public boolean isFeatureEnabled(int feature) {
    return (features & feature) != 0;
  }

  public boolean isAnchoring() {
    return false;
  }

  public int getTabHeight() {
    return 24;
  }

  public int getTabWidth() {
    return 120;
  }

  public int getTabDirection() {
    return tabDirection;
  }

  public void setTabDirection(int direction) {
    tabDirection = direction;
  }

  public void setStyleInfo(BaseNotebookStyleInfo styleInfo) {
    this.styleInfo = styleInfo;
  }

  public BaseNotebookStyleInfo getStyleInfo() {
    return styleInfo;
  }

  public String makeUnique(String name) {
    return getId() + "_" + name + "_" + (++unique);
  }

  public AWInputComponent getInputComponent(String name) {
    AWInputComponent c = (AWInputComponent) inputs.get(name);
    if (c == null) {
      c = new AWInputComponent();
      c.setName(getId() + "_" + name);
      inputs.put(name, c);
    }
    return c;
  }

  public WNotebookComponent getNotebookComponent(int type) {
    if (type == WNotebookComponent.TABS) {
      return new WNotebookComponent(this, type, tabs);
    }
    WNotebookPage page = getCurrentPage();
    return new WNotebookComponent(this, type, page != null ? (WContainer) page : new WContainer());
  }

  public Enumeration getPages() {
    return new Vector(pages).elements();
  }

  public int getPageCount() {
    return pages.size();
  }

  public int indexOfPage(WNotebookPage page) {
    return pages.indexOf(page);
  }

  public void addPage(WNotebookPage page) {
    insertPage(page, pages.size());
  }

  public void insertPage(WNotebookPage page, int index) {
    if (pages.contains(page)) {
      return;
    }
    index = Math.min(Math.max(index, 0), pages.size());
    pages.add(index, page);
    add(page);
    final WButton tab = new WButton(page.getTabText());
    final WNotebookPage thePage = page;
    tab.addCommandListener(new ICommandListener() {
      public void commandPerformed(CommandEvent event) {
        setCurrentPage(thePage);
      }
    });
    tabs.add(tab);
    tabButtons.put(page, tab);
    if (currentPageIndex >= index && currentPageIndex >= 0 && pages.size() > 1) {
      currentPageIndex++;
    }
    if (currentPageIndex < 0) {
      currentPageIndex = 0;
    }
    showCurrent();
  }

  public void removePage(WNotebookPage page) {
    int index = pages.indexOf(page);
    if (index < 0) {
      return;
    }
    WNotebookPage old = getCurrentPage();
    pages.remove(index);
    remove(page);
    WButton tab = (WButton) tabButtons.remove(page);
    if (tab != null) {
      tabs.remove(tab);
    }
    if (currentPageIndex >= pages.size()) {
      currentPageIndex = pages.size() - 1;
    } else if (index < currentPageIndex) {
      currentPageIndex--;
    }
    showCurrent();
    if (old != getCurrentPage()) {
      firePropertyChange("pageChanged", old, getCurrentPage());
    }
  }

  public int getCurrentPageIndex() {
    return currentPageIndex;
  }

  public WNotebookPage getCurrentPage() {
    return (currentPageIndex >= 0 && currentPageIndex < pages.size()) ? (WNotebookPage) pages.get(currentPageIndex) : null;
  }

  public void setCurrentPageIndex(int index) {
    if (index < 0 || index >= pages.size() || index == currentPageIndex) {
      return;
    }
    WNotebookPage old = getCurrentPage();
    currentPageIndex = index;
    showCurrent();
    firePropertyChange("pageChanged", old, getCurrentPage());
  }

  public void setCurrentPage(WNotebookPage page) {
    setCurrentPageIndex(pages.indexOf(page));
  }

  private void showCurrent() {
    for (int i = 0; i < pages.size(); i++) {
      WNotebookPage p = (WNotebookPage) pages.get(i);
      p.setVisible(i == currentPageIndex);
      WButton tab = (WButton) tabButtons.get(p);
      if (tab != null) {
        tab.setText(p.getTabText());
        tab.setEnabled(i != currentPageIndex);
      }
    }
  }

  /** Writes the tab bar (the pages are written by their own tags or by render). */
  public void renderTabs(RenderingContext rc, StringBuffer out) {
    showCurrent();
    out.append("<div class=\"wclNotebookTabs\">");
    for (Iterator itr = tabs.getComponents().iterator(); itr.hasNext(); ) {
      ((WComponent) itr.next()).render(rc, out);
      out.append(' ');
    }
    out.append("</div>");
  }

  public void render(RenderingContext rc, StringBuffer out) {
    IRenderer custom = (rc.getFacade() != null && rc.getFacade().getRendererFactory() != null)
        ? rc.getFacade().getRendererFactory().getRenderer(getClass()) : null;
    if (custom != null) {
      try {
        IOutput o = custom.render(rc, this);
        out.append(o.getMarkup());
        return;
      } catch (Exception e) {
        // fall back to the plain layout
      }
    }
    renderTabs(rc, out);
    WNotebookPage page = getCurrentPage();
    if (page != null) {
      out.append("<div class=\"wclNotebookPage\">");
      page.render(rc, out);
      out.append("</div>");
    }
  }
}
