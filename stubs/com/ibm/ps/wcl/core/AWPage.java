package com.ibm.ps.wcl.core;

// Stand-in for the IBM web widget library (WCL): the top container of one page. Its form posts
// back to the facade's trigger URL with the page id, so the trigger manager can find it again.
public class AWPage extends WContainer {

  private String pageName;

  public AWPage() {
  }

  public AWPage(String pageName) {
    this.pageName = pageName;
  }

  public String getPageName() {
    return pageName;
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }
}
