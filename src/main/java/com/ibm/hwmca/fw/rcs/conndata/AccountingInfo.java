/*
 * Keeps AccountInfo objects in a map under caller-chosen keys, with add and lookup both
 * synchronized on the instance. Adding under an existing key replaces the earlier entry, and
 * looking up an unknown key returns null.
 */
package com.ibm.hwmca.fw.rcs.conndata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AccountingInfo
        implements Serializable
{
    private Map acctInfo = new HashMap();

    public static final String ACCOUNT_URSF = "Account_URSF";

    public void addAccountInfo(String key, AccountInfo info)
    {
        synchronized ( this )
        {
            acctInfo.put(key, info);
        }
    }

    public AccountInfo getAccountInfo(String key)
    {
        synchronized ( this )
        {
            return (AccountInfo) acctInfo.get(key);
        }
    }

    private static final long serialVersionUID = 7722232772523110025L;

}
