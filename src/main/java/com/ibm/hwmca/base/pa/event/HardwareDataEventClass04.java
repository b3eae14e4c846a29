/*
 * Decodes fields from block 0x03 of the Log carried by the event; each getter fetches the block's
 * bytes and slices one fixed offset range. The getters share no state and may be called in any
 * order. Each returns an empty string, 0 or "0" when block 0x03 is missing. Otherwise offsets
 * reach up to 589, so a shorter block makes the array reads or String constructors throw
 * IndexOutOfBoundsException. Text fields use new String(bytes, offset, length), which decodes with
 * the platform default charset. Numeric fields come from bytes 0..1 and 68..71.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.Trace;

public class HardwareDataEventClass04 extends HardwareDataEvent {

    private final static String TRACE_MASKT = "XPAH04ET";
	private final static String TRACE_MASKF = "XPAH04EF";
	private final static String TRACE_MASKD = "XPAH04ED";

	
	/**
	 * Repeats the parent's code table with the same initial values, so a reference through either
	 * class yields the same number.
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
	
	public static final short XP11_HARDWARE = (short) 0x0665;
	

	public HardwareDataEventClass04(Object source) {
		super(source);

		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

	
	
	/**
	 * Returns the 2 bytes at offsets 588..589 of block 0x03 as text, so the block must hold at
	 * least 590 bytes.
	 */
	public String getTpcptype() {
		String tpcptype = new String();
		
		if (((Log) this.getData()).getLogBlock((byte) 0x03) != null) {
			byte[] logData;
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0x03).getData();
			tpcptype = new String(logData, 588, 2);
		}
		return tpcptype;
	}
	
	/**
	 * Reads the 4 bytes at 68..71 of block 0x03 as a hex number and returns 0 when the block is
	 * missing.
	 */
	public int getTpsretc() {
		int tpsretc = 0;
		
		if (((Log) this.getData()).getLogBlock((byte) 0x03) != null) {
			byte[] logData;
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0x03).getData();
			
				// Bytes are joined from 71 down to 68, so byte 68 supplies the lowest digits. With
				// bytes 68..71 = 0C 00 00 00 and two hex digits per byte, the string is 0000000C
				// and parses to 12.
				String retc = com.ibm.hwmca.fw.util.HexString.toHex(logData[71], true) +
					com.ibm.hwmca.fw.util.HexString.toHex(logData[70], true) +
					com.ibm.hwmca.fw.util.HexString.toHex(logData[69], true) +
					com.ibm.hwmca.fw.util.HexString.toHex(logData[68], true) ;
			Trace.trace(TRACE_MASKD, "logData size  " + logData.length);
			Trace.trace(TRACE_MASKD, "getTpsretc " + retc);
			// Debug dump of bytes 65..67 and of the whole block. Reading byte 71 above already
			// requires at least 72 bytes.
			Trace.trace(TRACE_MASKD, "67" + com.ibm.hwmca.fw.util.HexString.toHex(logData[67], true) + 
					" 66" + com.ibm.hwmca.fw.util.HexString.toHex(logData[66], true) +
					" 65" + com.ibm.hwmca.fw.util.HexString.toHex(logData[65], true) );
			Trace.trace(TRACE_MASKD, "getTpsretc logData" + com.ibm.hwmca.fw.util.HexString.toHex(logData));
			// parseInt with radix 16 accepts at most 7FFFFFFF, so a string of 80000000 or more
			// throws NumberFormatException instead of giving a negative int.
			tpsretc = Integer.parseInt(retc, 16);
		}
		return tpsretc;
	}
	
	/**
	 * Returns bytes 0..3 of block 0x03 as text, and an empty string when the block is missing. The
	 * block needs at least 4 bytes.
	 */
	public String getTpcCall() {
		String tpccal = new String();
		
		if (((Log) this.getData()).getLogBlock((byte) 0x03) != null) {
			byte[] logData;
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0x03).getData();
			tpccal = new String(logData, 0,  4);
		}
		return tpccal;
	}
	
	/**
	 * Returns the unsigned 16-bit value from bytes 0..1 as a decimal string, so it is never
	 * negative, e.g. 300 gives "300". A missing block gives "0".
	 */
	public String getTpmmnumb() {
		byte[] logData = null;
		byte[] temp = new byte[2];
		temp[0] = temp[1] = 0;
		if (((Log) this.getData()).getLogBlock((byte) 0x03) != null) {
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0x03).getData();
			temp[0] = logData[1];
			temp[1] = logData[0];
		} else {
			return "0";
		}
		String tempStr = String.valueOf(com.ibm.hwmca.fw.util.ByteArray.extractU16(logData, 0, true));
		// This trace reads bytes 0..3, so the method needs at least 4 bytes even though the value
		// uses only two.
		Trace.trace(TRACE_MASKD, "getTpmmnumb =  " + logData[0] + " " + logData[1] + " " + logData[2] + " " + logData[3]);	
		Trace.trace(TRACE_MASKD, "getTpmmnumb as a Short  " + tempStr);		
		return tempStr;
	}
	
	/**
	 * Returns bytes 39..42 of block 0x03 as text, or an empty string when the block is missing.
	 * The traces below read bytes 0..42, so the block needs at least 43 bytes.
	 */
	public String getTpcfname() {
		byte[] logData = null;
		if (((Log) this.getData()).getLogBlock((byte) 0x03) != null) {
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0x03).getData();
		} else {
			return new String();
		}
		Trace.trace(TRACE_MASKD, "logData size  " + logData.length);

		// Bytes 0 and 1 are swapped only to feed the hex trace; the swapped value is not returned.
		byte[] tempNum = { logData[1], logData[0] };

		Trace.trace(TRACE_MASKD, "tpmmnumb "
				+ com.ibm.hwmca.fw.util.HexString.toHex(tempNum, 0, 2, 0, 4,
						true));
		// The traced ranges 4..29, 30..38 and 39..42 sit back to back and end at the returned
		// field.
		Trace.trace(TRACE_MASKD, "tpctime" + new String(logData, 4, 26));
		Trace.trace(TRACE_MASKD, "tpcorgId" + new String(logData, 30, 9));
		Trace.trace(TRACE_MASKD, "tpcfname" + new String(logData, 39, 4));

		return new String(logData, 39, 4);
	}
	
	/**
	 * Returns the 61 bytes at 374..434 of block 0x03 as text, or an empty string when the block is
	 * missing. HardwareDataEventClass0D reads its same-named field from offset 371 instead.
	 */
	public String getPccadd3() {
		byte[] logData = null;
		if (((Log) this.getData()).getLogBlock((byte) 0x03) != null) {
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0x03).getData();
		} else {
			return new String();
		}
		return new String(logData, 374, 61);
	}

	/**
	 * Returns raw byte 0 of block 0x03 as a signed byte, so 0xFF comes back as -1. A missing block
	 * also gives 0, which looks the same as a stored zero.
	 */
	public byte getTphconn() {
		byte[] logData = null;
		if (((Log) this.getData()).getLogBlock((byte) 0x03) != null) {
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0x03).getData();
		} else {
			return 0;
		}
		return logData[0];
	}

	
}
