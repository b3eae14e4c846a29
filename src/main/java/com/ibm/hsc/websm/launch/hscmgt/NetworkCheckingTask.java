/*
 * Asks for a host and pings it through EExec. It shows the command's output and error text
 * together, with an error icon when the exit code is not zero.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.mobject.MOClass;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Tests the network connectivity of the console: pings the host the user names and shows the
 * outcome.
 */
public class NetworkCheckingTask
{
    /** The ping of a host name or address (letters, digits, '.', '-', ':' only). */
    static EExecResult ping(String host)
    {
        if (!host.matches("[A-Za-z0-9.:-]+")) {
            return new EExecResult(2, "", "invalid host name: " + host);
        }
        // Sends three echo requests, with ten seconds as the overall limit.
        return EExec.Exec("ping -c 3 -w 10 " + host);
    }

    public static void showDialog(MOClass moc)
    {
        String title = HSCResourceBundleUtil.getMessage("PlatformBundle", "NETWORK_CHECKING_ACTION",
                                                        "Test Network Connectivity");
        String host = JOptionPane.showInputDialog(null, HSCResourceBundleUtil.getMessage("PlatformBundle",
            "NETWORK_CHECKING_HOST", "TCP/IP address or host name to ping:"), title, JOptionPane.QUESTION_MESSAGE);
        // Cancel (null) or a blank entry does nothing.
        if (host == null || host.trim().length() == 0) {
            return;
        }
        EExecResult r = ping(host.trim());
        JTextArea text = new JTextArea(r.stdout + r.stderr, 12, 60);
        text.setEditable(false);
        JOptionPane.showMessageDialog(null, new JScrollPane(text), title,
                                      r.rc == 0 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
    }
}
