package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsErrorIds;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 *
 * The FirewallAdmin can be used to query information and perform any firewall related 
 * configuration.
 * 
 */
public class FirewallAdmin implements SettingsErrorIds {


	/**
	 * A key in this map is taken to mean the chain already exists, so addFirewallRule and
	 * removeFirewallRule skip createFirewallChain for it. getFirewallRules and
	 * getNetAppFirewallRules also add empty entries without creating a chain.
	 */
	private HashMap chains = new HashMap();	// a map of HMC-INPUT and NETAPP-INPUT chains
											//   Key = chainName (ifName-HMC-INPUT or ifName-NETAPP-INPUT),
											//   value = ArrayList of the rules added to that chain
											//		(need to use a List because there are multiple rules per interface)
											//		this map is used also to determine if we have a chain for that interface 

	private boolean configFilesRestored = false;		// set to true when we restore the config files from backup
														// We don't go on and overwrite them if we save the values 

	private static final String WEB_PORT = (System.getProperty("USING_APACHE_SSL","false").equals("true") ? "443" : "8080");

	/**
	 * All callers share this one instance, and with it the chains map.
	 */
	private static final FirewallAdmin instance = new FirewallAdmin();
	
	/**
	 * This is both the lookup key passed to BaseFileControl.getFilePath and the file name prefix.
	 */
	private static final String CONFIG_FILENAME="FirewallSettings."; // the name prefix of each netapp firewall config file,
																   // i.e. the name of the file will be:
																   // FirewallSettings.ifName-NETAPP-INPUT

	private static final String TRACE_MASKD = "XSETFWAD";
	private static final String TRACE_MASKF = "XSETFWAF";
	private static final String TRACE_MASKT = "XSETFWAT";
	
