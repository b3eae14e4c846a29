package com.ibm.hsc.indication.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * Subscribes to the instance indications (creation, modification, deletion) of the CIM server of
 * a host and puts them, as HSCEvents, on the event queue. For a modification the event carries the
 * instance as last seen as its old object.
 */
public class HSCSubscriptionMgr
{
    private HSCCltEventQueue m_queue;
    private Set m_hosts = new HashSet();
    private Map m_lastSeen = new HashMap();

    public HSCSubscriptionMgr(HSCCltEventQueue queue)
    {
        m_queue = queue;
    }

    /** Subscribes to the host's CIM server once; later calls for the same host do nothing. */
    public synchronized void subscribe(String host)
    {
        String h = host == null ? "localhost" : host;
        if (!m_hosts.add(h))
            return;
        CIMServer.getServer().addListener(new CIMServer.Listener() {
            public void indication(String type, CIMObjectPath path, CIMInstance instance) {
                received(type, path, instance);
            }
        });
    }

    public synchronized boolean isSubscribed(String host)
    {
        return m_hosts.contains(host == null ? "localhost" : host);
    }

    private synchronized void received(String type, CIMObjectPath path, CIMInstance instance)
    {
        String key = path.toString();
        int eventType;
        CIMInstance old = (CIMInstance) m_lastSeen.get(key);
        if ("InstCreation".equals(type)) {
            eventType = HSCEvent.CREATED;
        } else if ("InstDeletion".equals(type)) {
            eventType = HSCEvent.DELETED;
        } else if ("InstModification".equals(type)) {
            eventType = HSCEvent.MODIFIED;
        } else {
            return;
        }
        if (eventType == HSCEvent.DELETED)
            m_lastSeen.remove(key);
        else
            m_lastSeen.put(key, instance.clone());
        m_queue.putEvent(new HSCEvent(eventType, instance.getClassName(), instance,
                                      eventType == HSCEvent.MODIFIED ? old : null, key));
    }
}
