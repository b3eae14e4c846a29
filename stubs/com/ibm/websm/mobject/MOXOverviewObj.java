// Stand-in for the WebSM console's displayed overview object: class, key and its status values,
// named by its class's readable name (the class's static getClassName()), else by its key.
package com.ibm.websm.mobject;

import java.util.Hashtable;

public class MOXOverviewObj extends MOXContainerObj
{
  public MOXOverviewObj(MOClass moClass, String key, Hashtable values)
  {
    super(new MOXReference(moClass, key, values), name(moClass, key), null);
  }

  private static String name(MOClass moClass, String key)
  {
    try
    {
      Object name = moClass.invokeStaticMethod("getClassName");
      return name instanceof String ? (String) name : key;
    }
    catch (Exception e)
    {
      return key;
    }
  }
}
