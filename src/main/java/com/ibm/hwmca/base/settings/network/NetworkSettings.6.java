package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import java.util.ArrayList;
import java.util.List;

public class NetworkSettings implements PersistentData, Persistable
{
	/**
	 * List of Network interface information.
	 */
	public List networkIfs = new ArrayList();

	/**
	 * Number of LANs configured
	 */
	public int numLans = 0;

	/**
	 * This will be true if any Network interfaces are configured as DHCP server
	 */
	public boolean someLanIsADHCPServer = false;

	/**
	 * Is the lan a DHCP client?
	 */
	public boolean[] dhcpClient = new boolean[0];

	/**
	 * The interface name for each lan
	 */
	public String[] devName = new String[0];

	/**
	 * The IP Address for the lan
	 */
	public String[] ipAddr = new String[0];

	/**
	 * Global settings for the main network, which compareNetworkInfo checks against a persisted
	 * copy.
	 */
	public NetworkInfo networkInfo = new NetworkInfo();

	/**
	 * Currently there are two configurable interfaces. lan1 and lan2 only. When restoring settings, we
	 * need to merge the persisted interfaces and those found in the environment. Persisted
	 * values are matched to the environmental interfaces by adapter type; if there is no match,
	 * the first persisted interface is used for lan1.
	 * @param persistNetworkIfs List of persisted interfaces
	 * @return boolean True if changes were made
	 */
	private boolean mergeInterfaceSettings(List persistNetworkIfs)
	{
		Trace.trace("XSETNETT",
			"-> NetworkSettings.mergeInterfaceSettings()");

		boolean changesMade = false;

		NetworkInterfaceInformation persistNetif0 = new NetworkInterfaceInformation();
		NetworkInterfaceInformation persistNetif1 = new NetworkInterfaceInformation();
		NetworkInterfaceInformation environNetif0 = new NetworkInterfaceInformation();
		NetworkInterfaceInformation environNetif1 = new NetworkInterfaceInformation();

		int persistNumCards = persistNetworkIfs.size();
		int environNumCards = networkIfs.size();

		Trace.trace("XSETNETT", "persistNumCards = "+
			persistNumCards+"; environNumCards = "+environNumCards);

		// The merged list starts as a copy of the environment list. Only slots 0 and 1 are
		// replaced below, so environment interfaces past the second stay as found, and persisted
		// interfaces past the second are never used.
		List mergedNetworkIfs = new ArrayList(environNumCards);

		NetworkInterfaceInformation mergedNetif0 = new NetworkInterfaceInformation();
		NetworkInterfaceInformation mergedNetif1 = new NetworkInterfaceInformation();

		if (persistNumCards > 0)
		{
			persistNetif0 = (NetworkInterfaceInformation) persistNetworkIfs.get(0);

			if (persistNumCards > 1)
			{
				persistNetif1 = (NetworkInterfaceInformation) persistNetworkIfs.get(1);
			}
		}

		if (environNumCards > 0)
		{
			mergedNetif0 = (NetworkInterfaceInformation) networkIfs.get(0);
			environNetif0 =  (NetworkInterfaceInformation) networkIfs.get(0);

			if (environNumCards > 1)
			{
				mergedNetif1 = (NetworkInterfaceInformation) networkIfs.get(1);
				environNetif1 =  (NetworkInterfaceInformation) networkIfs.get(1);
			}
		}

		for (int i=0; i<networkIfs.size(); i++)
		{
			mergedNetworkIfs.add(networkIfs.get(i));
		}

		// Only the 1/1, 1/2, 2/1 and 2/2 card counts are merged. Any other combination, such as no
		// persisted cards or more than two on either side, falls through and keeps the environment
		// entries unchanged with changesMade false.
		if (persistNumCards == environNumCards && environNumCards == 1)
		{
			if (compareNetifs(persistNetif0, environNetif0))
			{
				Trace.trace("XSETNETT", "One card; same as it was before; No change needed");
			}
			else
			{
				Trace.trace("XSETNETT", "One card; differences found; Use persisted values where appropriate.");
				mergedNetif0 = updateNetif(persistNetif0, environNetif0);
				changesMade = true;
			}
		}
		else if (persistNumCards == 1 && environNumCards == 2)
		{
			Trace.trace("XSETNETT", "1 Old;2 New;");
			int oldType = persistNetif0.getAdapterType();
			int firstNewType = environNetif0.getAdapterType();
			int secondNewType = environNetif1.getAdapterType();
			changesMade = true;

			if (oldType == firstNewType)
			{
				Trace.trace("XSETNETT", "1 Old;2 New; oldType = firstNewType = "+persistNetif0.getIfname());
				mergedNetif0 = updateNetif(persistNetif0, environNetif0);
				mergedNetif1 = environNetif1;
			}
			else if (oldType == secondNewType)
			{
				Trace.trace("XSETNETT", "1 Old;2 New; oldType = secondNewType = "+persistNetif0.getIfname());
				mergedNetif1 = updateNetif(persistNetif0, environNetif1);
				mergedNetif0 = environNetif0;
			}
			else
			{
				// Dont have a match; use for lan1.
				Trace.trace("XSETNETT", "1 Old;2 New; Both new ones different. Oldtype = "+persistNetif0.getIfname()+ " firstNewType = "+firstNewType+" secondNewType = "+secondNewType);
				mergedNetif0 = updateNetif(persistNetif0, environNetif0);
				mergedNetif1 = environNetif1;
			}
		}
		else if (persistNumCards == 2 && environNumCards == 1)
		{
			Trace.trace("XSETNETT", "2 Old;1 New;");
			int firstOldType = persistNetif0.getAdapterType();
			int secondOldType = persistNetif1.getAdapterType();
			int newType = environNetif0.getAdapterType();
			changesMade = true;

			if (firstOldType == newType)
			{
				Trace.trace("XSETNETT", "2 Old;1 New; firstOldType = newType = "+persistNetif0.getIfname());
				mergedNetif0 = updateNetif(persistNetif0,environNetif0);
			}
			else if (secondOldType == newType)
			{
				Trace.trace("XSETNETT", "2 Old;1 New; secondOldType = newType = "+persistNetif1.getIfname());
				mergedNetif0 = updateNetif(persistNetif1,environNetif0);
			}
			else
			{
				// Dont have a match; use for lan1.
				Trace.trace("XSETNETT", "2 Old;1 New; Both old ones different. firstOldType = "+persistNetif0.getIfname()+" secondOldType = "+secondOldType+" newType = "+newType);
				mergedNetif0 = updateNetif(persistNetif0,environNetif0);
			}
		}
		else if (persistNumCards == 2 && environNumCards == 2)
		{
			Trace.trace("XSETNETT", "2 Old;2 New;");

			// compareNetifs ignores adapter type, interface name and DHCP range config. Two cards
			// that differ only in those count as unchanged here and are not merged.
			if (compareNetifs(persistNetif0,environNetif0) && compareNetifs(persistNetif1,environNetif1))
			{
				Trace.trace("XSETNETT", "Two cards; both same as they were before; No change needed");
			}
			else
			{
				int firstOldType = persistNetif0.getAdapterType();
				int secondOldType = persistNetif1.getAdapterType();
				int firstNewType = environNetif0.getAdapterType();
				int secondNewType = environNetif1.getAdapterType();
				changesMade = true;

				// Only the first environment card's type decides the pairing. If the second
				// persisted card matches it, the persisted cards are swapped so each follows its
				// adapter type onto the other lan.
				if (firstOldType == firstNewType)
				{
					Trace.trace("XSETNETT", "2 Old;2 New; firstOldType = firstNewType = "+persistNetif0.getIfname());
					mergedNetif0 = updateNetif(persistNetif0,environNetif0);
					mergedNetif1 = updateNetif(persistNetif1,environNetif1);
				}
				else if (secondOldType == firstNewType)
				{
					Trace.trace("XSETNETT", "2 Old;2 New; secondOldType = firstNewType = "+persistNetif1.getIfname());
					mergedNetif0 = updateNetif(persistNetif1,environNetif0);
					mergedNetif1 = updateNetif(persistNetif0,environNetif1);
				}
				else
				{
					// Dont have a match; use for lan1.
					Trace.trace("XSETNETT", "2 Old;2 New; Both old ones different. firstOldType = "+persistNetif0.getIfname()+" secondOldType = "+secondOldType+" firstNewType = "+firstNewType+" secondNewType = "+secondNewType);
					mergedNetif0 = updateNetif(persistNetif0,environNetif0);
					mergedNetif1 = updateNetif(persistNetif1,environNetif1);
				}
			}
		}

		if (environNumCards >= 1)
		{
			if (mergedNetworkIfs.size() > 0)
			{
				mergedNetworkIfs.set(0,mergedNetif0);
			}
			else
			{
				mergedNetworkIfs.add(0,mergedNetif0);
			}
		}

		if (environNumCards == 2)
		{
			if (mergedNetworkIfs.size() > 1)
			{
				mergedNetworkIfs.set(1,mergedNetif1);
			}
			else
			{
				mergedNetworkIfs.add(1,mergedNetif1);
			}
		}

		networkIfs = mergedNetworkIfs;

		Trace.trace("XSETNETT",
			"<- NetworkSettings.mergeInterfaceSettings(), changesMade = "+changesMade);

		return changesMade;

	}


