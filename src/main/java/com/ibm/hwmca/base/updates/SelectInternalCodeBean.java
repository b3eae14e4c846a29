package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean for the panel that chooses which internal code changes to take; OK sends the chosen radio
 * button's element name to the tasklet.
 */
public class SelectInternalCodeBean extends PanelBean implements
		ChangeConsoleIntCodeConstants, UpdatesErrorIds {

	// tracing support

	private static final String TRACE_MASKT = "XMCLSIBT";

	private static final String TRACE_MASKF = "XMCLSIBF";

	private static final String TRACE_MASKD = "XMCLSIBD";

	// Instance Variables

	// Panel data

	/**
	 * The m_sSelectInternalCodeChgsGBSelection is a single field. Only one radio
	 * button is allowed in that group.
	 */
	private String[] m_sSelectInternalCodeChgsGBSelection;

	// Log info

	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 2,
			"SelectInternalCodeBean");

	// Methods

	/*
	 * Constructor
	 */
	public SelectInternalCodeBean() {
		// The bean name is a literal here rather than a constant, so it must match the panel
		// definition name exactly.
		setBeanName("SelectIntCodeChgsPanel");
	}

	/**
	 * Radio button selection set accessor
	 * 
	 * @return String[] selection value
	 */
	public String[] getSelectInternalCodeChgsGBSelection() {
		Trace.trace(TRACE_MASKT,
				"<> SelectInternalCodeBean.getSelectInternalCodeChgsGBSelection()");
		return m_sSelectInternalCodeChgsGBSelection;
	} // getSelectInternalCodeChgsGBSelection

	/**
	 * Radio button selection set mutator
	 */
	public void setSelectInternalCodeChgsGBSelection(String[] sSelection) {
		Trace.trace(TRACE_MASKT,
				"<> SelectInternalCodeBean.setSelectInternalCodeChgsGBSelection()");
		m_sSelectInternalCodeChgsGBSelection = sSelection;
	} // setSelectInternalCodeChgsGBSelection

	/**
	 * Returns the UserTask capabilities.
	 */
	public Capabilities getCapabilities() {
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

		Trace.trace(TRACE_MASKT, "<> SelectInternalCodeBean.load()");

		// select the "All internal Code changes" radio button
		String[] tmp = new String[1];
		tmp[0] = "AllIntCodeChgsChoice";

		// The field is set directly instead of through the setter, so no trace entry is written
		// for this default.
		m_sSelectInternalCodeChgsGBSelection = tmp;

	} // load

	/**
	 * Handle panel action, such as Ok or Cancel Button.
	 * 
	 * @param e
	 *            - event that generated this user action.
	 */
	public void panelAction(TaskActionEvent e) {

		Trace.trace(TRACE_MASKT, "-> SelectInternalCodeBean panelAction()");

		// Get the action id command
		String sActionCommand = e.getActionCommand();
		// Commands are matched ignoring case; anything other than CANCEL or OKButton is only
		// traced.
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
			String[] asRadioButtonSelection = getSelectInternalCodeChgsGBSelection();
			// The value read here is current only because storeAllElements copied the panel into
			// this bean just before.
			Trace
					.trace(TRACE_MASKF,
							"[panelAction()] The selected radio button is: "
									+ asRadioButtonSelection[0]);

			// Prepare a request to be sent to the tasklet
			PanelTaskletRequest request = new PanelTaskletRequest();

			// Put the event we received into the request
			request.setData("event", e);
			// Only the first entry is sent, since the group allows a single selection.
			request.setData("radioButton", asRadioButtonSelection[0]);

			// Post the request
			postTaskletRequest(request);

		} else {
			Trace.trace(TRACE_MASKF,
					"[panelAction()] Ignore the unexpected action command.");
		} // if

		Trace.trace(TRACE_MASKT, "<- SelectInternalCodeBean panelAction()");
	} // panelAction

} // End class
