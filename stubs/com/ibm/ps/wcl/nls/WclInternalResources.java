// Stand-in for the web widget library (WCL): WclInternalResources.
package com.ibm.ps.wcl.nls;

import java.util.ListResourceBundle;

// Stand-in for the IBM web widget library (WCL): the texts its renderers show.
public class WclInternalResources extends ListResourceBundle {
  protected Object[][] getContents() {
    return new Object[][] {
      {"ALT_TAG_ERROR_STATUS", "Error"},
      {"ALT_TAG_REQUIRED_STATUS", "Required"},
      {"TEXT_NOTEBOOK_GO_BUTTON", "Go"},
    };
  }
}
