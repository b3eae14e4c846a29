package com.ibm.power.sysmgt.util;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log of the system management providers: trace lines (logSysOut) when the trace is on (system
 * property power.sysmgt.trace), and failures (log) always, on the error stream.
 */
public class Log
{
    private static final boolean TRACE = Boolean.getBoolean("power.sysmgt.trace");
    private static PrintStream out = System.err;

    private static String stamp()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " ";
    }

    public static void logSysOut(String msg)
    {
        if (TRACE)
            out.println(stamp() + msg);
    }

    public static void log(Throwable t)
    {
        out.println(stamp() + t);
        t.printStackTrace(out);
    }

    public static void log(String msg)
    {
        out.println(stamp() + msg);
    }
}
