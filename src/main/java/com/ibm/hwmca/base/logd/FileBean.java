package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.File;

/**
 * FileBean - enter the filename
 */
public class FileBean extends PanelBean implements LogErrorIdsLogD {

	// Class level FrameworkClassLogInfo
	private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85, "LogDisplayer");

	/**
	 * Trace constants
	 */
	private static final String TRACE_MASKT = "XLOGDBFT";
	private static final String TRACE_MASKF = "XLOGDBFF";
	private static final String TRACE_MASKD = "XLOGDBFD";

    /**
     * AUIML panel buttons
     */
	public static final String BUTTON_OK = "OkButton";
	public static final String BUTTON_CANCEL = "CancelButton";

    /**
     * panel variable name constants
     */
	public static final String FILE_NAME = "fileName";

	/**
	 * Constants for elements of the AUIML saved panel xml file.
	 */
	public static final String AUIML_FILE_PANEL = "FilePanel";
	public static final String AUIML_SAVE_NOTE = "SaveFileNoteLabel";
	public static final String AUIML_FILE_EDIT_LABEL = "FileEdit";
	
	
	/**
	 * Variables
	 */
	private String _fileNamePanel;

	/**
	 * The filename edit data field.
	 */
	private String m_sFileEdit;

	  /**
     * Getter for property m_sFileEdit.
     * @return Value of property m_sFileEdit.
     */
    public String getFileEdit() {
        return m_sFileEdit;
    }

	/**
	 * Sets the name of the panel; it selects whether the panel 
	 * is titled for reading or for writing a log file. 
	 */
	public void setFileNamePanel(String fileNamePanel) {
		_fileNamePanel = fileNamePanel;
	}

    /**
     * Setter for property m_sFileEdit.
     * @param sFileEdit New value of property m_sFileEdit.
     * @throws IllegalUserDataException if data value is invalid
     */
    public void setFileEdit(String sFileEdit)
    throws IllegalUserDataException {
       // Any value is accepted here, including null. The file name is checked only when OK is
       // pressed.
       m_sFileEdit = sFileEdit;
    }

	/**
	 * Returns the Capabilities object for this User Task Bean.
	 * @return capabilities object describing capabilities for this bean
	 */
	public Capabilities getCapabilities() {

		return null;
	}

	/**
	 * Checks for any data contained in this User Task Bean is invalid or incomplete. 
	 * This information is displayed to the user if invalid or incomplete.
	 * @exception com.ibm.ui.framework.IllegalUserDataException if this bean's
	 *            data is in error
	 */
	public void verifyChanges() throws IllegalUserDataException {

		// n/a - no validation necessary
	}

	/**
	 * Called by the framework before the panel is shown.
	 */
	public void prepare() {
		// Bring up the saved instance of this panel and change it's title based
		//   on if it will be reading or writing a log file.
		if (_fileNamePanel.equals("FileNamePanelRead")) {
			// Only the read variant retitles the panel and hides the save note. Any other panel
			// name keeps the saved title and note. setFileNamePanel must be called before
			// prepare(), since equals() on a null name throws.
			LocalizableText lPanelTitle = new LocalizableText(BaseTextBundle.getBundleName(), "logd.filenameread.title");
			userTaskManager.setCaptionText(AUIML_FILE_PANEL, lPanelTitle.toString());
			userTaskManager.setShown(AUIML_SAVE_NOTE, false);
		}
	}

	/**
	 * This part of the framework is called when the bean should do any 
	 * processing for being saved. This method is called only after the 
	 * verifyChanges() method is successfully called.
	 */
	public void save() {

		// n/a - no validation necessary
	}

	/**
	 * This part of the framework is called when the bean should do any 
	 * processing for being loaded.
     */
	public void load() {
		// init panel
		m_sFileEdit = "";
	}

	/**
	 * This part of the framework is called when an action event occurs for this task. 
	 * @param evt the event that occured
	 */
	public void panelAction(TaskActionEvent evt) {

		Trace.trace(TRACE_MASKT, "-> FileBean.panelAction()");

		// A new request is created and sent to the tasklet
		PanelTaskletRequest request = null;
		try {
			/**
			 * Preprocessing the request from the panel.
			 */
			UserTaskManager utm = (UserTaskManager) evt.getSource();
			// This stores the typed file name into the bean before getFileEdit() reads it below.
			// Without it, the value would still be the empty string set in load().
			utm.storeElement("FileEdit");

			String command = evt.getActionCommand();
			Trace.trace(TRACE_MASKF, "command = " + command);

			// Setup response request to return
			request = new PanelTaskletRequest();
			request.setData("event", evt);
			// panelName tells the tasklet which variant of this panel raised the event.
			request.setData("panelName", _fileNamePanel);


			// If the filename is null or empty show warning and stay on this panel.
			// The name will be sent to the Tasklet.
			if (command.equals(BUTTON_OK)) {

				Trace.trace(TRACE_MASKF, "Type in filename - OK button selected");

				// As the OK button on the panel is selected.
				// If an file name was not entered show an info message
				// and stay on the first panel.
				String fileName = getFileEdit();
				// A name ending in the platform path separator names a directory rather than a
				// file, so it is rejected just like a null or empty name. The message is shown,
				// nothing is posted, and the panel stays open.
				if ( (fileName == null) || (fileName.length() == 0) || fileName.endsWith(File.separator) ) {

					Trace.trace(TRACE_MASKF, "FileBean - file name was not entered.");
					MessageText myMess = new BaseMessageText("LOGENFILE");

					//info window with message text
					LocalizableText lStrTitle = null;
					// The message box title follows the panel variant: the read title for the read
					// panel, otherwise the general file title.
					if (_fileNamePanel.equals("FileNamePanelRead")) {
						lStrTitle = new LocalizableText(BaseTextBundle.getBundleName(), "logd.filenameread.title");
					} else {
						lStrTitle = new LocalizableText(BaseTextBundle.getBundleName(), "logd.file.title");
					}					
					CommonMsgApp.showMessageBox(userTaskManager, lStrTitle, myMess, MsgType.INFORMATION_MESSAGE);

				} else {

					// A file name was entered for the log and they have selected
					// the OK button.
					Trace.trace(TRACE_MASKF, "File name selected=" + fileName);
					// Only a non-empty file name that does not end in a separator reaches the
					// tasklet under FILE_NAME.
					request.setData(FILE_NAME, fileName);

			        // Forward request to the tasklet.
					postTaskletRequest(request);
				}

			} else {

				// Any other command (e.g. Cancel)
				// Forward request to the tasklet.
				postTaskletRequest(request);
			}

			Trace.trace(TRACE_MASKT, "<- FileBean.panelAction()");

		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Error caught in FileBean.panelAction() exc = " + e);
			// Any failure is logged with id 1304, and the tasklet is asked to terminate through
			// the panelError entry.
			HException he = new HException(e);
			FrameworkLog fl = new FrameworkLog(_logInfo, (short) 1304, he);
			fl.log();
			if (request == null) request = new PanelTaskletRequest();
			request.setData("panelError", "terminate");
			postTaskletRequest(request);
		}
	}
}
