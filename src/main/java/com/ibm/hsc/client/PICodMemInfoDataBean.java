/*
 * Holds the memory values of one CodMemInfo. The values fall into four groups: installed,
 * permanent and deconfigured amounts; on/off amounts, days, hours, state and unit; and trial
 * amounts, state, days and hours. Values sit in public fields typed as CIM unsigned wrappers.
 * Getters exist only for the activated, unreturned and state values that callers read most.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one CodMemInfo as the PI CIM clients read them, by property.
 */
public class PICodMemInfoDataBean implements Serializable
{
    /**
     * Sixteen names, one for each field below, but not in field order: deconfig_mem comes before
     * perm_mem here, and activated_onoff_mem comes before avail_mem_for_onoff. A caller that pairs
     * names with fields must match them by name, not by position.
     */
    public static final String[] ALL_KEYS = {
        "installed_mem",
        "deconfig_mem",
        "perm_mem",
        "activated_onoff_mem",
        "avail_mem_for_onoff",
        "onoff_mem_days_avail",
        "onoff_request_mem_days_left",
        "onoff_mem_day_hours_left",
        "mem_onoff_state",
        "unreturned_onoff_mem",
        "onoff_mem_unit",
        "activated_trial_mem",
        "unreturned_trial_mem",
        "mem_trial_state",
        "mem_trial_days_left",
        "mem_trial_hours_left"
    };

    public UnsignedInt32 m_installedMem;
    public UnsignedInt32 m_permMem;
    public UnsignedInt32 m_deconfigMem;
    public UnsignedInt32 m_onoffMemActivated;
    public UnsignedInt32 m_onoffMemAvail;
    public UnsignedInt32 m_onoffMemUnreturned;
    public UnsignedInt16 m_onoffMemDaysAvail;
    public UnsignedInt16 m_onoffRequestMemDaysLeft;
    /**
     * On/off hours left is an UnsignedInt8 (0 to 255), while trial hours left below is an
     * UnsignedInt16.
     */
    public UnsignedInt8 m_onoffMemHoursLeft;
    public UnsignedInt8 m_onoffMemState;
    public UnsignedInt16 m_onoffMemUnit;
    public UnsignedInt32 m_trialMemActivated;
    public UnsignedInt32 m_trialMemUnreturned;
    public UnsignedInt8 m_trialMemState;
    public UnsignedInt16 m_trialMemDaysLeft;
    public UnsignedInt16 m_trialMemHoursLeft;

    /**
     * Read-only accessors for five of the sixteen fields; the rest are read through the public
     * fields.
     */
    public UnsignedInt32 getOnoffMemActivated()
    {
        return m_onoffMemActivated;
    }

    public UnsignedInt32 getOnoffMemUnreturned()
    {
        return m_onoffMemUnreturned;
    }

    public UnsignedInt8 getOnoffMemState()
    {
        return m_onoffMemState;
    }

    public UnsignedInt32 getTrialMemActivated()
    {
        return m_trialMemActivated;
    }

    public UnsignedInt8 getTrialMemState()
    {
        return m_trialMemState;
    }

}
