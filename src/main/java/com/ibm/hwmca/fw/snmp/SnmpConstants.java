/*
 * Holds shared byte codes for SNMP value types and error statuses, plus the trap port and the
 * default community. Classes get these names by implementing the interface, as SnmpTrapSender
 * does.
 */
package com.ibm.hwmca.fw.snmp;

public interface SnmpConstants
{
	// Various SNMP Datatypes.
	public static final byte SNMP_TYPE_INTEGER32              = (byte) 0x81;
	public static final byte SNMP_TYPE_OCTET_STRING           = (byte) 0x02;
	public static final byte SNMP_TYPE_OBJECT_IDENTIFIER      = (byte) 0x03;
	public static final byte SNMP_TYPE_NULL                   = (byte) 0x04;
	public static final byte SNMP_TYPE_IP_ADDRESS             = (byte) 0x05;
	public static final byte SNMP_TYPE_COUNTER32              = (byte) 0x86;
	public static final byte SNMP_TYPE_GAUGE32                = (byte) 0x87;
	public static final byte SNMP_TYPE_TIME_TICKS             = (byte) 0x88;
	public static final byte SNMP_TYPE_DISPLAY_STRING         = (byte) 0x09;
	public static final byte SNMP_TYPE_BIT_STRING             = (byte) 0x0A;
	public static final byte SNMP_TYPE_NSAP_ADDRESS           = (byte) 0x0B;


	// SNMP V2c extended datatypes.
	public static final byte SNMP_TYPE_UINTEGER32             = (byte) 0x8C;
	public static final byte SNMP_TYPE_COUNTER64              = (byte) 0x0D;
	public static final byte SNMP_TYPE_OPAQUE                 = (byte) 0x0E;
	public static final byte SNMP_TYPE_NO_SUCH_OBJECT         = (byte) 0x0F;
	public static final byte SNMP_TYPE_NO_SUCH_INSTANCE       = (byte) 0x10;
	public static final byte SNMP_TYPE_END_OF_MIB_VIEW        = (byte) 0x11;


	// SNMP Error types.
	public static final byte SNMP_ERROR_NO_ERROR              = (byte) 0x00;
	public static final byte SNMP_ERROR_TOO_BIG               = (byte) 0x01;
	public static final byte SNMP_ERROR_NO_SUCH_NAME          = (byte) 0x02;
	public static final byte SNMP_ERROR_BAD_VALUE             = (byte) 0x03;
	public static final byte SNMP_ERROR_READ_ONLY             = (byte) 0x04;
	public static final byte SNMP_ERROR_GENERAL_ERROR         = (byte) 0x05;

	// These error types are only applicable to SNMPv2c and later.
	public static final byte SNMP_ERROR_NO_ACCESS             = (byte) 0x06;
	public static final byte SNMP_ERROR_WRONG_TYPE            = (byte) 0x07;
	public static final byte SNMP_ERROR_WRONG_LENGTH          = (byte) 0x08;

	// These error types are only applicable to SNMPv2c and later.
	public static final byte SNMP_ERROR_WRONG_ENCODING        = (byte) 0x09;
	public static final byte SNMP_ERROR_WRONG_VALUE           = (byte) 0x0A;

	// These error types are only applicable to SNMPv2c and later.
	public static final byte SNMP_ERROR_NO_CREATION           = (byte) 0x0B;
	public static final byte SNMP_ERROR_INCONSISTENT_VALUE    = (byte) 0x0C;
	public static final byte SNMP_ERROR_RESOURCE_UNAVAILABLE  = (byte) 0x0D;
	public static final byte SNMP_ERROR_COMMIT_FAILED         = (byte) 0x0E;
	public static final byte SNMP_ERROR_UNDO_FAILED           = (byte) 0x0F;

	// These error types are only applicable to SNMPv2c and later.
	public static final byte SNMP_ERROR_AUTH_ERROR            = (byte) 0x10;
	public static final byte SNMP_ERROR_NOT_WRITABLE          = (byte) 0x11;
	public static final byte SNMP_ERROR_INCONSISTENT_NAME     = (byte) 0x12;


	/**
	 * SnmpTrapSender implements this interface but also declares its own SNMP_TRAP_PORT with the
	 * same value, which hides this one inside that class.
	 */
	public static final int SNMP_TRAP_PORT                  = 162;
	/**
	 * Each new SnmpTrapSender starts with this as its default community until setDefaultCommunity
	 * replaces it.
	 */
	public static final String COMMUNITY_PUBLIC             = "public";
}
