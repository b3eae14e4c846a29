package com.ibm.ps.wcl.components.menu;

// Stand-in for the IBM web widget library (WCL): the model a popup menu shows.
public class DefaultMenuModel {

  private final MenuInfo root;

  public DefaultMenuModel(MenuInfo root) {
    this.root = root;
  }

  public MenuInfo getRoot() {
    return root;
  }
}
