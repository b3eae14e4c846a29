package com.ibm.hwmca.base.settings.snmp;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/** <b>class purpose</b> <p>
 Error IDs for the SNMP class
 */
interface SnmpErrorIds {
  /** runtime log info */
  static final FrameworkClassLogInfo LOG_INFO =
    new FrameworkClassLogInfo((byte) 85,
                              "SNMPConfig");

  /** SNMP Config Application Error */
  public static final short SNMP_CONFIG_APP_ERROR = (short) 2128;
  
  /** SNMP Config Bean Error */
  public static final short SNMP_CONFIG_BEAN_ERROR = (short) 2129;

  /** SNMP Config Tasklet Error */
  public static final short SNMP_CONFIG_TASKLET_ERROR = (short) 2130;

  /** SNMPD Start Daemon Error */
  public static final short SNMPD_START_DAEMON_ERROR = (short) 2131;
  
  /** SNMPD Stop Daemon Error */
  public static final short SNMPD_STOP_DAEMON_ERROR= (short) 2132;
}
