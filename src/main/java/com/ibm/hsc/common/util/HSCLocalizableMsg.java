package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

/**
 * A message of a message box: its type, the letter of its area ("S" service, "P" platform), and
 * its bundle, key and arguments. Its id is the key followed by the letter.
 */
public class HSCLocalizableMsg extends LocalizableText
{
    private final MsgType type;
    private final String area;

    public HSCLocalizableMsg(MsgType type, String area, String bundleName, String key, Object[] args)
    {
        super(bundleName, key, args);
        this.type = type;
        this.area = area;
    }

    public MsgType getType()
    {
        return type;
    }

    public String getMsgId()
    {
        return getKey() + area;
    }
}
