package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * Checks a user-defined name: it may hold no control character and none of the characters the
 * console uses to join names into keys ("*", "~", "|") or quotes.
 */
public class NameFormat
{
    public static final String FORBIDDEN = "*~|\"'";

    public void parse(String name)
    {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isISOControl(c) || FORBIDDEN.indexOf(c) >= 0) {
                throw new IllegalUserDataException(HSCResourceBundleUtil.getMessage("ProfileBundle",
                    "INVALID_NAME_CHARACTER", "The name may not contain the character {0}.",
                    new Object[] {String.valueOf(c)}));
            }
        }
    }
}
