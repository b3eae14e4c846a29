// Stand-in for the WebSM console's property editor (value and its text).
package com.ibm.websm.property;

public interface WPropertyEditor
{
  Object getValue();

  void setValue(Object value);

  String getAsText();

  void setAsText(String text);

  String[] getTags();
}
