/*
 * Asks the user for answers to the collection prompts and passes them, trimmed, to the class's
 * static iscvpdCommandW method. It then shows the returned lines in a read-only text area, or
 * shows the failure's message.
 */
package com.ibm.hsc.websm.invscout;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOClass;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Runs the inventory scout vital product data collection: asks for the answers to its prompts,
 * runs it through the inventory scout class (iscvpdCommandW) and shows its output.
 */
public class iscvpdTask
{
    public static void showDialog(MOClass moc)
    {
        String title = HSCResourceBundleUtil.getMessage("InvScoutBundle", "ISCVPD_TITLE",
                                                        "Collect VPD Information");
        String prompts = JOptionPane.showInputDialog(null, HSCResourceBundleUtil.getMessage("InvScoutBundle",
            "ISCVPD_PROMPTS", "Answers to the collection prompts (blank for the defaults):"), title,
            JOptionPane.QUESTION_MESSAGE);
        // A null result means the dialog was cancelled, so nothing runs. An empty entry still runs
        // and passes "" on.
        if (prompts == null) {
            return;
        }
        try {
            // The result is taken to be a Vector. Each element is appended through String.valueOf
            // and ended by a newline, so the elements "a" and "b" give "a\nb\n".
            Vector lines = (Vector) moc.invokeStaticMethod("iscvpdCommandW", new Object[] {prompts.trim()});
            StringBuffer out = new StringBuffer();
            for (Enumeration e = lines.elements(); e.hasMoreElements();) {
                out.append(e.nextElement()).append('\n');
            }
            JTextArea text = new JTextArea(out.toString(), 12, 60);
            text.setEditable(false);
            JOptionPane.showMessageDialog(null, new JScrollPane(text), title, JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
        }
    }
}
