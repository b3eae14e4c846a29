package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.etc.IUtil;

/**
 * The dialog is built in the constructor but appears only when show() is called.
 */
public class GeneralWaitDialog {
	private AuimlAdapter _aa=null;

	/**
	 * Shows the waiting dialog for a command (or other process) with the default
	 * title and message label. Also shows the NO button in addition to the OK.
	 */
	public GeneralWaitDialog() throws Exception {
		// All defaults: no manager, no listener, NO button shown, default message and title.
		this(null,null,true,null,null);
	}

	/**
	 * Shows the waiting dialog for a command (or other process) with the default
	 * title and message label. Also shows the NO button in addition to the OK.
	 * @param manager - the UserTaskManager for spawning the new window
	 */
	public GeneralWaitDialog(UserTaskManager manager) throws Exception {
		this(manager,null,true,null,null);
	}

	/**
	 * Shows the waiting dialog for a command (or other process) with the default
	 * title and message label. Also shows the NO button in addition to the OK.
	 * @param listener - the actionlistener for determining when to close this window
	 */
	public GeneralWaitDialog(TaskActionListener listener) throws Exception {
		this(null,listener,true,null,null);
	}

	/**
	 * Shows the waiting dialog for a command (or other process) with the default
	 * title and message label. Also shows the NO button in addition to the OK.
	 * @param manager - the UserTaskManager for spawning the new window
	 * @param listener - the actionlistener for determining when to close this window
	 */
	public GeneralWaitDialog(UserTaskManager manager,TaskActionListener listener) throws Exception {
		this(manager,listener,true,null,null);
	}

	/**
	 * Shows the waiting dialog for a command (or other process) with the default
	 * title and message label.
	 * @param manager - the UserTaskManager for spawning the new window
	 * @param listener - the actionlistener for determining when to close this window
	 * @param showNoButton - shows the NO button
	 */
	public GeneralWaitDialog(UserTaskManager manager,TaskActionListener listener,boolean showNoButton) throws Exception {
		this(manager,listener,showNoButton,null,null);
	}

	/**
	 * Shows the waiting dialog for a command (or other process) with the default
	 * title.
	 * @param manager - the UserTaskManager for spawning the new window
	 * @param listener - the actionlistener for determining when to close this window
	 * @param showNoButton - shows the NO button
	 * @param msg - the message to display - for a null message,
	 *        the default message is displayed.
	 */
	public GeneralWaitDialog(UserTaskManager manager,TaskActionListener listener,boolean showNoButton,
		String msg) throws Exception {
		this(manager,listener,showNoButton,msg,null);
	}

	/**
	 * Shows the waiting dialog for a command (or other process).
	 * @param manager - the UserTaskManager for spawning the new window
	 * @param listener - the actionlistener for determining when to close this window
	 * @param showNoButton - shows the NO button
	 * @param msg - the message to display - for a null message,
	 *        the default message is displayed.
	 * @param title - the title to display - for a null title,
	 *        the default title is displayed.
	 */
	public GeneralWaitDialog(UserTaskManager manager,TaskActionListener listener,boolean showNoButton,
		String msg,String title) throws Exception {
		// Only null is replaced by the bundle text. An empty string is kept and shows as blank.
		String locWaitInfoTitle=title;
		String locWaitCmdInfo  =msg;

		/*
		 * If there is no input parm title specified then use the default.
		 */
		if (title==null)
		    locWaitInfoTitle=HSCResourceBundleUtil.getMessage("HSCCommonBundle","WAIT_COMMAND_INFO_TITLE");
		if (msg==null)
		    locWaitCmdInfo=HSCResourceBundleUtil.getMessage("HSCCommonBundle","WAIT_COMMAND_INFO");

		// No data beans are passed, and manager may be null.
		_aa=new AuimlAdapter("com.ibm.hsc.auiml.databeans.common.GeneralConfirmation",
				"ConfirmationPanel",
				null,
				manager);
		_aa.setCaptionText("ConfirmationPanel",locWaitInfoTitle);
		// Only the labels change: the OK element shows the stop text and NO shows the close text,
		// while the element names stay OK and NO.
		_aa.setCaptionText("OK",CommonBundle.getSTOP());
		_aa.setCaptionText("NO",CommonBundle.getCLOSE());
		// With showNoButton false, only the OK (stop) button is shown.
		if (!showNoButton)
			_aa.setShown("NO",false);

		_aa.setValue("ConfirmationLabel",locWaitCmdInfo);

		// With no listener, nothing here reacts to the buttons.
		if (listener!=null)
			_aa.addTaskActionListener(listener);
	}

	/**
	 * Forces this frame to be shown
	 */
	public void show() {
		// showIt is passed to the AWT event queue helper instead of being called directly. A
		// TaskManagerException from showIt is dropped, so a failed show leaves no sign.
		IUtil.safeRunLaterInAWTEventQueue(new Runnable() {
			public void run() {
				try {
					_aa.showIt();
				} catch (TaskManagerException tme) {
				}
			}
		});
	}

	/**
	 * Disposes the frame
	 */
	public void dispose() {
		// Unlike show, dispose calls the adapter directly on the caller's thread.
		_aa.dispose();
	}
}
