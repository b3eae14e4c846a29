/*
 * Renders the first 4 bytes of block 0x03 from the event's Log as a hex string, using the same
 * conversion for the trace and the return value.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.Trace;

public class HardwareDataEventClass15 extends HardwareDataEvent {

	private final static String TRACE_MASKT = "XPAH15ET";
	private final static String TRACE_MASKF = "XPAH15EF";
	private final static String TRACE_MASKD = "XPAH15ED";


	public HardwareDataEventClass15(Object source) {
		super(source);

		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

	/**
	 * logData stays null when block 0x03 is missing and is then passed to HexString.toHex as is.
	 * When the block is present it must hold at least 4 bytes.
	 */
	public String getPahRfCod() {
		byte[] logData = null;
		if (((Log) this.getData()).getLogBlock((byte) 0x03) != null) {
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0x03).getData();
		}
		Trace.trace(TRACE_MASKD, ": getPahRfCod logData = " + com.ibm.hwmca.fw.util.HexString.toHex(logData, 0, 4, true));
		return com.ibm.hwmca.fw.util.HexString.toHex(logData, 0, 4, true);
	}


}
