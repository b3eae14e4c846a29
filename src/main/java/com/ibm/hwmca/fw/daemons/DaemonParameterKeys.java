package com.ibm.hwmca.fw.daemons;

/**
 This interface holds the parameter keys used to fetch the 
 parameters from the DaemonParameters class.
 
 */

interface DaemonParameterKeys {
	
	//--CLASS VARIABLES------------------------------------------------//
	
	/**
	 * Key value for the logfile name parm.
	 */
	public static final String DAEMONLOG		= "daemon.log";
	
	/**
	 * Key value for the log directory parm.
	 */
	public static final String LOGDIR			= "daemon.log.dir";
	
	/**
	 * Key value for the Samba script name parm.
	 */
	public static final String SAMBASCRIPT		= "daemon.smb.script";
		
}
