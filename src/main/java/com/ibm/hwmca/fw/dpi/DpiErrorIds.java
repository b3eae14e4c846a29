/*
 * Holds the logging identity and message ids for the DPI connection; each id is passed with
 * logInfo to FrameworkLog when a packet cannot be parsed, matched, sent or handled.
 */
package com.ibm.hwmca.fw.dpi;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

public interface DpiErrorIds
{
  // log information
  static final FrameworkClassLogInfo logInfo =
    new FrameworkClassLogInfo( (byte)0xd7, "DPI" );

  // Log error ID's
  static final short LENGTH_ERROR = 0x1000;
  static final short SEND_ERROR = 0x1001;
  static final short UNMATCHED_PACKET_ID_ERROR = 0x1002;
  static final short UNSUPPORTED_PACKET_TYPE_ERROR = 0x1003;
  static final short PACKET_HANDLER_IO_ERROR = 0x1004;
  static final short GENERAL_PACKET_HANDLER_ERROR = 0x1005;
}
