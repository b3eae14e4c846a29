package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Bean behind the retrieve panel; it holds the chosen source radio button and the
 * retrieve-to-console checkbox, and turns OK and Object List presses into tasklet requests.
 */
public class RetrieveInternalCodeChgsBean extends PanelBean implements
		RetrieveInternalCodeConstants, UpdatesErrorIds {

	// tracing support

	private static final String TRACE_MASKT = "XMCLRIBT";

	private static final String TRACE_MASKF = "XMCLRIBF";

	private static final String TRACE_MASKD = "XMCLRIBD";

	// Instance Variables

	// Panel data
	private String[] m_sSourceOptionsGBSelection;

	private boolean m_bRetrieveCodeChgsToHmcToggle;

	// Log info

	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 2,
			"RetrieveInternalCodeChgsBean");

	// Methods

	/*
	 * Constructor
	 */
	public RetrieveInternalCodeChgsBean() {
		// The panel name links this bean to its panel definition, so it must match the name used
		// there.
		setBeanName(RETRIEVE_INTERNAL_CODE_CHGS_PANEL_NAME);
	}

	/**
	 * Radio button selection set accessor
	 * 
	 * @return String[] selection value
	 */
	public String[] getSourceOptionsGBSelection() {
		Trace.trace(TRACE_MASKT,
				"<> RetrieveInternalCodeChgsBean.getSourceOptionsGBSelection()");
		return m_sSourceOptionsGBSelection;
	} // getSourceOptionsGBSelection

	/**
	 * Radio button selection set mutator
	 */
	public void setSourceOptionsGBSelection(String[] sSelection) {
		Trace.trace(TRACE_MASKT,
				"<> RetrieveInternalCodeChgsBean.setSourceOptionsGBSelection()");
		m_sSourceOptionsGBSelection = sSelection;
	} // setSourceOptionsGBSelection

	/**
	 * Checkbox data accessor
	 */
	public boolean isRetrieveCodeChgsToHmcToggle() {
		Trace.trace(TRACE_MASKT,
				"<> RetrieveInternalCodeChgsBean.isRetrieveCodeChgsToHmcToggle()");
		return m_bRetrieveCodeChgsToHmcToggle;
	} // isRetrieveCodeChgsToHmcToggle()

	/**
	 * Checkbox data mutator
	 */
	public void setRetrieveCodeChgsToHmcToggle(boolean b) {
		Trace.trace(TRACE_MASKT,
				"<> RetrieveInternalCodeChgsBean.setRetrieveCodeChgsToHmcToggle()");
		m_bRetrieveCodeChgsToHmcToggle = b;
	} // setRetrieveCodeChgsToHmcToggle

	/**
	 * Returns the UserTask capabilities.
	 */
	public Capabilities getCapabilities() {
		// No capabilities are reported to the framework for this panel.
		return null;
	}

	public void verifyChanges() {

	}

	public void save() {

	}

	/**
	 * Load method.
	 */
	public void load() {

		Trace.trace(TRACE_MASKT, "<> RetrieveInternalCodeChgsBean.load()");

		// The checkbox starts unchecked every time the panel loads.
		setRetrieveCodeChgsToHmcToggle(false);

	} // load

	/**
	 * Prepare method
	 */
	public void prepare() {

		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeChgsBean.prepare()");

		// Get UserTaskManager
		UserTaskManager myUTM = getUserTaskManager();

		// Remote clients get the removable media choices disabled and the support choice
		// preselected; local clients keep every choice enabled and start on the diskette choice.
		if (!CommonSystem.getCommonSystem().isClientOnServerMachine()) {
			// remote client - removable media choices are disabled and
			// retrieve from support is selected
			Trace
					.trace(TRACE_MASKD,
							"[prepare()] Client and server not on same machine. Disable removable media choices.");

			myUTM.setEnabled(IMPORT_UPDATES_FROM_DISKETTE, false);
			myUTM.setEnabled(IMPORT_UPDATES_FROM_DVD, false);
			myUTM.setEnabled(EXPORT_UPDATES_TO_DISKETTE, false);
			myUTM.setEnabled(EXPORT_UPDATES_TO_DVD, false);

			// "Select" the retrieve from support radio button
			String[] tmp = new String[1];
			tmp[0] = IMPORT_UPDATES_FROM_SUPPORT;

			// The selection is a one-element array because the radio group holds exactly one
			// chosen element name.
			setSourceOptionsGBSelection(tmp);

		} else { // local client
			Trace
					.trace(TRACE_MASKD,
							"[prepare()] Client and server on same machine. "
									+ "Do not disable removable media choices.");

			// select the "Retrieve from removable media" radio button
			String[] tmp = new String[1];
			tmp[0] = IMPORT_UPDATES_FROM_DISKETTE;

			setSourceOptionsGBSelection(tmp);
		}

		// Pushes the enabled states and the new selection to the displayed panel, so the changes
		// above become visible.
		myUTM.refreshAllElements();

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeChgsBean.prepare()");

	} // prepare

	/**
	 * Handle panel action, such as Ok or Cancel Button.
	 * 
	 * @param e
	 *            - event that generated this user action.
	 */
	public void panelAction(TaskActionEvent e) {

		Trace
				.trace(TRACE_MASKT,
						"-> RetrieveInternalCodeChgsBean.panelAction()");

		// Get the action id command
		String sActionCommand = e.getActionCommand();
		// Commands are compared ignoring case, so "cancel" and "CANCEL" act alike; any other
		// command is only traced.
		Trace.trace(TRACE_MASKF,
				"[panelAction()] action command: '" + sActionCommand + "'.");

		// Act on the command, i.e. which button was pressed
		if (sActionCommand.equalsIgnoreCase("CANCEL")) {
			Trace.trace(TRACE_MASKD,
					"[panelAction()] CANCEL action command was received.");

			// Dispose of the panel
			dispose();

		} else if (sActionCommand.equalsIgnoreCase("OKButton")) {
			// Store data from panel
			getUserTaskManager().storeAllElements();

			// Get the MCL panel input data
			String[] asRadioButtonSelection = getSourceOptionsGBSelection();
			// The selection read above is current only because storeAllElements copied the panel
			// values into this bean first.
			Trace
					.trace(TRACE_MASKF,
							"[panelAction()] The selected radio button is: "
									+ asRadioButtonSelection[0]);

			// Prepare a request to be sent to the tasklet
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", e);
			// Only the first element is sent, which is the element name of the chosen radio
			// button.
			request.setData("radioButton", asRadioButtonSelection[0]);
			// The checkbox travels as the string "true" or "false", not as a Boolean.
			request.setData("retrieveToHMC",
					(isRetrieveCodeChgsToHmcToggle() ? "true" : "false"));

			Trace.trace(TRACE_MASKD,
					"[panelAction()] The 'retrieve code to HMC' checkbox is: "
							+ (isRetrieveCodeChgsToHmcToggle() ? "checked"
									: "unchecked"));

			// Post the request
			postTaskletRequest(request);

		} else if (sActionCommand.equalsIgnoreCase("ObjectListButton")) {
			// Object List sends only the event; the tasklet gets no radio button or checkbox data
			// for it.
			Trace
					.trace(TRACE_MASKF,
							"[panelAction()] User clicked the 'Object List' push button.");

			// Create an object just as we do in the OK button above
			PanelTaskletRequest request = new PanelTaskletRequest();

			// We don't need to put the radio button data into the request

			// Put the event we received into the request
			request.setData("event", e);

			// Post the request
			postTaskletRequest(request);

		} else {
			Trace.trace(TRACE_MASKF,
					"[panelAction()] Ignore the unexpected action command.");
		} // if

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeChgsBean.panelAction()");
	} // panelAction

} // End class
