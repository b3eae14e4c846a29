package com.ibm.hwmca.base.rsf.connserv;

import com.ibm.hwmca.fw.connserv.DialupTcpConnectionInfo;

/**
 * This class is similar to the DialupTcpConnectionInfo but includes the extra ZS parameters
 */
public class  ZDialupTcpConnectionInfo extends DialupTcpConnectionInfo 
{
	ZExtraDialupInfo extra;

	protected ZDialupTcpConnectionInfo(DialupTcpConnectionInfo basicConnectionInfo) 
	{
		super(basicConnectionInfo);
		// The cast expects the extra object set by ZDialupTcpConnectionParms, and any other type
		// throws ClassCastException here. If none was set, extra stays null, and the getters and
		// toString throw NullPointerException.
		extra = (ZExtraDialupInfo) super.getExtraInfoObject();
	}

	/**
	 * Provides an human readable format of this class
	 * @return String
	 */
	public String toString() 
	{
		// Account number and user ID are appended, but the password is not.
		String display = super.toString() + ","
		+ extra.country +","
		+ extra.region +","
		+ extra.businessUnit +","
		+ extra.agnAccountNumber+","
		+ extra.agnUserId;
		
		return display;
	}
	
	public String getCountry()
	{
		return extra.country;
	}
	
	public String getRegion()
	{
		return extra.region;
	}
	
	public String getBusinessUnit()
	{
		return extra.businessUnit;
	}
	
	public String getAgnUserId()
	{
		return extra.agnUserId;
	}
	
	public String getAgnAccountNumber()
	{
		return extra.agnAccountNumber;
	}
	
	
}
