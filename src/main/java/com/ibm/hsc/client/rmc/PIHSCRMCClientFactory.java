package com.ibm.hsc.client.rmc;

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

    public PIHSCRMCClient createRMCClient(String lparName)
    {
        return new PIHSCRMCClient(mCecIntName, lparName);
    }
}
