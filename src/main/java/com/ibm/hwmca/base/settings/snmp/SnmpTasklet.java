package com.ibm.hwmca.base.settings.snmp;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.snmp.SnmpTrapInterface;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.TabSubtasklet;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Tasklet for the SNMP settings panel, which edits the snmpd configuration,
 * the SNMP trap destinations and the SNMP settings of the base tower.
 */
public class SnmpTasklet extends TabSubtasklet implements SnmpConstants, SnmpErrorIds {
	
	/**
	 *  Trace identifiers:
	 *  TRACE_MASKT - method entry/exit traces of SnmpTasklet
	 *  TRACE_MASKF - failure traces
	 *  TRACE_MASKD - debug traces
	 */
	private static final String TRACE_MASKT = "XSNMPTKT";
	private static final String TRACE_MASKF = "XSNMPTKF";
	private static final String TRACE_MASKD = "XSNMPTKD";
	
	/**
	 * The base filename that contains the auiml definitions for the Snmp frame.
	 */
	private static final String AUIML_FILE = "com.ibm.hwmca.base.settings.snmp.res.SnmpRes";

	/**
	 * The base filename that contains the auiml resources used by the tab panels.
	 */
	private static final String AUIML_TAB_FILE = "com.ibm.hwmca.base.settings.snmp.res.tabpanel.SnmpTabRes";

	/**
	 * The bean identifier used to service requests coming from the Settings dialog.
	 */
	private static final String SETTINGS_FRAME_BEAN = "BASETOWERSETTINGSBEAN";

	/** 
	 * ********************************************
	 * ************** FILES **********************
	 * ********************************************
	 *
	 * Define strings for the names of all files used by the SNMP Settings Dialog.  
	 */
	/**
	 * 	SNMPD_CONF_TEMPLATE_FILE - snmpd.conf.template
	 */
	private static final String SNMPD_CONF_TEMPLATE_FILE = "snmpd.conf.template";

	/**
	 * 	SNMPD_CONF_FILE - snmpd.conf
	 */
	private static final String SNMPD_CONF_FILE = "snmpd.conf";

	/**
	 * 	SNMP_TRAPS_FILE - snmp.traps.properties
	 */
	private static final String SNMP_TRAPS_FILE = "snmp.traps.properties";

	/**
	 * 	PANEL_CONFIG_FILE - snmp.panel.properties (Used for panel appearance)
	 */
	private static final String PANEL_CONFIG_FILE = "snmp.panel.properties";
	
	/**
	 * 	DPI_DLMOD_FILE - libdpidlmod.so (DPI dlmod shared object filename)
	 */
	private static final String DPI_DLMOD_FILE = "libdpidlmod.so";

	/**
	 * The base tower of the HMC.
	 */
	private BaseTower baseTower;

	/**
	 * towerTrapMap - a HashMap containing the SNMP traps offered by all towers that implement the SNMP trap interface.
	 */
	private HashMap towerTrapMap;
	
	/**
	 * savedTrapMap - The previously saved traps, indexed by IP address.
	 * Format - key="<String IP address>", value=ArrayList(<String trap 1>, <String trap 2>, ...)
	 */
	private HashMap savedTrapMap;	
	
	/**
	 * Constructor.
	 */
	public SnmpTasklet() {

		//--------------------------------------------------------------------------
		// Method entry trace of constructor.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<> SnmpTasklet.SnmpTasklet()");

	}
	
	/**
	 * The initialization method.
	 */
	public void init() {
		//--------------------------------------------------------------------------
		// Method entry trace of init method.
		//--------------------------------------------------------------------------
		//io trace
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.init()");

		//BaseTower.getBaseTower() returns the instance of the base tower for the HMC
		baseTower = BaseTower.getBaseTower();
		
		//towerTrapMap - Is a list of all the traps from other towers
		towerTrapMap = getTowersSnmpTraps();
		
		//savedTrapMap - Is the list of all the traps that have been previously selected
		savedTrapMap = readSnmpTrapsFile();

		//--------------------------------------------------------------------------
		// Method exit trace of init method.
		//--------------------------------------------------------------------------
		//io trace
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.init()");

	}
	
