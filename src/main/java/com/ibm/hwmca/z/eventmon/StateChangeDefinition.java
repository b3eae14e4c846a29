package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.Status;

import java.util.Locale;

/**
 * State changes: a new status of one of the console's managed objects.
 */
public class StateChangeDefinition extends ObjectEventDefinition
{
    public static final String EVENT_NAME = "State change";

    public String getEventName()
    {
        return EVENT_NAME;
    }

    public String getItemNameInUI()
    {
        return "StateChangesItem";
    }

    public Class getEventMonitorClass()
    {
        return StateChangeMonitor.class;
    }

    boolean isEventSource(ManagedObject object)
    {
        return true;
    }

    /** The names of the statuses every console knows, which are the texts of its events. */
    public String[] getExampleEventText()
    {
        Status[] statuses = { Status.OPERATING, Status.NOT_OPERATING, Status.NOT_COMMUNICATING,
                              Status.EXCEPTIONS, Status.NO_POWER, Status.SERVICE };
        String[] texts = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++)
        {
            texts[i] = statuses[i].getUIInfo().getName(Locale.getDefault());
        }
        return texts;
    }
}
