/*
 * Backs a panel where the user builds a list of allowed hosts for a firewall rule of one
 * application. setParms supplies the fixed rule fields and load starts an empty list. panelAction
 * then adds or removes address/mask entries, and on OK it turns each entry into a
 * NetAppFirewallRule and posts the rules with a tasklet request. Cancel posts a request that
 * carries no data. Each entry is kept as the single string "address/mask", so the same text serves
 * as the list value, the display label and the duplicate key.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * FirewallAddressBean
 * 
 * This bean implements the FirewallAddressPanel panel.
 */


public class FirewallAddressBean extends PanelBean implements SettingsConstants
{
	private String macAddr;
	private String appId;
	private String appName;
	private String ipAddr;
	private String netMask;
	/**
	 * The entry currently selected in the list, set through setHostsAllowed and used by removeHost
	 * as the entry to delete.
	 */
	private String hostsAllowed;
	/**
	 * This stays null until load runs, so getHostsAllowedList and panelAction need load to be
	 * called first or they throw a NullPointerException.
	 */
	private ArrayList hostsAllowedList;
	private boolean dataChangedFlag;
	private String ifName;
	private String destAddr;
	private String protocol;
	private String port;

	
	private static final String TRACE_MASKT = "XSETFWBT";
	private static final String TRACE_MASKF = "XSETFWBF";
	private static final String TRACE_MASKD = "XSETFWBD";
		
	public String getMacAddr()
	{
		return macAddr;
	}
	
	public void setMacAddr(String macAddr) throws IllegalUserDataException
	{
		this.macAddr = macAddr;
	}

	public String getApplicationNameOutput()
	{
		return appName;
	}
	
	public void setApplicationNameOutput(String appName) throws IllegalUserDataException
	{
		this.appId = appName;
	}

	public String getIPAddress()
	{
		return ipAddr;
	}
	
	public void setIPAddress(String ipAddr) throws IllegalUserDataException
	{
		this.ipAddr = ipAddr;
	}

	public String getNetworkMask()
	{
		return netMask;
	}
	
	public void setNetworkMask(String netmask) throws IllegalUserDataException
	{
		this.netMask = netmask;
	}

	public String getHostsAllowed()
	{
		return hostsAllowed;
	}
	
	public void setHostsAllowed(String hostsAllowed) throws IllegalUserDataException
	{
		this.hostsAllowed = hostsAllowed;
	}

