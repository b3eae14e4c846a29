/*
 * Shared constants for the settings panels, which classes pick up by implementing this interface,
 * as AccountBean does. They cover resource bundle names, keys ending in .TEXT, element and button
 * names that action handlers match with endsWith, tasklet request data keys, panel and bean names,
 * and small int codes. Several strings appear under two names, so both constants must be changed
 * together.
 */
package com.ibm.hwmca.base.settings;

public interface SettingsConstants
{
	/**
	 * Same string as BASE_SETTINGS_AUIML_FILE; NETWORK_RES_FILE and ACCTINFO_RES_FILE likewise
	 * equal NETWORK_AUIML_FILE and ACCOUNT_AUIML_FILE.
	 */
	public static final String RES_FILE =
		"com.ibm.hwmca.base.settings.res.BaseSettingsRes";

	public static final String NETWORK_RES_FILE =
		"com.ibm.hwmca.base.settings.network.res.NetworkRes";

	public static final String ACCTINFO_RES_FILE =
		"com.ibm.hwmca.base.settings.acctinfo.res.AcctinfoRes";

	/**
	 * From here to REFRESH_BUSY_MSG the values are keys ending in .TEXT, not the displayed text
	 * itself.
	 */
	public static final String BUILDING_PANEL_TITLE =
		"SettingsBuildingFrame.TEXT";

	public static final String BUILDING_PANEL_MSG =
		"SettingsBuildingMessage.TEXT";

	public static final String NSBUILDING_PANEL_TITLE =
		"NetworkSettingsBuildingFrame.TEXT";

	public static final String NSBUILDING_PANEL_MSG =
		"NetworkSettingsBuildingMessage.TEXT";

	public static final String AIBUILDING_PANEL_TITLE =
		"AccountInfoBuildingFrame.TEXT";

	public static final String AIBUILDING_PANEL_MSG =
		"AccountInfoBuildingMessage.TEXT";

	public static final String NETWORK_TAB_NAME =
		"NetworkTabPanel.TEXT";

	public static final String ACCTINFO_TAB_NAME =
		"AcctinfoTab.TEXT";

	public static final String DETAILS_TAB_NAME =
		"DetailsPanel.TEXT";

	public static final String UPDATE_PANEL_TITLE =
		"SettingsUpdateFrame.TEXT";

	public static final String UPDATE_BUSY_MSG =
		"SettingsUpdateMessage.TEXT";

	public static final String REFRESH_PANEL_TITLE =
		"SettingsRefreshFrame.TEXT";

	public static final String REFRESH_BUSY_MSG =
		"SettingsRefreshMessage.TEXT";

	/**
	 * PANEL and DATAUPDATES name the data slots that AccountBean fills in a PanelTaskletRequest:
	 * PANEL holds a panel id such as ACCOUNTPANEL, and DATAUPDATES holds the edited AccountInfo.
	 */
	public static final String PANEL = "panel";

	public static final String DATAUPDATES = "dataupdates";

	public static final String ACTION = "action";

	/**
	 * Button names are compared with String.endsWith against full element names, and that check is
	 * case-sensitive. For example "x.routeOkButton" does not end with "okButton" because of the
	 * capital O, so the prefixed names below stay distinct from OK_BUTTON, APPLY_BUTTON and
	 * CANCEL_BUTTON.
	 */
	public static final String NEW_BUTTON = "newButton";

	public static final String CHANGE_BUTTON = "changeButton";

	public static final String DELETE_BUTTON = "deleteButton";

	public static final String OK_BUTTON = "okButton";

	public static final String APPLY_BUTTON = "applyButton";

	public static final String CANCEL_BUTTON = "cancelButton";

	public static final String AFTER_BUTTON = "afterButton";

	public static final String DETAILS_BUTTON = "detailsButton";

	public static final String ADD_DNS_BUTTON = "addDNS";

	public static final String REMOVE_DNS_BUTTON = "removeDNS";

	public static final String ADD_DOMAINSUFFIX_BUTTON = "addDomainSuffix";

	public static final String REMOVE_DOMAINSUFFIX_BUTTON = "removeDomainSuffix";

	public static final String ROUTEOK_BUTTON = "routeOkButton";

	public static final String ROUTECANCEL_BUTTON = "routeCancelButton";

	public static final String DETAILSOK_BUTTON = "detailsOkButton";

	public static final String DETAILSCANCEL_BUTTON = "detailsCancelButton";

	/**
	 * The value does not follow the constant name: ALLOW_IN_BUTTON is "addFirewall".
	 */
	public static final String ALLOW_IN_BUTTON = "addFirewall";

        public static final String ALLOW_IN_BY_ADDR_BUTTON = "addByIPAddr";

        public static final String REMOVE_FIREWALL_BUTTON = "removeFirewall";

        public static final String FIREWALL_OK_BUTTON = "firewallOkButton";

        public static final String FIREWALL_CANCEL_BUTTON = "firewallCancelButton";

	public static final String POPUPDONE = "popupdone";

	public static final String RETURNALLDATA = "returnalldata";

	public static final String PREPARE_DONE = "preparedone";

	public static final String DATA = "data";

	public static final String DATA2 = "data2";

