/*
 * Shared problem-data constants: a float priority, event names for the two log kinds, string keys
 * from PARTITION_ID through PMR_NOTELOG that each start with pdc_, and integer surveillance codes.
 */
package com.ibm.hwmca.p.pa;

 public interface PIProblemDataConstants
{

    // 4 bytes
    public static final float PI_PRIORITY = 40.0f;

    public static final String LOG_EVENT_PEL = "PEL Event";

    public static final String LOG_EVENT_SAEL = "SAEL Event";

    /**
     * Lookups match on these string values, and the values do not always repeat the constant name;
     * ESA_PR_KEY_STATUS, for one, holds pdc_ESA_STATUS.
     */
    public static final String PARTITION_ID = "pdc_PARTITION_ID";

    public static final String PARTITION_NAME = "pdc_PARTITION_NAME";

    public static final String PARTITION_HOST_NAME = "pdc_PARTITION_HOST_NAME";

    public static final String PARTITION_OS_TYPE = "pdc_PARTITION_OS_TYPE";

    public static final String SWITCH_NETWORK_ID = "pdc_SWITCH_NETWORK_ID";

    public static final String NOTIFICATION_STATUS = "pdc_NOTIFICATION_STATUS";

    public static final String ERROR_LOG_LABEL_ID = "pdc_ERROR_LOG_LABEL_ID";

    public static final String SEQUENCE_NUMBER = "pdc_SEQUENCE_NUMBER";

    public static final String EED = "pdc_EED";

    public static final String SUPPORTING_SURV_INFO = "pdc_SUPPORTING_SURV_INFO";

    public static final String SYSTEM_LOG_ID = "pdc_SYSTEM_LOG_ID";

    public static final String SYMPTOM_STRING = "pdc_SYMPTOM_STRING";

    public static final String FIRMWARE_FIX = "pdc_FIRMWARE_FIX";

    public static final String ESA_PR_KEY_STATUS = "pdc_ESA_STATUS";

    public static final String ESA_PR_KEY_PMRSTATUS = "pdc_ESA_PMRSTATUS";

    public static final String ESA_PR_KEY_SDRSTATUS = "pdc_ESA_SDRSTATUS";

    public static final String PMR_NOTELOG = "pdc_PMR_NOTELOG";

    // ------------------------------------------
    // SAEL stuff.
    // ------------------------------------------
    public static final int FSP_SURV_PHYP_TO_FSP = 122;

    /**
     * With the 122 entry above, the six FSP_SURV codes run from 122 to 127 without gaps, so 122 <=
     * code <= 127 covers all of them.
     */
    public static final int FSP_SURV_FSP_TO_PHYP = 123;

    public static final int FSP_SURV_FSP_TO_HMC = 124;

    public static final int FSP_SURV_HMC_TO_PART = 125;

    public static final int FSP_SURV_HMC_TO_BPA = 126;

    public static final int FSP_SURV_HMC_TO_HMC = 127;

}
