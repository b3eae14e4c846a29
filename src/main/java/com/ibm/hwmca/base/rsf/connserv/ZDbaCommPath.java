package com.ibm.hwmca.base.rsf.connserv;

import com.ibm.hwmca.fw.connserv.PathRequestInfo;

/**
 * This flavor of ZRetainCommPath connects to the RETAIN databank.
 * It uses port 23 and does not request a connection data update.
 */
public class  ZDbaCommPath extends ZRetainCommPath
{

	/**
	 * This always uses port 23, the same value as RETAIN_DATABANK_PORT, with the update flag
	 * false.
	 */
	public ZDbaCommPath(int priority, PathRequestInfo reqInfo)
		throws IllegalArgumentException
	{
		//Port is constant (databank port nb)
		super(priority, reqInfo, 23, false);
	}
}
