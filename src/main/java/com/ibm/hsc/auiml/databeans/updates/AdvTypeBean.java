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
 * This class provides the data beans implementation of the Advanced Update  
 * Type Selection wizard panel.
 * 
 */

public class AdvTypeBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

	//
	// Private Member Variables
	//

	/**
	 * Button group selection variable
	 */
	private String[] m_sTypeBGSelection;

	//
	// Private Class Constants
	//

	/**
	 * MASK constants for traces
	 */
	private static final String TRACE_MASKT = "XUPDATBT";	
	/**
	 * Each trace call uses one mask: T for entry, exit and exceptions, F for the command and
	 * ignored actions, D for cancel.
	 */
	private static final String TRACE_MASKF = "XUPDATBF";
	private static final String TRACE_MASKD = "XUPDATBD";	

	/**
	 * The ClassLoggingInfo object for logging purpose
	 */
	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
	        (byte) 2, "AdvTypeBean");

		
	
	/****************************** START UICP INTERFACE FUNCTIONS ***********************************/
	
	/**
	 * Set the button group type selection
	 * @param aTypeBG
	 * 
	 */
	public void setTypeBGSelection(String[] aTypeBG) throws IllegalUserDataException {
		// Stores the array as given. The OK action reads only element 0, so a null or empty array
		// makes OK throw and close the panel.
		m_sTypeBGSelection = aTypeBG;
	}
	
	/**
	 * Get the button group type selection
	 * @return String[]
	 * 
	 */
	public String[] getTypeBGSelection() {
		return m_sTypeBGSelection;
	}
	
	/****************************** END UICP INTERFACE FUNCTIONS************************************/

	/**
	 *  Sends back capabilities of the panel to the UICF.
	 *  @return Capabilities
	 */
	public Capabilities getCapabilities(){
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
		m_sTypeBGSelection= new String[] {			
				getMountPrefix() + "StandardItem"};  // Default button is Standard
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
	public void panelAction(TaskActionEvent event){
		
		Trace.trace( TRACE_MASKT, "-> AdvTypeBean.panelAction()" );
		
		try {

			String sCom = event.getActionCommand();
			Trace.trace(TRACE_MASKF," [panelAction()] action command: '" + sCom + "'.");

			// Store all the user inputs.
			UserTaskManager utmUTM = getUserTaskManager();
			// Runs before the command is checked, so every command goes through it first, cancel
			// included.
			utmUTM.storeAllElements();
			
			//
			//  CANCEL action command
			//
			if(sCom.endsWith("CancelButton") || sCom.endsWith("CANCEL")){
				Trace.trace( TRACE_MASKD, " [panelAction()] CANCEL action command was received.");
				
				dispose();
			}
			//
			//  OK action command
			//
			else if(sCom.endsWith("OKButton")) {
											
				// Setup Tasklet Request
				PanelTaskletRequest ptr = new PanelTaskletRequest();
				ptr.setData("command", "OKButton");
				// Only the first selected button is sent. A null or empty selection throws here;
				// the catch below logs it and closes the panel.
				ptr.setData("button", m_sTypeBGSelection[0]);

				// Post to controller
				postTaskletRequest(ptr);
			}				
			else{ // Ignore unexpected action commands
				Trace.trace( TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
			}
		}
		catch(Exception e){	
			Trace.trace( TRACE_MASKT, " [panelAction()] exception: " + e);
			// Any failure in the handler is logged under this id, and the panel is then closed.
			FrameworkLog log = new FrameworkLog(classLogInfo,ADV_TYPE_PANEL_ACTION_ERROR,e);			
			log.log();
			dispose();
		}
		
		Trace.trace( TRACE_MASKT, "<- AdvTypeBean.panelAction()" );
	}

}
