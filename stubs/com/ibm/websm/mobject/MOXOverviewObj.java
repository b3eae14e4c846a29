// Stand-in for the WebSM console's displayed overview object.
package com.ibm.websm.mobject;

public class MOXOverviewObj extends MOXContainerObj
{
  public MOXOverviewObj(MOXReference ref, String name, MOState state)
  {
    super(ref, name, state);
  }
}
