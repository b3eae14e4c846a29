package com.ibm.ps.wcl.components.menu;

// Stand-in for the IBM web widget library (WCL): a menu entry that issues a command (or runs a
// script when clicked).
public class MenuItemInfo implements IMenuItem {

  private String command;
  private String text = "";
  private String onClick;
  private boolean enabled = true;

  public MenuItemInfo() {
  }

  public MenuItemInfo(String text) {
    this(null, text);
  }

  public MenuItemInfo(String command, String text) {
    this.command = command;
    setText(text);
  }

  public String getCommand() {
    return command;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = (text == null) ? "" : text;
  }

  public String getOnClick() {
    return onClick;
  }

  public void setOnClick(String onClick) {
    this.onClick = onClick;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