	/**
	 * Compare the information about the main network in the environment against
	 * what was setup in the persisted copy of the Network Settings.
	 * @param persistNetworkInfo NetworkInfo
	 * @return boolean True if there are changes
	 */
	private boolean compareNetworkInfo(NetworkInfo persistNetworkInfo)
	{
		Trace.trace("XSETNETT",
			"-> NetworkSettings.compareNetworkInfo()");

		boolean changesMade = false;
		boolean done = false;
		String[] dnsValues = networkInfo.getDNSServers();
		String[] persistedDnsvalues = persistNetworkInfo.getDNSServers();

		String[] domainSuffixes = networkInfo.getDomainSuffixes();
		String[] persistedDomainSuffixes = persistNetworkInfo.getDomainSuffixes();

		String defaultGateway = networkInfo.getDefaultGateway();
		String persistedDefaultGateway = persistNetworkInfo.getDefaultGateway();

		String gatewayDev = networkInfo.getGatewayDev();
		String persistedGatewayDev = persistNetworkInfo.getGatewayDev();

		// Both loops run over the environment arrays and index the persisted arrays at the same
		// positions. The persisted arrays must be at least as long, and extra persisted entries
		// are not compared.
		for (int i=0; i<dnsValues.length && !done; i++)
		{
			Trace.trace("XSETNETT"," dnsValues["+i+"] = ["+dnsValues[i]+
				"]; persistedDnsvalues["+i+"] = ["+persistedDnsvalues[i]+"]");

			if (!dnsValues[i].equals(persistedDnsvalues[i]))
			{
				changesMade = true;
				done = true;
			}
		}

		done = false;

		// Each later check runs only while no difference has been found, so the first difference
		// ends the comparison.
		for (int i=0; i<domainSuffixes.length && !done && !changesMade; i++)
		{
			Trace.trace("XSETNETT"," domainSuffixes["+i+"] = "+domainSuffixes[i]+
				"; persistedDomainSuffixes["+i+"] = "+persistedDomainSuffixes[i]);

			if (!domainSuffixes[i].equals(persistedDomainSuffixes[i]))
			{
				changesMade = true;
				done = true;
			}
		}

		if (!changesMade && !defaultGateway.equals(persistedDefaultGateway))
		{
			Trace.trace("XSETNETT"," defaultGateway = "+defaultGateway+
				"; persistedDefaultGateway = "+persistedDefaultGateway);

			changesMade = true;
		}

		if (!changesMade && !gatewayDev.equals(persistedGatewayDev))
		{
			Trace.trace("XSETNETT"," gatewayDev = "+gatewayDev+
				"; persistedGatewayDev = "+persistedGatewayDev);

			changesMade = true;
		}

		Trace.trace("XSETNETT",
			"<- NetworkSettings.compareNetworkInfo(), changesMade = "+changesMade);

		return changesMade;
	}

