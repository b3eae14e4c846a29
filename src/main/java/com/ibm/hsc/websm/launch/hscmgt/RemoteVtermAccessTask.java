/*
 * Follows the same flow for remote virtual terminals: reads remoteVtermEnabled, asks the user, and
 * calls setRemoteVtermEnabled with the answer only when the setting changes. Any failure is shown
 * in an error dialog.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOClass;

import javax.swing.JOptionPane;

/**
 * Enables or disables remote virtual terminal connections to the partitions, a setting of the
 * HMC configuration class (remoteVtermEnabled / setRemoteVtermEnabled).
 */
public class RemoteVtermAccessTask
{
    public static void showDialog(MOClass moc)
    {
        String title = HSCResourceBundleUtil.getMessage("PlatformBundle", "REMOTE_VTERM_TITLE",
                                                        "Enable Remote Virtual Terminal");
        try {
            // The result is cast to Boolean; a failed call or a result of another type ends in the
            // catch below.
            boolean enabled = ((Boolean) moc.invokeStaticMethod("remoteVtermEnabled")).booleanValue();
            int answer = JOptionPane.showConfirmDialog(null,
                HSCResourceBundleUtil.getMessage("PlatformBundle", "REMOTE_VTERM_QUESTION",
                    "Allow remote virtual terminal connections to the partitions?"),
                title, JOptionPane.YES_NO_CANCEL_OPTION);
            // Cancel or closing the dialog returns without writing.
            if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) {
                return;
            }
            // Yes means enable and No means disable.
            boolean enable = answer == JOptionPane.YES_OPTION;
            if (enable != enabled) {
                int rc = ((Integer) moc.invokeStaticMethod("setRemoteVtermEnabled",
                                                           new Object[] {Boolean.valueOf(enable)})).intValue();
                // A setter such as SystemConfigurationOverview's returns 1 when its file cannot be
                // written. Any non-zero code becomes an exception, so it is reported as "rc=1" in
                // the error dialog.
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
