package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.maintmenu.MaintenanceMenuB;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.mobject.MOClass;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The microcode maintenance menu of the console's class: view the console log, set the trace
 * level, open a maintenance shell (an xterm, on the remote client's display when one is set).
 * As a program: "log" shows the log, "trace" the trace level prompt.
 */
public class MaintenanceMenuBeanExt extends MaintenanceMenuB
{
    private static final String TRACE_MASKT = "JMAINTMT";

    private final MOClass _target;
    private String _remoteClient = null;

    public MaintenanceMenuBeanExt(MOClass target)
    {
        _target = target;
    }

    public MOClass getTargetObject()
    {
        return _target;
    }

    /** The host whose display the maintenance shell opens on (a remote console client). */
    public void setRemoteClient(String hostName)
    {
        _remoteClient = hostName;
    }

    /** The console log (HSCLogUtils.LOG_FILE), or the reason it cannot be read. */
    static String readLog()
    {
        StringBuffer text = new StringBuffer();
        try {
            BufferedReader r = new BufferedReader(new FileReader(HSCLogUtils.LOG_FILE));
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    text.append(line).append('\n');
                }
            } finally {
                r.close();
            }
        } catch (IOException e) {
            text.append(HSCResourceBundleUtil.getMessage("PlatformBundle", "LOG_NOT_READ",
                "The console log cannot be read: ")).append(e.getMessage()).append('\n');
        }
        return text.toString();
    }

    private static void show(String text, String title)
    {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println(text);
            return;
        }
        JTextArea area = new JTextArea(text, 20, 80);
        area.setEditable(false);
        JOptionPane.showMessageDialog(null, new JScrollPane(area), title, JOptionPane.PLAIN_MESSAGE);
    }

    public void displayLogTask()
    {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> MaintenanceMenuBeanExt.displayLogTask()");
        show(readLog(), HSCResourceBundleUtil.getMessage("PlatformBundle", "VIEW_LOG_TITLE", "Console Log"));
    }

    /** Asks for the trace level (0 to 3), sets it and keeps it for the next start. */
    public void displayTraceTask()
    {
        String title = HSCResourceBundleUtil.getMessage("PlatformBundle", "SET_TRACE_TITLE", "Set Trace Level");
        String level = GraphicsEnvironment.isHeadless() ? null
            : JOptionPane.showInputDialog(null, HSCResourceBundleUtil.getMessage("PlatformBundle", "SET_TRACE_PROMPT",
                "Trace level (" + Trace.MIN_LEVEL + " to " + Trace.MAX_LEVEL + "):"), String.valueOf(Trace.LEVEL));
        if (level == null) {
            return;
        }
        if (Trace.setLevel(level) < 0) {
            show(HSCResourceBundleUtil.getMessage("PlatformBundle", "SET_TRACE_INVALID", "Not a trace level: ") + level, title);
            return;
        }
        Trace.persistTLevel(level);
    }

    /** Opens a maintenance shell window (an xterm) on this display or the remote client's. */
    public void launchMaintenanceShellTask()
    {
        String display = _remoteClient == null ? "" : " -display " + _remoteClient + ":0";
        EExecResult r = EExec.Exec("xterm" + display + " >/dev/null 2>&1 &");
        if (r.rc != 0) {
            show(r.stderr, HSCResourceBundleUtil.getMessage("PlatformBundle", "MAINTENANCE_SHELL_ERROR",
                "The maintenance shell could not be opened"));
        }
    }

    public static void main(String[] args)
    {
        MaintenanceMenuBeanExt bean = new MaintenanceMenuBeanExt(null);
        bean.load();
        if (args.length > 0 && args[0].equals("trace")) {
            bean.displayTraceTask();
        } else if (args.length > 0 && args[0].equals("log")) {
            bean.displayLogTask();
        } else {
            System.out.println("usage: MaintenanceMenuBeanExt log | trace");
        }
    }
}
