package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * Message boxes of the HSC panels shown outside a tasklet: the message, with its id, goes to the
 * user under the title and to the log.
 */
public class HSCPanelBean
{
    public static void showMessageBox(Object parent, LocalizableText title, HSCLocalizableMsg msg)
        throws HException
    {
        HSCLogUtils.displayError(null, title == null ? null : title.toString(),
                                 msg.getMsgId() + ": " + msg.toString());
    }
}
