package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * Text of a system event of the HSC code: the event id is the key in the HSC event bundle, with
 * optional substitution values.
 */
public class AusEventText extends LocalizableText
{
    public static final String EVENT_BUNDLE = "com/ibm/hsc/common/bundles/AusEventBundle";

    public AusEventText(short eventId, String[] subst)
    {
        super(EVENT_BUNDLE, Short.toString(eventId), subst);
    }

    public AusEventText(short eventId)
    {
        this(eventId, null);
    }
}
