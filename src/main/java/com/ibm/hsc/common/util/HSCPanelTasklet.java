package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;

/**
 * Panel tasklet of the HSC tasks: shows HSC messages (type, area and id in the message) in
 * message boxes.
 */
public abstract class HSCPanelTasklet extends TargetedTasklet
{
    /** Shows the message with the OK button; returns the button pressed. */
    public LocalizableText showMessageBox(boolean modal, LocalizableText title, HSCLocalizableMsg msg)
        throws TaskletException
    {
        MessageText text = new MessageText(msg.getBundleName(), msg.getKey(), msg.getSubst(), msg.getType(), msg.getMsgId());
        return showMessageBox(modal, title, new MessageText[] { text }, msg.getMsgId(), msg.getType(), null);
    }
}
