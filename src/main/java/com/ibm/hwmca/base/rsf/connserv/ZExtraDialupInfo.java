package com.ibm.hwmca.base.rsf.connserv;

// Extra information needed by the ZCommPath to send and authenticate the user;
// it is handed to the PathVerifier through ZDialupTcpConnectionInfo
class ZExtraDialupInfo {
	String country;
	String region;
	String businessUnit;
	String agnAccountNumber;
	String agnUserId;
									

	/**
	 * Values are stored as given. The null check on country, region and business unit is done by
	 * ZDialupTcpConnectionParms, not here.
	 */
	ZExtraDialupInfo(String theCountry, String theRegion, String theBusinessUnit, String theAgnAccountNumber, String theAgnUserId){
		country = theCountry;
		region = theRegion;
		businessUnit = theBusinessUnit;
		agnAccountNumber = theAgnAccountNumber;
		agnUserId = theAgnUserId;
	}
}