	/**
	 * Despite its name, ANY holds a .TEXT key, not a literal word.
	 */
	public static final String ANY = "RouteEntryPanelPulldown.TEXT";

	public static final String CANCEL = "CANCEL";

	public static final String SETTINGS_FRAME_PANEL = "SettingsFramePanel";

	/**
	 * Holds a fully qualified class name, not a panel element name.
	 */
	public static final String TOP_PANEL = "com.ibm.hwmca.base.settings.network.NetworkSettingsTasklet";

	public static final String PARENT_BEAN = "BASETOWERSETTINGSBEAN";

	public static final String MOUNTPOINT = "MountPoint";

	public static final String NETINFOPANEL = "netinfopanel";

	public static final String IDPANEL = "idpanel";

	public static final String IPADDRESSPANEL = "ipaddresspanel";

	public static final String LANADAPTERSPANEL = "lanadapterspanel";

	public static final String DETAILSFRAMEPANEL = "detailsframepanel";

	public static final String LANADAPTERSBEAN_NAME = "LanAdaptersBean";

	public static final String DETAILSFRAMEBEAN_NAME = "DetailsFrameBean";

	/**
	 * Same value as IPADDRESS_PANEL_NAME.
	 */
	public static final String PANEL_NAME = "IPAddressPanel";

	public static final String DNSPANEL  = "dnspanel";

	public static final String ROUTINGPANEL = "routingpanel";

	public static final String FIREWALLPANEL = "firewallpanel";

	public static final String FIREWALL_ADDR_PANEL = "FirewallAddressPanel";

	public static final String ROUTEENTRYPANEL = "routeentrypanel";

	public static final String ROUTINGBEAN_NAME = "RoutingBean";

	public static final String ROUTEENTRYBEAN_NAME = "RouteEntryBean";

	public static final String DHCPBUTTON = "DHCPBUTTON";

	public static final String MANUALBUTTON = "MANUALBUTTON";

	public static final String PUBLICBUTTON = "PUBLICBUTTON";

	public static final String PRIVATEBUTTON = "PRIVATEBUTTON";

	// define all of the possible interface types
	public static final int INTERFACE_TYPE_FIXED_PUBLIC = 0;
	public static final int INTERFACE_TYPE_FIXED_PRIVATE = 1;
	public static final int INTERFACE_TYPE_CUSTOMER_CHOICE = 2;

	// define all of the possible address types
	public static final int ADDRESS_TYPE_FIXED = 0;
	/**
	 * Address type codes run 0 to 3 and overlap numerically with the interface type codes 0 to 2,
	 * so an int alone does not show which set it belongs to.
	 */
	public static final int ADDRESS_TYPE_DHCP_CLIENT = 1;
	public static final int ADDRESS_TYPE_DHCP_SERVER = 2;
	public static final int ADDRESS_TYPE_CUSTOMER_CHOICE = 3;

	//Account Information Panels
	public static final String ACCOUNTPANEL			= "accountpanel";
    public static final String COMPANYPANEL			= "companypanel";

	//Account Information Bean and Panel Names
	public static final String ACCOUNT_INFO_TAB_PANEL_NAME	= "AcctinfoTab";
	/**
	 * ACCOUNT_INFO_TAB_PANEL_NAME is the ACCTINFO_TAB_NAME key without its .TEXT suffix. The panel
	 * names below pair with keys the same way, for example "DetailsPanel" with "DetailsPanel.TEXT"
	 * and "NetworkTabPanel" with "NetworkTabPanel.TEXT".
	 */
	public static final String ACCOUNT_PANEL_NAME			= "AccountPanel";
	public static final String COMPANY_PANEL_NAME			= "CompanyPanel";

	/**
	 * These three repeat the RES_FILE constants above.
	 */
	public static final String BASE_SETTINGS_AUIML_FILE		= "com.ibm.hwmca.base.settings.res.BaseSettingsRes";
	public static final String NETWORK_AUIML_FILE			= "com.ibm.hwmca.base.settings.network.res.NetworkRes";
	public static final String ACCOUNT_AUIML_FILE			= "com.ibm.hwmca.base.settings.acctinfo.res.AcctinfoRes";

	public static final String IDENTIFICATION_PANEL_NAME	= "IdentificationPanel";
	public static final String LANADAPTERS_PANEL_NAME		= "LanAdaptersPanel";
	public static final String IPADDRESS_PANEL_NAME			= "IPAddressPanel";
	public static final String DETAILS_PANEL_NAME			= "DetailsPanel";
	public static final String DNS_PANEL_NAME				= "DNSPanel";
	public static final String ROUTING_PANEL_NAME			= "RoutingPanel";
	public static final String NETWORK_PANEL_NAME			= "NetworkTabPanel";
	public static final String ROUTE_ENTRY_PANEL_NAME		= "RouteEntryPanel";

	/**
	 * Fully qualified name of the Settings interface in this package; it must be updated if that
	 * interface is moved or renamed.
	 */
	public static final String INTERFACE_NAME = "com.ibm.hwmca.base.settings.Settings";

	/**
	 * Three names indexed 0 to 2; an index outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] CARDTYPES = { "Unknown", "Token Ring", "Ethernet" };

}
