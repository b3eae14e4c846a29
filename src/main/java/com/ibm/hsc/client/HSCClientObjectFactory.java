/*
 * Hands out one shared factory per host name and name space pair, then builds CIM-backed client
 * objects for that host. getInstance looks the pair up in a static table and creates and stores a
 * factory only on a miss, so later calls with the same pair return the same object. Each create
 * method delegates to a createInstance call on a CIM client class, passing the stored host name
 * unless a host is given or, for createClient, no host is passed.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.cim.client.HSCCECCIMClient;
import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.cim.client.HSCConsoleCIMClient;
import com.ibm.hsc.cim.client.HSCFrameCIMClient;
import com.ibm.hsc.cim.client.HSCLPARCIMClient;
import com.ibm.hsc.cim.client.HSCProfileCIMClient;
import com.ibm.hsc.cim.client.HSCSystemProfileCIMClient;
import com.ibm.hsc.common.exceptions.HSCException;

import java.util.Hashtable;

public class HSCClientObjectFactory
{
	protected String mHostName;
	/**
	 * The name space takes part only in the cache key; no create method passes it on.
	 */
	protected String mNameSpace;

	/**
	 * Static, so every factory made by getInstance lives in one table for the life of the class;
	 * nothing here removes entries.
	 */
	protected static Hashtable mObjects = new Hashtable();

	/**
	 * Protected, so code outside this package and its subclasses has to obtain factories through
	 * getInstance.
	 */
	protected HSCClientObjectFactory(String hostName, String nameSpace)
	{
		mHostName = hostName;
		mNameSpace = nameSpace;
	}

	static protected String getKey(String hostName, String nameSpace)
	{
		// Example: host a and name space b give the key a@@@b.
		return hostName + "@@@" + nameSpace;
	}

	/**
	 * Synchronized on the class so the get-then-put below cannot run twice for one key, which
	 * would leave two factories for the same pair.
	 */
	synchronized public static HSCClientObjectFactory getInstance(String hostName, String nameSpace)
	{
		Object obj = mObjects.get(getKey(hostName, nameSpace));
		if (obj != null)
		{
			return (HSCClientObjectFactory)obj;
		}
		else
		{
			HSCClientObjectFactory factory = new HSCClientObjectFactory(hostName, nameSpace);
			mObjects.put(getKey(hostName, nameSpace), factory);
			return factory;
		}
	}

	public HSCClient createClient(String userDefinedName)
		throws HSCException
	{
		// Unlike every other create method, no host name is passed here.
		return HSCCIMClient.createInstance(userDefinedName);
	}

	public HSCFrameClient createFrameClient(String userDefinedName)
		throws HSCException
	{
		return HSCFrameCIMClient.createInstance(mHostName, userDefinedName);
	}

	/**
	 * This overload uses the given host instead of mHostName.
	 */
	public HSCFrameClient createFrameClient(String hostName, String userDefinedName)
		throws HSCException
	{
		return HSCFrameCIMClient.createInstance(hostName, userDefinedName);
	}

	public HSCCECClient createCECClient(String cecName, boolean usePhysicalPartitions)
		throws HSCException
	{
		return HSCCECCIMClient.createInstance(mHostName, cecName, usePhysicalPartitions);
	}

	public HSCLPARClient createLPARClient(String cecName, String userDefinedName, boolean usePhysicalPartitions)
		throws HSCException
	{
		return HSCLPARCIMClient.createInstance(mHostName, cecName, userDefinedName, usePhysicalPartitions);
	}

	public HSCProfileClient createProfileClient(String cecName, String profileName, String userDefinedName, boolean usePhysicalPartitions)
		throws HSCException
	{
		return HSCProfileCIMClient.createInstance(mHostName, cecName, profileName, userDefinedName, usePhysicalPartitions);
	}

	public HSCSystemProfileClient createSystemProfileClient(String cecName, String userDefinedName, boolean updating)
		throws HSCException
	{
		return HSCSystemProfileCIMClient.createInstance(mHostName, cecName, userDefinedName, updating);
	}
	
	public HSCConsoleClient createConsoleClient()
		throws HSCException
	{
		return HSCConsoleCIMClient.createInstance(mHostName);
	}
}
