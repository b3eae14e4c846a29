package com.ibm.hwmca.fw.service.managedsystem.config;

import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemException;

/**<p>This class represents an error during parsing of managed system config data.</p>
*
*@see ManagedSystemException
*/
public class ManagedSystemConfigException extends ManagedSystemException {

	/** ctor to instantiate default ManagedSystemConfigException.
	*/
	public ManagedSystemConfigException() {
		// The fixed text gives the no-argument form a non-empty message.
		super("default ManagedSystemConfigException");
	}

	/** ctor to instantiate ManagedSystemConfigException with passed text.
	*
	*@param s text describing the exception
	*/
	public ManagedSystemConfigException(String s) {
		super(s);
	}

	/**ctor to instantiate a managed system config exception into another type of exception,
	* that being this managed system config exception
	*
	*@param e the throwable to wrap
	*/
	public ManagedSystemConfigException(Throwable e) {
		// Lets another failure be rethrown as this type; how the passed throwable is kept is
		// decided by ManagedSystemException.
		super(e);
	}
}
