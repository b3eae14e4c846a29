/*
 * Carries an event's description, time and property map, with the source stored by EventObject.
 * The three-argument constructor supplies an empty HashMap, so events built that way always return
 * a non-null property map. stateString and toString produce a readable dump of the state. They
 * dereference the source, time and properties, so a null in any of these makes them throw
 * NullPointerException.
 */
package com.ibm.hwmca.fw.ntfy;

import java.util.Calendar;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * An Event passed to an EventListener registered with the NotificationService by
 * a Source.
 **/
public class NotificationEvent extends EventObject {
    
    private String _description;
    private Calendar _time;
    private Map _props;
    
    /**
     * Constructor creates event with an empty properties table
     **/
    public NotificationEvent(
        AbstractSource source,
        String description, 
        Calendar time) {
        this(source, description, time, new HashMap());
    }
    
    /**
     * The props map is stored as given, not copied, so later changes by the caller show through
     * getProperties.
     */
    public NotificationEvent(
        AbstractSource source,
        String description, 
        Calendar time, 
        Map props) {
        // Super initializes the source
        super(source);
        
        _description = description;
        _time = time;
        _props = props;
    }
 
    public AbstractSource getEventSource() {
        // The cast cannot fail for events built by these constructors, since both require an
        // AbstractSource.
        return (AbstractSource) getSource();
    }    
    
    public String getEventDescription() {
        return _description;
    }
    
    public Calendar getEventTime() {
        return _time;
    }
        
    public Map getProperties() {
        return _props;
    }
    
    public StringBuffer stateString() {
        StringBuffer buff = new StringBuffer();
        // Fields are appended with no separator between them, for example
        // "sourceName=HMCdescription=Door open" followed directly by "time=".
        buff.append("sourceName=");
        buff.append(getEventSource().getName());
        buff.append("description=");
        buff.append(_description);
        buff.append("time=");
        buff.append(_time.getTime());
        buff.append("properties=");
        buff.append(getProperties().toString());
        return buff;        
    }    
    
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(this.getClass().getName());
        buff.append("[ ");
        buff.append(stateString());
        buff.append(" ]");
        return buff.toString();
    }
}
