package com.ibm.hsc.common.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

/**
 * Trace of the HSC code. LEVEL (0 = off .. 3 = all) decides which calls reach the output;
 * callers test it themselves ("if (3 <= Trace.LEVEL) Trace.trace(...)"). The level starts from the
 * value persisted in the trace level file, or the system property hsc.trace.level.
 */
public class Trace
{
    public static final int MIN_LEVEL = 0;
    public static final int MAX_LEVEL = 3;

    /** Folder of the HSC data files. */
    public static final String DATA_DIR = System.getProperty("hsc.data.dir", "/opt/hsc/data");
    /** File that keeps the trace level across restarts. */
    public static final String LEVEL_FILE = DATA_DIR + File.separator + "traceLevel";

    public static int LEVEL = initialLevel();

    private static PrintStream out = System.out;

    private static int initialLevel()
    {
        int level = Integer.getInteger("hsc.trace.level", 0).intValue();
        try {
            File f = new File(LEVEL_FILE);
            if (f.canRead()) {
                java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader(f));
                try {
                    level = Integer.parseInt(r.readLine().trim());
                } finally {
                    r.close();
                }
            }
        } catch (Exception e) {
            // unreadable file: keep the default
        }
        return Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
    }

    public static void trace(String mask, Object msg)
    {
        if (msg instanceof Throwable) {
            out.println("[" + mask + "] " + msg);
            ((Throwable) msg).printStackTrace(out);
        } else {
            out.println("[" + mask + "] " + msg);
        }
    }

    public static int getLEVEL()
    {
        return LEVEL;
    }

    /** Sets the level (given as text); returns the previous one, or -1 if it is no level. */
    public static int setLevel(String level)
    {
        int l;
        try {
            l = Integer.parseInt(level.trim());
        } catch (RuntimeException e) {
            return -1;
        }
        if (l < MIN_LEVEL || l > MAX_LEVEL)
            return -1;
        int old = LEVEL;
        LEVEL = l;
        return old;
    }

    /** Writes the level to the trace level file so that it survives a restart. */
    public static void persistTLevel(String level)
    {
        try {
            new File(DATA_DIR).mkdirs();
            FileWriter w = new FileWriter(LEVEL_FILE);
            try {
                w.write(level.trim());
            } finally {
                w.close();
            }
        } catch (Exception e) {
            trace("HSCTRACE", "trace level not saved: " + e);
        }
    }

    public static void setDefaultOutput(PrintStream stream)
    {
        out = stream == null ? System.out : stream;
    }
}
