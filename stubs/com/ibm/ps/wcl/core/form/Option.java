package com.ibm.ps.wcl.core.form;

// Stand-in for the IBM web widget library (WCL): a list entry with its own value.
public class Option {
  private final String value;
  private final Object display;

  public Option(String value, Object display) {
    this.value = value;
    this.display = display;
  }

  public String getValue() {
    return value;
  }

  public String getDisplayText() {
    return String.valueOf(display);
  }

  public String toString() {
    return getDisplayText();
  }
}
