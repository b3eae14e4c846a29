/*
 * Turns each new non-null "Status" value of a monitored object into one "State change"
 * ConsoleEvent. The event is stamped with the time it is handled, and its text is the status's UI
 * name in the monitor's locale. Listening and null skipping come from PropertyEventMonitor.
 */
package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.fw.eventmon.EventDefinition;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;

import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Watches the status ("Status" property) of its objects: each new status is an event whose text
 * is the status's name.
 */
public class StateChangeMonitor extends PropertyEventMonitor
{
    static final long serialVersionUID = 1L;

    public StateChangeMonitor
            ( String name, String description, boolean enabled
            , Set objectsToMonitor, Pattern pattern
            , Calendar startTime, Calendar endTime
            , Calendar startDate, Calendar endDate
            , boolean[] activeDays, String emailTargets
            , Locale locale )
    {
        super(name, description, enabled, objectsToMonitor, pattern, startTime, endTime, startDate, endDate,
              activeDays, emailTargets, locale);
    }

    String getPropertyName()
    {
        // The listener is registered under this name, so it must match the property the manager
        // reports changes for.
        return "Status";
    }

    void handleNewValue(ObjectId source, Object newValue)
    {
        // The value must be a Status, or this throws ClassCastException. StateChangeDefinition's
        // examples use the default locale, so the example filters match only when that locale
        // gives the same names.
        handleEvent(new ConsoleEvent(StateChangeDefinition.EVENT_NAME, source, Calendar.getInstance(),
            ((Status) newValue).getUIInfo().getName(getLocale())));
    }

    public EventDefinition getEventDefinition()
    {
        return new StateChangeDefinition();
    }
}
