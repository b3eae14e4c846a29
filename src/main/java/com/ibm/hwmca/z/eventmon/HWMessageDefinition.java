package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.fw.managed.ManagedObject;

/**
 * Hardware messages: the attentions posted on the console's managed objects.
 */
public class HWMessageDefinition extends ObjectEventDefinition
{
    public static final String EVENT_NAME = "Hardware message";

    public String getEventName()
    {
        return EVENT_NAME;
    }

    public String getItemNameInUI()
    {
        return "HWMessagesItem";
    }

    public Class getEventMonitorClass()
    {
        return HWMessageMonitor.class;
    }

    boolean isEventSource(ManagedObject object)
    {
        return true;
    }
}
