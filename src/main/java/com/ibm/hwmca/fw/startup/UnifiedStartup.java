package com.ibm.hwmca.fw.startup;

import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.tomcat.Startup;
import com.ibm.hwmca.fw.util.Trace;

public class UnifiedStartup
{	
	/**
	 * initialize the debug flag with the string name of this class
	 */
	private static final String TRACE_MASKT = "XFRMUNIT"; //$NON-NLS-1$
	
	public static void main(String[] args)
	{
		try {
			Class.forName("com.ibm.hwmca.fw.system.Manager");
		}
		catch (ClassNotFoundException e) {
			Trace.trace(TRACE_MASKT, "Exception loading Manager class");
			Trace.trace(TRACE_MASKT, e);
			System.exit(102);
		}
		
		CommonSystem.getCommonSystem().setLocation(CommonSystem.LOCATION_UNIFIED);

		Manager.main(args);
		
		Manager manager = Manager.getManager();
		manager.waitUntilSafeForClient();
		
		// exit if the Manager did not start successfully
		if (!manager.managerStartupSucceeded()) {
			Trace.trace(TRACE_MASKT, "Exiting due to unsuccessful Manager startup");
			System.exit(102);
		}
		
			// Starts the Tomcat engine - Start with no args
		Startup.main(new String[] {});
		
		Trace.trace(TRACE_MASKT, "The unified startup main thread is ending");
	}
}
