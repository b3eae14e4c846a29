package com.ibm.hwmca.fw.tasklet.impl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Provides various utilities that are needed across Tasklet implementations.
 */
public final class XFrameUtils
{
    public static final String TRACE_MASKD_EYECATCHER = "XTSK---F";

    // Gets a new stringbuffer for each thread for building strings for diagnostic traces
    public static final ThreadLocal localTraceArgumentStringBuffer = new ThreadLocal();
    /**
     * Every call on a thread returns the same buffer, emptied. A caller must finish with it before
     * the next call on that thread, including nested calls while building a trace argument.
     */
    public static StringBuffer getTraceArgSB()
    {
        StringBuffer sb = (StringBuffer)localTraceArgumentStringBuffer.get();
        if (sb == null)
        {
            // First time for this thread
            sb = new StringBuffer(128);
            localTraceArgumentStringBuffer.set(sb);
        }
        else
        {
            // Else, it was previously used, reset to length 0 (keeps the underlying char array)
            sb.setLength(0);
        }
        return sb;
    }


    /**
     * Utility class; not instantiable.
     */
    private XFrameUtils()
    {
        super();
    }

    public static String getStackTrace(Throwable t)
    {
        // 1024 is only the starting size, and the stream grows as needed. The trace is written and
        // decoded with the platform default encoding, so the text comes back unchanged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        t.printStackTrace(new PrintStream(baos));
        return baos.toString();
    }
}
