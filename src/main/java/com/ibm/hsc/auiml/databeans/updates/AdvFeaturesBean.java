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
 * This class provides the data beans implementation of the Advanced Target Options
 * Selection wizard panel.
 * 
 */

public class AdvFeaturesBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

	//
	// Private Member Variables
	//

	/**
	 * Button group selection variable
	 */
	private String[] m_sUpdateBGSelection;

	/**
	 *  Used to store the target installation output.
	 */
    private String m_sTargetOutput;

    /**
     * Flag that indicates whether concurrent firmware update is enabled.
     */
    private boolean isConcurrentUpdateEnabled = true;

	//
	// Private Class Constants
	//

	/**
	 * MASK constants for traces
	 */
	private static final String TRACE_MASKT = "XUPDAFBT";
	/**
	 * Each trace call uses one mask: T for entry, exit and exceptions, F for the command and
	 * ignored actions, D for cancel and setter events.
	 */
	private static final String TRACE_MASKF = "XUPDAFBF";
	private static final String TRACE_MASKD = "XUPDAFBD";

	/**
	 * The ClassLoggingInfo object for logging purpose
	 */
	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
	        (byte) 2, "AdvFeaturesBean");

	
	
	/**
	 *  PI Advanced Target Options BEAN class constructor
	 */
	public AdvFeaturesBean() {
		super();

	    // Setup the bean name for establishing the mapping.
			
		this.setBeanName("AdvFeaturesPanel");
	}
	
	
	/****************************************** START UICP INTERFACE FUNCTIONS ****************************************/

	/**
	 * Sets up the button group target selection
	 * @param aUpdateBG
	 * 
	 */
	public void setUpdateBGSelection(String[] aUpdateBG) throws IllegalUserDataException {
		// Stores the array as given. The OK action reads only element 0, so a null or empty array
		// makes OK throw and close the panel.
		m_sUpdateBGSelection = aUpdateBG;
	}

	/**
	 * Returns the button group target selection
	 * @return String[]
	 */
	public String[] getUpdateBGSelection() {
		return m_sUpdateBGSelection;
	}

	/**
	 * Sets the target installation output.
	 * @param sTargetOutput The output to be set
	 */
	public void setTargetOutput(String sTargetOutput) throws IllegalUserDataException {
		m_sTargetOutput = sTargetOutput;
	}

	/**
	 * Gets the target installation output.
	 * @return String
	 */
	public String getTargetOutput() {
		return m_sTargetOutput;
	}
	
	/**
	 * Set the concurrent firmware update enabled status
	 * @param enabled <code>true</code> if concurrent firmware update 
	 * is enabled
	 */
	public void setConcurrentUpdateEnabledStatus(boolean enabled) {
	    // The value takes effect only in the next prepare() call, so set it before the panel is
	    // prepared.
	    Trace.trace( TRACE_MASKD, "<> AdvFeaturesBean.setConcurrentUpdateEnabledStatus()" );
	    isConcurrentUpdateEnabled = enabled;
	}

	/****************************************** END UICP INTERFACE FUNCTIONS ****************************************/

	/**
	 *  Sends back capabilities of the panel to the UICF.
	 *  @return Capabilities
	 */
	public Capabilities getCapabilities() {
		// This panel reports no capabilities.
		return null;
	}

	/**
	 *  Verifies any user inputs on the panel during wizzard flow.
	 */
	public void verifyChanges() throws IllegalUserDataException {

	}

	/**
	 *  Loads the constant to the variables on initial wizzard panel loading.
	 */
	public void load() {
		// Setup selected button group target
		m_sUpdateBGSelection = new String[] {
				getMountPrefix() + "RetrieveItem"}; // Default button is Retrieve
	}

	public void prepare()
	{
		Trace.trace( TRACE_MASKT, "<> AdvFeaturesBean.prepare()" );
		
		UserTaskManager userTaskManager = getUserTaskManager();
		
		// The flag defaults to true, so both options stay enabled unless the status was set to
		// false before this point.
		if(! isConcurrentUpdateEnabled) {
		    // without concurrent update, disable the remove/activate and accept options
		    userTaskManager.setEnabled( getMountPrefix() + "RemActItem", false );
	        userTaskManager.setEnabled( getMountPrefix() + "AcceptItem", false );
	        // set the non-concurrent system update message to visible
	        userTaskManager.setShown( getMountPrefix() + "Msg1Label", true );
		}
		
		// Hide the target output, the advanced target button and the targeting choice.
		userTaskManager.setShown ( getMountPrefix() + "TargetOutput", false );
		userTaskManager.setShown ( getMountPrefix() + "AdvTargetButton", false );
		userTaskManager.setShown ( getMountPrefix() + "TypeBG", false );
	}


	/**
	 * Saves the updated data to the back end when the user clicks
	 * on the OK or apply buttons on the wizard panels.
	 */
	public void save() {
		// Nothing to do here
	}

	/**
	 *  Actions required when button pressed. Based on button
	 *  pressed, update controller variable appropriately.
	 *  @param event TaskActionEvent
	 */

	public void panelAction(TaskActionEvent event) {

		Trace.trace(TRACE_MASKT, "-> AdvFeaturesBean.panelAction()");

		try {

			String sCom = event.getActionCommand();
			Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + sCom + "'.");

			UserTaskManager utmUTM = getUserTaskManager();
			// Runs before the command is checked, so every command goes through it first, cancel
			// included.
			utmUTM.storeAllElements();

			//
			//  CANCEL action command
			//
			if (sCom.endsWith("CancelButton")
					|| sCom.endsWith("CANCEL")) {
				Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");

				dispose();
			}
			//
			//  OK action command
			//
			else if (sCom.endsWith("OKButton")) {

				// Setup Tasklet Request
				PanelTaskletRequest ptr = new PanelTaskletRequest();
				ptr.setData("command", "OKButton");
				// Only the first selected button is sent. A null or empty selection throws here;
				// the catch below logs it and closes the panel.
				ptr.setData("button", m_sUpdateBGSelection[0]);

				// Post to controller
				postTaskletRequest(ptr);				
			}
			//
			//  Advanced target action command
			//
			else if (sCom.endsWith("AdvTargetButton")) {

				// Setup Tasklet Request
				PanelTaskletRequest ptr = new PanelTaskletRequest();
				ptr.setData("command", "AdvTargetButton");
				
				// Post the data to the Controller
				postTaskletRequest(ptr);
			}
			else {
				Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
			}
		}
		catch (Exception e) {
			Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
			// Any failure in the handler is logged under this id, and the panel is then closed.
			FrameworkLog log = new FrameworkLog(classLogInfo,ADV_FEATURES_PANEL_ACTION_ERROR,e);
			log.log();
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- AdvFeaturesBean.panelAction()");
	}

}
