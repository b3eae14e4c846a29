// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a value the user entered that a bean refuses.
package com.ibm.ui.framework;

public class IllegalUserDataException extends RuntimeException
{
  private String failingElement;
  private java.awt.Component component;

  public IllegalUserDataException()
  {
    super();
  }

  public IllegalUserDataException(String message)
  {
    super(message);
  }

  public void setFailingElement(String name)
  {
    failingElement = name;
  }

  public String getFailingElement()
  {
    return failingElement;
  }

  public void setComponent(java.awt.Component component)
  {
    this.component = component;
  }

  public java.awt.Component getComponent()
  {
    return component;
  }

  public String getTitleBarText()
  {
    return null;
  }
}
