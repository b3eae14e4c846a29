package com.ibm.hwmca.base.logon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * Each reason code below is logged together with LOGINFO, so codes must stay unique within this
 * component. NonPanelLogon logs NON_PANEL_LOGON_ERROR and LogonTasklet.logException logs
 * LOGON_TASKLET_ERROR.
 */
interface LogonErrorIds {
  // Common bundle info for the Logon class.
  static final FrameworkClassLogInfo LOGINFO = new FrameworkClassLogInfo(
      (byte)0x55,
      "Logon");

  // If an unexected exception occurs we'll throw it out
  // as a logon error with a LOGON_ERROR reason.
  static final short LOGON_ERROR = (short)0x0060;
  
  // This is the Reason Code that is passed to the FrameworkLog
  // constructor if an exception occurs while attempting
  // to initialize a LogonBean.
  static final short LOGON_APP_ERROR = (short)0x0061;

  // If an unexected exception occurs we'll throw it out
  // as a logon error with a NON_PANEL_LOGON_ERROR reason. 
  static final short NON_PANEL_LOGON_ERROR = (short)0x0062;
 
  // This is the Reason Code that is passed to the FrameworkLog
  // constructor if an exception occurs within any other the
  // various beans.
  static final short LOGON_BEAN_ERROR = (short)0x0063;

  // This is the Reason Code that is passed to the FrameworkLog
  // constructor if an exception occurs within the logon tasklet.
  static final short LOGON_TASKLET_ERROR = (short)0x0064;

  // Error while retrieving information from host
  static final short LOGON_HOST_ERROR = (short)0x0065;
}
