// Stand-in for the AUIML toolkit (com.ibm.ui.framework): the name, title and user object every descriptor carries.
package com.ibm.ui.framework;

public abstract class AbstractDescriptor implements java.io.Serializable, Cloneable
{
  private String name;
  private String title;
  private transient Object userObject;

  protected AbstractDescriptor(String name, String title)
  {
    this.name = name;
    this.title = title;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public Object getUserObject()
  {
    return userObject;
  }

  public void setUserObject(Object userObject)
  {
    this.userObject = userObject;
  }

  /** A copy of this descriptor (a bean may refill one descriptor for each row it gives). */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.toString());
    }
  }

  public String toString()
  {
    return title != null ? title : String.valueOf(name);
  }
}
