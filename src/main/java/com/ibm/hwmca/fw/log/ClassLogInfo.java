package com.ibm.hwmca.fw.log;

import java.io.Serializable;

/**
 * This class represents information required by the <code>XxxEventLog</code> 
 * Classes in order to properly log the event.
 *
 * @see com.ibm.hwmca.fw.log.EventLog
 * @see com.ibm.hwmca.fw.log.E4EventLog
 *
 * @notthreadsafe
 */
public class ClassLogInfo implements Serializable, Cloneable{

	// Trace stuff
	private static final String TRACE_MASKT = "XFRMCLIT";
	private static final String TRACE_MASKF = "XFRMCLIF";
	private static final String TRACE_MASKD = "XFRMCLID";
	
	// Internal structure.

    private byte logClass;

    private byte logType;

    private String eventName;

	private static final boolean DEBUG = false;


    /********************************************************************************
     *
     * Constructors
     *
     ********************************************************************************/
    /**
     * Constructor.
     *
	 * @param logClass Class component of the event.
	 * @param logType Type component of the event.
	 * @param eventName Name component of the event, 
	 * up to 12 characters, beyond 12 the text is truncated;
     */
    public ClassLogInfo(byte logClass, byte logType, String eventName){
        this.logClass = logClass;
        this.logType = logType;
        this.eventName = eventName;

		// Names longer than 12 characters are cut to the first 12, e.g. "ABCDEFGHIJKLMN" is stored
		// as "ABCDEFGHIJKL". A null name stays null.
		if (eventName!=null && eventName.length() > 12){
			this.eventName = eventName.substring(0, 12);
		}
    }

    /********************************************************************************
     *
     * Methods
     *
     ********************************************************************************/

    /********************************************************************************
     *
     * Return the class code.
     *
     * @return The class code of this ClassLogInfo.
     *
     ********************************************************************************/
    public byte getLogClass(){
        return this.logClass;
    }

    /********************************************************************************
     *
     * Return the type code.
     *
     * @return The type code of this ClassLogInfo.
     *
     ********************************************************************************/
    public byte getLogType(){
        return this.logType;
    }

    /********************************************************************************
     *
     * Return the name of the log event.
     *
     * @return The event name of this ClassLogInfo.
     *
     ********************************************************************************/
    public String getEventName(){
        return this.eventName;
    }

    /**
     * Return info about a class log info (useful for debugging).
     *
     * @return A string describing this class log info.
     */
    public String toString(){
        // The output includes hashCode, so two equal instances print the same values.
        StringBuffer result = new StringBuffer(getClass().getName()).append("@").append(hashCode())
            .append("[").append(getLogClass()).append(",").append(getLogType())
            .append(",").append(getEventName()).append("]");
        return result.toString();
    }

    /**
     * Creates and returns a copy of this object.
     *
     * @return A copy of this object.
     */
    public Object clone() {
        ClassLogInfo result = null;
        try {
            // The class implements Cloneable, so super.clone succeeds here. The copy shares the
            // name String, which is immutable; the bytes are copied.
            result = (ClassLogInfo) super.clone();
        }
        catch(Exception exc) {}

        return result;
    }

    /**
     * Returns the hash code of this class log info.
     *
     * @return The hash code of this class log info.
     */
    public int hashCode() {
        // Bytes are signed, so the sum can be negative. A null name adds nothing, e.g. class 1,
        // type 2 and a null name give 3. This keeps the hash in step with equals.
        int result = logClass + logType;
		if (eventName!=null){
        	result += eventName.hashCode();
		}
        return result;
    }

    /**
     * Compare this class log info to another object.
     *
     * @return True if the specified object is equivalent to this class log
     *         info. False otherwise.
     */
    public boolean equals(Object test) {
        boolean result = false;
        if (test instanceof ClassLogInfo) {
            // Equal only when class, type and name all match. Two null names count as equal, but a
            // null and a non-null name do not.
            result = logClass==((ClassLogInfo)test).logClass &&
            logType==((ClassLogInfo)test).logType;
			if (eventName==null){
				result = result && ((ClassLogInfo)test).eventName==null;
			}else{
            	result = result && eventName.equals(((ClassLogInfo)test).eventName);
			}
        }
        return result;
    }
}
