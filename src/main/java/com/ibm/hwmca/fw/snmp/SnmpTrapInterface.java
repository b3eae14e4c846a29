package com.ibm.hwmca.fw.snmp;

import java.util.Map;

/**
 * The SnmpTrapInterface interface is the interface that plugins
 * will implement to register and make available Snmp Traps.
 *
 * @see com.ibm.hwmca.fw.snmp.SnmpTrap
 */
public interface SnmpTrapInterface
{
  /**
   * Called by the Framework to retrieve a Map of the Plugin's
   * named SnmpTraps.
   *
   * @return The Map of the Plugin's named SnmpTraps.
   */
  public Map getSnmpTraps();
}
