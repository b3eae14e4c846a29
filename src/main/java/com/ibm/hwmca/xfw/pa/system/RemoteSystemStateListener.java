package com.ibm.hwmca.xfw.pa.system;

/**
 * RemoteSystemStateListener defines the contract that listeners
 * of RemoteSystem state must support.
 *
 */
public interface RemoteSystemStateListener {

  /**
   * Method that must be implemented to handle changes in RemoteSystems
   *
   * @param rsStateEvent The encapsulation for information describing the event
   *
   */
  public void remoteSystemStateChanged(RemoteSystemStateEvent rsStateEvent);
}
