package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * A system event of the HSC code: its text and event name, written to the console's event log
 * with writeEntry.
 */
public class AusSystemEventLog extends SystemEventLog
{
    public AusSystemEventLog(LocalizableText eventText, String eventName)
    {
        super(eventText, eventName);
    }

    public void writeEntry()
    {
        log();
    }
}
