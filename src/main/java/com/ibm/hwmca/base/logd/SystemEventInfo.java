package com.ibm.hwmca.base.logd;

import java.io.Serializable;

/**
 * Description: Carries the event log data and the system event text from the
 *              SystemEventExpanderTasklet class to the SystemEventBean class.
 */
public class SystemEventInfo implements Serializable
{
    /**
     * Both fields are set only in the constructor and have no setters. Because the class is
     * Serializable, EventLogData must also be serializable for an instance to serialize.
     */
    private   EventLogData _eventLogData;
    private   String  _systemEventLog;

    /**
     * This method is used to create the definition information used to build the
     * system event panel.
     * @param eventLogData Used in the EventLogInitTable class to build the event table.
     * @param systemEventLog The system event text to display.
     */
    public SystemEventInfo(EventLogData eventLogData, String systemEventLog)
    {
        _systemEventLog = systemEventLog;
        _eventLogData = eventLogData;
    }

    /**
     * Return the system event log.
     * @return systemEventLog.
     */
    public String getSystemEventLog()
    {
        return _systemEventLog;
    }

    /**
     * Return the system event log record fields.
     * @return _eventLogData
     */
    public EventLogData getEventLogData()
    {
        return _eventLogData;
    }
}
