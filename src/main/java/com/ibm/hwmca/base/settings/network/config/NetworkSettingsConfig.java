package com.ibm.hwmca.base.settings.network.config;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 *  Description of the ccfw Network security related settings configuration.
 *  This class imports a network settings xml definition file.
 * 
 */
public class NetworkSettingsConfig implements Serializable 
{
	private static final String TRACE_MASKT = "XSETNCFT";
	private static final String TRACE_MASKF = "XSETNCFF";
	private static final String TRACE_MASKD = "XSETNCFD";

	private static final String CONFIG_FILE_NAME = "network_config.xml";
	private static final String DEFAULT_CONFIG_FILE_PATH = "/opt/ccfw/data/network/";
	
	/**
	 * @param args Command line arguments; the first is the configuration file path.
	 */
	public static void main(String[] args) {
		try {
			// args[0] is required. With no argument the ArrayIndexOutOfBoundsException is caught
			// below and printed.
			NetworkSettingsConfig config = new NetworkSettingsConfig(args[0]);
			System.out.println(config);
		} catch (MalformedXMLException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Retrieves singular global Network settings object.
	 * @return A NetworkSettingsConfig object, containing the contents of the xml settings configuration.
	 */
	public synchronized static NetworkSettingsConfig getNetworkSettingsConfig() {
		// Builds the shared instance once; synchronized so concurrent first callers get the same
		// object. Only MalformedXMLException falls back to defaults. Any other exception
		// propagates and leaves _settings null, so the next call tries again.
		Trace.trace( TRACE_MASKT, "-> NetworkSettingsConfig.getNetworkSettingsConfig()" );
		
		if (_settings == null) {
			// Attempt to use primary dir: "networkconfig"
			String networkSettingsFilePath = null;
			try {
				// The returned directory is joined to the file name without adding a separator, so
				// it must end with one, as the default path does.
				networkSettingsFilePath = BaseFileControl.getFilePath("networkconfig");
			} catch (HException e)  { 
				Trace.trace( TRACE_MASKD, "Unable to locate network config dir: "+ e);
				Trace.trace( TRACE_MASKD, "Using default path"+DEFAULT_CONFIG_FILE_PATH );
			}
	                
			// Both an HException and a null result lead to the default directory.
			networkSettingsFilePath = networkSettingsFilePath == null ? DEFAULT_CONFIG_FILE_PATH : networkSettingsFilePath;
			networkSettingsFilePath += CONFIG_FILE_NAME;
			try {
				_settings = new NetworkSettingsConfig( networkSettingsFilePath );
			} catch (MalformedXMLException e) { 
				Trace.trace( TRACE_MASKD, "Unable to build NetworkSettingsConfig: "+e);
				Trace.trace( TRACE_MASKD, "Using default config");
				// The fallback has empty lists, remote access on, the LPAR checkbox offered and no
				// resource bundle.
				_settings = new NetworkSettingsConfig();
			}
		}
		Trace.trace( TRACE_MASKT, "<- NetworkSettingsConfig.getNetworkSettingsConfig()" );
		return _settings;
	}

	/**
	 * Get an instance of the NetworkSettings configuration definition from the provided filepath.
	 * 
	 * @param xmlFile A filesystem path to the desired configuration xml definition file.
	 * @throws MalformedXMLException 
	 */
	private NetworkSettingsConfig(String xmlFile) throws MalformedXMLException
	{
		this( new File( xmlFile ) );
	}

	/**
	 * Get an instance of the NetworkSettings configuration definition from the provided filepath.
	 * 
	 * @param xmlFile A File object representing the desired configuration xml definition file.
	 * @throws MalformedXMLException If the definition file provided cannot be read
	 */
	private NetworkSettingsConfig(File xmlFile) throws MalformedXMLException
	{
		// Field initializers run before this line, so the parser receives an instance whose lists
		// already exist.
		NetworkSettingsConfigParser.parseXML( xmlFile, this );
	}

	/**
	 * Create network settings from the provided values
	 * @param netApps The applications with security classifications.
	 * @param netDevices The hardware interfaces for which configuration policy may be applied.
	 * @param dhcpRanges The subnet information for the DHCP server.
	 * @param remoteAccess Is remote access required (default: true)
	 * @param offerLparCheckBox Is offering the LPAR 2 LPAR checkbox appropriate?
	 * @param resourceBundleName The name of the resource bundle with applications names for UI localization.  
	 */
	public NetworkSettingsConfig(ArrayList netApps, ArrayList netDevices, ArrayList dhcpRanges, boolean remoteAccess, boolean offerLparCheckBox, String resourceBundleName) {
		// Lists are kept by reference. They are assigned before setResourceBundleName so the
		// loaded bundle reaches the applications passed in. A null list is tolerated by the
		// getters' lookups and toString, but makes init and the add methods throw
		// NullPointerException.
		this.netApps = netApps;
		this.netDevices = netDevices;
		this.dhcpServerRanges = dhcpRanges;
		setRemoteAccess( remoteAccess );
		setOfferLPARCheckbox( offerLparCheckBox );
		setResourceBundleName( resourceBundleName );
	}

	/**
	 * Create settings object with defaults
	 */
	private NetworkSettingsConfig() {
		// Empty settings missing defaults.
	}

	/**
	 * Resets to the same state as the no-arg defaults. The lists are cleared in place, so any list
	 * obtained from a getter is emptied too.
	 */
	public void init() {
		netApps.clear();
		netDevices.clear();
		dhcpServerRanges.clear();
		setRemoteAccess( true );
		setOfferLPARCheckbox( true );
		setResourceBundleName( null );
	}
	
	/**
	 * Retrieve an arraylist of the configured Applications.
	 * @return A list containing definitions for all configured network applications.
	 */
	public ArrayList getNetApps() {
		return netApps;
	}

	/**
	 * Retrieve an array of the configured Applications.
	 * @return An Array containing definitions for all configured network applications.
	 */
	public NetworkApplicationConfig[] getNetAppsArray() {
		return (NetworkApplicationConfig[]) netApps.toArray(new NetworkApplicationConfig[netApps.size()]);
	}

	/**
	 * @param applicationID The application bucket
	 * @return The NetworkApplicationConfig for the applicationID provided, if any.
	 */
	public NetworkApplicationConfig getNetApp(String applicationID) {
		NetworkApplicationConfig curr = null;
		// Returns null for a null ID, a null list or no match. curr is reset after each miss so a
		// failed search never returns the last element.
		if( netApps == null || applicationID == null ) {
			// Nothing to seek through
		} else {
			for( Iterator iterator = netApps.iterator(); iterator.hasNext(); ) {
				curr = (NetworkApplicationConfig)iterator.next();
				if( applicationID.equals( curr.getApplicationID() ) ) {
					return curr;
				} else {
					curr = null;
				}
			}
		}
		return curr;
	}

	/**
	 * Add a definition for a network application.
	 * @param netApp The NetworkApplicationConfig to add
	 */
	public void addNetApp( NetworkApplicationConfig netApp ) {
		if( netApp != null ) {
			// The bundle is attached before insertion so getName can translate. Without a loaded
			// bundle the application keeps whatever bundle it already had.
			if( resourceBundle != null ) {
				netApp.setResourceBundle( resourceBundle );
			}
			String appId = netApp.getApplicationID();
			// An application with the same ID replaces the existing entry and keeps its position.
			// A null ID never matches, so it is always appended.
			NetworkApplicationConfig existingNetApp = getNetApp( appId );
			if( existingNetApp == null ) {
				netApps.add( netApp );
			} else {
				// indexOf locates the element getNetApp returned, since this class does not
				// override equals.
				netApps.set( netApps.indexOf( existingNetApp ), netApp );
			}
		}
	}

	/**
	 * Retrieve a list of the configured Network Interfaces.
	 * @return A list containing definitions for all configured network interfaces.
	 */
	public ArrayList getNetworkInterfaces() {
		return netDevices;
	}

	/**
	 * Retrieve an array of the configured Network Interfaces.
	 * @return A NetworkInterfaceConfig[] containing definitions for all configured network interfaces.
	 */
	public NetworkInterfaceConfig[] getNetworkInterfacesArray() {
		return (NetworkInterfaceConfig[]) netDevices.toArray(new NetworkInterfaceConfig[netDevices.size()]);
	}

	/**
	 * @return The interface config for the interfaceID provided (if any)
	 */
	public NetworkInterfaceConfig getNetworkInterface(String interfaceID) {
		NetworkInterfaceConfig curr = null;
		if( netDevices == null || interfaceID == null ) {
			// Nothing to seek through
		} else {
			for( Iterator iterator = netDevices.iterator(); iterator.hasNext(); ) {
				curr = (NetworkInterfaceConfig)iterator.next();
				if( interfaceID.equals( curr.getInterfaceID() ) ) {
					return curr;
				} else {
					curr = null;
				}
			}
		}
		return curr;
	}

	/**
	 * Add definition for a Network Interface.
	 * @param netDevice The NetworkInterfaceConfig to add.
	 */
	public void addNetworkInterface( NetworkInterfaceConfig netDevice ) {
		if( netDevice != null ) {
			String intId = netDevice.getInterfaceID();
			// Same replace-or-append rule as addNetApp: a matching interface ID keeps its slot,
			// and a null ID is always appended.
			NetworkInterfaceConfig existingNetDevice = getNetworkInterface( intId );
			if( existingNetDevice == null ) {
				netDevices.add( netDevice );
			} else {
				netDevices.set( netDevices.indexOf( existingNetDevice ), netDevice );
			}
		}
	}
	
	/**
	 * Retrieves a list of the configured DHCP ranges.
	 * @return A ArrayList containing definitions for all configured network DHCPServerRangeConfig objects.
	 */
	public ArrayList getDHCPServerRanges() {
		return dhcpServerRanges;
	}

	/**
	 * Retrieves an array of the configured DHCP ranges.
	 * @return A DHCPServerRangeConfig[] containing definitions for all configured network DHCPServerRangeConfig objects.
	 */
	public DHCPServerRangeConfig[] getDHCPServerRangesArray() {
		return (DHCPServerRangeConfig[]) dhcpServerRanges.toArray(new DHCPServerRangeConfig[dhcpServerRanges.size()]);
	}

	/**
	 * Adds a  DHCPServerRangeConfig object to the list.
	 * A DHCPServerRangeConfig describes a range of addresses available for serving up by the DHCP server.
	 * @param range - The server range to register.
	 */
	public void addDHCPServerRange(DHCPServerRangeConfig range) {
		// No duplicate or null check; every call appends.
		dhcpServerRanges.add(range);
	}

	/**
	 * @return remoteAccess
	 */
	public boolean isRemoteAccess() {
		return remoteAccess;
	}
	
	/**
	 * Set remote access flag.
	 * @param remoteAccess - The access flag for Remote access to the Client CLI.
	 */
	public void setRemoteAccess(boolean remoteAccess) {
		this.remoteAccess = remoteAccess;
	}
	
	/**
	 * @return offerLPARCheckbox
	 */
	public boolean isOfferLPARCheckbox() {
		return offerLPARCheckbox;
	}
	/**
	 * Set the flag to enable the LPAR2LPAR checkbox.
	 * @param offerLPARCheckbox - Flag for enabling the LPAR LPAR communication checkbox.
	 */
	public void setOfferLPARCheckbox(boolean offerLPARCheckbox) {
		this.offerLPARCheckbox = offerLPARCheckbox;
	}

	/**
	 * @return name for ResourceBundle which contains names for applications.
	 */
	public String getResourceBundleName() {
		return resourceBundleName;
	}

	/**
	 * Set the name for ResourceBundle which contains names for applications.
	 * @param string identifying the ResourceBundle containing application names.
	 */
	public void setResourceBundleName(String string) {
		resourceBundleName = string;
		// The bundle is cleared first, so a missing or null name never leaves the previous bundle
		// in place. The name itself is kept even when no bundle loads.
		resourceBundle = null;
		try {
			if (string != null) {
				resourceBundle = ResourceBundle.getBundle(string);
			}
		} catch (MissingResourceException e) { /* no bundle to use */ }
		// When no bundle loaded, the applications keep any bundle they were given earlier.
		setApplicationResourceBundles();
	}

	/**
	 * Foreach application set the resource bundle for name lookup.
	 */
	private void setApplicationResourceBundles() {
		if( netApps == null || resourceBundle == null ) return;
		for (Iterator iterator = netApps.iterator(); iterator.hasNext();) {
			NetworkApplicationConfig curr = (NetworkApplicationConfig) iterator.next();
			curr.setResourceBundle( resourceBundle );
		}
	}
	
	/**
	 * NetworkSettingsConfig toString handler
	 * @return String - formatted String representation of the NetworkSettingsConfig object.
	 */
    public String toString() {
		// Sections are written one per line and list items are separated by ";", e.g.
		// "net_apps(a;b)\ndevices(...)\ndhcpd_ranges(...)\nremote(true)\noffer_lpar_check(true)\nres_bundle(null)".
		StringBuffer sb = new StringBuffer(100);
		sb.append("net_apps(");
		if( netApps != null ) {
			for( int idx = 0; idx < netApps.size(); idx++ ) {
				if( idx != 0 ) sb.append(";");
				sb.append( netApps.get(idx).toString() );
			}
		}
		sb.append(")\n");
		sb.append("devices(");
		if( netDevices != null ) {
			for( int idx = 0; idx < netDevices.size(); idx++ ) {
				if( idx != 0 ) sb.append(";");
				sb.append( netDevices.get(idx).toString() );
			}
		}
		sb.append(")\n");
		sb.append("dhcpd_ranges(");
		if( dhcpServerRanges != null ) {
			for( int idx = 0; idx < dhcpServerRanges.size(); idx++ ) {
				if( idx != 0 ) sb.append(";");
				sb.append( dhcpServerRanges.get(idx).toString() );
			}
		}
		sb.append(")\n");
        sb.append("remote(");
        sb.append( remoteAccess );
        sb.append(")\n");
        sb.append("offer_lpar_check(");
        sb.append( offerLPARCheckbox );
        sb.append(")\n");
        sb.append("res_bundle(");
        sb.append( resourceBundleName );
        sb.append(")");
        return sb.toString();
    }

    /** Network Applications in the System. */
    private ArrayList netApps = new ArrayList(); 

    /** Network devices which applications may use. */
    private ArrayList netDevices = new ArrayList();

    /** DHCP server ranges configured on behalf of the system. */
    private ArrayList dhcpServerRanges = new ArrayList();
    
    /** Remote access - Client UI / CLI over the network */
    boolean remoteAccess = true;

    /** Whether LPAR2LPAR checkboxes on the wizards OD pages should be offered */
    boolean offerLPARCheckbox = true;

    /** Name of the resource bundle (relative, ala Java) to use to retrieve translatable application names for this system. */
    private String resourceBundleName = null;
    /**
     * Transient, so after deserialization this is null even though resourceBundleName survives.
     */
    private transient ResourceBundle resourceBundle = null;
    

    /**
     *  Static member store for the global settings configuration.
     *  Not serialized with the instance.
     */
    private static NetworkSettingsConfig _settings = null;

}
