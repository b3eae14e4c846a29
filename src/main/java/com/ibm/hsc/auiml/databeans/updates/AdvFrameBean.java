package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 *  This class contains data used by the Advanced Frame Selection 
 *  wizard panel.
 * 
 */

public class AdvFrameBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

	//
	// Private Member Variables
	//
	
	/**
	 *  Used to store the frame list output.
	 */
	private String m_sFrameListOutput;
	
	/**
	 *  Frame table's row info
	 */
	private ItemDescriptor[][] m_idFrameTable;
	
	/**
	 *  Frame table's column structure
	 */
	private ColumnDescriptor[] m_cdFrameTableStructure;
	
	/**
	 *  Frame table selection
	 */
	 private int[] m_iFrameTableSelection;
	 
	 /**
	 *  Frame table sort criteria
	 */
	private ColumnSortDescriptor[] m_csdFrameTable;

	//
	// Private Class Constants
	//

	/**
	 *  MASK constants for traces
	 */
	private static final String TRACE_MASKT = "XUPDAMBT";
	/**
	 * Each trace call uses one mask: T for entry, exit and exceptions, F for the command,
	 * selection and ignored actions, D for cancel.
	 */
	private static final String TRACE_MASKF = "XUPDAMBF";
	private static final String TRACE_MASKD = "XUPDAMBD";

	/**
	 *  The ClassLoggingInfo object for logging purpose
	 */
	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
	        (byte) 2, "AdvFrameBean");


	//////////////////////////////////////////////////////////////////////////////////////////////

	/****************************** START UICP INTERFACE FUNCTIONS *******************************/

	/**
	 *  Sets the frame list output.
	 *  @param sFrameListOutput The output to be set
	 */
	public void setFrameListOutput(String sFrameListOutput) throws IllegalUserDataException {
		m_sFrameListOutput = sFrameListOutput;
	}

	/**
	 * Gets the frame list output.
	 * @return String
	 */
	public String getFrameListOutput() {
		// Return the frame list output
		return m_sFrameListOutput;
	}
	
	/**
     * Sets the Frame table's sort criteria.
     * @param csdSortCriteria Sort criteria to be set
     */
    public void setFrameTableSortCriteria(ColumnSortDescriptor[] csdSortCriteria){
        m_csdFrameTable = csdSortCriteria;
    }
    
    /**
     * Gets the Frame table's sort criteria
     * @return ColumnSortDescriptor[]
     */
    public ColumnSortDescriptor[] getFrameTableSortCriteria(){
        return m_csdFrameTable;
    }
    
	/**
	 * Sets the Frame table's selection
	 * @param iRow
	 */
	public void setFrameTableSelection(int[] iRow) throws IllegalUserDataException {
		// Set the frame table's selection
		m_iFrameTableSelection = iRow;
	}

	/**
	 * Gets the Frame table's selection
	 * @return int[]
	 */
	public int[] getFrameTableSelection() {
		// Return the frame table selection
		return m_iFrameTableSelection;
	}

	/**
	 * Set the table row at the specified index
	 * @param iIndex
	 * @param idRowInfo
	 */
	public void setFrameTableRowAt(int iIndex, ItemDescriptor[] idRowInfo)
		throws IllegalUserDataException {
			
		// Writes into the array built by load(), which has zero rows. Any index is out of range
		// until a larger array is in place.
		m_idFrameTable[iIndex] = idRowInfo;
	}
	
	/**  
	 * Return the frame table's row element
	 * @param iIndex
	 */
	public ItemDescriptor[] getFrameTableRowAt(int iIndex) {
		// Return the frame table's row element
		return m_idFrameTable[iIndex];
	}

	/**
	* Return the total number of rows in the frame table
	* @return int
	*/
	public int getFrameTableRowCount() {
		// Return the frame table row count
		return 0;
	}

	/**
	 * Return frame table's capabilities
	 * @return int
	 */
	public int getFrameTableRowStatus() {
		// Return the frame table capabilities
		return 3;
	}

	/**
	 * Return the frame table's row structure to the USI
	 *  @return ColumnDescriptor[]
	 */
	public ColumnDescriptor[] getFrameTableRowStructure() {
		// Return the frame table's row structure
		return m_cdFrameTableStructure;
	}

	/****************************** END UICP INTERFACE FUNCTIONS **********************************/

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
						
		// Nothing to verify here
	}

	 /**
	  * Loads the constant to the variables on initial wizzard panel loading.
	  */
	public void load() {			
		// Initialize the frame table's row info
		m_idFrameTable = new ItemDescriptor[0][0];
		
		// Initialize the frame table's column structure
		m_cdFrameTableStructure     = new ColumnDescriptor[0];
		
		// Initialize the frame table selection
		m_iFrameTableSelection      = new int[0];
		
		// Initialize the frame table sort criteria
		m_csdFrameTable             = new ColumnSortDescriptor[0];
		
		
	}

	/**
	 * Saves the updated data to the back end when the user 
	 * clicks on the OK or apply buttons on the wizard panels.
	 */
	public void save() {
		// Nothing to do here
	}

	/**
	 *  Actions required when button pressed. Based on button 
	 *  pressed, update controller variable appropriately.
	 *  @param event TaskActionEvent
	 */
	
	@SuppressWarnings("boxing")
	public void panelAction(TaskActionEvent event){
		
		Trace.trace( TRACE_MASKT, "-> AdvFrameBean.panelAction()" );
				
		try {
						
			String sCom = event.getActionCommand();
			Trace.trace(TRACE_MASKF," [panelAction()] action command: '" + sCom + "'.");
		
			//
			//  CANCEL action command
			//
			if(sCom.endsWith("CancelButton") || sCom.endsWith("CANCEL")){
				Trace.trace( TRACE_MASKD, " [panelAction()] CANCEL action command was received.");
				
				// Cancel closes the panel without storing the user inputs.
				dispose();
			}
			//
			//  OK action command
			//
			else if(sCom.endsWith("OKButton")){
				
				// Store all the user inputs.
				UserTaskManager utmUTM = getUserTaskManager();
				// Only the OK branch stores inputs. Storing them first lets the selection read
				// below reflect the table at the time of the click.
				utmUTM.storeAllElements();				
				
				// get the Table Selection Row
				int[] iSelection = getFrameTableSelection();
				
				// A request is posted only for exactly one selected row. A null or empty selection
				// and a multiple selection are only traced; the panel stays open.
				if(null != iSelection && iSelection.length == 1) {
					
					// Auto-boxing, which is why boxing warnings are suppressed on this method. The
					// boxed value is what goes into the request.
					Integer iSelectedRow = iSelection[0];
					
					Trace.trace(TRACE_MASKF," [panelAction()] Selected row: " + 
												iSelectedRow.toString());
													
					// Setup Tasklet Request
					PanelTaskletRequest ptr = new PanelTaskletRequest();
					ptr.setData("command", "OKButton");
					// The row index is sent as an Integer, for example 2 when the third row is
					// selected.
					ptr.setData("tableSelection", iSelectedRow);
					
					// Post to controller
					postTaskletRequest(ptr);
				}
				else if (null != iSelection && iSelection.length > 1) {					
					Trace.trace(TRACE_MASKF," [panelAction()] Ignore the action. " +
												"More than one row was selected in the table.");
				}
				else {
					Trace.trace(TRACE_MASKF," [panelAction()] Ignore the action. " +
												"No row was selected in the table.");
				}
			}
			else{ // Ignore unexpected action commands
				Trace.trace( TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
			}
		}
		catch(Exception e){	
			Trace.trace( TRACE_MASKT, " [panelAction()] exception: " + e);
			// Any failure in the handler is logged under this id, and the panel is then closed.
			FrameworkLog log = new FrameworkLog(classLogInfo,
												ADV_FRAME_PANEL_ACTION_ERROR, e);			
			log.log();
			dispose();
		}
				
		Trace.trace( TRACE_MASKT, "<- AdvFrameBean.panelAction()" );
	}
}
