package com.ibm.hsc.client;

import java.io.Serializable;

/** Results of a concurrent maintenance step: those of the RPA partitions and of the i5/OS side. */
public class PIIOConcMaintDataBean implements Serializable
{
    private PIIORpaRetCodes[] m_rpaRetCodes;
    private PIIOOS400RetCodes[] m_os400RetCodes;

    public PIIOConcMaintDataBean(PIIORpaRetCodes[] rpaRetCodes, PIIOOS400RetCodes[] os400RetCodes)
    {
        m_rpaRetCodes = rpaRetCodes;
        m_os400RetCodes = os400RetCodes;
    }

    public PIIORpaRetCodes[] getRpaRetCodes() { return m_rpaRetCodes; }
    public PIIOOS400RetCodes[] getOS400RetCodes() { return m_os400RetCodes; }
}