	/**
	 * Compare the settings of two network interfaces
	 * @param netIf1 NetworkInterfaceInformation
	 * @param netIf2 NetworkInterfaceInformation
	 * @return boolean True if both interfaces have the same information
	 */
	private boolean compareNetifs(
		NetworkInterfaceInformation netIf1,
		NetworkInterfaceInformation netIf2)
	{
		Trace.trace("XSETNETD",
			"-> NetworkSettings.compareNetifs()");

		boolean comparison = true;

		// The checks stop at the first field that differs, so the trace shows only that one
		// difference.
		if (!netIf1.getIpAddr().equals(netIf2.getIpAddr()))
		{
			Trace.trace("XSETNETD",
				"IPAddresses different: "+netIf1.getIpAddr()+" and "+netIf2.getIpAddr());

			comparison = false;
		}
		else if (!netIf1.getNetMask().equals(netIf2.getNetMask()))
		{
			Trace.trace("XSETNETD",
				"NetworkMasks different: "+netIf1.getNetMask()+" and "+netIf2.getNetMask());

			comparison = false;
		}
		else if (netIf1.isDhcpClient() != netIf2.isDhcpClient())
		{
			Trace.trace("XSETNETD",
				"DHCPClient values different: "+netIf1.isDhcpClient()+" and "+netIf2.isDhcpClient());

			comparison = false;
		}
		else if (netIf1.isPrivateIf() != netIf2.isPrivateIf())
		{
			Trace.trace("XSETNETD",
				"isPrivateIf values different: "+netIf1.isPrivateIf()+" and "+netIf2.isPrivateIf());

			comparison = false;
		}
		else if (netIf1.isDhcpServer() != netIf2.isDhcpServer())
		{
			Trace.trace("XSETNETD",
				"DHCPServer values different: "+netIf1.isDhcpServer()+" and "+netIf2.isDhcpServer());

			comparison = false;
		}
		else if (netIf1.getMediaSpeed() != null)
		{
			if (!netIf1.getMediaSpeed().equals(netIf2.getMediaSpeed()))
			{
				Trace.trace("XSETNETD",
					"MediaSpeeds different: "+netIf1.getMediaSpeed()+" and "+netIf2.getMediaSpeed());

				comparison = false;
			}
		}
		else
		{
			Trace.trace("XSETNETD","Oops media speed is null.  How did this happen?");
		}

		Trace.trace("XSETNETD",
			"<- NetworkSettings.compareNetifs()");
		return comparison;
	}