	/**
	 * Creates the SNMP panel shown on a tab.
	 *
	 * @param	request  The PanelTaskletRequest object for the Tasklet.
	 * @param	nextTab  The number of the tab.
	 * @return	The DisplayAreaDescriptorData for the created tab.
	 */
	public DisplayAreaDescriptorData createTabPanel(PanelTaskletRequest request, int nextTab) {
		//--------------------------------------------------------------------------
		// Method entry trace of createTabPanel method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.createTabPanel(" + request + ", " + nextTab + ")");
		
		// Initialize the SnmpBean with the data read in from the TCP/IP table and names table data
		SnmpBean snmpBean = new SnmpBean();

		// The same "Tab" + nextTab string names both the bean and the display area of the returned
		// descriptor, e.g. tab 2 gives "Tab2".
		String beanName = "Tab" + nextTab;
		snmpBean.setBeanName(beanName);

		//Initialize the SNMP and agent values.
		if (baseTower==null){
			Trace.trace(TRACE_MASKT, "BASE TOWER IS NULL!");
		}else{
			snmpBean.setEnableToggle(baseTower.isSnmpEnabled());
			snmpBean.setAgentParmsEdit(baseTower.getSnmpAgentParameters());
			}

		
		// Initialize the table data for each table (update the values in the table fields on the panel with the data that was given)
		snmpBean.initializeNamesTableData(readSnmpdConfFile());
		// savedTrapMap is read only in init. The traps file written on OK or APPLY does not
		// refresh it, so a panel built later by the same tasklet shows the traps as they were at
		// init.
		snmpBean.initializeTcpipTableData(savedTrapMap);

		// Determine the appearance of the panel
		String appearance = getPanelAppearance();
		snmpBean.setPanelAppearance(appearance);
		
		//--------------------------------------------------------------------------
		// Method exit trace of createTabPanel method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.createTabPanel(), returning DisplayAreaDescriptorData");
		
		// Return a new instance of DisplayAreaDescriptorData.
		return(new DisplayAreaDescriptorData(AUIML_TAB_FILE, "SnmpPanel", snmpBean, null, ("Tab" + nextTab), "MountPoint"));
		
	}
	
	/**
	 * The service method.
	 *
	 * @param	request   A PanelTaskletRequest object containing the request.
	 * @param   response  A PanelTaskletResponse object to be used to respond to this request.
	 * 
	 * @throws	TaskletException  Any exceptions.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		//--------------------------------------------------------------------------
		// Method entry trace of service method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.service(" + request + ", " + response + ")");
		
		if (request.isInitialRequest()) {
			// Create an instance of the bean.
			SnmpBean snmpBean = new SnmpBean();
			// The modal panels post their UPDATE requests to the bean name "SnmpBean", so this
			// name must match the one used in serviceSnmpEvent and serviceCommunityName.
			snmpBean.setBeanName("SnmpBean");
			
			// Initialize the SNMP and agent values.  Set the SNMP toggle field (checkbox)
			// and the agent parameter according to the Tower property
			if (baseTower==null){
				Trace.trace(TRACE_MASKT, "BASE TOWER IS NULL!");
			}else{
				snmpBean.setEnableToggle(baseTower.isSnmpEnabled());
				snmpBean.setAgentParmsEdit(baseTower.getSnmpAgentParameters());
				}

			// Initialize the table data for each table (update the values in the table fields on the panel with the data that was given)
			snmpBean.initializeNamesTableData(readSnmpdConfFile());
			snmpBean.initializeTcpipTableData(savedTrapMap);
	
			// Determine the appearance of the panel
			String appearance = getPanelAppearance();
			snmpBean.setPanelAppearance(appearance);
			
			response.replace(AUIML_FILE, "SnmpPanel", snmpBean);

		} else {
			// Get the parent panel ID so that it can be used to determine which modal panel to display.
			String panel = (String)request.getData("PANEL");
						
			// SNMP Configuration Panel
			if (panel.equals("SnmpPanel"))
			{
				serviceSnmpConfig(request, response);
			}
			// SNMP Events Panel
			else if (panel.equals("SnmpEventPanel"))
			{
				serviceSnmpEvent(request, response);
			}
			// Community Names Panel
			else if (panel.equals("ComNamePanel"))
			{
				serviceCommunityName(request, response);
			}
			// Catch-all else statement
			else
			{
				response.noAction();
			}
		}
		
		//--------------------------------------------------------------------------
		// Method exit trace of service method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.service()");
				
	}

	/**
	 * Gets the appearance of the panel from the properties file
	 *
	 * @return	String - the configured panel appearance, "FULL" by default
	 */
	public String getPanelAppearance() {
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.getPanelAppearance()");
		//get panel settings from the properties file
		String panelAppearance = "FULL"; // default to full access
		try {
			FileInputStream fis = new FileInputStream(BaseFileControl.getFilePath(PANEL_CONFIG_FILE) + PANEL_CONFIG_FILE);
			Properties props = new Properties();
			try {
				props.load(fis);
			} finally {
				fis.close();
			}
			
			// A missing file or a failed load keeps "FULL", and a file without PANEL_CONFIG also
			// gives "FULL".
			panelAppearance  = props.getProperty("PANEL_CONFIG", "FULL");
		
		} catch (Exception exc) {
			Trace.trace(TRACE_MASKF, exc);
		}
		
		//--------------------------------------------------------------------------
		// Method exit trace of getPanelAppearance method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.getPanelAppearance(): returning " + panelAppearance);
		return(panelAppearance);
	}

