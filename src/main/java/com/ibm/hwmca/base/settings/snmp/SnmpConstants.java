/*
 * Holds the string names shared by the SNMP panel beans, which implement this interface to use
 * them unqualified. Button names are matched against the end of an action event's element name,
 * and item names get the mount prefix to form radio selections. PANEL, EVENT and DATA are keys of
 * the request each bean posts back to the base panel.
 */
package com.ibm.hwmca.base.settings.snmp;

/**
 * <b>class purpose</b><p>
 *   snmp constants
 */
interface SnmpConstants {
  /* Panels */
  static final String SNMP_CONFIG_PANEL = "SnmpPanel";
  /**
   * Same text as the panel id that SnmpComNameBean posts under PANEL as a literal.
   */
  static final String SNMP_COM_NAME_PANEL = "ComNamePanel";
  static final String SNMP_TRAP_EVENT_PANEL = "SnmpEventPanel";

  /* Objects */
  static final String COM_2_SEC = "com2sec";
  static final String ENABLE_TOGGLE = "EnableToggle";
  static final String AGENT_PARMS_EDIT= "AgentParmsEdit";
  static final String ADD_BUTTON = "AddButton";
  static final String APPLY_BUTTON = "ApplyButton";
  static final String CANCEL_BUTTON = "CancelButton";
  static final String DELETE_BUTTON = "DeleteButton";
  static final String CHANGE_BUTTON = "ChangeButton";
  /**
   * Matched with endsWith, so any element name ending in this text counts as this button.
   */
  static final String OK_BUTTON = "OKButton";
  static final String TCP_IP_ADD_BUTTON = "TcpipAddButton";
  static final String TCP_IP_CHANGE_BUTTON = "TcpipChangeButton";
  static final String TCP_IP_DELETE_BUTTON = "TcpipDeleteButton";
  static final String TCP_IP_TABLE = "TcpipTable";
  static final String NAMES_TABLE = "NamesTable";
  
  /* EventsPanel Criteria Selection */
  static final String PANEL_CONFIG_FULL = "FULL";
  static final String PANEL_CONFIG_TRAPS_ONLY = "TRAPS";

  /* Misc */
  static final String GROUP_2 = "Group2";
  /**
   * Paired by index with READ and WRITE in SnmpComNameBean: index 0 maps ReadOnlyItem to read,
   * index 1 maps ReadWriteItem to write.
   */
  static final String READ_ONLY_ITEM = "ReadOnlyItem";
  static final String READ_WRITE_ITEM = "ReadWriteItem";
  /**
   * SnmpComNameBean.load compares the access type to literals of the same text; any other value
   * selects the read-only item.
   */
  static final String READ = "read";
  static final String WRITE = "write";

  /* Event handling keys */
  static final String PANEL = "PANEL";
  static final String EVENT = "EVENT";
  static final String DATA = "DATA";

  /**
   * The beans post OK only after their input checks pass, and post CANCEL without data.
   */
  static public final String OK = "OK";
  static public final String APPLY = "APPLY";
  static public final String CANCEL = "CANCEL";
  static public final String UPDATE = "UPDATE";
  /* Request Aliases */
  static final String ADD_NAME = "ADD_NAME";
  static final String CHANGE_NAME = "CHANGE_NAME";
  static final String ADD_IP = "ADD_IP";
  static final String CHANGE_IP = "CHANGE_IP";

  /* Configuration Data */
  static final String SNMP_ENABLED = "SNMP_ENABLED";
  static final String SNMP_PARMS = "SNMP_PARMS";
  /**
   * SnmpEventBean posts its address text under this key once InetAddress has resolved it.
   */
  static final String IP_ADDRESS = "IP_ADDRESS";
  
  static final String SELECTED_TRAPS = "SELECTED_TRAPS";
} // end SnmpConstants