	public ValueDescriptor[] getHostsAllowedList()
	{
		ValueDescriptor[] vd = new ValueDescriptor[hostsAllowedList.size()];
		for (int i=0; i<hostsAllowedList.size(); i++) 
		{
		    String hosts = (String)hostsAllowedList.get(i);
			vd[i] = new ValueDescriptor(hosts,hosts);
		}
		return vd;
	}

	
	/** 
	 * Constructor
	 */ 
	public FirewallAddressBean()
	{		
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException
	{
		
	}
	
	public void save()
	{
		
	}
	
	/** 
	 * Method called to get the data changed flag 
	 */ 
	public boolean getDataChanged()
	{
    	return dataChangedFlag;
	}

	/** 
	 * Method called to set the data changed flag 
	 */ 
	public void setDataChanged()
	{
		dataChangedFlag = true;
	}
	
	public void load()
	{
		// Replaces the list, dropping any entries added before.
		hostsAllowedList = new ArrayList();
	}
	
	// set up parms required from caller
	// @param parms 0 = appId; 1 = appName; 2 = interface; 3 = destinationAddr; 4 = protocol; 5 = port; 6 = macAddress
	public void setParms (String[] parms)
	{
		// parms needs at least seven elements or an ArrayIndexOutOfBoundsException is thrown. The
		// macAddr taken from it replaces any value set earlier through setMacAddr.
		appId = parms[0];
		appName = parms[1];
		ifName = parms[2];
		destAddr = parms[3];
		protocol = parms[4];
		port = parms[5];
		macAddr = parms[6];
	}

	public void panelAction(TaskActionEvent event) 
	{
		Trace.trace(TRACE_MASKT, "-> FirewallAddressBean.panelAction: event="+event);
		String command = event.getElementName();
		if (command.endsWith("addHost")) 
		{
			Trace.trace(TRACE_MASKF, "FirewallAddressBean: they hit 'addHost'");
			// store the entered address and mask, then check that both resolve
			userTaskManager.storeElement(getMountPrefix() + "IPAddress");
			userTaskManager.storeElement(getMountPrefix() + "NetworkMask");
			try
			{
			    // A missing address or mask is routed into the same catch as a lookup failure, so
			    // both cases show message SETFW001E.
			    if (ipAddr == null || ipAddr.length() == 0 || netMask == null || netMask.length() == 0)
			    {
			        throw new UnknownHostException();
			    }
			    InetAddress.getByName(ipAddr);		
			    InetAddress.getByName(netMask);
			    String entry = ipAddr + "/" + netMask;
			    if (!hostsAllowedList.contains(entry)) 
			    {
					hostsAllowedList.add(ipAddr + "/" + netMask);  										
					userTaskManager.refreshElement(getMountPrefix() + "HostsAllowed");			   	
				}
				else 
				{
					try {
						// A duplicate leaves the list unchanged and shows SETFW002E. A failure of
						// the message box itself is only traced.
						CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText("Error - XXX"), 
										new BaseMessageText("SETFW002E"), MsgType.ERROR_MESSAGE);
					}
					catch (HException hexc)
					{
						Trace.trace(TRACE_MASKF, hexc);
					}
				}
			}
			catch (UnknownHostException e)
			{
				try {
					CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText("Error - XXX"), 
									new BaseMessageText("SETFW001E"), MsgType.ERROR_MESSAGE);
				}
				catch (HException hexc)
				{
					Trace.trace(TRACE_MASKF, hexc);
				}
				
			}
		}
		else if (command.endsWith("removeHost")) 
		{
			Trace.trace(TRACE_MASKF, "FirewallAddressBean: they hit 'removeHost'");
			Trace.trace(TRACE_MASKF, "FirewallAddressBean: hostsAllowed="+hostsAllowed);
			// Removes the first entry equal to the selection. If nothing is selected or the text
			// is not in the list, the list stays the same.
			hostsAllowedList.remove(hostsAllowed);
			// refresh list
			userTaskManager.refreshElement(getMountPrefix() + "HostsAllowed");
		}
		else if (command.endsWith("firewallOkButton")) 
		{
			Trace.trace(TRACE_MASKF, "FirewallAddressBean: they hit ok");
			Trace.trace(TRACE_MASKF, "ipAddr="+ipAddr+" netMask="+netMask);
			ArrayList rules = new ArrayList();
			// Every rule shares appId, ifName, protocol and port from setParms and differs only in
			// host and mask. An empty list yields an empty rules list, which is still posted.
			for (Iterator it=hostsAllowedList.iterator(); it.hasNext(); )
			{
				String s = (String) it.next();
				int i = s.indexOf("/");
				String host = s.substring(0, i);
				String mask = s.substring(i+1);
				NetAppFirewallRule rule = new NetAppFirewallRule(appId,
												ifName,
												host, 
												mask,
												protocol, 
												port);
				rules.add(rule);
			}
			
			
			PanelTaskletRequest request =
				new PanelTaskletRequest("FirewallAddressPanel");
			request.setData("panel", "FirewallAddressPanel");
			request.setData("action","okButton");
			request.setData("data", rules);
			postTaskletRequest(request);
		}
		else if (command.endsWith("firewallCancelButton")) 
		{
			Trace.trace(TRACE_MASKF, "FirewallAddressBean: they hit cancel");
			// Cancel posts no "data" entry, so the receiver gets no rules.
			PanelTaskletRequest request =
				new PanelTaskletRequest("FirewallAddressPanel");
			request.setData("panel", "FirewallAddressPanel");
			request.setData("action","cancelButton");
			postTaskletRequest(request);
		}
		
		Trace.trace(TRACE_MASKT, "<- FirewallAddressBean.panelAction");
		
		
	}
}
