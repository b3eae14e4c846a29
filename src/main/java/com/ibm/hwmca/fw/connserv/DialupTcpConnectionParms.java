package com.ibm.hwmca.fw.connserv;

/**
 * Parameters for a TCP connection made over dial-up. Unlike DialupTcpConnectionInfo, it also holds
 * the ISP password.
 */
public class DialupTcpConnectionParms extends TcpConnectionParms {

	private String phoneNumber;
	private String ispLoginName;
	private String ispPassword;
	
	/**
	 * Creates a new DialupTcpConnectionParms object with given
	 * property values. 
	 * <p>
	 * Phone number strings may contain comma characters, which are explicit
	 * delays between successive modem commands.
	 * 
	 * @param ipAddress The network address
	 * @param port The port on the network
	 * @param extraInfo An opaque object specifying application-specific connection 
	 *  information.  May be null.
	 * @param phoneNumber The phone number of the remote server (i.e. the ISP)
	 * @param ispLoginName The ISP login name
	 * @param ispPassword The password for the ISP account
	 * @throws IllegalArgumentException if the phone number, login name or
	 *  password is null
	 */
	public DialupTcpConnectionParms
	(String ipAddress, int port, Object extraInfo, String phoneNumber, String ispLoginName, String ispPassword) 
				throws IllegalArgumentException 
	{
		//Let superclass do validation
		super(ipAddress, port, extraInfo);
		
		// Runs after the superclass has validated its own arguments, so those errors are reported
		// first. Empty strings pass this check.
		if ((phoneNumber == null) || (ispLoginName == null) || (ispPassword == null))
				throw new IllegalArgumentException("A required parameter is null");
		this.phoneNumber = phoneNumber;
		this.ispLoginName = ispLoginName;
		this.ispPassword = ispPassword;
	}
	
	/**
	 * The password is left out of the string form.
	 */
	public String toString()
	{
		String display = new StringBuffer()
		.append("DialupTcpConnectionParms[")
		.append(super.toString())
		.append(",")
		.append(phoneNumber)
		.append(",")
		.append(ispLoginName)
		.append("]")
		.toString();
		
		return display;
	}

	public String getPhoneNumber() { return phoneNumber; }
	public String getIspLogin() { return ispLoginName; }	
	public String getIspPassword() { return ispPassword; }
}
