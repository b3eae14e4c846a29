package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.Hashtable;

/** Makes the PI RMC clients of the partitions of one managed system. */
public class PIHSCRMCClientFactory
{
    private static Hashtable factories = new Hashtable();

    private String mCecIntName;

    protected PIHSCRMCClientFactory(String cecIntName)
    {
        mCecIntName = cecIntName;
    }

    public static synchronized PIHSCRMCClientFactory getInstance(String cecIntName)
    {
        PIHSCRMCClientFactory f = (PIHSCRMCClientFactory) factories.get(cecIntName);
        if (f == null) {
            f = new PIHSCRMCClientFactory(cecIntName);
            factories.put(cecIntName, f);
        }
        return f;
    }

    /** The RMC client of the partition; the connection is made on its first request. */
    public PIHSCRMCClient createRMCClient(String lparName) throws HSCException
    {
        return new PIHSCRMCClient(mCecIntName, lparName);
    }
}
