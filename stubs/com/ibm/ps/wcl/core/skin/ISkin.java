package com.ibm.ps.wcl.core.skin;

// Stand-in for the IBM web widget library (WCL): the look of the components.
public interface ISkin {
  /** @return the style values for the kind of style info (an AStyleInfo subclass) */
  AStyleInfo getStyleInfo(Class styleInfoClass);
}
