/*
 * Builds and drives a tabbed network settings dialog as a panel tasklet. The initial request
 * gathers interface, firewall and configuration data, decides which adapters the user may see, and
 * mounts Identification, LAN Adapters, DNS and Routing tabs. Every later event request carries a
 * "panel" key naming the panel that raised it, and service dispatches on that key. The handlers
 * copy edits into the shared networkInfo and visibleIfs fields, open modal child panels, or answer
 * self-posted "returnalldata" requests by updating a named bean. The OK action on the outer panel
 * applies networkInfo through NetworkSettings, shows a completion message and terminates, while a
 * dispose or cancel request either closes an open popup or ends the tasklet. All state lives in
 * instance fields between requests, so the initial request must run before any event request can
 * be handled.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.base.settings.SettingsErrorIds;
import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkInterfaceConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The network settings component tasklet
 */
public class NetworkSettingsTasklet extends PanelTasklet implements SettingsConstants, SettingsErrorIds
{
    /**
     * One flag for each instance of this class. It is set when a modal child
     * panel is opened. The next dispose or cancel request reads it to decide between closing only
     * that popup and terminating the whole tasklet.
     */
    private boolean panelUp = false;

    /**
     * Trace mask for the main flow of service: entry and exit, the platform branch, and the
     * dispose or terminate decision.
     */
    private static final String TRACE_MASKT = "XSETNSTT";

    /**
     * Trace mask for panel events, firewall file reads and matching interfaces against the
     * configuration file.
     */
    private static final String TRACE_MASKF = "XSETNSTF";

    private static final String TRACE_MASKD = "XSETNSTD";

    /**
     * Class-wide log descriptor shared by logException and by the failure path of the completion
     * message in service.
     */
    private static FrameworkClassLogInfo _logInfo =
        new FrameworkClassLogInfo((byte) 85, "NetworkSettings");

    /**
     * Records the throwable through the shared descriptor with code 1; the message box failure in
     * service logs through the same descriptor with code 8 instead.
     */
    public void logException(Throwable throwable)
    {
        new FrameworkLog(_logInfo, (short) 1, throwable).log();
    }

    /**
     * Replaced on the initial request by the NetworkSettings copy. Identification, DNS and routing
     * panel events then copy their fields into it one group at a time, and the OK action applies
     * it as a whole.
     */
    private NetworkInfo networkInfo = new NetworkInfo();

    /**
     * Read once on the initial request. When it is null, the visibility filter is skipped entirely
     * and visibleIfs stays empty, so the LAN Adapters tab and the routing adapter list get no
     * entries.
     */
    private NetworkSettingsConfig networkSettingsConfig;

    /**
     * Interface entries from the configuration file, matched to real interfaces by interface ID
     * during filtering.
     */
    private NetworkInterfaceConfig[] netIfConfigArray;

    /**
     * Last configuration entry matched during filtering; it is only read inside that loop.
     */
    private NetworkInterfaceConfig netIfConfig;

    /**
     * Every interface found, hidden ones included, in discovery order; the merge in the LAN
     * adapters handler depends on that order.
     */
    private List ifs = new ArrayList();

    /**
     * Interfaces shown in the LAN Adapters tab, kept in the same relative order as ifs. Detail
     * panels address its elements by the index they send back.
     */
    private List visibleIfs = new ArrayList();

    /**
     * Names of the visible interfaces, rebuilt by getLanAdapterList for the routing panels'
     * adapter choices.
     */
    private String lanAdapterList[];

    /**
     * Interface most recently opened for details or edited in a detail panel; it is sent back to
     * LanAdaptersBean when the details popup closes.
     */
    private NetworkInterfaceInformation laNetif = new NetworkInterfaceInformation();

    /**
     * Position of laNetif within visibleIfs, not within ifs.
     */
    private Integer netifIndex = new Integer(0);

    /**
     * Route row handed to the route entry popup, kept from its "popupdone" event until the
     * following "returnalldata" request sends it to RoutingBean.
     */
    private ArrayList rowData = new ArrayList();

    /**
     * Constructor for NetworkSettingsTasklet
     */
    public NetworkSettingsTasklet()
    {
        Trace.trace(TRACE_MASKT, "<> NetworkSettingsTasklet constructor");
    }

