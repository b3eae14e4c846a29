package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Panel bean for a wizard step that holds the location text, the impact text and the I/O checkbox
 * state. Next, Back and I/O Details clicks are passed to the tasklet as requests carrying the
 * command name and the checkbox state.
 */
public class Wizard3Bean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

	// ****************************************************
	// -- Attributes
	//
	/** Trace flags */
	private static final String TRACE_MASKT = "XUPDWHBT";
	private static final String TRACE_MASKF = "XUPDWHBF";
	private static final String TRACE_MASKD = "XUPDWHBD";

	// FrameworkClassLogInfo object
	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "Wizard3Bean");

	/** Location output text */
	private String m_sLocationOutput;

	/** Status of the toggle button representing the I/O checkbox */
	private boolean m_bIoToggle;

	/** Output impact */
	private String m_sImpactOutput;	

	// ******************************************************
	// -- Constructors
	//
	/**
	 * The required no arg ctor
	 */
	public Wizard3Bean() {
		setBeanName("Wizard3Panel");
	} // end Wizard3Bean()

	// ******************************************************
	// -- Controller methods
	//
	/**
	 * Set the text of the location output.
	 * 
	 * @param value The text of the location output.
	 */
	public void setLocationOutput(String value) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, "<> Wizard3Bean.setLocationOutput()");
		m_sLocationOutput = value;
	}

	/**
	 * Access the text of the location output.
	 * 
	 * @return The text of the location output.
	 */
	public String getLocationOutput() {
		return m_sLocationOutput;
	}

	/**
	 * @param value The state of the button.
	 */
	public void setIoToggle(boolean value) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, "<> Wizard3Bean.setIoToggle() to " + value);
		m_bIoToggle = value;
	}

	/**
	 * @return The state of the I/O checkbox. Returns 'true' if  checked, 'false' if unchecked.
	 */
	public boolean isIoToggle() {
		return m_bIoToggle;
	}

	/**
	 * Set the text of the impact output.
	 * 
	 * @param value The text of the impact output.
	 */
	public void setImpactOutput(String value) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, "<> Wizard3Bean.setImpactOutput()");
		m_sImpactOutput = value;
	}

	/**
	 * Access text of the impact output.
	 * 
	 * @return The text of the impact output.
	 */
	public String getImpactOutput() {
		return m_sImpactOutput;
	}

   	/**
	 * No capabilities are provided.
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Validate panel data against input controls. 
	 * No controllers currently validate. No stored state.
	 *
	 * @throws IllegalUserDataException Contains error information.
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Called when the panel is about to be made visible. Nothing to load.
	 */
	public void load() {
	} // end load()
  
	// ****************************************************
	// -- Action methods
	//
	/**
	 * Extract the message to be presented and apply it.
	 * 
	 * @param data The message to be presented. Must be a String object.
	 */
	public void update(Object data) {
		Trace.trace(TRACE_MASKT, "-> Wizard3Bean.update()");

		// data must be a String; any other type throws ClassCastException before anything is
		// stored.
		String impactPercentage = (String)data;
		setImpactOutput(impactPercentage);
		UserTaskManager manager = this.getUserTaskManager();
		// With no task manager the value is still stored, but the ImpactOutput element is not
		// refreshed.
		if (null != manager) {
			manager.refreshElement("ImpactOutput");
		}

		Trace.trace(TRACE_MASKT, "<- Wizard3Bean.update()");
	} // end update()
 
	public void save() {
	} // end save()


	// ****************************************************
	// -- Utility methods
	//
	/**
	 * Catch all panel action events and switch actions based on the
	 * action command, then post a tasklet request describing the action.
	 * 
	 * @param event The event object
	 */
	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, "-> Wizard3Bean.panelAction()");
		try {
			String action = event.getActionCommand();
			Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"+action+"'.");

			// On cancel, indicate no change, do not build a new chain of commands
			if ((action.endsWith("CancelButton")) || (action.endsWith("CANCEL"))) { // event type in a Dialog
				Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");
				dispose();
				Trace.trace(TRACE_MASKT, "<- Wizard3Bean.panelAction()");
				return;
			}

			// Force synchronization of panel data with the businessLogic
			UserTaskManager mgr = getUserTaskManager();
			// Pushes the current control values into this bean's setters, so isIoToggle() below
			// reports the checkbox as it was at the click. It must stay before the toggle is read.
			// Cancel returns before this point, so nothing is stored on cancel.
			mgr.storeAllElements();

			// Indicate what the state of the I/O button was when the
			// action was initiated
			Trace.trace(TRACE_MASKF, "[panelAction()] The I/O checkbox is "+(isIoToggle()?"checked.":"unchecked."));

			// Tell the tasklet what was the action
			PanelTaskletRequest taskletRequest = null;
			if (action.endsWith("NextButton")) {
				// Each request holds "command" and "toggle" (a Boolean). Unmatched commands leave
				// the request null, so nothing is posted.
				taskletRequest = new PanelTaskletRequest();
                taskletRequest.setData("command", "NextButton");
				taskletRequest.setData("toggle", new Boolean(isIoToggle()));
			}
			else if (action.endsWith("BackButton")) {
				taskletRequest = new PanelTaskletRequest();
                taskletRequest.setData("command", "BackButton");
				taskletRequest.setData("toggle", new Boolean(isIoToggle()));
			}
			else if (action.endsWith("IoDetailsButton")) {
				taskletRequest = new PanelTaskletRequest();
                taskletRequest.setData("command", "IoDetailsButton");
				taskletRequest.setData("toggle", new Boolean(isIoToggle()));
			}
			else {
				Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
			}

			// Post the request, if any
			if (null != taskletRequest) {
				postTaskletRequest(taskletRequest);
			}
		} catch (Exception e) {
			// Any exception, including a null action command, is traced, logged and ends with
			// dispose(). The exit trace below still runs.
			Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            new FrameworkLog(classLogInfo, WIZARD3_PANEL_ACTION_ERROR, e).log();
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- Wizard3Bean.panelAction()");
	} // end panelAction()

} // end Wizard3Bean class
