package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.util.CSVRecord;
import com.ibm.power.sysmgt.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command whose output is comma-separated lines: each output line goes to consumeCsv as a
 * record, each error line to consumeError (kept in the error list). The return code is the
 * command's exit code, -1 when it could not be run. A command is run from the folder the system
 * property power.ivm.bin names when that folder holds it (the IVM command stand-ins in
 * stubs/bin/ivm), else looked up on the PATH.
 */
public abstract class CsvCommandCaller extends Thread
{
    public static final String BIN_PROPERTY = "power.ivm.bin";

    private List mCommand;
    private int mReturnCode;
    private final List mErrors = new ArrayList();

    protected void setCommand(List command)
    {
        mCommand = command;
    }

    /** Sets up the command; subclasses add theirs and call this last. */
    protected void preRun()
    {
        mReturnCode = 0;
        mErrors.clear();
    }

    protected abstract void consumeCsv(CSVRecord record) throws InterruptedException;

    protected void consumeError(String errorLine) throws InterruptedException
    {
        mErrors.add(errorLine);
    }

    public void run()
    {
        preRun();
        Process started = null;
        try {
            List command = new ArrayList(mCommand);
            String bin = System.getProperty(BIN_PROPERTY);
            if (bin != null && new File(bin, (String)command.get(0)).isFile())
                command.set(0, new File(bin, (String)command.get(0)).getPath());
            final Process p = new ProcessBuilder(command).start();
            started = p;
            Thread errors = new Thread() {
                public void run()
                {
                    try {
                        BufferedReader r = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                        String line;
                        while ((line = r.readLine()) != null)
                            consumeError(line);
                    } catch (Exception e) {
                        Log.log(e);
                    }
                }
            };
            errors.start();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = r.readLine()) != null)
                consumeCsv(new CSVRecord(line));
            mReturnCode = p.waitFor();
            errors.join();
        } catch (InterruptedException e) {
            mReturnCode = -1;
        } catch (Exception e) {
            Log.log("command " + mCommand + " not run: " + e);
            mReturnCode = -1;
        } finally {
            if (started != null) {
                started.destroy();
                closeQuietly(started.getInputStream());
                closeQuietly(started.getErrorStream());
                closeQuietly(started.getOutputStream());
            }
        }
    }

    private static void closeQuietly(Closeable c)
    {
        try {
            c.close();
        } catch (IOException e) {
            Log.log(e);
        }
    }

    public int getReturnCode()
    {
        return mReturnCode;
    }

    /** The error lines of the last run. */
    public List getErrorList()
    {
        return mErrors;
    }
}
