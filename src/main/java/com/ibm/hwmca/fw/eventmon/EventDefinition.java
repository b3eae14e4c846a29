package com.ibm.hwmca.fw.eventmon;

import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Interface defining a sub-system's event object.
 */

public interface EventDefinition
{
    /**
     * Returns the name of the event type.
     *
     * @return the name of the event type
     */

    public String getEventName();

    /**
     * Returns the name used to identify the item in the GUI.
     *
     * @return the name used to identify the item in the GUI
     */

    public String getItemNameInUI();

    /**
     * Returns the class of this event's event monitor.
     *
     * @return the class of this event's event monitor
     */

    public Class getEventMonitorClass();

    /**
     * Creates an instance of this event's event monitor.
     *
     * @param name name of this event monitor
     * @param description human readable description of this event monitor
     * @param enabled whether this event monitor is enabled
     * @param objectsToMonitor objects to be monitored by this event monitor
     * @param pattern instance of <code>Pattern</code> class used for
     *               matching event text
     * @param startTime start time of event monitoring window
     * @param endTime end time of event monitoring window
     * @param startDate start date of event monitoring window
     * @param endDate end date of event monitoring window
     * @param activeDays days of the week during which monitoring is active
     * @param emailTargets string of space or comma seperated email addresses
     *                     that designates the recipients of notifications
     * @param locale locale to use for text and formatting
     *
     * @return an instance of the event's event monitor
     */

    public EventMonitor getMonitorInstance
	            ( String name, String description, boolean enabled
		    , Set objectsToMonitor, Pattern pattern
		    , Calendar startTime, Calendar endTime
		    , Calendar startDate, Calendar endDate
		    , boolean[] activeDays, String emailTargets
		    , Locale locale );

    /**
     * Returns a set of objects able to send events of this type.
     *
     * @return a set of all objects able to send events of this type
     */

    public Set getEventSources();

    /**
     * Returns an array of this event type's example event texts.
     *
     * @return an array of this event type's example event texts
     */

    public String[] getExampleEventText();

    /**
     * Returns an array of regular expressions specific to this event type.
     *
     * @return an array of regular expressions specific to this event type
     */

    public String[] getExampleRegularExpressions();

    /**
     * Returns an array of example event monitors specific to this
     * event type. These may be used in a preference as well as any
     * other manner.
     *
     * @return an array of example event monitors specific to this event type
     */

    public EventMonitor[] getExampleEventMonitors();
}
