// Stand-in for the WebSM console's description of a property shown in views and property sheets.
package com.ibm.websm.property;

import com.ibm.websm.mobject.MOClass;

public class MOXProperty implements java.io.Serializable
{
  private final String name;
  private final Class type;
  private final String getterName;
  private final String setterName;
  private MOClass moClass;
  private boolean inDetailView = true;
  private boolean hidden;
  private String overviewLabel;
  private Class propertyEditorClass;
  private String shortDisplayName;
  private String propertyDialogLabel;

  public MOXProperty(String name, Class type, String getterName, String setterName)
  {
    this.name = name;
    this.type = type;
    this.getterName = getterName;
    this.setterName = setterName;
  }

  public String getName()
  {
    return name;
  }

  public Class getType()
  {
    return type;
  }

  public MOClass getMOClass()
  {
    return moClass;
  }

  public void setMOClass(MOClass moClass)
  {
    this.moClass = moClass;
  }

  public void setInDetailView(boolean b)
  {
    inDetailView = b;
  }

  public void setHidden(boolean b)
  {
    hidden = b;
  }

  public boolean isHidden()
  {
    return hidden;
  }

  public void setOverviewLabel(String label)
  {
    overviewLabel = label;
  }

  public void setShortDisplayName(String name)
  {
    shortDisplayName = name;
  }

  public String getShortDisplayName()
  {
    return shortDisplayName;
  }

  public void setPropertyDialogLabel(String label)
  {
    propertyDialogLabel = label;
  }

  public void setPropertyEditorClass(Class editorClass)
  {
    propertyEditorClass = editorClass;
  }

  public Class getPropertyEditorClass()
  {
    return propertyEditorClass;
  }
}
