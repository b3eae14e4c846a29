/*
 * Drives the call-home checkbox of the outbound connectivity panel and hands validation and commit
 * to a parent through posted events. The checkbox state lives in m_bCallHomeServer and is pushed
 * to the screen by updateUTMElements. When the box is checked while the service-agreement panel is
 * in use, setCallHomeServer posts a request to open that panel instead of updating the parent, and
 * update later applies an EnableCallHome or DisableCallHome command. On Ok, panelAction stores the
 * elements and posts ParentalValidate, then either shows the error a parent left through
 * setValidateErrorMsgInfo or posts ParentalCommit and a Commit request.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class OutboundConnectivityBean extends PanelBean implements OutboundConnectivityConstants {

	private static final String TRACE_MASKT = "XRCSOCBT";
	private static final String TRACE_MASKF = "XRCSOCBF";
	private static final String TRACE_MASKD = "XRCSOCBD";

	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "RCS-OConBean");

	/**
	 * Written by setCallHomeServer and update, and copied to the screen by updateUTMElements.
	 */
	private boolean m_bCallHomeServer;

	/**
	 * When true, checking the box opens the service-agreement panel instead of posting
	 * ParentalUpdate.
	 */
	private boolean useServiceAgreement = false;

	/**
	 * Filled by setValidateErrorMsgInfo and expected to hold a LocalizableText title at index 0
	 * and a MessageText at index 1; panelAction clears it after showing it.
	 */
	private Object[] validateErrorMsgInfo = null;

	public Capabilities getCapabilities() {
		return null;
	}

	public boolean isCallHomeServer() {

		return m_bCallHomeServer;

	} // end isCallHomeServer()

	/**
	 * load and save only trace; values reach the parent through the parental events and the Commit
	 * request posted from panelAction.
	 */
	public void load() {

		Trace.trace(TRACE_MASKT, "-> load()");

		Trace.trace(TRACE_MASKT, "<- load()");

	} // end load()

	public void save() {

		Trace.trace(TRACE_MASKT, "-> save()");

		Trace.trace(TRACE_MASKT, "<- save()");

	} // end save()

	/**
	 * The entries are checked by the parental validation on Ok (see panelAction).
	 */
	public void verifyChanges() {

		Trace.trace(TRACE_MASKT, "<> verifyChanges()");

	} // end verifyChanges()

	public void setValidateErrorMsgInfo(Object[] msgInfo) {

		String debugStr = "<> setValidateErrorMsgInfo(" + msgInfo + ")";

		Trace.trace(TRACE_MASKT, debugStr);

		validateErrorMsgInfo = msgInfo;

	} // end setValidateErrorMsgInfo()

	public void setUseServiceAgreement(boolean b) {

		String debugStr = "<> setUseServiceAgreement(" + b + ")";

		Trace.trace(TRACE_MASKT, debugStr);

		useServiceAgreement = b;

	} // end setUseServiceAgreement()
	

	/**
	 * updateDataBeanInfo only traces, so the effect of prepare is to copy m_bCallHomeServer onto
	 * the checkbox.
	 */
	public void prepare() {

		Trace.trace(TRACE_MASKT, "-> prepare()");

		updateDataBeanInfo(true);

		updateUTMElements();

		Trace.trace(TRACE_MASKT, "<- prepare()");

	} // end prepare()

	/**
	 * The flag is set before the branch, so on the service-agreement path it is already true while
	 * no ParentalUpdate is posted and the checkbox is not refreshed; the EnableCallHome and
	 * DisableCallHome commands in update set the flag and do both. Unchecking, or checking without
	 * the agreement panel, updates the parent and checkbox at once.
	 */
	public void setCallHomeServer(boolean b) throws IllegalUserDataException {

		String debugStr = "-> setCallHomeServer(" + b + ")";

		Trace.trace(TRACE_MASKT, debugStr);

		m_bCallHomeServer = b;

		if (m_bCallHomeServer && useServiceAgreement) {
			if (userTaskManager != null) {
				PanelTaskletRequest request = new PanelTaskletRequest();

				request.setSource("OutboundConnectivityBean");
				request.setData("Source", "OutboundConnectivityPanel");
				request.setData("Command", "OpenServiceAgreementPanel");

				postTaskletRequest(request);

			} // end if utm present.

		} else {
			if (userTaskManager != null) {
				TaskActionEvent updateEvent = new TaskActionEvent(userTaskManager, getBeanName(), "ParentalUpdate");

				postParentalAction(updateEvent, this);
			} // end if utm present

			updateUTMElements();

		} // end if item checked and using sa panel else not.

		Trace.trace(TRACE_MASKT, "<- setCallHomeServer()");

	} // end setCallHomeServer()

	public void panelAction(TaskActionEvent event) {

		String debugStr = "-> panelAction(" + event + ")";

		Trace.trace(TRACE_MASKT, debugStr);

		try {

			String element = event.getElementName();

			// Matching is by suffix, so any element whose name ends in OkButton or CancelButton
			// takes these branches; other elements do nothing.
			if (element.endsWith("OkButton")) {

				try {

					// Stores field values first so the parent validates the current entries; an
					// IllegalUserDataException here skips validation and commit and leaves the
					// panel open.
					userTaskManager.storeAllElements();

					TaskActionEvent validateEvent = new TaskActionEvent(userTaskManager, getBeanName(), "ParentalValidate");

					postParentalAction(validateEvent, this);

					// Read right after the validate post, so an error stops the commit only if the
					// parent calls setValidateErrorMsgInfo during that post.
					if (validateErrorMsgInfo != null) {

						try {

							LocalizableText title = (LocalizableText)validateErrorMsgInfo[0];
							MessageText msg = (MessageText)validateErrorMsgInfo[1];

							CommonMsgApp.showMessageBox(userTaskManager, title, msg);

						} catch (Exception e) {

							new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, e).log();

							// An array with wrong types or fewer than two entries is logged and
							// the panel disposed; the finally block clears the field either way.
							dispose();

						} finally {

							validateErrorMsgInfo = null;

						} //end try / catch finally

					} else {

						TaskActionEvent commitEvent = new TaskActionEvent(userTaskManager, getBeanName(), "ParentalCommit");

						postParentalAction(commitEvent, this);

						PanelTaskletRequest request = new PanelTaskletRequest();

						request.setSource("OutboundConnectivityBean");
						request.setData("Source", "OutboundConnectivityPanel");
						request.setData("Command", "Commit");
						request.setData("Bean", this);

						postTaskletRequest(request);

					} // end if error validating else not.

				} catch (IllegalUserDataException e) {

					// ignored.

				} // end try / catch

			} else if (element.endsWith("CancelButton")) {

				dispose();

			} // end if ok else cancel

		} catch (RuntimeException e) {

			new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, e).log();

			dispose();

		} // end try / catch

		Trace.trace(TRACE_MASKT, "<- panelAction()");

	} // end panelAction()

	public void update(Object newData) {

		Trace.trace(TRACE_MASKT, "-> update()");

		HashMap data;
		String command;

		try {
			// newData must be a HashMap; otherwise the ClassCastException is caught below, logged,
			// and the panel is disposed. A missing Command is treated as empty and only traced.
			data = (HashMap)newData;

			command = (String)data.get("Command");
			if (command == null)
				command = "";


			Trace.trace(TRACE_MASKF, "command=" + command);

			if (command.equals("")) {  // Unspecified Command

				Trace.trace(TRACE_MASKF, "Unspecified command");

			} else if (command.equals("DisableCallHome")) {  // Disable Call Home

				m_bCallHomeServer = false;
				TaskActionEvent updateEvent = new TaskActionEvent(userTaskManager, getBeanName(), "ParentalUpdate");

				postParentalAction(updateEvent, this);

				updateUTMElements();

			} else if (command.equals("EnableCallHome")) {  // Enable Call Home

				m_bCallHomeServer = true;

				TaskActionEvent updateEvent = new TaskActionEvent(userTaskManager, getBeanName(), "ParentalUpdate");

				postParentalAction(updateEvent, this);

				updateUTMElements();

			} else if (command.equals("DisplayMsg")) {

				try {

					String msgId = (String)data.get("MsgId");

					// Keys derive from msgId, so msgId ABC reads ABC.TITLE and ABC.MSG from the
					// OutboundConnMsgs bundle.
					LocalizableText title = new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", msgId + ".TITLE");

					MessageText text = new MessageText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", msgId + ".MSG");

					CommonMsgApp.showMessageBox(userTaskManager, title, text);

				} catch (Exception e) {

					new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, e).log();

					dispose();

				} // end try / catch

			} else {  // command not recognized

				Trace.trace(TRACE_MASKF, "Unknown command");

			} // end if unspecified command else not.

		} catch (RuntimeException e) {

			new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, e).log();

			dispose();

		} // end try / catch

		Trace.trace(TRACE_MASKT, "<- update()");

	} // end update()

	private void updateDataBeanInfo(boolean initialUpdate) {

		String debugStr = "-> updateDataBeanInfo(" + initialUpdate + ")";

		Trace.trace(TRACE_MASKT, debugStr);

		Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");

	} // end updateDataBeanInfo()

	private void updateUTMElements() {

		Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

		// Does nothing before a user task manager is attached; the element name is the mount
		// prefix plus CallHomeServerCheckbox, and it is refreshed after setSelected so the screen
		// shows the new state.
		if (userTaskManager != null) {

			String prefix = getMountPrefix();

			if (m_bCallHomeServer) {

				userTaskManager.setSelected(prefix + "CallHomeServerCheckbox", true);

			} else {

				userTaskManager.setSelected(prefix + "CallHomeServerCheckbox", false);

			}// end if checked else

			userTaskManager.refreshElement(prefix + "CallHomeServerCheckbox");

		} // end if utm present.

		Trace.trace(TRACE_MASKT, "<- updateUTMElements()");

	} // end updateUTMElements()

} // end OutboundConnectivityBean class
