package com.ibm.ps.wcl.components.menu;

// Stand-in for the IBM web widget library (WCL): an entry of a menu.
public interface IMenuItem {
  String getText();

  boolean isEnabled();
}
