/*
 * Holds the host's network settings: computer identity, hosts-table entries, routing table,
 * default gateway and DNS configuration. The constructor fills in sample routes, names and DNS
 * data whenever the operating system is not Linux. It then sets the platform name from the first
 * byte read from the SIM server. All other state is read and replaced through plain getters and
 * setters. The static isValidIPAddr helper lets callers check address text before storing it.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.util.StringUtils;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Vector;

public class NetworkInfo implements Serializable, Cloneable, TaskActionListener {
	private String _platform = "";

	private String _computerName = "";
	private String _domainName = "";
	private String _computerDescription = "";

	/**
	 * Hosts-table addresses and names are kept in two Vectors, both empty by default.
	 */
	private Vector	_hostsAddresses = new Vector();
    private Vector  _hostsNames = new Vector();

	/**
	 * The routing table is five Vectors filled in step, so index i in each (type, destination,
	 * gateway, subnet mask, interface) describes one route. The sample data adds three routes; the
	 * Default one has an empty destination and mask.
	 */
	private Vector	_typeVector = new Vector();
	private Vector	_destinationVector = new Vector();
	private Vector	_gatewayVector = new Vector();
	private Vector	_subnetMaskVector = new Vector();
	private Vector	_interfaceVector = new Vector();

	private String _defaultGateway = "";
	private String _gatewayDev = "";
	private boolean _routedEnabled = false;
	private boolean _DNSEnabled = true;

	private String[] _DNSServers = new String[0];
	private String[] _DomainSuffixes = new String[0];

	/**
	 * A fixed serial version keeps serialized NetworkInfo instances readable after the class is
	 * recompiled.
	 */
	static final long serialVersionUID = -1838158951972842604L;

	// trace constants
	private static final String TRACE_MASKT = "XSETNETT";
	private static final String TRACE_MASKF = "XSETNETF";
	private static final String TRACE_MASKD = "XSETNETD";

	/**
	 * NetworkInfo constructor comment.
	 */
	public NetworkInfo() {
		super();
		Trace.trace(TRACE_MASKT, "-> NetworkInfo constructor");

		// sample data is filled in on systems other than Linux
		String opsys = System.getProperty("os.name");
		Trace.trace(TRACE_MASKT, new StringBuffer().
			append("opsys = ").append(opsys).toString());
		// On Linux this block is skipped, so the fields keep their empty or default values (DNS
		// enabled, empty arrays) until setters fill them.
		if (!opsys.startsWith("Linux")) {
			//routes initialisation
			_typeVector.add("Net");
			_typeVector.add("Host");
			_typeVector.add("Default");
			_destinationVector.add("203.0.113.90");
			_destinationVector.add("203.0.113.1");
			_destinationVector.add("");
			_gatewayVector.add("203.0.113.253");
			_gatewayVector.add("203.0.113.252");
			_gatewayVector.add("203.0.113.254");
			_subnetMaskVector.add("255.255.255.0");
			_subnetMaskVector.add("255.255.0.0");
			_subnetMaskVector.add("");
			_interfaceVector.add("eth0");
			_interfaceVector.add("tr0");
			_interfaceVector.add("any");
			_defaultGateway = "203.0.113.253";

			// default computer settings
			_computerName = "myhmc";
			_domainName = "site-a.example";
			_computerDescription = "A description of my HMC";

			_DNSEnabled = true;
			_DNSServers = new String[2];
			_DNSServers[0] = "203.0.113.31";
			_DNSServers[1] = "203.0.113.21";
			_DomainSuffixes = new String[3];
			_DomainSuffixes[0] = "site-a.example";
			_DomainSuffixes[1] = "site-b.example";
			_DomainSuffixes[2] = "site-c.example";
		}


		// A failing read is only traced. The platform then stays at its empty default, as it also
		// does when readSim returns null or no bytes.
		try {
			byte[] type = SimServer.getSimServer().readSim(5);
			// the first SIM byte identifies the platform type
			if ((type != null) && (type.length > 0)) {
				// Values 1 to 4 select four distinct platform names, and any other value falls
				// back to the same name as 2.
				switch (type[0]) {
				case 1:
					setPlatform("SE");
					break;
				case 2:
					setPlatform("ZHMC");
					break;
				case 3:
					setPlatform("ALTSE");
					break;
				case 4:
					setPlatform("PHMC");
					break;
				default:
					setPlatform("ZHMC");
					break;
				}
				Trace.trace(TRACE_MASKF,
					new StringBuffer().append("NetworkInfo: Platform determined: [").
						append(getPlatform()).append("]").toString());
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, new StringBuffer().
				append("Exception reading SIM: ").append(e).toString());
		}
		Trace.trace(TRACE_MASKT, "<- NetworkInfo constructor");
	}

