package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Outcome of a concurrent maintenance command run on an AIX/Linux (RPA) partition over RMC,
 * for the slot at one location code.
 */
public class PIIORpaRetCodes implements Serializable
{
    private String m_locCode;
    private Integer m_errorType;
    private Integer m_rmcRc;
    private Integer m_cmdRc;
    private String m_stdout;
    private String m_stderr;
    private String m_errorString;
    private Integer m_numCmdUsed;

    public PIIORpaRetCodes(String locCode, Integer errorType, Integer rmcRc, Integer cmdRc, String stdout,
        String stderr, String errorString, Integer numCmdUsed)
    {
        m_locCode = locCode;
        m_errorType = errorType;
        m_rmcRc = rmcRc;
        m_cmdRc = cmdRc;
        m_stdout = stdout;
        m_stderr = stderr;
        m_errorString = errorString;
        m_numCmdUsed = numCmdUsed;
    }

    public String getLocCode() { return m_locCode; }
    /** 0 when the command went through; otherwise the kind of failure. */
    public Integer getRetCodeErrorType() { return m_errorType; }
    public Integer getRmcRc() { return m_rmcRc; }
    public Integer getCmdRc() { return m_cmdRc; }
    public String getCmdStdout() { return m_stdout; }
    public String getCmdStderr() { return m_stderr; }
    public String getErrorString() { return m_errorString; }
    public Integer getNumCmdUsed() { return m_numCmdUsed; }
}
