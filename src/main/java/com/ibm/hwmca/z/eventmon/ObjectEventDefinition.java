package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.fw.eventmon.EventDefinition;
import com.ibm.hwmca.fw.eventmon.EventMonitor;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * What the event definitions of this package share: their sources are the managed objects of
 * the console that can send their kind of event, and their monitor is made through its
 * constructor, which takes the arguments of getMonitorInstance.
 */
abstract class ObjectEventDefinition implements EventDefinition
{
    /** Whether this managed object can send events of this type. */
    abstract boolean isEventSource(ManagedObject object);

    public EventMonitor getMonitorInstance
                ( String name, String description, boolean enabled
                , Set objectsToMonitor, Pattern pattern
                , Calendar startTime, Calendar endTime
                , Calendar startDate, Calendar endDate
                , boolean[] activeDays, String emailTargets
                , Locale locale )
    {
        try
        {
            return (EventMonitor) getEventMonitorClass().getConstructors()[0].newInstance(new Object[] {
                name, description, Boolean.valueOf(enabled), objectsToMonitor, pattern, startTime, endTime,
                startDate, endDate, activeDays, emailTargets, locale });
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    public Set getEventSources()
    {
        Set sources = new HashSet();
        for (Iterator i = ManagedObjectManager.getManagedObjectManager().getInventory().iterator(); i.hasNext();)
        {
            Object object = i.next();
            if (object instanceof ManagedObject && isEventSource((ManagedObject) object))
            {
                sources.add(object);
            }
        }
        return sources;
    }

    /** The texts that events of this kind carry, as their monitor sends them (none by default). */
    public String[] getExampleEventText()
    {
        return new String[0];
    }

    /**
     * A filter for each example text that matches it whole: the monitors compile filters with
     * Pattern.COMMENTS and match the whole text, so blanks and signs are escaped.
     */
    public String[] getExampleRegularExpressions()
    {
        String[] texts = getExampleEventText();
        String[] filters = new String[texts.length];
        for (int i = 0; i < texts.length; i++)
        {
            filters[i] = texts[i].replaceAll("[^A-Za-z0-9]", "\\\\$0");
        }
        return filters;
    }

    public EventMonitor[] getExampleEventMonitors()
    {
        return null;
    }
}
