// Stand-in for the web widget library (WCL): MenuInfo.
package com.ibm.ps.wcl.components.menu;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the IBM web widget library (WCL): a menu (or submenu) of entries.
public class MenuInfo implements IMenuItem {

  private String text = "";
  private final List children = new ArrayList();

  public MenuInfo(String text) {
    setText(text);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = (text == null) ? "" : text;
  }

  public boolean isEnabled() {
    return true;
  }

  public void addChild(IMenuItem item) {
    children.add(item);
  }

  public void removeChild(IMenuItem item) {
    children.remove(item);
  }

  public int getChildCount() {
    return children.size();
  }

  public IMenuItem getChild(int index) {
    return (IMenuItem) children.get(index);
  }
}
