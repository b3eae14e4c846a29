package com.ibm.ps.wcl.core.skin;

// Stand-in for the IBM web widget library (WCL): knows the skin in use.
public interface ISkinManager {
  ISkin getCurrentSkin();
}
