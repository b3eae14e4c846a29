package com.ibm.hwmca.base.logd;

import java.io.Serializable;

/**
 * This class is data transfer object between StandardEventLog
 * selection panel and Hex Log Details
 */
public class HexInfo implements Serializable {
	/**
	 * The array reference is stored without copying, so later changes by the caller show through
	 * getHexData.
	 */
	private byte[] _hexData;
	private EventLogData _eventLogData;

   /**
     * Construct a new HexInfo with the given EventLogData and hex data.
     * @param eventLogData
     * @param hexData the data for the hex displayer.
     */

	public HexInfo(EventLogData eventLogData, byte[] hexData) {
		_eventLogData = eventLogData;
		_hexData = hexData;
    }

	/**
     * To get the hex data passed to the hex displayer
     *
     * @return byte[] Object containing the primarey data block. Null if none exists.
     */
     public byte[] getHexData(){
     	// This may return null when no primary data block was supplied.
     	return _hexData;
     }

	/**
      * To get the events log data passed to the hex displayer
      *
      * @return EventLogData.
      */
    public EventLogData getEventLogData(){
	 	return _eventLogData;
    }

} // HexInfo
