package com.ibm.hsc.indication.client;

import java.io.Serializable;

/**
 * One CIM indication as the console's clients get it: its type (1 created, 2 deleted, 4 modified;
 * -1 server connection lost, -2 connection back), the CIM class of the object, the object after
 * and before the change, its key and when it came.
 */
public class HSCEvent implements Serializable
{
    public static final int CREATED = 1;
    public static final int DELETED = 2;
    public static final int MODIFIED = 4;
    public static final int CONNECTION_LOST = -1;
    public static final int RECONNECTED = -2;

    private int m_eventType;
    private String m_objectType;
    private Object m_newObject;
    private Object m_oldObject;
    private String m_eventKey;
    private long m_timestamp;

    public HSCEvent(int eventType, String objectType, Object newObject, Object oldObject, String eventKey)
    {
        m_eventType = eventType;
        m_objectType = objectType;
        m_newObject = newObject;
        m_oldObject = oldObject;
        m_eventKey = eventKey;
        m_timestamp = System.currentTimeMillis();
    }

    public int getEventType()
    {
        return m_eventType;
    }

    public String getObjectType()
    {
        return m_objectType;
    }

    public Object getNewObject()
    {
        return m_newObject;
    }

    public Object getOldObject()
    {
        return m_oldObject;
    }

    public String getEventKey()
    {
        return m_eventKey;
    }

    public long getTimestamp()
    {
        return m_timestamp;
    }

    public String toString()
    {
        return "HSCEvent[" + m_eventType + " " + m_objectType + " " + m_eventKey + "]";
    }
}
