package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.rbf.RbfException;

/**
 * Exception raised when data persistence is attempted
 * without an initialized PersistenceMgr
 */
public class PersistenceNotInitializedException extends RbfException
{
    /**
     * Extends RbfException, so PrepareMsg.process must catch it before its general RbfException
     * clause.
     */
    public PersistenceNotInitializedException(String msg)
    {
        super(msg);
    }
}
