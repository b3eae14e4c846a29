package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Class for storing network information
 *  
 */
public class NetworkInterfaceInformation implements Serializable, 
						    Cloneable {

  /**
   * Changing this value makes previously serialized instances of this class fail to deserialize.
   */
  static final long serialVersionUID = -789804501852922893L;

  private static final String TRACE_MASKT = "XSETNIIT";
  private static final String TRACE_MASKF = "XSETNIIF";
  private static final String TRACE_MASKD = "XSETNIID";

  public static final int TYPE_UNKNOWN = 0;
  
  public static final int TYPE_TOKENRING = 1;
  
  public static final int TYPE_ETHERNET = 2;

  // The IP address of the adapter.
  private InetAddress address;

  // The netmask address of the adapter.
  private InetAddress netmask;

  // The type of adapter (1=tokenring, 2=ethernet)
  private int type;

  // The "if" name by linux of this adapter
  private String ifname;

  // The MAC address of this adapter
  private String mac;

  // Flag indicating whether this adapter is configured as a DHCP client
  private boolean dhcpClient;

  // Flag indicating whether this adapter is a private interface.
  private boolean privateIf;

  // Flag indicating whether this adapter is communicable
  // between partitions
  private boolean partitionCommunication;

  // The driver (module) name by Linux of this interface
  private String driver;
  
  private String mediaSpeed;
  
  // Flag indicating whether DHCP Server is to be run on this adapter
  private boolean dhcpServer;

  // Configuration information for DHCP Server, IPs offered, etc.
  private DHCPServerRangeConfig dhcpServerConfig;

  // List of firewall rules for this adapter
  private List firewallRules;
  
  private boolean configured;

  /**
   * The no arg NetworkInterfaceInformation constructor, creates a new,
   * uninitialized instance.
   */
  public NetworkInterfaceInformation() {
     // Leaves address, netmask, ifname and firewallRules null, so callers must handle null from
     // their getters.
     Trace.trace(TRACE_MASKT, "NetworkInterfaceInformation default ctor->");
     type = TYPE_UNKNOWN;
     mac = "";
     dhcpClient = false;
     // New adapters default to private; every other flag defaults to false.
     privateIf = true;  // Current PHMC default
     Trace.trace(TRACE_MASKT, "privateIf set true (PHMC default)");
     driver = "";
     mediaSpeed = "";
     dhcpServer = false;
     dhcpServerConfig = new DHCPServerRangeConfig();
     configured = false;
     partitionCommunication = false;
     Trace.trace(TRACE_MASKT, "<- NetworkInterfaceInformation default ctor");
  }

  /**
   * The NetworkInterfaceInformation constructor, with parameters to set the
   * attributes of an adapter.   
   */
  public NetworkInterfaceInformation(InetAddress address, 
				     InetAddress netmask,
				     int type,
				     String mac, 
				     boolean dhcpClient,
				     boolean privateIf,
				     String driver,
				     String mediaSpeed,
				     boolean dhcpServer,
				     DHCPServerRangeConfig dhcpServerConfig,
				     boolean configured,
                                     boolean partitionCommunication) {
     Trace.trace(TRACE_MASKT, "NetworkInterfaceInformation full ctor<>");
     this.type = type;
     this.mac = mac;
     this.address = address;
     this.netmask = netmask;
     this.dhcpClient = dhcpClient;
     this.privateIf = privateIf;
     this.driver = driver;
     this.mediaSpeed = mediaSpeed;
     this.dhcpServer = dhcpServer;
     this.dhcpServerConfig = dhcpServerConfig;
     this.configured = configured;
     this.partitionCommunication = partitionCommunication;
  }


  /**
   * The NetworkInterfaceInformation constructor, with parameters to set the
   * attributes of an adapter.   
   */
  public NetworkInterfaceInformation(String address, 
				     String netmask,
				     String ifname,
				     String mac, 
				     boolean dhcpClient,
				     boolean privateIf,
			             String driver,
				     String mediaSpeed,
				     boolean dhcpServer,
				     DHCPServerRangeConfig dhcpServerConfig,
				     boolean configured,
                                     boolean partitionCommunication) {
    // Starts with null addresses and TYPE_UNKNOWN, so any field the steps below do not set keeps
    // these values.
    this (null, 
	  null, 
	  TYPE_UNKNOWN, 
	  mac, 
	  dhcpClient, 
	  privateIf,
	  driver,
	  mediaSpeed,
	  dhcpServer,
	  dhcpServerConfig,
	  configured,
          partitionCommunication);
	   
	  Trace.trace(TRACE_MASKT, "NetworkInterfaceInformation full string ctor<>");  
	  if(address.length() == 0) {
		Trace.trace(TRACE_MASKT, "Null IPAddress - set it to 0.0.0.0");    
		address="0.0.0.0";
	  }
	  
	  // getByName accepts a dotted literal or a host name; a name may need a lookup. On
	  // UnknownHostException the field stays null from the chained constructor.
	  try {
		this.address = InetAddress.getByName(address);
	  } catch (UnknownHostException e) {
		// Just eat this exception and leave the address as null.
		Trace.trace(TRACE_MASKT, "Just eat this exception and leave the address as null");
	  } 
	   // An empty netmask becomes the /24 mask 255.255.255.0.
	   if(netmask.length() == 0) {
		  Trace.trace(TRACE_MASKT, "Null NetMask Address - set it to 255.255.255.0");    
			netmask="255.255.255.0";
	   }	  
	  try {
		this.netmask = InetAddress.getByName(netmask);
	  } catch (UnknownHostException e) {
		// Just eat this exception and leave the address as null.
		  Trace.trace(TRACE_MASKT, "Just eat this exception and leave the address as null");
	  } 
	  
	  this.ifname = ifname;
	  // The type comes only from the name prefix, so "tr0" gives token ring and "eth1" gives
	  // ethernet. Any other name keeps TYPE_UNKNOWN.
	  if(ifname.startsWith("tr")) {
	    this.type = TYPE_TOKENRING;
	  } else if(ifname.startsWith("eth")) {
	    this.type = TYPE_ETHERNET;
	  }
 
  }
  
  /**
   * Returns the IP Address of the adapter as a string.
   * 
   * @return The IP Address of the adapter as a string.
   */
  public String getIpAddr() {
    // Returns "" instead of throwing when no address is set or it failed to resolve.
    String ipaddr = "";
    try {
      ipaddr = address.getHostAddress();
    }
    catch (NullPointerException npe) {
      // don't need to handle this
    }
    return ipaddr;
  }


  /**
   * Returns the network mask of the adapter as a string.
   * 
   * @return The network mask of the adapter as a string.
   */
  public String getNetMask() {
    // Returns "" when netmask is null, e.g. after the default constructor or a failed lookup.
    String nmask = "";
    try {
      nmask = netmask.getHostAddress();
    }
    catch (NullPointerException npe) {
      // don't need to handle this
    }
    return nmask;
  }


  /**
   * Returns the IP Address of the adapter.
   * 
   * @return The IP Address of the adapter.
   */
  public InetAddress getIpAddress() {
    return address;
  }


  /**
   * Sets The IP Address of the adapter
   * 
   * @param address
   *          The IP Address to set.
   */
  public void setIpAddress(InetAddress address) {
    this.address = address;
  }


  public InetAddress getNetworkMask() {
    return netmask;
  }


  /**
   * Sets the network mask.
   * 
   * @param netmask
   *          The network mask to set.
   */
  public void setNetworkMask(InetAddress netmask) {
    this.netmask = netmask;
  }

  public String getIfname() {
    return ifname;
  }
  
  /**
   * Sets the "if" name used by the OS for this adapter.
   * @param ifname
   */
  public void setIfname(String ifname) {
    this.ifname = ifname;
  }


  /**
   * @return Returns the adapter type, 1=tokenring, 2=ethernet.
   */
  public int getAdapterType() {
    return type;
  }


  /**
   * @param type
   *          The adapter type, 1=tokenring, 2=ethernet.
   */
  public void setAdapterType(int type) {
    this.type = type;
  }


  /**
   * @return Returns the mac address.
   */
  public String getMacAddress() {
    return mac;
  }


  /**
   * @param mac
   *          The mac address to set.
   */
  public void setMacAddress(String mac) {
    this.mac = mac;
  }


  /**
   * @return Returns true if the adapter is supposed to be a DHCP client.
   */
  public boolean isDhcpClient() {
    return dhcpClient;
  }


  /**
   * @param dhcpClient
   *          Set true to make the adapter a DHCP client.
   */
  public void setDhcpClient(boolean dhcpClient) {
    this.dhcpClient = dhcpClient;
  }


  /**
   * @return Returns true if this adapter is a private interface.
   */
  public boolean isPrivateIf() {
    return privateIf;
  }


  /**
   * @param privateIf
   *          Sets whether the adapter is a private interface.
   */
  public void setPrivateIf(boolean privateIf) {
    this.privateIf = privateIf;
  }
 /******************************************
   * @return Returns true if this adapter is enabled for communication
   * between partitions 
   *******************************************/
public boolean isPartitionCommunication() {
    return partitionCommunication;
}

/*******************************************
   * @param b
   *          Sets whether the adapter is enabled for communication
   *          between partitions.
   *******************************************/
public void setPartitionCommunication(boolean b) {
    this.partitionCommunication = b;
}


  /**
   * @return Returns the driver installed as a string.
   */
  public String getDriver() {
    return driver;
  }


  /**
   * @param driver
   *          The driver to set.
   */
  public void setDriver(String driver) {
    this.driver = driver;
  }


  /**
   * @return Returns the mediaSpeed.
   */
  public String getMediaSpeed() {
    return mediaSpeed;
  }


  /**
   * @param mediaSpeed
   *          The ethernet media speed to set.
   */
  public void setMediaSpeed(String mediaSpeed) {
    this.mediaSpeed = mediaSpeed;
  }

  /**
   * Returns whether DHCP Server should be started on this adapter
   * 
   * @return True if OK to start DHCP Server on this adapter
   */

  public boolean isDhcpServer() {
    return dhcpServer;
  }

  /**
   * Enables or disables DHCP Server on this adapter
   * 
   * @param dhcpServer
   *          True to enable, false to disable DHCP Server.
   */
  public void setDhcpServer(final boolean dhcpServer) {
    this.dhcpServer = dhcpServer;
  }

  /**
   * @return Returns the dhcpServerConfig.
   */
  public DHCPServerRangeConfig getDhcpServerRangeConfig() {
    return dhcpServerConfig;
  }

  /**
   * @param dhcpServerConfig
   *          The dhcpServerConfig to set.
   */
  public void setDhcpServerRangeConfig(DHCPServerRangeConfig dhcpServerConfig) {
    this.dhcpServerConfig = dhcpServerConfig;
  }

  /**
   * Is this interface configured to start at boot
   */
public boolean isConfigured() {
	return configured;
}

/**
 * Sets the interface to be configured to start at boot
 */
public void setConfigured(boolean b) {
	configured = b;
}

  /**
   * Set a List containing firewall rules.
   * 
   * @param firewallRules
   */
  public void setFirewallRules(List firewallRules) {
    this.firewallRules = firewallRules;
  }

  /**
   * Returns a List of firewall rules.
   * 
   * @return The List of firewall rules.
   */
  public List getFirewallRules() {
    return firewallRules;
  }

  /**
   * 
   * Convert the members of this object to a string
   * 
   * @return String
   */

  public String toString() {
    String s = getClass().getName() + ": address=[";

    if (address != null) {
      s += address;
    }
    else {
      s += "null";
    }

    s += "]; netmask=[";

    if (netmask != null) {
      s += netmask;
    }
    else {
      s += "null";
    }

    s += "]; type=[";

    // Any value other than the two named type constants prints as "unknown".
    switch (type) {
    case TYPE_TOKENRING:
      s += "token ring";
      break;

    case TYPE_ETHERNET:
      s += "ethernet";
      break;

    default:
      s += "unknown";
    }

    s += "]; mac address=[" + mac + "]; dhcpClient=[";

    if (dhcpClient) {
      s += "true";
    }
    else {

      s += "false";
    }

    s += "];";
    return s;
  }
}
