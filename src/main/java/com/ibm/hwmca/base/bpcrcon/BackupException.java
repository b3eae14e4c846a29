package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.fw.HException;

/**
 * This exception is used when exceptional conditions arise in the 
 * BackupCriticalConsoleData class's performBackup method.  This subclass of 
 * HException is thrown when other HException subclasses do not 
 * adequately describe the exceptional condition.
 */
public class BackupException extends HException
{
	/**
	 * Creates a BackupException with the specified message.
	 * @param errMsg A descriptive message for this exception.
	 */
	public BackupException(String errMsg)
	{
		// Message-only form, used when the platform status check in performBackup fails.
		super(errMsg);
	}

	
	/**
	 * Creates a BackupException with the given exception
	 * Primarily used for allowing our proper logging to handle.
	 * @param thrown the Throwable we are optionally logging
	 */
	public BackupException(Throwable thrown)
	{
		// Wrapping form. performBackup uses it for every non-backup exception, so callers only
		// have to catch BackupException.
		super(thrown);
	}   
}
