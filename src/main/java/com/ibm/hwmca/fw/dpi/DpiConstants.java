/*
 * Holds the protocol version bytes that createPacket writes into every outgoing header, and the
 * packet type codes that are written at header byte 7 and read at body byte 5.
 */
package com.ibm.hwmca.fw.dpi;

public interface DpiConstants
{
  static final byte MAJOR_VERSION = 2;
  static final byte MINOR_VERSION = 2;
  static final byte RELEASE = 0;

  static final byte DPI_GET = 1;
  static final byte DPI_GET_NEXT = 2;
  static final byte DPI_SET = 3;
  static final byte DPI_TRAP = 4;
  static final byte DPI_RESPONSE = 5;
  static final byte DPI_REGISTER = 6;
  static final byte DPI_UNREGISTER = 7;
  static final byte DPI_OPEN = 8;
  static final byte DPI_CLOSE = 9;
  static final byte DPI_COMMIT = 10;
  static final byte DPI_UNDO = 11;
  static final byte DPI_GETBULK = 12;
  static final byte DPI_ARE_YOU_THERE = 15;
}
