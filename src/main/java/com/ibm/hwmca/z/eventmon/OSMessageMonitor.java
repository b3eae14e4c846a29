/*
 * Reports operating system messages. startListening registers this one monitor with the
 * OpSysMsgsServer of each monitored object, passing the object's id, and stopListening unregisters
 * the same pairs. When a server calls flashOnEvent, that object's current messages are read and
 * the last one becomes a ConsoleEvent stamped with the time it is handled. flashOffEvent produces
 * nothing.
 */
package com.ibm.hwmca.z.eventmon;

import com.ibm.hwmca.base.msgs.OpSysMsgsListener;
import com.ibm.hwmca.base.msgs.OpSysMsgsServer;
import com.ibm.hwmca.fw.eventmon.EventDefinition;
import com.ibm.hwmca.fw.eventmon.EventMonitor;
import com.ibm.hwmca.fw.eventmon.EventMonitorManager;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Listens to the operating system messages server of each object it monitors: when an
 * object's messages start flashing, its newest message is an event.
 */
public class OSMessageMonitor extends EventMonitor implements OpSysMsgsListener
{
    static final long serialVersionUID = 1L;

    public OSMessageMonitor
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

    private static OpSysMsgsServer getServer(ObjectId id)
    {
        // Resolves the id through the ManagedObjectManager, then asks that object for its server.
        // If get returns null, a NullPointerException is thrown here. If the object has no server,
        // null is returned and the caller's call on it throws.
        return (OpSysMsgsServer) ((ManagedObject) ManagedObjectManager.getManagedObjectManager().get(id))
            .getInterfaceImpl(OpSysMsgsServer.class);
    }

    public void startListening()
    {
        for (Iterator i = getObjectsToMonitor().iterator(); i.hasNext();)
        {
            ObjectId id = (ObjectId) i.next();
            // Registering with the id lets one listener serve many objects, and the server names
            // the object in flashOnEvent. This loop is not guarded, so an exception stops it, and
            // the objects before it stay registered.
            getServer(id).registerListener(this, id);
        }
    }

    public void stopListening()
    {
        for (Iterator i = getObjectsToMonitor().iterator(); i.hasNext();)
        {
            ObjectId id = (ObjectId) i.next();
            // This matches startListening pair for pair only while getObjectsToMonitor returns the
            // same objects.
            getServer(id).unregisterListener(this, id);
        }
    }

    public void flashOnEvent(ObjectId objId)
    {
        try
        {
            // An empty list gives no event. For messages [A, B, C], size - 1 = 2 selects C.
            // String.valueOf turns a null element into "null".
            List messages = getServer(objId).getCurrentMsgs(objId);
            if (!messages.isEmpty())
            {
                handleEvent(new ConsoleEvent(OSMessageDefinition.EVENT_NAME, objId, Calendar.getInstance(),
                    String.valueOf(messages.get(messages.size() - 1))));
            }
        }
        catch (Exception e)
        {
            // Any exception here, including one from getServer, is logged and swallowed, so it
            // does not reach the server that called back.
            EventMonitorManager.logException((short) 14, e);
        }
    }

    /**
     * The end of flashing is deliberately no event.
     */
    public void flashOffEvent(ObjectId objId)
    {
    }

    public EventDefinition getEventDefinition()
    {
        return new OSMessageDefinition();
    }
}