	/**
	 * The line is one of:
	 * MTU='1500'
	 * MTU="1500"
	 * The value between the quotes is returned; if none is found, the default 1500 is used.
	 * @param s String
	 * @return int
	 */
	private int setMtuValue(String s)
	{
		Trace.trace("XSETNETD",
			"-> NetworkSettings.setMtuValue(); s = ["+s+"]");

		int mtuValue = 0;
		int defaultVal = 1500;
		String temp;
		// If there is no '=', indexOf gives -1, so pos is 0 and the whole line is searched. For
		// MTU='9000' temp is '9000' with quotes at 0 and 5, and the value between them is 9000.
		int pos = s.indexOf("=")+1;
		temp = s.substring(pos);
		pos = temp.indexOf("'");

		int posLast;

		if (-1 != pos)
		{
			Trace.trace("XSETNETD","Found a ' character");
			posLast = temp.lastIndexOf("'");

			// Requiring a gap of more than 1 skips empty quotes. For MTU='' the quotes are at 0
			// and 1, so the default is used.
			if (posLast-pos > 1)
			{
				temp = temp.substring(pos+1,posLast).trim();

				// Found it
				if (temp.length() > 0)
				{
					// A non-numeric value between the quotes makes this throw
					// NumberFormatException instead of falling back to the default.
					mtuValue = new Integer(temp).intValue();
					Trace.trace("XSETNETD","ingeger value = ["+mtuValue+"]");
				}
			}
		}
		else
		{
			pos = temp.indexOf("\"");

			if (-1 != pos)
			{
				Trace.trace("XSETNETD","Found a \" character");
				posLast = temp.lastIndexOf("\"");

				if (posLast-pos > 1)
				{
					temp = temp.substring(pos+1,posLast).trim();

					// Found it
					if (temp.length() > 0)
					{
						mtuValue = new Integer(temp).intValue();
						Trace.trace("XSETNETD","ingeger value = ["+mtuValue+"]");
					}
				}
			}
		}

		// Zero or a negative value is treated as not found, so MTU='0' also yields 1500.
		if (mtuValue > 0)
		{
			Trace.trace("XSETNETD","Keep old mtuValue: ["+mtuValue+"]");
		}
		else
		{
			Trace.trace("XSETNETD","No mtuValue found; set default");
			mtuValue = defaultVal;
		}

		Trace.trace("XSETNETD","<- NetworkSettings.setMtuValue(): ["+mtuValue+"]");

		return mtuValue;
	}

