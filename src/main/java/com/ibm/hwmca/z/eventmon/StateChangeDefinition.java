package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.fw.managed.ManagedObject;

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
}
