/*
 * Converts framework Log entries into EventLogData rows for the event table. The three-argument
 * method fills a caller-supplied row array, and the two convenience overloads wrap a single Log in
 * a one-element array and delegate to it. Each row's event ID joins the upper-case hex log class,
 * the hex log type and the byte-swapped user value. The row type is one of two shared localized
 * texts, picked by the log's error flag.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class CreateEventLogData {

    
    private static final String TRACE_MASKT = "XLOGDTCT";               /* debug.trace that is always traced */
    private static final String TRACE_MASKF = "XLOGDTCF";
    private static final String TRACE_MASKD = "XLOGDTCD";               /* trace for the debugging messages */
    
    private static final LocalizableText _lStrError = 
    	new LocalizableText(BaseTextBundle.getBundleName(), "logd.eventsummary.error");
    private static final LocalizableText _lStrInfo =
    	new LocalizableText(BaseTextBundle.getBundleName(), "logd.eventsummary.info");
    
    
    /**
     * The number of rows filled is eventLogData.length, not logData.length, so logData needs at
     * least logIndex + eventLogData.length entries. Every eventLogData element must already be
     * constructed, because only setters are called on it. logIndex is a parameter copy, so
     * advancing it inside the loop leaves the caller's value unchanged.
     */
    public void createEventLogData(Log logData[], int logIndex, EventLogData eventLogData[]) {
        int numRowsToSet  = eventLogData.length; //will equal logData.length if whole table is created
        // or one if only row returned

        Trace.trace(TRACE_MASKF, new StringBuffer().append("create EventLogData object: logIndex=")
                     	  .append(logIndex).append(" numRows=").append(numRowsToSet).toString());

        for (int i = 0; i < numRowsToSet; i++) {
            
            //assemble the event ID
            String logClassStr = HexString.toHex(logData[logIndex].getLogClass(), true).toUpperCase();
            Trace.trace(TRACE_MASKD, new StringBuffer().append("class = ").append(logClassStr).toString());
            
            String logTypeStr = HexString.toHex(logData[logIndex].getLogType(), true).toUpperCase();
            Trace.trace(TRACE_MASKD, new StringBuffer().append("type = ").append(logTypeStr).toString());

            // swap the two bytes of the user value
            Short logUser = new Short(logData[logIndex].getUser());
            short lUser = logUser.shortValue();
            // Swaps the low and high bytes of the user value: for 0x1234 the low byte 0x34 moves
            // up and (0x1234 >> 8) & 0xFF yields 0x12, giving 0x3412. The mask after the shift
            // keeps sign bits of a negative short out of the low byte.
            short swapUser = (short)((( lUser & 0x0ff ) << 8 ) | ((lUser >> 8) & 0x0ff )   );
            String logUserStr = HexString.toHex(swapUser, true).toUpperCase();
            Trace.trace(TRACE_MASKD, new StringBuffer().append("user = ").append(logUserStr).toString());
            
            // Event ID order is class, then type, then swapped user, with no separators between
            // them.
            String eventIdStr = new StringBuffer().append(logClassStr).append(logTypeStr).append(logUserStr).toString();
            Trace.trace(TRACE_MASKD, new StringBuffer().append("eventId=").append(eventIdStr).toString());
            
            eventLogData[i].setEventId(eventIdStr);
            
            
            //date
            eventLogData[i].setDate(logData[logIndex].getTimestamp());

            //type
            if (logData[logIndex].isError()) {
                // Both type texts are static, so every error row references the same
                // LocalizableText object, and every info row shares the other one.
                eventLogData[i].setType(_lStrError);
            }
            else {
            	eventLogData[i].setType(_lStrInfo);
            }
            Trace.trace(TRACE_MASKD, new StringBuffer().append("IEtype = ")
                           .append(logData[logIndex].isError()).toString());
            
            
            //name
            String nameString = logData[logIndex].getEventName();
            eventLogData[i].setName(nameString);
            Trace.trace(TRACE_MASKD, new StringBuffer().append("name = ").append(nameString).toString());

            //data
            String dataString = logData[logIndex].getTowerData();
            eventLogData[i].setData(dataString);
            // logIndex advances in step with i, so row i is taken from logData[starting logIndex +
            // i].
            logIndex++;
        } //end for    

    } //end createEventLogData(logData, logIndex, eventLogData)

    /**
     * Builds a fresh single row for one Log by delegating with index 0.
     */
    public EventLogData createEventLogData(Log logData){
        EventLogData eventLogData[] = new EventLogData[1];
        eventLogData[0] = new EventLogData();
        Log oneLog[] = new Log[1];
        oneLog[0] = logData;
        createEventLogData(oneLog, 0, eventLogData);
        return eventLogData[0];
    }
    
    
    //method with 2 parameters to be used with Table structures, then just use the
    // row created in below call.
    public EventLogData[] createEventLogData(Log logData, EventLogData[] eventLogData){
        Log oneLog[] = new Log[1];
        oneLog[0] = logData;
        createEventLogData(oneLog, 0, eventLogData);
        return eventLogData;
    }
    
}