	/**
	 * Logs the given exception through the framework log.
	 *
	 * @param	throwable  The exception object.
	 */
	public void logException(Throwable throwable) {
		//--------------------------------------------------------------------------
		// Method entry trace of logException method.
		//-------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.logException(" + throwable + ")");
		
		// Write error to client log thru framework
		FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 0x0852, throwable);
		// Logged at LOG_INFO with the same log identifier as the file read and write failures in
		// this class.
		log.log();
		
		//--------------------------------------------------------------------------
		// Method exit trace of logException method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.logException()");

	}

	/**
	 * Service the SnmpBean panel.
	 *
	 * @param	request   A PanelTaskletRequest object containing the request.
	 * @param   response  A PanelTaskletResponse object to be used to respond to this request.
	 * 
	 * @throws	TaskletException  Any exceptions.
	 */
	private void serviceSnmpConfig(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
		//--------------------------------------------------------------------------
		// Method entry trace of serviceSnmpConfig method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.serviceSnmpConfig(" + request + ", " + response + ")");

		// Get the event type.
        String action = (String)request.getData("EVENT");
		if (action.equals("ADD_NAME"))
		{
			SnmpComNameBean nameBean = new SnmpComNameBean();
			nameBean.setBeanName("SnmpComNameBean");
			
			// Perform a modal open, as this panel must be acted on prior to any other panel
			response.openModalChild(AUIML_FILE, "ComNamePanel", nameBean);
		}
		// Change of a community name
		else if (action.equals("CHANGE_NAME"))
		{
			SnmpComNameBean nameBean = new SnmpComNameBean();
			nameBean.setBeanName("SnmpComNameBean");

			// The row columns are community name, address, network mask and access type, in that
			// order.
			ArrayList rowData = (ArrayList) request.getData("DATA");
			
			// Initialize the fields of the panel with the data of the selected row
			nameBean.setNameEdit((String)rowData.get(0));
			nameBean.setAddressEdit((String)rowData.get(1));
			nameBean.setNetworkMaskEdit((String)rowData.get(2));
			nameBean.setAccessType((String)rowData.get(3));
			
			// Perform a modal open, as this panel must be acted on prior to any other panel
			response.openModalChild(AUIML_FILE, "ComNamePanel", nameBean);
			
		}
		// Button clicked to add an IP address with its trap events
		else if (action.equals("ADD_IP"))
		{
			// Initialize the SnmpEventBean with the traps offered by the towers
			SnmpEventBean EventBean = new SnmpEventBean();
			EventBean.setBeanName("SnmpEventBean");

			EventBean.initializeEventsTableData(towerTrapMap);
			
			// Perform a modal open, as this panel must be acted on prior to any other panel
			response.openModalChild(AUIML_FILE, "SnmpEventPanel", EventBean);
		}
		// Change of an IP address and its trap events
		else if (action.equals("CHANGE_IP"))
		{
			// Create an instance of the bean
			SnmpEventBean EventBean = new SnmpEventBean();
			EventBean.setBeanName("SnmpEventBean");
			
			String ipAddress = (String)request.getData("IP_ADDRESS");
			ArrayList selectedTraps = (ArrayList)request.getData("SELECTED_TRAPS");
			EventBean.setTcpipAddressEdit(ipAddress);

			// Set the list of the chosen traps
			EventBean.setSelectedEvents(selectedTraps);

			EventBean.initializeEventsTableData(towerTrapMap);

			// Perform a modal open, as this panel must be acted on prior to any other panel
			response.openModalChild(AUIML_FILE, "SnmpEventPanel", EventBean);
			
		}
		else if (action.equals("OK") || action.equals("APPLY")) {
				//Get the data from the panel
				ArrayList namesTableData = (ArrayList) request.getData("NAMES_TABLE");  //Community Names Table
				// SNMP_ENABLED arrives as a Boolean, and TRAP_MAP as a map from IP address to an
				// ArrayList of trap names, which is the form writeSnmpTrapsFile expects.
				boolean snmpOnOff = ((Boolean) request.getData("SNMP_ENABLED")).booleanValue(); // Enable SNMP
				String agentParms = (String) request.getData("SNMP_PARMS");  // SNMP Agent Parameters
				HashMap ipAddressesTable = (HashMap) request.getData("TRAP_MAP"); // IP Address and Trap Events Table
				
				// Write out the data to their respective files
				writeSnmpdConfFile(namesTableData);
				writeSnmpTrapsFile(ipAddressesTable);

				// Write units
				if (baseTower==null){
					Trace.trace(TRACE_MASKT, "BASE TOWER IS NULL!");
				}else{
						baseTower.setSnmpEnabled(snmpOnOff);
						baseTower.setSnmpAgentParameters(agentParms);
					}

				// APPLY saves without closing the panel; only OK disposes of the settings window
				// and terminates.
				if (action.equals("OK")) {
					
					// Generate a POST request that will go back to the Settings window,
					//  so the appropriate settings window will be removed from the workspace
					PanelTaskletRequest frameRequest = new PanelTaskletRequest();
					frameRequest.setDisposed();
					
					// If this panel is a Subtasklet then send the request to the parent
					// Tasklet that will redisplay the framework window.
					if (isSubtasklet()) {
						// The settings window is told to remove this panel only when it runs as a
						// subtasklet; otherwise the panel just terminates.
						getParent().postRequest(SETTINGS_FRAME_BEAN, frameRequest);
					}

					response.terminate();
				} else {
					// The panel stays open so that multiple settings may be modified
					response.noAction();
				}
		} else if (action.equals("CANCEL")) {
			// Generate a POST request that will go back to the Settings window,
			//  so the appropriate settings window will be removed from the workspace
			PanelTaskletRequest frameRequest = new PanelTaskletRequest();
			frameRequest.setDisposed();
			
			// If this panel is a Subtasklet then send the request to the parent
			// Tasklet that will redisplay the framework window.
			if (isSubtasklet()) {
				getParent().postRequest(SETTINGS_FRAME_BEAN, frameRequest);
			}

			response.terminate();
		} else {
			// Do nothing
			response.noAction();
		}
		
		//--------------------------------------------------------------------------
		// Method exit trace of serviceSnmpConfig method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.serviceSnmpConfig()");

	}

	/**
	 * Service the SnmpEventPanel modal panel.
	 *
	 * @param	request   A PanelTaskletRequest object containing the request.
	 * @param   response  A PanelTaskletResponse object to be used to respond to this request.
	 * 
	 * @throws	TaskletException  Any exceptions.
	 */
	private void serviceSnmpEvent(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		//--------------------------------------------------------------------------
		// Method entry trace of serviceSnmpEvent method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.serviceSnmpEvent(" + request + ", " + response + ")");
		
		String event = (String) request.getData("EVENT");

		if (event.equals("OK")) {
			// Get the ipAddress and list of traps from the modal panel
			String ipAddress = (String) request.getData("IP_ADDRESS");
			ArrayList listTraps = (ArrayList) request.getData("TRAP_LIST");

			PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
			taskletRequest.setData("PANEL", "SnmpEventPanel");
			taskletRequest.setData("EVENT", "UPDATE");
			
			ArrayList dataList = new ArrayList();
			dataList.add(ipAddress);
			dataList.add(listTraps);
			taskletRequest.setData("DATA", dataList);
			
			// The new row is not applied here. The UPDATE request comes back through service with
			// PANEL "SnmpEventPanel", where the UPDATE branch passes DATA, a list of [IP address,
			// trap list], to the main panel bean. The modal panel is closed right after posting.
			postRequest("SnmpBean", taskletRequest);
			response.dispose();
		} else if (event.equals("CANCEL")) {
			response.dispose();
		} else if (event.equals("UPDATE")) {
			// Reached through the request posted by the OK branch above, not from the modal panel
			// itself.
			response.update("SnmpBean", request.getData("DATA"));
		} else {
			response.noAction();
		}
		
		//--------------------------------------------------------------------------
		// Method exit trace of serviceSnmpEvent method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.serviceSnmpEvent()");

	}

	/**
	* Service the ComNamePanel modal panel.
	*
	* @param	request   A PanelTaskletRequest object containing the request.
	* @param   response  A PanelTaskletResponse object to be used to respond to this request.
	* 
	* @throws	TaskletException  Any exceptions.
	*/
	private void serviceCommunityName(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException {
		//--------------------------------------------------------------------------
		// Method entry trace of serviceCommunityName method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.serviceCommunityName(" + request + ", " + response + ")");
	
			
		String event = (String) request.getData("EVENT");
		
		if (event.equals("OK")) {
			PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
			taskletRequest.setData("PANEL", "ComNamePanel");
			taskletRequest.setData("EVENT", "UPDATE");
			taskletRequest.setData("DATA", request.getData("DATA"));
			
			// This is the same round trip as in serviceSnmpEvent: DATA is forwarded unchanged to
			// the main panel bean by the UPDATE branch below.
			postRequest("SnmpBean", taskletRequest);
			response.dispose();
		} else if (event.equals("CANCEL")) {
			response.dispose();
		} else if (event.equals("UPDATE")) {
			response.update("SnmpBean", request.getData("DATA"));
		} else {
			response.noAction();
		}
		
		//--------------------------------------------------------------------------
		// Method exit trace of serviceCommunityName method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.serviceCommunityName()");
	
	}

	/**
	 * Collects the SNMP traps of all towers that implement the SNMP trap interface.
	 *
	 * @return	a HashMap containing the traps of all towers
	 */
	private HashMap getTowersSnmpTraps() {
		//--------------------------------------------------------------------------
		// Method entry trace of getTowersSnmpTraps method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.getTowersSnmpTraps()");

		HashMap towerTrapMap = new HashMap();

		try {
			
			// Get a ClassId for Tower.
			ClassId towerClassId = new ClassId(Tower.class);

			// Get the inventory of all known Tower objects from the ManagedObjectManager.
			ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
			// An exception from any tower ends the scan. The traps collected so far are still
			// returned, and those of the remaining towers are missing.
			for (Iterator it=mom.getInventory(towerClassId).iterator(); it.hasNext();) {
				Tower tower = (Tower) it.next();
				
				// If the Tower implements SnmpTrapInterface, then add its traps
				// to the map that will be returned.
				SnmpTrapInterface trapInterface = (SnmpTrapInterface) tower.getInterfaceImpl(SnmpTrapInterface.class);
				if (trapInterface != null) {
					Trace.trace(TRACE_MASKF, "SnmpTasklet.getSnmpTraps(): " + tower.getName() + " implements the SNMP trap interface.");

					Map trapMap = trapInterface.getSnmpTraps();
					// Traps are merged by key, so when two towers offer the same key the tower
					// iterated later wins.
					towerTrapMap.putAll(trapMap);
				}
			}
		}
		catch (Exception exception) {
			Trace.trace(TRACE_MASKF, exception);
		}
		//--------------------------------------------------------------------------
		// Method exit trace of getTowersSnmpTraps method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.getTowersSnmpTraps()");
		
		return (towerTrapMap);
	}

	/*
	* The following section deals with reading and writing the Snmp Events File
	* The events file is represented as follows: 
	* <IP Address>=<Trap1>,<Trap2>,...
	*/

	private HashMap readSnmpTrapsFile() {
		//--------------------------------------------------------------------------
		// Method entry trace of readSnmpTrapsFile method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.readSnmpTrapsFile()");
		
		HashMap savedTrapMap = new HashMap();
		FileInputStream fis = null;

		try {
			File snmpTrapsFile = new File(BaseFileControl.getFilePath(SNMP_TRAPS_FILE) + SNMP_TRAPS_FILE);
			// A missing or unreadable file yields an empty map without any log entry; only read
			// and parse failures are logged.
			if (snmpTrapsFile.exists() && snmpTrapsFile.canRead()) {

				fis = new FileInputStream(snmpTrapsFile);

				Properties props = new Properties();
				props.load(fis);

				Enumeration enumeration = props.keys();

				// Loop through all the properties and add the address and its list of traps to the map.
				while (enumeration.hasMoreElements()) {
					String ipAddress = (String) enumeration.nextElement();
					//value is a comma-separated list of traps
					String trapString = (String) props.get(ipAddress);

					// Parse the trapString into objects
					ArrayList trapList = new ArrayList();
					// StringTokenizer skips empty tokens, so "A,,B" gives [A, B]. A trap name
					// containing a comma is read back as two traps.
					StringTokenizer st = new StringTokenizer(trapString, ",");
					while (st.hasMoreTokens()) {
						String token = st.nextToken();
						trapList.add(token);
					}
				
					//if the trapString contains any traps, then add them
					if (trapList.size()>0) {
						savedTrapMap.put(ipAddress, trapList);
					}	
				}
			}
		} catch (Exception exception) {
			Trace.trace(TRACE_MASKF, exception);

			FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 0x0852, exception);
			log.log();
		} finally {
			if (fis != null) {
				// A failure to close is logged on its own and does not discard the traps already
				// read.
				try {
					fis.close();
				} catch (Exception exception) {
					Trace.trace(TRACE_MASKF, exception);

					FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 0x0852, exception);
					log.log();
				}
			}
		}

		//--------------------------------------------------------------------------
		// Method exit trace of readSnmpTrapsFile method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.readSnmpTrapsFile()");

		return (savedTrapMap);
	}

	/**
	 * Writes the trap table data into the <code>snmp.traps.properties</code> file,
	 * one property per IP address with a comma-separated list of traps as value.
	 *
	 * @param	ipAddressesTable  A Map from IP address to an ArrayList of trap names.
	 */
	private void writeSnmpTrapsFile(Map ipAddressesTable) {
		//--------------------------------------------------------------------------
		// Method entry trace of writeSnmpTrapsFile method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.writeSnmpTrapsFile(" + ipAddressesTable + ")");
		
		FileOutputStream fos = null;

		try {
			// Get the File object for the snmp.traps.properties file.
			File snmpTrapsFile = new File(BaseFileControl.getFilePath(SNMP_TRAPS_FILE) + SNMP_TRAPS_FILE);
			// Create a FileOutputStream for the File object.
			fos = new FileOutputStream(snmpTrapsFile);

			// Write out all the IP addresses with the trap definitions
			Properties props = new Properties();
			// snmp.traps.properties was already truncated when the stream was opened, so an
			// exception while building the properties leaves the file empty.
			Set keySet = ipAddressesTable.keySet();
			Iterator it = keySet.iterator();
			while(it.hasNext()){
				String ip = (String) it.next();
				ArrayList traps = (ArrayList) ipAddressesTable.get(ip);
				StringBuffer buf = new StringBuffer();
				for(int i=0; i<traps.size(); i++){
					String trapName = (String) traps.get(i);
					if (i == traps.size() - 1){
						buf.append(trapName);
					}else{
						buf.append(trapName + ",");
					}
					if (buf.length() > 0){
						// setProperty runs on every pass and overwrites the previous value, so the
						// last pass leaves the full list. For example, traps [A, B, C] end as
						// "A,B,C". An address with an empty trap list never enters the loop and is
						// left out of the file.
						props.setProperty(ip, buf.toString());
					}
				}
			}
			//write out the properties into the FileOutputStream
			props.store(fos, null);

		} catch (Exception exception) {
			Trace.trace(TRACE_MASKF, exception);

			// Do a FFDC log.
			FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 0x0852, exception);
			log.log();
		} finally {
			try {
				fos.close();
			} catch (Exception exception) {
				Trace.trace(TRACE_MASKF, exception);

				// Do a FFDC log.
				FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 0x0852, exception);
				log.log();
			}
		}

		//--------------------------------------------------------------------------
		// Method exit trace of writeSnmpTrapsFile method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.writeSnmpTrapsFile()");

	}

	/*
	 * The following section deals with reading and writing the Snmp Configuration File
	 * The community names are kept in lines of the form:
	 * com2sec <access type> <address>/<network mask> <community name>
	 */

	private ArrayList readSnmpdConfFile() {
		//--------------------------------------------------------------------------
		// Method entry trace of readSnmpdConfFile method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.readSnmpdConfFile()");
		
		ArrayList snmpConfig = new ArrayList();
		BufferedReader br = null;

		try {
			// Get the file object for the snmpd.conf file.
			File snmpdConfFile = new File(BaseFileControl.getFilePath(SNMPD_CONF_FILE) + SNMPD_CONF_FILE);
			// When snmpd.conf is missing or unreadable the result is an empty list, not four empty
			// lists, and nothing is logged.
			if (snmpdConfFile.exists() && snmpdConfFile.canRead()) {

				//array lists for each of the fields
				ArrayList listName = new ArrayList();
				ArrayList listAddr = new ArrayList();
				ArrayList listMask = new ArrayList();
				ArrayList listGroup = new ArrayList();
				
				// Get a BufferedReader for the File object
				br = new BufferedReader(new FileReader(snmpdConfFile));

				// Read the file line by line.
				String line = null;
				while ((line = br.readLine()) != null) {

					// Only lines that begin with "com2sec" in the first column are parsed;
					// indented or commented-out lines are ignored. A matching line with fewer than
					// four tokens or without a slash throws, which abandons the whole read and
					// returns an empty list.
					if (line.startsWith("com2sec")){
						StringTokenizer st = new StringTokenizer(line);
						// skip the com2sec keyword
						st.nextToken();
						String group = st.nextToken();
						listGroup.add(group);
						String source = st.nextToken();
						int slashIndex = source.indexOf("/");
						String addr = source.substring(0, slashIndex);
						listAddr.add(addr);
						String mask = source.substring(slashIndex+1);
						listMask.add(mask);
						String name = st.nextToken();
						listName.add(name);
					}
				}
				// On success the result holds four parallel lists in the order name, address,
				// mask, access type. This is the same order as the columns of a table row in
				// writeSnmpdConfFile and in the CHANGE_NAME row data.
				snmpConfig.add(listName);
				snmpConfig.add(listAddr);
				snmpConfig.add(listMask);
				snmpConfig.add(listGroup);
			}
		} catch (Exception exception) {
			Trace.trace(TRACE_MASKF, exception);

			FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 0x0852, exception);
			log.log();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception exception) {
					Trace.trace(TRACE_MASKF, exception);
		
					FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 0x0852, exception);
					log.log();
				}
			}
		}

		//--------------------------------------------------------------------------
		// Method exit trace of readSnmpdConfFile method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.readSnmpdConfFile()");

		return (snmpConfig);
	}



	/**
	 * Writes the <code>snmpd.conf</code> file: the lines of the template file,
	 * followed by one com2sec line per community name and the DPI dlmod line.
	 * @param	tableData  A List of table rows containing the current table data displayed on the Snmp
	 *                     tab and tab settings snmp dialog panel.
	 */

	private void writeSnmpdConfFile(ArrayList tableData) {
		//--------------------------------------------------------------------------
		// Method entry trace of writeSnmpdConfFile method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "-> SnmpTasklet.writeSnmpdConfFile(" + tableData + ")");
		
		BufferedReader br = null;
		BufferedWriter bw = null;

		try {
			// Get the file objects for the snmpd.conf.template and snmpd.conf files.
			File snmpdConfTemplateFile = new File(BaseFileControl.getFilePath(SNMPD_CONF_TEMPLATE_FILE) + SNMPD_CONF_TEMPLATE_FILE);
			// The template is opened before snmpd.conf because FileWriter truncates snmpd.conf as
			// soon as it is created. When the template cannot be opened, the exception comes first
			// and the existing snmpd.conf stays untouched.
			br = new BufferedReader(new FileReader(snmpdConfTemplateFile));
			File snmpdConfFile = new File(BaseFileControl.getFilePath(SNMPD_CONF_FILE) + SNMPD_CONF_FILE);
			bw = new BufferedWriter(new FileWriter(snmpdConfFile));

			if (snmpdConfTemplateFile.exists() && snmpdConfTemplateFile.canRead()) {
				
				String line = null;
				//get a line in the template file then write that line out to the snmpd.conf file
				while ((line = br.readLine()) != null) {
						// Lines are written with "\n" regardless of the platform line separator.
						bw.write(line + "\n");
				}
					
				//start the Community Names Table
				for (int i = 0; i < tableData.size(); i++){
					ArrayList row = (ArrayList) tableData.get(i);
					String communityName = (String) row.get(0); //community name
					String address = (String) row.get(1); //address
					String networkMask = (String) row.get(2); //network mask
					String accessType = (String) row.get(3); //access type
					// Each field of a com2sec line is a single token on a single line
					if (!isConfToken(communityName) || !isConfToken(address)
							|| !isConfToken(networkMask) || !isConfToken(accessType)) {
						// Only the offending row is dropped. i is the zero-based row index, and
						// the remaining rows are still written.
						Trace.trace(TRACE_MASKF, "SnmpTasklet.writeSnmpdConfFile(): skipping community name row " + i + " containing white space");
						continue;
					}
					bw.write("com2sec  " + accessType + "  " + address + "/" + networkMask + "  " + communityName + "\n");
				}
				//append the line that loads the DPI dlmod
				String dlmodPath = BaseFileControl.getFilePath(DPI_DLMOD_FILE) + DPI_DLMOD_FILE;
				// The dlmod line follows the community lines after a blank line, and it is written
				// only when the template was readable.
				bw.write("\ndlmod hmc_dpi " + dlmodPath + "\n");
			}
		}  catch (Exception exception) {
			Trace.trace(TRACE_MASKF, exception);

			// Do a FFDC log.
			FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 0x0852, exception);
			log.log();
		} finally {
			try {
				if(br !=null){
					br.close();
				}
				if(bw != null){
					bw.close();
				}
			} catch (Exception exception) {
				Trace.trace(TRACE_MASKF, exception);

				// Do a FFDC log.
				FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 0x0852, exception);
				log.log();
			}
		}

		//--------------------------------------------------------------------------
		// Method exit trace of writeSnmpdConfFile method.
		//--------------------------------------------------------------------------
		Trace.trace(TRACE_MASKT, "<- SnmpTasklet.writeSnmpdConfFile()");

	}

	/**
	 * Checks that a value can be written as a single token of a line in the snmpd.conf file.
	 *
	 * @param	value  The value to check.
	 * @return	true if the value contains no white space or line break characters.
	 */
	private static boolean isConfToken(String value) {
		// A null value counts as a valid token.
		if (value == null) {
			return true;
		}
		for (int i = 0; i < value.length(); i++) {
			// Control characters are rejected as well as white space, e.g. both "pub lic" and
			// "public\n" fail.
			if (Character.isWhitespace(value.charAt(i)) || Character.isISOControl(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
