package com.ibm.hwmca.fw.fcs.impl.disc;

import java.net.InetAddress;

/**
 *
 * Interface that extends the DiscoveryPlugin
 */
public interface PollableDiscoveryPlugin extends DiscoveryPlugin {
  /**
   * Get the currently active interfaces.
   *
   * @return The current list of active interfaces.
   */
  public InetAddress[] getAvailableAddresses();
}
