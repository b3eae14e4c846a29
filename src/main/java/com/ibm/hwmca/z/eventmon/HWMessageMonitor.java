/*
 * Turns the "Attentions" values of the monitored objects into events. PropertyEventMonitor
 * registers for the property that getPropertyName names, skips null values, and passes each new
 * value to handleNewValue. That method makes one ConsoleEvent per attention in the value, dated by
 * the attention's creation date and carrying its description in the monitor's locale.
 */
package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.eventmon.EventDefinition;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Watches the attentions ("Attentions" property) of its objects: each attention posted is an
 * event whose text is the attention's text.
 */
public class HWMessageMonitor extends PropertyEventMonitor
{
    static final long serialVersionUID = 1L;

    public HWMessageMonitor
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
        return "Attentions";
    }

    void handleNewValue(ObjectId source, Object newValue)
    {
        // The property value must be an Attention array, or this cast throws ClassCastException.
        // An empty array gives no events, and every attention in the array becomes an event, even
        // one that was also in an earlier value.
        Attention[] attentions = (Attention[]) newValue;
        for (int i = 0; i < attentions.length; i++)
        {
            // Each attention gets its own Calendar, so the events it produces do not share one
            // instance.
            Calendar when = Calendar.getInstance();
            when.setTime(attentions[i].getCreationDate());
            // The text uses the monitor's locale, while HWMessageDefinition builds its example
            // texts with Locale.getDefault().
            handleEvent(new ConsoleEvent(HWMessageDefinition.EVENT_NAME, source, when,
                attentions[i].getDescription().toString(getLocale())));
        }
    }

    public EventDefinition getEventDefinition()
    {
        return new HWMessageDefinition();
    }
}
