// Stand-in for the AUIML toolkit (com.ibm.ui.framework): turns the text of a field into its value and back.
package com.ibm.ui.framework;

public abstract class DataFormatter
{
  public abstract Object parse(String text) throws IllegalUserDataException;

  public abstract String format(Object value);
}
