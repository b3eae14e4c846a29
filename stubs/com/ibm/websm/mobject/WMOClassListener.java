// Stand-in for the WebSM console's registrar of managed-object event listeners on a class.
package com.ibm.websm.mobject;

import java.util.Vector;

public class WMOClassListener
{
  public void addMOEventListener(MOEventListener l, MOClass moClass, Vector conditions)
  {
    MOClassImpl.forName(moClass.getMOClassName()).getEventSupport().addMOEventListener(l, conditions);
  }

  public void removeMOEventListener(MOEventListener l, MOClass moClass, Vector conditions)
  {
    MOClassImpl.forName(moClass.getMOClassName()).getEventSupport().removeMOEventListener(l);
  }
}
