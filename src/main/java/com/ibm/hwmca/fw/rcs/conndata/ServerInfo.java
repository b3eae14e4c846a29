package com.ibm.hwmca.fw.rcs.conndata;

import java.io.Serializable;

/**
 * The ServerInfo class contains the IP address, port and
 * ISO 3166 location codes of a single server.<br>
 * <br>
 * This is an immutable value class.
 */
public class ServerInfo implements Serializable
{
	/** The serial version UID of this object */
   private static final long serialVersionUID = -1959212065645790730L;

	// ------------------------------------------------------------
	// Internal (non-service) members
	// ------------------------------------------------------------
	private String ipAddress           = "";
	/**
	 * No equals or hashCode is defined, so two instances with the same values are equal only if
	 * they are the same object.
	 */
	private int port              = 0;
	private String isoCountryCode      = "";
	private String isoSubdivisionCode  = "";
	
	// ------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------

	/**
	 * Creates new instance of ServerInfo with specified IP address and port.<br>
	 *
	 * @param ipAddress  the server IP address
	 * @param port       the server port number
	 */
	public ServerInfo(String ipAddress, int port)
	{
		// Empty country and subdivision codes mean no location, and they pass the checks of the
		// full constructor.
		this(ipAddress, port, "", "");
	}

	/**
	 * Creates new instance of {@link ServerInfo} with specified
	 * values.  If IP address or country/subdivision codes are null
	 * <code>IllegalArgumentException</code> will be thrown.
	 *
	 * @param ipAddress          the server IP address
	 * @param port               the server port number
	 * @param isoCountryCode     the server ISO 3166 country code
	 * @param isoSubdivisionCode the server ISO 3166-2 country subdivision code
	 *
	 * @throws IllegalArgumentException when specified value is illegal.
	 */
	public ServerInfo(String ipAddress, int port, String isoCountryCode, String isoSubdivisionCode)
	{
		// The address is only null-checked. An empty string or any other text is accepted and is
		// not resolved.
		if (ipAddress == null)
			throw new IllegalArgumentException("Null IP address specified");
		// Accepts the inclusive range 0 to 65535, so 0 passes.
		if (port < 0 || port > 65535)
			throw new IllegalArgumentException("Out of range port specified: " + port);
		if (isoCountryCode == null)
			throw new IllegalArgumentException("Null ISO country code specified");
		// Empty means no country. Otherwise the code must be exactly two characters, with no check
		// of its content.
		if (! isoCountryCode.equals("") && isoCountryCode.length() != 2)
			throw new IllegalArgumentException("Non 2 character ISO country code specified");
		if (isoSubdivisionCode == null)
			throw new IllegalArgumentException("Null ISO subdivision code specified");
		// Empty or at most three characters.
		if (! isoSubdivisionCode.equals("") && isoSubdivisionCode.length() > 3)
			throw new IllegalArgumentException("Non 1-3 character ISO country code specified");

		this.ipAddress           = ipAddress;
		this.port           = port;
		this.isoCountryCode     = isoCountryCode;
		this.isoSubdivisionCode = isoSubdivisionCode;
	}

	// ------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------

	/**
	 * Returns IP address of the server.
	 * @return the server IP address
	 */
	public String getIpAddress()
	{
		return ipAddress;
	}
	
	/**
	 * Returns port of the server.
	 * @return the server port
	 */
	public int getPort()
	{
		return port;
	}

	/**
	 * Returns two-byte ISO 3166 country code of the server
	 * being represented.
	 *
	 * @return two-byte ISO 3166 country code
	 */
	public String getIsoCountryCode()
	{
		return isoCountryCode;
	}

	/**
	 * Returns the one to three byte ISO 3166-2 country
	 * subdivision (state/province) code.
	 *
	 * @return one to three byte ISO 3166-2 country subdivision code
	 */
	public String getIsoSubdivisionCode()
	{
		return isoSubdivisionCode;
	}

	/**
	 * Returns the <code>String</code> representation of this object.
	 *
	 * @return <code>String</code> - the <code>String</code> representation of this object
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[ServerInfo: ipAddress=" + ipAddress + ", ");
		sb.append("port=" + port + ", ");
		sb.append("isoCtryCode=" + isoCountryCode + ", ");
		sb.append("isoSubdivCode=" + isoSubdivisionCode + "]");

		return sb.toString();
	}
}
