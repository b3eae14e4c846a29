// Stand-in for the WebSM console's generic event listener.
package com.ibm.websm.gevent;

public interface GEventSupportListener
{
  void processGenericEvent(String eventCondition, Object eventData, String eventSourceMarker);
}
