package com.ibm.hsc.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Output of the CIM server process: while its trace is on, what it prints goes to the trace log
 * file as well as to the original standard output.
 */
public class HscPrintStream extends PrintStream
{
    /** Trace log of the CIM server when no file is named. */
    public static final String DEFAULT_LOG = Trace.DATA_DIR + File.separator + "log" + File.separator + "cimserver.log";

    private static HscPrintStream instance;

    private final PrintStream original;
    private OutputStream log;

    private HscPrintStream(PrintStream original)
    {
        super(original, true);
        this.original = original;
    }

    public static synchronized HscPrintStream getInstance()
    {
        if (instance == null)
            instance = new HscPrintStream(System.out);
        return instance;
    }

    /** Copies the output into the file (the default log when null) from now on. */
    public synchronized void setTraceOn(String fileName)
    {
        setTraceOff();
        File f = new File(fileName == null ? DEFAULT_LOG : fileName);
        try {
            if (f.getParentFile() != null)
                f.getParentFile().mkdirs();
            log = new FileOutputStream(f, true);
        } catch (Exception e) {
            original.println("trace log not opened: " + e);
        }
    }

    public synchronized void setTraceOff()
    {
        if (log != null) {
            try {
                log.close();
            } catch (Exception e) {
                // already closed
            }
            log = null;
        }
    }

    public synchronized void write(byte[] buf, int off, int len)
    {
        super.write(buf, off, len);
        if (log != null) {
            try {
                log.write(buf, off, len);
                log.flush();
            } catch (Exception e) {
                log = null;
            }
        }
    }

    public synchronized void write(int b)
    {
        super.write(b);
        if (log != null) {
            try {
                log.write(b);
            } catch (Exception e) {
                log = null;
            }
        }
    }
}
