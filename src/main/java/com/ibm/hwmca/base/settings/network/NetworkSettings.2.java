package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the lan list and general network info, and regenerates the Linux network files from them.
 * Changes are staged and committed through the copy script.
 */
public class NetworkSettings
		implements
			PersistentData,
			Persistable {

	private static String DIRECTORY 							= "/etc/sysconfig/network-scripts/";
	private static String NETWORK_FILE							= "/etc/sysconfig/network";
	private static String STATIC_ROUTES_FILE					= "/etc/sysconfig/static-routes";
	/**
	 * Selects the REDHAT file layout; false selects the other layout throughout updateConfigFiles.
	 */
	private static boolean REDHAT = false;

	private static String ifconfigResults = ""; 
	private static String allFileContents = "";
	
	
	public List networkIfs = new ArrayList();
	public List visibleIfs = new ArrayList();
	
	//per-lan state, used for configuring the DHCP server
	public int numLans = 0;
	/**
	 * These are only ever set to true in updateConfigFiles, so they stay true in later calls on
	 * the same object.
	 */
	public boolean someLanIsADHCPServer = false;
	public boolean someLanHasAFixedAddress = false;
	/**
	 * Rebuilt on each updateConfigFiles call and sized to the number of lans, parallel to
	 * networkIfs.
	 */
	public boolean dhcpClient[] = new boolean[0];
	public String devName[] = new String[0];
	public String ipAddr[] = new String[0];
	
	public NetworkInfo networkInfo = new NetworkInfo();
	
    /**
     * Rebuilds each network file from its current contents and the settings here, applies firewall
     * rules, then commits staged files and restarts services. On a system whose os.name does not
     * start with "Linux", nothing is written.
     */
    public void updateConfigFiles()
    {
    	
    	Trace.trace("XSETNETT","-> NetworkSettings.updateConfigFiles()");
		numLans = networkIfs.size();
    	int numVisibleLans = visibleIfs.size();
    	int numDHCPServers = 0;
    	ipAddr = new String[numLans];
    	devName = new String[numLans];
    	boolean visibleLans[] = new boolean[numLans];
    	dhcpClient = new boolean[numLans];
    	boolean dhcpServer[] = new boolean[numLans];  
    	
		Trace.trace("XSETNETT", "numLans = "+numLans+"; numVisibleLans = "+numVisibleLans);	
   	   	   	
    	// visibleIfs must hold a subsequence of networkIfs in the same order. The cursor j
    	// advances only when the current visible name matches, so a visible entry listed out of
    	// order leaves every later lan marked hidden.
    	int j = 0;
    	String vLanName = "";
    	if (numVisibleLans > 0) {
    		NetworkInterfaceInformation vNetif = (NetworkInterfaceInformation)visibleIfs.get(j);
    		vLanName = vNetif.getIfname();
    	}
    	
    	if (numLans > 0) {
        	//fill arrays for fast access and note what's visible
	    	for (int i = 0; i < numLans; ++i) {
		    	NetworkInterfaceInformation netif = (NetworkInterfaceInformation)networkIfs.get(i);
	    		ipAddr[i] = netif.getIpAddr();  
	    		devName[i] = netif.getIfname();
        		if (devName[i].equals(vLanName)) { //lan is visible
        			visibleLans[i] = true;
        			j++;
        			if (j < numVisibleLans) {
        		    	NetworkInterfaceInformation vNetif = (NetworkInterfaceInformation)visibleIfs.get(j);
        	    		vLanName = vNetif.getIfname();
        			}
        		}
        		else {
        			visibleLans[i] = false;
        		}
        		
	    		dhcpClient[i] = netif.isDhcpClient();
	    		if ((!dhcpClient[i]) && (!ipAddr[i].equals("0.0.0.0"))) {
	    			someLanHasAFixedAddress = true;
	    		}
	    		dhcpServer[i] = netif.isDhcpServer();
	    		if (dhcpServer[i]) {
	    			someLanIsADHCPServer = true;	    			
	    			numDHCPServers++;
	    		}
        		Trace.trace("XSETNETT", "netif[" + i + "]: "+ipAddr[i]+"; "+devName[i]+
        				"; dhcpClient = "+dhcpClient[i]+"; dhcpServer = "+dhcpServer[i]+
        				"; isPrivateIf = "+netif.isPrivateIf()+"; visibleLans[" + i + "] = "+visibleLans[i]);
    		}

    		Trace.trace("XSETNETT", "numDHCPServers = "+numDHCPServers);
    	}
    	String opsys = System.getProperty("os.name");
    	Trace.trace("XSETNETT", "opsys = " + opsys);
    	// os.name must be at least five characters long, or substring throws.
    	if(opsys.substring(0,5).equals("Linux")){
    		//Linux operating system, rewrite all the configuration info
    		Trace.trace("XSETNETT", "LINUX!");
    		// Each section catches its own IOException, so a failure in one file does not stop the
    		// others. lastCaught keeps only the most recent exception.
    		Exception lastCaught = null;
    		String filebuf = null;
    		StringBuffer sb = new StringBuffer();
    		// Each entry is a String[2] pair built by prepareFileRewrite and later flattened for
    		// the copy script.
    		ArrayList filesToCopy = new ArrayList();  //holds pairs of Strings
    		ArrayList filesToDelete = new ArrayList(); //holds File pointers for files to delete after updating environment
    		ArrayList fileNames = new ArrayList();  //All the files we want to read and look at
    		
			String[] ifcfgFileNames = new String[numLans];
			int trIndex = 0;
			int ethIndex = 0;
			// create a string array to contain real file names.
			for (int i = 0; i < ifcfgFileNames.length; i++) {
				int tmp = ((NetworkInterfaceInformation)networkIfs.get(i)).getAdapterType();
				switch (tmp) {
					case 1:
						ifcfgFileNames[i] = DIRECTORY + "ifcfg-" + "tr"+trIndex;
						trIndex++;
						break;
					case 2:
						ifcfgFileNames[i] = DIRECTORY + "ifcfg-" + "eth"+ethIndex;
						ethIndex++;
						break;
					default:
						ifcfgFileNames[i] = DIRECTORY + "ifcfg-" + "tr"+trIndex;
						trIndex++;
				}
				fileNames.add(ifcfgFileNames[i]);
				Trace.trace("XSETNETF","ifcfgFileNames[i] = "+ ifcfgFileNames[i] );
			}
					
    		// The verify script runs before the files are read, so any change it makes to
    		// dhcpd.conf is seen by the read below.
    		if (!REDHAT) {	    		
	    		//first verify dhcpd.conf
				String[] verifyConfParms = new String[2];
				verifyConfParms[0] = "verifyDhcpdConf";
				verifyConfParms[1] = String.valueOf(someLanIsADHCPServer);
				Trace.trace("XSETNETF","verifyConfParms: "+verifyConfParms[1]);
				String commandResults = executeScript(verifyConfParms);				
	    		Trace.trace("XSETNETF","results of VERIFYDHCPDCONF = ["+commandResults+"]");
    		}
    		
    		fileNames.add("/etc/hosts");
			fileNames.add("/etc/modules.conf");
			fileNames.add(STATIC_ROUTES_FILE);
			if (REDHAT) {
				fileNames.add(NETWORK_FILE);
				fileNames.add("/etc/sysconfig/routed");
			}
			fileNames.add("/etc/resolv.conf");
			if (!REDHAT) {
				fileNames.add("/etc/HOSTNAME");
				if (someLanIsADHCPServer) {
					fileNames.add("/etc/dhcpd.conf");
				}
			}
			
    		// All needed files are read in one call, and each section extracts its file from this
    		// combined string. A file must be added to fileNames above to be found here. This
    		// local hides the static field of the same name.
    		String allFileContents = readMultipleFileContents(fileNames);
    		
    		Trace.trace("XSETNETF","Number of Lan Cards found = " + ifcfgFileNames.length);
			for (int i = 0; i < ifcfgFileNames.length; i++) {
				String fname = ifcfgFileNames[i];			
				// Hidden lans keep their ifcfg file untouched.
				if (visibleLans[i]) {
		    		try {
		    			filebuf = getFileContents(fname, allFileContents);
		    			StringReader sr = new StringReader(filebuf);
		    			BufferedReader br = new BufferedReader(sr);
		    			StringWriter sw = new StringWriter(filebuf.length());
        				String s = null;
        				String ipAddress = "";
        				String networkMask = "";
        				
        				boolean ipUpdated = false;
	    				boolean netMaskUpdated = false;
	    				boolean gatewayUpdated = false;
	    				boolean onbootUpdated = false;
	    				boolean bootprotoUpdated = false;
	    				boolean mtuUpdated = false;
        				
        				boolean dhcpCSetting = ((NetworkInterfaceInformation)networkIfs.get(i)).isDhcpClient();
        				Trace.trace("XSETNETF","dhcpCSetting = "+dhcpCSetting);
        				while ((s = br.readLine()) != null) {	
        					Trace.trace("XSETNETF","s = ["+s+"]");
	        					// Lines are trimmed, so leading whitespace is not preserved in the
	        					// rewritten file.
	        					s = s.trim();	        				
	        					// Matching is by substring, so any line containing "IPADDR" is
	        					// replaced, except REMOTE_IPADDR lines. For DHCP clients, continue
	        					// drops IPADDR and NETMASK lines entirely.
	        					if((-1 != s.indexOf("IPADDR")) && (-1 == s.indexOf("REMOTE_IPADDR"))) {		        					
		        					if (dhcpCSetting) { //client
		        						continue;
		        					}
		        					//reset	(may have turned it off)
	    	        				ipAddress = ((NetworkInterfaceInformation)networkIfs.get(i)).getIpAddr();
	    	        				s = "IPADDR='" + ipAddress + "'";
	    	        				ipUpdated = true;
	        	        			Trace.trace("XSETNETF"," found IPADDR: "+ipAddress);	        	        			
	    	        			}
	    	    				if (-1 != s.indexOf("NETMASK")) {	    	        				
	    	        				if (dhcpCSetting) {	//client
	    	        					continue;	//don't write it out 
	    	        				}
	    	        				networkMask = ((NetworkInterfaceInformation)networkIfs.get(i)).getNetMask();
	    	        				s = "NETMASK='" + networkMask+ "'";	    	        				
	    	        				netMaskUpdated = true;
	        	        			Trace.trace("XSETNETF"," found NETMASK: "+networkMask);		    	        				    	        			
	    	        			}
	    		    			// A GATEWAY line is never copied to the ifcfg file. For a static
	    		    			// lan it is skipped by continue. For a DHCP client gatewayUpdated
	    		    			// suppresses the write once and is then reset.
	    		    			if (-1 != s.indexOf("GATEWAY")) {
	    	        				if (!dhcpCSetting) {
	    	        					continue;	//skip it	
	    	        				}
	    	        				//dhcp client: don't write it out
	    	    	        		gatewayUpdated = true;	    	        				
	        	        			Trace.trace("XSETNETF"," found GATEWAY: dhcpCSetting = "+dhcpCSetting);		    	        						    	        			
	    	        			}
	    						if (-1 != s.indexOf("ONBOOT") ) {
			        				s = "ONBOOT=\"yes\"";    	    	        				
	    	        				onbootUpdated = true;
		        	        		Trace.trace("XSETNETF"," found ONBOOT: set it to yes");		        	        			    	        						        				    	        			
	    	        			}
	    						if (-1 != s.indexOf("STARTMODE") ) { //SuSE
		        	        		s = "STARTMODE='onboot'";
	    	        				onbootUpdated = true;
		        	        		Trace.trace("XSETNETF"," found STARTMODE: set it to onboot");		        	        			    	        						        				    	        			
	    	        			}
	        					if (-1 != s.indexOf("BOOTPROTO") ) {
	    	        				Trace.trace("XSETNETF"," found BOOTPROTO: dhcpCSetting = "+dhcpCSetting);
	    	        				//reset it
	    	        				bootprotoUpdated = true;
	    	        				if (dhcpCSetting) {
	    	        					s = "BOOTPROTO='dhcp'";
	    	        				}
	    	        				else {
	    	        					s = "BOOTPROTO='static'";
	    	        				}
	    	        			}
	        	        		if (-1 != s.indexOf("MTU") ) {
	    	        				Trace.trace("XSETNETF"," found MTU ");
			        	        	int mtuValue = setMtuValue(s);
					        		s = "MTU='" + mtuValue + "'";
					    			mtuUpdated = true;
	    	        			}
	        					
	    						//write the line unless it is a dropped gateway
	    						if (!gatewayUpdated) { 
									sw.write(s);
									sw.write("\n");		        		
	        					}
	    						else {
	    							gatewayUpdated = false;
	    						}
        				} //end while
        				Trace.trace("XSETNETF","Loop done, sw = ["+sw.toString()+"]");      			    			    				    				

	    				// Keys missing from the file are appended after the copied lines.
	    				if ((!ipUpdated) && (!dhcpCSetting)) { //client won't have one
	        				ipAddress = ((NetworkInterfaceInformation)networkIfs.get(i)).getIpAddr();
	        				s = "IPADDR='" + ipAddress+ "'";
							sw.write(s);
							sw.write("\n");		        		
	    				}
	    				if ((!netMaskUpdated) && (!dhcpCSetting)){  //client
	        				networkMask = ((NetworkInterfaceInformation)networkIfs.get(i)).getNetMask();
	        				s = "NETMASK='" + networkMask+ "'";
							sw.write(s);
							sw.write("\n");		        				    				    		    				    		    				        				
	    				}
	    				// Either ONBOOT or STARTMODE satisfies this. When both are missing, the
	    				// style added depends on REDHAT.
	    				if (!onbootUpdated) {
	    					if (REDHAT) {
	    						s = "ONBOOT=\"yes\"";
	    					}
	    					else { //SuSE
	    						s = "STARTMODE='onboot'";
	    					}
	    					sw.write(s);
							sw.write("\n");		        		    					
	    				}
	    				if (!bootprotoUpdated) {
	    					Trace.trace("XSETNETF","BOOTPROTO missing; add one: dhcpCSetting = "+dhcpCSetting);
	    					if (dhcpCSetting) {
	    						s = "BOOTPROTO='dhcp'";
	    					}
	    					else {
	    						s = "BOOTPROTO='static'";
	    					}
	    					sw.write(s);
							sw.write("\n");		        		    					
	    				}
	    				// A file without an MTU line gets 1500.
	    				if (!mtuUpdated) {
    						Trace.trace("XSETNETF","MTU missing; add default value(1500)");
    			        	s = "MTU='1500'";
    						sw.write(s);
     						sw.write("\n");		        		    					
	    				}		
	        			sw.close();	    			
	        				        			
	        			prepareFileRewrite(fname, sw.toString(), filebuf, filesToCopy, filesToDelete);
		    		}
		    		catch(IOException e){
		    			System.out.println("I/O Exception " + e);
		    			lastCaught = e;
		    		}
				}
				else {
        			Trace.trace("XSETNETF","Lan["+i+"] is hidden - do not update");
					
				}
			} //end for ifcfg    		    		

			if (REDHAT) {
	    		try {
	    			filebuf = getFileContents(NETWORK_FILE, allFileContents);
	    			Trace.trace("XSETNETF","Reading file: " + NETWORK_FILE );
	    			StringReader sr = new StringReader(filebuf);
	    			BufferedReader br = new BufferedReader(sr);
	    			StringWriter sw = new StringWriter(filebuf.length());
					String s = null;

	    			String gatewayDev = networkInfo.getGatewayDev();
	    			String hostName = networkInfo.getComputerName();
					String defaultGateway = networkInfo.getDefaultGateway();
					
					boolean hostUpdated = false;
					boolean gateUpdated = false;
					boolean gateDropped = false;
				    boolean gatewayDevUpdated = false;
					
					while ((s = br.readLine()) != null) {	
						Trace.trace("XSETNETF","getFileContents:s = ["+s+"]");
						// GATEWAYDEV has to be tested before GATEWAY because "GATEWAY" is a
						// substring of "GATEWAYDEV". If the else-if order is swapped, a GATEWAYDEV
						// line would be rewritten as a GATEWAY line.
						if(-1 != s.indexOf("GATEWAYDEV")) {
							s = "GATEWAYDEV=\"" + gatewayDev+ "\"";
							gatewayDevUpdated = true;
							Trace.trace("XSETNETF"," found GATEWAYDEV: "+gatewayDev);
						}
						else if(-1 !=s.indexOf("HOSTNAME")) {
							String domainName = networkInfo.getDomainName();
							if (!domainName.equals("")) {
								// The domain is appended to the computer name, e.g. "hmc1" and
								// "lab" give "hmc1.lab".
								hostName += ("." + domainName);
							}			
							s = "HOSTNAME=\"" + hostName + "\"";
							hostUpdated = true;
							Trace.trace("XSETNETF"," found HOSTNAME: "+hostName);
						}
						else if(-1 != s.indexOf("GATEWAY")) {
							// With exactly one lan and that lan a DHCP client, the GATEWAY line is
							// dropped. The stored default gateway is also cleared. gateUpdated
							// stays true so nothing is appended afterwards.
							if ((ifcfgFileNames.length == 1) && 
								(((NetworkInterfaceInformation)networkIfs.get(0)).isDhcpClient())){
								Trace.trace("XSETNETF"," found a GATEWAY, but dropped it");
								gateDropped = true;
								networkInfo.setDefaultGateway(""); //decouple info from file
							}
							else {
								s = "GATEWAY=\"" + defaultGateway+ "\"";
								Trace.trace("XSETNETF"," found Default Gateway: "+defaultGateway);
							}
							gateUpdated = true;
						}
						// gateDropped suppresses exactly one line and is then reset.
						if (!gateDropped) {
							sw.write(s);
							sw.write("\n");		        		    					
						}
						else {
							gateDropped = false;
						}
					}
					
					if (!hostUpdated) {
						if (hostName.trim().length() > 0) {
							s = "HOSTNAME=\"" + hostName + "\"";
							sw.write(s);
							sw.write("\n");
							Trace.trace("XSETNETF"," add a new HOSTNAME: "+hostName);
						}
					}
					if (!gatewayDevUpdated) {
						if (gatewayDev.trim().length() > 0) {
							s = "GATEWAYDEV=\"" + gatewayDev+ "\"";
							sw.write(s);
							sw.write("\n");
							Trace.trace("XSETNETF"," add a new GATEWAYDEV: "+gatewayDev);
						}
					}					
					if (!gateUpdated) {
						if (defaultGateway.trim().length() > 0) {
							s = "GATEWAY=\"" + defaultGateway+ "\"";
							sw.write(s);
							sw.write("\n");
							Trace.trace("XSETNETF"," add a new GATEWAY: "+defaultGateway);
						}
					}
					sw.close();	    			
					prepareFileRewrite(NETWORK_FILE, sw.toString(), filebuf, filesToCopy, filesToDelete);				    			    			
	    		}
	    		catch(IOException e){
	    			System.out.println("I/O Exception " + e);
	    			lastCaught = e;
	    		}		    					
			}
        			
			
    		//Hosts files. For removing loopback address
	    	try {
    			filebuf = getFileContents("/etc/hosts", allFileContents);
    			StringTokenizer hostsTokenizer = new StringTokenizer(filebuf,"\n");
				StringWriter sw = new StringWriter(filebuf.length());
 
				String computerName = networkInfo.getComputerName().trim();
				String domainName = networkInfo.getDomainName().trim();
				String gatewayDev = networkInfo.getGatewayDev().trim();
				
				String hostName = computerName; 
				String bothHostNames = hostName;
				if (domainName.length()>0) {
					hostName += ("." + domainName);
					bothHostNames = hostName+"\t"+computerName;
				}

				//if we have someone we can trust, use him
				String gatewayDevAddr = "";
				Trace.trace("XSETNETF","hostName = ["+hostName+"]; bothHostNames = "+
	    				"["+bothHostNames+"]");
				boolean gatewayDevFound = false;
				String selectedAdapter = networkInfo.getGatewayDev().trim();
				Trace.trace("XSETNETF","gatewayDev = ["+selectedAdapter+"]");
				// An empty gateway device or "-" means none is selected.
				if ((selectedAdapter.length() > 0) &&  //gatewayDev found
					((!(selectedAdapter.equals("-"))))) {
					gatewayDevFound = true;
				}
				
				//the loopback address is definitely ok
				sw.write("127.0.0.1\tlocalhost.localdomain localhost\n");
				
				if (gatewayDevFound) {					
					boolean gatewayDevVerified = false;
				    //verify that this one's good
					for (int i = 0; ((i < numLans) && (!gatewayDevVerified)); ++i) {
						if (gatewayDev.equals(devName[i])) {
							if (dhcpClient[i]) {
								Trace.trace("XSETNETF","gatewayDev Found but it's DHCPClient- illegal");
								// Storing " " clears the gateway device for the static-routes step
								// below. That value trims to empty, so the default route is
								// written with "-" as its device. The network file has already
								// been written by this point.
								networkInfo.setGatewayDev(" "); 
								//de-couple knowledge of gateway lan card and hosts file
							}
							else {
								Trace.trace("XSETNETF","gatewayDev Found and Verified; ipAddr["+i+"] = "+ipAddr[i]);
								//write with two host names
								sw.write(ipAddr[i]+"\t"+bothHostNames+"\n");
								gatewayDevAddr = ipAddr[i];
								gatewayDevVerified = true;
							}
						}
					}
					// This is reached both when no lan has that name and when the named lan is a
					// DHCP client. The host names then go on the loopback address.
					if (!gatewayDevVerified ) { //A big problem
						Trace.trace("XSETNETF","gatewayDev not usable; gatewayDev = "+gatewayDev);
						//use local host
						sw.write("127.0.0.1\t"+bothHostNames+"\n");
					}
				}
				else if (someLanHasAFixedAddress) { //use first one w/fixedAddress
					Trace.trace("XSETNETF","No gatewaydev defined, but there is "+
							"at least 1 lan w/fixed address - use first one found");
					boolean fixedAddrLanFound = false;
					for (int i = 0; ((i < numLans) && (!fixedAddrLanFound)); ++i) {
						if (!dhcpClient[i]) {
							Trace.trace("XSETNETF","fixed address found; "+
							"ipAddr["+i+"] = "+ipAddr[i]);
							sw.write(ipAddr[i]+"\t"+bothHostNames+"\n");
							fixedAddrLanFound = true;
						}
					}
					
				}
				else { //only option is local host
					Trace.trace("XSETNETF","gatewayDev not found; Use loopback "+
							"address for hostname");
					sw.write("127.0.0.1\t"+bothHostNames+"\n");
				}
					
					
				//process all other entries
				
				while(hostsTokenizer.hasMoreTokens()){
					String line = hostsTokenizer.nextToken().trim();
					Trace.trace("XSETNETF","line = ["+line+"]");
					StringTokenizer lineTokenizer = new StringTokenizer(line);
					{
						if (lineTokenizer.hasMoreTokens()){
							String ipAddress = lineTokenizer.nextToken();
							Trace.trace("XSETNETF","ipAddress = ["+ipAddress+"] ; "+
									"gatewayDevAddr = ["+gatewayDevAddr+"]");
							// Lines dropped here are the old loopback line, the gateway device's
							// address, and any line containing hostName as a substring. For
							// example, with hostName "hmc1", a line for "hmc12" is dropped too.
							// With an empty hostName indexOf returns 0 for every line, so all
							// other entries go.
							if ((ipAddress.equals("127.0.0.1")) ||
								(ipAddress.equals(gatewayDevAddr)) ||
								(line.indexOf(hostName)!=-1)) {
								Trace.trace("XSETNETF","Drop this line = "+
										"["+line+"]");
								continue;
							}
						}
							
					}
					sw.write(line+"\n");
				}				
    			sw.close();	    			
				prepareFileRewrite("/etc/hosts", sw.toString(), filebuf, filesToCopy, filesToDelete);
			
	    	}
	    	catch(IOException e){
	    		System.out.println("I/O Exception " + e);
	    		lastCaught = e;
	    	}			
				
	
			Trace.trace("XSETNETF","-> DHCPD_CONF_FILE processing");
    		
			//get information on the DHCP Server for this HMC from the lan cards
			NetworkInterfaceInformation netif  = null;
			boolean dhcpServersAllHidden = true;
			// These arrays are indexed by server number in lan order, not by lan index.
			String[] dhcpServerIfName = new String[numDHCPServers];
			boolean[] dhcpServerVisible = new boolean[numDHCPServers];
			DHCPServerRangeConfig[] dhcpServerConfig = new DHCPServerRangeConfig[numDHCPServers];
			boolean[] previouslyDefined = new boolean[numDHCPServers];
			j = 0;
			for (int i = 0; i < numLans; ++i) {
    			Trace.trace("XSETNETT","dhcpServer["+i+"] = "+dhcpServer[i]);
    			if (dhcpServer[i]) {
    	    		netif = (NetworkInterfaceInformation)networkIfs.get(i);
    	    		Trace.trace("XSETNETT", "DHCP Server found: networkIfs["+i+"]: "+netif.getIfname());
    				dhcpServerIfName[j] = devName[i];
    				dhcpServerVisible[j] = visibleLans[i];
    				dhcpServerConfig[j] = netif.getDhcpServerRangeConfig();
    				previouslyDefined[j] = false;  //naive until proven wise
    				// getDhcpServerRangeConfig must not return null here, or this trace throws.
    				Trace.trace("XSETNETT","visible = "+dhcpServerVisible[j]+
    						"; dhcpServerConfig: "+dhcpServerConfig[j].getHmcAddress()+"; "+
    						dhcpServerConfig[j].getStart()+"; "+
    						dhcpServerConfig[j].getEnd()+"; "+
    						dhcpServerConfig[j].getSubnet()+"; "+
    	    				dhcpServerConfig[j].getMask());
    				
    				j++;
    			}
			}
						
			for (int i = 0; ((i < numLans)&&(dhcpServersAllHidden)) ; ++i) {
				if (visibleLans[i] && dhcpServer[i]) {
					dhcpServersAllHidden = false;
					Trace.trace("XSETNETT","There is at least one visible DHCP Server - process");
				}
			}
			
    		//dhcpd.conf get current info 
    		
	    	filebuf = getFileContents("/etc/dhcpd.conf", allFileContents);
	    			    		    	
	    	//uncomment the "# option routers" lines
			boolean done = false;
			int foundIndex = 0;
			while (!done) {
				foundIndex = filebuf.indexOf("# option routers");
				if (foundIndex != -1) {
					filebuf = filebuf.substring(0,foundIndex) +
					 " " + filebuf.substring(foundIndex+1);
				}
				else {
					done = true;	
				}
			}
			
			int numCurrentServers = 0;  //number of DHCP Servers defined
			List serverAddressesRemoved = new ArrayList();   //For subnets no longer needing DHCPServer
			
			//Count up number of current dhcpservers
			{
				StringTokenizer dhcpdTokenizer = new StringTokenizer(filebuf,"\n");
    			while(dhcpdTokenizer.hasMoreTokens()){
    				String line = dhcpdTokenizer.nextToken().trim();
    				// Each line starting with "range" counts as one server currently defined.
    				if (line.startsWith("range")) {
    					numCurrentServers++;
    				}
    			}
			}
			Trace.trace("XSETNETF","Number of DHCPServers now in dhcpd.conf: "+
					numCurrentServers+"; should have: "+numDHCPServers);
			
			// The file is left alone when the server counts match and either there are no servers
			// or every server lan is hidden. With equal counts and at least one visible server,
			// the file is still rebuilt so changed ranges are picked up.
			if ((((numDHCPServers == numCurrentServers) && (numDHCPServers == 0)) ||
				((numDHCPServers == numCurrentServers) && (dhcpServersAllHidden)))) {
				Trace.trace("XSETNETF","No (visible) DHCP Servers found - no changes needed.");
			}
			else {
				//pick apart current file
				try {
	    			StringWriter sw = new StringWriter(filebuf.length());
					StringTokenizer dhcpdTokenizer = new StringTokenizer(filebuf,"\n");
					String optionRouters = "";
					String additionalParms = "";
					String subnet = "";
					String mask = "";
					String start = "";
					String end = "";							
					boolean subnetOpen = false;
	    			// Inside a subnet block, only "option" lines are used. The routers value is
	    			// captured, other options are kept in additionalParms, and range or other
	    			// lines are discarded. The block is regenerated at its closing brace. Outside
	    			// a block, option lines are not copied, "subnet" opens a block, and everything
	    			// else is copied unchanged.
	    			while(dhcpdTokenizer.hasMoreTokens()){
	    				String line = dhcpdTokenizer.nextToken().trim();	    				
						Trace.trace("XSETNETF","line = ["+line+"]");
						StringTokenizer lineTokenizer = new StringTokenizer(line," \t\n\r\f;");
						if (lineTokenizer.hasMoreTokens()){
							String parm1 = lineTokenizer.nextToken();
							if (subnetOpen) {
								if (parm1.equals("option")) {
									if (lineTokenizer.hasMoreTokens()) {
										String parm2 = lineTokenizer.nextToken();
										if (parm2.equals("routers")) {
											if (lineTokenizer.hasMoreTokens()) {
												optionRouters = lineTokenizer.nextToken();
												Trace.trace("XSETNETT","Inside subnet, "+
														"'option routers' found: ["+optionRouters+"]");
											}
										}
										else { //keep remaining optional info, edit later
											additionalParms += "  "+line+"\n";
											Trace.trace("XSETNETT","Line contains additiona subnet parms: "+
													"line = ["+line+"]");
										}
									}
								}
								else if (parm1.equals("}")) {
									subnetOpen = false;
									Trace.trace("XSETNETT","Subnet done - Process the values.");
									if (optionRouters.length() > 0) {
										Trace.trace("XSETNETT","optionRouters = ["+optionRouters+"]");

										{
											boolean ipsMatch = false;
											for (int i = 0; ((i < numDHCPServers) && (!ipsMatch)); ++i) {
												Trace.trace("XSETNETT","dhcpServerConfig["+i+"].getHmcAddress() = "+dhcpServerConfig[i].getHmcAddress());
												// Existing blocks are tied to servers only by router
												// address equal to the HMC address. Any block whose
												// router matches no current server is dropped and
												// its address is recorded for the static-routes
												// pass.
												if (optionRouters.equals(dhcpServerConfig[i].getHmcAddress())) {
													subnet = dhcpServerConfig[i].getSubnet();
													mask = dhcpServerConfig[i].getMask();
													start = dhcpServerConfig[i].getStart();
													end = dhcpServerConfig[i].getEnd();
													previouslyDefined[i] = true; 
													ipsMatch = true;
												}
											}
											if (ipsMatch) {
												// A matched server with an empty subnet, mask, start
												// or end writes no block. It is still marked
												// previouslyDefined, so it is not added again below.
												if ((subnet.length() > 0) &&
													(mask.length() > 0) &&
													(start.length() > 0) &&
													(end.length() > 0)) {
													Trace.trace("XSETNETT","Update values of an existing DHCPServer:");
													Trace.trace("XSETNETT","subnet "+subnet+" netmask "+mask+"{"+"\n");
													Trace.trace("XSETNETT","# option routers "+optionRouters+";"+"\n");
													Trace.trace("XSETNETT","  range "+start+" "+end+";"+"\n");
													if (additionalParms.length() > 0) {
														Trace.trace("XSETNETT", additionalParms);
													}
													Trace.trace("XSETNETT","}"+"\n");
													
													sw.write("subnet "+subnet+" netmask "+mask+"{"+"\n");
													sw.write("# option routers "+optionRouters+";"+"\n");
													sw.write("  range "+start+" "+end+";"+"\n");
													if (additionalParms.length() > 0) {
														sw.write(additionalParms);
													}
													sw.write("}"+"\n");
													optionRouters = "";
												}												
											}
											else { //no longer needed
												serverAddressesRemoved.add(optionRouters);
												optionRouters = "";
												Trace.trace("XSETNETT","This one no longer used - delete it");
											}
										}								
									}
									else {
										Trace.trace("XSETNETT","Error - end of subnet, but no option router known");
									}

								}
							}
							else {
								if (parm1.equals("option")) { //outside any subnet
									if (lineTokenizer.hasMoreTokens()) {
										String parm2 = lineTokenizer.nextToken();
										if (parm2.equals("routers")) {
											if (lineTokenizer.hasMoreTokens()) {
												optionRouters = lineTokenizer.nextToken();
												Trace.trace("XSETNETT","Outside subnet, "+
													"'option routers' found:["+optionRouters+"]");
											}
										}
									}
								}
								else if (parm1.equals("subnet")) {
									subnetOpen = true;
									Trace.trace("XSETNETT","Begin processing a subnet.");
								}
								else {
									sw.write(line+"\n");
								}
							}
						}
	    			}
					
					//add any requested DHCPServers not previously defined
    				for (int i=0; i < numDHCPServers; ++i) {
    					// Servers not matched to any existing block are appended at the end with
    					// an empty parameter list. Any null or empty field skips that server.
    					if (!previouslyDefined[i] ) { //add a new one
							optionRouters = dhcpServerConfig[i].getHmcAddress();
    						subnet = dhcpServerConfig[i].getSubnet();
    						mask = dhcpServerConfig[i].getMask();
    						start = dhcpServerConfig[i].getStart();
    						end = dhcpServerConfig[i].getEnd();
    						if ((subnet != null) && (mask != null) && (start != null) && (end != null) &&
    							(subnet.length() > 0) && (mask.length() > 0) && (start.length() > 0) && (end.length() > 0)) {
    							sw.write("subnet "+subnet+" netmask "+mask+"{"+"\n");
    							sw.write("# option routers "+optionRouters+";"+"\n");
    							sw.write("  range "+start+" "+end+";"+"\n");
    							sw.write("}"+"\n");
    		    				Trace.trace("XSETNETT","Create a new DHCPServer:");
    		    				Trace.trace("XSETNETT","subnet "+subnet+" netmask "+mask+"{"+"\n");
    		    				Trace.trace("XSETNETT","# option routers "+optionRouters+";"+"\n");
    		    				Trace.trace("XSETNETT","  range "+start+" "+end+";"+"\n");
    							if (additionalParms.length() > 0) {
									Trace.trace("XSETNETT", additionalParms);
								}
    							Trace.trace("XSETNETT","}"+"\n");
    						}
    						else {
    		    				Trace.trace("XSETNETT","ERROR! A current value is invalid.");
    						}
    					}
    				}
	    			sw.close();	    			
	        			
	        		prepareFileRewrite("/etc/dhcpd.conf", sw.toString(), filebuf, filesToCopy, filesToDelete);			    			
			    		
	    		}
				catch(IOException e){
					System.out.println("I/O Exception " + e);
					lastCaught = e;
				}
			}
			
			//static routing table
			try {
    			filebuf = getFileContents(STATIC_ROUTES_FILE, allFileContents);
				StringWriter sw = new StringWriter(filebuf.length());
				
				// Only comment lines before the first "default" line are kept. Reading stops at
				// that line, so everything after it is discarded. The default route, DHCP server
				// lines and routes from the vectors are then regenerated.
				if (!REDHAT) {
	    			Trace.trace("XSETNETF","-> STATIC_ROUTES processing");
					//first remove trash
					String line;
					StringTokenizer routesTokenizer = new StringTokenizer(filebuf,"\n");
					boolean defaultFound = false;
	    			while((routesTokenizer.hasMoreTokens()) && (!defaultFound)){
	    				line = routesTokenizer.nextToken().trim();
						Trace.trace("XSETNETF","line = ["+line+"]");
						StringTokenizer lineTokenizer = new StringTokenizer(line);
						if (lineTokenizer.hasMoreTokens()){
							String parm1 = lineTokenizer.nextToken();
							Trace.trace("XSETNETF","parm1 = ["+parm1+"]");								
							if (parm1.equals("default")){
								defaultFound = true;
								Trace.trace("XSETNETF","Default gateway found -drop it and create a new one");
							}
							else if (parm1.startsWith("#")){
								sw.write(line+"\n");
							}
						}
					}
					if (!defaultFound) {
						Trace.trace("XSETNETF","No default gateway found; may need to create one");
					}
					else {
						Trace.trace("XSETNETF","Update default gateway");
					}			
					//create a new one
					String defaultGateway = networkInfo.getDefaultGateway();
					String gatewayDev = networkInfo.getGatewayDev();
					Trace.trace("XSETNETF","defaultGateway = ["+defaultGateway+"]; gatewayDev = ["+gatewayDev+"]");
					if (defaultGateway.trim().length() > 0) {
						if (gatewayDev.trim().length() > 0) {
							sw.write("default "+defaultGateway+" - "+gatewayDev+"\n");
						}
						else {
							sw.write("default "+defaultGateway+" - -\n");
						}
					}
					else {
						Trace.trace("XSETNETF","No default gateway - skip writing this out");
					}
					
					if (dhcpServersAllHidden && (serverAddressesRemoved.size() == 0)) {
						Trace.trace("XSETNETF","DHCPServers all hidden - ");
					}
					else {
						j = 0;	
						for (int i = 0; i < numLans; ++i) {
		    				Trace.trace("XSETNETF","dhcpServer["+i+"] = "+dhcpServer[i]+
		    						"; visible = "+visibleLans[i]);
							if (dhcpServer[i] && visibleLans[i]){
								if (j < dhcpServerConfig.length) {
									if (dhcpServerConfig[j] != null) {
										if ((dhcpServerConfig[j].getSubnet() != null) && 
											(dhcpServerConfig[j].getHmcAddress() != null) &&
											(dhcpServerConfig[j].getMask() != null)){
											Trace.trace("XSETNETF","Writing line for visible DHCP Server:  "+
												"["+dhcpServerConfig[j].getSubnet()+" "+
												dhcpServerConfig[j].getHmcAddress()+" "+
												dhcpServerConfig[j].getMask()+" "+
												dhcpServerIfName[j]+"]");	
											if (serverAddressesRemoved.size() > 0) { //there are entries
												Trace.trace("XSETNETF","We've got servers to remove");
												for (int k=0; k < serverAddressesRemoved.size(); ++k) {
													String removeAddress = (String)serverAddressesRemoved.get(k);
													if (removeAddress.equals(dhcpServerConfig[j].getHmcAddress())) {
														//don't write it
														Trace.trace("XSETNETF","Remove : "+removeAddress);
														
													}
													else {
														Trace.trace("XSETNETF","Don't remove; Write : "+
																dhcpServerConfig[j].getHmcAddress());
														sw.write(dhcpServerConfig[j].getSubnet()+" "+
															dhcpServerConfig[j].getHmcAddress()+" "+
															dhcpServerConfig[j].getMask()+" "+
															dhcpServerIfName[j]+"\n");
													}
													
												}
											}
											else {
												Trace.trace("XSETNETF","Write : "+dhcpServerConfig[j].getHmcAddress());
												sw.write(dhcpServerConfig[j].getSubnet()+" "+
													dhcpServerConfig[j].getHmcAddress()+" "+
													dhcpServerConfig[j].getMask()+" "+
													dhcpServerIfName[j]+"\n");
											}
										}
										else {
											Trace.trace("XSETNETF","ERRORS found - skip this one");
										}
									}
									j++;
								}
								else {
									Trace.trace("XSETNETF","j is too big"+j);
								}
							}
							else {
								Trace.trace("XSETNETF","Not a visible dhcpserver - don't write");
							}
						}
						
					}
			
				}
				//Now process any routes from the hmc
				Vector TTypeVector = networkInfo.getTypeVector();
				int numrows = TTypeVector.size();
    			Trace.trace("XSETNETT","TTypeVector.size = ["+numrows+"]");
				if (TTypeVector != null && numrows != 0) {

			    	Trace.trace("XSETNETT","Process "+STATIC_ROUTES_FILE);
			    	Trace.trace("XSETNETT","numrows "+numrows+" REDHAT = "+REDHAT);
					// The route vectors are parallel and indexed by row. Each must have at least
					// numrows entries.
					Vector TDestinationVector = networkInfo.getDestinationVector();
					Vector TGatewayVector     = networkInfo.getGatewayVector();
					Vector TSubnetMaskVector  = networkInfo.getSubnetMaskVector();
					Vector TInterfaceVector   = networkInfo.getInterfaceVector();

					if (REDHAT) {
					    	for (int i=0; i<numrows; i++) {
						    String type = ((String)TTypeVector.get(i)).toLowerCase();
						    if (type.equals("net")) {
							sw.write("any ");
						    }
						    sw.write(type);
						    sw.write(" ");
						    sw.write((String)TDestinationVector.get(i));						
						    
						    String netmask = ((String)TSubnetMaskVector.get(i)).trim();
						    if (netmask.length() > 0) {
							sw.write(" netmask");
							sw.write(" ");
							sw.write(netmask);
						    }
						    String gateway = ((String)TGatewayVector.get(i)).trim();
						    if (gateway.length() > 0) {
							sw.write(" gw ");
							sw.write(gateway);
						    }
						    sw.write("\n");					
					    	}			
					}
					else {
							for (int i=0; i<numrows; i++) {
								String type = ((String)TTypeVector.get(i)).toLowerCase();
								// Default rows are skipped because the default route was already
								// written from networkInfo.
								if (!type.equals("default")){
									String destination = ((String)TDestinationVector.get(i)).trim();
									String gateway = ((String)TGatewayVector.get(i)).trim();
									String netmask = ((String)TSubnetMaskVector.get(i)).trim();
									String t_interface = ((String)TInterfaceVector.get(i)).trim();
									
									Trace.trace("XSETNETF"," destination = ["+destination+"]; "+
											"gateway = ["+gateway+"]; netmask = ["+netmask+"]; "+
											"t_interface = ["+t_interface+"]");
									boolean dropEntry = false;
									// An entry is dropped when its interface is a visible DHCP
									// server, since its line was written above. It is also dropped
									// when its gateway is an address whose dhcpd.conf block was
									// removed. This loop reuses the method-wide j.
									for (j = 0; j < numLans && !dropEntry; ++j) {
										Trace.trace("XSETNETF","devName["+j+"] = "+devName[j]+
												"; dhcpServer["+j+"] = "+dhcpServer[j]+
												"; visibleLans["+j+"] = "+visibleLans[j]);
										if (t_interface.equals(devName[j])) {
											Trace.trace("XSETNETF","t_interface = devName[j]: "+t_interface+
													"; dhcpServer[j] = "+dhcpServer[j]+
													"; visibleLans[j] = "+visibleLans[j]);									
											if (dhcpServer[j] && visibleLans[j]) {
												dropEntry = true;
												Trace.trace("XSETNETF","dropEntry = true");
											}
											else { //could be old entry for a now hidden dhcpserver
												if (serverAddressesRemoved.size() > 0) { //there are entries
													Trace.trace("XSETNETF","We've got routes to remove");
													for (int k=0; k < serverAddressesRemoved.size(); ++k) {
														String removeAddress = (String)serverAddressesRemoved.get(k);
														if (removeAddress.equals(gateway)) {
															//don't write it
															dropEntry = true;
															Trace.trace("XSETNETF","Remove : "+removeAddress);
														}
														else {
															Trace.trace("XSETNETF","Keep this entry.");											
														}
													}								
												}
												else {
													Trace.trace("XSETNETF","None to remove");
												}
											}
										}	
									}

									if (!dropEntry) {
										sw.write(destination);
										String temp = destination;

										if ((gateway.length() > 0) && (!gateway.trim().equals("null"))) {
											sw.write(" "+gateway);
											temp += (" "+gateway);
										}
										else {
											sw.write(" -");
											temp += (" -");
										}
										if ((netmask.length() > 0) && (!netmask.trim().equals("null"))) {
											sw.write(" "+netmask);
											temp += (" "+netmask);
										}
										else {
											sw.write(" -");
											temp += (" -");
										}
										// Only interface names starting with "eth" or "tr" are
										// written; anything else becomes "-".
										if (t_interface.length() > 0 &&
											(t_interface.startsWith("eth") || t_interface.startsWith("tr"))) {
											sw.write(" "+t_interface);
											temp += (" "+t_interface);
										}
										else {
											sw.write(" -");
											temp += (" -");
										}
										
										sw.write("\n");
			    						Trace.trace("XSETNETF","Writing line from vectors for DHCP Server:  ["+temp+"]");
									}
									else {
										Trace.trace("XSETNETF","Drop the old DHCP Server table entry for "+
												"adapter: "+t_interface);
									}
								}
							}					
						}
					}
	
				sw.close();					
				prepareFileRewrite(STATIC_ROUTES_FILE, sw.toString(), filebuf, filesToCopy, filesToDelete);
			
    		}
    		catch(IOException e){
    			System.out.println("I/O Exception " + e);
    			lastCaught = e;
    		}
    		// end static routing table processing
 
    		String[] DRIVERS = {"e100", "eepro100", "e1000", "bcm5700", "tg3"};
			// now update modules.conf.
    		try {
    			filebuf = getFileContents("/etc/modules.conf", allFileContents);
    			StringTokenizer hostsTokenizer = new StringTokenizer(filebuf,"\n");
    			Trace.trace("XSETNETF","-> ETHERNET_CONFIG_FILE processing");
    			
    			StringReader sr = new StringReader(filebuf);
    			BufferedReader br = new BufferedReader(sr);
    						
		    			StringWriter sw = new StringWriter(filebuf.length());
		    			String[] ethDriver = new String[numLans];
		    			String[] ifName = new String[numLans];
						int numEths = 0;
    					for (int i = 0; i < numLans; ++i){
    						netif = (NetworkInterfaceInformation)networkIfs.get(i);
    						String lanDriver = netif.getDriver(); 
    						int adapterType = netif.getAdapterType();    						    
	    					if((lanDriver.length() > 0) && (adapterType == 2)) {
    							// Alias lines are written first for every type-2 lan with a known
    							// driver. ethDriver and ifName are compacted, so entries 0 to
    							// numEths-1 are filled and the rest stay null.
    							sw.write("alias eth"+i+" "+lanDriver+"\n");
    							ethDriver[numEths] = lanDriver;
    							ifName[numEths] = netif.getIfname();
    							numEths++;
    							Trace.trace("XSETNETT", "eth"+i+": driver = "+lanDriver);
    						}
    					}				
						String line = null;
						String e100Options = "";
						String eepro100Options = "";
						String e1000Options = "";
						String bcm5700Options = "";
		    			while(hostsTokenizer.hasMoreTokens()){
		    				
		    				line = hostsTokenizer.nextToken().trim();
							if (line.startsWith("alias")) {
								// An existing eth alias is cut to five characters, e.g. "alias
								// eth0 e100" gives "eth0". It is kept only if no current lan has
								// that name. Aliases for other names fall through and are copied.
								String thisIfname = line.substring(5).trim();
								if (thisIfname.startsWith("eth")) {
									thisIfname = thisIfname.substring(0,5).trim();
									boolean found = false;
							for (int i = 0; i < numEths && !found; ++i) {
										Trace.trace("XSETNETF","thisIfname = ["+thisIfname+"]; ifName["+i+"] = ["+ifName[i]+"]");
										if (thisIfname.equals(ifName[i]))
									found = true;
								}
								//write the ones we don't already know about
						if (!found){							
							sw.write(line+"\n");
									Trace.trace("XSETNETF","Write: "+line+"\n");
								}
									continue;
								}
							}
							else if (line.startsWith("options")){
								// Options lines for e100, eepro100, e1000 and bcm5700 are not
								// copied. Their non-speed, non-duplex parameters are saved and
								// passed to the option builders. Other options lines are copied
								// unchanged.
								String temp = line.substring(7).trim(); //after options
								//collect all other options (exclude speed and duplex)
						
								if (temp.startsWith("e100 ")) { //get options
									// substring drops the driver name. For example, "e100
									// e100_speed_duplex=4 debug=1" saves " debug=1" with a leading
									// space.
									StringTokenizer options = new StringTokenizer(temp.substring(4).trim()," ");
									e100Options = "";
									while (options.hasMoreTokens()) {
										String tok = options.nextToken(); 
										if (!tok.startsWith("e100_speed_duplex=")){
											e100Options += (" "+tok);
					}
								}
									continue;
									}
								else if (temp.startsWith("eepro100 ")) {	
									StringTokenizer options = new StringTokenizer(temp.substring(8).trim()," ");
									eepro100Options = "";
									while (options.hasMoreTokens()) {
										String tok = options.nextToken(); 
										if (!tok.startsWith("options=")){
											eepro100Options += (" "+tok);
					}
								}
									continue;
									}
		    					else if (temp.startsWith("e1000 ")) {	
		    						StringTokenizer options = new StringTokenizer(temp.substring(5).trim()," ");
		    						e1000Options = "";
									while (options.hasMoreTokens()) {
										String tok = options.nextToken(); 
										if ((!tok.startsWith("Speed="))&&
											(!tok.startsWith("Duplex="))){
											e1000Options += (" "+tok);
										}
									}
									continue;
		    			}
		    					else if (temp.startsWith("bcm5700 ")) {	
									StringTokenizer options = new StringTokenizer(temp.substring(7).trim()," ");
									bcm5700Options = "";
									while (options.hasMoreTokens()) {
										String tok = options.nextToken(); 
										if ((!tok.startsWith("line_speed="))&&
											(!tok.startsWith("full_duplex="))){
											bcm5700Options += (" "+tok);
										}
									}
									continue;
		    					}
								}
		    				else if (line.startsWith("#tg3 /usr/sbin/ethtool -s ")) {
		    					//drop it
		    					continue;
		    				}
		    				//write this one out
		    				if (line.length() > 0) {
								sw.write(line+"\n");
		    				}
		    			}

						String[] mode = new String[numEths];						
						String[] duplex = new String[numEths];
						String[] speed = new String[numEths];
						
						for (int i = 0; i < numEths; i++) {
							//fill in lists					
    						netif = (NetworkInterfaceInformation)networkIfs.get(i);
    						mode[i] = netif.getMediaSpeed();
							Trace.trace("XSETNETF","i = "+i+": mode["+i+"] = "+mode[i]);
							mode[i] = getCorrectedMediaSpeed(mode[i], false);
							Trace.trace("XSETNETF","(after correction)  mode["+i+"] = "+mode[i]);
		    				// A "_median" suffix is cut off, e.g. "4_median" gives "4". A value
		    				// starting with the suffix is left as is.
		    				int sindex = mode[i].indexOf("_median");					    		
							if (sindex > 0) {				
								String id = mode[i].substring(0,sindex);
								mode[i] = id;
							}
							//do driver - specific mode settings
							if (ethDriver[i].equals("eepro100")) {
								if (mode[i].equals("1")) {
									mode[i] = "0x40";
								}
								else if (mode[i].equals("2")){
									mode[i] = "0x50";
								}
								else if (mode[i].equals("3")){
									mode[i] = "0x20";
								}
								else if (mode[i].equals("4")){
									mode[i] = "0x30";
								}								
							} 
							// Mode numbers 1 to 6 mean 10, 100 and 1000 Mbps, each half then full.
							// Anything else means auto-negotiate, written as speed and duplex "0".
							// e1000 encodes half/full as 1/2, bcm5700 as 0/1, and tg3 as words.
							if (ethDriver[i].equals("e1000")) {
								if (mode[i].equals("1")) { //10Mbps half
									speed[i] = "10";
									duplex[i] = "1";
								}
								else if (mode[i].equals("2")){ //10Mbps full
									speed[i] = "10";
									duplex[i] = "2";
								}
								else if (mode[i].equals("3")){ //100Mbps half
									speed[i] = "100";
									duplex[i] = "1";
								}
								else if (mode[i].equals("4")){ //100Mbps full
									speed[i] = "100";
									duplex[i] = "2";
								}
								else if (mode[i].equals("5")){ //1000Mbps half
									speed[i] = "1000";
									duplex[i] = "1";
								}
								else if (mode[i].equals("6")){ //1000Mbps full
									speed[i] = "1000";
									duplex[i] = "2";
								}
								else { //auto-negotiate
									speed[i] = "0";
									duplex[i] = "0";
								}
							}
							else if (ethDriver[i].equals("bcm5700")) { 
								if (mode[i].equals("1")) { //10Mbps half
									speed[i] = "10";
									duplex[i] = "0";
								}
								else if (mode[i].equals("2")){ //10Mbps full
									speed[i] = "10";
									duplex[i] = "1";
								}
								else if (mode[i].equals("3")){ //100Mbps half
									speed[i] = "100";
									duplex[i] = "0";
								}
								else if (mode[i].equals("4")){ //100Mbps full
									speed[i] = "100";
									duplex[i] = "1";
								}
								else if (mode[i].equals("5")){ //1000Mbps half
									speed[i] = "1000";
									duplex[i] = "0";
								}
								else if (mode[i].equals("6")){ //1000Mbps full
									speed[i] = "1000";
									duplex[i] = "1";
								}
								else { //auto-negotiate
									speed[i] = "0";
									duplex[i] = "0";
								}
							}
							else if (ethDriver[i].equals("tg3")) { 
								if (mode[i].equals("1")) { //10Mbps half
									speed[i] = "10";
									duplex[i] = "half";
								}
								else if (mode[i].equals("2")){ //10Mbps full
									speed[i] = "10";
									duplex[i] = "full";
								}
								else if (mode[i].equals("3")){ //100Mbps half
									speed[i] = "100";
									duplex[i] = "half";
								}
								else if (mode[i].equals("4")){ //100Mbps full
									speed[i] = "100";
									duplex[i] = "full";
								}
								else if (mode[i].equals("5")){ //1000Mbps half
									speed[i] = "1000";
									duplex[i] = "half";
								}
								else if (mode[i].equals("6")){ //1000Mbps full
									speed[i] = "1000";
									duplex[i] = "full";
								}
								else { //auto-negotiate
									speed[i] = "0";
									duplex[i] = "0";
								}
							}
						} 
											
						//go through drivers and write driver options
						for (int i = 0; i < DRIVERS.length; i++) {
	
							int numberUsingThisDriver = 0;
							String thisDriver = "";
							String optionString = "";
							List eths = new ArrayList();
							
							for (j = 0; j < numEths; ++j) {
								if (ethDriver[j].equals(DRIVERS[i])) {
				    				numberUsingThisDriver++;
									thisDriver = DRIVERS[i];
									eths.add(String.valueOf(j));
									Trace.trace("XSETNETF","adding: "+"; thisDriver = "+thisDriver);
				    			}			    				    			
					    	}
					    	if (numberUsingThisDriver > 0) {	    				    	   		
					    		if (numberUsingThisDriver > 1) {
					    			optionString = handleMultiple(thisDriver, eths, e100Options, eepro100Options,
					    				e1000Options, bcm5700Options, mode, duplex, speed);    
					    		}
					    		else {
						    		optionString = handleIndividual(thisDriver, eths, e100Options, eepro100Options,
						    				e1000Options, bcm5700Options, mode, duplex, speed);    
					    		}
					    		sw.write(optionString);		    			
					    	}
			    			
						} 			
					
					br.close();
	    			sw.close();	        			
	        		prepareFileRewrite("/etc/modules.conf", sw.toString(), filebuf, filesToCopy, filesToDelete);			
	    		}
		    	catch(IOException e){
		    		Trace.trace("XSETNETD","I/O Exception " + e);
		    		lastCaught = e;
		    	}
			
			try {
				filebuf = getFileContents("/etc/resolv.conf", allFileContents);
				StringWriter sw = new StringWriter(filebuf.length());
						
				// With DNS disabled the file is rewritten empty. The domain line is written only
				// in the REDHAT layout.
				if (networkInfo.isDNSEnabled()) {
					
					//dump fields
					if (REDHAT) {
						if (networkInfo.getDomainName() != null &&
							networkInfo.getDomainName().length() > 0) {						
							String s = "domain "+networkInfo.getDomainName();
							sw.write(s);
							sw.write("\n");
						}
					}
					
					String[] id = networkInfo.getDomainSuffixes();				
					if (id != null && id.length != 0) {
						String s = "search";
						for (int idx = 0; idx < id.length; idx++) {
							 s += (" "+id[idx]);
						}
						sw.write(s);
						sw.write("\n");
					}
					
					id = networkInfo.getDNSServers();
					if (id != null) {
						for (int idx = 0; idx < id.length; idx++) {
							String s = "nameserver "+id[idx];
							sw.write(s);
							sw.write("\n");
						}
					}
				}
				
				sw.close();	    			
				prepareFileRewrite("/etc/resolv.conf", sw.toString(), filebuf, filesToCopy, filesToDelete);
			}
	    	catch(IOException e){
	    		System.out.println("I/O Exception " + e);
	    		lastCaught = e;
	    	}	
	
			if (!REDHAT) {
				try {
					filebuf = getFileContents("/etc/HOSTNAME", allFileContents);
					StringWriter sw = new StringWriter(filebuf.length());
							
					String hostName = networkInfo.getComputerName().trim();
					String domainName = networkInfo.getDomainName().trim();
					if (domainName.length()>0) {
						hostName += ("." + domainName);		
					}
					// The file holds the fully qualified name on one line, or nothing when the
					// name is empty.
					if (hostName.length() > 0) {
						sw.write(hostName);
						sw.write("\n");
					}
					
			    			
					sw.close();	    			
					prepareFileRewrite("/etc/HOSTNAME", sw.toString(), filebuf, filesToCopy, filesToDelete);
				}
				catch(IOException e){
					System.out.println("I/O Exception " + e);
					lastCaught = e;
				}
			}
	
	    	// Apply the firewall rules
	    	try {
	    	    Trace.trace("XSETNETF","Applying firewall rules...");
	    	    // Firewall chains are flushed and rebuilt from every interface, hidden ones
	    	    // included. This happens whether or not any file changed.
	    	    FirewallAdmin fwAdmin = FirewallAdmin.getFirewallAdmin();
	    	    
	    	    // clear all the netapp firewall rules from iptables
	    	    fwAdmin.flushNetAppFirewallChains();
	    	    
		    	// get all rules for each interface and add to iptables
	    	    Iterator it = networkIfs.iterator();
	    	    while(it.hasNext()) {
	    	        NetworkInterfaceInformation netIf = (NetworkInterfaceInformation)it.next();
	    	        Trace.trace("XSETNETF","Applying firewall rules for netIf=" + netIf);
	    	        List firewallRules = netIf.getFirewallRules();
	    	        if(firewallRules != null) {
	    	            Iterator ruleIt = firewallRules.iterator();
	    	            while(ruleIt.hasNext()) {
	    	                //add firewall rule
		    	            NetAppFirewallRule rule = (NetAppFirewallRule)ruleIt.next();
		    	            fwAdmin.addFirewallRule(rule);
		    	            
		    	            //check for appId WebSM.name.
		    	            //If we find a rule for WebSM, then we will need to create a rule
		    	            //to allow other WebSM Data Suppliers to communicate with us
		    	            if(rule.getAppId().equals("WebSM.name")) {
		    	                Trace.trace("XSETNETF","Adding the special rule for WebSM");
		    	                
		    	                try {
		    	                    Properties props = new Properties();
		    	                    props.load(new FileInputStream("/usr/websm/codebase/com/ibm/jcb/resources/JCB.properties"));
			                        int startPort = Integer.parseInt(props.getProperty("JC_SUPPLIER_PORT"));
		    	                    // The rule covers startPort to startPort plus the range value,
		    	                    // e.g. 9090 and 10 give "9090:9100". A missing file or
		    	                    // property only skips this extra rule.
		    	                    int endPort = startPort + Integer.parseInt(props.getProperty("JC_SUPPLIER_PORT_RANGE"));
		    	                    rule = new NetAppFirewallRule("-",
		    	                            rule.getInterfaceName(),
		    	                            rule.getSourceAddr(), 
		    	                            rule.getSourceAddrMask(),
		    	                            rule.getProtocol(),
		    	                            "" + startPort + ":" + endPort);
		    	                    fwAdmin.addFirewallRule(rule);
		    	                }catch(Exception e) {
		    	                    //failed to add special rule for WebSM
		    	                    Trace.trace("XSETNETF","Failed to add special rule for WebSM");
		    	                    Trace.trace("XSETNETF",e);
		    	                }
		    	            } else if (rule.getAppId().equals("RMC.name")) {
		    	        	//also allow TCP for RMC
		    	        	Trace.trace("XSETNETF","Adding TCP rule for RMC");
   	                		// A tcp copy of the same rule is added with the same port.
   	                		rule = new NetAppFirewallRule("-",
   	                				rule.getInterfaceName(),
   	                				rule.getSourceAddr(), 
   	                				rule.getSourceAddrMask(),
   	                				"tcp",
   	                				rule.getPort());
		    	        	fwAdmin.addFirewallRule(rule);
		    	            }
		    	            
					}
	    	        }
	    	    }

		    	fwAdmin.writeConfigFiles();
	    	    
	    	}catch(FirewallAdminException e){
	    		Trace.trace("XSETNETF",e);
	    		lastCaught = e;
	    	} catch(IOException e) {
	    		Trace.trace("XSETNETF",e);
	    		lastCaught = e;
	    	} catch(Exception e) {
	    		Trace.trace("XSETNETF",e);
	    		lastCaught = e;
	    	}    

	    	//Check for changes - don't commit if all files are the same
			if (filesToCopy.size() > 0) {
				//fill files with pairs to write for cpNetworkFiles String[]
				String[] files = new String[(filesToCopy.size())*2+1];
				ListIterator iterator = filesToCopy.listIterator();
				files[0] = "cpNetworkFiles";
				int i = 1; 
				while (iterator.hasNext()) {
					String[] filePairs = (String[])iterator.next();
				files[i] = filePairs[0];
				files[i+1] = filePairs[1];
				Trace.trace("XSETNETF","files["+i+"]="+files[i]+" ;  files["+(i+1)+"] = "+files[i+1]);
				i += 2;
				}
				//run script
				String commandResults = executeScript(files);
				Trace.trace("XSETNETF", "results of cpNetworkFiles = ["+commandResults+"]");
				
				//delete files in filesToDelete
				iterator = filesToDelete.listIterator();
				while (iterator.hasNext()) {
					File f = (File)iterator.next();
					// Files are deleted only after the copy script has returned. The result of
					// delete is not checked.
					f.delete();
				}

				// On the PHMC platform the host name, network restart, DHCP server and routed are
				// all left unchanged.
				if (!networkInfo.getPlatform().equals("PHMC")) { 
					String computerName = networkInfo.getComputerName();
					String domainName = networkInfo.getDomainName();
					if (domainName.length()>0) {
						computerName += ("." + domainName);		
					}
				
					String[] setHostParms = new String[2];
					setHostParms[0] = "setHostName";
					setHostParms[1] = computerName;
					Trace.trace("XSETNETF","setHostParms: "+setHostParms[1]);
					commandResults = executeScript(setHostParms);				
					Trace.trace("XSETNETF", "results of SETHOSTNAME = ["+commandResults+"]");
					//Now reset network
					networkRestart();
				}
				else {
					Trace.trace("XSETNETF","PHMC Platform: Reboot instead of ifReset");
				}
				
				// The loop bounds come from the arrays built at the start, so replacing networkIfs
				// here does not change the iteration.
				for (j = 0; j < numLans; ++j) {
					if (dhcpClient[j])	{
						Trace.trace("XSETNETT","DHCP Client running. Go get new address");
						//refresh my display info in case dhcp settings have to be displayed.
						ifconfigResults = ""; 
						networkIfs = getIPSettings();		
					}					
				}				
				if (!networkInfo.getPlatform().equals("PHMC")) {
					startDHCPServer();
					startRouted();
				}
			}	
			else {
				Trace.trace("XSETNETT","No changes needed in environment "+
						"files - We're done!");				
			}
			
    	}  
    	else {
			Trace.trace("XSETNETT","WINDOWS!!");
			
    	}
    	Trace.trace("XSETNETT","<- NetworkSettings.updateConfigFiles()");
    	
    }    
}
