package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * ConfirmTheActionBean is the class which handles the actions put in by the user on a multiple target selected panel
 * for Backup Console related Data task.
 **/

public class ConfirmTheActionBean extends PanelBean implements TaskActionListener, BackupErrorIds {
	private final static String TRACE_MASKT = "XBKPBENT";
	private final static String TRACE_MASKF = "XBKPBENF";
	private final static String TRACE_MASKD = "XBKPBEND";
	
	/**
	 * Class log info for the entry that panelAction writes when handling an action fails.
	 */
	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo( (byte)0xCE, "BackupBean" );
	
	private boolean m_bBackupSEsTooToggle;

   	/**
	 * Default Constructor.
	 **/
	
	public ConfirmTheActionBean () {
	}

	/**
	 * isBackupSEsTooToggle - returns the state of the boolean field initialized during load.
	 * @return boolean
	 */
	public boolean isBackupSEsTooToggle() {
		return m_bBackupSEsTooToggle;
	}

	/**
	 * setBackupSEsTooToggle - sets the state of BackupSEsToo toggle for later processing
	 * @param b
	 * @throws IllegalUserDataException
	 */
	public void setBackupSEsTooToggle(boolean b)
		throws IllegalUserDataException {
		m_bBackupSEsTooToggle = b;
	}

	/**
	 * Get the Capabilities for this Bean: if applicable
	 * @return Capabilities for this bean.
	 */

	public Capabilities getCapabilities(){
		return null;
	}

	
	/**
	 * Verifies changes Not implemented as there are no error checks needed.
	 **/
	
	public void verifyChanges() throws IllegalUserDataException  {
	}


	/**
	 * Save not implemented as no code is required to run.
	 **/
	
	public void save() {
	}


	/**
	 * Loads the initial state of this backup CE/SE Console related data.
  	 **/
	
	public void load() {
		// Every load resets the toggle to false, so a value set before load does not survive it.
		m_bBackupSEsTooToggle = false;
	}


	/**
	 * panelAction method handles the user actions on the panel.
	 * @param evt
	 **/

	
	public void panelAction(TaskActionEvent evt) {
		IllegalUserDataException		uiExc = null;
		try {
			String command = evt.getActionCommand();
			Trace.trace(TRACE_MASKT,"-> BackupBean for command: ["+ command +"].");

			// The event source must be a UserTaskManager; any other source fails the cast and
			// lands in the catch below.
			UserTaskManager utm = (UserTaskManager) evt.getSource();
			
			// Only these two commands are forwarded to the tasklet, carrying the whole event under
			// "event". Every other command is only traced. Matching is case-sensitive.
			if (command.equals("CANCEL") || command.equals("BackupButton")) {
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData("event", evt);
				postTaskletRequest(request);
			}

			Trace.trace(TRACE_MASKT,"<- BackupBean for command: ["+ command +"].");
		} catch (Exception exc) {
			// Any exception, including one from a null command, is traced and logged here instead
			// of being thrown to the caller.
			Trace.trace(TRACE_MASKT,"ConfirmTheActionBean.panelAction exception: "+exc);
			new FrameworkLog( _logInfo, (short) 260, exc ).log();
		}

	}


}
