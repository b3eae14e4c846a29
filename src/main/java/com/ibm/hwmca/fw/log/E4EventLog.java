package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/** 
 * This class is a subclass of <code>EventLog</code> which holds methods to
 * generate a log entry for the E4 log.
 *
 * @see com.ibm.hwmca.fw.log.EventLog
 *
 * @notthreadsafe
 */
public class E4EventLog extends EventLog{
	
	// Trace stuff
    private static final String TRACE_MASKT = "XFRME4LT"; 
    private static final String TRACE_MASKF = "XFRME4LF"; 
    private static final String TRACE_MASKD = "XFRME4LD";

    /**Constructors**/
    
	/** 
	 * Constructor.
	 *
	 * @param eventText The message to be shown in the event log.
	 * @param eventDetailsText The details to be shown in the event log
	 * 			( each as a line in the subsection <i>Details.</i> ).
	 * @param eventName The name of the event to be written to the log
	 * for filtering purposes.
	  */
	public E4EventLog(LocalizableText eventText, 
			LocalizableText[] eventDetailsText, String eventName){
		// "e4" is passed as the fourth argument, tying the entry to the E4 log this class writes
		// to.
		super(eventText, eventDetailsText, eventName, "e4");
		// The details array is appended as an object, so the trace shows its type and hash, not
		// the texts in it.
		Trace.trace( TRACE_MASKT, 
			new StringBuffer().append("<> E4EventLog(eventText=").append(eventText)
			.append(",eventDetailsText=").append(eventDetailsText)
			.append(",eventName=").append(eventName).append(")").toString() );		
	}
	
	/** 
	 * Alternate constructor.
	 *
	 * @param eventText The message to be shown in the event log.
	 * @param eventName The name of the event to be written to the log
	 * for filtering purposes.
     */	 
	public E4EventLog(LocalizableText eventText, String eventName){
			// The same as the main constructor with no details lines: a null array is passed on.
			this(eventText, null, eventName);
	}
	
	/** 
	 * Constructor for an <code>E4EventLog</code> created from a previous <code>Log</code>.
	 *
	 * @param logEntry A previously initialized <code>Log</code> object.
     */	
	 	 	
	public E4EventLog(Log logEntry){
		super(logEntry);
		Trace.trace( TRACE_MASKT, 
			new StringBuffer().append("<> SystemEventLog(logEntry=").append(logEntry).append(")").toString() );		
	}
		
	/** 
	 * Returns info about an event log (useful for debugging).
     **/
    public String toString(){
        // getEventDetailsText is appended as an object, so an array prints its identity rather
        // than each line.
        StringBuffer result = new StringBuffer(getClass().getName()).append("@").append(hashCode())
            .append("[").append(getEventText())
            .append(",").append(getTimestamp())
            .append(",").append(getEventName())
            .append(",").append(getEventDetailsText())
            .append("]");
        return result.toString();
    }

}
