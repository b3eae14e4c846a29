/*
 * Holds one candidate endpoint for TcpConnection: a resolved address, port and read timeout, plus
 * a validity flag and a try counter that TcpConnection updates across attempts. The host is
 * resolved at construction, so an unresolvable name fails with UnknownHostException, which
 * TcpConnection catches.
 */
package com.ibm.hwmca.base.rsf.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

class TcpConnectionParms
{
	InetAddress 	address;
	int				port;
	int				timeout; 
	boolean			status;		// true if connection alternative is valid
	int				tries;

	TcpConnectionParms(String IPAddress, int port, int timeout) 
					throws UnknownHostException
	{
		status = true;
		tries = 0;
		InetAddress address = this.address;
		this.address = InetAddress.getByName(IPAddress);
		this.port = port;
		this.timeout = timeout;
	}
	
	InetAddress getAddress()
	{
		return address;
	}

	int getTries()
	{
		return tries;
	}

	void setTries(int tries)
	{
		this.tries = tries;
	}

	int getTimeout()
	{
		return timeout;
	}

	void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	int getPort()
	{
		return port;
	}

	void setStatus(boolean valid)
	{
		status = valid;
	}

	boolean isValid()
	{
		return status;
	}

	/**
	 * Only address and port count; timeout, status and tries are ignored.
	 */
	public boolean equals(Object parms)
	{
		return ((parms != null)						&&
				(parms instanceof TcpConnectionParms)	&&
				address.equals(((TcpConnectionParms)parms).address) && 
				port == ((TcpConnectionParms)parms).port);
												
	}
	
	public String toString()
	{
		return "" + address + ":" + port;
	}
}
