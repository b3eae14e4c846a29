// Stand-in for the WebSM console's property editor base: delegates the value to an inner editor.
package com.ibm.websm.property;

public class WPropertyEditorSupport implements WPropertyEditor
{
  private WPropertyEditor editor;
  private MOXProperty property;
  private Object value;

  public void setPropertyEditor(WPropertyEditor editor)
  {
    this.editor = editor;
  }

  public void setMOXProperty(MOXProperty property)
  {
    this.property = property;
  }

  public MOXProperty getMOXProperty()
  {
    return property;
  }

  public Object getValue()
  {
    return editor == null ? value : editor.getValue();
  }

  public void setValue(Object value)
  {
    if (editor == null)
    {
      this.value = value;
    }
    else
    {
      editor.setValue(value);
    }
  }

  public String getAsText()
  {
    if (editor != null)
    {
      return editor.getAsText();
    }
    return value == null ? "" : value.toString();
  }

  public void setAsText(String text)
  {
    if (editor == null)
    {
      value = text;
    }
    else
    {
      editor.setAsText(text);
    }
  }

  public String[] getTags()
  {
    return editor == null ? null : editor.getTags();
  }

  public WPropertyComponent getCustomComponent(int propertyType)
  {
    return new WPropertyReadText();
  }

  public void customize(WPropertyComponent component, int mode)
  {
    component.updateValue(this);
  }
}
