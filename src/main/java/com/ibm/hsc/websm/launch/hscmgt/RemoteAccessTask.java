/*
 * Reads the current setting through the class's static remoteCommandEnabled and asks yes, no or
 * cancel. It writes the answer through setRemoteCommandEnabled only when the answer differs from
 * the current setting, and shows any failure in an error dialog.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOClass;

import javax.swing.JOptionPane;

/**
 * Enables or disables remote command execution on the console, a setting of the
 * HMC configuration class (remoteCommandEnabled / setRemoteCommandEnabled).
 */
public class RemoteAccessTask
{
    public static void showDialog(MOClass moc)
    {
        String title = HSCResourceBundleUtil.getMessage("PlatformBundle", "REMOTE_ACCESS_ACTION",
                                                        "Enable Remote Command Execution");
        try {
            boolean enabled = ((Boolean) moc.invokeStaticMethod("remoteCommandEnabled")).booleanValue();
            int answer = JOptionPane.showConfirmDialog(null,
                HSCResourceBundleUtil.getMessage("PlatformBundle", "REMOTE_ACCESS_QUESTION",
                    "Allow remote command execution on this console?"),
                title, JOptionPane.YES_NO_CANCEL_OPTION);
            // Cancel or closing the dialog leaves the setting as it is.
            if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) {
                return;
            }
            boolean enable = answer == JOptionPane.YES_OPTION;
            // An answer equal to the current setting writes nothing; for example, Yes when the
            // setting is already enabled makes no call.
            if (enable != enabled) {
                int rc = ((Integer) moc.invokeStaticMethod("setRemoteCommandEnabled",
                                                           new Object[] {Boolean.valueOf(enable)})).intValue();
                // A non-zero return code is turned into an exception so that it reaches the same
                // error dialog, where it appears as "rc=1" under the message text.
                if (rc != 0) {
                    throw new Exception("rc=" + rc);
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, HSCResourceBundleUtil.getMessage("PlatformBundle",
                "ERROR_SETTING_OPTION", "Error setting the option") + "\n" + e.getMessage(), title,
                JOptionPane.ERROR_MESSAGE);
        }
    }
}
