package com.ibm.hwmca.fw.pa.event;

import com.ibm.hwmca.fw.pa.MetaData;

import java.util.Date;
import java.util.EventObject;

/**
 * Abstract superclass for problem analysis events.
 *
 */
public abstract class ProblemAnalysisEvent extends EventObject {
    /**
     * Set when the event object is built, not when it is fired, so an event queued by a suspended
     * generator keeps its original time.
     */
    private Date date = new Date();
    private MetaData metaData = new MetaData();

    public ProblemAnalysisEvent(Object source) { super(source); }
    
    public MetaData getMetaData() { return metaData; }
    
    /**
     * Returns the date when the event was created.
     *
     * @return The date when the event was created.
     */
    public final Date getDate() { return date; }
    
    /**
     * Returns a string representation of the event.
     *
     * @return A string representation of the event.
     */
    public String toString() {
        return new StringBuffer()
            .append("PaEvent:")
            .append(date.toString())
            .toString();
    }
}
