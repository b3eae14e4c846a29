/*
 * Reads an error id and reason from block 0xf0 of the Log in this event's data by swapping each
 * byte pair and parsing the result as hex, so the first byte of each pair is the low byte.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;

/** 
 * <code>MicroCodeLevel20a0b</code>
 */
public class MicroCodeLevel20a0b extends ConsoleDataEvent 
{
	private static final String TRACE_MASKT = "XPAMC2ET";
	private static final String TRACE_MASKF = "XPAMC2EF";
	private static final String TRACE_MASKD = "XPAMC2ED";

	public MicroCodeLevel20a0b(Object source)
	{
		super(source);
		Trace.trace(TRACE_MASKD,"<-> ctor");
	}
	public short getErrorId()
	{
		// With no 0xf0 block the string "-1" parses to -1, so a missing block gives -1 here rather
		// than 0.
		String errorId = "-1";
		
		if (((Log)getData()).getLogBlock((byte)0xf0) != null){
			byte[] logData = (byte[]) ((Log)getData()).getLogBlock((byte)0xf0).getData();
			// little-endian 16-bit value rendered as a hex string
			errorId = HexString.toHex(logData[1], true) + HexString.toHex(logData[0], true);
		}
			
		Trace.trace(TRACE_MASKD,"getErrorId for string " + errorId);
		// Bytes 12 04 give "0412", which is 0x0412. Ids of 0x8000 or more wrap to negative short
		// values.
		return (short) Integer.parseInt(errorId,16);
		
	}
	public short getErrorReason()
	{
		String errorReason = "-1";
		
		if (((Log)getData()).getLogBlock((byte)0xf0) != null){
		    byte[] logData = (byte[]) ((Log)getData()).getLogBlock((byte)0xf0).getData();
		    // Bytes 2 and 3 in swapped order, as for the id: bytes 05 00 give 0x0005.
		    errorReason = HexString.toHex(logData[3], true) + HexString.toHex(logData[2], true);
		}
		
		Trace.trace(TRACE_MASKD,"getErrorReason for string " + errorReason);
		return (short) Integer.parseInt(errorReason, 16);
	}
}
