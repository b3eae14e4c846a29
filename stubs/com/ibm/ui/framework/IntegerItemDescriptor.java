// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a table cell holding a number (sorts by value).
package com.ibm.ui.framework;

public class IntegerItemDescriptor extends ItemDescriptor
{
  private final long value;

  public IntegerItemDescriptor(String name, long value)
  {
    super(name, Long.toString(value));
    this.value = value;
  }

  public long getValue()
  {
    return value;
  }
}
