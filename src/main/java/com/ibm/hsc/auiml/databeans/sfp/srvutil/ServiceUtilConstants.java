package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

/**
 * Translated texts the service utility beans and tasklets show for LED states and unknown
 * values. Each comes from the SFP bundle, with the English text as default.
 */
public interface ServiceUtilConstants
{
    String UNKNOWN_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN_LBL", "Unknown");
    String EMPTY_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "EMPTY_LBL", "Empty");
    String LED_STATE_ON_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "LED_STATE_ON", "On");
    String LED_STATE_OFF_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "LED_STATE_OFF", "Off");
    String LED_STATE_ACTIVE_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "LED_STATE_ACTIVE", "Active");
    String LED_STATE_INACTIVE_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "LED_STATE_INACTIVE", "Inactive");
    String LED_NOT_PRESENT_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "LED_NOT_PRESENT", "Not present");
    String LED_RESERVED_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "LED_RESERVED", "Reserved");
    String LED_UNKNOWN_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "LED_UNKNOWN", "Unknown");
}
