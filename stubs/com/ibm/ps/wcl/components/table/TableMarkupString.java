package com.ibm.ps.wcl.components.table;

// Stand-in for the IBM web widget library (WCL): a table value shown as markup, sorted and
// compared by its plain text.
public class TableMarkupString implements Comparable {

  private final String markup;
  private final String text;

  public TableMarkupString(String markup, String text) {
    this.markup = markup;
    this.text = text;
  }

  public String getMarkup() {
    return markup;
  }

  public String getText() {
    return text;
  }

  public int compareTo(Object o) {
    return String.valueOf(text).compareTo(String.valueOf(o instanceof TableMarkupString ? ((TableMarkupString) o).text : o));
  }

  public String toString() {
    return text;
  }
}