	private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 85,
																					"FirewallAdmin");	
	// private constructor
	private FirewallAdmin() {
	}

	/**
	 * Get an instance to the FirewallAdmin
	 * @return the FirewallAdmin
	 */
	public static FirewallAdmin getFirewallAdmin() {
		return instance;
	}
	/**
	 * This will flush ALL firewall chains (i.e. HMC chain and NETAPP chains)
	 *
	 */
	public void flushFirewallChains() throws FirewallAdminException {
		Trace.trace(TRACE_MASKT,"-> FirewallAdmin.flushFirewallChains");
		// flush every chain we know about
		Iterator it = chains.keySet().iterator();
		while (it.hasNext()) {
			String chainName = (String)it.next();
			// flushFirewallChain only clears each list in place, so the key set is not modified
			// while this loop runs.
			flushFirewallChain(chainName);
		}
		Trace.trace(TRACE_MASKT,"<- FirewallAdmin.flushFirewallChains");
	}

	/**
	 * This will flush all NetApp firewall chains (i.e. chains ending with -NETAPP-INPUT)
	 *
	 */
	public void flushNetAppFirewallChains() throws FirewallAdminException {
		Trace.trace(TRACE_MASKT,"-> FirewallAdmin.flushNetAppFirewallChains");
		// flush every NETAPP chain we know about
		Iterator it = chains.keySet().iterator();
		while (it.hasNext()) {
			String chainName = (String)it.next();
			if (chainName.endsWith("-NETAPP-INPUT")) {
				flushFirewallChain(chainName);
			}
		}
		Trace.trace(TRACE_MASKT,"<- FirewallAdmin.flushNetAppFirewallChains");
	}

	/**
	 * Flush a specific chain.
	 * This does not make any check to see if it should or not, just does it
	 *
	 */
	private void flushFirewallChain(String chainName) throws FirewallAdminException {

		try {
			String cmd[] = new String[2];

			cmd[0] = "flushFirewallChain.sh";

			cmd[1] = chainName;

			// erase any existing rules for this chain
			int rc = RootProcess.executeProgram(cmd);
			if ((rc != 0) && (rc != 1)) {	// rc=1 is also accepted
				FirewallAdminException exc = new FirewallAdminException("Process returned code: " + rc);
				new FrameworkLog(logInfo,(short) 19,exc).log();
				throw exc;
			}

			// if we flushed.. we might as well "erase" any rules our internal store holds

			ArrayList rules = (ArrayList)chains.get(chainName);

			// The list is null when the chain was never recorded here. The flush script runs
			// anyway.
			if (rules != null) {
				rules.clear();
			}
		} catch (IOException e) {
			FirewallAdminException exc = new FirewallAdminException(e);
			new FrameworkLog(logInfo,(short) 19,exc).log();
			throw exc;
		}
	}

	/**
	 * add the specific firewall rule, for the passed in interface which this firewall is a part of
	 * @param rule the rule
	 */
	public void addFirewallRule (FirewallRule rule) throws FirewallAdminException {
		Trace.trace(TRACE_MASKT,"-> FirewallAdmin.addFirewallRule: rule=" + rule );

		String ifName = rule.getInterfaceName();

		String chainName=null;
		if (rule instanceof NetAppFirewallRule) {
			chainName=ifName+"-NETAPP-INPUT";
		} else {
			chainName=ifName+"-HMC-INPUT";	// we have a few internal rules that will add HMC-INPUT rules..
		}

		ArrayList rules = (ArrayList)chains.get(chainName);

		// The list is registered only after createFirewallChain succeeds. If creation throws, no
		// entry is left behind and the next call tries to create the chain again.
		if (rules == null)	{	// chain doesn't exist yet.. probably restoring
			createFirewallChain(chainName,ifName);	// create the chain
			rules = new ArrayList();
			chains.put(chainName,rules);
		} 

		String cmd[] = new String[8];

		cmd[0] = "editFirewallChain.sh";
		cmd[1] = "--append";	// to add the rule
		cmd[2] = chainName;
		cmd[3] = rule.getInterfaceName();
		cmd[4] = rule.getProtocol();
		cmd[5] = rule.getSourceAddr();
		cmd[6] = rule.getSourceAddrMask();
		cmd[7] = rule.getPort();

		try {
			int rc = RootProcess.executeProgram(cmd);
			// The in-memory list changes only after the script returns 0, so on failure it still
			// matches what was last applied.
			if (rc != 0) {
				FirewallAdminException exc = new FirewallAdminException("Process returned code: " + rc);
				new FrameworkLog(logInfo,(short) 19,exc).log();
				throw exc; 
			}

			if (rule instanceof NetAppFirewallRule) {

				String appId = ((NetAppFirewallRule)rule).getAppId();

				// don't store the rules unless we specify an appId
				// this is really for the WebSM rule, we have a special internal rule we don't want to add to the list
				if (!appId.equals("-")) {
					rules.add(rule);
				}
			} else {
				// no application id, so just add the rule
				rules.add(rule);
			}

		} catch (IOException e) {
			FirewallAdminException exc = new FirewallAdminException(e);
			new FrameworkLog(logInfo,(short) 19,exc).log();
			throw exc;
		} 

		Trace.trace(TRACE_MASKT,"<- FirewallAdmin.addFirewallRule");
	}
	
	/**
	 * remove the specific firewall rule, for the passed in interface which this firewall is a part of
	 * @param rule the rule
	 */
	public void removeFirewallRule (FirewallRule rule) throws FirewallAdminException {
		Trace.trace(TRACE_MASKT,"-> FirewallAdmin.removeFirewallRule: rule=" + rule );

		String ifName = rule.getInterfaceName();

		String chainName=null;
		if (rule instanceof NetAppFirewallRule) {
			chainName=ifName+"-NETAPP-INPUT";
		} else {
			chainName=ifName+"-HMC-INPUT";
		}

		ArrayList rules = (ArrayList)chains.get(chainName);

		// Even a delete on an unknown chain creates the chain first, so the script has a chain to
		// act on.
		if (rules == null)	{	// chain doesn't exist yet.. probably restoring
			createFirewallChain(chainName,ifName);	// create the chain
			rules = new ArrayList();
			chains.put(chainName,rules);
		} 

		String cmd[] = new String[8];

		cmd[0] = "editFirewallChain.sh";
		cmd[1] = "--delete";	// to remove the rule
		cmd[2] = chainName;
		cmd[3] = rule.getInterfaceName();
		cmd[4] = rule.getProtocol();
		cmd[5] = rule.getSourceAddr();
		cmd[6] = rule.getSourceAddrMask();
		cmd[7] = rule.getPort();

		try {
			int rc = RootProcess.executeProgram(cmd);
			if (rc != 0) {
				FirewallAdminException exc = new FirewallAdminException("Process returned code: " + rc);
				new FrameworkLog(logInfo,(short) 19,exc).log();
				throw exc; 
			}
			// List.remove matches by equals. A miss is only traced, because the script has already
			// deleted the rule.
			boolean found = rules.remove(rule);
			if (!found) {
				Trace.trace(TRACE_MASKF,"FirewallAdmin.removeFirewallRule: didn't find rule in list");
			}
		} catch (IOException e) {
			FirewallAdminException exc = new FirewallAdminException(e);
			new FrameworkLog(logInfo,(short) 19,exc).log();
			throw exc;
		} 

		Trace.trace(TRACE_MASKT,"<- FirewallAdmin.removeFirewallRule");
	}

	/**
	 * Add a firewall rule for all the interfaces in the host
	 * 
	 * @param sourceAddr network of source to allow access
	 * @param sourceAddrMask network mask
	 * @param protocol udp or tcp
	 * @param port web, sp, secure sp, etc
	 */
	public void addRuleForAllInterfaces(String sourceAddr, String sourceAddrMask, String protocol, String port) throws FirewallAdminException {
		Trace.trace(TRACE_MASKT,"-> FirewallAdmin.addRuleForAllInterfaces");
		Iterator it = NetworkSettings.getNetworkSettings().getNetworkInterfaceInfo().iterator();
		// There is one rule per interface. An exception stops the loop, and interfaces already
		// handled keep their rule.
		while (it.hasNext()) {
			NetworkInterfaceInformation netInfo = (NetworkInterfaceInformation)it.next();
			FirewallRule rule = new FirewallRule(netInfo.getIfname(),
														sourceAddr,
														sourceAddrMask,
														protocol,
														port);
			instance.addFirewallRule(rule);
		}
		Trace.trace(TRACE_MASKT,"<- FirewallAdmin.addRuleForAllInterfaces");
	}
		
	/**
	 * Remove a firewall rule specified for all the interfaces in the host
	 * 
	 * @param sourceAddr network of source to allow access
	 * @param sourceAddrMask network mask
	 * @param protocol udp or tcp
	 * @param port web, sp, secure sp, etc
	 */
	public void removeRuleForAllInterfaces(String sourceAddr, String sourceAddrMask, String protocol, String port) throws FirewallAdminException {
		Trace.trace(TRACE_MASKT,"-> FirewallAdmin.removeRuleForAllInterfaces");
		Iterator it = NetworkSettings.getNetworkSettings().getNetworkInterfaceInfo().iterator();
		// An exception stops the loop, and interfaces already handled have already lost their
		// rule.
		while (it.hasNext()) {
			NetworkInterfaceInformation netInfo = (NetworkInterfaceInformation)it.next();
			FirewallRule rule = new FirewallRule(netInfo.getIfname(),
														sourceAddr,
														sourceAddrMask,
														protocol,
														port);
			instance.removeFirewallRule(rule);
		}
		Trace.trace(TRACE_MASKT,"<- FirewallAdmin.removeRuleForAllInterfaces");
	}

	/**
	 * Get all the firewall rules for a specified interface
	 */
	public List getFirewallRules(String ifName) {
		String chainName=ifName+"-HMC-INPUT";
		ArrayList rules = (ArrayList)chains.get(chainName);

		if (rules == null)	{	// chain doesn't exist yet.. probably restoring
			rules = new ArrayList();
			chains.put(chainName,rules);
		} 
		// Callers get a copy, so changing it does not touch the stored list.
		return new ArrayList(rules);
	}

	/**
	 * Get all the NetApp firewall rules for a specified interface
	 */
	public List getNetAppFirewallRules(String ifName) {
		String chainName=ifName+"-NETAPP-INPUT";
		ArrayList rules = (ArrayList)chains.get(chainName);

		if (rules == null)	{	// chain doesn't exist yet.. probably restoring
			rules = new ArrayList();
			chains.put(chainName,rules);
		} 
		// Callers get a copy. The empty entry added above makes this chain appear in
		// getConfigFilenames and writeConfigFiles.
		return new ArrayList(rules);
	}

	/**
	 * create a firewall chain
	 */
	private void createFirewallChain(String name, String ifName) throws FirewallAdminException {

		try {
			String cmd[] = new String[3];

			cmd[0] = "createFirewallChain.sh";

			cmd[1] = name;	// ifName-NETAPP-INPUT or ifName-HMC-INPUT
			cmd[2] = ifName;

			int rc = RootProcess.executeProgram(cmd);
			if ((rc != 0) && (rc != 1)) {	// rc=1 is also accepted
				FirewallAdminException exc = new FirewallAdminException("Process returned code: " + rc);
				new FrameworkLog(logInfo,(short) 19,exc).log();
				throw exc;
			} 
		} catch (IOException e) {
			FirewallAdminException exc = new FirewallAdminException(e);
			new FrameworkLog(logInfo,(short) 19,exc).log();
			throw exc;
		}
	}

	/**
	 * write out the config file for the passed in chain
	 *
	 */
	private void writeConfigFile(String chainName, ArrayList rules) throws IOException {

			Trace.trace(TRACE_MASKT,"-> FirewallAdmin.writeConfigFile");

			String filename=null;

			try {
				// The path is the directory for the prefix, then the prefix, then the chain name,
				// e.g. ".../FirewallSettings.eth0-NETAPP-INPUT".
				filename = BaseFileControl.getFilePath(CONFIG_FILENAME)+CONFIG_FILENAME+chainName;
			} catch (HException e) {
				IOException exc = new IOException("Unable to find location of config file");
				new FrameworkLog(logInfo,(short) 19,exc).log();
				throw exc;
			}

			PrintWriter out = new PrintWriter(new FileOutputStream(filename)); // write

			// let's write a rule on each line
			/*
			 * The format:
			 *  appId | sourceAddr | sourceAddrMask | protocol | port
			 *
			 */
			Iterator it = rules.iterator();
			while (it.hasNext()) {
				// The cast holds because writeConfigFiles passes only -NETAPP-INPUT chains, and
				// those lists are filled only with NetAppFirewallRule.
				NetAppFirewallRule rule = (NetAppFirewallRule)it.next();
				out.print(rule.getAppId());
				out.print("|");	// used to delimit the fields
				out.print(rule.getSourceAddr());
				out.print("|");
				out.print(rule.getSourceAddrMask());
				out.print("|");
				out.print(rule.getProtocol());
				out.print("|");
				out.print(rule.getPort());
				// Each line has the form appId|sourceAddr|sourceAddrMask|protocol|port, the order
				// readConfigFile expects.
				out.print("\n");
			}
			out.close();
			if (out.checkError()) {
				IOException exc = new IOException("Error writing config file " + filename);
				new FrameworkLog(logInfo,(short) 19,exc).log();
				throw exc;
			}
			Trace.trace(TRACE_MASKT,"<- FirewallAdmin.writeConfigFile");
	}

	/**
	 * Write config files for all the NETAPP interfaces
	 * 
	 * @throw IOException if an error occurs
	 */
	public void writeConfigFiles() throws IOException {
		// After a restore, nothing is written, so the restored files stay on disk until
		// setConfigFilesRestored(false) is called.
		if (!configFilesRestored) {
			Iterator it = chains.entrySet().iterator();
			while (it.hasNext()) {
					Map.Entry entry = (Map.Entry)it.next();
					String chainName = (String)entry.getKey();
					ArrayList rules = (ArrayList)entry.getValue();
					if (chainName.endsWith("-NETAPP-INPUT")) {	// we only save out the NETAPP ones
						writeConfigFile(chainName,rules);
					} 
			}
		} else {
			Trace.trace(TRACE_MASKF,"FirewallAdmin.writeConfigFiles: config files have been restored.. not going to overwrite the values");
		}
	}

	/**
	 * Get a list of the config filenames
	 * @return List
	 */
	public List getConfigFilenames() {
		ArrayList filenames = new ArrayList();
			Iterator it = chains.keySet().iterator();
			while (it.hasNext()) {
					String chainName = (String)it.next();
					if (chainName.endsWith("-NETAPP-INPUT")) {	// we only save out the NETAPP ones
						// These are bare names without the directory from
						// BaseFileControl.getFilePath.
						filenames.add(CONFIG_FILENAME+chainName);
					} 
			}
		return filenames;
	}

	/**
	 * Read the config file for the interface; the rules are stored in the list, or applied
	 * to the firewall when apply is true.
	 * 
	 * If the saved config file doesn't exist or can't be read, use the default one.
	 *
	 * @param ifName IF name we're configuring NETAPP firewall rules for
	 * @param apply if true then apply these changes to ip_tables as well
	 */
	public void readConfigFile(String ifName, boolean apply) throws IOException, FirewallAdminException {

		Trace.trace(TRACE_MASKT,"-> FirewallAdmin.readConfigFile");

		String chainName=ifName+"-NETAPP-INPUT";

		String filename=null;
		String defaultConfigFilename=null;

		try {
			String filePath = BaseFileControl.getFilePath(CONFIG_FILENAME);
			filename = filePath+CONFIG_FILENAME+chainName;
			defaultConfigFilename = (filePath)+CONFIG_FILENAME+"default";
		} catch (HException e) {
			IOException exc = new IOException("Unable to find location of config file");
			new FrameworkLog(logInfo,(short) 19,exc).log();
			throw exc;
		}

		// if we need to apply these changes to the firewall
		if (apply) {
			// The chain is created first and then flushed, so the rules read below start from an
			// empty chain.
			createFirewallChain(chainName,ifName);
		
			// erase any existing rules for this chain first
			flushFirewallChain(chainName);
		}
	
		ArrayList rules = (ArrayList)chains.get(chainName);
	
		if (rules == null) {
			rules = new ArrayList();
			chains.put(chainName,rules);
		} 

		// When apply is true, flushFirewallChain has already emptied this list. Otherwise this
		// drops entries left from an earlier read.
		rules.clear();	// there shouldn't be anything in it..

		// get the config file.. 

		File file = new File(filename);

		BufferedReader in = null;

		// The saved per-chain file wins. FirewallSettings.default is used only when the saved file
		// is missing or unreadable. If neither is readable, no rules are loaded and the chain
		// stays empty.
		if (file.exists() && file.canRead()) {
			Trace.trace(TRACE_MASKD,"FirewallAdmin.readConfigFile: found saved config file");
			in = new BufferedReader(new FileReader(file));
		} else { // use the default config 

			Trace.trace(TRACE_MASKD,"FirewallAdmin.readConfigFile: no saved config found");

			file = new File(defaultConfigFilename);

			if (file.exists() && file.canRead()) {
				Trace.trace(TRACE_MASKD,"FirewallAdmin.readConfigFile: found default config");
				in = new BufferedReader(new FileReader(file));
			}
		}

		if (in != null) {
			try {

			for (String line=null; (line=in.readLine())!=null; ) {

				Trace.trace(TRACE_MASKF,"FirewallAdmin: processing line='"+line+"'");

				// StringTokenizer skips empty fields, so "a||b" yields two tokens and later fields
				// shift. A line with fewer than five fields makes nextToken throw
				// NoSuchElementException.
				StringTokenizer st = new StringTokenizer(line,"|");
	
				String appId = st.nextToken();
				String sourceAddr = st.nextToken();
				String sourceAddrMask = st.nextToken();
				String protocol = st.nextToken();
				String port = st.nextToken();
	
				NetAppFirewallRule rule = new NetAppFirewallRule(appId,
																ifName,
																sourceAddr,
																sourceAddrMask,
																protocol,
																port);
								
				// With apply, addFirewallRule stores the rule in the same list, so both branches
				// leave the real rules in chains.
				if (apply) {
					addFirewallRule(rule);

					// Special rule for WebSM, also open the range of JC supplier ports
					if (appId.equals("WebSM.name")) {
						Trace.trace(TRACE_MASKF,"FirewallAdmin: Adding the special rule for WebSM");
						try {

						// the ports range from JC_SUPPLIER_PORT to JC_SUPPLIER_PORT + JC_SUPPLIER_PORT_RANGE
							Properties props = new Properties();
							FileInputStream propsIn = new FileInputStream("/usr/websm/codebase/com/ibm/jcb/resources/JCB.properties");
							try {
								props.load(propsIn);
							} finally {
								propsIn.close();
							}
							// The range end is start plus range, e.g. JC_SUPPLIER_PORT=9090 and
							// JC_SUPPLIER_PORT_RANGE=10 give the port argument "9090:9100".
							int startPort = Integer.parseInt(props.getProperty("JC_SUPPLIER_PORT")); 
							int endPort = startPort+Integer.parseInt(props.getProperty("JC_SUPPLIER_PORT_RANGE")); 

							// The "-" appId keeps this derived range rule out of the stored list
							// and out of the saved file.
							rule = new NetAppFirewallRule("-",
															rule.getInterfaceName(),
															rule.getSourceAddr(),
															rule.getSourceAddrMask(),
															rule.getProtocol(),
															startPort+":"+endPort);

							addFirewallRule(rule);
						} catch (Exception e) {
							Trace.trace(TRACE_MASKF,"Failed to add special rule for WebSM");
							Trace.trace(TRACE_MASKF,e);
						}
					} else if (appId.equals("RMC.name")) {	// also add a tcp rule for RMC on the same port
						Trace.trace(TRACE_MASKF,"FirewallAdmin: Adding TCP rule for RMC");
						// This copies the rule with the protocol forced to tcp, e.g. a udp rule on
						// port P also opens tcp on P.
						rule = new NetAppFirewallRule("-",
														rule.getInterfaceName(),
														rule.getSourceAddr(),
														rule.getSourceAddrMask(),
														"tcp",
														rule.getPort());

						addFirewallRule(rule);
					}
				}
				else
					rules.add(rule);
			}
			} finally {
				in.close();
			}
		} else {
			Trace.trace(TRACE_MASKF,"FirewallAdmin: Unable to read saved or default config file");
		}

		Trace.trace(TRACE_MASKT,"<- FirewallAdmin.readConfigFile");
	}

	/**
	 * Gets iptables back to its boot up state by running restoreFirewallConfig.sh
	 *
	 */
	public void restoreBootConfig() throws FirewallAdminException {

		String cmd[] = new String[1];

		cmd[0] = "restoreFirewallConfig.sh";

		try {
			int rc = RootProcess.executeProgram(cmd);
			if ((rc != 0) && (rc != 1)) {	// rc=1 is also accepted
				FirewallAdminException exc = new FirewallAdminException("Process returned code: " + rc);
				new FrameworkLog(logInfo,(short) 19,exc).log();
				throw exc;
			} 

		} catch (IOException e) {
			FirewallAdminException exc = new FirewallAdminException(e);
			new FrameworkLog(logInfo,(short) 19,exc).log();
			throw exc;
		}
	}

	public void setConfigFilesRestored(boolean configFilesRestored) {
		Trace.trace(TRACE_MASKF,"<> FirewallAdmin.setConfigFilesRestored: " + configFilesRestored );
		this.configFilesRestored = configFilesRestored;
	}


	/**
	 * Open the web port and port 9960 on all interfaces
	 * 
	 */
	public void enableWebPorts() throws FirewallAdminException {

		// only allow on the standard web port
		addRuleForAllInterfaces("0.0.0.0", "0.0.0.0", "tcp", WEB_PORT);

		// also open port 9960
		addRuleForAllInterfaces("0.0.0.0", "0.0.0.0", "tcp", String.valueOf(9960));
	}

	/**
	 *
	 * remove the rules added by enableWebPorts() 
	 *
	 */
	public void disableWebPorts() throws FirewallAdminException {

			// WEB_PORT is fixed when the class loads: "443" if USING_APACHE_SSL is "true",
			// otherwise "8080". The rule removed here therefore matches the one enableWebPorts
			// added.
			removeRuleForAllInterfaces("0.0.0.0", "0.0.0.0", "tcp", WEB_PORT);
			removeRuleForAllInterfaces("0.0.0.0", "0.0.0.0", "tcp", String.valueOf(9960));
	}

	public static void main(String arg[]) throws Exception {
	}
}
