// Stand-in for the WebSM console's managed-object event: source reference, condition, info.
package com.ibm.websm.mobject;

import java.util.EventObject;

public class MOEvent extends EventObject
{
  private final String condition;
  private final Object info;

  public MOEvent(Object source, String condition, Object info)
  {
    super(source);
    this.condition = condition;
    this.info = info;
  }

  public String getCondition()
  {
    return condition;
  }

  public Object getInfo()
  {
    return info;
  }
}