public java.lang.String getPlatform() {
	return _platform;
}
public void setPlatform(java.lang.String platform) {
	_platform = platform;
}
/**
 *
 * Checks whether the string is a valid IP address; null or blank input counts as valid.
 *
 */
public static boolean isValidIPAddr(String ipEnt) {
	//check  if it is a valid IP address format
	boolean result = true;
	if (null!=ipEnt) {
		ipEnt=ipEnt.trim();
		if (ipEnt.length()>0) {
			// Any character other than a digit or dot makes the result false. getByName still runs
			// afterwards, but it can only turn a true result false, never back to true.
			if ( !StringUtils.isValid(ipEnt, "0123456789.") ) result=false;
			try {
				// getByName throws when it cannot turn the text into an address, and the catch
				// converts that into false.
				InetAddress.getByName(ipEnt);
			} catch (Exception exc) {
				result = false;
			}
		}
	}
	return result;
}
public String getComputerName() {
	return _computerName;
}
public void setComputerName(String computerName) {
	_computerName = computerName;
}
public String getDomainName() {
	return _domainName;
}
public void setDomainName(String domainName) {
	_domainName = domainName;
}
public String getComputerDescription() {
	return _computerDescription;
}
public void setComputerDescription(String computerDescription) {
	_computerDescription = computerDescription;
}
public String getGatewayDev() {
	return _gatewayDev;
}
public void setGatewayDev(String gatewayDev) {
	_gatewayDev = gatewayDev;
}
	/**
	 * These getters and the ones below return the stored Vector or array itself, so a caller that
	 * modifies the result changes this object. The setters likewise keep the caller's instance.
	 */
	public Vector getHostsAddresses() {
return _hostsAddresses;
}
	public void setHostsAddresses(Vector hostsAddresses) {
_hostsAddresses = hostsAddresses;
}
	public Vector getHostsNames() {
return _hostsNames;
}
	public void setHostsNames(Vector hostsNames) {
_hostsNames = hostsNames;
}
public java.util.Vector getTypeVector() {
    return _typeVector;
}
public void setTypeVector(Vector typeVector) {
    _typeVector = typeVector;
}
public java.util.Vector getDestinationVector() {
	return _destinationVector;
}
public void setDestinationVector(Vector destinationVector) {
	_destinationVector = destinationVector;
}
public java.util.Vector getGatewayVector() {
	return _gatewayVector;
}
public void setGatewayVector(Vector gatewayVector) {
	_gatewayVector = gatewayVector;
}
public java.util.Vector getSubnetMaskVector() {
	return _subnetMaskVector;
}
public void setSubnetMaskVector(Vector subnetMaskVector) {
	_subnetMaskVector = subnetMaskVector;
}
public java.util.Vector getInterfaceVector() {
	return _interfaceVector;
}
public void setInterfaceVector(Vector interfaceVector) {
	_interfaceVector = interfaceVector;
}
public String getDefaultGateway() {
	return _defaultGateway;
}
public void setDefaultGateway(String defaultGateway) {
	_defaultGateway = defaultGateway;
}
public boolean isRoutedEnabled() {
return _routedEnabled;
}
public void setRoutedEnabled(boolean routedEnabled) {
	_routedEnabled = routedEnabled;
}
public boolean isDNSEnabled() {
return _DNSEnabled;
}
public void setDNSEnabled(boolean DNSEnabled) {
	_DNSEnabled = DNSEnabled;
}
public String[] getDNSServers() {
	return _DNSServers;
}
public void setDNSServers(String[] DNSServers) {
	_DNSServers = DNSServers;
}
public String[] getDomainSuffixes() {
	return _DomainSuffixes;
}
public void setDomainSuffixes(String[] DomainSuffixes) {
	_DomainSuffixes = DomainSuffixes;
}
public void actionPerformed(TaskActionEvent e) {
}
}