	/**
	 * Merge the network settings for one interface with information found in the environment
	 * @param perIf NetworkInterfaceInformation
	 * @param envIf NetworkInterfaceInformation
	 * @return NetworkInterfaceInformation
	 */
	private NetworkInterfaceInformation updateNetif(
		NetworkInterfaceInformation perIf,
		NetworkInterfaceInformation envIf)
	{
		Trace.trace("XSETNETD",
			"-> NetworkSettings.updateNetif()");

		Trace.trace("XSETNETD",
			"IPAddress: "+perIf.getIpAddr()+" and "+envIf.getIpAddr());
		Trace.trace("XSETNETD",
			"NetworkMask: "+perIf.getNetMask()+" and "+envIf.getNetMask());
		Trace.trace("XSETNETD",
			"DHCP Client value: "+perIf.isDhcpClient()+" and "+envIf.isDhcpClient());
		Trace.trace("XSETNETD",
			"privateIf value: "+perIf.isPrivateIf()+" and "+envIf.isPrivateIf());
		Trace.trace("XSETNETD",
			"MediaSpeed: "+perIf.getMediaSpeed()+" and "+envIf.getMediaSpeed());
		Trace.trace("XSETNETD",
			"DHCP Server value: "+perIf.isDhcpServer()+" and "+envIf.isDhcpServer());

		// The result is a new object. Addressing, DHCP, private and media speed values come from
		// the persisted interface, while adapter type and interface name always come from the
		// environment, so the merged entry is bound to the hardware actually present.
		NetworkInterfaceInformation mergedNetif = new NetworkInterfaceInformation();

		mergedNetif.setIpAddress(perIf.getIpAddress());
		mergedNetif.setNetworkMask(perIf.getNetworkMask());
		mergedNetif.setAdapterType(envIf.getAdapterType());
		mergedNetif.setDhcpClient(perIf.isDhcpClient());
		mergedNetif.setPrivateIf(perIf.isPrivateIf());
		mergedNetif.setMediaSpeed(perIf.getMediaSpeed());
		mergedNetif.setDhcpServer(perIf.isDhcpServer());
		mergedNetif.setDhcpServerRangeConfig(perIf.getDhcpServerRangeConfig());
		mergedNetif.setIfname(envIf.getIfname());

		Trace.trace("XSETNETD",
			"IPAddress replaced: "+envIf.getIpAddr()+" with "+mergedNetif.getIpAddr());
		Trace.trace("XSETNETD",
			"NetworkMask replaced: "+envIf.getNetMask()+" with "+mergedNetif.getNetMask());
		Trace.trace("XSETNETD",
			"DHCP Client value replaced: "+envIf.isDhcpClient()+" with "+mergedNetif.isDhcpClient());
		Trace.trace("XSETNETD",
			"IsPrivateIf value replaced: "+envIf.isPrivateIf()+" with "+mergedNetif.isPrivateIf());
		Trace.trace("XSETNETD",
			"MediaSpeed replaced: "+envIf.getMediaSpeed()+" with "+mergedNetif.getMediaSpeed());
		Trace.trace("XSETNETD",
			"DHCP Server value replaced: "+envIf.isDhcpServer()+" with "+mergedNetif.isDhcpServer());

		Trace.trace("XSETNETD",
			"<- NetworkSettings.updateNetif()");
		return mergedNetif;
	}


