package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the system network configuration through the runifcfgs helper script and fills networkInfo
 * and networkIfs. The raw file buffers are static fields, so every instance shares and overwrites
 * them.
 */
public class NetworkSettings implements PersistentData, Persistable {

	private static String DIRECTORY = "/etc/sysconfig/network-scripts/";
	private static String NETWORK_FILE = "/etc/sysconfig/network";
	private static String STATIC_ROUTES_FILE = "/etc/sysconfig/static-routes";
	/**
	 * Selects one of two file layouts. It decides which files are read, where the hostname and
	 * default gateway come from, and which static-routes parser runs.
	 */
	private static boolean REDHAT = false;
	
	/**
	 * Gathers one snapshot of the settings, in this order: identification, interfaces, DNS,
	 * routes, default gateway, hosts, DHCP server ranges and media speed. getIPSettings must run
	 * before the gateway, hosts, DHCP and media steps, because ipAddr and numLans come from
	 * networkIfs.
	 */
	private void determineNetworkSettings() {
		
		Trace.trace("XSETNETF",
			"-> NetworkSettings.determineNetworkSettings()");

		// Must match the marker the runifcfgs script writes between its ifconfig output and its
		// directory listing.
		String commandSeparator = "***RESULTS OF LS COMMAND***";
		
	    //  Here we obtain results from runifcfgs
	    //
        //  runifcfgs <directory>
        //
        //  results:
        //      string 1: ifconfig results delimited by ***RESULTS OF LS COMMAND***
        //      string 2: ls results in the directoryPath string
        //
		String[] setIfcfgParms = new String[2];  
		setIfcfgParms[0] = "runifcfgs";  //use hard-coded command
		setIfcfgParms[1] = DIRECTORY;
		Trace.trace("XSETNETF",
			"setIfcfgParms: " + setIfcfgParms[1]);
		// The directory is passed as the script's second argument, so the listing describes the
		// same DIRECTORY that the filter below checks against.
		String commandResults = executeScript(setIfcfgParms);  
		Trace.trace("XSETNETF",
				"commandResults = [" + commandResults + "]");
		
		// The required substrings containing the results of the runifcfgs script 
		// are extracted below:
		
		int separatorIdx = commandResults.indexOf(commandSeparator);
		// If the marker is missing, lsResults stays empty and only the fixed system files are
		// read. ifconfigResults then keeps whatever an earlier call left in it, because it is
		// static and is not reset here.
		String lsResults = "";
		if (separatorIdx!=-1) {
			// The extra +1 on the ls part skips the single character that follows the marker.
			ifconfigResults = commandResults.substring(0, separatorIdx);
			lsResults = commandResults.substring(
				separatorIdx + commandSeparator.length() + 1);
		} 
		Trace.trace("XSETNETF", "\nifconfigResults = " + ifconfigResults);
		Trace.trace("XSETNETF", "\nlsResults = " + lsResults);

		// lsResults will contain the files in /etc/sysconfig/network-scripts.
		// but we need a subset:  ifcfg-eth0, ifcfg-eth1, ifcfg-tr0, ifcfg-tr1,
		// ... (ethX and trX).  So find the entries in lsResults
		// and put them into a List.
		
		FilenameFilter filter = new FilenameFilter() {
		    public boolean accept(File dir, String name) {
		    	// Only the name is checked; dir is ignored. "ifcfg-eth0" passes, but
		    	// "ifcfg-eth0.bak" does not, because any dot rejects the name.
		    	return (name.indexOf(".") == -1) && 
		    	  ((name.indexOf("ifcfg-eth") != -1) || (name.indexOf("ifcfg-tr") != -1));
		    } 
		};
		
		File dir = new File(DIRECTORY);
    	StringTokenizer lsResultsTokenizer = new StringTokenizer(lsResults);  //tokenizes
    	ArrayList fileNames = new ArrayList();
    	while (lsResultsTokenizer.hasMoreTokens()) {
    		String next = lsResultsTokenizer.nextToken();
    		if (filter.accept(dir, next)) {
    			fileNames.add(next);
    			Trace.trace("XSETNETF", "Adding network adapter ifcfg-" + next + " to the list of files");
    		}
		}
    	// The fixed files are added after the interface files. Each path added here is looked up
    	// again by the same string below, so the REDHAT and non-REDHAT conditions in both blocks
    	// must stay paired.
    	fileNames.add(NETWORK_FILE);
    	fileNames.add(STATIC_ROUTES_FILE);
    	if (REDHAT)
    		fileNames.add("/etc/sysconfig/routed");
		fileNames.add("/etc/modules.conf");
		fileNames.add("/etc/resolv.conf");
		fileNames.add("/etc/hosts");
    	if (!REDHAT) {
    		fileNames.add("/etc/HOSTNAME");
			fileNames.add("/etc/dhcpd.conf");
    	}
    	
    	// read all file contents at one time and allocate String buffer once
		allFileContents = readMultipleFileContents(fileNames);
		
		// put the needed result values in the following buffers
		Trace.trace("XSETNETF", "\nallFileContents = [" + allFileContents + "]end aFC\n");
		// On REDHAT, hostNameResults and dhcpdConfResults are not refreshed, and they keep their
		// previous static values.
		networkFileResults = getFileContents(NETWORK_FILE, allFileContents);
		staticRoutesFileResults = getFileContents(STATIC_ROUTES_FILE, allFileContents);
		if (REDHAT)
			routedFileResults = getFileContents("/etc/sysconfig/routed", allFileContents);
		ethernetConfigFileResults = getFileContents("/etc/modules.conf", allFileContents);
		dnsFileResults = getFileContents("/etc/resolv.conf", allFileContents);
		hostsFileResults = getFileContents("/etc/hosts", allFileContents);
    	if (!REDHAT) {
    		hostNameResults = getFileContents("/etc/HOSTNAME", allFileContents);
    		dhcpdConfResults = getFileContents("/etc/dhcpd.conf", allFileContents);
    	}
		
		// (1) Obtain the Network Identification information:  Computer Name and Domain Name.

		// Retrieve Hostname from /etc/HOSTNAME, or from /etc/sysconfig/network on REDHAT
		
		String filebuf;
		String computerName = "";
		String domainName = "";
		String hostname = "";
		
		if (!REDHAT) {
			filebuf = hostNameResults;
			StringTokenizer hostNameTokenizer = new StringTokenizer(filebuf, "\n");
			while (hostNameTokenizer.hasMoreTokens()) {
				String line = hostNameTokenizer.nextToken().trim();
				Trace.trace("XSETNETF", "HOSTNAME line = [" + line + "]");
				if (line.length() > 0) {
					// Each line is trimmed, so a line holding only whitespace never replaces an
					// earlier hostname.
					hostname = line.trim();	// the last non-blank line wins
				}
			}
		}
		else{
			hostname = getValue("HOSTNAME", networkFileResults);
		}
		
		// interpret the hostname to fill in the computer name and domain name
		
		if (hostname.length() > 0) {
			// The name is split at the first dot. For example, "a.b.c" gives computer name "a" and
			// domain name "b.c".
			int index = hostname.indexOf(".");
			if (index != -1){
				computerName = hostname.substring(0, hostname.indexOf("."));
				domainName = hostname.substring(hostname.indexOf(".")+1);
			}
			else {
				computerName = hostname;  // no period in the hostname; assume simple computer name
			}
		}
	
		Trace.trace("XSETNETT", "computerName = [" + computerName + "]");
		Trace.trace("XSETNETT", "domainName = [" + domainName + "]");
	
		// Save these to the NetworkInfo object.
		
		networkInfo.setComputerName(computerName);
		networkInfo.setDomainName(domainName);
		
		// (2) Determine the information for each network interface device
		
		// to populate networkIfs; do this first because we need to know the
		// number of interfaces
		
		networkIfs = getIPSettings();
		
		// (3) Determine the DNS settings from /etc/resolv.conf
		// The parser gets a list of domainSuffixes and DNSServerAddresses.
		
		// Note that DNS may not be enabled in /etc/resolv.conf (blank).
		
		filebuf = dnsFileResults;
		
		// parse the buffer contents to obtain the fields for the NetworkInfo object
		
		StringTokenizer dnsFileTokenizer = new StringTokenizer(filebuf, "\n");
		
		// A non-empty "domain" line read below replaces the domain name taken from the hostname.
		// If there are several such lines, the last one wins.
		String domain = "";
		ArrayList dnsServers = new ArrayList();
		ArrayList domainSuffixes = new ArrayList();
		int nameServerCtr = 0;
		int suffixCtr = 0;
		while (dnsFileTokenizer.hasMoreTokens()) {
			String line = dnsFileTokenizer.nextToken().trim();

			// substring(6) drops the keyword "domain", and substring(10) drops "nameserver". A
			// nameserver line with no value is skipped.
			if (line.startsWith("domain")) {
				domain = line.substring(6).trim();
			} else if (line.startsWith("nameserver")) {
				String nameServer = line.substring(10).trim();
				if (nameServer.length() > 0) {
					dnsServers.add(nameServer);
					Trace.trace("XSETNETF",
						"DNS nameserver added: " + nameServer);
				}
			} else if (line.startsWith("search")) {
				
				// clean up the suffixes in case of multiple lines - we want only values from the last line in file
				
				domainSuffixes.clear();
				suffixCtr = 0;

				// substring(6) drops "search". The remaining whitespace-separated words each
				// become one suffix.
				StringTokenizer lineTok = new StringTokenizer(line.substring(6));
				while (lineTok.hasMoreTokens()) {
					String token = lineTok.nextToken();
					domainSuffixes.add(token);
					Trace.trace("XSETNETF",
						"domainSuffix added: " + token);
				}			
			}
		}
		
		// Fill in the values for the NetworkInfo object.
		
		networkInfo.setDNSEnabled(dnsFileResults.length() > 0);
		
		// DNS counts as enabled whenever resolv.conf is non-empty, even if it holds only comments.
		if (domain.length()!=0) {
			networkInfo.setDomainName(domain);
		}
		
		// The copies keep file order, so the first nameserver line stays first.
		String [] dnsServersList = new String [dnsServers.size()];
		int i = 0;
		for (Iterator iter = dnsServers.iterator(); iter.hasNext();) {
			dnsServersList[i] = (String)iter.next();
			i++;
		}
		networkInfo.setDNSServers(dnsServersList);
		
		String [] domainSuffixesList = new String [domainSuffixes.size()];
		i = 0;
		for (Iterator iter = domainSuffixes.iterator(); iter.hasNext();) {
			domainSuffixesList[i] = (String)iter.next();
			i++;
		}
		networkInfo.setDomainSuffixes(domainSuffixesList);
	
		// (4) Determine the Routing settings from static-routes and interfaces.
		
		// Parse the contents of the static-routes file.  The Default Gateway
		// is taken from the network file later.
		
		// Initialize all values.
		
		filebuf = staticRoutesFileResults;
		
		ArrayList types = new ArrayList();
		ArrayList destinations = new ArrayList();
		ArrayList gateways = new ArrayList();
		ArrayList subnetmasks = new ArrayList();
		ArrayList interfaces = new ArrayList();
		
		// parse the buffer contents to obtain the fields for the NetworkInfo
		// object  
		
		StringTokenizer staticRoutesTokenizer = new StringTokenizer(filebuf, "\n");
		// numEntries is the number of complete routes stored so far. Before each line is parsed,
		// every list holds exactly numEntries items, so a partly parsed line's values always sit
		// at index numEntries.
		int numEntries = 0;
		while (staticRoutesTokenizer.hasMoreTokens()) {
			String line = staticRoutesTokenizer.nextToken().trim();
			Trace.trace("XSETNETF", "routes line = [" + line + "]");
			// These flags record what this line has added, so an error can undo exactly those
			// additions.
			boolean destAdded = false;
			boolean typeAdded = false;
			boolean gatewayAdded = false;
			boolean subnetmaskAdded = false;
			boolean interfaceAdded = false;
			boolean error = false;
			
			StringTokenizer lineTok = new StringTokenizer(line);
			
			if (lineTok.hasMoreTokens()) {  // If first (or only) token is a token, process / parse the line.			
				if (REDHAT) {  // REDHAT parser
					
					// remove any superfluous prefixes preceding the actual
					// type, destination and/or gateway values.
					
					if (line.startsWith("any ") || line.startsWith("eth") ||
						line.startsWith("tr")) {
						// A leading "any" or device word (eth or tr) is dropped. For example, "any
						// net X netmask M gw G" becomes "net X netmask M gw G".
						line = line.substring(line.indexOf(" ")+1).trim(); 
						lineTok = new StringTokenizer(line);
						Trace.trace("XSETNETF", "trimmed line = [" + line + "]");
					}
					
					// if the first non-blank character is not a type (net, host or default), ignore the line.
					
					if (!line.startsWith("net ") && !line.startsWith("host ") && !line.startsWith("default ")) {
						// A line is kept only if it starts with net, host or default followed by a
						// space. A bare "default" with nothing after it is therefore ignored.
						Trace.trace("XSETNETF", "cannot interpret line");
						continue;						
					} 
					
					// it is a type (net, host or default)
					
					String token = lineTok.nextToken();
					types.add(token);
					Trace.trace("XSETNETF", "types = " + token);
					typeAdded = true;
					boolean done = false;
					
					if (lineTok.hasMoreTokens()) { 
						token = lineTok.nextToken();
						if (token.equals("netmask") || token.equals("gw")) {
							Trace.trace("XSETNETF", "No destination was entered");
							// A blank placeholder keeps the destination list the same length as
							// the type list.
							destinations.add(" ");
							destAdded = true;
						} else {
							destinations.add(token);
							Trace.trace("XSETNETF", "destination = " + token);
							destAdded = true;
							// get the next token
							if (lineTok.hasMoreTokens()) {
								token = lineTok.nextToken();						
							} else {
								done = true;
							}
						}
						
						// now process the optional subnetmask and gateway in any order
						
						while (!done) {
	
							// check for subnetmask
							
							if (token.equals("netmask") && subnetmaskAdded == false) {
								// Netmask and gw may come in either order but only once each. A
								// repeated keyword, an unknown word, or a keyword with no value
								// marks the whole line as an error.
								if (lineTok.hasMoreTokens()) {
									token = lineTok.nextToken();
									subnetmasks.add(token);
									Trace.trace("XSETNETF", "subnetmask = " + token);
									subnetmaskAdded = true;
								} else {
									error = true;
								}
							} else if (token.equals("gw") && gatewayAdded == false) {
								if (lineTok.hasMoreTokens()) {							
									token = lineTok.nextToken();
									gateways.add(token);
									Trace.trace("XSETNETF", "gateway = " + token);
									gatewayAdded = true;
								} else {
									error = true;
								}
							} else {
								error = true;
							}
							if (lineTok.hasMoreTokens()) {
								token = lineTok.nextToken();
							} else {
								done = true;
							}
						}  // end while
					} else {
						//No destination was entered even though it is mandatory
						error = true;
					}
					
					// After having processed the tokens, see if an error condition was detected.
					// If so, remove type value.  Also remove destination, gateway or subnetmask if added.
					
					if (error){
						Trace.trace("XSETNETF", "error encountered; remove values");
						// Removing at numEntries takes back only this line's values, because
						// earlier lines filled indices 0 to numEntries-1.
						if (typeAdded) {
							types.remove(numEntries);
						}
						if (destAdded) {
							destinations.remove(numEntries);
						}
						if (gatewayAdded) {
							gateways.remove(numEntries);
						}
						if (subnetmaskAdded) {
							subnetmasks.remove(numEntries);
						}
						continue;					
					} 
					// Blank placeholders keep gateways and subnetmasks the same length as types
					// and destinations.
					if (!gatewayAdded) {
						gateways.add(" ");
					}
					if (!subnetmaskAdded) {
						subnetmasks.add(" ");
					} 	
					numEntries++;	
				} else {  // parser used when REDHAT is false
					
					String token = lineTok.nextToken();
					if (token.startsWith("#")){
						Trace.trace("XSETNETF", "Ignore comments");
						continue;
					}
					// if token is "default", assume Default Gateway - ignore it; get it later from NETWORK_FILE
			
					if (token.equals("default")){
						// Default routes are skipped here; the default gateway is read from the
						// network file further down.
						Trace.trace("XSETNETF", "Found Default Gateway = " + token + " (process later)");
						continue;						
					} 
					
					// must be a user-defined route or special case; Continue processing line to determine type
					
					boolean done = false;				
					// Fields are positional: destination, gateway, subnet mask and interface. A
					// "-" stands for an empty field and is stored as a single blank.
					String destination = "";
					String gateway = "";
					String subnetmask = "";
					error = true;  // require destination, gateway, subnetmask and interface
					while (!done) {
						
						// check for destination
					
						if (destAdded==false) {
							if ( token.equals("-") ) {
								destinations.add(" ");
								destination = " ";
								Trace.trace("XSETNETF", "No destination value was entered");
								destAdded = true;
							} else {
								destinations.add(token);
								destination = token;
								Trace.trace("XSETNETF", "destination = " + token);
								destAdded = true;
							}
						} else if (gatewayAdded==false) {
							if ( token.equals("-") ) {
								gateways.add(" ");
								gateway = " ";
								Trace.trace("XSETNETF", "No gateway value was entered");
								gatewayAdded = true;
							} else {
								gateways.add(token);
								gateway = token;
								Trace.trace("XSETNETF", "gateway = " + token);
								gatewayAdded = true;
							}
						} else if (subnetmaskAdded==false) {
							if ( token.equals("-") ) {
								subnetmasks.add(" ");
								subnetmask = " ";
								Trace.trace("XSETNETF", "No subnetmask value was entered");
								subnetmaskAdded = true;
							} else {
								subnetmasks.add(token);
								subnetmask = token;
								Trace.trace("XSETNETF", "subnetmask = " + token);
								subnetmaskAdded = true;
							}
						} 
						else if (interfaceAdded==false) {
							if ( token.equals("-") ) {
								interfaces.add(" ");
								Trace.trace("XSETNETF", "No interface value was entered");
								interfaceAdded = true;
								error = false;
								done = true;
							} else {
								interfaces.add(token);
								Trace.trace("XSETNETF", "interface = " + token);
								interfaceAdded = true;
								error = false;
								done = true;
							} 
							
							// determine the type based on the subnetmask and destination
							
							if (!error) {
								if( (destination.equals(" ") || destination.equals("0.0.0.0")) && (subnetmask.equals(" ") || subnetmask.equals("0.0.0.0")) ) {
									types.add("Default");
								} else if ( subnetmask.equals(" ") || subnetmask.equals("255.255.255.255") ) {
									types.add( "Host");
								} else {
									types.add( "Net");
								}
							}
						}
						
						// Tokens after the interface are read but ignored, since done is already
						// set. A line with fewer than four fields leaves error true.
						if (lineTok.hasMoreTokens()) {
							token = lineTok.nextToken();
						} else {
							done = true;
						}
					}
					
					// After having processed the tokens, see if an error condition was detected.
					// If so, remove type value.  Also remove destination, gateway or subnetmask if added.
					
					if (error){
						Trace.trace("XSETNETF", "error encountered; remove values");
						if (typeAdded) {
							// In this parser a type is added only once the line succeeds, so
							// typeAdded stays false and only the positional values are rolled
							// back.
							types.remove(numEntries);
						}
						if (destAdded) {
							destinations.remove(numEntries);
						}
						if (gatewayAdded) {
							gateways.remove(numEntries);
						}
						if (subnetmaskAdded) {
							subnetmasks.remove(numEntries);
						}
						continue;					
					} 
					numEntries++;	
				}
			}
		}
		Trace.trace("XSETNETF", "  number of RouteTable entries = " + numEntries);		
		Trace.trace("XSETNETF", "  types.size() = " + types.size());
		Trace.trace("XSETNETF", "  destinations.size() = " + destinations.size());
		// The lists are copied into new Vectors, so later edits to the lists do not reach
		// networkInfo.
		networkInfo.setTypeVector(new Vector(types));
		networkInfo.setDestinationVector(new Vector(destinations));
		networkInfo.setGatewayVector(new Vector(gateways));
		networkInfo.setSubnetMaskVector(new Vector(subnetmasks));
		networkInfo.setInterfaceVector(new Vector(interfaces));
		
		// Initialize Default Gateway and Default Gateway Device.		
		String gateway = "";
		int numLans = networkIfs.size();
		if (!REDHAT) {
			// get the default line from the network file
			filebuf = networkFileResults;
			StringTokenizer networkFileTokenizer = new StringTokenizer(filebuf, "\n");
			while (networkFileTokenizer.hasMoreTokens()) {
				String line = networkFileTokenizer.nextToken().trim();
				Trace.trace("XSETNETF", "networkFile line = [" + line + "]");
				// Only lines starting with "default" are used, and the last one wins. The second
				// token is the gateway and the fourth is the device. For example, "default G -
				// eth0" gives gateway G and device eth0.
				if (line.startsWith("default")) {
					StringTokenizer lineTokenizer = new StringTokenizer(line);
					String [] defaultLine = new String[4];
					i=0;
					while (i<=4 && lineTokenizer.hasMoreTokens()) {
						defaultLine[i] = "-";
						if (lineTokenizer.hasMoreTokens()) {
							defaultLine[i] = lineTokenizer.nextToken().trim();
						} 
						i++;
					}
					gateway = defaultLine[1];
					String gatewayDev = "-";
					// When the line has fewer than four tokens, the device falls back to "-".
					if (defaultLine[3]==null) {
						Trace.trace("XSETNETF", "gatewayDev is bad.  Assume - ");
					} else {
						gatewayDev = defaultLine[3];
					}
					networkInfo.setGatewayDev(gatewayDev);
				}
			}
		} else {
			// get the information from /etc/sysconfig/network
			gateway = getValue ( "GATEWAY=", networkFileResults);
			// The "GATEWAY " form is tried only when the "GATEWAY=" lookup returns "".
			if (gateway.equals("")) {
				gateway = getValue ( "GATEWAY ", networkFileResults);
			}
		}
		Trace.trace("XSETNETT", "default gateway = [" + gateway + "]");
		networkInfo.setDefaultGateway(gateway);
		if (REDHAT) {
			String gatewayDev = getValue ( "GATEWAYDEV", networkFileResults);
			Trace.trace("XSETNETT", "gateway device = " + gatewayDev);
			networkInfo.setGatewayDev(gatewayDev);
		}
		
		// Collect the IP address of each network interface (Adapter) from
		// the networkIfs obtained previously.
	
		numLans = networkIfs.size();
		// ipAddr[i] matches networkIfs.get(i). Both the DHCP and hosts steps rely on that
		// position.
		ipAddr = new String [numLans];
		Trace.trace("XSETNETT", "numLans = " + numLans);
		if (numLans>0){
			for (i=0; i<numLans; i++) {
				NetworkInterfaceInformation netif = (NetworkInterfaceInformation)networkIfs.get(i);
				ipAddr[i] = netif.getIpAddr();
				Trace.trace("XSETNETT", "netif[" + i + "]: [" + ipAddr[i] + "]; ");
			}
		}
	    
		// (5) Determine the Host Mapping information from /etc/hosts
	
		// Initialize all values.
		
		filebuf = hostsFileResults;
		
		StringTokenizer hostsTokenizer = new StringTokenizer(filebuf, "\n");
		
		ArrayList ipaddrs = new ArrayList();
		ArrayList hostNames = new ArrayList();
		
		// parse the buffer contents for only lines of significance and
		// store the ipaddresses and hostnames in the two ArrayLists
		// 
		// Note that we always exclude:
		//   - blank lines, 
		//   - comment lines, and
		//   - The loopback address line (127.0.0.1).
		 
		int ctr = 0;
		while (hostsTokenizer.hasMoreTokens()) {
			String line = hostsTokenizer.nextToken().trim();
			Trace.trace("XSETNETF", "line = [" + line + "]");
			// Blank lines and comment lines are skipped, and so is the loopback entry below.
			if (line.startsWith("#") || line.length() == 0) {
				continue;
			} 
			StringTokenizer lineTokenizer = new StringTokenizer(line);
			if (lineTokenizer.hasMoreTokens()) {
				String ipAddress = lineTokenizer.nextToken();
				if (ipAddress.equals("127.0.0.1")) {
					continue;
				}
				for (i=0; i<numLans; i++) {
					if (ipAddress.equals(ipAddr[i])) {
					}
				}
				
				// there is a line left that is of interest.
				
				StringBuffer hostsBuffer = new StringBuffer();
				// The names are rejoined with single spaces. For example, "A  n1   n2" is stored
				// as "n1 n2". An address with no names is stored with an empty name string.
				while (lineTokenizer.hasMoreTokens()) {
					hostsBuffer.append(lineTokenizer.nextToken().trim());
					hostsBuffer.append(' ');
				}
				String hosts = hostsBuffer.toString().trim();			
				// ipaddrs and hostNames are filled together, so equal indices describe the same
				// line.
				ipaddrs.add(ipAddress);
				hostNames.add(hosts);
				Trace.trace("XSETNETF", "ipAddress = " + ipAddress + ";  hosts = " + hosts);
			}
		}
		
		// create Vectors and populate hosts values of the NetworkInfo object. 
		
		Vector hostsAddresses = new Vector(ipaddrs);
		Vector hostsNames = new Vector(hostNames);
		networkInfo.setHostsAddresses(hostsAddresses);
		networkInfo.setHostsNames(hostsNames);
		
		// (6) Determine the DHCP Server Config settings from /etc/dhcpd.conf
		// only on the ZHMC and PHMC platforms
		
		if (networkInfo.getPlatform().equals("ZHMC") || networkInfo.getPlatform().equals("PHMC")){
			filebuf = dhcpdConfResults;
			Trace.trace("XSETNETF", "*** Process the dhcpd.conf file ***");
	
			int foundIndex = 0;  // index of "# option routers"
			boolean done = false;
			
			// Uncomment commented-out option routers lines by replacing the '#' with a blank
			
			while (!done) {
				// This turns "# option routers" into " option routers", so commented-out router
				// lines are parsed like active ones after trimming. Each pass removes one
				// occurrence, so the loop ends. It only matches when exactly one space follows the
				// '#'.
				foundIndex = filebuf.indexOf("# option routers");
				if (foundIndex!=-1){
					filebuf = filebuf.substring(0, foundIndex) + " " + filebuf.substring(foundIndex + 1);
				} else {
					done = true;
				}
			}
	
			// count the range lines to size the arrays

			StringTokenizer dhcpFileTokenizer = new StringTokenizer(filebuf, "\n");
			
			int numDHCPServers = 0;
			while (dhcpFileTokenizer.hasMoreTokens())  {
				String line = dhcpFileTokenizer.nextToken().trim();
				// The arrays below are sized by counting lines that start with "range".
				if (line.startsWith("range")) {
					numDHCPServers++;
				}
			}			
			Trace.trace("XSETNETF", "Number of DHCPServers = " + numDHCPServers);
			
			String [] rangeStart = new String [numDHCPServers];
			String [] rangeEnd = new String [numDHCPServers];
			String [] serverAddr = new String [numDHCPServers];
			String [] subnetAddr = new String [numDHCPServers];
			String [] maskAddr = new String [numDHCPServers];
	
			// parse the buffer contents to obtain the dhcpServerConfig object values
			
			boolean rangeFound = false;  // only the first range line after option routers is used
	
			dhcpFileTokenizer = new StringTokenizer(filebuf, "\n");
			
			boolean processingSubnet = false;
	
			// j moves to the next slot on the first "option routers" or "subnet" line of a block.
			// It stays put until processingSubnet is cleared again.
			int j = -1;  // index of the subnet being processed
	
			while (dhcpFileTokenizer.hasMoreTokens())  {
	
				String line = dhcpFileTokenizer.nextToken().trim();  // retrieve a line
	
				// We process on the basis of expected contents, continuing
				// to the next line whenever appropriate index is not -1
	
				if (line.startsWith("option routers")) {
	
					if (!processingSubnet) {
						j++;
						processingSubnet = true; 
					}
	
					rangeFound = false; // set to false now that we have a new set of values for next expected "range"
					// substring(14) drops "option routers", and the text before the first ';' is
					// kept. For example, "option routers S;" gives "S".
					serverAddr[j] = line.substring(14).trim();
					int semiColonLoc = serverAddr[j].indexOf(";");
					if (semiColonLoc != -1) {
						serverAddr[j] = serverAddr[j].substring(0,semiColonLoc).trim();
						Trace.trace("XSETNETF", "serverAddr[" + j +"] = [" +serverAddr[j] + "] serverAddr.length = " + serverAddr[j].length());
					}
					Trace.trace("XSETNETF", "'option routers' found: [" + serverAddr[j] + "]");
				} else if (line.startsWith("option subnet-mask")) {
					Trace.trace("XSETNETF", "'option subnet-mask' found - continue");
					continue;  // same as next - here for consistency with others
				} else if (line.startsWith("option domain-name-servers")) {
					Trace.trace("XSETNETF", "'option domain-name-servers' found - continue");
				} else if (line.startsWith("subnet")) {
					Trace.trace("XSETNETF", "'subnet' found in line: [" + line + "]");
					
					// process line and processingSubnet = true
					
					if (!processingSubnet) {
						j++;
						processingSubnet = true; 
					}
					
					// substring(7) drops "subnet" and the space after it. The text up to the next
					// blank is the subnet, and the text after "netmask" up to '{' is the mask.
					line = line.substring(7).trim();
					int blankLoc = line.indexOf(" ");
					if (blankLoc != -1) {
	
						subnetAddr[j] = line.substring(0,blankLoc);
						line = line.substring(blankLoc).trim();
						Trace.trace("XSETNETF", "subnetAddr[" + j +"] = [" +subnetAddr[j] + "] subnetAddr.length = " + subnetAddr[j].length());
						int netmaskLoc = line.indexOf("netmask");
						if (netmaskLoc != -1) {
							maskAddr[j] = line.substring(netmaskLoc+7).trim();
							int bracketLoc = maskAddr[j].indexOf("{");
							if (bracketLoc != -1) {
								maskAddr[j] = maskAddr[j].substring(0,bracketLoc).trim();
								Trace.trace("XSETNETF", "maskAddr[" + j +"] = [" +maskAddr[j] + "] maskAddr.length = " + maskAddr[j].length());
							}
						}
					}
				} else if (!rangeFound) {
	
					// if a range line was not already found, continue processing
	
					int rangeLoc=line.indexOf("range");
					// Any line containing "range" is taken, not only lines starting with it.
					// rangeLoc+6 skips "range" and one space. For example, "range A B;" gives
					// start "A" and end "B".
					if (line.indexOf("range") != -1) {
						Trace.trace("XSETNETF", "'range' found: [" + line + "]");
						rangeFound = true;  // ignore further range lines until the next option routers
						line = line.substring(rangeLoc+6).trim();
						int blankLoc = line.indexOf(" ");
						if (blankLoc != -1) {
							rangeStart[j] = line.substring(0,blankLoc);
							rangeEnd[j] = line.substring(blankLoc+1).trim();
							int semiColonLoc = rangeEnd[j].indexOf(";");
							if (semiColonLoc != -1) {
								rangeEnd[j] = rangeEnd[j].substring(0,semiColonLoc);
								Trace.trace("XSETNETF", "rangeEnd[" + j +"] = [" +rangeEnd[j] +"] rangeEnd.length = " + rangeEnd[j].length());						
							}
						}
					}
				} else if (line.startsWith("}")){
					processingSubnet = false; 
				} 
			}
	
			// Find which LAN is configured as DHCP server by matching the server address with the Lan IP.
			// When we know, organize the information from range, subnet and mask into the appropriate object.
			// (ASSUME THE DHCP server address corresponds to one Lan only.)
		
			Trace.trace("XSETNETF", "Summarize:");
			boolean foundOne = false;
			// Each server address is matched against the interface addresses, and the search stops
			// at the first match. Only an interface whose address equals the router address
			// becomes a DHCP server.
			for (j=0; j<numDHCPServers; j++) {
				boolean found = false;
				for (i=0; i<numLans && !found; i++) {
					Trace.trace("XSETNETF", " serverAddr[" + j + "] = [" + serverAddr[j] + "]; ipAddr[" + i + "] = [" + ipAddr[i] + "]");		
					if (serverAddr[j].equals(ipAddr[i])) {  // Server address is on the Lan
						Trace.trace("XSETNETF", "Server address[" + j + "] matches lan[" + i + "]: " + ipAddr[i]);
						found = true;
	
						// we know the lan that is the DHCP Server
	
						// first obtain the values and set the unpopulated networkIfs[i] object
						
						Trace.trace("XSETNETF", "Range[" + j + "] = " + rangeStart[j] + " - " + rangeEnd[j]);
						Trace.trace("XSETNETF", "Subnet[" + j + "] = " + subnetAddr[j] + "; Mask[" + j + "] = " + maskAddr[j]);
	
						// make sure we have values - then set the dhcpServerConfig
						
						if (serverAddr[j] != null && serverAddr[j].length()>0 &&
							maskAddr[j] != null && maskAddr[j].length()>0 &&
							rangeStart[j] != null && rangeStart[j].length()>0 &&
							rangeEnd[j] != null && rangeEnd[j].length()>0) {
							
							Trace.trace("XSETNETF", "OK to store these values i = " + i + ": j = " + j );
	
							// get the LAN Interface information of the adapter
							// from networkIfs, where the desired values have
							// already been placed (stored)
							
							NetworkInterfaceInformation netif = (NetworkInterfaceInformation)networkIfs.get(i);
							
							// set DHCP Server Configured and Enabled to true
	
							netif.setDhcpServer(true);
							Trace.trace("XSETNETF", "Set " + netif.getIfname() + " (" + i + ") dhcpServer = true");
							
							// get the dhcp server config for this lan 
							
							DHCPServerRangeConfig dhcpServerConfig = netif.getDhcpServerRangeConfig();
							
							// set the values discovered for this lan
							
							dhcpServerConfig.setHmcAddress(serverAddr[j]);
							dhcpServerConfig.setStart(rangeStart[j]);
							dhcpServerConfig.setEnd(rangeEnd[j]);
							dhcpServerConfig.setSubnet(subnetAddr[j]);
							dhcpServerConfig.setMask(maskAddr[j]);
							
							// save the values back to the appropriate object and set Configured to true
							
							netif.setDhcpServerRangeConfig(dhcpServerConfig);
							netif.setConfigured(true);
							networkIfs.set(i, netif);
							Trace.trace("XSETNETF", netif.getIfname() + " values stored: i = " + i + ": j = " + j);
							foundOne = true;
						} else {
							Trace.trace("XSETNETF", "Problems - ignore this lan as a DHCP Server");
						}
					}
				}
			}
		
			// print the results
		
			for (i=0; i<networkIfs.size(); i++) {
				NetworkInterfaceInformation netifSumm = (NetworkInterfaceInformation)networkIfs.get(i);
				Trace.trace("XSETNETT", "Ending dhcpserver summarize ");
				Trace.trace("XSETNETT", "netif" + i + ".getIpAddress(): " + netifSumm.getIpAddr());
				Trace.trace("XSETNETT", "netif" + i + ".isDhcpServer(): " + netifSumm.isDhcpServer());
				Trace.trace("XSETNETT", "netif" + i + ".isConfigured(): " + netifSumm.isConfigured());
				if (netifSumm.isDhcpServer()) {
					DHCPServerRangeConfig dhcpServerConfigSumm = netifSumm.getDhcpServerRangeConfig();
					Trace.trace("XSETNETT", " dhcpServerConfigSumm for " + netifSumm.getIfname() + ": " + dhcpServerConfigSumm.getStart() + " , " + dhcpServerConfigSumm.getEnd() + " , " + dhcpServerConfigSumm.getSubnet() + " , " + dhcpServerConfigSumm.getMask());
				}
			}	
						
			// signal that no lans are configured as DHCP servers
			
			if (!foundOne) {
				// No interface changes in this case, so every interface keeps its earlier DHCP
				// server state.
				Trace.trace("XSETNETF", "DHCPServer range NOT SET - no Lan IP matched");
			}
			
		} else {
			Trace.trace("XSETNETF", "Ignore dhcpd.conf file on SE or ALTSE");
		}
		
		// (7) Determine the Media Setting from /etc/modules.conf
		
		// set the driver for each interface and set the media speed to 0 for now
		
		filebuf = ethernetConfigFileResults;
		
		// first find and store the drivers associated with each lan card
		// note that the drivers are listed as alias lines
		
		StringTokenizer ethernetConfigTokenizer = new StringTokenizer(filebuf, "\n");
		// ethDriver is filled in the order of the active eth alias lines. Entry i is later applied
		// to networkIfs.get(i), not to the adapter named in the alias.
		String[] ethDriver = new String[numLans];
		int numEths = 0;
		boolean done = false;
		// With no interfaces the array is empty and the scan is skipped. The scan also stops once
		// every interface has a driver, so ethDriver never gets more than numLans entries.
		while (ethernetConfigTokenizer.hasMoreTokens() && !done && ethDriver.length > 0) {
			String line = ethernetConfigTokenizer.nextToken().trim();
			if (line.startsWith("alias")) {
				line = line.substring(5).trim();
				if (line.startsWith("eth")) {
					// This assumes a one-digit adapter name. For example, "eth0 e1000" gives
					// adapter "eth0" and driver "e1000".
					String adapter = line.substring(0, 4).trim();
					String driver = line.substring(4).trim();

					// ignore this alias - it is turned off

					if (driver.equals("off")) {
						Trace.trace("XSETNETF", "alias " + adapter + " set to off - ignore");

						// else process this alias

					} else {
						ethDriver[numEths] = line.substring(4).trim();
						numEths++;
						if (numEths == numLans) {
							done = true;
							Trace.trace("XSETNETF", "Found as many ethernet cards as we have number of lan cards.  Stop looking; numEths = " + numEths);
						}
					}
				}
			}
		}
		
		ethernetConfigTokenizer = new StringTokenizer(filebuf, "\n");
		// Every adapter starts with "0" for mode, duplex and speed. That value is kept when no
		// option line sets it.
		String [] mode = new String [numEths];
		String [] duplexMode = new String [numEths];
		String [] speedMode = new String [numEths];

		for (i=0; i<numEths; i++){
			mode[i] = "0";
			duplexMode[i] = "0";
			speedMode[i] = "0";
		}
		
		while (ethernetConfigTokenizer.hasMoreTokens()) {
			String line = ethernetConfigTokenizer.nextToken().trim();
			if (line.startsWith("options")) {
				line = line.substring(7).trim();
				// An options line applies to every adapter using that driver. When the value is a
				// comma list, only the first item is used, so "full_duplex=1,0" gives "1" to each
				// bcm5700 adapter.
				if (line.startsWith("bcm5700")) {
					line = line.substring(7).trim();
					int idx = line.indexOf("full_duplex=");
					if (idx>-1) {
						// Adding 12 skips "full_duplex=". Likewise, 11 skips "line_speed=", 7
						// skips "Duplex=" and 6 skips "Speed=".
						idx = idx + 12;
						String duplexOption = line.substring(idx).trim();
						if (duplexOption.indexOf(" ")>-1) {
							duplexOption = duplexOption.substring(0, duplexOption.indexOf(" ")).trim();
						}
						if (duplexOption.indexOf(",")>-1) {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("bcm5700")) {
									duplexMode[i] = duplexOption.substring(0, duplexOption.indexOf(","));
								} 
							}
						} else {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("bcm5700")) {
									duplexMode[i] = duplexOption;
								} 
							}
						}
					}
					idx = line.indexOf("line_speed=");
					if (idx>-1) {
						idx = idx + 11;
						String speedOption = line.substring(idx).trim();
						if (speedOption.indexOf(" ")>-1) {
							speedOption = speedOption.substring(0, speedOption.indexOf(" ")).trim();
						}
						if (speedOption.indexOf(",")>-1) {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("bcm5700")) {
									speedMode[i] = speedOption.substring(0, speedOption.indexOf(","));
								} 
							}
						} else {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("bcm5700")) {
									speedMode[i] = speedOption;
								} 
							}
						}
					}
				} else if (line.startsWith("e1000")) {
					line = line.substring(5).trim();
					int idx = line.indexOf("Duplex=");
					if (idx>-1) {
						idx = idx + 7;
						String duplexOption = line.substring(idx).trim();
						if (duplexOption.indexOf(" ")>-1) {
							duplexOption = duplexOption.substring(0, duplexOption.indexOf(" ")).trim();
						}
						if (duplexOption.indexOf(",")>-1) {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("e1000")) {
									duplexMode[i] = duplexOption.substring(0, duplexOption.indexOf(","));
								}
							}
						} else {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("e1000")){
									duplexMode[i] = duplexOption;
								}
							}
						}
					}
					idx = line.indexOf("Speed=");
					if (idx>-1) {
						idx = idx + 6;
						String speedOption = line.substring(idx).trim();
						if (speedOption.indexOf(" ")>-1) {
							speedOption = speedOption.substring(0, speedOption.indexOf(" ")).trim();
						}
						if (speedOption.indexOf(",")>-1) {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("e1000")) {
									speedMode[i] = speedOption.substring(0, speedOption.indexOf(","));
								}
							}
						} else {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("e1000")) {
									speedMode[i] = speedOption;
								}
							}
						}
					}
				} else if (line.startsWith("e100")) {
					// This branch is reached only when the line did not start with "e1000", since
					// "e1000" also starts with "e100". The e1000 test has to stay before this one.
					line = line.substring(4).trim();
					int idx = line.indexOf("e100_speed_duplex=");
					if (idx>-1){
						idx = idx + 18;
						line = line.substring(idx).trim();
						if (line.indexOf(" ")>-1) {
							line = line.substring(0, line.indexOf(" ")).trim();
						}
						if (line.indexOf(",")>-1) {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("e100")) {
									mode[i] = line.substring(0, line.indexOf(","));
								}
							}
						} else {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("e100")) {
									mode[i] = line;
								}
							}
						}
					}
				} else if (line.startsWith("eepro100")) {
					line = line.substring(8).trim();
					int idx = line.indexOf("options=");
					if (idx>-1){
						idx = idx + 8;
						line = line.substring(idx).trim();
						if (line.indexOf(" ")>-1) {
							line = line.substring(0, line.indexOf(" ")).trim();
						}
						if (line.indexOf(",")>-1) {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("eepro100")) {
									mode[i] = line.substring(0, line.indexOf(","));
								}
							}
						} else {
							for (i = 0; i<numEths; i++) {
								if (ethDriver[i].equals("eepro100")) {
									mode[i] = line;
								}
							}
						}
					}
				}
			} else if (line.startsWith("#tg3 /usr/sbin/ethtool -s ")) {
				// A tg3 setting is written as a comment line with an ethtool command. Its speed
				// and duplex are used only when autoneg is off.
				line = line.substring((new String("#tg3 /usr/sbin/ethtool -s ")).length()).trim();
				if (line.startsWith("eth")) {
					// Unlike the options lines, this one targets a single adapter by name. That
					// adapter is matched to index i through "eth"+i, and a one-digit suffix is
					// assumed.
					String adapter = line.substring(0,4);
					line = line.substring(4).trim();
					int idx = line.indexOf("autoneg ");
					if (idx>-1) {
						String subLine = line.substring(idx+8).trim();
						idx = subLine.indexOf(" ");
						if (idx > -1) {
							subLine = subLine.substring(0, idx).trim();
						}
						if ( subLine.equals("off") ) {
							idx = line.indexOf("speed ");
							if (idx>-1) {
								subLine = line.substring(idx + 6).trim();
								idx = subLine.indexOf(" ");
								if (idx > -1) {
									subLine = subLine.substring(0, idx).trim();
								}
								for (i = 0; i<numEths; i++) {
									if (adapter.equals("eth"+i)) {
										speedMode[i] = subLine;
									}
								}
							}
							idx = line.indexOf("duplex ");
							if (idx>-1) {
								subLine = line.substring(idx + 7).trim();
								idx = subLine.indexOf(" ");
								if (idx>-1) {
									subLine = subLine.substring(0, idx).trim();
								}
								for (i = 0; i<numEths; i++) {
									if (adapter.equals("eth"+i)) {
										duplexMode[i] = subLine;
									}
								}
							}
						}
					}
				}
			}
		}
		
		// translate the eepro100 options to media speed values
		// 1: Half_10
		// 2: Full_10 
		// 3: Half_100 
		// 4: Full_100
		
		for (i = 0; i<numEths; i++) {
			// Hex values not listed here are left as they are.
			if (ethDriver[i].equals("eepro100")) {
				if (mode[i].equalsIgnoreCase("0x40")) {
					mode[i] = "1";
				} else if (mode[i].equalsIgnoreCase("0x50")) {
					mode[i] = "2";
				} else if (mode[i].equalsIgnoreCase("0x20")) {
					mode[i] = "3";
				} else if (mode[i].equalsIgnoreCase("0x30")) {
					mode[i] = "4";
				}
			}
		}
		
		// translate the e1000 options to media speed values
		// 1: Half_10
		// 2: Full_10 
		// 3: Half_100 
		// 4: Full_100
		// 5: Half_1000 
		// 6: Full_1000
	
		for (i = 0; i<numEths; i++) {
			if (ethDriver[i].equals("e1000")) {
				// For e1000, duplex 1 maps to the half codes and 2 to the full codes. Any other
				// combination, including the untouched "0" defaults, gives mode "0".
				if (duplexMode[i].equals("1") && speedMode[i].equals("10")) {
					mode[i] = "1";
				} else if (duplexMode[i].equals("1") && speedMode[i].equals("100")) {
					mode[i] = "3";
				} else if (duplexMode[i].equals("1") && speedMode[i].equals("1000")) {
					mode[i] = "5";
				} else if (duplexMode[i].equals("2") && speedMode[i].equals("10")) {
					mode[i] = "2";
				} else if (duplexMode[i].equals("2") && speedMode[i].equals("100")) {
					mode[i] = "4";
				} else if (duplexMode[i].equals("2") && speedMode[i].equals("1000")) {
					mode[i] = "6";
				} else {
					mode[i] = "0";  // shouldn't happen
				}
			}
		}
		
		// translate the bcm5700 options to media speed values
		// 1: Half_10
		// 2: Full_10 
		// 3: Half_100 
		// 4: Full_100
		// 5: Half_1000 
		// 6: Full_1000

		for (i = 0; i<numEths; i++) {
			if (ethDriver[i].equals("bcm5700")) {
				// For bcm5700, duplex 0 maps to half and 1 to full, which is one lower than for
				// e1000.
				if (duplexMode[i].equals("0") && speedMode[i].equals("10")) {
					mode[i] = "1";
				} else if (duplexMode[i].equals("0") && speedMode[i].equals("100")) {
					mode[i] = "3";
				} else if (duplexMode[i].equals("0") && speedMode[i].equals("1000")) {
					mode[i] = "5";
				} else if (duplexMode[i].equals("1") && speedMode[i].equals("10")) {
					mode[i] = "2";
				} else if (duplexMode[i].equals("1") && speedMode[i].equals("100")) {
					mode[i] = "4";
				} else if (duplexMode[i].equals("1") && speedMode[i].equals("1000")) {
					mode[i] = "6";
				} else {
					mode[i] = "0";  // shouldn't happen
				}
			}
		}
		
		// translate the tg3 options to media speed values
		// 1: Half_10
		// 2: Full_10 
		// 3: Half_100 
		// 4: Full_100
		// 5: Half_1000 
		// 6: Full_1000

		for (i = 0; i<numEths; i++) {
			if (ethDriver[i].equals("tg3")) {
				// tg3 duplex is the word "half" or "full", as written in the ethtool line.
				if (duplexMode[i].equals("half") && speedMode[i].equals("10")) {
					mode[i] = "1";
				} else if (duplexMode[i].equals("half") && speedMode[i].equals("100")) {
					mode[i] = "3";
				} else if (duplexMode[i].equals("half") && speedMode[i].equals("1000")) {
					mode[i] = "5";
				} else if (duplexMode[i].equals("full") && speedMode[i].equals("10")) {
					mode[i] = "2";
				} else if (duplexMode[i].equals("full") && speedMode[i].equals("100")) {
					mode[i] = "4";
				} else if (duplexMode[i].equals("full") && speedMode[i].equals("1000")) {
					mode[i] = "6";
				} else {
					mode[i] = "0";  // shouldn't happen
				}
			}
		}

		// finally - re-mark any "e100" adapters as "eepro100"
		for (i = 0; i<numEths; i++) {
			// Every e100 adapter is renamed to eepro100 and takes that adapter's mode. If there
			// are several eepro100 adapters, the last one's mode wins. Without any eepro100
			// adapter, e100 entries keep their own name and mode.
			if (ethDriver[i].equals("eepro100")) {
				for (int j=0; j<numEths; j++){
					if (ethDriver[j].equals("e100")) {
						ethDriver[j] = "eepro100";
						mode[j] = mode[i];
					}
				}

			}
		}
		
		NetworkInterfaceInformation netif;
		// numEths never exceeds networkIfs.size(), so each index names an existing interface.
		// Interfaces past numEths keep their previous media speed and driver.
		for (i=0; i<numEths; i++) {
			netif = (NetworkInterfaceInformation)networkIfs.get(i);
			String cmode = getCorrectedMediaSpeed(mode[i], true);
			netif.setMediaSpeed(cmode);
			netif.setDriver(ethDriver[i]);
			Trace.trace("XSETNETT",
				"eth" + i + ": cmode = " +  cmode + ": driver = " + ethDriver[i]);
		}
		Trace.trace("XSETNETF",
			"<- NetworkSettings.determineNetworkSettings()");
	}

	// holds the resulting output from the execution of the ifconfig command
	private static String ifconfigResults = "";


	// holds the result of reading all the files required for input
	private static String allFileContents = "";

	// holds the contents of /etc/sysconfig/network
	private static String networkFileResults = "";

	// holds the contents of /etc/sysconfig/static-routes
	private static String staticRoutesFileResults = "";
	
	// holds the contents of /etc/sysconfig/routed
	private static String routedFileResults = "";

	// holds the contents of /etc/modules.conf
	private static String ethernetConfigFileResults = "";
	
	// holds the contents of /etc/resolv.conf
	private static String dnsFileResults = "";
	
	// holds the contents of /etc/hosts
	private static String hostsFileResults = "";
	
	// holds the contents of /etc/HOSTNAME
	private static String hostNameResults = "";
	
	// holds the contents of /etc/dhcpd.conf
	private static String dhcpdConfResults = "";
	
	// holds the information of each network interface
	public List networkIfs = new ArrayList();

	// holds the IP address of each network interface
	public String[] ipAddr = new String[0];

	// the network settings determined from the system files
	public NetworkInfo networkInfo = new NetworkInfo();
	
}
