/*
 * Holds one shared processor pool utilization sample as public CIM unsigned fields with no
 * methods. It covers processor counts, their utilization, the sample rate and a timestamp split
 * into parts.
 */
package com.ibm.hsc.client;

import java.io.Serializable;

import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Values of one SharedProcPoolUtilization as the PI CIM clients read them, by property.
 */
public class PISharedProcPoolUtilizationDataBean implements Serializable
{
    /**
     * Eleven property names, one for each field below and in the same order.
     */
    public static final String[] ALL_KEYS = {
        "non_reserve_procs",
        "metered_procs",
        "non_reserve_procs_utilization",
        "metered_procs_utilization",
        "sample_rate",
        "timestamp_year",
        "timestamp_month",
        "timestamp_day",
        "timestamp_hour",
        "timestamp_minute",
        "timestamp_seconds"
    };

    public UnsignedInt32 m_nonReserveProcs;
    public UnsignedInt32 m_meteredProcs;
    public UnsignedInt16 m_nonReserveProcsUtilization;
    public UnsignedInt16 m_meteredProcsUtilization;
    public UnsignedInt16 m_sampleRate;
    /**
     * Only the year needs 16 bits; month, day, hour, minute and seconds each fit in 8.
     */
    public UnsignedInt16 m_timestampYear;
    public UnsignedInt8 m_timestampMonth;
    public UnsignedInt8 m_timestampDay;
    public UnsignedInt8 m_timestampHour;
    public UnsignedInt8 m_timestampMinute;
    public UnsignedInt8 m_timestampSeconds;

}
