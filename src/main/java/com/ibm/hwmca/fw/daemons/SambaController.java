package com.ibm.hwmca.fw.daemons;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

/**
 This class provides the invocation of the remote root process for control
 of the Samba daemon (shell script invocation)

 */

public class SambaController implements DaemonParameterKeys {
	
	
	//--PRIVATE VARIABLES----------------------------------------------//
	
	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo (
							(byte) 48, "SambaCtrl");
		

	//--PUBLIC VARIABLES----------------------------------------------//
	
	/**
	 * Action code for Samba start call
	 */
	public static final int SAMBA_START = 0;
	
	/**
	 * Action code for Samba stop call
	 */
	public static final int SAMBA_STOP = 1;
	//--TRACING------------------------------------------------//

    private static final String TRACE_MASKT = "XDAESMBT" ;
    private static final String TRACE_MASKF = "XDAESMBF" ;
    private static final String TRACE_MASKD = "XDAESMBD" ;
	
	//LOGGING-----------------------------------------------------------
	
	private static final short SAMBA_CONTROL_ERROR = 0x027f;
		
	//--METHODS------------------------------------------------//

	//-----------------------------------------------------------------
	/**
	 * This is the constructor for this class
	 */
	public SambaController() {
		
		Trace.trace (TRACE_MASKT, "<> SambaController.ctor()");
		
	} //SambaController
	
	//-----------------------------------------------------------------
	/**
	 * This is the method that will start or stop the Samba daemon.
	 * 
	 * @param actionCode		The directive to be given to the script
	 * 							Should match one of the following:
	 * 								SAMBA_START = start samba svr
	 * 								SAMBA_STOP = stop samba svr
	 */
	public static void sambaAction (int actionCode) throws HException {
	
		Trace.trace (TRACE_MASKT, "-> SambaController.controlSamba()");
	
	    String command;
	    DaemonParameters _parameters = DaemonParameters.getDaemonParameters();
	
	    // Any code other than SAMBA_START, including an undefined value, stops the server.
	    if (actionCode==SAMBA_START) {
	        command="start";
	    } else { //only one other option SAMBA_STOP
	        command="stop";
	    }
	        	    	
	    // Argument order is script name, action word, then log file path.
	    String[] ctrlSAMBA = new String[3];
	    
	    ctrlSAMBA[0] = _parameters.getParm(DaemonParameterKeys.SAMBASCRIPT);
	    ctrlSAMBA[1] = command;
	    // The two values are joined with no separator, so LOGDIR must end with one. The defaults
	    // "data/" and "daemons.log" give "data/daemons.log".
	    ctrlSAMBA[2] = _parameters.getParm(DaemonParameterKeys.LOGDIR) +
	                   _parameters.getParm(DaemonParameterKeys.DAEMONLOG);
	       
	    //run the Samba control script as root
	    try {
	        int rc;
	        // A nonzero rc throws an HException inside this try. The catch below then wraps it in
	        // a second HException and logs it, so every failure reaches the caller logged and
	        // wrapped.
	        rc = RootProcess.executeProgram(ctrlSAMBA);
	        Trace.trace (TRACE_MASKF, ctrlSAMBA[0] + " completed with rc=" + rc);
	        //rc==0 if the command's been completed successfully
	        if (rc!=0) throw new HException(
	                           "couldn't "+command+" SAMBA server, " +
	                           "return code: "+ rc);
	    } catch (Exception exc) {
	    	
	    	Trace.trace (TRACE_MASKF, "sambaAction(): " + exc.getMessage());
	        //treat as an HException for consistency
	        HException hexc = new HException(exc);
	        
	        //logging
	        new FrameworkLog (_logInfo, SAMBA_CONTROL_ERROR, hexc).log();
	        
	        //proceed with exception
	        throw hexc;
	    }
	    // Reached only when the script returned 0.
	    Trace.trace (TRACE_MASKT, "<- SambaController.sambaAction()");
	    
	} //sambaAction
}
