// Stand-in for the web widget library (WCL): WNotebookPage.
package com.ibm.ps.wcl.components.notebook;

import com.ibm.ps.wcl.core.WContainer;

// Stand-in for the IBM web widget library (WCL): one page of a notebook; only the current page
// is shown.
public class WNotebookPage extends WContainer {

  private String tabText = "";
  private String description;
  private String accessKey;
  private boolean required;
  private int styles;

  public WNotebookPage() {
  }

  public WNotebookPage(String tabText) {
    setTabText(tabText);
  }

  public String getTabText() {
    return tabText;
  }

  public void setTabText(String tabText) {
    this.tabText = (tabText == null) ? "" : tabText;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getAccessKey() {
    return accessKey;
  }

  public void setAccessKey(String accessKey) {
    this.accessKey = accessKey;
  }

  public boolean isRequired() {
    return required;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  public boolean hasStyle(int style) {
    return (styles & (1 << style)) != 0;
  }

  public void setStyle(int style, boolean on) {
    styles = on ? (styles | (1 << style)) : (styles & ~(1 << style));
  }

  /** @return true when an input on the page is in error */
  public boolean hasError() {
    return hasErrorIn(this);
  }

  private static boolean hasErrorIn(WContainer c) {
    for (int i = 0; i < c.getComponents().size(); i++) {
      Object o = c.getComponents().get(i);
      if (o instanceof com.ibm.ps.wcl.core.form.AWInputComponent
          && ((com.ibm.ps.wcl.core.form.AWInputComponent) o).hasStatus(com.ibm.ps.wcl.core.form.AWInputComponent.STATUS_ERROR)) {
        return true;
      }
      if (o instanceof WContainer && hasErrorIn((WContainer) o)) {
        return true;
      }
    }
    return false;
  }

  /** Takes the page out of its notebook. */
  public void destroy() {
    if (getParent() instanceof WNotebook) {
      ((WNotebook) getParent()).removePage(this);
    }
  }
}
