package com.ibm.hsc.websm.launch.hscmgt;

/**
 * Failure of a subsystem while its data is saved for a console upgrade.
 */
public class SaveUpgradeException extends Exception
{
    public SaveUpgradeException(String message)
    {
        super(message);
    }

    public SaveUpgradeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
