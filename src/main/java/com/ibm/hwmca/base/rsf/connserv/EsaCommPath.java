package com.ibm.hwmca.base.rsf.connserv;

import com.ibm.hwmca.fw.connserv.PathRequestInfo;

import java.util.ArrayList;

/** 
	This ESA flavor of the base connection service TcpCommPath. One is used to open and
	maintain a connection to an ESA
*/
public class  EsaCommPath extends ZCommPath 
{
	/**
	* Constructs a path to be used for connections to an ESA. 
	* @param priority [I] either of <BR>CommPath.HIGH_PRIORITY<BR>or<BR>CommPath.NORMAL_PRIORITY indicating the priority relative
	* to other paths.
	* @param reqInfo [I] the request information (A "task" class)
	*/
	public EsaCommPath(int priority, PathRequestInfo reqInfo) 
	{
		super(priority, reqInfo);

		ArrayList parmsList = new ArrayList(1);
		
		// Now add the statically known information
		String tCountry			= "US";
		String tRegion			= "NY";
		String tBusinessUnit	= "DOM";  
		String tAgnAccountNumber	= "ACCT0001";  
		String tAgnUserId			= "AGNUSER1"; 
		String tAgnPassword			= "secret"; 
		String tIpAddr1 = "203.0.113.10";
		String tIpAddr2 = "203.0.113.11";
		int tPort       = 80;
		String tPhoneNumber = "5550100";
		// Both entries share port, phone number and credentials and differ only in the address.
		// Every element must be a ZDialupTcpConnectionParms, or setConnectionParameters throws
		// IllegalArgumentException.
		parmsList.add(new ZDialupTcpConnectionParms(tIpAddr1, tPort, tPhoneNumber,tAgnAccountNumber, tAgnUserId, tAgnPassword, tCountry, tRegion, tBusinessUnit));
		parmsList.add(new ZDialupTcpConnectionParms(tIpAddr2, tPort, tPhoneNumber,tAgnAccountNumber, tAgnUserId, tAgnPassword, tCountry, tRegion, tBusinessUnit));


		setConnectionParameters(parmsList);
	}
}
