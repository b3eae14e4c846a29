package com.ibm.hwmca.base.rsf.connserv;

import com.ibm.hwmca.fw.connserv.PathRequestInfo;

/**
 * This flavor of ZRetainCommPath connects to the RETAIN ZPAP port.
 * It uses port 3005 and requests a connection data update.
 */
public class  ZPapCommPath extends ZRetainCommPath
{

	/**
	 * This always uses port 3005, the same value as RETAIN_ZPAP_PORT, with the update flag true.
	 */
	public ZPapCommPath(int priority, PathRequestInfo reqInfo)
		throws IllegalArgumentException
	{
		//Port is constant (PAP port nb)
		super(priority, reqInfo, 3005, true);
	}
}
