/*
 * A FrameworkLog whose three constructors pass their arguments unchanged to the matching
 * FrameworkLog constructor. Each then writes one trace record under TRACE_MASKT that lists those
 * arguments, with numeric fields shown in hex through HexString.toHex.
 */
package com.ibm.hwmca.p.log;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/*
 * Platform Independent Log
 * 
 */
public class PILog
    extends FrameworkLog implements Serializable, Cloneable
{

	// Trace eye catchers
	private static final String TRACE_MASKT = "PLOG   T";
	private static final String TRACE_MASKF = "PLOG   F";
	private static final String TRACE_MASKD = "PLOG   D";
	
	/**
	 * Traces only after super returns, so a superclass constructor that throws leaves no trace
	 * record.
	 */
	public PILog(FrameworkClassLogInfo classLogInfo, short user, short errorId, int errorReason,
	        Throwable thrown) {
	    super(classLogInfo, user, errorId, errorReason, thrown);
	    if (this instanceof PILog) 
	    {
		    Trace.trace(TRACE_MASKT, 
		    	"<> PILog(classLogInfo=" + classLogInfo + 
		    	",user=0x" + HexString.toHex(user, true) +
		    	",errorId=0x" + HexString.toHex(errorId, true) +
		    	",errorReason=0x" + HexString.toHex(errorReason, true) +
		    	",thrown=" + thrown +
		    	")"    	
		    );
	    }
	}

	public PILog(FrameworkClassLogInfo classLogInfo, short errorId, Throwable thrown) {
	    super(classLogInfo, errorId, thrown);
	    Trace.trace(TRACE_MASKT, 
	    	"<> PILog(classLogInfo=" + classLogInfo + 
	    	",errorId=0x" +	HexString.toHex(errorId, true) +
	    	",thrown=" + thrown +
	    	")"    	
	    );
	}

	/**
	 * Shortest form, with no user, reason or throwable; its trace shows only the log info and the
	 * error id.
	 */
	public PILog(FrameworkClassLogInfo classLogInfo, short errorId) {
	    super(classLogInfo, errorId);
	    Trace.trace(TRACE_MASKT, 
	    	"<> PILog(classLogInfo=" + classLogInfo + 
	    	",errorId=0x" +	HexString.toHex(errorId, true) +
	    	")"    	
	    );
	}
}
