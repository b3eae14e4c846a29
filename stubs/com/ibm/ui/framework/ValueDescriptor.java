// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a value of a combo box or spin box.
package com.ibm.ui.framework;

public class ValueDescriptor extends AbstractDescriptor
{
  public ValueDescriptor(String name, String title)
  {
    super(name, title);
  }
}
