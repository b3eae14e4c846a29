package com.ibm.hwmca.fw.eventmon;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Monitored event.
 *
 * This is a simple notion of event. Each object knows its type,
 * the object that is its source, and the time when it happened.
 * Text can optionally be "log"ged to an event (see below), so that
 * the steps taken while handling it can be reported.
 *
 * Subclasses may override dump() to indent themselves.
 **/


abstract public class MonitoredEvent implements EventMonitorConstants {



	/*
     * Each event must know what happened when and to
     * whom. It also needs to be able to render itself as text.
     */
    ObjectId _source;
    /**
     * Set once in the constructor and never changed.
     */
    Calendar _when;

    /*
     * A log that can be added to.
     */
    StringBuffer _log;

    /*
     * Constructor
     */
	public MonitoredEvent(ObjectId source, Calendar when) {

        _source = source;
        _when = when;
    }

    /*
     * Textual description and name of the event
     */
    abstract public String getText();
    abstract public String getEventName();

    /*
     * Getters
     */
    public ObjectId getSourceId() {
        return _source;
    }

    public Calendar getWhen() {
        return _when;
    }
    
    public String getSourceName() {
    	return getSourceName(Locale.getDefault());
    }

     /**
      * Count on the manager to resolve the OID name
      */
    public String getSourceName(Locale locale) {
        
    	// Falls back to the id's text when the managed object no longer exists.
    	String name = null;
    	ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
    	HwmcaObject source = mom.get(getSourceId());

        if (source != null) {
        	name = source.getUIInfo().getName(locale);
        } else {
        	name = getSourceId().toString();
        }
        
        return name;
    }

    /*
     * Are we saving strings representing events that pass through
     * us?
     */
    public boolean isLogging() {
        return _log != null;
    }

    /*
     * Turn logging on and off. No log is kept until logging is turned on.
     */
    public synchronized void setLogging(boolean setting) {
        // Turning logging off throws away everything logged so far; turning it on again starts an
        // empty log.
        if (setting) {
            if (_log == null) {
                _log = new StringBuffer();
            }
        } else {
            if (_log != null) {
                _log = null;
            }
        }
    }

    /*
     * Returns what has been logged so far; empty when logging is off.
     */
    public String getLog() {
        if (_log == null) {
            return "";
        }
        return _log.toString();
    }

    /*
     * Appends text to the log, if logging is on
     */
    public synchronized void log(String text) {
        if (_log != null) {
            _log.append(text);
        }
    }

    /**
    *  A helper method for getting the localized time of this event.
    */
    public String getWhenString(Locale locale) {

        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                    DateFormat.MEDIUM,
                                                    locale).format(getWhen().getTime());
    }

    /**
    *  A helper method to get the localized name of the source of this message. Falls
    * back to the id's text when the source object no longer exists.
    */
    public String getSourceString(Locale locale) {
        
    	ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
    	HwmcaObject source = mom.get(getSourceId());

        if (source == null) {
        	return getSourceId().toString();
        }
        return source.getUIInfo().getTitle(locale);
    }

   

	/*
     * Alternative to toString; subclasses may override it to
     * indent their description.
     */
    public String dump() {
        return toString();
    }

    /*
     * Describes the event as text: its name, time, text and source.
     */
    public String toString(Locale locale) {

        ResourceBundle resources = ResourceBundle.getBundle("com/ibm/hwmca/base/res/text", locale); //$NON-NLS-1$
        StringBuffer buffer = new StringBuffer();

        buffer.append(resources.getString("eventmon.monitored.event"));  //$NON-NLS-1$
        buffer.append("\n  ");   //$NON-NLS-1$
        buffer.append(resources.getString("eventmon.name.colon"));   //$NON-NLS-1$
        buffer.append("  ");   //$NON-NLS-1$
        buffer.append(getEventName());
        buffer.append("\n  ");   //$NON-NLS-1$
        buffer.append(resources.getString("eventmon.time.colon"));   //$NON-NLS-1$
        buffer.append("  ");   //$NON-NLS-1$
        buffer.append(getWhenString(locale));
        buffer.append("\n  ");   //$NON-NLS-1$
        buffer.append(resources.getString("eventmon.text.colon"));   //$NON-NLS-1$
        buffer.append("  ");   //$NON-NLS-1$
        buffer.append(getText());
        buffer.append("\n  ");   //$NON-NLS-1$
        buffer.append(resources.getString("eventmon.source.colon"));   //$NON-NLS-1$
        buffer.append("  ");   //$NON-NLS-1$
        buffer.append(getSourceString(locale));

        return buffer.toString();
    }

    public String toString() {
        return toString(Locale.getDefault());
    }

}
