/*
 * Backs a firewall panel with two tables: the potentials table lists every configured network
 * application and its ports, and the selections table lists the allow rules being edited for one
 * network interface. setNetConfig and setNetworkInterface must run before prepare and the table
 * getters, because they fill netApps, netif and firewallSelections. The add and remove buttons
 * change only the working list firewallSelections. The OK button of the details panel copies that
 * list into the interface object and posts it in a tasklet request, while Cancel leaves the
 * interface untouched.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.base.settings.network.config.NetworkApplicationConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.base.settings.network.config.PortConfig;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FirewallBean extends PanelBean implements SettingsConstants {

	private String m_sOtherPorts;

	private String m_sLanAddr;

	private ColumnDescriptor[] m_cdFirewallPotentialsStructure;

	/**
	 * Row indices into netApps picked in the potentials table; the add buttons read only element
	 * 0.
	 */
	private int[] m_iFirewallPotentialsSelection;

	private String m_sPorts;

	private ColumnDescriptor[] m_cdFirewallSelectionsStructure;

	/**
	 * Row indices into firewallSelections; removeFirewall reads only element 0.
	 */
	private int[] m_iFirewallSelectionsSelection;
	
	/**
	 * Working copy of the rules shown in the selections table; entries are cast to
	 * NetAppFirewallRule when rows are drawn.
	 */
	private ArrayList firewallSelections;

	private NetworkSettingsConfig netConfig;

	private NetworkApplicationConfig netApps[];

	private NetworkInterfaceInformation netif;

	/**
	 * Sent back unchanged as the "data" item of the OK request.
	 */
	private Integer netifIndex;

	private String bundleName;

	static final private String TRACE_MASKT = "XSETFWBT";
	static final private String TRACE_MASKF = "XSETFWBF";
	static final private String TRACE_MASKD = "XSETFWBD";

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void save() {
	}

	public ColumnDescriptor[] getFirewallPotentialsRowStructure() {
		return m_cdFirewallPotentialsStructure;
	}

	public int getFirewallPotentialsRowStatus() {
		return 3;
	}

	/**
	 * One row per network application, so setNetConfig must have run first.
	 */
	public int getFirewallPotentialsRowCount() {
		return netApps.length;
	}

	/**
	 * Builds the two cells of a potentials row: the application name, and its ports as
	 * number:protocol pairs each followed by a space. For example, ports 22 (TCP) and 161 (UDP)
	 * give "22:tcp 161:udp ". For an index past the end, both cells stay null.
	 */
	public ItemDescriptor[] getFirewallPotentialsRowAt(int index) {
		ItemDescriptor[] item = new ItemDescriptor[2];
		if (index < netApps.length) {
			item[0] = new ItemDescriptor("one" + index, netApps[index].getName());

			StringBuffer sb = new StringBuffer();
			PortConfig[] ports = netApps[index].getPortsArray();
			for (int j=0; j<ports.length; j++) {
				sb.append(ports[j].getNumber()).append(":");
				// A port type that matches none of the three cases gets no protocol text, leaving
				// for example "22: ".
				switch(ports[j].getType()) {
				case PortConfig.TYPE_TCP:
					sb.append("tcp");
					break;
				case PortConfig.TYPE_UDP:
					sb.append("udp");
					break;
				case PortConfig.TYPE_ICMP:
					sb.append("icmp");
					break;
				}
				sb.append(" ");
			}

			item[1] =  new ItemDescriptor("two" + index, sb.toString());

		}
		return item;
	}

	public void setFirewallPotentialsRowAt(int index,
			ItemDescriptor[] items) throws IllegalUserDataException {
	}

	public int[] getFirewallPotentialsSelection() {
		return m_iFirewallPotentialsSelection;
	}

	public void setFirewallPotentialsSelection(int[] selected)
			throws IllegalUserDataException {
		m_iFirewallPotentialsSelection = selected;
	}

	public String getPorts() {
		return m_sPorts;
	}

	public void setPorts(String s) throws IllegalUserDataException {
		m_sPorts = s;
	}

	public ColumnDescriptor[] getFirewallSelectionsRowStructure() {
		return m_cdFirewallSelectionsStructure;
	}

	public int getFirewallSelectionsRowStatus() {
		return 3;
	}

	public int getFirewallSelectionsRowCount() {
		return firewallSelections.size();
	}

	public ItemDescriptor[] getFirewallSelectionsRowAt(int index) {
		ItemDescriptor[] item = new ItemDescriptor[3];
		if (index < firewallSelections.size()) {
			NetAppFirewallRule rule = (NetAppFirewallRule)firewallSelections.get(index);
			String name = netConfig.getNetApp(rule.getAppId()).getName();
			
			item[0] = new ItemDescriptor("1" + index, name);
			item[1] = new ItemDescriptor("2" + index, rule.getPort());
			item[2] = new ItemDescriptor("3" + index, rule.getSourceAddr() + "/" + rule.getSourceAddrMask());
		} else {
			// Out-of-range rows get three empty descriptors.
			item = new ItemDescriptor[3];
			item[0] = new ItemDescriptor();
			item[1] = new ItemDescriptor();
			item[2] = new ItemDescriptor();
		}
		return item;
	}

	public void setFirewallSelectionsRowAt(int index, ItemDescriptor[] items)
			throws IllegalUserDataException {
	}

	public int[] getFirewallSelectionsSelection() {
		return m_iFirewallSelectionsSelection;
	}

	public void setFirewallSelectionsSelection(int[] selected)
			throws IllegalUserDataException {
		m_iFirewallSelectionsSelection = selected;
	}

	public String getLanAddr() {
		return m_sLanAddr;
	}

	public void setLanAddr(String s) throws IllegalUserDataException {
		m_sLanAddr = s;
	}

	public String getOtherPorts() {
		return m_sOtherPorts;
	}

	public void setOtherPorts(String s) throws IllegalUserDataException {
		m_sOtherPorts = s;
	}

	/**
	 * initializes the fields / elements / other items in a panel
	 */
	public void load() {
		m_sOtherPorts = "";
		m_cdFirewallPotentialsStructure = new ColumnDescriptor[0];
		// A one-element array holds 0, so the first row counts as selected until the panel sets a
		// selection.
		m_iFirewallPotentialsSelection = new int[1];
		m_sPorts = "";
		m_cdFirewallSelectionsStructure = new ColumnDescriptor[0];
		m_iFirewallSelectionsSelection = new int[1];
		
	}

	/**
	 * Attaches the bundle named by the network config to every application; a missing bundle is
	 * only traced and the panel still opens. The Group2 element is hidden afterwards in either
	 * case.
	 */
	public void prepare() {
		try {

			ResourceBundle bundle = ResourceBundle.getBundle(bundleName);

			for (int i = 0; i < netApps.length; i++) {
				netApps[i].setResourceBundle(bundle);
			}
		} catch (MissingResourceException e) {
			Trace.trace(TRACE_MASKF, e);
		}
		
		userTaskManager.setShown(getMountPrefix() + "Group2", false);

	}


	public void setNetConfig ( NetworkSettingsConfig netConfig ) {
		this.netConfig = netConfig;

		// netApps and bundleName both come from this config, so calling this again replaces the
		// potentials list.
		netApps = netConfig.getNetAppsArray();
		
		this.bundleName = netConfig.getResourceBundleName();

	}

	public void setNetworkInterface ( NetworkInterfaceInformation netif, Integer netifIndex ) {
		this.netif = netif;
		this.netifIndex = netifIndex;

		// update LAN address
		String macAddr = netif.getMacAddress();

		// here we loop through mac address, so we take each 2 digits and concatenate with ":"
		// at most the first 24 characters are used
		StringBuffer sb = new StringBuffer();
		int len = macAddr.length();
		// Splits the MAC into two-character groups joined by colons, reading at most 24
		// characters. For example, "00145E1A2B3C" (length 12) runs i = 0..10 and gives
		// "00:14:5E:1A:2B:3C", with no colon after the last group because i < len-2 fails at i =
		// 10.
		for (int i=0; i<len && i<24; i+=2) {
			sb.append(macAddr.substring(i,i+2));
			if (i<len-2) sb.append(":");
		}
		// The adapter type is used directly as an index into CARDTYPES.
		sb.append(" ").append(CARDTYPES[netif.getAdapterType()]);
		
		m_sLanAddr = sb.toString();

		List rules = netif.getFirewallRules();
		if (rules != null) {
			// Because the list is copied, add and remove change only firewallSelections; the
			// interface's own list changes only when OK stores a new copy.
			firewallSelections = new ArrayList(rules);
		} else {
			firewallSelections = new ArrayList();
		}

	}


	/**
	 * Appends every rule in data, which must be an ArrayList, to the working list in the given
	 * order, then redraws the rules table.
	 */
	public void update( Object data ) {
		Trace.trace(TRACE_MASKF, "-> FirewallBean.update");

		ArrayList rules = (ArrayList)data;
		
		firewallSelections.addAll(rules);

		userTaskManager.refreshElement(getMountPrefix() + "FirewallTable");
		
		Trace.trace(TRACE_MASKF, "<- FirewallBean.update");
		
	}
	

	/*
	 * <code>PanelBean</code> invokes this method to handle events within
	 * the panel.
	 */
	public void panelAction(TaskActionEvent event) {

		Trace.trace(TRACE_MASKT, "FirewallBean.panelAction: event=["+event+"]");

		String command = event.getElementName();

		// Element names are matched by suffix, so the mount prefix in front of them does not
		// matter. With no application selected, this branch falls through to the later checks,
		// none of which match, so nothing happens.
		if (command.endsWith("addFirewall")) {
			Trace.trace(TRACE_MASKF, "FirewallBean: they hit the 'Allow incoming' button");
			
			if (m_iFirewallPotentialsSelection != null && m_iFirewallPotentialsSelection.length > 0) {

				int index = m_iFirewallPotentialsSelection[0];
				
				NetworkApplicationConfig netApp = netApps[index];
				
				StringBuffer sb = new StringBuffer();
				PortConfig[] ports = netApps[index].getPortsArray();
				// The protocol comes from the first port only, and all port numbers are joined
				// with commas. For example, ports 20 (TCP) and 21 (UDP) give protocol "tcp" and
				// "20,21". The initial "tcp" stays if the first port's type matches no case.
				String protocol = "tcp";

				switch(ports[0].getType()) {
				case PortConfig.TYPE_TCP:
					protocol = FirewallRule.PROTOCOL_TCP;
					break;
				case PortConfig.TYPE_UDP:
					protocol = FirewallRule.PROTOCOL_UDP;
					break;
				case PortConfig.TYPE_ICMP:
					protocol = FirewallRule.PROTOCOL_ICMP;
					break;
				}
				for (int j=0; j<ports.length; j++) {
					sb.append(ports[j].getNumber());
					if ((j+1) != ports.length) {
						sb.append(",");
					}
				}
				String portString = sb.toString();

				// applicationID, interface, source address, source address mask, protocol, port

				NetAppFirewallRule rule = new NetAppFirewallRule(netApp.getApplicationID(), netif.getIfname(), "0.0.0.0", "0.0.0.0", protocol, portString);
				

				// Duplicates are found through the rule's equals. A duplicate is not added and
				// brings up an information message instead; a failure to show that message is only
				// traced. The table is refreshed in both cases.
				if (firewallSelections.contains(rule)) {
					try {
						CommonMsgApp.showMessageBox(userTaskManager,
								new LocalizableText("Already allowed"),
								new BaseMessageText("SETFW003I", new String[] {protocol, portString}),
								MsgType.INFORMATION_MESSAGE);
					}
					catch (HException hexc) {
						Trace.trace(TRACE_MASKF, hexc);
					}					
				} else {
					firewallSelections.add(rule);
				}

				userTaskManager.refreshElement(getMountPrefix() + "FirewallTable");
				
				return;
			}
		}



		// Computes the same protocol and port string and runs the same duplicate check as
		// addFirewall, but does not add the rule. Instead it posts a request whose data array
		// carries the application ID and name, the interface name, the interface's IP address, the
		// protocol, the ports and the LAN address text of this panel.
		if (command.endsWith("addByIPAddr")) {
			Trace.trace(TRACE_MASKF, "FirewallBean: they hit the 'Allow Incoming by IP Address' button");

			if (m_iFirewallPotentialsSelection != null && m_iFirewallPotentialsSelection.length > 0) {
				
				int index = m_iFirewallPotentialsSelection[0];
				
				NetworkApplicationConfig netApp = netApps[index];
				
				StringBuffer sb = new StringBuffer();
				PortConfig[] ports = netApps[index].getPortsArray();
				String protocol = "tcp";
				
				switch(ports[0].getType()) {
				case PortConfig.TYPE_TCP:
					protocol = FirewallRule.PROTOCOL_TCP;
					break;
				case PortConfig.TYPE_UDP:
					protocol = FirewallRule.PROTOCOL_UDP;
					break;
				case PortConfig.TYPE_ICMP:
					protocol = FirewallRule.PROTOCOL_ICMP;
					break;
				}
				for (int j=0; j<ports.length; j++) {
					sb.append(ports[j].getNumber());
					if ((j+1) != ports.length) {
						sb.append(",");
					}
				}
				String portString = sb.toString();
				
				// applicationID, interface, source address, source address mask, protocol, port

				NetAppFirewallRule rule = new NetAppFirewallRule(netApp.getApplicationID(), netif.getIfname(), "0.0.0.0", "0.0.0.0", protocol, portString );
				

				if (firewallSelections.contains(rule)) {
					try {
						CommonMsgApp.showMessageBox(userTaskManager,
								new LocalizableText("Already allowed"),
								new BaseMessageText("SETFW003I", new String[] {protocol, portString}),
								MsgType.INFORMATION_MESSAGE);
						// A duplicate ends the action here whether or not the message could be
						// shown, so no request is posted.
						return;
					}
					catch (HException hexc) {
						Trace.trace(TRACE_MASKF, hexc);
						return;
					}
				}
				
				PanelTaskletRequest request = new PanelTaskletRequest("firewallpanel");
				request.setData("panel", "firewallpanel");
				request.setData("action", "addByIPAddr");
				
				String parms[] = new String [] { 
						netApp.getApplicationID(),
						netApp.getName(),
						netif.getIfname(),
						netif.getIpAddress().getHostAddress(),
						protocol,
						portString,
						m_sLanAddr
					};
								
				request.setData("data", parms);
				postTaskletRequest(request);
				return;
			}
		}
		
		
		if (command.endsWith("removeFirewall")) {
			Trace.trace(TRACE_MASKF, "FirewallBean: they hit the 'Remove' button");

			// The bounds check stops a stale selection from being used, for example the default
			// index 0 when the list is empty.
			if (m_iFirewallSelectionsSelection != null && m_iFirewallSelectionsSelection.length > 0
					&& m_iFirewallSelectionsSelection[0] < firewallSelections.size()) {
				// remove(int) deletes by position, so the selected index must follow the row order
				// of getFirewallSelectionsRowAt.
				firewallSelections.remove(m_iFirewallSelectionsSelection[0]);
				userTaskManager.refreshElement(getMountPrefix() + "FirewallTable");
			}
			
			return;
		}
		
	}

	/*
	 * <code>PanelBean</code> invokes this method when it receives an event
	 * or action from a child panel.
	 */
	public void parentalAction(TaskActionEvent event, PanelBean parent) {
		String command = event.getElementName();
		Trace.trace(TRACE_MASKF, "FirewallBean: received a parental action: " + event.getElementName());

		
		// OK hands a fresh copy of the working list to the interface object, so later edits in
		// this panel do not reach it, then posts the interface and its index.
		if (command.endsWith("detailsOkButton")) {
			Trace.trace(TRACE_MASKT, "FirewallBean: They hit ok.");
			
			ArrayList rules = new ArrayList(firewallSelections);
			netif.setFirewallRules(rules);
			
			PanelTaskletRequest request = new PanelTaskletRequest("firewallpanel");
			request.setData("panel", "firewallpanel");
			request.setData("dataupdates", netif);
			request.setData("data", netifIndex);
			postTaskletRequest(request);
			
			return;
		}

		// Cancel drops the edits simply by never writing firewallSelections back to netif.
		if (command.endsWith("detailsCancelButton")) {
			
			return;
		}
	}
}
