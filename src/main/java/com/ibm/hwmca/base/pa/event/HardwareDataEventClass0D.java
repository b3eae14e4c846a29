/*
 * Returns a 61-byte text field at offsets 371..431 of block 0x03 from the event's Log, tracing
 * earlier slices of the block first. An absent block yields an empty string and a trace message.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.Trace;

public class HardwareDataEventClass0D extends HardwareDataEvent {

	private final static String TRACE_MASKT = "XPAH0DET";
	private final static String TRACE_MASKF = "XPAH0DEF";
	private final static String TRACE_MASKD = "XPAH0DED";


	public HardwareDataEventClass0D(Object source) {
		super(source);

		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

	/**
	 * Text is decoded with the platform default charset. The block needs at least 432 bytes or the
	 * String constructors throw IndexOutOfBoundsException.
	 */
	public String getPccadd3() {
		byte[] logData = null;
		if (((Log) this.getData()).getLogBlock((byte) 0x03) != null) {
			logData = (byte[]) ((Log) this.getData()).getLogBlock((byte) 0x03).getData();
		}
		if (logData == null) {
			Trace.trace(TRACE_MASKD, ": getPccadd3 log block 0x03 not present");
			return new String();
		}
		// Slices 0..186 and 187..369 are traced in pieces before the returned range.
		Trace.trace(TRACE_MASKD, ": getPccadd3 logData = " + new String(logData, 0, 61));
		Trace.trace(TRACE_MASKD, ": getPccadd3 logData = " + new String(logData, 61, 61));
		Trace.trace(TRACE_MASKD, ": getPccadd3 logData = " + new String(logData, 122, 61));
		Trace.trace(TRACE_MASKD, ": getPccadd3 logData = " + new String(logData, 183, 4));
		Trace.trace(TRACE_MASKD, ": getPccadd3 logData = " + new String(logData, 187, 61));
		Trace.trace(TRACE_MASKD, ": getPccadd3 logData = " + new String(logData, 248, 61));
		Trace.trace(TRACE_MASKD, ": getPccadd3 logData = " + new String(logData, 309, 61));
		Trace.trace(TRACE_MASKD, ": getPccadd3 logData = " + new String(logData, 371, 61));
		return new String(logData, 371, 61);
	}


}
