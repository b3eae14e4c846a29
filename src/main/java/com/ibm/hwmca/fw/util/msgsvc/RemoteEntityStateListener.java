package com.ibm.hwmca.fw.util.msgsvc;

/** This interface marks those interested in the coming/going of
 * remote entities.
 */
public interface RemoteEntityStateListener {

  /**
   * Listener method for those interested in the coming/going of
   * remote entities.
   */
  public void remoteEntityStateChanged(RemoteEntityStateEvent reStateEvent);
}
