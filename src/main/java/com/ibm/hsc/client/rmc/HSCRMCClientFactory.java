/*
 * Keeps one factory per managed-system name in a static table shared by all callers. Each factory
 * makes a new client per partition name, tagged with its system name.
 */
package com.ibm.hsc.client.rmc;

import java.util.Hashtable;

/** Makes the RMC clients of the partitions of one managed system. */
public class HSCRMCClientFactory
{
    private static Hashtable factories = new Hashtable();

    private String mCecIntName;

    protected HSCRMCClientFactory(String cecIntName)
    {
        mCecIntName = cecIntName;
    }

    /**
     * Synchronized so that two threads asking for an unseen name still share one factory; a null
     * name fails, because Hashtable refuses null keys.
     */
    public static synchronized HSCRMCClientFactory getInstance(String cecIntName)
    {
        HSCRMCClientFactory f = (HSCRMCClientFactory) factories.get(cecIntName);
        if (f == null) {
            f = new HSCRMCClientFactory(cecIntName);
            factories.put(cecIntName, f);
        }
        return f;
    }

    public HSCRMCClient createRMCClient(String lparName)
    {
        return new HSCRMCClient(mCecIntName, lparName);
    }
}
