package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.fw.eventmon.EventMonitor;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A monitor that listens to one property of each object it monitors and hands every new value
 * of it, as an event, to EventMonitor.handleEvent.
 */
abstract class PropertyEventMonitor extends EventMonitor implements PropertyChangeListener
{
    static final long serialVersionUID = 1L;

    PropertyEventMonitor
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

    /** The property of the monitored objects that carries this monitor's events. */
    abstract String getPropertyName();

    /** Hands the events of one new value of the property to handleEvent. */
    abstract void handleNewValue(ObjectId source, Object newValue);

    public void startListening()
    {
        for (Iterator i = getObjectsToMonitor().iterator(); i.hasNext();)
        {
            ManagedObjectManager.getManagedObjectManager().addPropertyChangeListener((ObjectId) i.next(),
                getPropertyName(), this, false);
        }
    }

    public void stopListening()
    {
        for (Iterator i = getObjectsToMonitor().iterator(); i.hasNext();)
        {
            ManagedObjectManager.getManagedObjectManager().removePropertyChangeListener((ObjectId) i.next(),
                getPropertyName(), this);
        }
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        if (event.getNewValue() != null)
        {
            handleNewValue((ObjectId) event.getSource(), event.getNewValue());
        }
    }
}
