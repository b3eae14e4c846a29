package com.ibm.hwmca.fw.rcs.conndata;

import java.io.File;
import java.io.Serializable;

/**
 * The UpdatableFile class represents a file that can be
 * refreshed from a staged copy.  Subclasses supply the
 * version of the file and the refresh logic.
 */

public abstract class UpdatableFile implements Serializable 
{
	private static final long serialVersionUID = 7828835996802428232L;
	
	// ------------------------------------------------------------	
	// Internal (non-service) members
	// ------------------------------------------------------------
	protected File updatable    = null;
	/**
	 * Both fields are set once by the constructor and are never null after it. Subclasses read
	 * them directly, and nothing requires them to differ: RetainUpdatableFile.isValid passes the
	 * same file for both.
	 */
	protected File staged       = null;
	          			
	// ------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------
	
	/**
	 * Creates new instance.
	 *
	 * @param updatable Java File representing updatable file.
	 * @param staged Java File representing staged file.
	 */	
	protected UpdatableFile(File updatable, File staged)
	{
		// Only null is rejected. Existence is not checked, so either file may be missing at
		// construction; RetainUpdatableFile.refresh handles a missing staged file itself.
		if (updatable == null)
			throw new IllegalArgumentException("Null updatable file specified");

		if (staged == null)
			throw new IllegalArgumentException("Null staged file specified");

		this.updatable = updatable;
		this.staged = staged;
	}
	
	// ------------------------------------------------------------
	// Abstract methods
	// ------------------------------------------------------------ 
	   
	/**
	 * Returns version object for this updatable file.
	 *
	 * @return version object
	 */
	public abstract Object getVersion();
	
	/**
	 * Updates this updatable file from the staged file.
	 * 
	 * @throws Exception if any unexpected errors occur
	 */
	public abstract void refresh() throws Exception;

	// ------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------

	/**
	 * Returns Java File representing updatable file.
	 *
	 * @return File updatable file
	 */	
	public File getUpdatableFile()
	{
		return updatable;
	}

	/**
	 * Returns Java File representing staged file.
	 *
	 * @return File staged file
	 */	
	public File getStagedFile()
	{
		return staged;
	}
}
