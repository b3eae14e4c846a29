// Stand-in for the WebSM console's overview status block: the properties it lists.
package com.ibm.websm.property;

import java.util.Vector;

public class WOverviewStatusInfo
{
  private final Vector properties = new Vector();

  public void addProperty(Object property)
  {
    properties.addElement(property);
  }

  public Vector getProperties()
  {
    return properties;
  }
}
