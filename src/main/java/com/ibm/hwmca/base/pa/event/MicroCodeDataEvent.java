/*
 * Reads fields from the blocks of the Log carried as this event's data: two 16-bit words from
 * block 0xf0, whitespace-separated tokens from block 0xf2, and the log class and type. Each getter
 * looks its block up again on every call and caches nothing. The 0xf0 and 0xf2 getters cast the
 * data to Log without checking, so they need Log data, while getUnavailableServices checks first
 * and returns 0 for anything else.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.ByteArray;
import com.ibm.hwmca.fw.util.Trace;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * <code>MicroCodeDataEvent (0B)</code>
 * XP33_04_XDM_OPEN_ERROR      0X0412
 * XP33_04_XDM_LIBDEF_ERR      0X0413
 * XP33_04_PANEL_OPEN_ERR      0X0414
 * XP33_04_XDM_DISPLAY_ERR     0X0415
 * XP33_04_PANEL_CLOSE_ERR     0X0416
 * XP33_04_XDM_CLOSE_ERROR     0X0417
 * XP33_04_XP46_LOGCHK_ERR     0X0418 
 * XP33_04_XP41_RTSL_ERROR     0X0419
 * XP33_04_SSI_COMPLETE        0X041A
 * XP33_04_XVPD_MGR_ERROR      0X0420  
 */
public class MicroCodeDataEvent extends ConsoleDataEvent 
{
	private static final String TRACE_MASKT = "XPAMCDET";
	private static final String TRACE_MASKF = "XPAMCDEF";
	private static final String TRACE_MASKD = "XPAMCDED";

	public MicroCodeDataEvent(Object source)
	{
		super(source);
		Trace.trace(TRACE_MASKD,"<-> ctor");
	}

	/**
	 * @return error Id
	 */
	public short getErrorId()
	{
		// Stays 0 when the log has no 0xf0 block, which equals XP33_04_NO_ERROR.
		int res = 0;
		
		if (((Log)getData()).getLogBlock((byte)0xf0) != null){
			byte[] logData = (byte[]) ((Log)getData()).getLogBlock((byte)0xf0).getData();
			// Unsigned 16-bit value from bytes 0 and 1; the cast at return turns values of 0x8000
			// or more into negative shorts.
			res = ByteArray.extractU16(logData, 0, true);
		}
		
		Trace.trace(TRACE_MASKD,"getErrorId for string " + res);
		return (short)res;
		
	}

	/**
	 * @return reason
	 */
	public short getErrorReason()
	{
		int res = 0;	
		
		if (((Log)getData()).getLogBlock((byte)0xf0) != null){
		    byte[] logData = (byte[]) ((Log)getData()).getLogBlock((byte)0xf0).getData();
			// Same word layout as the error id, two bytes further on, so the block needs at least
			// four bytes.
			res = ByteArray.extractU16(logData, 2, true);
		}
		
		Trace.trace(TRACE_MASKD,"getReason " + res);
		return (short)res;
	}
	
	
	/**
	 * Returns the second whitespace-separated token of block 0xf2, so data "A B C" gives "B"; a
	 * missing block, null data or fewer than two tokens all give null.
	 */
	public String getExtension() {
		String returnValue = null;
		if (((Log)getData()).getLogBlock((byte)0xf2) == null){
			return null;
		}
		byte[] towerData = (byte[]) ((Log)getData()).getLogBlock((byte)0xf2).getData();
		
		if (towerData != null){
			// Decoded with the platform default charset.
			String towerDataString = new String(towerData);
			
			Trace.trace(TRACE_MASKD,"the tower data to parse is" + towerDataString);

			StringTokenizer st = new StringTokenizer(towerDataString);
			try {
				st.nextToken(); // skip the topology tower string
				returnValue = st.nextToken(); // grab the second token (extension)
				Trace.trace(TRACE_MASKF,"got an extension of" + returnValue);
			} catch (NoSuchElementException e){
				Trace.trace(TRACE_MASKD,"got a parsing error. Just return a null");
				return null;
			}

		}
		return returnValue;
	}
	
	
	/**
	 * Same parse as getExtension but returns the third token: "A B C" gives "C", and fewer than
	 * three tokens gives null.
	 */
	public String getSecondaryExtension() {
		String returnValue = null;
		if (((Log)getData()).getLogBlock((byte)0xf2) == null){
			return null;
		}
		byte[] towerData = (byte[]) ((Log)getData()).getLogBlock((byte)0xf2).getData();
		
		if (towerData != null){
			String towerDataString = new String(towerData);
			
			Trace.trace(TRACE_MASKD,"the tower data to parse is" + towerDataString);

			StringTokenizer st = new StringTokenizer(towerDataString);
			try {
				st.nextToken(); // skip the topology tower string
				st.nextToken(); // skip over the FC string
				returnValue = st.nextToken(); // grab the third token (secondary extension)
				Trace.trace(TRACE_MASKF,"got a secondary extension of" + returnValue);
			} catch (NoSuchElementException e){
				Trace.trace(TRACE_MASKD,"got a parsing error. Just return a null");
				return null;
			}

		}
		return returnValue;
	}

	/**
	 * Returns unavailable services for the event.
	 * @return BitMap value.
	 */
	public long getUnavailableServices()
	{
		long unavail = 0;
		
		if (this.getData() instanceof Log) {
			byte logClass = ((Log)this.getData()).getLogClass();
			byte logType = ((Log)this.getData()).getLogType();
			// Only log class 0x0A with type 0x2f sets the lowest bit; every other Log gives 0.
			if (logClass == 0x0A && logType == 0x2f) {
				unavail += 1;
			}
		}
		return unavail;
	}
}
