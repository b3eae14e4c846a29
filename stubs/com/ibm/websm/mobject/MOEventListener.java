// Stand-in for the WebSM console's managed-object event listener.
package com.ibm.websm.mobject;

import java.util.EventListener;
import java.util.Vector;

public interface MOEventListener extends EventListener
{
  void moEventOccurred(MOEvent event);

  void moEventsOccurred(Vector events);

  void errorInEvent(MOEvent event);
}
