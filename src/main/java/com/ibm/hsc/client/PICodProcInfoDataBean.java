/*
 * Holds the processor values of one CodProcInfo. The values fall into four groups: installed,
 * permanent and deconfigured counts; on/off values; metered values; and trial values. Each value
 * is a public field typed as a CIM unsigned wrapper. One field is an array. Getters cover only the
 * state and activated count of each of the on/off, metered and trial groups.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one CodProcInfo as the PI CIM clients read them, by property.
 */
public class PICodProcInfoDataBean implements Serializable
{
    /**
     * Twenty names for the twenty fields below. Five names use "reserve" and five fields use
     * "metered"; these are the only names and fields with no counterpart of the same wording. The
     * order also differs from the field order, so pair names with fields by name.
     */
    public static final String[] ALL_KEYS = {
        "installed_procs",
        "deconfig_procs",
        "perm_procs",
        "activated_onoff_procs",
        "onoff_proc_days_avail",
        "onoff_request_proc_days_left",
        "onoff_proc_day_hours_left",
        "proc_onoff_state",
        "avail_procs_for_onoff",
        "unreturned_onoff_procs",
        "activated_reserve_procs",
        "reserve_procs_hours_left",
        "reserve_prepaid_proc_days_left",
        "proc_reserve_state",
        "avail_procs_for_reserve",
        "activated_trial_procs",
        "unreturned_trial_procs",
        "proc_trial_state",
        "proc_trial_days_left",
        "proc_trial_hours_left"
    };

    public UnsignedInt32 m_installedProcs;
    public UnsignedInt32 m_permProcs;
    public UnsignedInt32 m_deconfigProcs;
    public UnsignedInt16 m_onoffProcDaysAvail;
    public UnsignedInt16 m_onoffRequestProcDaysLeft;
    public UnsignedInt8 m_onoffProcHoursLeft;
    public UnsignedInt8 m_onoffProcState;
    public UnsignedInt32 m_onoffProcsActivated;
    public UnsignedInt32 m_onoffProcsAvail;
    public UnsignedInt32 m_onoffProcsUnreturned;
    /**
     * The five metered fields are the ones matched to the five reserve names in ALL_KEYS.
     */
    public UnsignedInt16 m_meteredPrepaidProcDaysLeft;
    public UnsignedInt8 m_meteredProcState;
    public UnsignedInt32 m_meteredProcsActivated;
    public UnsignedInt32 m_meteredProcsAvail;
    /**
     * The only array field: it may be null, and no length is fixed here, unlike the single trial
     * and on/off hours values.
     */
    public UnsignedInt16[] m_meteredProcsHoursLeft;
    public UnsignedInt8 m_trialProcState;
    public UnsignedInt32 m_trialProcsActivated;
    public UnsignedInt32 m_trialProcsUnreturned;
    public UnsignedInt16 m_trialProcsDaysLeft;
    public UnsignedInt16 m_trialProcsHoursLeft;

    /**
     * Each group exposes a state (UnsignedInt8, 0 to 255) and an activated count (UnsignedInt32)
     * through these six getters.
     */
    public UnsignedInt8 getOnoffProcState()
    {
        return m_onoffProcState;
    }

    public UnsignedInt32 getOnoffProcsActivated()
    {
        return m_onoffProcsActivated;
    }

    public UnsignedInt8 getMeteredProcState()
    {
        return m_meteredProcState;
    }

    public UnsignedInt32 getMeteredProcsActivated()
    {
        return m_meteredProcsActivated;
    }

    public UnsignedInt8 getTrialProcState()
    {
        return m_trialProcState;
    }

    public UnsignedInt32 getTrialProcsActivated()
    {
        return m_trialProcsActivated;
    }

}
