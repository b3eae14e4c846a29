// Stand-in for the WebSM console's realm change listener.
package com.ibm.websm.realm;

public interface WRealmSingleListener
{
  void processWRealmSingleEvent(WRealmSingleEvent event);
}
