package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.managed.ManagedObject;

import java.util.Locale;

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

    /**
     * The texts of the hardware messages that problem analysis posts: a critical problem, and a
     * problem without a description of its own.
     */
    public String[] getExampleEventText()
    {
        return new String[] { new BaseMessageText("XPA23000").toString(Locale.getDefault()),
                              new BaseMessageText("XPA1637").toString(Locale.getDefault()) };
    }
}