	/**
	 * Start the DHCP server for the first configured interface that is a DHCP server.
	 */
	public void startDHCPServer()
	{
		boolean found = false;
		// The loop stops at the first interface that is both a DHCP server and configured, so the
		// start script runs at most once.
		for (int i=0;i<networkIfs.size() && !found;i++)
		{
			NetworkInterfaceInformation netif = (NetworkInterfaceInformation) networkIfs.get(i);
			Trace.trace("XSETNETT","netif.isConfigured() = "+netif.isConfigured());
			if(netif.isDhcpServer() && netif.isConfigured())
			{
				Trace.trace("XSETNETT","Start DHCP Server for lan "+i);
				found = true;
				String dhcpParms[] = new String[1];
				dhcpParms[0] = "startDHCPD";
				String commandResults = executeScript(dhcpParms);
				Trace.trace("XSETNETF","results of STARTDHCPD = ["+commandResults+"]");
			}
		}

		if (!found)
		{
			Trace.trace("XSETNETT","No DHCP Servers found");
		}
	}
	public void startRouted()
	{
		// The routed start script runs only when the network info has routed enabled.
		boolean routedEnabled = networkInfo.isRoutedEnabled();

		if (routedEnabled)
		{
			Trace.trace("XSETNETT","Start routed ");

			String routedParms[] = new String[1];
			routedParms[0] = "startRouted";
			String commandResults = executeScript(routedParms);

			Trace.trace("XSETNETF","results of STARTROUTED = ["+commandResults+"]");
		}

		else
		{
			Trace.trace("XSETNETT","Do not start routed ");
		}
	}
	/**
	 * Build the interface reset parameters for each lan and, if some lan is a
	 * DHCP server, determine the network settings again.
	 */
	public void networkRestart()
	{
		Trace.trace("XSETNETD",
			"-> NetworkSettings.networkRestart(); someLanIsADHCPServer = "+someLanIsADHCPServer);

		// Each lan takes three slots after the leading command word. For numLans = 2 this gives 7
		// entries: ifReset, dev0, dhcp0, ip0, dev1, dhcp1, ip1. devName, dhcpClient and ipAddr
		// must each hold at least numLans entries.
		String lanParms[] = new String[(numLans*3)+1];
		lanParms[0] = "ifReset";
		int i=1;
		if (numLans >0)
		{
			for (int j=0;j<numLans;j++)
			{
				lanParms[i] = devName[j];
				lanParms[i+1] = String.valueOf(dhcpClient[j]);
				lanParms[i+2] = ipAddr[j];
				Trace.trace("XSETNETF","lanParms: "+lanParms[i]+", "+
					lanParms[i+1]+", "+lanParms[i+2]);
				i += 3;
			}
		}

		// Network settings are determined again only when some lan is a DHCP server.
		if (someLanIsADHCPServer)
		{
			determineNetworkSettings();
		}
		Trace.trace("XSETNETD",
			"<- NetworkSettings.networkRestart()");
	}
}
