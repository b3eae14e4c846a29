package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.base.msgs.OpSysMsgsServer;
import com.ibm.hwmca.fw.managed.ManagedObject;

/**
 * Operating system messages: the messages of the objects that have an operating system
 * messages server (OpSysMsgsServer).
 */
public class OSMessageDefinition extends ObjectEventDefinition
{
    public static final String EVENT_NAME = "Operating system message";

    public String getEventName()
    {
        return EVENT_NAME;
    }

    public String getItemNameInUI()
    {
        return "OSMessagesItem";
    }

    public Class getEventMonitorClass()
    {
        return OSMessageMonitor.class;
    }

    boolean isEventSource(ManagedObject object)
    {
        return object.getInterfaceImpl(OpSysMsgsServer.class) != null;
    }
}
