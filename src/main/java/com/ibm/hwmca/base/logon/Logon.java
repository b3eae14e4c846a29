package com.ibm.hwmca.base.logon;

import com.ibm.hwmca.fw.connmgr.ConnectionConstants;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.net.UnknownHostException;

/**
 * This class invokes a non-panel (user id/password) session or a panel (tasklet) session.
 * A user goes through this class to do the logon.
 */
public class Logon implements LogonConstants, LogonErrorIds {
	
	private final static String TRACE_MASKT = "XLGN   T";
	private final static String TRACE_MASKF = "XLGN   F";
	private final static String TRACE_MASKD = "XLGN   D";
	
	private static Logon logon;
	/**
	 * 0 means undecided, 1 canceled and 2 successful. The field is static, so setLogonResult from
	 * any caller changes the answer of the single instance.
	 */
	private static int logonResult;
	private ClientUserContext clientUserContext;

	
	private Logon() {
		Trace.trace(TRACE_MASKT, "-> Logon.Logon()");
		
		try {
			// If the manager host cannot be resolved, the context stays null and
			// getClientUserContext returns null.
			clientUserContext = new ClientUserContext(CommonSystem.getCommonSystem().getManagerHost(),ConnectionConstants.USER_PORT);
		} catch (UnknownHostException exc) {
			Trace.trace(TRACE_MASKF, exc);
			new FrameworkLog(LOGINFO, (short) 101, exc).log();
		}
		Trace.trace(TRACE_MASKT, "<- Logon.Logon()");
	}

	/**
	 * Getting dynamic instance of Logon class
	 * Logon -getLogon() constructs and returns the sole Logon object
	 *
	 * @return      sole Logon object
	 *
	 */
	public static Logon getLogon() {
		// Created on first use, so the first caller pays for building the client context.
		if (logon == null)
			logon = new Logon();
		Trace.trace(TRACE_MASKT, "<> Logon.getLogon()");
		return logon;
	}

	/**
	 * Logon - logon()
	 * This method is used to log on to the server
	 * @param  userid - the userID for logon
	 * @param  password - the user's password for logon
	 *
	 */
	public void logon(String userid, byte[] password) {
		Trace.trace(TRACE_MASKT, "-> Logon.logon()");
		// Reset so a result left by an earlier call does not skip the panel loop.
		logonResult = 0;

		// Call the non-panel logon if the userid and the password are specified by the user.
		if (userid != null && password != null) {
			Trace.trace(TRACE_MASKF, "Logon.logon(): trying non-panel logon session");
			NonPanelLogon nonPanelLogon = new NonPanelLogon();
			nonPanelLogon.logon(userid, password);
		}

		// Call the panel logon if the logon result is neither success nor cancel.
		if (logonResult == 0) {
			try {
				PresentationTaskParms ptp = new PresentationTaskParms(null);
				LogonApp logonApp = new LogonApp(ptp);
	
				// Runs the tasklet again until something sets a nonzero result. A TaskletException
				// ends the loop with the result still 0, so both status checks return false.
				while (logonResult == 0) {
					Trace.trace(TRACE_MASKF, "Logon.logon(): trying panel tasklet logon session");
					logonApp.execute();
				}
			} catch (TaskletException exc) {
				Trace.trace(TRACE_MASKF, exc);
				new FrameworkLog(LOGINFO, (short) 96, exc).log();
			}
		}
		Trace.trace(TRACE_MASKT, "<- Logon.logon()");
	}
	
	/**
	 * Checks to see if the logon completed succesfully
	 * 
	 * @return  boolean value indicating completion status of the Logon
	 */
	public boolean isLogonSuccessful() {
		Trace.trace(TRACE_MASKT, "<> Logon.isLogonSuccessful()");
		return logonResult == 2;
	}
	
	/**
	 * Checks to see if the logon selection was canceled
	 * 
	 * @return  boolean value indicating completion status of the Logon
	 */
	public boolean isLogonCanceled() {
		Trace.trace(TRACE_MASKT, "<> Logon.isLogonCanceled()");
		return logonResult == 1;
	}
	
	void setLogonResult(int result) {
		Trace.trace(TRACE_MASKT, "-> Logon.setLogonResult()");
		logonResult = result;
		Trace.trace(TRACE_MASKT, "<- Logon.setLogonResult()");
	}

	public ClientUserContext getClientUserContext() {
		return clientUserContext;
	}
	
}
