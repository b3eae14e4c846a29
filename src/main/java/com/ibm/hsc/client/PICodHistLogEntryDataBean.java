/*
 * Holds the property values of one CodHistLogEntry: a text, a timestamp split into six parts, and
 * a wrap value, all in public fields with no methods.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one CodHistLogEntry as the PI CIM clients read them, by property.
 */
public class PICodHistLogEntryDataBean implements Serializable
{
    /**
     * Eight property names, in the same order as the eight fields below, from the text through the
     * six timestamp parts to the wrap value.
     */
    public static final String[] ALL_KEYS = {
        "log_entry_text",
        "log_entry_timestamp_year",
        "log_entry_timestamp_month",
        "log_entry_timestamp_day",
        "log_entry_timestamp_hour",
        "log_entry_timestamp_minute",
        "log_entry_timestamp_second",
        "log_wrap_val"
    };

    public String m_logEntryText;
    /**
     * The year is an UnsignedInt16 because a four-digit year does not fit the 0 to 255 range of
     * UnsignedInt8, which holds the other five timestamp parts.
     */
    public UnsignedInt16 m_logEntryTimestampYear;
    public UnsignedInt8 m_logEntryTimestampMonth;
    public UnsignedInt8 m_logEntryTimestampDay;
    public UnsignedInt8 m_logEntryTimestampHour;
    public UnsignedInt8 m_logEntryTimestampMinute;
    public UnsignedInt8 m_logEntryTimestampSecond;
    public UnsignedInt8 m_logWrapVal;

}
