/*
 * Reads the Linux network configuration through root helper scripts, parses it into a NetworkInfo
 * and a list of NetworkInterfaceInformation objects, and writes edited settings back. The single
 * instance is built at class initialization: the constructor picks the file layout, runs
 * determineNetworkSettings, reconciles the result with the persisted copy, and may start the DHCP
 * and routing daemons. applyNetworkSettings persists the new NetworkInfo and calls
 * updateConfigFiles, which regenerates each file, stages the changed ones through
 * prepareFileRewrite and hands them to a copy script before resetting the interfaces. File
 * contents travel as one string of "FILE NAME:***path***" blocks that getFileContents slices.
 */
package com.ibm.hwmca.base.settings.network;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedEvent;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedManager;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.RootProcess;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class will read the relevant network-related configuration
 * files, maintain a cache of them, and expose "setter/getter"-style
 * methods which will be used to implement the usual operation of the
 * network utility.
 */

public class NetworkSettings
    implements PersistentData, Persistable
{

    // DIRECTORY contains the location of the files describing
    // interfaces eth0, eth1, ...
    private static String DIRECTORY = 
        "/etc/sysconfig/network-scripts/";
    /**
     * Replaces DIRECTORY when the constructor cannot open the release file. Every ifcfg path built
     * later is DIRECTORY plus "ifcfg-" plus the interface name, so the swap has to happen before
     * the first read.
     */
    private static final String MCP_DIRECTORY =
        "/etc/sysconfig/network/";

    private static final String PREFIX = "ifcfg-";

    // NETWORK_FILE contains the filetype/name of the file describing
    // the default router for Redhat Linux.
    private static String NETWORK_FILE = "/etc/sysconfig/network";
    /**
     * Same path as MCP_STATIC_ROUTES_FILE, so on the non-REDHAT layout NETWORK_FILE and
     * STATIC_ROUTES_FILE name one routes file. determineNetworkSettings takes the default gateway
     * from its "default" line, while the static route parser skips that line.
     */
    private static final String MCP_NETWORK_FILE =
        "/etc/sysconfig/network/routes";
    
    // NETWORK_DIR contains the directory name used for the network
    // configuration; MCP_NETWORK_DIR is used on non-RedHat Linux.
    private static String NETWORK_DIR = "etc";
    private static final String MCP_NETWORK_DIR = "sbin";

    // STATIC_ROUTES_FILE contains the filetype/name of the file 
    // describing the static routes for Redhat Linux.
    private static String STATIC_ROUTES_FILE = 
        "/etc/sysconfig/static-routes";
    /**
     * On this layout each route line holds four whitespace-separated fields: destination, gateway,
     * mask and interface, with "-" for an empty field. determineNetworkSettings parses that form
     * and updateConfigFiles writes it.
     */
    private static final String MCP_STATIC_ROUTES_FILE =
        "/etc/sysconfig/network/routes";
    
    // ROUTED_FILE contains the filetype/name of the file describing
    // the routed settings in /etc/sysconfig/ for Redhat Linux.
    private static final String ROUTED_FILE =
        "/etc/sysconfig/routed";

    // ETHERNET_CONFIG_FILE contains the filetype/name of the file
    // describing the network driver in /etc/ for RedHat Linux.
    private static final String ETHERNET_CONFIG_FILE =
        "/etc/modules.conf";
	
    // DHCPD_CONF_FILE contains the pathname of the file describing	
    // DHCP settings for use in a routed environment in /etc/ for RedHat
    // Linux.	
    private static final String DHCPD_CONF_FILE =
        "/etc/dhcpd.conf";
	
    private static final String HOSTS_FILE =
        "/etc/hosts";

    private static final String DNS_FILE =
        "/etc/resolv.conf";

    private static final String HOSTNAME =
        "/etc/HOSTNAME";

    /**
     * Names of root helper scripts. executeScript receives the name as element 0 of its argument
     * array, followed by the script's arguments, and the call sites spell the same names as
     * literals.
     */
    private static final String RUNIFCFGS = "runifcfgs";

    private static final String IFRESET = "ifReset";

    private static final String CATNETWORKFILES = "catNetworkFiles";

    private static final String CPNETWORKFILES = "cpNetworkFiles";

    private static final String SETHOSTNAME = "setHostName";

    private static final String STARTDHCPD = "startDHCPD";

    private static final String STARTROUTED = "startRouted";

    private static final String VERIFYDHCPDCONF = "verifyDhcpdConf";

    // TEMP_DIR contains the location of the directory where temporary
    // files are written when gathering information
    private static final File TEMP_DIR = new File("/tmp/");

    /**
     * Marker that starts a per-interface speed line in /etc/modules.conf for the tg3 driver.
     * handleMultiple and handleIndividual write such lines, determineNetworkSettings reads speed
     * and duplex back from them, and updateConfigFiles drops the old ones before regenerating
     * them.
     */
    private static final String ETHTOOL_PREFIX =
        "#tg3 /usr/sbin/ethtool -s ";

    // boolean to determine whether the operating system is Redhat Linux or not.
    private static boolean REDHAT = false;

    private static final String START_BRACKET = "{";
    private static final String END_BRACKET = "}";

    private static File tempDir;
    private static final String TEMP_FILE_PREFIX = "NetDiag";
    private static final String TEMP_PATH_KEY = "tmp";

    // Contains the results of the ifconfig -a command.
    private static String ifconfigResults = "";

    // Contains the cumulative contents of the network files gathered
    // for diagnostics.
    private static String allFileContents = "";

    // Contains the listing of the network script files.
    private static String networkFileResults = "";
	
    // Contains the results of the "cat /etc/sysconfig/static-routes"
    // command.
    private static String staticRoutesFileResults = "";
	
    // Contains the results of the "cat /etc/sysconfig/routed" command.
    private static String routedFileResults = "";
	
    // Contains the network driver settings from /etc/modules.conf.
    private static String ethernetConfigFileResults = "";

    // Contains the results of the "cat /etc/resolv.conf" command.
    private static String dnsFileResults = "";

    // Contains the results of the "cat /etc/hosts" command.
    private static String hostsFileResults = "";
	
    //Contains the results of the "cat /etc/HOSTNAME" command
    private static String hostNameResults = "";

    //Contains the results of the "cat /etc/dhcpd.conf" command
    private static String dhcpdConfResults = "";
    
    /** The persistKey for this class. */
    private static final String persistKey = NetworkSettings.class.getName();
    
    private static final long serialVersionUID = 1L;

    /**
     * Interfaces in the order ifconfig listed them, rebuilt by getIPSettings. updateConfigFiles
     * relies on index i here matching index i of ipAddr, devName and dhcpClient, and uses the
     * order of adapter types to number the ifcfg files.
     */
    public List networkIfs = new ArrayList();
    /**
     * Interfaces whose files updateConfigFiles may rewrite. It is matched against networkIfs with
     * one forward cursor, so it must list interfaces in the same relative order as networkIfs; a
     * name out of order stops later names from being matched.
     */
    public List visibleIfs = new ArrayList();
    /**
     * numLans and the three arrays below are snapshots taken by updateConfigFiles;
     * determineNetworkSettings refreshes only ipAddr. networkRestart builds its reset arguments
     * from them, so it reflects the lans as of the last updateConfigFiles call.
     */
    public int numLans = 0;
    /**
     * Recomputed on every updateConfigFiles call. networkRestart re-reads all settings when it is
     * true, and updateConfigFiles passes it to the dhcpd.conf check script on the non-REDHAT
     * layout.
     */
    public boolean someLanIsADHCPServer = false;
    public boolean someLanHasAFixedAddress = false;
    public boolean[] dhcpClient = new boolean[] { };
    public String[] devName = new String[] { };
    public String[] ipAddr = new String[] { };
    public NetworkInfo networkInfo = new NetworkInfo();

    /**
     * Seven media speed labels whose array index is the numeric speed code used in the driver
     * options, with 0 meaning autodetection. getSpeeds rebuilds it on every call for the current
     * user's locale.
     */
    private static String[] SPEEDS = null;

    /**
     * Adapter type codes as returned by getAdapterType. updateConfigFiles names ethernet files
     * ethN and names both token ring and unknown types trN, keeping one counter per family.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TOKENRING = 1;
    public static final int TYPE_ETHERNET = 2;


    /**
     * Built during class initialization, so the first use of the class runs the constructor's
     * scripts. Static fields the constructor reads must be declared above this line, because
     * static initializers run in textual order.
     */
    private static NetworkSettings networkSettings = new NetworkSettings();

    private static final String TRACE_MASKT = "XSETNETT";
    private static final String TRACE_MASKF = "XSETNETF";
    private static final String TRACE_MASKD = "XSETNETD";

    /**
     * Log descriptor passed to FrameworkLog when mergePersistedNetworkSettings hits an unexpected
     * exception.
     */
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 'U', "NetworkSettings");

    /*
     * Creates the single instance and reads the current settings.
     */
    private NetworkSettings() {
        Trace.trace(TRACE_MASKT, "-> NetworkSettings constructor");
        String opsys = System.getProperty("os.name");
        Trace.trace(TRACE_MASKT, "opsys = "+opsys);
        // Detection only runs when os.name starts with "Linux". Otherwise the instance keeps its
        // empty lists and default NetworkInfo, and later calls that read the arrays see zero lans.
        if (opsys.startsWith("Linux")) {
			try {
				// Only the existence of the release file is tested and its text is never read.
				// Opening it succeeds and sets REDHAT; FileNotFoundException instead switches the
				// four path fields to the alternate layout.
				BufferedReader releaseReader = new BufferedReader(new FileReader("/etc/redhat-release"));
				try {
					releaseReader.close();
				} catch (IOException exc) {
					Trace.trace(TRACE_MASKF, exc);
				}
				Trace.trace(TRACE_MASKT, "Detected RedHat Linux");
				REDHAT = true;
			} catch (FileNotFoundException exc) {
				Trace.trace(TRACE_MASKT, "Detected non-RedHat Linux");
				// These assignments must finish before determineNetworkSettings below, which
				// builds every file list from DIRECTORY, NETWORK_FILE and STATIC_ROUTES_FILE.
				DIRECTORY = MCP_DIRECTORY;
				NETWORK_FILE = MCP_NETWORK_FILE;
				NETWORK_DIR = MCP_NETWORK_DIR;
				STATIC_ROUTES_FILE = MCP_STATIC_ROUTES_FILE;
			}
			// Read the settings for all interfaces
			determineNetworkSettings();
			// Every detected interface starts out visible. mergePersistedNetworkSettings then
			// replaces visibleIfs with the persisted list when one exists.
			for (int i = 0; i < networkIfs.size(); i++) {
				NetworkInterfaceInformation netif = 
					(NetworkInterfaceInformation) networkIfs
					.get(i);
				visibleIfs.add(netif);
			}
			// startDHCPServer runs on the server and configured flags just parsed from dhcpd.conf,
			// before any persisted flags are merged in.
			Trace.trace(TRACE_MASKT, "NetworkSettings constructor(); "
					+"visibleIfs.size = "+visibleIfs.size());
			// Start the DHCP server
			startDHCPServer();
			// Merge in any now possible value from the persisted settings
			mergePersistedNetworkSettings();
			// Routing starts last because mergePersistedNetworkSettings may have copied the
			// routed-enabled flag from the persisted settings, and startRouted reads that flag.
			startRouted();
		}
        Trace.trace(TRACE_MASKT, "<- NetworkSettings constructor");
    }

    /**
     * Intialization method.
     * 
     * @param data triggered PersistentData object
     */
    public NetworkSettings(PersistentData data) {
        // Shares the NetworkInfo and both interface lists of the given object rather than copying
        // them; the arrays, counters and DHCP flags stay at their defaults. The cast throws
        // ClassCastException for any other PersistentData type.
        NetworkSettings newData = (NetworkSettings) data;
        this.networkInfo = newData.networkInfo;
        this.networkIfs = newData.networkIfs;
        this.visibleIfs = newData.visibleIfs;
    }

    /**
     * Indicated whether or not an exception during persistence is to
     * be treated as upgrade data.
     * 
     * @return If <b>true</b> the data is upgrade(able) data (any
     * persistence exceptions will be ignored). If <b>false</b> then
     * errors during persistence initialization are fatal : ie the
     * persistence manager will cause an abort. This value only has
     * meaning for persistence at initialization. If the initialization
     * is successful and this is <b>false</b>, then the framework will
     * not try to downgrade the data.
     * 
     * @see PersistentData#isUpgradeData()
     */
    public boolean isUpgradeData() {
        Trace.trace(TRACE_MASKD, "<> NetworkSettings.isUpgradeData()");
        return true;
    }

    /**
     * Interface required by the {@link Persistable Persistable}.
     * 
     * @return an object implementing the {@link PersistentData
     * PersistentData} interface. The state of this object will be
     * written to persistent storage.
     * 
     * @see Persistable#getPersistentData()
     */
    public PersistentData getPersistentData() {
        // Hands the live instance itself to the persistence framework rather than a separate
        // snapshot object.
        return this;
    }

    /**
     * Returns an unique instance of NetworkSettings
     * 
     * @return NetworkSettings
     */
    public static NetworkSettings getNetworkSettings() {
        // Returns the instance created at class initialization; every caller shares it and its
        // cached state.
        return networkSettings;
    }

    /**
     * Receives the user modified settings, stores them, updates the
     * configuration files and notifies the listeners of the change.
     * 
     * @param networkInfo - The modified network settings to be set in
     * the machine.
     */
    public void applyNetworkSettings(NetworkInfo networkInfo) {
        Trace.trace(TRACE_MASKT, "-> NetworkSettings applyNetworkSettings");

        // Persisting happens before the files are rewritten, so a failure while writing files
        // still leaves the new values stored. The event is built from the static instance's
        // getters, which for the single instance return this object's fields after
        // updateConfigFiles, including any gateway value it cleared.
        setNetworkInfo(networkInfo);
        updateConfigFiles();

        NetworkSettingsChangedManager instance = NetworkSettingsChangedManager.
			getNetworkSettingsChangedManager();

        NetworkSettingsChangedEvent event =
        new NetworkSettingsChangedEvent(instance, networkSettings.getNetworkInfo(),
										networkSettings.getNetworkInterfaceInfo());

        instance.notify(event);
        Trace.trace(TRACE_MASKT, "<- NetworkSettings applyNetworkSettings");
    }

    /**
     * Returns the contents of the networkInfo data member.
     * 
     * @return NetworkInfo
     */
    public NetworkInfo getNetworkInfo()	{
        Trace.trace(TRACE_MASKT, "<> NetworkSettings getNetworkInfo()");
        return networkInfo;
    }

    /**
     * Sets the contents of the networkInfo data member.
     * 
     * @param networkInfo The network info (ie hostname etc.) object to
     * be set
     */
    public void setNetworkInfo(NetworkInfo networkInfo) {
        Trace.trace(TRACE_MASKT, "-> NetworkSettings.setNetworkInfo()");
        // A persistence failure is only traced, and the new value stays in memory either way. The
        // whole object, not just networkInfo, is written under the class-name key.
        this.networkInfo = networkInfo;
        // Store these settings away persistently.
        try {
            PersistenceManager.getPersistenceManager().write(persistKey, (PersistentData) this);
        } catch (PersistenceException exc) {
            Trace.trace(TRACE_MASKF, exc);
        }
        Trace.trace(TRACE_MASKT, "<- NetworkSettings.setNetworkInfo()");
    }

    /**
     * Returns the contents of the networkIfs data member.
     * 
     * @return List
     */
    public List getNetworkInterfaceInfo() {
        Trace.trace(TRACE_MASKT, 
                    "<> NetworkSettings getNetworkInterfaceInfo()");
        return networkIfs;
    }

    /**
     * Sets the contents of the networkIfs data member.
     * 
     * @param networkIfs The list of network interfaces to be set
     */
    public void setNetworkInterfaceInfo(List networkIfs) {
        Trace.trace(TRACE_MASKT, 
                    "-> NetworkSettings.setNetworkInterfaceInfo()");
        // Same write as in setNetworkInfo: the entire object is stored, so interface changes and
        // NetworkInfo are persisted together.
        this.networkIfs = networkIfs;
        // Store these settings away persistently.
        try {
            PersistenceManager.getPersistenceManager().write(persistKey, (PersistentData) this);
        } catch (PersistenceException exc) {
            Trace.trace(TRACE_MASKF, exc);
        }
        Trace.trace(TRACE_MASKT, 
                    "<- NetworkSettings.setNetworkInterfaceInfo()");
    }

    /**
     * Returns the contents of the visibleIfs data member.
     * 
     * @return List
     */
    public List getVisibleIfs() {
        Trace.trace(TRACE_MASKT, "<> NetworkSettings getVisibleIfs(); "
                    +"size = "+visibleIfs.size());
        return visibleIfs;
    }

    /**
     * Sets the contents of the visibleIfs data member.
     * 
     * @param visibleIfs The list of visible network interfaces to be set
     */
    public void setVisibleIfs(List visibleIfs) {
        Trace.trace(TRACE_MASKT, "<> NetworkSettings setVisibleIfs(); "
                    +"size = "+visibleIfs.size());
        // Unlike the other setters, this one does not write to persistence; the list is saved only
        // by a later write of the whole object.
        this.visibleIfs = visibleIfs;
    }

	
    public void updateConfigFiles()
    {
    	
    	Trace.trace("XSETNETT","-> NetworkSettings.updateConfigFiles()");
		// The arrays are reallocated at networkIfs' current size on every call, so networkRestart
		// later sees exactly the interfaces known when this method ran.
		numLans = networkIfs.size();
    	int numVisibleLans = visibleIfs.size();
    	int numDHCPServers = 0;
    	ipAddr = new String[numLans];
    	devName = new String[numLans];
    	boolean visibleLans[] = new boolean[numLans];
    	dhcpClient = new boolean[numLans];
    	boolean dhcpServer[] = new boolean[numLans];  
    	
		Trace.trace("XSETNETT", "numLans = "+numLans+"; numVisibleLans = "+numVisibleLans);	
   	   	   	
    	// j walks visibleIfs while i walks networkIfs, and vLanName holds the next visible name
    	// expected. Example: with networkIfs eth0, eth1, eth2 and visibleIfs eth0, eth2, eth0
    	// matches and moves the cursor to eth2. eth1 does not match and is hidden; eth2 then
    	// matches and is visible.
    	int j = 0;
    	String vLanName = "";
    	if (numVisibleLans > 0) {
    		NetworkInterfaceInformation vNetif = (NetworkInterfaceInformation)visibleIfs.get(j);
    		vLanName = vNetif.getIfname();
    	}
    	
    	// Both flags are reset here and rebuilt by the loop, so they describe only the current
    	// list.
    	someLanIsADHCPServer = false;
    	someLanHasAFixedAddress = false;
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
	    		// A lan counts as having a fixed address only when it is not a DHCP client and its
	    		// address is not 0.0.0.0. The hosts-file step uses this to pick an address for the
	    		// host name.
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
    	// Only an os.name whose first five characters are "Linux" gets its files rewritten; any
    	// other value just reaches the trace in the else branch.
    	if(opsys.substring(0,5).equals("Linux")){
    		//Linux operating system, rewrite all the configuration info
    		Trace.trace("XSETNETT", "LINUX!");
    		Exception lastCaught = null;
    		String filebuf = null;
    		StringBuffer sb = new StringBuffer();
    		// filesToCopy collects {temporary path, target path} pairs from prepareFileRewrite,
    		// and filesToDelete collects the temporary files to remove after the copy script has
    		// run. Nothing reaches the real files until then.
    		ArrayList filesToCopy = new ArrayList();  //holds pairs of Strings
    		ArrayList filesToDelete = new ArrayList(); //holds File pointers for files to delete after updating environment
    		ArrayList fileNames = new ArrayList();  //All the files we want to read and look at
    		
			// ifcfg names are numbered per family in networkIfs order. Example: types ETHERNET,
			// TOKENRING, ETHERNET give ifcfg-eth0, ifcfg-tr0 and ifcfg-eth1. An unknown type takes
			// the next tr number.
			String[] ifcfgFileNames = new String[numLans];
			int trIndex = 0;
			int ethIndex = 0;
			// create a string array to contain real file names.
			for (int i = 0; i < ifcfgFileNames.length; i++) {
				int tmp = ((NetworkInterfaceInformation)networkIfs.get(i)).getAdapterType();
				switch (tmp) {
					case TYPE_TOKENRING:
						ifcfgFileNames[i] = DIRECTORY + "ifcfg-" + "tr"+trIndex;
						trIndex++;
						break;
					case TYPE_ETHERNET:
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
					
    		// On the non-REDHAT layout the dhcpd.conf check script runs first, with "true" or
    		// "false" taken from someLanIsADHCPServer, so the files read next reflect whatever it
    		// left. Its output is only traced.
    		if (!REDHAT) {	    		
	    		//first verify dhcpd.conf
				String[] verifyConfParms = new String[2];
				verifyConfParms[0] = "verifyDhcpdConf";
				verifyConfParms[1] = String.valueOf(someLanIsADHCPServer);
				Trace.trace("XSETNETF","verifyConfParms: "+verifyConfParms[1]);
				String commandResults = executeScript(verifyConfParms);				
	    		Trace.trace("XSETNETF","results of VERIFYDHCPDCONF = ["+commandResults+"]");
    		}
    		
    		// Every file this method might rewrite is read in one catNetworkFiles run. A file left
    		// out of this list comes back from getFileContents as an empty string.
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
				// dhcpd.conf is read only on the non-REDHAT layout and only when some lan serves
				// DHCP; otherwise the dhcpd.conf step below works on an empty string.
				if (someLanIsADHCPServer) {
					fileNames.add("/etc/dhcpd.conf");
				}
			}
			
    		// This local shadows the static allFileContents, so the cache used by getIPSettings
    		// keeps the contents read earlier.
    		String allFileContents = readMultipleFileContents(fileNames);
    		
    		Trace.trace("XSETNETF","Number of Lan Cards found = " + ifcfgFileNames.length);
			for (int i = 0; i < ifcfgFileNames.length; i++) {
				String fname = ifcfgFileNames[i];			
				// Only visible lans are rewritten; a hidden lan's ifcfg file is left as it is.
				if (visibleLans[i]) {
		    		try {
		    			// A missing file yields an empty buffer. The loop then reads nothing, and
		    			// the steps after it append a complete set of keys.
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
        				
        				// Each line is trimmed and then tested against every key below in turn by
        				// substring search. One line can therefore be changed by more than one
        				// test, so the order of the tests matters.
        				boolean dhcpCSetting = ((NetworkInterfaceInformation)networkIfs.get(i)).isDhcpClient();
        				Trace.trace("XSETNETF","dhcpCSetting = "+dhcpCSetting);
        				while ((s = br.readLine()) != null) {	
        					Trace.trace("XSETNETF","s = ["+s+"]");
	        					s = s.trim();	        				
	        					// REMOTE_IPADDR also contains IPADDR and is excluded, so it passes
	        					// through untouched. For a DHCP client the address line is dropped
	        					// by continue; for a static lan it is replaced by the interface's
	        					// address.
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
	    	    				// As with IPADDR, the netmask line is dropped for a DHCP client
	    	    				// and replaced with the interface's mask otherwise.
	    	    				if (-1 != s.indexOf("NETMASK")) {	    	        				
	    	        				if (dhcpCSetting) {	//client
	    	        					continue;	//don't write it out 
	    	        				}
	    	        				networkMask = ((NetworkInterfaceInformation)networkIfs.get(i)).getNetMask();
	    	        				s = "NETMASK='" + networkMask+ "'";	    	        				
	    	        				netMaskUpdated = true;
	        	        			Trace.trace("XSETNETF"," found NETMASK: "+networkMask);		    	        				    	        			
	    	        			}
	    		    			if (-1 != s.indexOf("GATEWAY")) {
	    	        				if (!dhcpCSetting) {
	    	        					continue;	//skip it	
	    	        				}
	    	        				//dhcp client: don't write it out
	    	    	        		gatewayUpdated = true;	    	        				
	        	        			Trace.trace("XSETNETF"," found GATEWAY: dhcpCSetting = "+dhcpCSetting);		    	        						    	        			
	    	        			}
	    						// Both start-at-boot spellings count as the same key. ONBOOT is
	    						// forced to yes and STARTMODE to onboot, and either one stops the
	    						// append step from adding another.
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
	        					// BOOTPROTO is rewritten from the interface's DHCP client flag
	        					// rather than kept, so toggling DHCP in the settings changes this
	        					// line.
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
	        	        		// setMtuValue keeps a positive quoted MTU and otherwise falls back
	        	        		// to 1500. The value is always written back with single quotes;
	        	        		// for example, MTU="9000" becomes MTU='9000'.
	        	        		if (-1 != s.indexOf("MTU") ) {
	    	        				Trace.trace("XSETNETF"," found MTU ");
			        	        	int mtuValue = setMtuValue(s);
					        		s = "MTU='" + mtuValue + "'";
					    			mtuUpdated = true;
	    	        			}
	        					
	    						//write the line unless it is a dropped gateway
	    						if (!gatewayUpdated) { 
									// gatewayUpdated is set only by the GATEWAY test and is
									// cleared in the else branch, so it suppresses exactly the
									// current line.
									sw.write(s);
									sw.write("\n");		        		
	        					}
	    						else {
	    							gatewayUpdated = false;
	    						}
        				} //end while
        				Trace.trace("XSETNETF","Loop done, sw = ["+sw.toString()+"]");      			    			    				    				

	    				// Keys never seen in the file are appended after the copied lines.
	    				// Example: a static lan whose file holds only DEVICE=eth0 ends up with
	    				// IPADDR, NETMASK, the start-at-boot key, BOOTPROTO='static' and
	    				// MTU='1500' after it.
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
	    				// The missing start-at-boot key is spelled per layout: ONBOOT="yes" when
	    				// REDHAT is set, and STARTMODE='onboot' otherwise.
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
	    				if (!mtuUpdated) {
    						Trace.trace("XSETNETF","MTU missing; add default value(1500)");
    			        	s = "MTU='1500'";
    						sw.write(s);
     						sw.write("\n");		        		    					
	    				}		
	        			sw.close();	    			
	        				        			
	        			// The new text is staged only if it differs from the file after both are
	        			// trimmed, so an unchanged ifcfg file causes no copy.
	        			prepareFileRewrite(fname, sw.toString(), filebuf, filesToCopy, filesToDelete);
		    		}
		    		catch(IOException e){
		    			System.out.println("I/O Exception " + e);
		    			// An I/O failure abandons only this file; the loop goes on with the next
		    			// lan, and the exception is kept in lastCaught.
		    			lastCaught = e;
		    		}
				}
				else {
        			Trace.trace("XSETNETF","Lan["+i+"] is hidden - do not update");
					
				}
			} //end for ifcfg    		    		

			// Only the REDHAT layout keeps host name and gateway in NETWORK_FILE. On the other
			// layout those values go to /etc/HOSTNAME and the routes file further down.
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
						// The else-if order matters. GATEWAYDEV also contains GATEWAY, so it must
						// be tested first, or its line would be rewritten as a GATEWAY line.
						if(-1 != s.indexOf("GATEWAYDEV")) {
							s = "GATEWAYDEV=\"" + gatewayDev+ "\"";
							gatewayDevUpdated = true;
							Trace.trace("XSETNETF"," found GATEWAYDEV: "+gatewayDev);
						}
						else if(-1 !=s.indexOf("HOSTNAME")) {
							// The domain is appended once, when the line is found, and the fully
							// qualified name is what lands in the file. Example: computer name
							// node1 and domain lab.local give HOSTNAME="node1.lab.local".
							String domainName = networkInfo.getDomainName();
							if (!domainName.equals("")) {
								hostName += ("." + domainName);
							}			
							s = "HOSTNAME=\"" + hostName + "\"";
							hostUpdated = true;
							Trace.trace("XSETNETF"," found HOSTNAME: "+hostName);
						}
						else if(-1 != s.indexOf("GATEWAY")) {
							// With exactly one lan, and that lan a DHCP client, the gateway line
							// is dropped and the stored default gateway is cleared, so NetworkInfo
							// and the file agree. Otherwise the line gets the configured gateway.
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
						// gateDropped suppresses only the line that set it and is then cleared.
						if (!gateDropped) {
							sw.write(s);
							sw.write("\n");		        		    					
						}
						else {
							gateDropped = false;
						}
					}
					
					// Keys absent from the file are appended only when their value is non-blank,
					// so empty settings never produce an empty KEY="" line.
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
    			// The hosts file is rebuilt in three parts: a fixed loopback line, one line
    			// mapping an address to this host's names, and the old entries minus those the new
    			// host line replaces.
    			filebuf = getFileContents("/etc/hosts", allFileContents);
    			StringTokenizer hostsTokenizer = new StringTokenizer(filebuf,"\n");
				StringWriter sw = new StringWriter(filebuf.length());
 
				String computerName = networkInfo.getComputerName().trim();
				String domainName = networkInfo.getDomainName().trim();
				String gatewayDev = networkInfo.getGatewayDev().trim();
				
				// Example: computer name node1 and domain lab.local give hostName node1.lab.local
				// and bothHostNames "node1.lab.local<tab>node1". With no domain, both are just
				// node1.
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
				// A gateway device that is blank or "-" counts as not chosen. The host line then
				// falls back to the first fixed-address lan, or to loopback.
				if ((selectedAdapter.length() > 0) &&  //gatewayDev found
					((!(selectedAdapter.equals("-"))))) {
					gatewayDevFound = true;
				}
				
				//the loopback address is definitely ok
				sw.write("127.0.0.1\tlocalhost.localdomain localhost\n");
				
				// The chosen device must match a lan name and must not be a DHCP client. A DHCP
				// client device is cleared to a single blank in NetworkInfo, and any unmatched
				// choice maps the host names to 127.0.0.1.
				if (gatewayDevFound) {					
					boolean gatewayDevVerified = false;
				    //verify that this one's good
					for (int i = 0; ((i < numLans) && (!gatewayDevVerified)); ++i) {
						if (gatewayDev.equals(devName[i])) {
							if (dhcpClient[i]) {
								Trace.trace("XSETNETF","gatewayDev Found but it's DHCPClient- illegal");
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
					if (!gatewayDevVerified ) { //A big problem
						Trace.trace("XSETNETF","gatewayDev not usable; gatewayDev = "+gatewayDev);
						//use local host
						sw.write("127.0.0.1\t"+bothHostNames+"\n");
					}
				}
				else if (someLanHasAFixedAddress) { //use first one w/fixedAddress
					Trace.trace("XSETNETF","No gatewaydev defined, but there is "+
							"at least 1 lan w/fixed address - use first one found");
					// Takes the first lan that is not a DHCP client, in networkIfs order, and maps
					// the host names to its address.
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
					// StringTokenizer on newline skips empty lines, so blank lines are removed
					// from the rewritten file.
					String line = hostsTokenizer.nextToken().trim();
					Trace.trace("XSETNETF","line = ["+line+"]");
					StringTokenizer lineTokenizer = new StringTokenizer(line);
					{
						if (lineTokenizer.hasMoreTokens()){
							String ipAddress = lineTokenizer.nextToken();
							Trace.trace("XSETNETF","ipAddress = ["+ipAddress+"] ; "+
									"gatewayDevAddr = ["+gatewayDevAddr+"]");
							// Old entries are dropped when they are loopback, carry the address
							// just written for the gateway device, or mention the host name
							// anywhere, since the new host line already covers them.
							// gatewayDevAddr stays empty when no device was verified.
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
			// The four arrays are indexed by DHCP server position j, not by lan index: the k-th
			// lan with dhcpServer set fills slot k-1.
			boolean dhcpServersAllHidden = true;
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
    				Trace.trace("XSETNETT","visible = "+dhcpServerVisible[j]+
    						"; dhcpServerConfig: "+dhcpServerConfig[j].getHmcAddress()+"; "+
    						dhcpServerConfig[j].getStart()+"; "+
    						dhcpServerConfig[j].getEnd()+"; "+
    						dhcpServerConfig[j].getSubnet()+"; "+
    	    				dhcpServerConfig[j].getMask());
    				
    				j++;
    			}
			}
						
			// Stays true unless some lan is both visible and a DHCP server, so it is also true
			// when there are no servers at all.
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
			
			// Each range line is counted as one configured server, for comparison with the number
			// of lans that should serve DHCP.
			int numCurrentServers = 0;  //number of DHCP Servers defined
			List serverAddressesRemoved = new ArrayList();   //For subnets no longer needing DHCPServer
			
			//Count up number of current dhcpservers
			{
				StringTokenizer dhcpdTokenizer = new StringTokenizer(filebuf,"\n");
    			while(dhcpdTokenizer.hasMoreTokens()){
    				String line = dhcpdTokenizer.nextToken().trim();
    				if (line.startsWith("range")) {
    					numCurrentServers++;
    				}
    			}
			}
			Trace.trace("XSETNETF","Number of DHCPServers now in dhcpd.conf: "+
					numCurrentServers+"; should have: "+numDHCPServers);
			
			// The file is left alone when the counts match and either nothing should serve DHCP or
			// every serving lan is hidden. Any other case regenerates the file.
			if ((((numDHCPServers == numCurrentServers) && (numDHCPServers == 0)) ||
				((numDHCPServers == numCurrentServers) && (dhcpServersAllHidden)))) {
				Trace.trace("XSETNETF","No (visible) DHCP Servers found - no changes needed.");
			}
			else {
				//pick apart current file
				try {
	    			// The file is re-emitted line by line. Outside a block, option lines only
	    			// record a routers value and are not copied, a subnet line opens a block
	    			// without being copied, and every other line is copied. Inside a block only
	    			// option lines are kept; everything else, including range lines, is dropped,
	    			// and the closing brace writes a new block.
	    			StringWriter sw = new StringWriter(filebuf.length());
					StringTokenizer dhcpdTokenizer = new StringTokenizer(filebuf,"\n");
					String optionRouters = "";
					String additionalParms = "";
					String subnet = "";
					String mask = "";
					String start = "";
					String end = "";							
					boolean subnetOpen = false;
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
											// Options other than routers are collected and
											// replayed inside the regenerated block, so options
											// such as a subnet mask or name servers survive the
											// rewrite.
											additionalParms += "  "+line+"\n";
											Trace.trace("XSETNETT","Line contains additiona subnet parms: "+
													"line = ["+line+"]");
										}
									}
								}
								else if (parm1.equals("}")) {
									// The closing brace decides the block's fate by its routers
									// address. A match with a wanted server's HMC address rewrites
									// the block from that server's settings. No match records the
									// address in serverAddressesRemoved and drops the block, and a
									// block with no routers value at all is dropped too.
									subnetOpen = false;
									Trace.trace("XSETNETT","Subnet done - Process the values.");
									if (optionRouters.length() > 0) {
										Trace.trace("XSETNETT","optionRouters = ["+optionRouters+"]");

										{
											boolean ipsMatch = false;
											// Matching is by exact string between the routers
											// address and getHmcAddress. previouslyDefined marks
											// the server so it is not appended again below.
											for (int i = 0; ((i < numDHCPServers) && (!ipsMatch)); ++i) {
												Trace.trace("XSETNETT","dhcpServerConfig["+i+"].getHmcAddress() = "+dhcpServerConfig[i].getHmcAddress());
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
												// A matched block with any empty wanted value is not
												// written, so it disappears from the file.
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
												// The dropped server's address is remembered so the
												// static routes step can drop routes that point at
												// it.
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
								// A routers value found outside any block is still recorded. The
								// next block's closing brace uses it if that block has no routers
								// line of its own.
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
									// The subnet line itself is not copied; the regenerated block
									// supplies a new one at the closing brace.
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
    					// Wanted servers that matched no existing block are appended as new
    					// blocks, but only when subnet, mask, start and end are all non-null and
    					// non-empty.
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
    			// On the non-REDHAT layout the routes file gets a fresh default route, then lines
    			// for visible DHCP server subnets, then the user's routes. On the REDHAT layout
    			// the writer starts empty and only the user's routes are written.
    			filebuf = getFileContents(STATIC_ROUTES_FILE, allFileContents);
				StringWriter sw = new StringWriter(filebuf.length());
				
				if (!REDHAT) {
	    			Trace.trace("XSETNETF","-> STATIC_ROUTES processing");
					//first remove trash
					String line;
					StringTokenizer routesTokenizer = new StringTokenizer(filebuf,"\n");
					boolean defaultFound = false;
	    			// Only comment lines seen before the first "default" line are carried over.
	    			// Scanning stops at that line, so everything from it on, and every earlier
	    			// non-comment line, is regenerated or dropped.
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
					
					// Server route lines are skipped only when every server is hidden and no block
					// was removed from dhcpd.conf.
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
												// The line is written only when the last removed
												// address has been checked without a match. Example:
												// with removed addresses A and B and server address
												// C, neither matches, so C is written when k reaches
												// B. For server address A, removeIt is set at k=0
												// and the line is never written.
												boolean removeIt = false;
												for (int k=0; k < serverAddressesRemoved.size(); ++k) {
													String removeAddress = (String)serverAddressesRemoved.get(k);
													if (removeAddress.equals(dhcpServerConfig[j].getHmcAddress())) {
														//don't write it
														Trace.trace("XSETNETF","Remove : "+removeAddress);
														removeIt = true;
														
													}
													else if ((!removeIt) && (k == serverAddressesRemoved.size() - 1)) {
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
				// The five route vectors in NetworkInfo are parallel, with row i of each
				// describing one route; the type vector's size sets the row count.
				int numrows = TTypeVector.size();
    			Trace.trace("XSETNETT","TTypeVector.size = ["+numrows+"]");
				if (TTypeVector != null && numrows != 0) {

			    	Trace.trace("XSETNETT","Process "+STATIC_ROUTES_FILE);
			    	Trace.trace("XSETNETT","numrows "+numrows+" REDHAT = "+REDHAT);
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
								// Default-type rows are skipped here because the default route was
								// already written from NetworkInfo's gateway fields.
								if (!type.equals("default")){
									String destination = ((String)TDestinationVector.get(i)).trim();
									String gateway = ((String)TGatewayVector.get(i)).trim();
									String netmask = ((String)TSubnetMaskVector.get(i)).trim();
									String t_interface = ((String)TInterfaceVector.get(i)).trim();
									
									Trace.trace("XSETNETF"," destination = ["+destination+"]; "+
											"gateway = ["+gateway+"]; netmask = ["+netmask+"]; "+
											"t_interface = ["+t_interface+"]");
									boolean dropEntry = false;
									// j is reused as the lan index here. A row is dropped when its
									// interface is a visible DHCP server lan, whose route line was
									// written above. It is also dropped when it names another lan
									// and its gateway is an address removed from dhcpd.conf.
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
    			// modules.conf is regenerated in three parts: alias lines for the lans with a
    			// known ethernet driver, then the old lines minus those this method regenerates,
    			// then the options lines per driver, in DRIVERS order.
    			filebuf = getFileContents("/etc/modules.conf", allFileContents);
    			StringTokenizer hostsTokenizer = new StringTokenizer(filebuf,"\n");
    			Trace.trace("XSETNETF","-> ETHERNET_CONFIG_FILE processing");
    			
    			StringReader sr = new StringReader(filebuf);
    			BufferedReader br = new BufferedReader(sr);
    						
		    			StringWriter sw = new StringWriter(filebuf.length());
		    			// ethDriver and ifName are compacted: slot n holds the n-th ethernet lan
		    			// with a non-empty driver, and numEths counts the slots.
		    			String[] ethDriver = new String[numLans];
		    			String[] ifName = new String[numLans];
						int numEths = 0;
    					for (int i = 0; i < numLans; ++i){
    						netif = (NetworkInterfaceInformation)networkIfs.get(i);
    						String lanDriver = netif.getDriver(); 
    						int adapterType = netif.getAdapterType();    						    
	    					if((lanDriver.length() > 0) && (adapterType == TYPE_ETHERNET)) {
    							// The alias name uses i, the lan's position in networkIfs,
    							// together with the driver reported for that lan.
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
								// An old eth alias is kept only when its name is not one of the
								// lans just written. The name is the first five characters after
								// "alias", trimmed; for example, "alias eth1 e1000" gives "eth1".
								// Old aliases for other device types fall through and are copied.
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
								// Options lines for the four known drivers are absorbed: their
								// speed and duplex keys are dropped, the remaining tokens are kept
								// for the regenerated line, and the old line is not copied.
								// Options for any other module are copied as they are.
								String temp = line.substring(7).trim(); //after options
								//collect all other options (exclude speed and duplex)
						
								if (temp.startsWith("e100 ")) { //get options
									// The prefix "e100 " includes the trailing blank so that an
									// e1000 line does not match here. Example: "options e100
									// debug=1 e100_speed_duplex=4" leaves e100Options as "
									// debug=1".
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
		    						// For e1000 both Speed= and Duplex= are stripped, for bcm5700
		    						// line_speed= and full_duplex=, and for eepro100 options=. A
		    						// later options line for the same driver replaces the tokens
		    						// kept from an earlier one.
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
								// Old ETHTOOL_PREFIX lines were skipped just above and are rebuilt
								// from the current speeds; every other non-empty line is copied.
								sw.write(line+"\n");
		    				}
		    			}

						// mode, duplex and speed are indexed by the compacted ethernet slot, and
						// slot i takes its media speed from networkIfs.get(i).
						String[] mode = new String[numEths];						
						String[] duplex = new String[numEths];
						String[] speed = new String[numEths];
						
						for (int i = 0; i < numEths; i++) {
							//fill in lists					
    						netif = (NetworkInterfaceInformation)networkIfs.get(i);
    						mode[i] = netif.getMediaSpeed();
							Trace.trace("XSETNETF","i = "+i+": mode["+i+"] = "+mode[i]);
							// The stored media speed is a display label, and
							// getCorrectedMediaSpeed turns it back into its code "0" to "6". An
							// unrecognised or blank label becomes "0". Example: "100Mbps Full
							// Duplex" with the fallback labels becomes "4".
							mode[i] = getCorrectedMediaSpeed(mode[i], false);
							Trace.trace("XSETNETF","(after correction)  mode["+i+"] = "+mode[i]);
		    				// A "_median" suffix that follows a non-empty prefix is cut off, so
		    				// only the prefix remains as the code.
		    				int sindex = mode[i].indexOf("_median");					    		
							if (sindex > 0) {				
								String id = mode[i].substring(0,sindex);
								mode[i] = id;
							}
							//do driver - specific mode settings
							if (ethDriver[i].equals("eepro100")) {
								// eepro100 takes codes 1 to 4 in its own hex spelling, the reverse
								// of the translation in determineNetworkSettings. Other codes pass
								// through unchanged, and e100 keeps the numeric code as it is.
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
							// e1000, bcm5700 and tg3 take separate speed and duplex values, and
							// each driver spells duplex its own way: e1000 uses 1 and 2, bcm5700
							// uses 0 and 1, tg3 uses half and full. Any code other than 1 to 6
							// becomes speed and duplex "0", which the tg3 writer turns into
							// autoneg on. Example: code 4 for e1000 gives speed 100 and duplex 2.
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
	
							// For each known driver, the slots using it are gathered as index
							// strings. One slot goes to handleIndividual; several go to
							// handleMultiple, so that one options line carries comma-separated
							// values.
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
						
				// resolv.conf is rebuilt entirely from NetworkInfo. With DNS disabled the new text
				// is empty, so a non-empty file is staged to become empty. Example: suffixes
				// lab.local and test.local give "search lab.local test.local".
				if (networkInfo.isDNSEnabled()) {
					
					//dump fields
					if (REDHAT) {
						// The domain line is written only on the REDHAT layout.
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
					
					// One nameserver line is written per server, in stored order.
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
							
					// /etc/HOSTNAME gets a single fully qualified name line, or nothing when both
					// name parts are blank.
					String hostName = networkInfo.getComputerName().trim();
					String domainName = networkInfo.getDomainName().trim();
					if (domainName.length()>0) {
						hostName += ("." + domainName);		
					}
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
	    	    // Firewall rules are rebuilt from scratch: the chains are flushed, every
	    	    // interface's rules are added, and writeConfigFiles saves them. Any exception
	    	    // lands in lastCaught and skips the rest of the firewall step, but the files
	    	    // staged above are still committed.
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
		    	            // Some app ids pull in a second rule: WebSM.name adds a port range
		    	            // read from a properties file, and RMC.name adds a TCP copy of the
		    	            // same rule.
		    	            fwAdmin.addFirewallRule(rule);
		    	            
		    	            //check for appId WebSM.name.
		    	            //If we find a rule for WebSM, then we will need to create a rule
		    	            //to allow other WebSM Data Suppliers to communicate with us
		    	            if(rule.getAppId().equals("WebSM.name")) {
		    	                Trace.trace("XSETNETF","Adding the special rule for WebSM");
		    	                
		    	                try {
		    	                    Properties props = new Properties();
		    	                    FileInputStream jcbIn = new FileInputStream("/usr/websm/codebase/com/ibm/jcb/resources/JCB.properties");
		    	                    try {
		    	                        props.load(jcbIn);
		    	                    } finally {
		    	                        jcbIn.close();
		    	                    }
			                        // The range runs from JC_SUPPLIER_PORT to that value plus
			                        // JC_SUPPLIER_PORT_RANGE, written as "start:end"; for example,
			                        // 9090 and 10 give "9090:9100". Any failure here, including a
			                        // missing property, only skips this extra rule.
			                        int startPort = Integer.parseInt(props.getProperty("JC_SUPPLIER_PORT"));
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
   	                		// The copy keeps the original rule's interface, source address, mask
   	                		// and port, and changes only the protocol to tcp.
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
				// The copy script gets its name followed by temporary/target pairs. Example: two
				// changed files give ["cpNetworkFiles", tmp1, target1, tmp2, target2].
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
				// executeScript waits for the copy process to end before returning, so the
				// temporary files can be deleted now.
				while (iterator.hasNext()) {
					File f = (File)iterator.next();
					f.delete();
				}

				// On any platform other than PHMC the host name is set and the interfaces are
				// reset right away. On PHMC the new files are copied, but no host name script or
				// reset runs.
				if (!networkInfo.getPlatform().equals("PHMC")) { 
					String computerName = networkInfo.getComputerName();
					String domainName = networkInfo.getDomainName();
					if (domainName.length()>0) {
						computerName += ("." + domainName);		
					}
				
					// The host name passed to setHostName is the computer name, plus "." and the
					// domain when the domain is non-empty.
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
				
				// For each DHCP client lan the cached ifconfig output is cleared, which forces
				// getIPSettings to run the ifcfg script again and pick up the address obtained
				// after the reset. With two client lans this happens twice.
				for (j = 0; j < numLans; ++j) {
					if (dhcpClient[j])	{
						Trace.trace("XSETNETT","DHCP Client running. Go get new address");
						//refresh my display info in case dhcp settings have to be displayed.
						ifconfigResults = ""; 
						networkIfs = getIPSettings();		
					}					
				}				
				// The daemons are started only after the reset and refresh above, using whatever
				// networkIfs and NetworkInfo hold at that point.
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
	
	private void determineNetworkSettings() {
		
		// Fills networkInfo and networkIfs from the live system in a fixed order: host name,
		// interfaces from ifconfig, DNS, static routes and default gateway, hosts entries, DHCP
		// server ranges, then driver and media speed. The interface list must come before the DHCP
		// and driver steps, which index into it.
		Trace.trace("XSETNETF",
			"-> NetworkSettings.determineNetworkSettings()");

		// runifcfgs prints ifconfig output, then this separator, then a listing of DIRECTORY. The
		// listing is taken from one character past the separator.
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
		String commandResults = executeScript(setIfcfgParms);  
		Trace.trace("XSETNETF",
				"commandResults = [" + commandResults + "]");
		
		// The required substrings containing the results of the runifcfgs script 
		// are extracted below:
		
		int separatorIdx = commandResults.indexOf(commandSeparator);
		String lsResults = "";
		// Without the separator, ifconfigResults keeps its earlier value and the listing is empty,
		// so only the fixed files are read.
		if (separatorIdx!=-1) {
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
		    // Accepts names without a dot that contain ifcfg-eth or ifcfg-tr; the directory
		    // argument is ignored. Example: ifcfg-eth0 passes, while ifcfg-eth0.orig and ifcfg-lo
		    // do not.
		    public boolean accept(File dir, String name) {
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
    	// Fixed files are appended after the ifcfg names. dhcpd.conf and /etc/HOSTNAME are read
    	// only on the non-REDHAT layout, and the routed file only on the REDHAT one.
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
		// The static allFileContents set just above is also what getDhcpClientSetting reads inside
		// getIPSettings, so it must be filled before the interface step.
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
		
		// The non-REDHAT layout takes the last non-blank line of /etc/HOSTNAME; the REDHAT layout
		// takes the HOSTNAME value from NETWORK_FILE.
		if (!REDHAT) {
			filebuf = hostNameResults;
			StringTokenizer hostNameTokenizer = new StringTokenizer(filebuf, "\n");
			while (hostNameTokenizer.hasMoreTokens()) {
				String line = hostNameTokenizer.nextToken().trim();
				Trace.trace("XSETNETF", "HOSTNAME line = [" + line + "]");
				if (line.length() > 0) {
					hostname = line.trim();	// the last non-blank line wins
				}
			}
		}
		else{
			hostname = getValue("HOSTNAME", networkFileResults);
		}
		
		// interpret the hostname to fill in the computer name and domain name
		
		if (hostname.length() > 0) {
			// The name is split at the first dot. Example: node1.lab.local gives computer name
			// node1 and domain lab.local. A name without a dot has an empty domain.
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
		
		// In resolv.conf the last domain line wins, every non-empty nameserver line adds a server,
		// and only the last search line's tokens are kept.
		String domain = "";
		ArrayList dnsServers = new ArrayList();
		ArrayList domainSuffixes = new ArrayList();
		int nameServerCtr = 0;
		int suffixCtr = 0;
		while (dnsFileTokenizer.hasMoreTokens()) {
			String line = dnsFileTokenizer.nextToken().trim();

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
		
		// A non-empty domain line overrides the domain derived from the host name. DNS counts as
		// enabled whenever the file has any content.
		if (domain.length()!=0) {
			networkInfo.setDomainName(domain);
		}
		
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
		
		// The route lists are parallel, and numEntries counts accepted rows, so after an error the
		// rollback removes index numEntries, the row just started. The REDHAT parser never fills
		// the interface list, and the REDHAT writer in updateConfigFiles does not read it.
		ArrayList types = new ArrayList();
		ArrayList destinations = new ArrayList();
		ArrayList gateways = new ArrayList();
		ArrayList subnetmasks = new ArrayList();
		ArrayList interfaces = new ArrayList();
		
		// parse the buffer contents to obtain the fields for the NetworkInfo
		// object  
		
		StringTokenizer staticRoutesTokenizer = new StringTokenizer(filebuf, "\n");
		int numEntries = 0;
		while (staticRoutesTokenizer.hasMoreTokens()) {
			String line = staticRoutesTokenizer.nextToken().trim();
			Trace.trace("XSETNETF", "routes line = [" + line + "]");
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
						line = line.substring(line.indexOf(" ")+1).trim(); 
						lineTok = new StringTokenizer(line);
						Trace.trace("XSETNETF", "trimmed line = [" + line + "]");
					}
					
					// if the first non-blank character is not a type (net, host or default), ignore the line.
					
					if (!line.startsWith("net ") && !line.startsWith("host ") && !line.startsWith("default ")) {
						// Lines that do not start with net, host or default followed by a blank
						// are skipped without adding anything.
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
						// If the word after the type is already a keyword, the destination is
						// stored as a blank and the keyword is handled by the loop below.
						if (token.equals("netmask") || token.equals("gw")) {
							Trace.trace("XSETNETF", "No destination was entered");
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
								// netmask and gw may each appear once, in either order, and each
								// needs a value. A repeated keyword, an unknown word or a missing
								// value marks the row as an error, though the loop still runs to
								// the end of the line.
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
					// A missing gateway or mask is stored as a single blank, so all lists stay the
					// same length.
					if (!gatewayAdded) {
						gateways.add(" ");
					}
					if (!subnetmaskAdded) {
						subnetmasks.add(" ");
					} 	
					numEntries++;	
				} else {  // parser used when REDHAT is false
					
					String token = lineTok.nextToken();
					// This parser reads the four-field form. Comment lines and default lines are
					// skipped, the latter because the gateway is read from NETWORK_FILE later.
					if (token.startsWith("#")){
						Trace.trace("XSETNETF", "Ignore comments");
						continue;
					}
					// if token is "default", assume Default Gateway - ignore it; get it later from NETWORK_FILE
			
					if (token.equals("default")){
						Trace.trace("XSETNETF", "Found Default Gateway = " + token + " (process later)");
						continue;						
					} 
					
					// must be a user-defined route or special case; Continue processing line to determine type
					
					boolean done = false;				
					String destination = "";
					String gateway = "";
					String subnetmask = "";
					// error starts true and clears only when the fourth field, the interface, is
					// reached, so a line with fewer than four fields is rolled back. Fields after
					// the fourth are ignored.
					error = true;  // require destination, gateway, subnetmask and interface
					while (!done) {
						
						// check for destination
					
						if (destAdded==false) {
							// "-" in any position is stored as a single blank.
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
						
						if (lineTok.hasMoreTokens()) {
							token = lineTok.nextToken();
						} else {
							done = true;
						}
					}
					
					// After having processed the tokens, see if an error condition was detected.
					// If so, remove type value.  Also remove destination, gateway or subnetmask if added.
					
					if (error){
						// In this branch the type and interface are only added on success, so the
						// rollback only has to undo destination, gateway and mask.
						Trace.trace("XSETNETF", "error encountered; remove values");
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
					numEntries++;	
				}
			}
		}
		Trace.trace("XSETNETF", "  number of RouteTable entries = " + numEntries);		
		Trace.trace("XSETNETF", "  types.size() = " + types.size());
		Trace.trace("XSETNETF", "  destinations.size() = " + destinations.size());
		// The lists are copied into new Vectors, so later edits of these local lists do not reach
		// NetworkInfo.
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
				if (line.startsWith("default")) {
					StringTokenizer lineTokenizer = new StringTokenizer(line);
					String [] defaultLine = new String[4];
					i=0;
					while (i<4 && lineTokenizer.hasMoreTokens()) {
						defaultLine[i] = "-";
						if (lineTokenizer.hasMoreTokens()) {
							defaultLine[i] = lineTokenizer.nextToken().trim();
						} 
						i++;
					}
					gateway = defaultLine[1];
					String gatewayDev = "-";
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
			// getValue finds the first occurrence of its key, so "GATEWAY=" is tried first to
			// avoid landing on a GATEWAYDEV line; "GATEWAY " is the fallback spelling.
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
		// ipAddr is refreshed from the new interface list because the DHCP step matches server
		// addresses against it.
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
				while (lineTokenizer.hasMoreTokens()) {
					hostsBuffer.append(lineTokenizer.nextToken().trim());
					hostsBuffer.append(' ');
				}
				String hosts = hostsBuffer.toString().trim();			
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
			// DHCP ranges are read only for the ZHMC and PHMC platform strings; on other platforms
			// this step marks no lan as a DHCP server.
			filebuf = dhcpdConfResults;
			Trace.trace("XSETNETF", "*** Process the dhcpd.conf file ***");
	
			int foundIndex = 0;  // index of "# option routers"
			boolean done = false;
			
			// Uncomment commented-out option routers lines by replacing the '#' with a blank
			
			while (!done) {
				// This is the same uncommenting as in updateConfigFiles, so router lines written
				// commented out are found.
				foundIndex = filebuf.indexOf("# option routers");
				if (foundIndex!=-1){
					filebuf = filebuf.substring(0, foundIndex) + " " + filebuf.substring(foundIndex + 1);
				} else {
					done = true;
				}
			}
	
			// count the range lines to size the arrays

			StringTokenizer dhcpFileTokenizer = new StringTokenizer(filebuf, "\n");
			
			// The range count sizes the per-server arrays; the parser below advances its index
			// once per block.
			int numDHCPServers = 0;
			while (dhcpFileTokenizer.hasMoreTokens())  {
				String line = dhcpFileTokenizer.nextToken().trim();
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
	
			// j starts at -1 and moves forward on the first option routers or subnet line of each
			// block. "}" ends the block, so the next such line opens a new slot.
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
	
					// rangeFound clears on each routers line, so only the first range line after
					// it is taken. Because the closing-brace test comes after the range test, a
					// brace only ends a block once that block's range line has been read.
					rangeFound = false; // set to false now that we have a new set of values for next expected "range"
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
			// Each server address is matched to the first lan with the same IP. Only when address,
			// mask, start and end are all present is that lan marked as a configured DHCP server
			// with those values. A server address matching no lan leaves every lan unchanged.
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
		// Drivers are taken from eth alias lines in file order, skipping those set to off, and
		// collection stops once there are as many as lans. The n-th alias found fills slot n
		// regardless of its eth number.
		String[] ethDriver = new String[numLans];
		int numEths = 0;
		boolean done = false;
		while (ethernetConfigTokenizer.hasMoreTokens() && !done && ethDriver.length > 0) {
			String line = ethernetConfigTokenizer.nextToken().trim();
			if (line.startsWith("alias")) {
				line = line.substring(5).trim();
				if (line.startsWith("eth")) {
					// The adapter name is the four characters after alias and the driver is the
					// remainder; for example, "alias eth1 e1000" gives eth1 and e1000.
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
		// Every slot starts at "0" for mode, duplex and speed; mode "0" maps to label 0, the
		// autodetection entry.
		String [] mode = new String [numEths];
		String [] duplexMode = new String [numEths];
		String [] speedMode = new String [numEths];

		for (i=0; i<numEths; i++){
			mode[i] = "0";
			duplexMode[i] = "0";
			speedMode[i] = "0";
		}
		
		// Options values apply by driver, not by adapter: the first comma-separated value is given
		// to every slot using that driver. Example: "options e1000 Duplex=2,1 Speed=100,10" sets
		// duplex 2 and speed 100 on all e1000 slots.
		while (ethernetConfigTokenizer.hasMoreTokens()) {
			String line = ethernetConfigTokenizer.nextToken().trim();
			if (line.startsWith("options")) {
				line = line.substring(7).trim();
				if (line.startsWith("bcm5700")) {
					line = line.substring(7).trim();
					int idx = line.indexOf("full_duplex=");
					if (idx>-1) {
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
					// e1000 is tested before e100 because an e1000 line also starts with "e100".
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
				// A tg3 line names its adapter directly, so speed and duplex go to the slot whose
				// index equals the eth number, and only when autoneg is off. Example: "... -s eth1
				// autoneg off speed 100 duplex full" sets slot 1 to speed 100, duplex full.
				line = line.substring((new String("#tg3 /usr/sbin/ethtool -s ")).length()).trim();
				if (line.startsWith("eth")) {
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
			// These translations are the reverse of the ones in updateConfigFiles and turn driver
			// values into the shared codes. Any combination not listed becomes "0".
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
			// Example: e1000 duplex 2 with speed 100 becomes code 4, and the initial "0","0" pair
			// becomes code 0.
			if (ethDriver[i].equals("e1000")) {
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
			// Each e100 slot becomes eepro100 and copies a mode from an eepro100 slot. The first
			// eepro100 slot supplies it, since converted slots no longer match e100 on later
			// passes.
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
		for (i=0; i<numEths; i++) {
			netif = (NetworkInterfaceInformation)networkIfs.get(i);
			// The code is turned back into a display label for NetworkInterfaceInformation, and
			// slot i is written to networkIfs.get(i).
			String cmode = getCorrectedMediaSpeed(mode[i], true);
			netif.setMediaSpeed(cmode);
			netif.setDriver(ethDriver[i]);
			Trace.trace("XSETNETT",
				"eth" + i + ": cmode = " +  cmode + ": driver = " + ethDriver[i]);
		}
		Trace.trace("XSETNETF",
			"<- NetworkSettings.determineNetworkSettings()");
	}

  /**
   * Reads in IP settings for each network adapter installed.
   * 
   * @return a List of NetworkInterfaceInformation objects.
   */
  private List getIPSettings()
  {
    Trace.trace("XSETNETF", "-> NetworkSettings.getIPSettings()");

    // Builds one NetworkInterfaceInformation per eth or tr block in the ifconfig output, reads
    // each interface's firewall rules, then carries flags over from the previous list by position.
    ArrayList info = new ArrayList();
    List dhcpRanges = new ArrayList();
    
    try
    {
    	// With no cached ifconfig output the ifcfg script runs again. getInstalledCards then
    	// refreshes ifconfigResults and replaces the static file cache with just the ifcfg files
    	// and NETWORK_FILE.
    	if (ifconfigResults.trim().equals("")) {
    		Trace.trace("XSETNETT", "ifconfig never run - run it now");
    		// build up a large string consisting of the combined contents of the
    		// /etc/sysconfig/network file along with every ifcfg file under
    		// /etc/sysconfig/network-scripts.
    		allFileContents = getInstalledCards();

    		networkFileResults = getFileContents(NETWORK_FILE, allFileContents);
    	}
    	else {
    		Trace.trace("XSETNETT", "ifconfig already run - use previous results");
    	}
      StringReader sr = new StringReader(ifconfigResults);
      BufferedReader in = new BufferedReader(sr);
      String ipaddr;
      String netmask;
      String ifname;
      boolean dhcpClient;
      boolean privateIf;
      String mediaSpeed;
      String driver; 

      boolean dhcpServer; 
      boolean inIf   = false;
      
      ipaddr      = "";
      netmask     = "";
      ifname      = "";
      String mac  = "";
      
      dhcpClient  = false;
      // privateIf defaults to true on the PHMC platform and false elsewhere. Driver and media
      // speed start empty and the DHCP server flag false; later steps fill them.
      privateIf   = true;
      if (!networkInfo.getPlatform().equals("PHMC"))
      {
        privateIf = false;
      }
      
      driver     = "";
      mediaSpeed = "";
      dhcpServer = false;

      // Blocks start at a line containing "Link encap". The previous block is stored when the next
      // header or the end of input arrives, so the last interface is not lost.
      while (true)
      {
        // Read the next line
        String line = in.readLine();
        
        if (line == null)
        {
          // If we hit the end of the input, break out of the loop
          if (inIf)
          {
            // First, add the previous interface to our information structure
            dhcpClient  = getDhcpClientSetting(ifname, allFileContents); 
            
            DHCPServerRangeConfig dhcpServerConfig = new DHCPServerRangeConfig();
	        NetworkInterfaceInformation netif = new NetworkInterfaceInformation(ipaddr, netmask, ifname, 
	        		mac, dhcpClient, privateIf, driver, mediaSpeed, dhcpServer, dhcpServerConfig, false, false);
	        Trace.trace("XSETNETF", "ADDING interface to the list: " + ipaddr + 
	        		" , " + netmask + "\n" + ifname + " , " + mac +  " , " + dhcpClient +" , " + 
	        		privateIf + "," + driver + "," + mediaSpeed + "," + dhcpServer );
	        info.add(netif);
          }
          break;
        }
        
        // Find "Link encap" in this line
        int pos = line.indexOf("Link encap");
        if (pos != -1)
        {
          StringTokenizer tokens = new StringTokenizer(line);
          
          //add on the previous interface to our information structure
          if (inIf)
          {
            // The DHCP client flag comes from BOOTPROTO in ifcfg-<name> in the file cache, not
            // from ifconfig.
            dhcpClient  = getDhcpClientSetting(ifname, allFileContents); 
            
            DHCPServerRangeConfig dhcpServerConfig = new DHCPServerRangeConfig(); 
            
	        NetworkInterfaceInformation netif = new NetworkInterfaceInformation(ipaddr, netmask, ifname, 
	        		mac, dhcpClient, privateIf, driver, mediaSpeed, dhcpServer, dhcpServerConfig, false, false);
	        Trace.trace("XSETNETF", "Adding interface to the list: " + ipaddr + 
	        		" , " + netmask + "\n" + ifname + " , " + mac +  " , " + dhcpClient +" , " + 
	        		privateIf + "," + driver + "," + mediaSpeed + "," + dhcpServer);
	        info.add(netif);  
          }
          //grab the interface name
          ifname = tokens.nextToken();
          Trace.trace("XSETNETD", "ifname = [" + ifname + "]");
          // Only eth and tr interfaces are tracked. Any other header, such as lo, turns tracking
          // off until the next eth or tr header.
          if ( ifname.startsWith("eth") || ifname.startsWith("tr") ) {
            //reset the values for the new interface
            ipaddr     = "";
            netmask    = "";
            mac        = "";
            inIf       = true;
          }
          else
          {
            ifname     = "";
            inIf       = false;
          }
        }
        if (inIf)
        {
          //look for IP Address
          if ( (pos = line.indexOf("inet addr:")) != -1)
          {
            int len     = 10;
            int lastpos = line.indexOf(" ", pos + len);
            if (lastpos != -1)
            {
              ipaddr = line.substring(pos + len, lastpos);
            }
            else
            {
              ipaddr = line.substring(pos + len);
            }
            Trace.trace("XSETNETD", "Found IP Address = " + ipaddr);
          }

          //look for netmask
          if ( (pos = line.indexOf("Mask:")) != -1)
          {
            int len     = 5;
            int lastpos = line.indexOf(" ", pos + len);
            if (lastpos != -1)
            {
              netmask = line.substring(pos + len, lastpos);
            }
            else
            {
              netmask = line.substring(pos + len);
            }
            Trace.trace("XSETNETD", "Found netmask = " + netmask);
          }

          //look for the MAC address
          if ( (pos = line.indexOf("HWaddr ")) != -1)
          {
            // The hardware address has its colons removed; for example, HWaddr 00:11:22:33:44:55
            // gives 001122334455.
            int len     = 7;
            int lastpos = line.indexOf(" ", pos + len);
            String mac1;
            if (lastpos != -1)
            {
              mac1 = line.substring(pos + len, lastpos);
            }
            else
            {
              mac1 = line.substring(pos + len);
            }
            // strip the ':' separators
            StringTokenizer mactokens = new StringTokenizer(mac1, ":");
            mac = "";
        	while(mactokens.hasMoreElements()) {
            	mac=mac+mactokens.nextToken();
            }
            Trace.trace("XSETNETD", "Found mac address = " + mac);
          }
          
        }
      }
    }
    catch (IOException e)
    {
      // A read failure keeps the interfaces collected so far and continues to the firewall step.
      System.out.println("caught IOException: " + e);
      e.printStackTrace();
    }

    try
    {
      Trace.trace("XSETNETF", "Reading firewall settings...");
      FirewallAdmin fwAdmin = FirewallAdmin.getFirewallAdmin();
      for (Iterator it = info.iterator(); it.hasNext();)
      {
        NetworkInterfaceInformation netif = (NetworkInterfaceInformation)it.next();
        Trace.trace("XSETNETF", "Reading firewall settings for netif=" + netif);
        // Firewall rules are attached per interface name. A failure for one interface stops the
        // loop and leaves later interfaces without rules, but the list is still returned.
        fwAdmin.readConfigFile(netif.getIfname(), true);
        List rules = fwAdmin.getNetAppFirewallRules(netif.getIfname());
        netif.setFirewallRules( rules );
      }
    }
    catch (FirewallAdminException e)
    {
      Trace.trace("XSETNETF", e);
    }
    catch (IOException e)
    {
        Trace.trace("XSETNETF", e);
    }

    // carry over the settings of the previously known interfaces
    int numLansBefore = networkIfs.size();
    int numLansNow = info.size();
    int i, j=0;
    Trace.trace("XSETNETT", "numLansBefore = " + numLansBefore + "; numLansNow = " + numLansNow);
    
    // Only the first min(old, new) interfaces inherit the configured, private, DHCP server, DHCP
    // client and media speed values from the old list, matched by position, not by name. Example:
    // with two old and three new interfaces, the third keeps its parsed values. On the first call
    // networkIfs is empty, so nothing is inherited.
    for (i = 0; (i < numLansBefore && j < numLansNow); i++, j++) {
    	NetworkInterfaceInformation netif = (NetworkInterfaceInformation)networkIfs.get(i);
         NetworkInterfaceInformation infoNetif = (NetworkInterfaceInformation)info.get(j);
	     infoNetif.setConfigured(netif.isConfigured());
	     infoNetif.setPrivateIf(netif.isPrivateIf());
	     infoNetif.setDhcpServer(netif.isDhcpServer());
	     infoNetif.setDhcpClient(netif.isDhcpClient());
	     infoNetif.setMediaSpeed(netif.getMediaSpeed());
	     info.set(j, infoNetif);
    } 
    Trace.trace("XSETNETF", "<- NetworkSettings.getIPSettings()");
    return info;
  }

  /**
   * Executes a given script and returns the output.
   * 
   * @param script  The script to execute in string array format.
   *                
   * @returns       The output from running the script.
   */
  private String executeScript(final String[] script)
  {
    Trace.trace("XSETNETT", "\nexecuteScript->");
    String cmdResults = new String("");
    String errorResults = new String("");
    Process pid = null;
    try
    {
      pid = RootProcess.startProgram(script);
      // Standard error is drained on its own thread while this thread reads standard output, so
      // the child process is not held up by a full error pipe.
      final BufferedReader inError = new BufferedReader(new InputStreamReader(pid.getErrorStream()));
      final StringBuffer errorBuffer = new StringBuffer();
      //look for errors while the output is read
      Thread errorReader = new Thread()
      {
        public void run()
        {
          try
          {
            while (true)
            {
              String errorLine = inError.readLine();
              if (errorLine == null)
              {
                // If we hit the end of the input, break out of the loop
                break;
              }
              Trace.trace("XSETNETF", "\nERROR: line = " + errorLine);
              errorBuffer.append(" " + errorLine);
            }
          }
          catch (IOException e)
          {
            Trace.trace("XSETNETF", e);
          }
        }
      };
      errorReader.start();
      BufferedReader in = new BufferedReader( new InputStreamReader( pid.getInputStream() ) );
      while (true)
      {
        String line = in.readLine();
        if (line == null)
        {
          // If we hit the end of the input, break out of the loop
          break;
        }
        Trace.trace("XSETNETF", "Output: line = " + line);
        // Only standard output is returned. Standard error is read alongside it and only traced, and
        // any failure returns whatever output was collected so far.
        cmdResults += line + "\n";
      }
      
      //wait for the error output to be read
      errorReader.join();
      errorResults += errorBuffer.toString();
    }
    catch (IOException e)
    {
      System.out.println("caught IOException: " + e.getMessage());
      e.printStackTrace();
    }
    catch (Throwable e)
    {
      System.out.println("caught Exception: " + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      // The finally block closes all three streams and waits for the process to end. When this
      // method returns the script has finished, which updateConfigFiles relies on before deleting
      // temporary files.
      if (pid != null)
      {
        try
        {
          pid.getInputStream().close();
          pid.getErrorStream().close();
          pid.getOutputStream().close();
          pid.waitFor();
        }
        catch (Exception e)
        {
          Trace.trace("XSETNETF", e);
        }
      }
    }
    return cmdResults;
  }

  /**
   * Reads one or more files using the catNetworkFiles script
   * 
   * @return the output of the script.
   */
  private String readMultipleFileContents( ArrayList fileNames )
  {
    Trace.trace("XSETNETT", "readMultipleFileContents->");
    // The argument array is catNetworkFiles followed by each name in list order. The output is
    // expected as blocks headed "FILE NAME:***<name>***", which getFileContents looks up by the
    // same name string.
    String[] files = new String[fileNames.size()+1]; 
    ListIterator iterator = fileNames.listIterator();
    String commandResults = new String("");
    files[0] = "catNetworkFiles"; // script to run; the file names follow
    int i = 1; 
    while (iterator.hasNext())
    {
      files[i] = (String) iterator.next();
      i++;
    }
    commandResults = executeScript(files);
    Trace.trace("XSETNETT", "readMultipleFileContents<-");
    return(commandResults);
  }

  
  /**
   * Return command string array for commands that require '|' characters
   * 
   * @return string array containing command
   */
 private String[] getCommandArray(String inCommand)
 {
    Trace.trace("XSETNETT", "getCommandArray -> will execute command [" + inCommand.toString() + "]");
    // Wraps the command for bash -c, so the shell interprets pipes and other syntax in the single
    // string.
    String commandArray[] = new String[3];
    commandArray[0]="bash";
    commandArray[1]="-c";
    commandArray[2]=inCommand;
    return(commandArray);
 }
 
  /**
   * Return contents of a file
   * 
   * @return string containing file contents
   */
  private String getFileContents(String fileName, String allFileContents) {
	   String contents = "";
	   String startLine = new StringBuffer().append("FILE NAME:***").append(fileName).
        append("***").toString();
	   int startIdx = allFileContents.indexOf(startLine);
	   if (startIdx != -1)
	   {
	      startIdx = startIdx + startLine.length() + 1;
	      int endIdx = allFileContents.indexOf("FILE NAME:***", startIdx);
	      if (endIdx == -1)
	      {
	           // This is the last file in the string - end at the end of
	           // the String variable
	           endIdx = allFileContents.length();
	      }
	      contents = allFileContents.substring(startIdx, endIdx);
	   }
	   Trace.trace("XSETNETT", "Contents of file [" + fileName + "]: [\n" + contents +
	   "]\n");
	   return contents;
  }

 /**
  * Returns whether DHCP is specified in the ifcfg file of the interface;
  * true if BOOTPROTO is not set
  * 
  * @return boolean for dhcpClient setting
  */
  private boolean getDhcpClientSetting(String ifname, String allFileContents) {
	  boolean dhcp = false;
	  String dhcpClient;
	  
	  String tmp = getFileContents(DIRECTORY + "ifcfg-" + ifname, allFileContents);  
	  // Looks at the first BOOTPROTO in the ifcfg file and takes everything after the next "=";
	  // text containing dhcp means DHCP client. Example: BOOTPROTO='static' gives false and
	  // BOOTPROTO=dhcp gives true. No BOOTPROTO at all, including a missing file, also means DHCP
	  // client.
	  int index = tmp.indexOf("BOOTPROTO");
	  if (index != -1) 
	  {
			  dhcpClient = tmp.substring(tmp.indexOf("BOOTPROTO"));
			  dhcpClient = dhcpClient.substring(dhcpClient.indexOf("=") + 1).trim();
			  
			  if (dhcpClient.indexOf("dhcp") != -1)
			  {
			      dhcp = true;
			  }
			  Trace.trace("XSETNETF", "BOOTPROTO = " + dhcpClient + "; dhcpClient set to [" + dhcp + "]");
	  }
	  else {
		  dhcp = true;
		  Trace.trace("XSETNETF", "BOOTPROTO not found; dhcp set to [" + dhcp + "]");
	  }
	  return dhcp;
  }
  
 /**
  * Retrieves value associated with a given key
  * 
  * @return String for the desired value
  */
  private String getValue(String key, String fileName) {
	  String value = "";

	  String tmp = fileName;

      // Takes the first occurrence of key anywhere in the text, then the value between the next
      // "=" and the end of that line. The value is trimmed and stripped of one leading and one
      // trailing quote. Example: key HOSTNAME in HOSTNAME="node1.lab.local" gives node1.lab.local.
      // A missing key gives an empty string.
      int index = tmp.indexOf(key);
	  if (index != -1) 
	  {
		  value = tmp.substring(index);
		  if (value.indexOf("\n") != -1)
		  {
			  value = value.substring(value.indexOf("=") + 1, value.indexOf("\n")).trim();
		  }
		  else
		  {
			  value = value.substring(value.indexOf("=") + 1).trim();
		  }
		  if ( value.startsWith("\"") || value.startsWith("'") ) {
			  value = value.substring(1);
		  }
		  if (value.endsWith("\"") || value.endsWith("'") ) {
			  value = value.substring(0, value.length() - 1);
		  }
		  Trace.trace("XSETNETF", key + " =  [" + value.trim() + "]");                 
	  }                                                        
	  else {                                                   
		  Trace.trace("XSETNETF", key + " not found; " + value + " set to [" + value + "]");
	  } 
	  return value.trim();
  }

  /**
   * Compares old and new contents of one file as Strings
   * If different, puts new contents in a temporary file
   * to be copied over later
   */
  private void prepareFileRewrite(String fileName, String newContents, String oldContents,
		  ArrayList filesToCopy, ArrayList filesToDelete) throws IOException {
	  // Leading and trailing whitespace is ignored when comparing, so a file differing only there
	  // is not rewritten. A changed file is staged with one trailing line break.
	  newContents = newContents.trim();
	  oldContents = oldContents.trim();
	  if ( newContents.equals(oldContents) == false )
	  {
		  //file contents are different - need to rewrite file
		  Trace.trace("XSETNETF", fileName + " Contents DIFFERENT!");
		  Trace.trace("XSETNETF", "  OldContents = [\n" + oldContents + "]\n");
		  Trace.trace("XSETNETF", "  Replace with: [\n" + newContents + "]\n");
		  // The temporary file is created in /tmp with prefix tmp. An IOException here propagates
		  // to the caller's per-file catch, so that file is skipped and nothing is added to either
		  // list.
		  File tmpf = File.createTempFile("tmp", "", TEMP_DIR);
		  FileWriter fw = new FileWriter(tmpf);
		  BufferedWriter bw = new BufferedWriter(fw);
		  bw.write(newContents + "\n");
		  bw.close();
		  String filePairs[] = new String[2];
		  filePairs[0] = tmpf.getPath();
		  filePairs[1] = fileName;
		  // The pair is {temporary path, target path}, the order in which updateConfigFiles passes
		  // it to the copy script.
		  filesToCopy.add(filePairs);
		  filesToDelete.add(tmpf);
	  }
	  else {
		  Trace.trace("XSETNETF", fileName + " Contents UNCHANGED!");		  
	  }

  }
  
  /**
   * Returns seven media speed labels indexed by speed code, localized for the current user when
   * the resource bundle loads and plain English otherwise. The static array is replaced on each
   * call, and synchronization keeps two callers from filling it at once.
   */
  public static synchronized String[] getSpeeds() {
	  final String bundleName = "com.ibm.hwmca.base.settings.network.res.NetworkRes";
	  SPEEDS = new String[7];

	  // getBundle throws MissingResourceException when the bundle is absent, which selects the
	  // fallback labels.
	  try {
			// check if resource bundle exists
		  ResourceBundle.getBundle(bundleName);

		      Locale serverLoc = Locale.getDefault();
		      UserContext userContext = UserContext.getCurrentUserContext();
		      // The labels follow the client's locale from the current user context. The server's
		      // default locale is only traced.
		      Locale clientLoc = userContext.getLocale();
		      
		      SPEEDS[0] = new LocalizableText(bundleName, "IPAddressPanel.Value1.VALUE").toString(clientLoc);
		      SPEEDS[1] = new LocalizableText(bundleName, "IPAddressPanel.Value2.VALUE").toString(clientLoc);
		      SPEEDS[2] = new LocalizableText(bundleName, "IPAddressPanel.Value3.VALUE").toString(clientLoc);
		      SPEEDS[3] = new LocalizableText(bundleName, "IPAddressPanel.Value4.VALUE").toString(clientLoc);
		      SPEEDS[4] = new LocalizableText(bundleName, "IPAddressPanel.Value5.VALUE").toString(clientLoc);
		      SPEEDS[5] = new LocalizableText(bundleName, "IPAddressPanel.Value6.VALUE").toString(clientLoc);
		      SPEEDS[6] = new LocalizableText(bundleName, "IPAddressPanel.Value7.VALUE").toString(clientLoc);
		      
	    	  Trace.trace("XSETNETT", "Server Locale: " + serverLoc.toString() + "; ClientLocale = " + clientLoc);

			  Trace.trace("XSETNETT", "getSpeeds w/ResourceBundle: SPEEDS[0] = " + SPEEDS[0]);
			  
	  } catch (MissingResourceException e) {
			  // resource bundle does not exist, display without internationalization
		  Trace.trace("XSETNETF", "NetworkSettings unable to retrieve medias speeed pulldown labels from ResourceBundle " + bundleName);
		  SPEEDS[0] = "Autodetection";
		  SPEEDS[1] = "10Mbps Half Duplex";
		  SPEEDS[2] = "10Mbps Full Duplex";
		  SPEEDS[3] = "100Mbps Half Duplex";
		  SPEEDS[4] = "100Mbps Full Duplex";
		  SPEEDS[5] = "1000Mbps Half Duplex";
		  SPEEDS[6] = "1000Mbps Full Duplex";			  
  		  Trace.trace("XSETNETT", "getSpeeds NO ResourceBundle: SPEEDS[0] = " + SPEEDS[0]);
	  }
	  return SPEEDS;
  }
  
  /**
   * Converts between a media speed label and its code string using getSpeeds. With isGetIPSettings
   * false, a label becomes its index and a blank or unknown label becomes "0"; labels are compared
   * in the current locale, so one stored in another language maps to "0". With true, a numeric
   * code becomes its label and a non-number is returned unchanged.
   */
  public static synchronized String getCorrectedMediaSpeed(String ms, boolean isGetIPSettings) {
	  Trace.trace("XSETNETT", "-> getCorrectedMediaSpeed: " + isGetIPSettings);
	  getSpeeds();
	  String tms = ms;
	  int i;
	  if (!isGetIPSettings) {
		  tms = "0";
		  for (i=0; i < SPEEDS.length; ++i) {
			  if (ms.trim().length() <= 0) {
				  tms = "0";
				  break;
			  } else {
				  Trace.trace("XSETNETT", "ms = [" + ms + "]; SPEEDS[" + i + "] = " + SPEEDS[i]);
				  if (ms.equals(SPEEDS[i])) {
					  tms = Integer.toString(i); 
					  break;
				  }
			  }
		  }
	  } else {
		  try {
			  i = Integer.parseInt(ms);
			  tms = SPEEDS[i];
		  } catch (NumberFormatException e) {
			  // not a number
		  }
	  }
  		Trace.trace("XSETNETT", "<- getCorrectedMediaSpeed: was " + ms + "; now " + tms);
  		return tms;
  }

    /**
     * Builds the options text for one driver shared by several ethernet slots; eths holds the slot
     * numbers as strings and must not be empty. Values are joined with commas in eths order.
     * Example: e1000 slots with duplex 2 and 1, speeds 100 and 10, and no kept options give
     * "options e1000 Duplex=2,1 Speed=100,10" plus a line break. For tg3 it writes one
     * ETHTOOL_PREFIX line per slot; an unknown driver gives an empty string.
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
        int index [] = new int[numEths];

        for (int j=0; j<eths.size(); j++)
        {
            String temp = (String)eths.get(j);
            Integer I1 = Integer.valueOf(temp);
            index[j] = I1.intValue();
        }

        if (thisDriver.equals("e100"))
        {
            returnString+="options e100";
            returnString+=e100Options;
            returnString+=" e100_speed_duplex=";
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
            // Speed "0" means autonegotiation and gives "... -s eth0 autoneg on". Otherwise the
            // line is, for example, "... -s eth0 autoneg off speed 100 duplex full" for speed 100,
            // duplex full; the slot number serves as the eth number.
            for (int j=0; j<numEths; j++)
            {
                returnString+="#tg3 /usr/sbin/ethtool -s ";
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
     * Uses the same formats as handleMultiple for a single slot. Only the first entry of eths is
     * used; it is the slot number and, for tg3, the eth number.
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
     * Reruns the ifcfg script as at the start of determineNetworkSettings and refreshes
     * ifconfigResults, leaving it unchanged when the separator is missing. It returns and caches
     * the contents of the listed ifcfg files plus NETWORK_FILE only; the other configuration files
     * are not part of the result.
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
			// Reads the persisted copy by its class-name key; null means nothing has been stored
			// yet.
			NetworkSettings persistedNetworkSettings = (NetworkSettings)PersistenceManager.getPersistenceManager().read(persistKey);
			boolean changesMade = false;
			boolean persistedEmpty = false;
			int numLans = networkIfs.size();
			// With no stored copy, any current lan running a DHCP client counts as a change, which
			// later writes the settings and rewrites the files.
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
				
			// From here on, the stored copy decides visibility, description, and the routed and
			// DNS flags. It also fills any current DNS servers, suffixes or default gateway that
			// are empty, and each such fill counts as a change.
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
				// Per-lan flags are copied by position, only for lans that have a stored
				// counterpart. Example: with three current and two stored lans, lans 0 and 1 take
				// the configured, private, DHCP server, DHCP client, media speed and partition
				// communication values, while lan 2 keeps its own.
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
					Trace.trace("XSETNETT", "Old hostname = [" + persistedNetworkSettings.getNetworkInfo().getComputerName() + "]");
					Trace.trace("XSETNETT", "New hostname = [" + networkInfo.getComputerName() + "]");
					// Outside PHMC, a stored host or domain name that differs from the live one
					// replaces it and counts as a change.
					if (persistedNetworkSettings.networkInfo.getComputerName().equals(networkInfo.getComputerName()) == false
						||persistedNetworkSettings.networkInfo.getDomainName().equals(networkInfo.getDomainName()) == false)
					{
						networkInfo.setComputerName(persistedNetworkSettings.networkInfo.getComputerName());
						networkInfo.setDomainName(persistedNetworkSettings.networkInfo.getDomainName());
						changesMade = true;
					}
					// mergeInterfaceSettings is called on the left of ||, so it always runs and
					// may replace networkIfs even when a change has already been found.
					Trace.trace("XSETNETT", "changesMade = "+changesMade+"; Old hostname = [" + persistedNetworkSettings.networkInfo.getComputerName()+"."+persistedNetworkSettings.networkInfo.getDomainName()+ "]; hostname found now = [" + networkInfo.getComputerName()+"."+networkInfo.getDomainName()+"]");
										
					// Also check if anything with the LAN has been changed
					changesMade = mergeInterfaceSettings(persistedNetworkSettings.networkIfs) || changesMade;
				
					String [] dnsValues = networkInfo.getDNSServers();
					String [] persistedDnsvaluess = persistedNetworkSettings.networkInfo.getDNSServers();
					String [] domainSuffixes = networkInfo.getDomainSuffixes();
					String [] persistedDomainSuffixes = persistedNetworkSettings.networkInfo.getDomainSuffixes();
					// Different counts of DNS servers or suffixes count as a change. Equal counts
					// are compared entry by entry by compareNetworkInfo, which relies on the
					// lengths matching.
					if ( dnsValues.length != persistedDnsvaluess.length 
						||domainSuffixes.length != persistedDomainSuffixes.length)
					{
						changesMade = true;		
					}
					else
					{
						changesMade = changesMade || compareNetworkInfo(persistedNetworkSettings.networkInfo);
					}
					// On a change, the stored DNS servers, suffixes, default gateway and gateway
					// device all replace the live ones.
					if (changesMade)
					{
						// Take the DNS, domain suffix and gateway settings from the persisted copy
						networkInfo.setDNSServers(persistedNetworkSettings.networkInfo.getDNSServers());
						networkInfo.setDomainSuffixes(persistedNetworkSettings.networkInfo.getDomainSuffixes());
						networkInfo.setDefaultGateway(persistedNetworkSettings.networkInfo.getDefaultGateway());
						networkInfo.setGatewayDev(persistedNetworkSettings.networkInfo.getGatewayDev());
					}
			
					Trace.trace("XSETNETT", "mergePersistedNetworkSettings: changesMade = "+changesMade);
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
			
			// Writes when something changed or nothing was stored yet, so the first start seeds
			// the persisted copy.
			if ( changesMade || persistedEmpty)
			{
				PersistenceManager.getPersistenceManager().write( persistKey,(PersistentData)this);
			}
			
			// setNetworkInfo writes once more, then updateConfigFiles rewrites the files, and
			// networkRestart resets the interfaces using the arrays that call just filled.
			if( changesMade)
			{
				Trace.trace("XSETNETT", "Changes were made. Apply the new settings");
				setNetworkInfo(networkInfo);
				updateConfigFiles();
				networkRestart();
			}
			
		}
	  	catch (PersistenceException exc)
	  	{
	  		// A persistence error is only traced, and the settings found on the system stay in
	  		// use.
	  		Trace.trace("XSETNETF", exc);
	  	}
	  	catch (Exception exc)
	  	{
	  		// Any other exception is printed and logged through FrameworkLog, and the method then
	  		// returns normally.
	  		Trace.trace("XSETNETF", exc + " mergePersistedNetworkSettings terminated.");
	  		exc.printStackTrace();
	  		HException hexc = new HException(exc);
	  		new FrameworkLog(_logInfo, (short)16, hexc).log();
	  	}
	
		Trace.trace("XSETNETT","<- NetworkSettings.mergePersistedNetworkSettings()");
	}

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

		// These placeholders keep the comparisons below from working on null when either side has
		// fewer than two cards.
		NetworkInterfaceInformation persistNetif0 = new NetworkInterfaceInformation();
		NetworkInterfaceInformation persistNetif1 = new NetworkInterfaceInformation();
		NetworkInterfaceInformation environNetif0 = new NetworkInterfaceInformation();
		NetworkInterfaceInformation environNetif1 = new NetworkInterfaceInformation();

		int persistNumCards = persistNetworkIfs.size();
		int environNumCards = networkIfs.size();

		Trace.trace("XSETNETT", "persistNumCards = "+
			persistNumCards+"; environNumCards = "+environNumCards);

		// The merged list starts as a copy of the current list. Only positions 0 and 1 may be
		// replaced, so any further interfaces pass through unchanged.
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

		// Only the card counts 1/1, 1/2, 2/1 and 2/2 (stored/current) are handled. Any other
		// combination leaves the list as it is and reports no change.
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
			// Any change in card count counts as a change. The stored card goes to the current
			// card of the same adapter type, checking the first current card first, and to the
			// first card when no type matches. Example: with one stored ethernet card and current
			// cards token ring then ethernet, the second current card takes the stored values.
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
			// With two stored cards and one current card, the first stored card of the current
			// card's type supplies the values, or the first stored card when neither type matches.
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
			// When either pair differs under compareNetifs, the first current card's type decides
			// the pairing. If it matches the first stored card, cards pair in order; if it matches
			// the second, they pair crosswise; otherwise they pair in order.
			Trace.trace("XSETNETT", "2 Old;2 New;");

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

		// set replaces the entries at positions 0 and 1; the add branches would only run if the
		// copied list were shorter than the card count.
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

		// networkIfs is replaced by the merged list. updateNetif results are new objects, so the
		// old interface objects are not modified by this merge.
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

		// Checks DNS servers, then suffixes, then default gateway, then gateway device, stopping
		// at the first difference. Arrays are compared index by index over the live array's
		// length, so the caller must first make sure both arrays have the same length.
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

		// Compares address, mask, DHCP client, private, DHCP server and media speed, stopping at
		// the first difference. Interface name, adapter type, driver and DHCP range are not
		// compared. A null media speed on the first interface counts as equal.
		boolean comparison = true;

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
		// Looks after the first "=" for a single-quoted value, or for a double-quoted one if no
		// single quote is present, taking the text between the first and last quote. Example:
		// MTU='9000' gives 9000 and MTU="1492" gives 1492. Unquoted MTU=9000, an empty value or a
		// zero value gives the default 1500.
		int pos = s.indexOf("=")+1;
		temp = s.substring(pos);
		pos = temp.indexOf("'");

		int posLast;

		if (-1 != pos)
		{
			Trace.trace("XSETNETD","Found a ' character");
			posLast = temp.lastIndexOf("'");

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

		NetworkInterfaceInformation mergedNetif = new NetworkInterfaceInformation();

		// The result is a new object. Address, mask, the DHCP client and server flags, the private
		// flag, media speed and DHCP range come from the stored interface, while name and adapter
		// type come from the current one. Fields not set here, such as driver, MAC address and
		// firewall rules, are copied from neither.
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
		// The startDHCPD script takes no lan argument, so it runs at most once, for the first
		// interface that is both a DHCP server and configured.
		boolean found = false;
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
		// The startRouted script runs only when NetworkInfo has routing enabled; otherwise nothing
		// is started.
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
	 * Run the interface reset script with parameters for each lan and, if some
	 * lan is a DHCP server, determine the network settings again.
	 */
	public void networkRestart()
	{
		Trace.trace("XSETNETD",
			"-> NetworkSettings.networkRestart(); someLanIsADHCPServer = "+someLanIsADHCPServer);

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

		String commandResults = executeScript(lanParms);
		Trace.trace("XSETNETF","results of IFRESET = ["+commandResults+"]");

		// When a lan serves DHCP, all settings are parsed again after the reset, which rebuilds
		// the networkInfo fields and networkIfs from the live system.
		if (someLanIsADHCPServer)
		{
			determineNetworkSettings();
		}
		Trace.trace("XSETNETD",
			"<- NetworkSettings.networkRestart()");
	}

}
