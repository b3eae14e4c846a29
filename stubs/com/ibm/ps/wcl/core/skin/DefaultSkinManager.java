package com.ibm.ps.wcl.core.skin;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the IBM web widget library (WCL): one plain skin whose style infos start empty.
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
        infos.put(styleInfoClass, info);
      }
      return info;
    }
  };

  public ISkin getCurrentSkin() {
    return skin;
  }
}
