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
    private static final String MCP_DIRECTORY =
        "/etc/sysconfig/network/";

    private static final String PREFIX = "ifcfg-";

    // NETWORK_FILE contains the filetype/name of the file describing
    // the default router for Redhat Linux.
    private static String NETWORK_FILE = "/etc/sysconfig/network";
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
    
    /**
     * Tied to the serialized form written through PersistenceManager. Changing it makes data
     * stored earlier incompatible.
     */
    private static final long serialVersionUID = 1L;

    public List networkIfs = new ArrayList();
    public List visibleIfs = new ArrayList();
    public int numLans = 0;
    public boolean someLanIsADHCPServer = false;
    public boolean someLanHasAFixedAddress = false;
    /**
     * These arrays start empty rather than null, so length checks work before anything fills them.
     */
    public boolean[] dhcpClient = new boolean[] { };
    public String[] devName = new String[] { };
    public String[] ipAddr = new String[] { };
    public NetworkInfo networkInfo = new NetworkInfo();

    private static String[] SPEEDS = null;

    public static final int TYPE_UNKNOWN = 1;
    public static final int TYPE_TOKENRING = 1;
    public static final int TYPE_ETHERNET = 2;


    /**
     * Built during static initialization, after the static fields declared above it have their
     * initial values, so the constructor's assignments to REDHAT and the path fields stick. Moving
     * this line above those declarations would let their initializers overwrite what the
     * constructor set. Fields declared below it, such as _logInfo, are still null while the
     * constructor runs.
     */
    private static NetworkSettings networkSettings = new NetworkSettings();

    private static final String TRACE_MASKT = "XSETNETT";
    private static final String TRACE_MASKF = "XSETNETF";
    private static final String TRACE_MASKD = "XSETNETD";

    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 'U', "NetworkSettings");

    /*
     * Creates the single instance and reads the current settings.
     */
    private NetworkSettings() {
        Trace.trace(TRACE_MASKT, "-> NetworkSettings constructor");
        String opsys = System.getProperty("os.name");
        Trace.trace(TRACE_MASKT, "opsys = "+opsys);
        // On any other operating system nothing is read or started, and networkIfs and visibleIfs
        // stay empty.
        if (opsys.startsWith("Linux")) {
			try {
				// Only the existence of /etc/redhat-release matters here; the reader is never read
				// from. A FileNotFoundException is the sole signal for non-RedHat Linux.
				new BufferedReader(new FileReader("/etc/redhat-release"));
				Trace.trace(TRACE_MASKT, "Detected RedHat Linux");
				REDHAT = true;
			} catch (FileNotFoundException exc) {
				Trace.trace(TRACE_MASKT, "Detected non-RedHat Linux");
				// These reassign shared static paths before determineNetworkSettings() runs, so
				// everything later in this constructor sees the non-RedHat locations. They change
				// at most once, because the constructor runs only for the single static instance.
				DIRECTORY = MCP_DIRECTORY;
				NETWORK_FILE = MCP_NETWORK_FILE;
				NETWORK_DIR = MCP_NETWORK_DIR;
				STATIC_ROUTES_FILE = MCP_STATIC_ROUTES_FILE;
			}
			// Read the settings for all interfaces
			determineNetworkSettings();
			// visibleIfs becomes a separate list holding the same interface objects as networkIfs.
			// Adding to or removing from one list does not change the other, but changes to an
			// interface object show in both.
			for (int i = 0; i < networkIfs.size(); i++) {
				NetworkInterfaceInformation netif = 
					(NetworkInterfaceInformation) networkIfs
					.get(i);
				visibleIfs.add(netif);
			}
			Trace.trace(TRACE_MASKT, "NetworkSettings constructor(); "
					+"visibleIfs.size = "+visibleIfs.size());
			// Start the DHCP server
			startDHCPServer();
			// Merge in any now possible value from the persisted settings
			mergePersistedNetworkSettings();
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
        // Throws ClassCastException unless data is a NetworkSettings. Only these three references
        // are copied, and the lists are shared rather than duplicated. numLans, the arrays and the
        // flags keep their defaults.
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
        // Returning true means persistence errors during initialization are ignored instead of
        // aborting.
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
        // The whole object is the persisted state, so every serializable field is written.
        return this;
    }

    /**
     * Returns an unique instance of NetworkSettings
     * 
     * @return NetworkSettings
     */
    public static NetworkSettings getNetworkSettings() {
        // This is the instance created at class load, and it is never null. Instances made with
        // the PersistentData constructor are separate objects.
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

        // The new settings are persisted before the configuration files are updated.
        setNetworkInfo(networkInfo);
        updateConfigFiles();

        NetworkSettingsChangedManager instance = NetworkSettingsChangedManager.
			getNetworkSettingsChangedManager();

        // The event reads from the shared instance, not from this. The two agree only when this
        // method is called on the object returned by getNetworkSettings().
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
        this.networkInfo = networkInfo;
        // Store these settings away persistently.
        try {
            // A failed write is only traced, and the in-memory value stays set.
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
        // The caller's list is kept by reference, so later changes the caller makes to it show
        // here without another write.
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
        // The trace calls visibleIfs.size(), so a null argument throws NullPointerException.
        // Unlike the other setters, this one does not write to persistence.
        Trace.trace(TRACE_MASKT, "<> NetworkSettings setVisibleIfs(); "
                    +"size = "+visibleIfs.size());
        this.visibleIfs = visibleIfs;
    }

}
