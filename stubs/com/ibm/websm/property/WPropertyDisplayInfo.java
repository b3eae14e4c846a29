// Stand-in for the WebSM console's property display info: the console hands the property
// descriptions (name -> MOXProperty) to the plug-in's customize hooks.
package com.ibm.websm.property;

import java.util.Hashtable;

import com.ibm.websm.mobject.MOClass;

public class WPropertyDisplayInfo
{
  private MOClass moClass;

  public void setMOClass(MOClass moClass)
  {
    this.moClass = moClass;
  }

  public MOClass getMOClass()
  {
    return moClass;
  }

  public void customizePropertyObjs(Hashtable propertyObjs) throws Throwable
  {
  }

  public void customizeOverviewStatusObjs(Hashtable overviewObjs) throws Throwable
  {
  }
}
