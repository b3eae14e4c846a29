package com.ibm.hwmca.base.rsf.connserv;

import com.ibm.hwmca.fw.connserv.DialupTcpConnectionParms;

/**
 * This class provides extra connection information for a dialup ESA TcpCommPath to connect.
 * This type of ESA connection information can be used to generate the information needed
 * to connect to an ESA via an AGN
 * 
 */
public class ZDialupTcpConnectionParms extends DialupTcpConnectionParms 
{
	/**
	 * Creates a ZDialupTcpConnectionParms holding all the information needed to point at
	 * an ESA. If the country, region or business unit is null, an IllegalArgumentException is thrown.
	 * @param theIpAddress address of the Access Gateway to connect to.
	 * @param thePortNumber TCP/IP port used on the specified access gateway to point at the ESA.
	 * @param theDialupPhone phone number to dial to contact the ESA
	 * @param theAgnAccountNumber the agn account number used to authenticate the username
	 * @param theAgnUserId the agn user ID used to authenticate the username
	 * @param theAgnPassword the agn password used to authenticate the user
	 * @param theCountry the country where the ESA is located
	 * @param theRegion the region the ESA is in
	 * @param theBusinessUnit the business unit for the ESA
	 */
	public ZDialupTcpConnectionParms(String theIpAddress,
									int thePortNumber,
									String theDialupPhone,
									String theAgnAccountNumber, 
									String theAgnUserId,
									String theAgnPassword,
					                String theCountry,
					                String theRegion,
					                String theBusinessUnit
									)
					throws IllegalArgumentException
	{
		// The base class gets account number and user ID joined by a dot, for example "ACCT0001"
		// and "AGNUSER1" give "ACCT0001.AGNUSER1". A null part is joined as the text "null".
		super(theIpAddress, thePortNumber, null, theDialupPhone,
			theAgnAccountNumber + "." + theAgnUserId, theAgnPassword);
			
		// This check runs only after the base constructor has accepted the other arguments.
		// Account number and user ID are not checked here.
		if ((theCountry == null) || (theRegion == null) || (theBusinessUnit == null))
			throw new IllegalArgumentException("A required parameter is null");
		

		ZExtraDialupInfo extra = new ZExtraDialupInfo(theCountry, theRegion, theBusinessUnit, theAgnAccountNumber, theAgnUserId);
		// ZDialupTcpConnectionInfo later casts this object back to ZExtraDialupInfo, so it must
		// stay of this type.
		setExtraInfoObject(extra);

	}

	/**
	 * Provides an human readable format of this class
	 * @return String
	 */
	public String toString() 
	{
		// Only the marker text is appended, not the extra fields themselves.
		String display = "ZDialupTcpConnectionParms[" + 
						super.toString() + ","  + 
						"ExtraInfoObj";
		return display;
	}

}
