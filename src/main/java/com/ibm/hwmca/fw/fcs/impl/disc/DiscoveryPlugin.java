package com.ibm.hwmca.fw.fcs.impl.disc;

/**
 *
 * Plugin Interface for extendable plugins that give the FCS good
 * data about interfaces present on the local network.  Implementations
 * provide the discovery mechanism for available addresses.
 *<p>
 * The principle of operation goes as such.  FCS receives a list of
 * baseline plugins to instantiate at start.  During the course of
 * operation these plugins communicate to the DiscoveryCenter singleton
 * in FCS by having addresses added or removed from the plugins registered
 * address list.  The DiscoveryCenter instantiates the baseline plugins and
 * provides the following methods:</br>
 *<blockquote>
 * public void foundAddress(InetAddress address, DiscoveryPlugin plugin)</br>
 * public void foundAddresses(InetAddress[] addresses, DiscoveryPlugin plugin)</br>
 * public void removeAddress(InetAddress address, DiscoveryPlugin plugin)</br>
 * public void removeAddresses(InetAddress[] addresses, DiscoveryPlugin plugin)</br>
 *</blockquote>
 *</p>
 */
public interface DiscoveryPlugin {
  // no methods, it is a marker interface
}
