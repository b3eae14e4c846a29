// Stand-in for the WebSM console's realm change event.
package com.ibm.websm.realm;

import java.util.EventObject;

public class WRealmSingleEvent extends EventObject
{
  public static final int ADD = 1;
  public static final int DELETE = 2;
  private final int eventType;

  public WRealmSingleEvent(Object source, int eventType)
  {
    super(source);
    this.eventType = eventType;
  }

  public int getEventType()
  {
    return eventType;
  }
}