    /**
     * Builds the network settings panels on the initial request and handles the
     * panel events of the following requests
     * 
     * @param request
     *            The request
     * @param response
     *            The response
     * 
     * @throws TaskletException
     *             Thrown when an error occurs trying to show the busy dialog.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> NetworkSettingsTasklet.service() request = " + request.toString());
        // Three kinds of request: the initial one builds the dialog; one neither disposed nor
        // canceled is a panel event; anything else is a dispose or cancel.
        if (request.isInitialRequest())
        {
            Trace.trace(TRACE_MASKT, "-> NetworkSettingsTasklet.initial()");

            // The busy dialog is not destroyed in this branch; the routing panel's "preparedone"
            // event further down is what takes it down.
            showBusyDialog(new LocalizableText("com.ibm.hwmca.base.settings.network.res.NetworkRes", "NetworkSettingsBuildingFrame.TEXT"),
                           new LocalizableText("com.ibm.hwmca.base.settings.network.res.NetworkRes", "NetworkSettingsBuildingMessage.TEXT"));

            // Get Network Info necessary for the GUI
            networkInfo = NetworkSettings.getNetworkSettings().getNetworkInfo();

            // Get Network Settings Variables set in config file
            networkSettingsConfig = NetworkSettingsConfig.getNetworkSettingsConfig();

            // Get operating system and check if running on linux
            String opsys = System.getProperty("os.name");
            Trace.trace(TRACE_MASKT, "opsys = " + opsys);
            // Only a Linux host reads real interfaces; any other host gets three fixed interfaces.
            if (opsys.startsWith("Linux"))
            {
                // System is a linux system
                Trace.trace(TRACE_MASKT, "LINUX!");

                ifs = new ArrayList();
                // The elements of this list are changed in place below when their firewall rules
                // are attached.
                ifs = NetworkSettings.getNetworkSettings().getNetworkInterfaceInfo();
                Trace.trace(TRACE_MASKT, "ifs.size() = " + ifs.size());
            } else
            {
                Trace.trace(TRACE_MASKT, "WINDOWS!!");

                // System is not a linux system, set temp parameters
                // for GUI testing purposes
                DHCPServerRangeConfig emptyDhcpServerConfig = new DHCPServerRangeConfig();

                // The only non-empty DHCP range, given to net2, the one sample interface built
                // with the DHCP-server flag set; net0 and net1 get the empty range.
                DHCPServerRangeConfig dhcpServerConfig = new DHCPServerRangeConfig();
                dhcpServerConfig.setStart("192.168.0.2");
                dhcpServerConfig.setEnd("192.168.255.254");
                dhcpServerConfig.setSubnet("192.168.0.0");
                dhcpServerConfig.setMask("255.255.0.0");

                NetworkInterfaceInformation net0 =
                    new NetworkInterfaceInformation("203.0.113.18", "255.255.255.0", "ethEthernet",
                                                    "888888888888", false, true, "", "", false, emptyDhcpServerConfig, false,
                                                    false);
                net0.setIfname("eth0");
                NetworkInterfaceInformation net1 =
                    new NetworkInterfaceInformation("192.168.0.1", "255.0.0.0", "trToken Ring",
                                                    "999999999999", true, false, "", "", false, emptyDhcpServerConfig, false, false);
                net1.setIfname("tr0");
                NetworkInterfaceInformation net2 =
                    new NetworkInterfaceInformation("192.168.0.2", "254.254.254.0", "trToken Ring",
                                                    "777777777777", true, true, "", "", true, dhcpServerConfig, false, false);
                net2.setIfname("tr1");

                ifs = new ArrayList();
                ifs.add(net0);
                ifs.add(net1);
                ifs.add(net2);
            }

            // For each interface, loads its firewall configuration file and attaches the
            // application rules to the interface object. A failed read is only traced, and the
            // rules are still fetched from FirewallAdmin and attached.
            Iterator it = ifs.iterator();

            while (it.hasNext())
            {
                NetworkInterfaceInformation netif = (NetworkInterfaceInformation) it.next();

                try
                {
                    FirewallAdmin.getFirewallAdmin().readConfigFile(netif.getIfname(), false);
                } catch (Exception e)
                {
                    Trace.trace(TRACE_MASKF, e);
                }
                List rules = FirewallAdmin.getFirewallAdmin().getNetAppFirewallRules(netif.getIfname());

                netif.setFirewallRules(rules);
            }

            // Print out values for all adapters for testing purposes
            for (int i = 0; i < ifs.size(); i++)
            {
                NetworkInterfaceInformation netif = (NetworkInterfaceInformation) ifs.get(i);
                Trace.trace(TRACE_MASKT, "netif" + i + ".getIpAddress(): " + netif.getIpAddr());
                Trace.trace(TRACE_MASKT, "netif" + i + ".getNetworkMask(): " + netif.getNetMask());
                Trace.trace(TRACE_MASKT, "netif" + i + ".getAdapterType(): " + netif.getAdapterType());
                Trace.trace(TRACE_MASKT, "netif" + i + ".getMacAddress(): " + netif.getMacAddress());
                Trace.trace(TRACE_MASKT, "netif" + i + ".isDhcpClient(): " + netif.isDhcpClient());
                Trace.trace(TRACE_MASKT, "netif" + i + ".isPrivateIf(): " + netif.isPrivateIf());
                Trace.trace(TRACE_MASKT, "netif" + i + ".getDriver(): " + netif.getDriver());
                Trace.trace(TRACE_MASKT, "netif" + i + ".getMediaSpeed(): " + netif.getMediaSpeed());
                Trace.trace(TRACE_MASKT, "netif" + i + ".isDhcpServer(): " + netif.isDhcpServer());
                Trace.trace(TRACE_MASKT, "netif" + i + ".isConfigured(): " + netif.isConfigured());
                Trace.trace(TRACE_MASKT, "netif" + i + ".isPartitionCommunication(): " + netif.isPartitionCommunication());

                // The range is dereferenced only for DHCP servers, matching the sample data where
                // only net2 carries a filled range.
                if (netif.isDhcpServer())
                {
                    DHCPServerRangeConfig dhcpServerConfig = netif.getDhcpServerRangeConfig();
                    Trace.trace(TRACE_MASKT, "dhcpServerConfig: " + dhcpServerConfig.getStart() + " , " + dhcpServerConfig.getEnd() + " , " + dhcpServerConfig.getSubnet() + " , " + dhcpServerConfig.getMask());
                }
            }

            // Filter out visible interfaces and send them on to the Lan Adapter Panel
            visibleIfs = new ArrayList();
            // Builds visibleIfs by walking ifs in order and looking up each name in the
            // configuration array. Interfaces marked visible are kept, those marked hidden are
            // dropped, and unlisted ones count as visible. Example: ifs eth0, eth1, eth2 with eth0
            // visible, eth1 hidden and eth2 unlisted gives visibleIfs eth0, eth2.
            if (networkSettingsConfig != null)
            {
                netIfConfigArray = networkSettingsConfig.getNetworkInterfacesArray();

                for (int i = 0; i < ifs.size(); i++)
                {
                    NetworkInterfaceInformation netif = (NetworkInterfaceInformation) ifs.get(i);
                    String ifName = netif.getIfname();

                    boolean netIntConfFound = false;
                    // The loop stops at the first entry whose ID matches, so a later duplicate ID
                    // in the configuration file has no effect.
                    for (int j = 0; j < netIfConfigArray.length && (netIntConfFound == false); j++)
                    {
                        Trace.trace(TRACE_MASKF, "interfaceID = " + netIfConfigArray[j].getInterfaceID());
                        if (ifName.equals(netIfConfigArray[j].getInterfaceID()))
                        {
                            netIfConfig = netIfConfigArray[j];
                            netIntConfFound = true;
                            Trace.trace(TRACE_MASKF, ifName + " is adapter number " + j + " in the config file");
                            if (netIfConfig.isVisible())
                            {
                                visibleIfs.add(netif);
                                Trace.trace(TRACE_MASKF, ifName + " is visible");
                            } else
                            {
                                Trace.trace(TRACE_MASKF, ifName + " is hidden");
                            }
                        }
                    }
                    if (!netIntConfFound)
                    {
                        Trace.trace(TRACE_MASKF, ifName + " is not found in the config file");
                        //treat as a visible lan adapter
                        visibleIfs.add(netif);
                    }
                }
            }
            Trace.trace(TRACE_MASKT, "visibleIfs.size() = " + visibleIfs.size());

            // NetworkSettings is given the visible subset here; the OK action gives it the list
            // again after detail panels may have replaced elements.
            NetworkSettings networkSettings = NetworkSettings.getNetworkSettings();
            networkSettings.setVisibleIfs(visibleIfs);

            // Get current Computer Name for Identification tab
            String computerName = networkInfo.getComputerName();
            Trace.trace(TRACE_MASKT, "ComputerName = " + computerName);

            // LanAdaptersBean and RoutingBean get bean names because later postRequest and
            // response.update calls address them by those exact strings. IDBean and DNSBean are
            // never addressed by name.
            IDBean idBean = new IDBean();
            LanAdaptersBean lanAdaptersBean = new LanAdaptersBean();
            lanAdaptersBean.setBeanName("LanAdaptersBean");
            DNSBean dnsBean = new DNSBean();
            RoutingBean routingBean = new RoutingBean();
            routingBean.setBeanName("RoutingBean");
            idBean.setNetworkInfo(networkInfo);
            lanAdaptersBean.setNetworkInterfaceList(visibleIfs);
            dnsBean.setNetworkInfo(networkInfo);
            lanAdapterList = getLanAdapterList();
            // The routing bean receives the adapter names as well as networkInfo, so route entries
            // can name an interface.
            routingBean.setNetworkInfo(networkInfo, lanAdapterList);
            NetworkInfoBean networkInfoBean = new NetworkInfoBean();

            // Create the master NetworkTabPanel (outermost frame)
            DisplayAreaDescriptorData frame =
                new DisplayAreaDescriptorData(
                                              "com.ibm.hwmca.base.settings.network.res.NetworkRes",
                                              "NetworkTabPanel",
                                              networkInfoBean,
                                              new LocalizableText("com.ibm.hwmca.base.settings.network.res.NetworkRes", "NetworkTabPanel.TEXT"),
                                              "outerMountedName");

            // Create the each tabbed panel
            DisplayAreaDescriptorData idTab =
                new DisplayAreaDescriptorData("com.ibm.hwmca.base.settings.network.res.NetworkRes", "IdentificationPanel", idBean, null,
                                              "IDMountedName", "MountPoint");

            DisplayAreaDescriptorData lanAdapterTab =
                new DisplayAreaDescriptorData("com.ibm.hwmca.base.settings.network.res.NetworkRes", "LanAdaptersPanel", lanAdaptersBean, null,
                                              "LanAdaptersMountedName", "MountPoint");

            DisplayAreaDescriptorData dnsTab =
                new DisplayAreaDescriptorData("com.ibm.hwmca.base.settings.network.res.NetworkRes", "DNSPanel", dnsBean, null, "DNSMountedName",
                                              "MountPoint");

            DisplayAreaDescriptorData routingTab =
                new DisplayAreaDescriptorData("com.ibm.hwmca.base.settings.network.res.NetworkRes", "RoutingPanel", routingBean, null,
                                              "RoutingMountedName", "MountPoint");

            // The four tab descriptors all mount at "MountPoint" inside the outer frame given to
            // replace.
            DisplayAreaDescriptor[] descriptors = { idTab, lanAdapterTab, dnsTab, routingTab };

            // Post replace. Displays tabs containing:
            // Identification, Lan Adapters, DNS, and Routing
            response.replace(frame, descriptors);
        } else if (!request.isDisposed() && !request.isCanceled())
        {
            // The panel key selects the handler below, and most handlers then read an "action" key
            // as well.
            String panel = (String) request.getData("panel");
            Trace.trace(TRACE_MASKF, "panel = " + panel);

            // Together these decide whether the closing step sends response.noAction(); a handler
            // that has already produced a response sets one of them so that no second response is
            // sent.
            boolean processingPopup = false;
            boolean allUpdated = false;
            if (panel.equals("netinfopanel"))
            {
                Trace.trace(TRACE_MASKF, "netinfopanel updating complete!");
                String action = (String) request.getData("action");
                Trace.trace(TRACE_MASKF, "action = " + action);

                // Put up progress frame
                showBusyDialog(new LocalizableText("com.ibm.hwmca.base.settings.network.res.NetworkRes", "SettingsUpdateFrame.TEXT"),
                               new LocalizableText("com.ibm.hwmca.base.settings.network.res.NetworkRes", "SettingsUpdateMessage.TEXT"));
                // tell the network setings class to apply to the system
                NetworkSettings networkSettings = NetworkSettings.getNetworkSettings();
                // visibleIfs is passed again because ipaddresspanel and firewallpanel events may
                // have replaced its elements since the initial request.
                networkSettings.setVisibleIfs(visibleIfs);
                networkSettings.applyNetworkSettings(networkInfo);
                // remove progress display
                destroyBusyDialog();
                // Put up done dialog
                LocalizableText[] options =
                { CommonMsgInterface.OK_BUTTON };

                BaseMessageTitle title = new BaseMessageTitle("SET80001");
                BaseMessageText[] bmt = new BaseMessageText[1];
                LocalizableText answer;

                // A failure showing the message is logged and swallowed, so the okButton handling
                // below still runs.
                try
                {
                    // The platform string picks the message: "PHMC" gets SET00003I, and any other
                    // value gets SET00001I.
                    if ((networkInfo.getPlatform()).equals("PHMC"))
                    {
                        Trace.trace(TRACE_MASKT, "Running on PHMC");
                        bmt[0] = new BaseMessageText("SET00003I");
                        answer = showMessageBox(false, title, bmt, "SET00003I", MsgType.INFORMATION_MESSAGE, options);
                    } else
                    {
                        Trace.trace(TRACE_MASKT, "Running on ZHMC or SE or ALTSE");
                        bmt[0] = new BaseMessageText("SET00001I");
                        answer = showMessageBox(false, title, bmt, "SET00001I", MsgType.INFORMATION_MESSAGE, options);
                    }
                } catch (Exception exc)
                {
                    HException ex = new HException(exc);
                    new FrameworkLog(_logInfo, (short) 8, ex).log();
                }
                // Only okButton ends the tasklet. Any other action here still applies the
                // settings, then falls through to noAction at the end.
                if (action.equals("okButton"))
                {
                    Trace.trace(TRACE_MASKF, "netinfopanel okButton pressed");
                    allUpdated = true;
                    // cause terminate
                    PanelTasklet parent = getParent();

                    if (parent != null)
                    {
                        PanelTaskletRequest request2 = new PanelTaskletRequest();
                        request2.setDisposed();
                        parent.postRequest("BASETOWERSETTINGSBEAN", request2);

                    }

                    response.terminate();

                }

            } else if (panel.equals("idpanel"))
            {

                Trace.trace(TRACE_MASKF, "idpanel updating networkinfo");
                // Only the computer name, domain name and description are copied; the rest of
                // networkInfo keeps its current values.
                NetworkInfo IDNetworkInfo = (NetworkInfo) request.getData("dataupdates");
                networkInfo.setComputerName(IDNetworkInfo.getComputerName());
                networkInfo.setDomainName(IDNetworkInfo.getDomainName());
                networkInfo.setComputerDescription(IDNetworkInfo.getComputerDescription());

            }
            else if (panel.equals("lanadapterspanel"))
            {
                Trace.trace(TRACE_MASKF, "lanadapterspanel event");
                // Set before the action check so the details branch, which answers with
                // openModalChild, skips the closing noAction; the update branch clears it again.
                processingPopup = true;
                String action = (String) request.getData("action");
                Trace.trace(TRACE_MASKF, "action = " + action);

                if (action.equals("detailsButton"))
                {
                    Trace.trace(TRACE_MASKF, "lanadapterspanel Details button pressed");
                    // "data" is the selected interface and "data2" its index in visibleIfs; both
                    // are kept in fields for the detail panel events that follow.
                    laNetif = (NetworkInterfaceInformation) request.getData("data");
                    netifIndex = (Integer) request.getData("data2");

                    // Create the IPAddressBean
                    IPAddressBean ipAddressBean = new IPAddressBean();

                    // Create the new FirewallBean
                    FirewallBean firewallBean = new FirewallBean();
                    firewallBean.setBeanName("FirewallBean");

                    // Populate the IPAddressBean
                    ipAddressBean.setNetworkInterface(laNetif, netifIndex, networkSettingsConfig);

                    // Populate the FirewallBean
                    firewallBean.setNetworkInterface(laNetif, netifIndex);
                    firewallBean.setNetConfig(networkSettingsConfig);

                    DetailsFrameBean detailsFrameBean = new DetailsFrameBean();
                    detailsFrameBean.setBeanName("DetailsFrameBean");

                    // Create the overall DetailsPanel
                    DisplayAreaDescriptorData frame =
                        new DisplayAreaDescriptorData("com.ibm.hwmca.base.settings.network.res.NetworkRes", "DetailsPanel", detailsFrameBean,
                                                      new LocalizableText("com.ibm.hwmca.base.settings.network.res.NetworkRes", "DetailsPanel.TEXT"),
                                                      "detailsFrameName");

                    // Create the IPAddressPanel for the IP Addresses tab
                    DisplayAreaDescriptorData ipAddrTab =
                        new DisplayAreaDescriptorData("com.ibm.hwmca.base.settings.network.res.NetworkRes", "IPAddressPanel", ipAddressBean, null,
                                                      "IPAddrMountedName", "DetailsPane");

                    // Create the FirewallPanel panel for the Firewall tab
                    DisplayAreaDescriptorData firewallTab =
                        new DisplayAreaDescriptorData("com.ibm.hwmca.base.settings.network.res.NetworkRes", "FirewallPanel", firewallBean, null,
                                                      "FirewallMountedName", "DetailsPane");

                    // Both detail tabs mount at "DetailsPane" inside the details frame.
                    DisplayAreaDescriptor[] descriptors = new DisplayAreaDescriptor[] { ipAddrTab, firewallTab };
                    // Post open
                    response.openModalChild(frame, descriptors);

                    // Marks the popup as open, so the next dispose or cancel closes just the
                    // popup.
                    panelUp = true;
                } else
                {
                    Trace.trace(TRACE_MASKF, "lanadapterspanel updating networkinterfaceinfo");
                    // Writes the panel's view back into the full list. Equal sizes mean nothing is
                    // hidden, so ifs simply becomes the visibleIfs list object, and both fields
                    // then refer to the same list.
                    if (ifs.size() == visibleIfs.size())
                    {
                        ifs = visibleIfs;
                        Trace.trace(TRACE_MASKF, "No hidden lan adapters, visible lans = all lans");
                    } else
                    {
                        // Two-index merge that relies on visibleIfs keeping the order of ifs and
                        // matches entries by interface name. Example: ifs eth0, eth1 (hidden),
                        // eth2 and visibleIfs eth0', eth2'. At i=0 the names match, so eth0'
                        // replaces eth0 and j=1. At i=1 eth1 differs from eth2 and is left alone.
                        // At i=2 eth2' replaces eth2 and the loop ends.
                        int j = 0;
                        int numVisibleIfs = visibleIfs.size();
                        for (int i = 0; (i < ifs.size()) && (j < numVisibleIfs); i++)
                        {
                            NetworkInterfaceInformation netif = (NetworkInterfaceInformation) ifs.get(i);
                            NetworkInterfaceInformation vNetif = (NetworkInterfaceInformation) visibleIfs.get(j);
                            String ifName = netif.getIfname();
                            String vIfName = vNetif.getIfname();
                            if (vIfName.equals(ifName))
                            {
                                // replace
                                ifs.set(i, vNetif);
                                Trace.trace(TRACE_MASKF, "Replace visible lan[" + i + "]: " + vIfName);
                                j++;
                            } else
                            {
                                //leave alone
                                Trace.trace(TRACE_MASKF, "Leave alone hidden lan[" + i + "]: " + ifName);
                            }
                        }
                    }
                    // The merged full list, hidden interfaces included, goes back to
                    // NetworkSettings.
                    NetworkSettings.getNetworkSettings().setNetworkInterfaceInfo(ifs);

                    processingPopup = false;
                }
            } else if (panel.equals("ipaddresspanel"))
            {
                Trace.trace(TRACE_MASKF, "ipaddresspanel updating networkinterfaceinfo");
                laNetif = (NetworkInterfaceInformation) request.getData("dataupdates");
                netifIndex = (Integer) request.getData("data");
                // The index must be a valid position in visibleIfs, not in ifs. This branch
                // answers with noAction itself and sets processingPopup so the closing step sends
                // no second response.
                visibleIfs.set(netifIndex.intValue(), laNetif);
                processingPopup = true;
                response.noAction();
            } else if (panel.equals("firewallpanel"))
            {
                Trace.trace(TRACE_MASKT, "firewallpanel event.");
                String action = (String) request.getData("action");
                // "addByIPAddr" opens the address popup with the string array sent by the firewall
                // panel.
                if ("addByIPAddr".equals(action))
                {
                    // Create a new FirewallAddressBean
                    FirewallAddressBean bean = new FirewallAddressBean();
                    bean.setBeanName("FirewallAddressBean");

                    bean.setParms((String[]) request.getData("data"));

                    response.openModalChild("com.ibm.hwmca.base.settings.network.res.NetworkRes", "FirewallAddressPanel", bean);
                    processingPopup = true;
                } else
                {
                    // Any other firewall action stores the edited interface like the IP address
                    // panel does; the closing noAction answers it because processingPopup stays
                    // false.
                    laNetif = (NetworkInterfaceInformation) request.getData("dataupdates");
                    netifIndex = (Integer) request.getData("data");
                    visibleIfs.set(netifIndex.intValue(), laNetif);

                }

            } else if (panel.equals("FirewallAddressPanel"))
            {
                String action = (String) request.getData("action");
                if ("okButton".equals(action))
                {
                    Trace.trace(TRACE_MASKF,
                                "They hit ok on the FirewallAddrPanel.. posting self request to update firewall panel");

                    // The dispose and the firewall update are split across two requests, so each
                    // gets its own response. This request disposes the popup, and the self-posted
                    // "returnalldata" request below pushes the data into FirewallBean.
                    PanelTaskletRequest selfRequest = new PanelTaskletRequest();
                    selfRequest.setData("panel", "FirewallAddressPanel");
                    selfRequest.setData("action", "returnalldata");
                    selfRequest.setData("data", request.getData("data"));
                    postRequest("FirewallBean", selfRequest);

                    Trace.trace(TRACE_MASKF, "disposing FirewallAddressPanel");

                    // The name must match the one given to the popup bean when it was opened.
                    response.dispose("FirewallAddressBean");
                    processingPopup = true;
                } else if ("cancelButton".equals(action))
                {
                    Trace.trace(TRACE_MASKF, "They hit cancel on the firewall address panel");
                    response.dispose("FirewallAddressBean");
                    processingPopup = true;
                } else if ("returnalldata".equals(action))
                {

                    Trace.trace(TRACE_MASKF, "Responding to the self posted request to update the Firewall Panel");

                    // Sends the address data carried in the self-posted request to the firewall
                    // panel.
                    response.update("FirewallBean", request.getData("data"));

                    processingPopup = true;
                }

            } else if (panel.equals("detailsframepanel"))
            {
                Trace.trace(TRACE_MASKF, "detailsframepanel event");
                // Always set in this branch, so an action other than the two below gets no
                // response from this request.
                processingPopup = true;
                String action = (String) request.getData("action");
                // Closing the details popup takes two requests: this one posts a self-request and
                // disposes the popup, and the self-request's "returnalldata" handler below updates
                // the LAN Adapters panel. The panel and action keys, not the target name
                // "RoutingBean", select that handler.
                if (action.equals("popupdone"))
                {
                    Trace.trace(TRACE_MASKF, "detailsframepanel DetailsFramePanel exiting");
                    PanelTaskletRequest selfRequest = new PanelTaskletRequest();
                    selfRequest.setData("panel", "detailsframepanel");
                    selfRequest.setData("action", "returnalldata");
                    postRequest("RoutingBean", selfRequest);

                    response.dispose("DetailsFrameBean");
                }

                else if (action.equals("returnalldata"))
                {
                    Trace.trace(TRACE_MASKF, "detailsframepanel RETURNALLDATA");
                    // send data back to main Lan Adapters panel
                    response.update("LanAdaptersBean", laNetif);
                }
            } else if (panel.equals("dnspanel"))
            {
                Trace.trace(TRACE_MASKF, "dnspanel updating networkinfo");
                // Only the DNS enabled flag, server list and domain suffixes are copied into
                // networkInfo.
                NetworkInfo DNSNetworkInfo = (NetworkInfo) request.getData("dataupdates");
                networkInfo.setDNSEnabled(DNSNetworkInfo.isDNSEnabled());
                networkInfo.setDNSServers(DNSNetworkInfo.getDNSServers());
                networkInfo.setDomainSuffixes(DNSNetworkInfo.getDomainSuffixes());

                Trace.trace(TRACE_MASKF, "dnspanelDNSPANEL updates: networkInfo.getDNSEnabled() = "
                    + networkInfo.isDNSEnabled());
                Trace.trace(TRACE_MASKF, "dnspanelDNSPANEL updates: networkInfo.getDNSServers() = "
                    + networkInfo.getDNSServers());
                Trace.trace(TRACE_MASKF, "dnspanelDNSPANEL updates: networkInfo.getDomainSuffixes() = "
                    + networkInfo.getDomainSuffixes());

            } else if (panel.equals("routingpanel"))
            {
                Trace.trace(TRACE_MASKF, "routingpanel event");
                processingPopup = true;
                String action = (String) request.getData("action");
                Trace.trace(TRACE_MASKF, "action = " + action);

                // Get a list of LAN adapters from the visible interfaces
                lanAdapterList = getLanAdapterList();

                // If the user pressed the New button in the Routing tab
                if (action.equals("newButton"))
                {
                    Trace.trace(TRACE_MASKF, "routingpanel New button pressed");
                    // New and Change build the same popup from the row data; they differ only in
                    // the action string passed to RouteEntryBean.
                    rowData = (ArrayList) request.getData("data");

                    RouteEntryBean routeEntryBean = new RouteEntryBean(rowData, action, lanAdapterList);
                    routeEntryBean.setBeanName("RouteEntryBean");
                    // Post open
                    response.openModalChild("com.ibm.hwmca.base.settings.network.res.NetworkRes", "RouteEntryPanel", routeEntryBean);
                    // Flag the fact that the new entry panel was put up
                    panelUp = true;
                }

                // If the user pressed the Change button in the Routing tab, they want to modify a Route
                // Entry which is in the Routing object
                else if (action.equals("changeButton"))
                {
                    Trace.trace(TRACE_MASKF, "routingpanel Change button pressed");
                    rowData = (ArrayList) request.getData("data");

                    RouteEntryBean routeEntryBean = new RouteEntryBean(rowData, action, lanAdapterList);
                    routeEntryBean.setBeanName("RouteEntryBean");
                    // Post open
                    response.openModalChild("com.ibm.hwmca.base.settings.network.res.NetworkRes", "RouteEntryPanel", routeEntryBean);
                    // Flag the fact that the new entry panel was put up
                    panelUp = true;
                }

                else if (action.equals("preparedone"))
                {
                    // The initial request opens a busy dialog and does not close it itself; this
                    // event takes it down, and the closing noAction answers the request.
                    Trace.trace(TRACE_MASKF, "routingpanel Prepare done - Tear down the In Progress panel");
                    // Take down the action in progress popup.
                    processingPopup = false;
                    destroyBusyDialog();
                }

                // Otherwise update the Routing data in the NetworkInfo object
                else
                {
                    Trace.trace(TRACE_MASKF, "routingpanel updating networkinfo");
                    // Copies every routing field the routing panel sends: the route type,
                    // destination, gateway, mask and interface vectors, plus the default gateway,
                    // its device and the routed flag.
                    NetworkInfo RoutingNetworkInfo = (NetworkInfo) request.getData("dataupdates");
                    networkInfo.setTypeVector(RoutingNetworkInfo.getTypeVector());
                    networkInfo.setDestinationVector(RoutingNetworkInfo.getDestinationVector());
                    networkInfo.setGatewayVector(RoutingNetworkInfo.getGatewayVector());
                    networkInfo.setSubnetMaskVector(RoutingNetworkInfo.getSubnetMaskVector());
                    networkInfo.setInterfaceVector(RoutingNetworkInfo.getInterfaceVector());
                    networkInfo.setDefaultGateway(RoutingNetworkInfo.getDefaultGateway());
                    networkInfo.setGatewayDev(RoutingNetworkInfo.getGatewayDev());
                    networkInfo.setRoutedEnabled(RoutingNetworkInfo.isRoutedEnabled());

                    processingPopup = false;

                }

            } else if (panel.equals("routeentrypanel"))
            {
                Trace.trace(TRACE_MASKF, "routeentrypanel event");
                processingPopup = true;
                String action = (String) request.getData("action");
                // Same two-request pattern as the details popup: this request stores the row and
                // disposes the popup, and the self-posted "returnalldata" request sends the row to
                // RoutingBean.
                if (action.equals("popupdone"))
                {
                    Trace.trace(TRACE_MASKF, "routeentrypanel RouteEntryPanel exiting");

                    // Keep the row data so it can be returned to the routing panel
                    rowData = (ArrayList) request.getData("data");

                    // Tell the routingpanel that the RouteEntryPanel has been put down and will send rowData
                    PanelTaskletRequest selfRequest = new PanelTaskletRequest();
                    selfRequest.setData("panel", "routeentrypanel");
                    selfRequest.setData("action", "returnalldata");
                    postRequest("RoutingBean", selfRequest);

                    response.dispose("RouteEntryBean");

                } else if (action.equals("returnalldata"))
                {
                    // rowData here is the value stored by the preceding "popupdone" request.
                    response.update("RoutingBean", rowData);
                }
            }

            // Handlers that have not responded get noAction, unless the OK path has already
            // terminated the tasklet.
            if (!processingPopup)
            {
                Trace.trace(TRACE_MASKF, "Update the NetworkInfo object");
                if (!allUpdated)
                {
                    response.noAction();
                }
            }
        } else
        {
            Trace.trace(TRACE_MASKF, "NetworkSettingsTasklet. dispose/cancel request =  " + request.toString());
            // Closing the popup clears the flag, so a second dispose or cancel terminates the
            // tasklet.
            if (panelUp)
            {
                Trace.trace(TRACE_MASKT, "Disposing the popup panel");
                response.dispose();
                panelUp = false;
            } else
            {
                Trace.trace(TRACE_MASKT, "NetworkSettingsTasklet. Terminating the tasklet");

                // Update the network settings if necessary
                boolean hasChanged = false;

                if (hasChanged)
                {
                    NetworkSettings networkSettings = NetworkSettings.getNetworkSettings();
                    networkSettings.setVisibleIfs(visibleIfs);
                    networkSettings.applyNetworkSettings(networkInfo);

                    // Put up done dialog
                    LocalizableText[] options =
                    { CommonMsgInterface.OK_BUTTON };

                    BaseMessageTitle title = new BaseMessageTitle("SET80001");
                    BaseMessageText[] bmt = new BaseMessageText[1];
                    LocalizableText answer;
                    if ((networkInfo.getPlatform()).equals("PHMC"))
                    {
                        Trace.trace(TRACE_MASKT, "Running on PHMC");
                        bmt[0] = new BaseMessageText("SET00003I");
                        answer = showMessageBox(false, title, bmt, "SET00003I", MsgType.INFORMATION_MESSAGE, options);
                    } else
                    {
                        Trace.trace(TRACE_MASKT, "Running on ZHMC or SE or ALTSE");
                        bmt[0] = new BaseMessageText("SET00001I");
                        answer = showMessageBox(false, title, bmt, "SET00001I", MsgType.INFORMATION_MESSAGE, options);
                    }
                }
                // As on the OK path, the parent is told through a disposed request before this
                // tasklet terminates.
                PanelTasklet parent = getParent();

                if (parent != null)
                {
                    PanelTaskletRequest request2 = new PanelTaskletRequest();
                    request2.setDisposed();
                    parent.postRequest("BASETOWERSETTINGSBEAN", request2);

                }

                response.terminate();
            }
        }
        Trace.trace(TRACE_MASKT, "<- NetworkSettingsTasklet.service()");
    }

    /**
     * This method will pull out the interface names of the visible interfaces and store them in a list
     * @return lanAdapterList
     */
    private String[] getLanAdapterList()
    {
        // This subroutine will retrieve the lan adapter list and return it to the 
        // panel that provided the request for use in the combo boxes in routeEntryPanel.

        int num_LanAdapters = visibleIfs.size();
        // Sized to visibleIfs and filled in the same order. An empty list gives a zero-length
        // array, not null. The field is written as well as returned.
        lanAdapterList = new String[num_LanAdapters];

        if (num_LanAdapters > 0)
        {
            for (int i = 0; i < num_LanAdapters; i++)
            {
                NetworkInterfaceInformation netif = (NetworkInterfaceInformation) visibleIfs.get(i);
                lanAdapterList[i] = netif.getIfname();
                Trace.trace(TRACE_MASKT, "i = " + i + "; lanAdapterList[i] = " + lanAdapterList[i]);
            }
        }
        return lanAdapterList;
    }
}
