package com.ibm.hwmca.base.settings.network.config;

import java.io.Serializable;

/**
 * Configuration description for a DHCP Server Range 
 * 
 * 
 */
public class DHCPServerRangeConfig implements Serializable
{
	private static final String TRACE_MASKT = "XSETNCFT";
	private static final String TRACE_MASKF = "XSETNCFF";
	private static final String TRACE_MASKD = "XSETNCFD";

	/**
	 * Create a new, empty, DHCPServerRange definition.
	 */
	public DHCPServerRangeConfig() {
		// Empty contents
	}

	/**
	 * Create a new DHCPServerRange definition.
	 * 
	 * @param hmcAddress DHCP Server address for this range
	 * @param start The beginning of a DHCP Server address range to report
	 * @param end The end of a DHCP Server address range to report
	 * @param subnet The IP address identifying a subnet  DHCP Server address range
	 * @param mask The subnet mask description for a DHCP Server address range
	 */
	public DHCPServerRangeConfig(String hmcAddress, String start, String end, String subnet, String mask) {
		// Each value is stored as given through its setter, with no format check; any of them may
		// be null.
		setHmcAddress(hmcAddress);
		setStart(start);
		setEnd(end);
		setSubnet(subnet);
		setMask(mask);
	}

	/**
	 * Define the IP address to be reported for a DHCP server address range
	 * @param hmcAddress The address configured for this DHCP Server address range
	 */
	public void setHmcAddress(String hmcAddress) {
		this.hmcAddress = hmcAddress;
	}

	/**
	 * Retrieve the HMC IP address for a DHCP server address range
	 * @return The HMC IP address hosting this DHCP Server address range
	 */
	public String getHmcAddress() {
		return hmcAddress;
	}

	/**
	 * Define the beginning of a DHCP server address range to be reporting
	 * @param start A starting IP address defined for a DHCP server address range
	 */
	public void setStart(String start) {
		this.start = start;
	}

	/**
	 * Retrieve the start of a DHCP server address range
	 * @return An IP string defining the start of this DHCP Server address range
	 */
	public String getStart() {
		return start;
	}

	/**
	 * Define end of a DHCP server address range to be reporting
	 * @param end An end address defined for a DHCP server address range
	 */
	public void setEnd(String end) {
		this.end = end;
	}

	/**
	 * Retrieve the end of a DHCP server address range
	 * @return An IP string defining the end of this DHCP Server address range
	 */
	public String getEnd() {
		return end;
	}

	/**
	 * Define subnet IP address for a DHCP server address range
	 * @param subnet The subnet address of a DHCP Server address range
	 */
	public void setSubnet(String subnet) {
		this.subnet = subnet;
	}

	/**
	 * Retrieve the subnet IP address for a DHCP server address range
	 * @return An IP string defining an address range
	 */
	public String getSubnet() {
		return subnet;
	}

	/**
	 * Define the subnet mask for describing a DHCP server address range
	 * @param mask A subnet string descibing a DHCP Server address range
	 */
	public void setMask(String mask) {
		this.mask = mask;
	}

	/**
	 * Retrieve the subnet mask for a DHCP server address range
	 * @return An IP address mask string descibing a DHCP Server address range
	 */
	public String getMask() {
		return mask;
	}

	/**
	 * DHCPServerRangeConfig toString handler
	 * @return String - formatted String representation of the DHCPServerRangeConfig object.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(hmcAddress);
		sb.append(",");
		sb.append(start);
		sb.append(",");
		sb.append(end);
		sb.append(",");
		sb.append(subnet);
		sb.append(",");
		sb.append(mask);
		return sb.toString();
	}

	/**
	 * All five are plain strings. Nothing here checks that start comes before end, or that either
	 * lies inside subnet/mask.
	 */
	private String hmcAddress;
	private String start;          // "169.254.236.87" 
	private String end;            // "169.254.236.90" 
	private String subnet;         //"169.254.236.0" 
	private String mask;           //"255.255.255.0"
}
