package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;

/** The ConnectionMonitorManager manages ConnectionMonitorListeners and is used to
 * notify them if something has changed on the timers.
 *
 */
public class ConnectionMonitorManager
{
    /**
     * The list is static, so every registration lands in one shared list no matter how the manager
     * is reached.
     */
    private static ArrayList listeners = new ArrayList();
    /**
     * Created when the class loads. The constructor is private, so getConnectionMonitorManager is
     * the only way to get a manager.
     */
    private static ConnectionMonitorManager instance = new ConnectionMonitorManager();
    private Object listenersLock = new Object();

    /**
        *  Trace collateral.
        */
    private static final String TRACE_MASKD = "JSFPCMMD";
    private static final String TRACE_MASKF = "JSFPCMMF";
    private static final String TRACE_MASKT = "JSFPCMMT";

    /**
	  * Constructor
	  */
    private ConnectionMonitorManager()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<-> ConnectionMonitorManager()");
    }

    /**
	  * Gets the Connection Monitor Manager instance.
	  */
    public static ConnectionMonitorManager getConnectionMonitorManager()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<-> getConnectionMonitorManager()"); 

        return instance;
    }

    /**
	  * This is used to add a ConnectionMonitorListener.
     * @param listener The listener to add.
	  */
    public void addConnectionMonitorListener(ConnectionMonitorListener listener)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> addConnectionMonitorListener()");

        synchronized (listenersLock)
        {
            // Nothing checks for duplicates. A listener added twice is notified twice and needs
            // two removals.
            listeners.add(listener);
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- addConnectionMonitorListener()");
    }

    /**
	  * This method removes a ConnectionMonitorListener.
     * @param listener The listener to remove.
	  */
    public void removeConnectionMonitorListener(ConnectionMonitorListener listener)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> removeConnectionMonitorListener()");

        synchronized (listenersLock)
        {
            for (Iterator it = listeners.iterator(); it.hasNext();)
            {
                ConnectionMonitorListener crntListener = (ConnectionMonitorListener) it.next();
                // Matches by identity, not equals(). Only the first matching registration is
                // removed per call.
                if (crntListener == listener)
                {
                                           listeners.remove(crntListener);
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF,"removed requested listener...");
                    // The loop stops right after listeners.remove, so the iterator is never
                    // advanced over the changed list.
                    break;
                }
            }
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- removeConnectionMonitorListener()");
    }

    /**
	  * This is used to notify all registered ConnectionMonitorListeners
	  * so they can update their timers.
     * @param openLblTimer Open Label timer.
     * @param closedLblTimer Closed Label timer.
     * @param allLblTimer All Label timer.
	  */
    public void notifyTimersChanged(int openLblTimer, int closedLblTimer, int allLblTimer)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> notifyTimersChanged()");

        // Listeners are called in the order they were added, on the caller's thread. An exception
        // from one stops the rest from being called.
        ArrayList snapshot;
        synchronized (listenersLock)
        {
            snapshot = new ArrayList(listeners);
        }
        for (Iterator it = snapshot.iterator(); it.hasNext();)
        {
            ConnectionMonitorListener crntListener = (ConnectionMonitorListener) it.next();
            crntListener.timersChanged(openLblTimer, closedLblTimer, allLblTimer);
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- notifyTimersChanged()");
    }
}
