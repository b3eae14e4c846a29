package com.ibm.hsc.client.rmc;

import java.util.Hashtable;

/**
 * RMC requests of the PI clients to one partition: dynamic reconfiguration of processors with
 * processing units and weight, and the commands of concurrent maintenance.
 */
public class PIHSCRMCClient extends HSCRMCClient
{
    /** Value of a processor, unit or weight count that is not to be changed. */
    public static final int NO_VALUE = -1;

    protected PIHSCRMCClient(String cecIntName, String lparName)
    {
        super(cecIntName, lparName);
    }

    /**
     * Adds ("a") or removes ("r") processors, processing units (hundredths) and sets the uncapped
     * weight, each unless -1; returns the processors done.
     */
    public int rmcDLPARCpuOp(int procs, long procUnits, int uncappedWeight, int timeout, int detailLevel, String op)
        throws HSCRMCException
    {
        Hashtable args = new Hashtable();
        args.put("Op", op);
        args.put("Count", new Integer(Math.max(procs, 0)));
        if (procUnits != NO_VALUE)
            args.put("ProcUnits", new Long(procUnits));
        if (uncappedWeight != NO_VALUE)
            args.put("UncappedWeight", new Integer(uncappedWeight));
        args.put("Timeout", new Integer(timeout));
        args.put("DetailLevel", new Integer(detailLevel));
        return ((Integer) invoke("DRCpu", args).get("Done")).intValue();
    }

    /**
     * Runs a concurrent maintenance command for the slot at locCode. The table answers ErrType
     * (0: done), Rc, CmdRc, CmdStdoutMsg, CmdStderrMsg, CmdSuccNum and, on failure, Exception.
     */
    public Hashtable runRMCConcMaintCommand(int count, String flags, String cmdName, short operant, String operation,
        String locCode, int option) throws HSCRMCException
    {
        Hashtable args = new Hashtable();
        args.put("Count", new Integer(count));
        args.put("Flags", flags);
        args.put("Command", cmdName);
        args.put("Operant", new Short(operant));
        args.put("Operation", operation);
        args.put("Location", locCode);
        args.put("Option", new Integer(option));
        Hashtable table = new Hashtable();
        try {
            Hashtable out = invoke("DRConcMaint", args);
            table.put("ErrType", new Integer(0));
            table.put("Rc", new Integer(0));
            table.put("CmdRc", out.get("CmdRc"));
            table.put("CmdStdoutMsg", out.get("CmdStdout"));
            table.put("CmdStderrMsg", out.get("CmdStderr"));
            table.put("CmdSuccNum", out.get("Done"));
        } catch (HSCRMCException e) {
            table.put("ErrType", new Integer(e.getErrorType()));
            table.put("Rc", new Integer(e.getErrorType()));
            table.put("CmdSuccNum", new Integer(e.getNumberOfSuccesses()));
            table.put("Exception", e);
        }
        return table;
    }
}
