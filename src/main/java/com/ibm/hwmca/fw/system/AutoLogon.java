package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.util.Trace;

public class AutoLogon implements Runnable
{		
	/**
	 * initialize the debug flag with the string name of this class
	 */
	private static final String TRACE_MASKT   = "XFRMALGT"; //$NON-NLS-1$
	private static final String TRACE_MASKF   = "XFRMALGF"; //$NON-NLS-1$
	private static final String TRACE_MASKD   = "XFRMALGD"; //$NON-NLS-1$
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 'U', "AutoLogon");

	private Object runObject = null;

	public AutoLogon(Object obj) {
		runObject = obj;
	}

	public void run() {
		Trace.trace(TRACE_MASKF, "-> AutoLogon.run()"); //$NON-NLS-1$		
		if (runObject != null) {
			Object[] args = (Object[]) runObject;
			if (args[0] != null && args[1] != null) {
				// setup the autologon data for later validation and Connection
				StartupApp.setAutoLogonData((String)args[0], (byte[])args[1]);
			}
		}
		Trace.trace(TRACE_MASKF, "<- AutoLogon.run()"); //$NON-NLS-1$
	}
}
