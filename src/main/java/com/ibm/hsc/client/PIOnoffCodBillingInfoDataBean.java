/*
 * Carries one On/Off capacity billing record as thirty public String fields, in the same order as
 * the key arrays. Every value stays text, including counts, flags, dates and checksums, so any
 * reader that needs a number or a date parses it itself. The class has no methods.
 */
package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Values of one OnoffCodBillingInfo as the PI CIM clients read them, by property.
 */
public class PIOnoffCodBillingInfoDataBean implements Serializable
{
    /**
     * Property names for a processor record. Each entry matches the field at the same position
     * below, from sys_type for m_sysType through to mem_unit_adj for m_memUnitAdj.
     */
    public static final String[] ALL_PROC_KEYS = {
        "sys_type",
        "sys_serial_num",
        "anchor_card_ccin",
        "anchor_card_serial_num",
        "anchor_card_id",
        "enabled",
        "active",
        "resource_id",
        "hist_enabled_resource_days",
        "sequence_num",
        "entry_checksum",
        "activated_onoff_resources",
        "activated_resource_days",
        "expired_resource_days",
        "remaining_resource_days",
        "resource_days_counter",
        "avail_onoff_resources",
        "reserved1",
        "hist_expired_resource_days",
        "reserved2",
        "hist_unreturned_resource_days",
        "date_time",
        "total_sys_run_time_hours",
        "signature",
        "entry_check",
        "status",
        "reserved3",
        "date",
        "time",
        "mem_unit_adj"
    };

    /**
     * Property names for a memory record. It holds the same thirty names in the same order as
     * ALL_PROC_KEYS, so one set of fields serves both kinds of record.
     */
    public static final String[] ALL_MEM_KEYS = {
        "sys_type",
        "sys_serial_num",
        "anchor_card_ccin",
        "anchor_card_serial_num",
        "anchor_card_id",
        "enabled",
        "active",
        "resource_id",
        "hist_enabled_resource_days",
        "sequence_num",
        "entry_checksum",
        "activated_onoff_resources",
        "activated_resource_days",
        "expired_resource_days",
        "remaining_resource_days",
        "resource_days_counter",
        "avail_onoff_resources",
        "reserved1",
        "hist_expired_resource_days",
        "reserved2",
        "hist_unreturned_resource_days",
        "date_time",
        "total_sys_run_time_hours",
        "signature",
        "entry_check",
        "status",
        "reserved3",
        "date",
        "time",
        "mem_unit_adj"
    };

    public String m_sysType;
    public String m_sysSerialNum;
    public String m_anchorCardCcin;
    public String m_anchorCardSerialNum;
    public String m_anchorCardId;
    /**
     * Flags such as enabled and active are kept as strings, not as Boolean values.
     */
    public String m_enabled;
    public String m_active;
    public String m_resourceId;
    public String m_histEnabledResourceDays;
    public String m_sequenceNum;
    public String m_entryChecksum;
    public String m_activatedOnoffResources;
    public String m_activatedResourceDays;
    public String m_expiredResourceDays;
    public String m_remainingResourceDays;
    public String m_resourceDaysCounter;
    public String m_availOnoffResources;
    public String m_reserved1;
    public String m_histExpiredResourceDays;
    public String m_reserved2;
    public String m_histUnreturnedResourceDays;
    /**
     * The record holds date_time in this one field and also holds date and time in m_date and
     * m_time; the class sets no link between them.
     */
    public String m_dateTime;
    public String m_totalSysRunTimeHours;
    public String m_signature;
    public String m_entryCheck;
    public String m_status;
    public String m_reserved3;
    public String m_date;
    public String m_time;
    public String m_memUnitAdj;

}
