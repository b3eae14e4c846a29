package com.ibm.hsc.access.common;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trace of the access control client and server. Errors, warnings and SHOW output are always
 * written; TRC from level 1 on, DBG and the IN/OUT method trace from level 2 on.
 */
public class AcaTrace
{
    public static final int TR_OFF = 0;
    public static final int TR_DEFAULT = 1;
    public static final int TR_DEBUG = 2;

    private static int s_level = Integer.getInteger("aca.trace.level", TR_OFF).intValue();
    private static String s_side = "ACA";
    private static PrintWriter s_out = new PrintWriter(System.err, true);

    /** Marks this process as the access control server (its lines start with ACM). */
    public static void setFromServer()
    {
        s_side = "ACM";
    }

    public static void setTraceLevel(int level)
    {
        s_level = level;
    }

    public static int getTraceLevel()
    {
        return s_level;
    }

    /** Where stack traces of caught exceptions go. */
    public static PrintWriter getOutWriter()
    {
        return s_out;
    }

    private static void write(String kind, String msg)
    {
        s_out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + s_side + " " + kind + " "
            + Thread.currentThread().getName() + ": " + msg);
    }

    public static void IN(String msg)
    {
        if (s_level >= TR_DEBUG)
            write("->", msg);
    }

    public static void OUT(String msg)
    {
        if (s_level >= TR_DEBUG)
            write("<-", msg);
    }

    public static void DBG(String msg)
    {
        if (s_level >= TR_DEBUG)
            write("DBG", msg);
    }

    public static void TRC(String msg)
    {
        if (s_level >= TR_DEFAULT)
            write("TRC", msg);
    }

    public static void WARN(String msg)
    {
        write("WARN", msg);
    }

    public static void ERR(String msg)
    {
        write("ERR", msg);
    }

    public static void SHOW(String msg)
    {
        write("SHOW", msg);
    }
}
