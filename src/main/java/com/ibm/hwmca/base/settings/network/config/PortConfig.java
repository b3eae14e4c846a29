/*
 * Holds one port entry: the port number as an unchecked string, and a protocol code (1 tcp, 2 udp,
 * 3 icmp). The String constructor maps exact lowercase protocol names to these codes and leaves
 * type at 0 for anything else. toString shows 0 as "???", so ("80", "TCP") prints "80,???".
 */
package com.ibm.hwmca.base.settings.network.config;

import java.io.Serializable;

public class PortConfig implements Serializable
{
  private static final String TRACE_MASKT = "XSETNCFT";
  private static final String TRACE_MASKF = "XSETNCFF";
  private static final String TRACE_MASKD = "XSETNCFD";

  public static final int TYPE_TCP = 1;
  public static final int TYPE_UDP = 2;
  public static final int TYPE_ICMP = 3;

  private String number;
  private int type;

  public PortConfig(String number, int type)
  {
    setNumber(number);
    setType(type);
  }

  public PortConfig(String number, String type)
  {
    this.number = number;

    // The literal comes first in each equals call, so a null type does not throw and simply leaves
    // type at 0.
    if( "udp".equals(type) )
     this.type = TYPE_UDP;
    else if( "tcp".equals(type) )
     this.type = TYPE_TCP;
    else if( "icmp".equals(type) )
     this.type = TYPE_ICMP;
  }

  public void setNumber(String number)
  {
    this.number = number;
  }

  public String getNumber()
  {
    return number;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public int getType()
  {
    return type;
  }

  public String toString()
  {
      String stringType = "???";
      switch (type)
      {
          case TYPE_TCP:
              stringType = "tcp";
              break;
          case TYPE_UDP:
              stringType = "udp";
              break;
          case TYPE_ICMP:
              stringType = "icmp";
              break;
          default:
              // unknown type is shown as ???
              break;
      }
    return number + "," + stringType;
  }

}
