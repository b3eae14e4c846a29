// Stand-in for the web widget library (WCL): AStyleInfo.
package com.ibm.ps.wcl.core.skin;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the IBM web widget library (WCL): CSS values of a skin, by style class and property.
public class AStyleInfo {

  private final Map values = new HashMap();

  public String getStyleValue(String styleClass, String property) {
    return (String) values.get(styleClass + "/" + property);
  }

  public void setStyleValue(String styleClass, String property, String value) {
    values.put(styleClass + "/" + property, value);
  }
}
