package com.ibm.hsc.websm.updates;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.TaskletClientExitInterface;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Client exit of the firmware update tasks: shows the license agreement for the code on the
 * user's display and answers Boolean.TRUE when the user accepts it, Boolean.FALSE otherwise
 * (also when there is no display to show it on).
 */
public class DisplayLicenseForUpdatesExit implements TaskletClientExitInterface
{
    private static final long serialVersionUID = 1L;

    public Object exit()
    {
        if (GraphicsEnvironment.isHeadless()) {
            return Boolean.FALSE;
        }
        String title = HSCResourceBundleUtil.getMessage("UpdatesBundle", "LICENSE_TITLE", "License Agreement");
        String text = HSCResourceBundleUtil.getMessage("UpdatesBundle", "LICENSE_TEXT",
            "The Licensed Internal Code is licensed to you under the terms of the License Agreement\n"
            + "for Machine Code that came with the machine. Accept the agreement to install the update.");
        JTextArea area = new JTextArea(text, 12, 70);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        Object[] options = {
            HSCResourceBundleUtil.getMessage("UpdatesBundle", "LICENSE_ACCEPT", "Accept"),
            HSCResourceBundleUtil.getMessage("UpdatesBundle", "LICENSE_DECLINE", "Decline")};
        int choice = JOptionPane.showOptionDialog(null, new JScrollPane(area), title, JOptionPane.DEFAULT_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        return Boolean.valueOf(choice == 0);
    }
}
