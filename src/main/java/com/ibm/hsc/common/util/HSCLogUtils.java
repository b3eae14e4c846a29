package com.ibm.hsc.common.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logging of the HSC code: client and server errors per component (the _*ClassLogInfo names),
 * system events (id and text) and errors shown to the user.
 */
public class HSCLogUtils
{
    public static final String _HSCClassLogInfo = "HSC";
    public static final String _CECClassLogInfo = "CEC";
    public static final String _LPARClassLogInfo = "LPAR";
    public static final String _DLPARClassLogInfo = "DLPAR";
    public static final String _ProfileClassLogInfo = "PROFILE";
    public static final String _SysProfileClassLogInfo = "SYSPROFILE";
    public static final String _FrameClassLogInfo = "FRAME";
    public static final String _LEDClassLogInfo = "LED";
    public static final String _VTTYClassLogInfo = "VTTY";
    public static final String _BackupClassLogInfo = "BACKUP";
    public static final String _RestoreClassLogInfo = "RESTORE";
    public static final String _AsyncEventClassLogInfo = "ASYNCEVENT";
    public static final String _IndicationClassLogInfo = "INDICATION";

    /** Log file of the system events and errors. */
    public static final String LOG_FILE = System.getProperty("hsc.log.file",
            Trace.DATA_DIR + File.separator + "log" + File.separator + "hsc.log");

    /** Logs an error met on the client side of an operation of the given component. */
    public static void clientLog(Object error, String component)
    {
        write("CLIENT " + component, error);
    }

    /** Logs an error met on the server side of an operation of the given component. */
    public static void serverLog(Object error, String component)
    {
        write("SERVER " + component, error);
    }

    /** Records a system event: its id, its text, the values it concerns (the objects' names) and the user who did it. */
    public static void logSystemEvent(short eventId, String text, String[] values, String user)
    {
        String vals = values == null || values.length == 0 ? "" : java.util.Arrays.asList(values).toString();
        write("EVENT " + eventId, text + (text.length() > 0 && vals.length() > 0 ? " " : "") + vals
                + (user == null ? "" : " user=" + user));
    }

    /** Shows an error to the user in a message box (on the error stream of a console without a display) and logs it. */
    public static void displayError(Throwable error, String title, String message)
    {
        new ErrorPanel(message == null ? String.valueOf(error) : message, title).show();
        write("ERROR", error == null ? message : error);
    }

    /**
     * The name of the user working with the given managed object class: the result of its
     * getUserName() or getUser() method, else the user of this process.
     */
    public static String getUserName(Object moClass)
    {
        for (int i = 0; moClass != null && i < 2; i++) {
            try {
                Object u = moClass.getClass().getMethod(i == 0 ? "getUserName" : "getUser").invoke(moClass);
                if (u != null)
                    return u.toString();
            } catch (Exception e) {
                // no such method: try the next
            }
        }
        return System.getProperty("user.name");
    }

    private static synchronized void write(String kind, Object what)
    {
        if (2 <= Trace.LEVEL)
            Trace.trace("HSCLOG", kind + ": " + what);
        try {
            File f = new File(LOG_FILE);
            f.getParentFile().mkdirs();
            PrintWriter w = new PrintWriter(new FileWriter(f, true));
            try {
                w.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + kind + ": " + what);
                if (what instanceof Throwable)
                    ((Throwable) what).printStackTrace(w);
            } finally {
                w.close();
            }
        } catch (Exception e) {
            // the log cannot be written: the trace above is all there is
        }
    }
}
