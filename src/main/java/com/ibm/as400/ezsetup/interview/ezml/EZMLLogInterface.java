package com.ibm.as400.ezsetup.interview.ezml;

/**
 * Interface for logging interface used in EZInterview
 *
 *
 **/
public interface EZMLLogInterface
{

	/** Default/application component */
	public static final int DEFAULT = 1;
	/** EZML Ui component */
	public static final int UI = 2;
	/** IDL Core component */
	public static final int CORE = 3;
	/** Any plugin component */
	public static final int PLUGIN = 4;

	/* Log severity */
	/** Diagnostic message */
	public static final int DIAGNOSTIC = 1;
	/** Error message */
	public static final int ERROR = 2;
	/** Information message */
	public static final int INFORMATION = 3;
	/** Warning message */
	public static final int WARNING = 4;

	
	/**
	 * adds a message to the service log
	 * @param message
	 */
	public void addToServiceLog(String message);
	/**
	 * adds a message for the given component and severity to the service log
	 * @param component
	 * @param severity
	 * @param message
	 */	
	public void addToServiceLog(int component, int severity, String message);
	
}
