/*
 * Adds a dialup link's phone number, ISP login name and dialer version to TCP connection info; the
 * values are set once, from arguments or another instance, then read through getters or toString.
 */
package com.ibm.hwmca.fw.connserv;

public class DialupTcpConnectionInfo extends TcpConnectionInfo {

	private String phoneNumber;
	private String ispLoginName;
	private String dialerVersion;
	
	protected DialupTcpConnectionInfo
			(String ipAddress, int port, Object extraInfo, 
			 String phoneNumber, String ispLoginName, String dialerVersion)
	{
		super(ipAddress, port, extraInfo);
		this.phoneNumber = phoneNumber;
		this.ispLoginName = ispLoginName;
		this.dialerVersion = dialerVersion;
	}
	
	//Copy constructor
	protected DialupTcpConnectionInfo(DialupTcpConnectionInfo from)
	{
		// The superclass copies its own fields; the three Strings here are shared by reference,
		// which is harmless since Strings are immutable.
		super(from);
		phoneNumber = from.phoneNumber;
		ispLoginName = from.ispLoginName;
		dialerVersion = from.dialerVersion;
	}
	
	public String toString()
	{
		// Produces DialupTcpConnectionInfo[<superclass text>,phone,login,version]; a null field
		// prints as "null".
		String display = new StringBuffer()
		.append("DialupTcpConnectionInfo[")
		.append(super.toString())
		.append(",")
		.append(phoneNumber)
		.append(",")
		.append(ispLoginName)
		.append(",")
		.append(dialerVersion)
		.append("]")
		.toString();
		
		return display;
	}
	
	public String getPhoneNumber() { return phoneNumber; }
	public String getIspLogin() { return ispLoginName; }	
	public String getDialerVersion() { return dialerVersion; }
}
