package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.fw.eventmon.MonitoredEvent;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.Calendar;

/**
 * An event of the console (a hardware message, an operating system message or a
 * state change of an object) as the monitors of this package hand it to EventMonitor.handleEvent.
 */
public class ConsoleEvent extends MonitoredEvent
{
    private String _name;
    private String _text;

    public ConsoleEvent(String name, ObjectId source, Calendar when, String text)
    {
        super(source, when);
        _name = name;
        _text = text;
    }

    public String getText()
    {
        return _text;
    }

    public String getEventName()
    {
        return _name;
    }
}
