// Stand-in for the WebSM console's registry of property editors: a plain value/text editor per type.
package com.ibm.websm.property;

public class WPropertyEditorManager
{
  public static WPropertyEditor findOriginalEditor(final Class type)
  {
    return new WPropertyEditor()
    {
      private Object value;

      public Object getValue()
      {
        return value;
      }

      public void setValue(Object v)
      {
        value = v;
      }

      public String getAsText()
      {
        return value == null ? "" : value.toString();
      }

      public void setAsText(String text)
      {
        if (type == int.class || type == Integer.class)
        {
          value = Integer.valueOf(text.trim());
        }
        else
        {
          value = text;
        }
      }

      public String[] getTags()
      {
        return null;
      }
    };
  }
}
