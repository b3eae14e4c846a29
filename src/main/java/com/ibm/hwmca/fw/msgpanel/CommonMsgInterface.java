/*
 * Declares the button labels used by the message panel. Five are read from keys in one common
 * resource bundle, and callers such as showDataChangedConfirmation compare the returned label
 * against them with equals.
 */
package com.ibm.hwmca.fw.msgpanel;

import com.ibm.hwmca.fw.util.LocalizableText;

public interface CommonMsgInterface {

    static final public LocalizableText OK_BUTTON =
        new LocalizableText("com/ibm/hwmca/fw/res/common",
        "button.ok");

    static final public LocalizableText CANCEL_BUTTON =
        new LocalizableText("com/ibm/hwmca/fw/res/common",
        "button.cancel");

    static final public LocalizableText YES_BUTTON =
        new LocalizableText("com/ibm/hwmca/fw/res/common",
        "button.yes");

    static final public LocalizableText NO_BUTTON =
        new LocalizableText("com/ibm/hwmca/fw/res/common",
        "button.no");

    static final public LocalizableText HELP_BUTTON =
        new LocalizableText("com/ibm/hwmca/fw/res/common",
        "button.help");

    /**
     * Built from a plain string rather than a bundle key; show() returns it when the pressed index
     * is 4, the value used for cancel or session disconnect.
     */
    static final public LocalizableText CLOSE_BUTTON =
        new LocalizableText("CLOSE");

}
