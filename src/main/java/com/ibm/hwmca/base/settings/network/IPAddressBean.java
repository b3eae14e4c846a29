/*
 * Backs a details panel for one network interface, holding its address, mask, formatted MAC,
 * public/private choice, media speed, partition communication flag and DHCP client/server
 * selection. It keeps the panel's enabled and shown state in step with those values through
 * userTaskManager. setNetworkInterface must run first: it copies the interface data and looks up
 * the matching interface entry and DHCP server ranges in the settings config. prepare then sets
 * the initial selections and applies the config's limits. The setters cascade: public/private
 * drives the server checkbox, the server flag drives the range list, and the range drives address
 * and mask. parentalAction writes the edits back into the interface object on OK and flags the
 * parent frame on Cancel.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.base.settings.SettingsErrorIds;
import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkInterfaceConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPAddressBean extends PanelBean implements SettingsConstants, SettingsErrorIds {

  /**
   * Formatted MAC address followed by the adapter's card type name, as built in
   * setNetworkInterface.
   */
  private String m_sMacAddr;
  /**
   * One-element array holding the mount prefix plus PUBLICBUTTON or PRIVATEBUTTON; the code reads
   * only element 0 and tests its suffix.
   */
  private String[] m_sPublicPrivateSettingSelection;
  private String m_sMediaSpeed;
  private ValueDescriptor[] m_cdMediaSpeed;
  private boolean m_bPartitionCommunication;
  private boolean m_bDHCPServerEnabled;
  /**
   * Label of the selected server range in the form "start - end", matched by name against
   * m_cdDHCPServerAddrRange; an empty string means no choice yet.
   */
  private String m_sDHCPServerAddrRange;
  /**
   * Parallel to dhcpServerRangeConfigArray: entry i is built from range config i, so a match at
   * index i in this list selects config i; it is emptied when the server is turned off.
   */
  private ValueDescriptor[] m_cdDHCPServerAddrRange;

  /**
   * One-element array holding the mount prefix plus DHCPBUTTON or MANUALBUTTON.
   */
  private String[] m_sDHCPClientSelection;
  private String m_sIPAddr;
  private String m_sMask;
  /**
   * Interface being edited; it is set in setNetworkInterface, updated in place on OK and then sent
   * in the tasklet request.
   */
  private NetworkInterfaceInformation _netif;
  private NetworkSettingsConfig netSetConfig;
  /**
   * True only when a settings config was given and it offers the LPAR checkbox; it controls
   * whether PartitionComm is shown and whether the config's LPAR value is used.
   */
  private boolean offerPartComm;
  private boolean partComm;
  private NetworkInterfaceConfig[] netIfConfigArray;
  /**
   * Config entry whose interface ID equals the interface name; while it is null, prepare skips all
   * config-driven setup.
   */
  private NetworkInterfaceConfig netIfConfig;
  private DHCPServerRangeConfig[] dhcpServerRangeConfigArray;
  private DHCPServerRangeConfig selectedRangeConfig;
  /**
   * Index of the interface, passed back unchanged as the request's "data" value.
   */
  private Integer _netifIndex;
  private String macaddrText;
  /**
   * Set by isMCPLinux during setNetworkInterface; while false, prepare hides the server,
   * public/private, speed and partition groups.
   */
  private boolean MCPLinux = false;
  /**
   * Starts from the interface's configured flag and is set to true once prepare has applied the
   * config, so a later prepare keeps the user's choices instead of the config defaults.
   */
  private boolean configured = false;


  /**
   * Trace masks handed to Trace.trace; T is used for state tracing and F mostly for the OK/Cancel
   * flow and the config lookup.
   */
  private static final String TRACE_MASKT = "XSETIPBT";  //$NON-NLS-1$
  private static final String TRACE_MASKF = "XSETIPBF";  //$NON-NLS-1$
  private static final String TRACE_MASKD = "XSETIPBD";  //$NON-NLS-1$

  private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte)'U',
          "IPAddressBean");  //$NON-NLS-1$

  public String getMacAddr() {
     return m_sMacAddr;
  }
  public void setMacAddr(String value) throws IllegalUserDataException {
      Trace.trace(TRACE_MASKT, "IPAddressBean: setMacAddr run: " + value);
      m_sMacAddr = value;
  }

  public String[] getPublicPrivateSettingSelection() {
    return m_sPublicPrivateSettingSelection;
  }
  /**
   * Choosing a public LAN disables the DHCP server checkbox and turns the server off. Any other
   * choice enables the checkbox and reapplies the current server flag, so the range box and the
   * address fields follow it again.
   */
  public void setPublicPrivateSettingSelection(String[] selected) throws IllegalUserDataException {
      if (selected.length > 0) {
        Trace.trace(TRACE_MASKT, "-> IPAddressBean: setPublicPrivateSettingSelection run: selected = [" + selected[0] + "]" );  //$NON-NLS-1$
      } else {
        Trace.trace(TRACE_MASKT, "-> IPAddressBean: setPublicPrivateSettingSelection called: ERROR - NO VALUE");  //$NON-NLS-1$
      }

      Trace.trace(TRACE_MASKT, "IPAddressBean: selection was: " + (getPublicPrivateSettingSelection()[0]) +
                                "; now changed to: " + selected[0]);   //$NON-NLS-1$
      m_sPublicPrivateSettingSelection = selected;
      if (selected.length > 0) {
        // The value carries the mount prefix, so only its suffix is compared.
        if (selected[0].endsWith("PUBLICBUTTON")) {
          Trace.trace(TRACE_MASKT, "SetPubPriv: Disable DHCPServer");  //$NON-NLS-1$
          userTaskManager.setEnabled(getMountPrefix() + "DHCPServerEnabled", false);  //$NON-NLS-1$
          setDHCPServerEnabled(false);

        } else {
          Trace.trace(TRACE_MASKT, "SetPubPriv: Enable DHCPServer");  //$NON-NLS-1$
          userTaskManager.setEnabled(getMountPrefix() + "DHCPServerEnabled", true);  //$NON-NLS-1$
          setDHCPServerEnabled(isDHCPServerEnabled()); //trigger enabling ComboBox
        }
      }
      Trace.trace(TRACE_MASKT, "<- IPAddressBean: setPublicPrivateSettingSelection");   //$NON-NLS-1$
  }

  public String getMediaSpeed() {
    return m_sMediaSpeed;
  }
  public void setMediaSpeed(String value) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "IPAddressBean: setMediaSpeed: [" + value + "]");  //$NON-NLS-1$
    m_sMediaSpeed = value;
  }
  public ValueDescriptor[] getMediaSpeedList() {
    Trace.trace(TRACE_MASKT, "IPAddressBean: getMediaSpeedList run: " + m_bDHCPServerEnabled);  //$NON-NLS-1$
    return m_cdMediaSpeed;
  }

  public boolean isPartitionCommunication() {
    return m_bPartitionCommunication;
  }
  public void setPartitionCommunication(boolean value) throws IllegalUserDataException {
    m_bPartitionCommunication = value;
  }

  public boolean isDHCPServerEnabled() {
    Trace.trace(TRACE_MASKT, "IPAddressBean: isDHCPServerEnabled run: " + m_bDHCPServerEnabled);  //$NON-NLS-1$
    return m_bDHCPServerEnabled;
  }
  /**
   * Enabling rebuilds the range list, unlocks the range box and locks the DHCP client button and
   * the address and mask fields. It then reselects the current range, which fills in address and
   * mask from that range's config. Disabling clears the list and the selection, unlocks the client
   * button, and unlocks address and mask only when manual addressing is chosen.
   */
  public void setDHCPServerEnabled(boolean value) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> IPAddressBean: setDHCPServerEnabled: " + value);  //$NON-NLS-1$
    m_bDHCPServerEnabled = value;

    if (value) {
      m_cdDHCPServerAddrRange = new ValueDescriptor[dhcpServerRangeConfigArray == null ? 0 : dhcpServerRangeConfigArray.length];
      for (int i = 0; i < m_cdDHCPServerAddrRange.length; i++) {
        String range = dhcpServerRangeConfigArray[i].getStart() + " - " + dhcpServerRangeConfigArray[i].getEnd();
        m_cdDHCPServerAddrRange[i] = new ValueDescriptor(range, range);
        Trace.trace(TRACE_MASKT, "m_cdDHCPServerAddrRange[" + i + "] = " + range);  //$NON-NLS-1$
      }

      userTaskManager.setEnabled(getMountPrefix() + "AddressRange", true);   //$NON-NLS-1$
      Trace.trace(TRACE_MASKT, "setDHCPServer: Enable DHCPServer Address Range");  //$NON-NLS-1$
      userTaskManager.setEnabled(getMountPrefix() + "DHCPBUTTON", false);   //$NON-NLS-1$
      userTaskManager.setEnabled(getMountPrefix() + "ipAddressField", false);   //$NON-NLS-1$
      userTaskManager.setEnabled(getMountPrefix() + "maskField", false);   //$NON-NLS-1$
      // With no prior choice, the getter picks the first entry; passing it through the setter
      // copies that range's address and mask into the fields and refreshes the panel.
      setDHCPServerAddrRange(getDHCPServerAddrRange());
    } else {
      userTaskManager.setEnabled(getMountPrefix() + "AddressRange", false);   //$NON-NLS-1$
      Trace.trace(TRACE_MASKT, "setDHCPServer:Disable DHCPServer Address Range");  //$NON-NLS-1$
      userTaskManager.setEnabled(getMountPrefix() + "DHCPBUTTON", true);   //$NON-NLS-1$
      m_cdDHCPServerAddrRange = new ValueDescriptor[0];
      // Resetting to an empty string makes the next enable fall back to the first range through
      // getDHCPServerAddrRange.
      m_sDHCPServerAddrRange = "";
      // The client selection must already be set before this branch runs, which is why prepare
      // sets it before turning the server off.
      if ((getDHCPClientSelection()[0]).endsWith("MANUALBUTTON")) { //$NON-NLS-1$
        userTaskManager.setEnabled(getMountPrefix() + "ipAddressField", true);   //$NON-NLS-1$
        userTaskManager.setEnabled(getMountPrefix() + "maskField", true);   //$NON-NLS-1$
      }
      // The enabled branch refreshes through setDHCPServerAddrRange, so only this branch refreshes
      // here.
      refreshMyElements();
    }

    Trace.trace(TRACE_MASKT, "<- IPAddressBean: setDHCPServerEnabled");   //$NON-NLS-1$

  }
  /**
   * Fills in a missing selection lazily: when the stored label is exactly the empty string and the
   * list is not empty, the first entry's name is stored and returned. For example, list ["a - b",
   * "c - d"] with "" returns "a - b". The list must be non-null when this runs.
   */
  public String getDHCPServerAddrRange() {
    Trace.trace(TRACE_MASKT, "-> IPAddressBean: getDHCPServerAddrRange: [" + m_sDHCPServerAddrRange + "]");  //$NON-NLS-1$
    if ("".equals(m_sDHCPServerAddrRange)) {
      Trace.trace(TRACE_MASKT, "m_sDHCPServerAddrRange is null");
      if (m_cdDHCPServerAddrRange.length > 0) {
        m_sDHCPServerAddrRange =  m_cdDHCPServerAddrRange[0].getName();
        Trace.trace(TRACE_MASKT, "Set selection to 1st element");

      } else {
        Trace.trace(TRACE_MASKT, "List is empty - no selection possible");
      }
    }
    Trace.trace(TRACE_MASKT, "<- IPAddressBean: getDHCPServerAddrRange: [" + m_sDHCPServerAddrRange + "]");  //$NON-NLS-1$
    return m_sDHCPServerAddrRange;
  }
  /**
   * Always stores the label, but acts on it only while the server is enabled. On the first entry
   * whose name equals the label, it copies the host address and mask from the range config at the
   * same index into the address and mask fields. A label that matches nothing leaves address and
   * mask as they were.
   */
  public void setDHCPServerAddrRange(String value) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> IPAddressBean: setDHCPServerAddrRange: [" + value + "]");  //$NON-NLS-1$
    m_sDHCPServerAddrRange = value;

    boolean done = false;

    if (m_cdDHCPServerAddrRange != null && m_bDHCPServerEnabled) {
      // The loop stops at the first match; the index maps into dhcpServerRangeConfigArray because
      // setDHCPServerEnabled(true) builds the list in that array's order.
      for (int i = 0; i < m_cdDHCPServerAddrRange.length && !done; i++) {
        Trace.trace(TRACE_MASKT, "m_cdDHCPServerAddrRange[" + 
            i + "].getName() = " + m_cdDHCPServerAddrRange[i].getName());
        if (m_sDHCPServerAddrRange.equals(m_cdDHCPServerAddrRange[i].getName())) {
          String hmcName = dhcpServerRangeConfigArray[i].getHmcAddress();
          String mask = dhcpServerRangeConfigArray[i].getMask();
          
          Trace.trace(TRACE_MASKT, "dhcpServerRangeConfigArray[i].getHmcAddress() = " + dhcpServerRangeConfigArray[i].getHmcAddress() +
              ";  dhcpServerRangeConfigArray[i].getMask() = " + dhcpServerRangeConfigArray[i].getMask());
          setIPAddr(hmcName);
          setMask(mask);
          done = true;
        }
      }
      // Whenever the server is enabled, the client selection is forced to manual and the address and
      // mask fields are locked. This holds even when no range matched, because the address and
      // mask of a server come from its range config.
      String[] fixedAddr = new String[]{getMountPrefix() + "MANUALBUTTON"};
      setDHCPClientSelection(fixedAddr);
      userTaskManager.setEnabled(getMountPrefix() + "ipAddressField", false);   //$NON-NLS-1$
      userTaskManager.setEnabled(getMountPrefix() + "maskField", false);   //$NON-NLS-1$
      // Redisplays the elements so the copied address and mask and the locked fields show up.
      refreshMyElements();
    }
    Trace.trace(TRACE_MASKT, "<- IPAddressBean: setDHCPServerAddrRange");   //$NON-NLS-1$
 }
  public ValueDescriptor[] getDHCPServerAddrRangeList() {
    Trace.trace(TRACE_MASKT, "IPAddressBean: getDHCPServerAddrRangeList");    //$NON-NLS-1$
    return m_cdDHCPServerAddrRange;
  }

  public String[] getDHCPClientSelection() {
    return m_sDHCPClientSelection;
  }
  /**
   * A first entry shorter than 14 characters is dropped: the field is not changed and nothing is
   * refreshed. Otherwise the choice is stored, and manual addressing unlocks the address and mask
   * fields while any other choice locks them.
   */
  public void setDHCPClientSelection(String[] selection) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "IPAddressBean: setDHCPClientSelection run: " + (selection[0]));

    if (selection[0].length() < 14) {
      System.out.println("What's going on here? IGNORE this bad call!!!");

    } else {

      m_sDHCPClientSelection = selection;
      // Without a mount prefix the choice is stored but no element's enabled state is changed.
      if (selection.length > 0 && getMountPrefix() != null) {

        Trace.trace(TRACE_MASKT, "selected[0] = " + (selection[0])); //$NON-NLS-1$

        if ((selection[0]).endsWith("MANUALBUTTON")) {  //$NON-NLS-1$
          userTaskManager.setEnabled(getMountPrefix() + "ipAddressField", true);   //$NON-NLS-1$
          userTaskManager.setEnabled(getMountPrefix() + "maskField", true);   //$NON-NLS-1$
        } else {
          userTaskManager.setEnabled(getMountPrefix() + "ipAddressField", false);   //$NON-NLS-1$
          userTaskManager.setEnabled(getMountPrefix() + "maskField", false);   //$NON-NLS-1$
        }
      }
     // Refreshes even when the mount prefix is null, so the stored choice is still redisplayed.
     refreshMyElements();
    }
  }

  public String getIPAddr() {
    return m_sIPAddr;
  }
  public void setIPAddr(String value) throws IllegalUserDataException {
      Trace.trace(TRACE_MASKT, "IPAddressBean: setIPAddr run: " + value);  //$NON-NLS-1$
      m_sIPAddr = value;
  }

  public String getMask() {
    return m_sMask;
  }
  public void setMask(String value) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "IPAddressBean: setMask run: " + value);   //$NON-NLS-1$
    m_sMask = value;
  }

  public Capabilities getCapabilities() {
      return null;
  }

  public void verifyChanges() throws IllegalUserDataException {
      // TODO override to implement data verification
  }

  public void save() {
      // data saving - ignore for now
  }

  public void load() {
      // data loading - ignore for now
  }

  /**
   * Needs setNetworkInterface to have run, because it reads _netif straight away. It first mirrors
   * the interface's client and LAN flags into the radio selections and hides the groups that apply
   * only when MCPLinux is true. With a config entry and MCPLinux, it then applies the interface
   * type and address type limits and the partition communication default.
   */
  public void prepare() {
    Trace.trace(TRACE_MASKT, "-> IPAddressBean.prepare()");  //$NON-NLS-1$


    // set values for display elements to data we are given
    if (_netif.isDhcpClient()) {
      // The client selection is set before any setDHCPServerEnabled call, because the disabled
      // branch of that method reads it.
      setDHCPClientSelection(new String[] {getMountPrefix() + "DHCPBUTTON"});  //$NON-NLS-1$
    } else {
      setDHCPClientSelection(new String[] {getMountPrefix() + "MANUALBUTTON"});  //$NON-NLS-1$
    }
    if (_netif.isPrivateIf()) {
      // The field is assigned directly, so no server enable cascade runs yet; the config branch
      // below goes through the setter instead.
      m_sPublicPrivateSettingSelection = new String[] {getMountPrefix() + "PRIVATEBUTTON"};  //$NON-NLS-1$
    } else {
      m_sPublicPrivateSettingSelection = new String[] {getMountPrefix() + "PUBLICBUTTON"};  //$NON-NLS-1$
    }
    Trace.trace(TRACE_MASKT, "isDhcpClient() = " + _netif.isDhcpClient() + "; isPrivateIf() = " + _netif.isPrivateIf());

    // set what should be displayed based on release and configuration
    if (!MCPLinux) {
      userTaskManager.setShown(getMountPrefix() + "DHCPSERVERINFOBOX", false);   //$NON-NLS-1$
      userTaskManager.setShown(getMountPrefix() + "PublicPrivateGroup", false);  //$NON-NLS-1$
      userTaskManager.setShown(getMountPrefix() + "SPEEDINFOBOX", false);  //$NON-NLS-1$
      userTaskManager.setShown(getMountPrefix() + "PartitionComm", false);  //$NON-NLS-1$
      // Turning the server off here locks the range box, clears the range list and unlocks the
      // address fields when manual addressing is chosen.
      setDHCPServerEnabled(false);  //setup AddressRange box
    } else {
      // On MCPLinux the other groups keep their visibility and only the partition checkbox follows
      // offerPartComm.
      userTaskManager.setShown(getMountPrefix() + "PartitionComm", offerPartComm);  //$NON-NLS-1$
    }

    String[] publicLan = {""};
    String[] privateLan = {""};
    if (netIfConfig != null && MCPLinux) {  //we're at MCP & there's an entry in the config file
      Trace.trace(TRACE_MASKT,"Setup initial values according to config file");
      
      //CustomerChoice: Public & Private LAN
      int pubpriv = netIfConfig.getInterfaceType();
      Trace.trace(TRACE_MASKT, "-> InterfaceType = [" + pubpriv + "]");
      switch (pubpriv) {
        case 0: {
          //only a public LAN allowed
          publicLan = new String [] {getMountPrefix() + "PUBLICBUTTON"};  //$NON-NLS-1$
          setPublicPrivateSettingSelection(publicLan);
          userTaskManager.setEnabled(getMountPrefix() + "PRIVATEBUTTON", false);
          break;
        }
        case 1: {
          //only a private LAN allowed
          privateLan = new String [] {getMountPrefix() + "PRIVATEBUTTON"};  //$NON-NLS-1$
          setPublicPrivateSettingSelection(privateLan);
          userTaskManager.setEnabled(getMountPrefix() + "PUBLICBUTTON", false);
          break;
        }
        default: {
          //both LAN types allowed - use old setting if configured
          if (configured) { //previously filled in dialog (retain that setting)
            Trace.trace(TRACE_MASKT, "Configured previously; Pub/Priv setting = ["
                        + getPublicPrivateSettingSelection()[0] + "]");
            if (getPublicPrivateSettingSelection()[0].endsWith("PUBLICBUTTON")) {
              publicLan = new String [] {getMountPrefix() + "PUBLICBUTTON"};
              setPublicPrivateSettingSelection(publicLan);
            } else {
              privateLan = new String [] {getMountPrefix() + "PRIVATEBUTTON"};  //$NON-NLS-1$
              setPublicPrivateSettingSelection(privateLan);
            }

          } else {
            //adapter never configured before (set Private)
            privateLan = new String [] {getMountPrefix() + "PRIVATEBUTTON"};  //$NON-NLS-1$
            setPublicPrivateSettingSelection(privateLan);
            Trace.trace(TRACE_MASKT, "Lan default set private; (PHMC default)");
          }
          break;
        }
      }
      Trace.trace(TRACE_MASKT, "<- InterfaceType = [" + pubpriv + "]");

      //CustomerChoice: AddressType
      int addrType = netIfConfig.getAddressType();
      Trace.trace(TRACE_MASKT, "-> AddressType = [" + addrType + "]");
      switch (addrType) {
        case 0: {
          //allow only static (fixed) IP addr
          setDHCPServerEnabled(false);
          String[] fixedAddr = new String[] {getMountPrefix() + "MANUALBUTTON"};  //$NON-NLS-1$
          setDHCPClientSelection(fixedAddr);
          userTaskManager.setEnabled(getMountPrefix() + "DHCPBUTTON", false);  //$NON-NLS-1$
          break;
        }
        case 1: {
          //allow only DHCP client
          setDHCPServerEnabled(false);
          String[] dhcpClntAddr = new String[] {getMountPrefix() + "DHCPBUTTON"};  //$NON-NLS-1$
          setDHCPClientSelection(dhcpClntAddr);
          userTaskManager.setEnabled(getMountPrefix() + "MANUALBUTTON", false);  //$NON-NLS-1$
          userTaskManager.setEnabled(getMountPrefix() + "DHCPSERVERINFOBOX", false);  //$NON-NLS-1$
          break;
        }
        case 2: {
          //DHCP server - keep a previous range selection if there is one
          if (!configured && m_cdDHCPServerAddrRange.length > 0) { //don't overwrite an existing selection
            m_sDHCPServerAddrRange = m_cdDHCPServerAddrRange[0].getName();
          }
          // Enabling rebuilds the list; the next line reapplies the selection so address and mask
          // come from the range config, and the checkbox is then locked so the server stays on.
          setDHCPServerEnabled(true); //check box, enable option boxes/fields, refresh display
          setDHCPServerAddrRange(getDHCPServerAddrRange());
          userTaskManager.setEnabled(getMountPrefix() + "DHCPServerEnabled", false);  //$NON-NLS-1$
          break;
        }
        default: {
          //customer choice did not return a valid value
          Trace.trace(TRACE_MASKT, "CustomerChoice: Use static/dhcpC setting sent to us at top of prepare");
          break;
        }
      }

      // On the first visit the LPAR flag comes from the interface's config entry; after that the
      // user's last value is kept.
      if (offerPartComm) {
        if (configured) {
          Trace.trace(TRACE_MASKT, "Partition Communication allowed. Use previous setting: " + m_bPartitionCommunication);
        } else {
          m_bPartitionCommunication = netIfConfig.isLparCommunication();
          Trace.trace(TRACE_MASKT, "Partition Communication allowed. Use config file setting: " + m_bPartitionCommunication);
        }
      } else {
        Trace.trace(TRACE_MASKT,"Partition Communication not allowed.(see xml file)");
      }
      // Set only after the config has been applied, so the next prepare takes the configured
      // branches above.
      configured = true;

    } else {  //config file does not exist for this lan, or is RedHat
      Trace.trace(TRACE_MASKT,"This lan not found in config file, or we're running RedHat");
    }

    Trace.trace(TRACE_MASKT, "<- IPAddressBean.prepare()"); //$NON-NLS-1$
  }

  public void panelAction(TaskActionEvent event) {
      // TODO implement to handle panel events here
  }

