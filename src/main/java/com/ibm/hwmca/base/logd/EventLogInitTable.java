/*
 * Turns an EventLogData row into six ItemDescriptor cells for the event log table: event ID, date,
 * time, type, name and data. Date and time formats are built once when the class loads, from the
 * default locale. Each cell is named by its column label plus the row index, so cells from
 * different rows get different names. The one-argument overload allocates the six descriptors and
 * fills them as row 0.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.util.DateTimePattern;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class EventLogInitTable implements Serializable {
    
    private static final String TRACE_MASKT = "XLOGDCET";
    private static final String TRACE_MASKF = "XLOGDCEF";
    private static final String TRACE_MASKD = "XLOGDCED";
        
    /**
     * Set once in the static block below and shared by every call.
     */
    private static DateFormat _dateFormat;
    private static DateFormat _timeFormat;
    
    static {
        Trace.trace(TRACE_MASKD, " in static code in EventLogInitTable()");
        //need localization of timestamp to be appropriate for the locale set.
        Locale locale = Locale.getDefault();
        if(locale == null)
    	   Trace.trace(TRACE_MASKF, " LOCALE IS NULL..");
        // The null check above only traces, so the locale is passed on either way; time uses the
        // pattern with milliseconds.
        _dateFormat = DateTimePattern.getDatePattern(locale);
        _timeFormat = DateTimePattern.getTimeWithMillisecondsPattern(locale);
        Trace.trace(TRACE_MASKD, " out of static code in EventLogInitTable()");
    }
        
    /**
     * newRow must hold at least six constructed descriptors. The index i is used only in cell
     * names; for example, i = 3 gives "EventId3", "Date3" and "Time3".
     */
    public static void setEventTableData(EventLogData eventLogData, int i, ItemDescriptor[] newRow) {
        Trace.trace(TRACE_MASKD, new StringBuffer().append("-> setEventTableData() i=").append(i).toString());

        newRow[0].setName(new StringBuffer().append("EventId").append(i).toString());
        newRow[0].setTitle(eventLogData.getEventId());
        newRow[1].setName(new StringBuffer().append("Date").append(i).toString());
        Date timeStamp = eventLogData.getDate();
        // A missing timestamp leaves both the date and the time cell blank rather than formatting
        // null.
        if(timeStamp != null)
            newRow[1].setTitle(_dateFormat.format(timeStamp));
        else 
            newRow[1].setTitle("");
        newRow[2].setName(new StringBuffer().append("Time").append(i).toString());
        if(timeStamp != null)
            newRow[2].setTitle(_timeFormat.format(timeStamp));
        else
            newRow[2].setTitle("");
        newRow[3].setName(new StringBuffer().append("Type").append(i).toString());
        // The type is dereferenced without a null check, so the row must have its type set; rows
        // filled by CreateEventLogData always have one.
        newRow[3].setTitle(eventLogData.getType().toString());
        newRow[4].setName(new StringBuffer().append("Name").append(i).toString());
        newRow[4].setTitle(eventLogData.getName());
        Trace.trace(TRACE_MASKF, new StringBuffer().append("EventId=[").append(eventLogData.getName())
                       .append("] i=").append(i).toString());
        newRow[5].setName(new StringBuffer().append("Data").append(i).toString());
        String data = eventLogData.getData();
        if(data != null){
            int strLen = data.length();
            Trace.trace(TRACE_MASKF, new StringBuffer().append("DataStrLen=").append(strLen).toString());
            if(strLen == 0){
                newRow[5].setTitle("");
                }
            else if(strLen > 60){
                // only the first 60 characters are shown in the table
                String newStr  = new StringBuffer().append(data.substring(0, 60)).append("...").toString();
                // A 75-character data string shows as its first 60 characters followed by "...",
                // 63 characters in all. A string of exactly 60 characters falls through to the
                // branch below unchanged.
                newRow[5].setTitle(newStr);
                Trace.trace(TRACE_MASKF, new StringBuffer().append("Data=[").append(newStr).append("] i=").append(i)
                               .append(" strLen=").append(strLen).toString());
                }
            else {
                newRow[5].setTitle(eventLogData.getData());
                Trace.trace(TRACE_MASKF, new StringBuffer().append("Data=[").append(eventLogData.getData())
                               .append("] i=").append(i).append(" strLen=").append(strLen).toString());
            }
        }
        else 
            newRow[5].setTitle("");
    
    }
    
    public static ItemDescriptor[] setEventTableData(EventLogData eventLogData) {
        Trace.trace(TRACE_MASKD, "-> setEventTableData(eventLogData)");
        ItemDescriptor[] newRow = new ItemDescriptor[6];
        
        int i =0;
        // Exactly six descriptors, matching cells 0 to 5 that the method above fills.
        for( i = 0; i < 6; i++){
            newRow[i] = new ItemDescriptor();
            }
        
        //send off all the stuff
        setEventTableData(eventLogData, 0, newRow);
        
        Trace.trace(TRACE_MASKD, "-> setEventTableData(eventLogData)");
        return newRow;
    }
    
}
