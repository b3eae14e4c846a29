package com.ibm.hwmca.fw.snmp;

import java.net.InetAddress;

/**
 * A destination for SNMP traps: the host and UDP port a trap is sent to.
 */
public class SnmpTrapListener
{
  private InetAddress address;
  private int port;

  public SnmpTrapListener(InetAddress address, int port)
  {
    this.address = address;
    this.port = port;
  }

  public InetAddress getAddress()
  {
    return address;
  }

  public int getPort()
  {
    return port;
  }
}
