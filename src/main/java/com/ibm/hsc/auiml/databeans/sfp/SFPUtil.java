package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WRemoteException;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.etc.EAuthorization;
import com.ibm.websm.etc.SysHost;
import com.ibm.websm.mobject.MOClass;

/**
 * SFPUtil holds utility methods for showing message windows and
 * checking access authorization.
 */
public class SFPUtil {
	
	// trace masks for trace, flow and detail
	private static final String TRACE_MASKT = "JSFPUTLT";

	private static final String TRACE_MASKF = "JSFPUTLF";

	private static final String TRACE_MASKD = "JSFPUTLD";

	/**
     * Put up an error window and wait for it to be dismissed.
     * @param msgCode last 4 digits of error number.
     * @param title text shown after the message number.
     * @param panelID passed on to the message window.
	 * @param taskManager the current task manager.
	 */
    	public static void showSFPErrorWindowMessageModal(String msgCode, String title,
                String panelID, com.ibm.ui.framework.UserTaskManager taskManager) {
    
            // Without a task manager this falls back to the non-modal panel, so the call returns
            // without waiting.
            if (taskManager == null) {
                SFPUtil.showSFPErrorWindowMessage(msgCode, title, panelID);
            } else {
                // The message text is the HSCS prefix and the code, then the title on a new line;
                // for example, code 0150 gives HSCS0150, a newline, then the title.
                TaskMessage taskMessage = new TaskMessage(taskManager,
                        "HSCS" + msgCode + "\n" + title, panelID, 1,
                        null, null);
                taskMessage.invoke();
            }

    	}
    

	/**
     * Put up an error window and return immediately.
     * @param msgCode last 4 digits of error number.
     * @param title text shown after the message number.
     * @param panelID passed on to the message window.
	 */
    	public static void showSFPErrorWindowMessage(String msgCode, String title,
                String panelID) {
    
            ErrorPanel errorPanel = new ErrorPanel("HSCS" + msgCode + "\n" + title,
                    panelID);
            errorPanel.show();

    	}
    

	/**
     * Put up an error window and wait for it to be dismissed.
     * @param msgCode last 4 digits of error number.
     * @param title text shown after the message number.
     * @param panelID passed on to the message window.
	 * @param taskManager the current task manager.
	 */
    	public static void showPlfmgtErrorWindowMessageModal(String msgCode, String title,
                String panelID, com.ibm.ui.framework.UserTaskManager taskManager) {
    
            // Same as the SFP variant but with the HSCP prefix; a null task manager again means
            // the call does not wait.
            if (taskManager == null) {
                SFPUtil.showPlfmgtErrorWindowMessage(msgCode, title, panelID);
            } else {
                TaskMessage taskMessage = new TaskMessage(taskManager,
                        "HSCP" + msgCode + "\n" + title, panelID, 1,
                        null, null);
                taskMessage.invoke();
            }

    	}
    

	/**
     * Put up an error window and return immediately.
     * @param msgCode last 4 digits of error number.
     * @param title text shown after the message number.
     * @param panelID passed on to the message window.
	 */
    	public static void showPlfmgtErrorWindowMessage(String msgCode, String title,
                String panelID) {
    
            ErrorPanel errorPanel = new ErrorPanel("HSCP" + msgCode + "\n" + title,
                    panelID);
            errorPanel.show();

    	}
    

	/**
     * Put up an error window and return immediately.
     * @param msgCode last 4 digits of error number.
     * @param title text shown after the message number.
     * @param panelID passed on to the message window.
	 */
    	public static void showISErrorWindowMessage(String msgCode, String title,
                String panelID) {
    
            // Uses the HSCI prefix. This prefix has no modal variant.
            ErrorPanel errorPanel = new ErrorPanel("HSCI" + msgCode + "\n" + title,
                    panelID);
            errorPanel.show();

    	}
    

	/**
     * Put up an info window and wait for it to be dismissed.
     * @param msgCode last 4 digits of info number.
     * @param title text shown after the message number.
     * @param taskManager the current task manager.
	 */
    	public static void showSFPInfoWindowMessageModal(String msgCode, String title,
                com.ibm.ui.framework.UserTaskManager taskManager) {
    
            if (taskManager == null) {
                SFPUtil.showSFPInfoWindowMessage(msgCode, title);
            } else {
                // Here the heading comes from the bundle, whereas the Plfmgt info variants pass
                // panelID in that position.
                String heading = HSCResourceBundleUtil.getMessage(
                        "SFPResourceBundle",
                        "SFP_MESSAGE_INFO_TITLE", "Service Focal Point Message");
                // Info messages pass 2 in this position, where the error variants pass 1.
                TaskMessage taskMessage = new TaskMessage(taskManager, "HSCS" + msgCode
                        + "\n" + title, heading, 2, null,
                        null);
                taskMessage.invoke();
            }

    	}
    

