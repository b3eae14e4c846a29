package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.Locale;

/** Access control names and checks of the console's tasks. */
public class HscEAccess
{
    /** Bundle of the displayed names of access control resources and tasks. */
    public static final String ACCESS_BUNDLE = "HscAccessBundle";

    /** The displayed name of an access control resource or task name; the name itself if it has none. */
    public static String getAccessDisplayableName(Locale loc, String name)
    {
        return HSCResourceBundleUtil.getMessage(loc, ACCESS_BUNDLE, name, name, true);
    }
}
