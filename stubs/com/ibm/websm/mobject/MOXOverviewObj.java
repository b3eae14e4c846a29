// Stand-in for the WebSM console's displayed overview object: class, key and its status values.
package com.ibm.websm.mobject;

import java.util.Hashtable;

public class MOXOverviewObj extends MOXContainerObj
{
  public MOXOverviewObj(MOClass moClass, String key, Hashtable values)
  {
    super(new MOXReference(moClass, key, values), key, null);
  }
}