// this is where program flow gets routed to when handling events
  public void parentalAction(TaskActionEvent event, PanelBean parent) {
    // Only element names ending in detailsOkButton or detailsCancelButton are acted on; any other
    // command only traces entry and exit.
    String command = event.getElementName();

    Trace.trace(TRACE_MASKF, "-> IPAddressBean.parentalAction() : " + command);  //$NON-NLS-1$
    // create a request for the tasklet
    PanelTaskletRequest request = new PanelTaskletRequest("ipaddresspanel");  //$NON-NLS-1$

    // OK path: takes the panel values into this bean, copies them onto _netif and posts the
    // request for the ipaddresspanel tasklet.
    if (command.endsWith("detailsOkButton")) {
      Trace.trace(TRACE_MASKT, command.substring(command.lastIndexOf(".") + 1) + " pressed! (IPAddressBean) ");
      Trace.trace(TRACE_MASKF, "getDHCPClientSelection[0] = " + getDHCPClientSelection()[0]);
      Trace.trace(TRACE_MASKF, "getMountPrefix = " + getMountPrefix());

      UserTaskManager utm = (UserTaskManager)event.getSource();
      // Moves the panel's current values into the bean before any getter below reads them.
      storeMyElements();
      Trace.trace(TRACE_MASKF, " Data Read: getPublicPrivateSettingSelection() = " + getPublicPrivateSettingSelection()[0]);
      Trace.trace(TRACE_MASKF, " Data Read: isPartitionCommunication() = " + isPartitionCommunication());
      Trace.trace(TRACE_MASKF, " Data Read: isDHCPServerEnabled() = " + isDHCPServerEnabled());
      Trace.trace(TRACE_MASKF, " Data Read: getDHCPClientSelection() = " + getDHCPClientSelection()[0]);
      Trace.trace(TRACE_MASKF, " Data Read: getIPAddr() = " + getIPAddr());
      Trace.trace(TRACE_MASKF, " Data Read: getMask() = " + getMask());
      Trace.trace(TRACE_MASKF, " Data Read: getMacAddr() = " + getMacAddr());
      Trace.trace(TRACE_MASKF, " Data Read: configured = " + configured);


      // Any selection not ending in PRIVATEBUTTON is treated as a public LAN.
      if (getPublicPrivateSettingSelection()[0].endsWith("PRIVATEBUTTON")) { //$NON-NLS-1$
        _netif.setPrivateIf(true);
      } else {
        _netif.setPrivateIf(false);
      }
      _netif.setMediaSpeed(getMediaSpeed());
      _netif.setPartitionCommunication(isPartitionCommunication());
      _netif.setDhcpServer(isDHCPServerEnabled());
      _netif.setConfigured(configured);
      boolean done = false;
      // Finds the range config for the selected label by name. If nothing matches, for example
      // when the server is off and the list is empty, the range config already on _netif is left
      // as it is.
      if (m_cdDHCPServerAddrRange != null) {
        for (int i = 0; i < m_cdDHCPServerAddrRange.length && !done; i++) {
          Trace.trace(TRACE_MASKT, "m_cdDHCPServerAddrRange[" + 
              i + "].getName() = " + m_cdDHCPServerAddrRange[i].getName());

          if (m_sDHCPServerAddrRange.equals(m_cdDHCPServerAddrRange[i].getName())) {
            _netif.setDhcpServerRangeConfig(dhcpServerRangeConfigArray[i]);  //contains range start/end/mask values
            Trace.trace(TRACE_MASKT, "dhcpServerRangeConfigArray[i].getStart() = " + dhcpServerRangeConfigArray[i].getStart());

            done = true;
          }
        }
      }
      // If the address or mask cannot be parsed, the user is told and _netif keeps its old
      // values. The request is still posted. InetAddress.getByName also accepts host names and may
      // look them up.
      try {
        _netif.setIpAddress(InetAddress.getByName(getIPAddr()));
        _netif.setNetworkMask(InetAddress.getByName(getMask()));
        Trace.trace(TRACE_MASKF, "\n getMask() = " + getMask());
        Trace.trace(TRACE_MASKF, "_netif.getNetMask() = " + _netif.getNetMask() + "\n");
      } catch (UnknownHostException exc) {
        Trace.trace(TRACE_MASKF, "ILLEGAL DATA ENTERED!   UnknownHostException!!  ");  
        try {
          CommonMsgApp.showMessageBox(utm, new LocalizableText("com.ibm.hwmca.base.settings.network.res.NetworkRes", "DetailsPanel.TEXT"),
              new BaseMessageText("SETFW001E"), MsgType.ERROR_MESSAGE);
        } catch (HException hexc) {
          Trace.trace(TRACE_MASKF, hexc);
        }
      }
      // The text after the last dot decides the client flag, so "panel.DHCPBUTTON" becomes
      // "DHCPBUTTON" and sets client mode, while "panel.MANUALBUTTON" clears it. With no dot the
      // whole string is tested.
      String dhcpState = getDHCPClientSelection()[0];
      dhcpState = dhcpState.substring(dhcpState.lastIndexOf(".") + 1);
      if (dhcpState.startsWith("DHCP")) {
          _netif.setDhcpClient(true);
      } else {
          _netif.setDhcpClient(false);
      }
      


      Trace.trace(TRACE_MASKF, "New netif data:  netif.getIpAddress(): " + _netif.getIpAddr());
      Trace.trace(TRACE_MASKF, "New netif data:  netif.getNetworkMask(): " + _netif.getNetMask());
      Trace.trace(TRACE_MASKF, "New netif data:  netif.getAdapterType(): " + _netif.getAdapterType());
      Trace.trace(TRACE_MASKF, "New netif data:  netif.getMacAddress(): " + _netif.getMacAddress());
      Trace.trace(TRACE_MASKF, "New netif data:  netif.isDhcpClient(): " + _netif.isDhcpClient());
      Trace.trace(TRACE_MASKF, "New netif data:  netif.isConfigured(): " + _netif.isConfigured());


      // The request carries the panel name, the updated interface object and its index.
      request.setData("panel", "ipaddresspanel");  //$NON-NLS-1$
      request.setData("dataupdates", _netif);  //$NON-NLS-1$
      request.setData("data", _netifIndex);  //$NON-NLS-1$
      postTaskletRequest(request);
    } else if (command.endsWith("detailsCancelButton")) {
      Trace.trace(TRACE_MASKT, command.substring(command.lastIndexOf(".") + 1) + " pressed! (IPAddressBean) ");

      UserTaskManager utm = (UserTaskManager)event.getSource();
      storeMyElements();
      //only call for updates if some data has changed
      boolean dhcpClientFlag = false;
      String dhcpClientState = getDHCPClientSelection()[0];
      dhcpClientState = dhcpClientState.substring(dhcpClientState.lastIndexOf(".") + 1);
      if (dhcpClientState.startsWith("DHCP")) {
          dhcpClientFlag = true;
      }
      // Compares the client mode and the address and mask text held by _netif with the bean's
      // fields; any difference flags the parent, which must be a DetailsFrameBean for the cast to
      // succeed.
      if (_netif.isDhcpClient() != dhcpClientFlag 
          || !_netif.getIpAddr().equals(m_sIPAddr) 
          || !_netif.getNetMask().equals(m_sMask)) {

        ((DetailsFrameBean)parent).setDataChanged();
        Trace.trace(TRACE_MASKT, "IPAddressBean believes data has changed");  //$NON-NLS-1$

      }

    } 

     Trace.trace(TRACE_MASKF, "<- IPAddressBean.parentalAction()");
  }


  /**
   * Stores the same nine elements that refreshMyElements redisplays, then traces the resulting
   * field values; a new panel element must be added to both lists.
   */
  public void storeMyElements () {
    Trace.trace(TRACE_MASKT, "-> IPAddressBean.storeMyElements()");
    userTaskManager.storeElement(getMountPrefix() + "ipAddressField");
    userTaskManager.storeElement(getMountPrefix() + "maskField");
    userTaskManager.storeElement(getMountPrefix() + "macAddr");
    userTaskManager.storeElement(getMountPrefix() + "PublicPrivateGroup");
    userTaskManager.storeElement(getMountPrefix() + "PartitionComm");
    userTaskManager.storeElement(getMountPrefix() + "MediaSpeed");
    userTaskManager.storeElement(getMountPrefix() + "DHCPClient");
    userTaskManager.storeElement(getMountPrefix() + "AddressRange");
    userTaskManager.storeElement(getMountPrefix() + "DHCPServerEnabled");
    Trace.trace(TRACE_MASKT, "m_sIPAddr "+m_sIPAddr);
    Trace.trace(TRACE_MASKT, "m_sMask "+m_sMask);
    Trace.trace(TRACE_MASKT, "m_sMacAddr "+m_sMacAddr);
    Trace.trace(TRACE_MASKT, "m_sPublicPrivateSettingSelection " + m_sPublicPrivateSettingSelection[0]);
    Trace.trace(TRACE_MASKT, "m_bPartitionCommunication "+ m_bPartitionCommunication);
    Trace.trace(TRACE_MASKT, "m_sMediaSpeed "+m_sMediaSpeed);
    Trace.trace(TRACE_MASKT, "m_sDHCPClientSelection "+m_sDHCPClientSelection[0]);
    Trace.trace(TRACE_MASKT, "m_sDHCPServerAddrRange "+m_sDHCPServerAddrRange);
    Trace.trace(TRACE_MASKT, "m_bDHCPServerEnabled " + m_bDHCPServerEnabled);

    Trace.trace(TRACE_MASKT, "<- IPAddressBean.storeMyElements()");
  }

  /**
   * Redisplays the nine panel elements; the setters call it after they change state that affects
   * what the panel shows.
   */
  public void refreshMyElements () {
    Trace.trace(TRACE_MASKT, "-> IPAddressBean.refreshMyElements()");
    userTaskManager.refreshElement(getMountPrefix() + "ipAddressField");
    userTaskManager.refreshElement(getMountPrefix() + "maskField");
    userTaskManager.refreshElement(getMountPrefix() + "macAddr");
    userTaskManager.refreshElement(getMountPrefix() + "PublicPrivateGroup");
    userTaskManager.refreshElement(getMountPrefix() + "PartitionComm");
    userTaskManager.refreshElement(getMountPrefix() + "MediaSpeed");
    userTaskManager.refreshElement(getMountPrefix() + "DHCPClient");
    userTaskManager.refreshElement(getMountPrefix() + "AddressRange");
    userTaskManager.refreshElement(getMountPrefix() + "DHCPServerEnabled");
    Trace.trace(TRACE_MASKT, "<- IPAddressBean.refreshMyElements()");
  }

  /**
   * Must run before prepare. It copies the address and mask with surrounding whitespace trimmed,
   * formats the MAC, records the server state and range label, detects the release, and takes the
   * configured, speed and LPAR values. It then looks up this interface's config entry by name and
   * loads the server range configs.
   */
  public void setNetworkInterface(NetworkInterfaceInformation netif, Integer netifIndex, NetworkSettingsConfig networkSettingsConfig) {

    Trace.trace(TRACE_MASKT, "-> IPAddressBean.setNetworkInterface()");

    setIPAddr(netif.getIpAddr().trim());
    setMask(netif.getNetMask().trim());

    //Format MAC address
    String macaddress = netif.getMacAddress();
    int length = macaddress.length();

    macaddrText = "";

    // Joins hex pairs with colons and stops after 12 pairs (24 characters); for example
    // "0011223344AB" becomes "00:11:22:33:44:AB", with no colon after the last pair.
    for (int i = 0; i < length && i < 24; i += 2) {
      macaddrText = macaddrText + macaddress.substring(i, i + 2);
      if (i < (length - 2)) {
        macaddrText = macaddrText + ":";
      }

    }
    Trace.trace(TRACE_MASKT, "macaddrText = " + macaddrText);

    // The card type name is looked up by adapter type, which must be a valid index into CARDTYPES.
    setMacAddr(macaddrText + "   " + SettingsConstants.CARDTYPES[netif.getAdapterType()]);   //$NON-NLS-1$
    if (netif.isDhcpServer()) {
        m_bDHCPServerEnabled = true;
        // An interface marked as a DHCP server must carry a range config, since its start and end
        // are read here.
        selectedRangeConfig = netif.getDhcpServerRangeConfig();
        String range = selectedRangeConfig.getStart() + " - " + selectedRangeConfig.getEnd();
        Trace.trace(TRACE_MASKT, "DHCP Server Range: " + range);
        m_sDHCPServerAddrRange = range;
    } else {
        m_bDHCPServerEnabled = false;
    }
    // isMCPLinux also writes the MCPLinux field itself.
    MCPLinux = isMCPLinux();
    configured = netif.isConfigured();
    m_sMediaSpeed = netif.getMediaSpeed();
    m_bPartitionCommunication = netif.isPartitionCommunication();
    Trace.trace(TRACE_MASKT, "m_sIPAddr "+m_sIPAddr);
    Trace.trace(TRACE_MASKT, "m_sMask "+m_sMask);
    Trace.trace(TRACE_MASKT, "m_sMacAddr "+m_sMacAddr);
    Trace.trace(TRACE_MASKT, "m_bDHCPServerEnabled " + m_bDHCPServerEnabled);
    Trace.trace(TRACE_MASKT, "m_sDHCPServerAddrRange "+m_sDHCPServerAddrRange);
    Trace.trace(TRACE_MASKT, "MCPLinux =" + MCPLinux);
    Trace.trace(TRACE_MASKT, "Configured =" + configured);
    Trace.trace(TRACE_MASKT, "m_sMediaSpeed " + m_sMediaSpeed);
    Trace.trace(TRACE_MASKT, "PartitionCommunication =" + m_bPartitionCommunication);

    _netif = netif;
    _netifIndex = netifIndex;

    netSetConfig = networkSettingsConfig;
    // Without a settings config the partition checkbox is never offered and netIfConfig and the
    // range configs are not loaded.
    offerPartComm = netSetConfig != null && netSetConfig.isOfferLPARCheckbox();

    if (netSetConfig != null) {
      netIfConfigArray = networkSettingsConfig.getNetworkInterfacesArray();
      String ifName = netif.getIfname();

      boolean netIntConfFound = false;

      // The first entry whose ID equals the interface name wins; if none does, netIfConfig keeps
      // its earlier value, which is null on the first call.
      for (int i = 0; i < netIfConfigArray.length && !netIntConfFound; i++) {
        Trace.trace(TRACE_MASKF, "interfaceID = " + netIfConfigArray[i].getInterfaceID());

        if (ifName.equals(netIfConfigArray[i].getInterfaceID())) {
          netIfConfig = netIfConfigArray[i];
          netIntConfFound = true;
          Trace.trace(TRACE_MASKF, ifName + " is adapter number " + i + " in the config file");
        }
      }
      if (!netIntConfFound) {
        Trace.trace(TRACE_MASKF, ifName + " is not found in the config file");
      }
      // This array is the source of the range list that setDHCPServerEnabled(true) builds, in the
      // same order.
      dhcpServerRangeConfigArray = netSetConfig.getDHCPServerRangesArray();
      if (netif.isDhcpServer()) {
        m_sDHCPServerAddrRange = netif.getDhcpServerRangeConfig().getStart() + " - " + netif.getDhcpServerRangeConfig().getEnd();
        Trace.trace(TRACE_MASKF, " m_sDHCPServerAddrRange = [" + m_sDHCPServerAddrRange + "]");

      }
    }

    Trace.trace(TRACE_MASKT, "<- IPAddressBean.setNetworkInterface()");
  }
//MCP(PHMC) or standard RedHat Linux
  public boolean isMCPLinux() {
    // Returns true only when opening the release file fails with FileNotFoundException; a
    // successful open or any other IOException gives false. The result is also stored in the
    // MCPLinux field.
    String os = System.getProperty("os.name");
    try {
      // The file is opened only to test whether it exists and is closed straight away without
      // being read.
      BufferedReader in = new BufferedReader(new FileReader("/etc/redhat-release"));
      in.close();
      Trace.trace(TRACE_MASKT, "Detected RedHat Linux");
      MCPLinux = false;
    } catch (FileNotFoundException exc) {
      Trace.trace(TRACE_MASKT, "Detected non-RedHat Linux");
      MCPLinux = true;
    } catch (IOException exc) {
      Trace.trace(TRACE_MASKT, "Detected RedHat Linux");
      MCPLinux = false;
    }
    return MCPLinux;
  }
}
