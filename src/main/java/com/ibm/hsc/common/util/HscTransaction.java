package com.ibm.hsc.common.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One timed transaction of the performance log: a start record when it is made, heartbeat and
 * state records, and an end record with its running and suspended time. Records are lines
 * "time id parent thread event name [info]" written to the log output.
 */
public class HscTransaction
{
    /** End codes: done, failed, cancelled, ended because an outer transaction ended. */
    public static final String[] END_EVENTS = {"END", "FAIL", "CANCEL", "UNWIND"};
    public static final int RESUME = 21;
    public static final int SUSPEND = 22;

    private static OutputStream output;
    private static int lastId;

    private final int id;
    private final int parentId;
    private final String name;
    private final String threadName;
    private final long start;
    private long suspendedSince = -1;
    private long suspendedTotal;

    /** Starts a transaction of the thread under the parent transaction (0: none); logs its start. */
    public HscTransaction(String name, String threadName, int parentId) throws IOException
    {
        synchronized (HscTransaction.class) {
            id = ++lastId;
        }
        this.name = name;
        this.threadName = threadName;
        this.parentId = parentId;
        this.start = System.currentTimeMillis();
        write("START", null);
    }

    public static synchronized void setOutput(OutputStream out)
    {
        output = out;
    }

    /** Logs that logging was enabled (0) or disabled (1). */
    public static void logChange(int change) throws IOException
    {
        writeLine(System.currentTimeMillis() + " 0 0 - " + (change == 0 ? "ENABLE" : "DISABLE") + " performance");
    }

    private static synchronized void writeLine(String line) throws IOException
    {
        if (output == null)
            throw new IOException("no performance log");
        output.write((line + "\n").getBytes("UTF-8"));
        output.flush();
    }

    private void write(String event, String info) throws IOException
    {
        writeLine(System.currentTimeMillis() + " " + id + " " + parentId + " " + threadName + " " + event + " " + name
            + (info == null ? "" : " " + info));
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void heartBeat(String msg) throws IOException
    {
        write("HEARTBEAT", msg);
    }

    /** Resumes (21) or suspends (22) the transaction; suspended time is not counted as running. */
    public void changeState(int state) throws IOException
    {
        long now = System.currentTimeMillis();
        if (state == SUSPEND && suspendedSince < 0) {
            suspendedSince = now;
            write("SUSPEND", null);
        } else if (state == RESUME && suspendedSince >= 0) {
            suspendedTotal += now - suspendedSince;
            suspendedSince = -1;
            write("RESUME", null);
        }
    }

    /** Logs the end (0 done, 1 failed, 2 cancelled, 3 unwound) with running and suspended milliseconds. */
    public void endTransaction(int code) throws IOException
    {
        long now = System.currentTimeMillis();
        long suspended = suspendedTotal + (suspendedSince >= 0 ? now - suspendedSince : 0);
        String event = code >= 0 && code < END_EVENTS.length ? END_EVENTS[code] : "END" + code;
        write(event, "run=" + (now - start - suspended) + "ms suspended=" + suspended + "ms");
    }

    public String toString()
    {
        return "HscTransaction[" + id + " " + name + " parent=" + parentId + " thread=" + threadName
            + (suspendedSince >= 0 ? " suspended" : " running") + "]";
    }
}
