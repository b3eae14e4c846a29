package com.ibm.hsc.access.zGlue;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.Locale;

/**
 * Helpers of the console user plug-in.
 */
public class zGlueUtils
{
    /** Access control message of an unknown user (reason code 13) */
    private static final String INVALID_USER_MSG = "350D";

    /** The access control message for an unknown user, in the given language. */
    public static String getInvUserMsg(Locale locale)
    {
        return HSCResourceBundleUtil.getMessage(locale == null ? Locale.getDefault() : locale, "AcaMessages",
            INVALID_USER_MSG, "", true);
    }
}
