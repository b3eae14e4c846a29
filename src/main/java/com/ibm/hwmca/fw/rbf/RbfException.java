package com.ibm.hwmca.fw.rbf;

import com.ibm.hwmca.fw.HException;

/**
 * Superclass for exceptions thrown from the RBF component.
 *
 *
 */

public class RbfException
    extends HException
{
    public RbfException(String message)
    {
        super(message);
    }

    /**
     * Wraps a lower-level throwable so callers catch a single RBF exception type.
     */
    public RbfException(Throwable thorwable)
    {
        super(thorwable);
    }
}
