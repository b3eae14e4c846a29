// Stand-in for the web widget library (WCL): DefaultSkinManager.
package com.ibm.ps.wcl.core.skin;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the IBM web widget library (WCL): one plain skin; tables get footer and border colors.
public class DefaultSkinManager implements ISkinManager {

  private final ISkin skin = new ISkin() {
    private final Map infos = new HashMap();

    public synchronized AStyleInfo getStyleInfo(Class styleInfoClass) {
      AStyleInfo info = (AStyleInfo) infos.get(styleInfoClass);
      if (info == null) {
        try {
          info = (AStyleInfo) styleInfoClass.newInstance();
        } catch (Exception e) {
          info = new AStyleInfo();
        }
        if (styleInfoClass.getName().equals("com.ibm.ps.wcl.components.table.WTable")) {
          info.setStyleValue("wclTableFooter", "background-color", "#e0e0e0");
          info.setStyleValue("wclTableBorder", "border-color", "#808080");
        }
        infos.put(styleInfoClass, info);
      }
      return info;
    }
  };

  public ISkin getCurrentSkin() {
    return skin;
  }
}
