package com.ibm.hsc.common.help;

/**
 * Specific code for HSC to create a custom Security Enforcement for Help Engine.
 */
public class HscHelpSecurityManager
	extends SecurityManager
{
	/**
	 * Denies every print job request, so code running under this manager cannot open a print
	 * queue.
	 */
	public void checkPrintJobAccess()
	{
		throw new SecurityException("Sorry, No Print Queue Support");
	}

}
