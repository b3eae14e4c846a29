package com.ibm.hwmca.base.rsf.connserv;

import com.ibm.hwmca.fw.connserv.PathCanceledException;
import com.ibm.hwmca.fw.connserv.PathRequestInfo;
import com.ibm.hwmca.fw.connserv.UnableToFulfillException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This intermediate class sends the body of the connection as expected by the certain types of ZS code
 * on the other side. specific port must be provided (ie: 23, 3005, ...)
 */
public class ZRetainCommPath extends ZCommPath
{
	/**
	 * These constants hold the same ports that ZPapCommPath and ZDbaCommPath pass as literals.
	 */
	public final static int RETAIN_ZPAP_PORT = 3005;
	public final static int RETAIN_DATABANK_PORT = 23;
	private boolean updateConnectionData;
	
	public ZRetainCommPath(int priority, PathRequestInfo reqInfo, int remotePort, boolean isZsConnectionData)
	{
		super(priority, reqInfo);
		
		// The flag is stored before setConnectionParameters runs and is read only in open().
		updateConnectionData = isZsConnectionData;
		
		ArrayList parmsList = new ArrayList(1);
		// Now add the statically known information
		String tCountry		    = "US";
		String tRegion		    = "NY";
		String tBusinessUnit	= "DOM"; // default business unit
		String tAgnAccountNumber= "ACCT0001"; // installed access gateway
		String tAgnUserId		= "AGNUSER1"; // the User id we to share with operator
		String tAgnPassword		= "secret";     // the password
		// IP address and access number of AGN token station; the system property
		// com.ibm.hwmca.fw.rcs.supportserver, when set, names its host as for the other servers
		String tIpAddr          =  System.getProperty("com.ibm.hwmca.fw.rcs.supportserver", "203.0.113.12");

		String tPhoneNumber ="5550100"; // hot key access to tcp agn 

		// remotePort goes straight into the single entry, so the subclass constructor decides the
		// port.
		parmsList.add(new ZDialupTcpConnectionParms( tIpAddr, remotePort, tPhoneNumber,tAgnAccountNumber, tAgnUserId, tAgnPassword, tCountry, tRegion, tBusinessUnit));
			
		// ZCommPath accepts this list because its only element is a ZDialupTcpConnectionParms.
		setConnectionParameters(parmsList);
	}
	
	
	public void open() throws IOException, PathCanceledException, UnableToFulfillException {
		
		// The update check is reached only when the base open returns without an exception.
		super.open();
		
		if (updateConnectionData) {
			
		}
	};
}