	/**
     * Put up an info window and return immediately.
     * @param msgCode last 4 digits of info number.
     * @param title text shown after the message number.
	 */
    	public static void showSFPInfoWindowMessage(String msgCode, String title) {
    
            String heading = HSCResourceBundleUtil.getMessage(
                    "SFPResourceBundle",
                    "SFP_MESSAGE_INFO_TITLE", "Service Focal Point Message");
            InfoPanel infoPanel = new InfoPanel("HSCS" + msgCode + "\n" + title,
                    heading, "");
            infoPanel.show();

    	}
    

	/**
     * Put up an info window and wait for it to be dismissed.
     * @param msgCode last 4 digits of info number.
     * @param title text shown after the message number.
     * @param taskManager the current task manager.
	 */
    	public static void showPlfmgtInfoWindowMessageModal(String msgCode, String title,
                String panelID, com.ibm.ui.framework.UserTaskManager taskManager) {
    
            // This variant also takes panelID and passes it where the SFP info variant passes its
            // heading.
            if (taskManager == null) {
                SFPUtil.showPlfmgtInfoWindowMessage(msgCode, title, panelID);
            } else {
                TaskMessage taskMessage = new TaskMessage(taskManager,
                		"HSCP" + msgCode + "\n" + title, panelID, 2,
                        null, null);
                taskMessage.invoke();
            }

    	}
    

	/**
     * Put up an info window and return immediately.
     * @param msgCode last 4 digits of info number.
     * @param title text shown after the message number.
	 */
    	public static void showPlfmgtInfoWindowMessage(String msgCode, String title,
                String panelID) {
    
            InfoPanel infoPanel = new InfoPanel("HSCP" + msgCode + "\n" + title,
                    panelID, "");
            infoPanel.show();

    	}
    

	/**
     * Put up an info window and return immediately.
     * @param msgCode last 4 digits of info number.
     * @param title text shown after the message number.
	 */
    	public static void showISInfoWindowMessage(String msgCode, String title,
                String panelID) {
    
            InfoPanel infoPanel = new InfoPanel("HSCI" + msgCode + "\n" + title,
                    panelID, "");
            infoPanel.show();

    	}
    

	/**
	 @param moc MOClass
	 */
	public static boolean determineWriteAuthorization(com.ibm.websm.mobject.MOClass moc) {

		// Write access means the ServiceFocalPointUpdate role on the SFPPluginItem class.
		String className = "SFPPluginItem";
		String roleName = "ServiceFocalPointUpdate";

		return hasAccess(moc, className, roleName);

	}
	
	/**
	 @param moc MOClass
	 @param className String
	 @param roleName String
	 */
	public static boolean hasAccess(com.ibm.websm.mobject.MOClass moc,
                String className, String roleName) {
    
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, "-> SFPUtil.hasAccess()");
            }
    
    
            // hasAccess becomes true only when host, session and authorization are all available
            // and HscEAccess grants access. Any missing piece leaves it false.
            boolean hasAccess = false;
    
            SysHost host = null;

            // Any exception from getHost is traced and ignored, which leaves host null and the
            // result false.
            try {
                host = moc.getHost();
            } catch (Exception ex) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF,
                            "SFPUtil.hasAccess() could not get SysHost host from "
                                    + moc);
                }
            }
    
            if (host != null) {
                String sysName = host.getName();
                WSessionMgr smgr = WSessionMgr.getSessionMgr();
                // Only WRemoteException is absorbed below; other runtime exceptions from
                // getSession reach the caller.
                WSession session = null;
    
                try { // getSession throws an exception
                        // better to catch it and move on.
                    session = smgr.getSession(sysName);
                } catch (WRemoteException wrx) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF,
                                "SFPUtil.hasAccess() could not get WSession from "
                                        + smgr);
                    }
                }
    
                if (session != null) {
                EAuthorization auth = session.getRemoteSystem().getAuthorization();
    
                if (auth != null) { // Test access for the given class and role
                        // Access is checked against the system name taken from the host.
                        HscEAccess eAccess = new HscEAccess(className, roleName, sysName);
                        hasAccess = eAccess.hasAccess(auth);
                    }
                }
            }
    
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, "<- SFPUtil.hasAccess(), authorization is "
                        + hasAccess);
            }
    
            return hasAccess;
    
    	}
}
