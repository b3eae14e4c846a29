package com.ibm.hwmca.fw.snmp;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * SnmpErrorIds is the class responsible for the index of
 * all of the FrameworkLog Error log ids for the package
 * com.ibm.hwmca.fw.snmp.
 *
 * @see com.ibm.hwmca.fw.log.FrameworkLog
 */
public interface SnmpErrorIds {
  //
  // log id prefix.
  //
  public static final FrameworkClassLogInfo logInfo = 
            new FrameworkClassLogInfo((byte) -41, "SNMP");


  // The error codes:
  //
  public static final short DPI_CONNECTION_ERROR = 8192; 			// The DPI Connection threw an error.
  /**
   * Ids run consecutively from 8192. Each id is logged together with logInfo. SnmpManager logs
   * DPI_CONNECTION_ERROR and FAILED_REGISTER_ERROR.
   */
  public static final short REGISTER_SEND_ERROR = 8193; 			// Error sending register request.
  public static final short FAILED_REGISTER_ERROR = 8194; 		// Failed to register an OID.
  public static final short SEND_TRAP_ERROR = 8195; 				// The SnmpTrapSender threw an error.
  public static final short SOCKET_ERROR = 8196; 					// SocketEx threw an error.
}
