// Stand-in for the web widget library (WCL): WNotebookComponent.
package com.ibm.ps.wcl.components.notebook;

import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;

// Stand-in for the IBM web widget library (WCL): a part of a notebook (TABS or PAGE) with the
// container that draws it.
public class WNotebookComponent extends WComponent {

  public static final int TABS = 1;
  public static final int PAGE = 2;

  private final WNotebook notebook;
  private final int type;
  private final WContainer container;

  public WNotebookComponent(WNotebook notebook, int type, WContainer container) {
    this.notebook = notebook;
    this.type = type;
    this.container = container;
  }

  public WNotebook getNotebook() {
    return notebook;
  }

  public int getType() {
    return type;
  }

  public WContainer getContainer() {
    return container;
  }
}
