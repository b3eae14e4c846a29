package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class NetworkSettings implements PersistentData, Persistable
{
    private static String ifconfigResults = "";
    private static String allFileContents = "";
    private static String DIRECTORY = "/etc/sysconfig/network-scripts/";
    private static String NETWORK_FILE = "/etc/sysconfig/network";

    public List networkIfs = new ArrayList();
    public List visibleIfs = new ArrayList();
    public int numLans = 0;			// Number of lans found.
    public NetworkInfo networkInfo = new NetworkInfo();

    private static FrameworkClassLogInfo _logInfo =
    		new FrameworkClassLogInfo ((byte)'U', "NetworkSettings");

    /**
     * Builds one options line for thisDriver covering every interface in eths, or one commented
     * ethtool line per interface for tg3. Any other driver gives an empty string.
     */
    public static String handleMultiple(String thisDriver,
                                        List eths,
                                        String e100Options,
                                        String eepro100Options,
                                        String e1000Options,
                                        String bcm5700Options,
                                        String[] mode,
                                        String[] duplex,
                                        String[] speed)
    {
        Trace.trace("XSETNETT", "-> handleMultiple("+eths.size()+"): thisDriver = "+thisDriver);

        String returnString = new String("");
        int numEths = eths.size();
        // index[j] is the interface number parsed from eths[j]. mode, duplex and speed are looked
        // up by that number, so each must be longer than the largest number. A non-numeric entry
        // throws NumberFormatException. An empty eths throws at index[0] for every driver except
        // tg3.
        int index [] = new int[numEths];

        for (int j=0; j<eths.size(); j++)
        {
            String temp = (String)eths.get(j);
            Integer I1 = Integer.valueOf(temp);
            index[j] = I1.intValue();
        }

        if (thisDriver.equals("e100"))
        {
            // The driver options string is appended directly after the driver name, so a non-empty
            // value needs its own leading space.
            returnString+="options e100";
            returnString+=e100Options;
            returnString+=" e100_speed_duplex=";
            // Values follow the order of eths. Example: eths ["0","2"] with mode[0]="100" and
            // mode[2]="10" gives " e100_speed_duplex=100,10".
            returnString+=mode[index[0]];
            for (int j=1; j<numEths; j++)
            {
                returnString+=",";
                returnString+=mode[index[j]];
            }
            returnString+="\n";
        }
        else if (thisDriver.equals("eepro100"))
        {
            returnString+="options eepro100";
            returnString+=eepro100Options;
            returnString+=" options=";
            returnString+=mode[index[0]];
            for (int j=1; j<numEths; j++)
            {
                returnString+=",";
                returnString+=mode[index[j]];
            }
            returnString+="\n";
        }
        else if (thisDriver.equals("e1000"))
        {
            returnString+="options e1000";
            returnString+=e1000Options;
            returnString+=" Duplex=";
            returnString+=duplex[index[0]];
            for (int j=1; j<numEths; j++)
            {
                returnString+=",";
                returnString+=duplex[index[j]];
            }
            returnString+=" Speed=";
            returnString+=speed[index[0]];
            for (int j=1; j<numEths; j++)
            {
                returnString+=",";
                returnString+=speed[index[j]];
            }
            returnString+="\n";
        }
        else if (thisDriver.equals("bcm5700"))
        {
            returnString+="options bcm5700";
            returnString+=bcm5700Options;
            returnString+=" line_speed=";
            returnString+=speed[index[0]];
            for (int j=1; j<numEths; j++)
            {
                returnString+=",";
                returnString+=speed[index[j]];
            }
            returnString+=" full_duplex=";
            returnString+=duplex[index[0]];
            for (int j=1; j<numEths; j++)
            {
                returnString+=",";
                returnString+=duplex[index[j]];
            }
            returnString+="\n";
        }
        else if (thisDriver.equals("tg3"))
        {
            for (int j=0; j<numEths; j++)
            {
                returnString+="#tg3 /usr/sbin/ethtool -s ";
                // A speed of "0" selects autonegotiation. Any other speed is written together with
                // the duplex value at the same index.
                if (speed[index[j]].equals("0"))
                {
                    returnString+="eth";
                    returnString+=index[j];
                    returnString+=" autoneg on\n";
                }
                else
                {
                    returnString+="eth";
                    returnString+=index[j];
                    returnString+=" autoneg off speed ";
                    returnString+=speed[index[j]];
                    returnString+=" duplex ";
                    returnString+=duplex[index[j]];
                    returnString+="\n";
                }
            }
        }

        Trace.trace("XSETNETT", "<- handleMultiple()");
        return(returnString);
    }

    /**
     * Same output as handleMultiple for a single interface. Only the first entry of eths is used
     * and the rest are ignored. An empty list throws from get.
     */
    public static String handleIndividual(String thisDriver,
                                          List eths,
                                          String e100Options,
                                          String eepro100Options,
                                          String e1000Options,
                                          String bcm5700Options,
                                          String[] mode,
                                          String[] duplex,
                                          String[] speed)
    {
        Trace.trace("XSETNETT", "-> handleIndividual(): thisDriver = "+thisDriver);

        String returnString = new String("");

        int j=0;
        String temp = (String)eths.get(j);
            Integer I = Integer.valueOf(temp);
        int i = I.intValue();

        if (thisDriver.equals("e100"))
        {
            returnString+="options e100";
            returnString+=e100Options;
            returnString+=" e100_speed_duplex=";
            returnString+=mode[i];
            returnString+="\n";
        }
        else if (thisDriver.equals("eepro100"))
        {
            returnString+="options eepro100";
            returnString+=eepro100Options;
            returnString+=" options=";
            returnString+=mode[i];
            returnString+="\n";
        }
        else if (thisDriver.equals("e1000"))
        {
            returnString+="options e1000";
            returnString+=e1000Options;
            returnString+=" Duplex=";
            returnString+=duplex[i];
            returnString+=" Speed=";
            returnString+=speed[i];
            returnString+="\n";
        }
        else if (thisDriver.equals("bcm5700"))
        {
            returnString+="options bcm5700";
            returnString+=bcm5700Options;
            returnString+=" line_speed=";
            returnString+=speed[i];
            returnString+=" full_duplex=";
            returnString+=duplex[i];
            returnString+="\n";
        }
        else if (thisDriver.equals("tg3"))
        {
            returnString+="#tg3 /usr/sbin/ethtool -s ";

            if (speed[i].equals("0"))
            {
                returnString+="eth";
                returnString+=i;
                returnString+=" autoneg on\n";
            }
            else
            {
                returnString+="eth";
                returnString+=i;
                returnString+=" autoneg off speed ";
                returnString+=speed[i];
                returnString+=" duplex ";
                returnString+=duplex[i];
                returnString+="\n";
            }
        }

        Trace.trace("XSETNETT", "<- handleIndividual()");
        return(returnString);
    }

    /**
     * Runs the runifcfgs script and splits its output into ifconfig text and an ls listing. It
     * then reads the matching interface scripts plus NETWORK_FILE, which is added even when no
     * script matches. Both results live in static fields shared by all instances.
     */
    private String getInstalledCards()
    {
		Trace.trace("XSETNETD", "->NetworkSettings.getInstalledCards()");

		// Determine what network interfaces exist on this system  
		String commandSeparator = "***RESULTS OF LS COMMAND***";
		String[] setIfcfgParms = new String[2];
		setIfcfgParms[0] = "runifcfgs";
		setIfcfgParms[1] = DIRECTORY;
		Trace.trace("XSETNETF", "setIfcfgParms: " + setIfcfgParms[1]);
		String commandResults = executeScript(setIfcfgParms);
		Trace.trace("XSETNETF", "commandResults = [" + commandResults + "]");
	
		int separatorIdx = commandResults.indexOf(commandSeparator);
		String lsResults = "";
		if (separatorIdx != -1) 
		{
		    ifconfigResults = commandResults.substring(0, separatorIdx);
		    // The +1 skips one character after the separator, and the rest is taken as the ls
		    // listing. If the separator is absent, lsResults stays empty, ifconfigResults is left
		    // unchanged, and only NETWORK_FILE is read.
		    lsResults = commandResults.substring(separatorIdx + commandSeparator.length() + 1);
		}
		Trace.trace("XSETNETF", "\nifconfigResults = " + ifconfigResults);
		Trace.trace("XSETNETF", "\nlsResults = " + lsResults);
	
		FilenameFilter filter = 
			new FilenameFilter() 
			{
		    @Override
			public boolean accept(File dir, String name) 
			{
				// Do not accept file names with a . (e.g. ifcfg-eth0.orig)
				// Include network adapters eth* or tr*
				return (name.indexOf(".") == -1 ) && 			
					   ( (name.indexOf("ifcfg-eth") != -1) || (name.indexOf("ifcfg-tr") != -1) );
			}
		    };
		File dir = new File(DIRECTORY);
	
		// Tokenize result of ls command to obtain list of files from the network 
		   // script directory
		StringTokenizer lsResultsTokenizer = new StringTokenizer(lsResults);
		ArrayList fileNames = new ArrayList();
		while (lsResultsTokenizer.hasMoreTokens()) 
		{
		    String next = lsResultsTokenizer.nextToken();
		    // Only names without a dot that contain ifcfg-eth or ifcfg-tr pass, and the dir
		    // argument is not consulted. Example: ifcfg-eth0 passes, while ifcfg-eth0.orig and
		    // ifcfg-lo do not.
		    if (filter.accept(dir, next)) 
		    {
				fileNames.add(next);
				Trace.trace("XSETNETF", "Adding network adapter ifcfg-" + next + " to the list of files");
		    }
		}
	
		// Add the network config file to list of files to be read by readMultipleFileContents
		fileNames.add(NETWORK_FILE);
	
		// Read in the file contents for each network script (ifcfg-ethN) and
		// the network config file
		allFileContents = readMultipleFileContents(fileNames);
	
		Trace.trace("XSETNETD", "allFileContents = [" + allFileContents + "]");
		Trace.trace("XSETNETD", "<-NetworkSettings.getInstalledCards()");

		return allFileContents;
	}

    /**
	 * Merge the persisted Network settings (if there are any) with the current NetworkInfo.
	 * Compare the persisted Network data to the current network data. 
	 * If there are changes, the settings are persisted, the configuration files are
	 * updated and the network is restarted.
	 * If nothing was persisted yet, the current settings are persisted.
	 */
	public void mergePersistedNetworkSettings()
	{
		Trace.trace("XSETNETT", "-> NetworkSettings.mergePersistedNetworkSettings()");
		try
		{
			NetworkSettings persistedNetworkSettings = (NetworkSettings)PersistenceManager.getPersistenceManager().read(persistKey);
			boolean changesMade = false;
			boolean persistedEmpty = false;
			// This local shadows the numLans field, which this method never updates.
			int numLans = networkIfs.size();
			// With nothing persisted, a lan running a dhcp client forces the write-and-apply path
			// below. Otherwise the first run only persists the current settings.
			if ( numLans > 0 && persistedNetworkSettings == null)
			{
				// If there are lans and this lan has never been persisted it must be new.
				// A new lan running a dhcp client counts as a change.
				for (int i=0; i<numLans; i++)
				{
					NetworkInterfaceInformation netif = (NetworkInterfaceInformation)networkIfs.get(i);
					if (netif.isDhcpClient())
					{
						Trace.trace("XSETNETT", "New lan - never persisted before, running dhcp client");
						changesMade = true;				
					}
				}
			}
				
			// visibleIfs and the description, routed and DNS-enabled flags are taken from the
			// persisted copy unconditionally and never count as a change.
			if ( persistedNetworkSettings != null )
			{
				// Take the visibleIfs from the persisted copy
				visibleIfs = persistedNetworkSettings.getVisibleIfs();
				
				// Take the description, routed and DNS enabled flags from the persisted copy
				networkInfo.setComputerDescription(persistedNetworkSettings.networkInfo.getComputerDescription());
				networkInfo.setRoutedEnabled(persistedNetworkSettings.networkInfo.isRoutedEnabled());
				networkInfo.setDNSEnabled(persistedNetworkSettings.networkInfo.isDNSEnabled());

				// If we do not have any DNSServers yet, then lets use the persisted copy
				if ( networkInfo.getDNSServers().length == 0 
				   && persistedNetworkSettings.networkInfo.getDNSServers().length>0 )
				{
					// Persisted DNS servers, suffixes and gateway only fill empty current values
					// here. Each fill counts as a change, so the config files get rewritten.
					networkInfo.setDNSServers(persistedNetworkSettings.networkInfo.getDNSServers());
					Trace.trace("XSETNETF", "Overlay DNDServers with persisted values");
					changesMade = true;
				}
				// If we do not have any DomainSuffixes yet, then lets use the persisted copy
				if ( networkInfo.getDomainSuffixes().length == 0
					&& persistedNetworkSettings.networkInfo.getDomainSuffixes().length>0 )
				{
					networkInfo.setDomainSuffixes(persistedNetworkSettings.networkInfo.getDomainSuffixes());
					Trace.trace("XSETNETF", "Overlay DomainSuffixes with persisted values");
					changesMade = true;
				}
				// If we do not have any DefaultGateway yet, then lets use the persisted copy
				if ( networkInfo.getDefaultGateway().length() == 0 
						&& persistedNetworkSettings.networkInfo.getDefaultGateway().length()>0)
				{
					// Gateway and its device are always taken together from the same source.
					networkInfo.setDefaultGateway(persistedNetworkSettings.networkInfo.getDefaultGateway());
					networkInfo.setGatewayDev(persistedNetworkSettings.networkInfo.getGatewayDev());
					Trace.trace("XSETNETF", "Overlay DefaultGateway and GatewayDev with persisted values");
					changesMade = true;
				}
		
				// See is there are the same number of lans
				List persistedNetworkInterfaceInfo = persistedNetworkSettings.getNetworkInterfaceInfo();
				numLans = networkIfs.size();
				int persNumLans = persistedNetworkInterfaceInfo.size();
				Trace.trace("XSETNETF", "Found "+numLans +" lans; Persisted " + persNumLans+" lans" );
				// Same new-lan rule as above, for a persisted copy that holds no interfaces.
				if ( numLans > 0 && persNumLans == 0 )
				{
					// If there are lans and this lan has never been persisted it must be new.
					// A new lan running a dhcp client counts as a change.
					for (int i=0; i<numLans; i++)
					{
						NetworkInterfaceInformation netif = (NetworkInterfaceInformation)networkIfs.get(i);
						if (netif.isDhcpClient())
						{
							Trace.trace("XSETNETT", "New lan - never persisted before, running dhcp client");
							changesMade = true;				
						}
					}
				}
				if (numLans > persNumLans)		// has the lan cards changed from last time?
				{
					// Lans beyond the persisted ones keep their current settings
					numLans = persNumLans;
				}
				// Only update the lans that have a persisted counterpart
				if ( numLans > 0 ) 
				{
					for (int i=0; i<numLans; i++)
					{
						// Interfaces are paired by position, so the persisted list must be in the
						// same order as networkIfs.
						NetworkInterfaceInformation persNetif = (NetworkInterfaceInformation)persistedNetworkInterfaceInfo.get(i);
						NetworkInterfaceInformation netif = (NetworkInterfaceInformation)networkIfs.get(i);
						// Just get these settings, don't touch anything else
						netif.setConfigured(persNetif.isConfigured());
						netif.setPrivateIf(persNetif.isPrivateIf());
						netif.setDhcpServer(persNetif.isDhcpServer());
						netif.setDhcpClient(persNetif.isDhcpClient());
						netif.setMediaSpeed(persNetif.getMediaSpeed());
						netif.setPartitionCommunication(persNetif.isPartitionCommunication());
						Trace.trace("XSETNETT", "netif["+i+"]  persNetif.isConfigured: "+netif.isConfigured()+"]");				
						Trace.trace("XSETNETT", "netif["+i+"]  persNetif.isPrivateIf: "+netif.isPrivateIf()+"]");				
						Trace.trace("XSETNETT", "netif["+i+"]  persNetif.isDhcpServer: "+netif.isDhcpServer()+"]");				
						Trace.trace("XSETNETT", "netif["+i+"]  persNetif.isDhcpClient: "+netif.isDhcpClient()+"]");				
						Trace.trace("XSETNETT", "netif["+i+"]  persNetif.getMediaSpeed: "+netif.getMediaSpeed()+"]");				
						Trace.trace("XSETNETT", "netif["+i+"]  persNetif.isPartitionCommunication: "+netif.isPartitionCommunication()+"]");					
					}
				}
					
				// This check does not apply to phmcs.
				if (networkInfo.getPlatform().equals("PHMC") == false)		// not for phmcs
				{
					// On PHMC the hostname, interface and DNS comparisons below are all skipped,
					// so only the fills above can trigger a change.
					Trace.trace("XSETNETT", "Old hostname = [" + persistedNetworkSettings.getNetworkInfo().getComputerName() + "]");
					Trace.trace("XSETNETT", "New hostname = [" + networkInfo.getComputerName() + "]");
					if (persistedNetworkSettings.networkInfo.getComputerName().equals(networkInfo.getComputerName()) == false
						||persistedNetworkSettings.networkInfo.getDomainName().equals(networkInfo.getDomainName()) == false)
					{
						// A differing hostname or domain is reset to the persisted value rather
						// than adopted.
						networkInfo.setComputerName(persistedNetworkSettings.networkInfo.getComputerName());
						networkInfo.setDomainName(persistedNetworkSettings.networkInfo.getDomainName());
						changesMade = true;
					}
					Trace.trace("XSETNETT", "changesMade = "+changesMade+"; Old hostname = [" + persistedNetworkSettings.networkInfo.getComputerName()+"."+persistedNetworkSettings.networkInfo.getDomainName()+ "]; hostname found now = [" + networkInfo.getComputerName()+"."+networkInfo.getDomainName()+"]");
										
					// Also check if anything with the LAN has been changed
					changesMade = mergeInterfaceSettings(persistedNetworkSettings.networkIfs) || changesMade;
				
					String [] dnsValues = networkInfo.getDNSServers();
					String [] persistedDnsvaluess = persistedNetworkSettings.networkInfo.getDNSServers();
					String [] domainSuffixes = networkInfo.getDomainSuffixes();
					String [] persistedDomainSuffixes = persistedNetworkSettings.networkInfo.getDomainSuffixes();
					// Different list lengths count as a change without any element comparison.
					if ( dnsValues.length != persistedDnsvaluess.length 
						||domainSuffixes.length != persistedDomainSuffixes.length)
					{
						changesMade = true;		
					}
					else
					{
						// Here changesMade is on the left, so compareNetworkInfo is skipped once a
						// change is known. This branch is only reached when the DNS and suffix
						// lists have matching lengths.
						changesMade = changesMade || compareNetworkInfo(persistedNetworkSettings.networkInfo);
					}
					// On any change, the persisted DNS, suffix and gateway values replace the
					// current ones, so the persisted copy wins.
					if (changesMade)
					{
						// Take the DNS, domain suffix and gateway settings from the persisted copy
						networkInfo.setDNSServers(persistedNetworkSettings.networkInfo.getDNSServers());
						networkInfo.setDomainSuffixes(persistedNetworkSettings.networkInfo.getDomainSuffixes());
						networkInfo.setDefaultGateway(persistedNetworkSettings.networkInfo.getDefaultGateway());
						networkInfo.setGatewayDev(persistedNetworkSettings.networkInfo.getGatewayDev());
					}
			
					Trace.trace("XSETNETT", "mergePersistedNetworkSettings: changesMade = "+changesMade);
					// These loops index the current arrays with persisted lengths. The lengths
					// match here, either because they were equal or because the persisted arrays
					// were just set.
					for (int i=0; i<persistedDomainSuffixes.length; i++)
					{
						Trace.trace("XSETNETT", " domainSuffixes["+i+"] = "+networkInfo.getDomainSuffixes()[i]);		
					}
					for (int i=0; i<persistedDnsvaluess.length; i++)
					{
						Trace.trace("XSETNETT", " dnsvalues["+i+"] = "+networkInfo.getDNSServers()[i]);
					}
					Trace.trace("XSETNETT", "defaultGateway = "+networkInfo.getDefaultGateway() );
					Trace.trace("XSETNETT", "gatewayDev = "+networkInfo.getGatewayDev() );	
				}
			}
			else
			{
				persistedEmpty = true;
				Trace.trace("XSETNETT", "No persisted NetSettings, persist them now");
			}
			
			if ( changesMade || persistedEmpty)
			{
				// The write happens before the new settings are applied, so an exception from it
				// skips the apply step.
				PersistenceManager.getPersistenceManager().write( persistKey,(PersistentData)this);
			}
			
			if( changesMade)
			{
				Trace.trace("XSETNETT", "Changes were made. Apply the new settings");
				setNetworkInfo(networkInfo);
				// Config files are updated before the restart so the restart uses them.
				updateConfigFiles();
				networkRestart();
			}
			
		}
	  	catch (PersistenceException exc)
	  	{
	  		// A persistence failure is only traced, while other exceptions are also logged through
	  		// FrameworkLog. Neither is rethrown to the caller.
	  		Trace.trace("XSETNETF", exc);
	  	}
	  	catch (Exception exc)
	  	{
	  		Trace.trace("XSETNETF", exc + " mergePersistedNetworkSettings terminated.");
	  		exc.printStackTrace();
	  		HException hexc = new HException(exc);
	  		new FrameworkLog(_logInfo, (short)16, hexc).log();
	  	}
	
		Trace.trace("XSETNETT","<- NetworkSettings.mergePersistedNetworkSettings()");
	}

}
