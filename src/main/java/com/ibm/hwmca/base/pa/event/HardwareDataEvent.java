/*
 * Wraps a console data event whose payload, returned by getData(), is a Log, and decodes a 16-bit
 * error id and a 16-bit reason from the first four bytes of that log's block 0xF0. The class also
 * publishes a table of SSI_ short codes in the 0x6F01..0x6FFF range that callers can compare with
 * getErrorId(), plus the single XP11_HARDWARE code. The Class04, Class0D and Class15 subclasses
 * below follow the same pattern: fetch one log block, then slice fixed offsets out of its byte
 * array. Both getters here return 0 when block 0xF0 is absent, so a caller cannot tell a missing
 * block from a stored zero.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.Trace;

public class HardwareDataEvent extends ConsoleDataEvent {

    /**
     * Only TRACE_MASKD is passed to Trace.trace in this class; every trace here, the constructor's
     * included, uses it.
     */
    private final static String TRACE_MASKT = "XPAHWDET";
	private final static String TRACE_MASKF = "XPAHWDEF";
	private final static String TRACE_MASKD = "XPAHWDED";

	
	/**
	 * Codes to compare with getErrorId(). Every value is below 0x8000, so the (short) casts keep
	 * them positive, e.g. 0x6F01 stays 28417.
	 */
	public static short SSI_CKPTR01 = (short)0x6F01;
	public static final short SSI_CKPTR02 = (short)0x6F02;
	public static final short SSI_CKPTR03 = (short)0x6F03;
	public static final short SSI_CKPTR04 = (short)0x6F04;
	public static final short SSI_CKPTR05 = (short)0x6F05;
	public static final short SSI_CKPTR06 = (short)0x6F06;
	public static final short SSI_FMALLOC01 = (short)0x6F10;
	public static final short SSI_FMALLOC02 = (short)0x6F11;
	public static final short SSI_FMALLOC03 = (short)0x6F12;
	public static final short SSI_FMALLOC04 = (short)0x6F13;
	public static final short SSI_FMALLOC05 = (short)0x6F14;
	public static final short SSI_FMALLOC06 = (short)0x6F15;
	public static final short SSI_FMALLOC07 = (short)0x6F16;
	public static final short SSI_FMALLOC08 = (short)0x6F17;
	public static final short SSI_FMALLOC09 = (short)0x6F18;
	public static final short SSI_FMALLOC0A = (short)0x6F19;
	public static final short SSI_FMALLOC0B = (short)0x6F1A;
	public static final short SSI_FMALLOC0C = (short)0x6F1B;
	public static final short SSI_FMALLOC0D = (short)0x6F1C;
	public static final short SSI_FMALLOC0E = (short)0x6F1D;
	public static final short SSI_FMALLOC0F = (short)0x6F1E;
	public static final short SSI_FMALLOC10 = (short)0x6F1F;
	public static final short SSI_FMALLOC11 = (short)0x6F20;
	public static final short SSI_XREM_GET01 = (short)0x6F21;
	public static final short SSI_DFC_ENCODE = (short)0x6F22;
	public static final short SSI_DFC_QUERY01 = (short)0x6F23;
	public static final short SSI_DFC_QUERY02 = (short)0x6F24;
	public static final short SSI_DFC_OPEN1 = (short)0x6F25;
	public static final short SSI_DFC_SIZE1 = (short)0x6F26;
	public static final short SSI_DFC_WRITE_ERROR = (short)0x6F2D;
	public static final short SSI_XREM_EXEC1 = (short)0x6F2E;
	public static final short SSI_XREM_PUT01 = (short)0x6F2F;
	public static final short SSI_DOS_ALLOC01 = (short)0x6F30;
	public static final short SSI_DOS_ALLOC02 = (short)0x6F31;
	public static final short SSI_DOS_ALLOC03 = (short)0x6F32;
	public static final short SSI_DOS_ALLOC04 = (short)0x6F33;
	public static final short SSI_DOS_ALLOC05 = (short)0x6F34;
	public static final short SSI_DOS_ALLOC06 = (short)0x6F35;
	public static final short SSI_DOS_ALLOC07 = (short)0x6F36;
	public static final short SSI_DOS_ALLOC08 = (short)0x6F37;
	public static final short SSI_TSD_QFL = (short)0x6F38;
	public static final short SSI_TPI_ALLOC01 = (short)0x6F40;
	public static final short SSI_TPI_ALLOC02 = (short)0x6F41;
	public static final short SSI_TPI_ALLOC03 = (short)0x6F42;
	public static final short SSI_TPI_ALLOC04 = (short)0x6F43;
	public static final short SSI_TPI_ALLOC05 = (short)0x6F44;
	public static final short SSI_TPI_ALLOC06 = (short)0x6F45;
	public static final short SSI_TPI_DIAL01 = (short)0x6F46;
	public static final short SSI_TPI_DIAL02 = (short)0x6F47;
	public static final short SSI_TPI_DIAL03 = (short)0x6F48;
	public static final short SSI_TPI_DIAL04 = (short)0x6F49;
	public static final short SSI_TPI_DIAL05 = (short)0x6F4A;
	public static final short SSI_TPI_DIAL06 = (short)0x6F4B;
	public static final short SSI_TPI_DIAL07 = (short)0x6F4C;
	public static final short SSI_CM_CONVERT01 = (short)0x6F50;
	public static final short SSI_CM_CONVERT02 = (short)0x6F51;
	public static final short SSI_CM_CONVERT03 = (short)0x6F52;
	public static final short SSI_CM_CONVERT04 = (short)0x6F53;
	public static final short SSI_CM_CONVERT05 = (short)0x6F54;
	public static final short SSI_CM_CONVERT06 = (short)0x6F55;
	public static final short SSI_VPD_ERROR = (short)0x6F60;
	public static final short SSI_VPD_ERROR01 = (short)0x6F61;
	public static final short SSI_VPD_ERROR02 = (short)0x6F62;
	public static final short SSI_VPD_ERROR03 = (short)0x6F63;
	public static final short SSI_REGISTRATION = (short)0x6F70;
	public static final short SSI_RET_ERROR01 = (short)0x6F71;
	public static final short SSI_RET_ERROR02 = (short)0x6F72;
	public static final short SSI_REGIST_01 = (short)0x6F73;
	public static final short SSI_RET_ERROR03 = (short)0x6F74;
	public static final short SSI_RET_ERROR04 = (short)0x6F75;
	public static final short SSI_RET_ERROR05 = (short)0x6F76;
	public static final short SSI_RET_ERROR06 = (short)0x6F77;
	public static final short SSI_RET_ERROR07 = (short)0x6F78;
	public static final short SSI_RET_ERROR08 = (short)0x6F79;
	public static final short SSI_WARRANTY_01 = (short)0x6F7A;
	public static final short SSI_DEV_NOT_SUPP = (short)0x6F7B;
	public static final short SSI_NO_CONNECT = (short)0x6F80;
	public static final short SSI_CURRENT_NOT_FOUND = (short)0x6F81;
	public static final short SSI_NEW_NOT_FOUND = (short)0x6F82;
	public static final short SSI_NO_MATCH = (short)0x6F83;
	public static final short SSI_RET_ERROR = (short)0x6F84;
	public static final short SSI_BAD_USERID = (short)0x6F90;
	public static final short SSI_BAD_USERID01 = (short)0x6F91;
	public static final short SSI_BAD_USERID02 = (short)0x6F92;
	public static final short SSI_MCM_ERROR01 = (short)0x6FA0;
	public static final short SSI_MCM_ERROR02 = (short)0x6FA1;
	public static final short SSI_MCM_ERROR03 = (short)0x6FA2;
	public static final short SSI_SEND_ERROR01 = (short)0x6FB0;
	public static final short SSI_SEND_ERROR02 = (short)0x6FB1;
	public static final short SSI_REC_ERROR01 = (short)0x6FC0;
	public static final short SSI_REC_ERROR02 = (short)0x6FC1;
	public static final short SSI_DFC_ERROR01 = (short)0x6FD0;
	public static final short SSI_DFC_ERROR02 = (short)0x6FD1;
	public static final short SSI_UO_ERROR01 = (short)0x6FE0;
	public static final short SSI_SIMREAD01 = (short)0x6FF0;
	public static final short SSI_SIMREAD02 = (short)0x6FF1;
	public static final short SSI_SIMREAD03 = (short)0x6FF2;
	public static final short SSI_SIMREAD04 = (short)0x6FF3;
	public static final short SSI_SIMWRITE01 = (short)0x6FF8;
	public static final short SSI_SIMWRITE02 = (short)0x6FF9;
	public static final short SSI_SIMWRITE03 = (short)0x6FFA;
	public static final short SSI_SIMWRITE04 = (short)0x6FFB;
	public static final short SSI_TCPIP_PHONE = (short)0x6FFF;
	
	/**
	 * A code outside the 0x6F block; no method in this class reads or compares it.
	 */
	public static final short XP11_HARDWARE = (short) 0x0665;
	

	/**
	 * Hands source to ConsoleDataEvent unchanged. Nothing checks here that the payload is a Log;
	 * that only surfaces when a getter casts getData().
	 */
	public HardwareDataEvent(Object source) {
		super(source);

		Trace.trace(TRACE_MASKD, "<-> ctor");
	}
	
	/**
	 * Reads an unsigned 16-bit value from bytes 0..1 of block 0xF0 through ByteArray.extractU16
	 * and narrows it to short.
	 */
	public short getErrorId() {
		int res = 0;
		byte[] logData;
		// getData() must return a Log or this cast throws ClassCastException. The block is looked
		// up once for the null test and again to read its bytes.
		if (((Log) this.getData()).getLogBlock((byte) 0xF0) != null) {
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0xF0)
					.getData();
			// The block must hold at least 2 bytes. An extracted 0x6F22 is 28450, which the later
			// cast keeps as 28450, equal to SSI_DFC_ENCODE. Anything from 0x8000 up turns
			// negative, e.g. 0x8001 becomes -32767.
			res = com.ibm.hwmca.fw.util.ByteArray.extractU16(logData, 0, true);
		}
		// The trace shows the int before narrowing, so it reads 0..65535 even when the returned
		// short is negative.
		Trace.trace(TRACE_MASKD, "getErrorId for string " + res);
		return (short) res;
    }
	
	/**
	 * Same lookup as getErrorId but from bytes 2..3, so block 0xF0 needs at least 4 bytes. A
	 * missing block gives 0, and values from 0x8000 up come back negative after the cast.
	 */
	public short getErrorReason() {
		int res = 0;
		byte[] logData;
		if (((Log) this.getData()).getLogBlock((byte) 0xF0) != null) {
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0xF0)
					.getData();
			res = com.ibm.hwmca.fw.util.ByteArray.extractU16(logData, 2, true);
		}
		Trace.trace(TRACE_MASKD, "getReason " + res);
		return (short) res;
    }


	
	
}
