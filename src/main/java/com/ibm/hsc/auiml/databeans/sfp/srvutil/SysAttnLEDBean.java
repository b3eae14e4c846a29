package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This bean will create the SysAttnLED databean.
 */
public class SysAttnLEDBean extends PanelBean implements DataBean, TaskSelectionListener, ServiceUtilConstants {
    // trace masks
    private static final String TRACE_MASKD = "JSYSLEDD"; 
    /**
     * Level 1 entry and exit traces use TRACE_MASKT, and level 2 detail traces use TRACE_MASKF.
     */
    private static final String TRACE_MASKF = "JSYSLEDF"; 
    private static final String TRACE_MASKT = "JSYSLEDT"; 

    // button
    private static final String REFRESH_BUTTON_TYPO = "RefreshBuutton";

    // LED menu commands
    private static final String LED_SYS_ATTN_MENU_CMD          = "SysAttnLEDMenuSelected.DeactivateSysAttnLED"; 
    private static final String LED_PARTITION_MENU_CMD         = "SysAttnLEDMenuPartition.DeactivatePartitionLED"; 
    
    /**
     * Columns are name, number and LED state, in that order; selectionChanged() reads index 1 as
     * the number.
     */
    private final int NUM_COLUMNS = 3;

    // panel element names
    protected static final String SYSTEM_LED_STATE = "SystemLEDState";
    protected static final String PARTITION_LED_TABLE_NAME = "PartitionLEDTable";
    
    // local variables
    private int m_iState = 0; // current state of system attention LED at last working sync
    /**
     * These three lists are parallel and indexed by partition. The names list sets the row count,
     * so the numbers and states lists must hold at least as many entries.
     */
    private ArrayList m_alPartitionNames = null;
    private ArrayList m_alPartitionNumbers = null;
    private ArrayList m_alPartitionLEDStates = null;
    private ArrayList m_alSelectedPartitionNumbers = null;
    private String m_sSelectedSystem = null;
    
    // back end data
    private String m_sLEDState;

    // partition attributes
    private transient ItemDescriptor[][]  m_idPartitionLEDTable;
    private transient ColumnDescriptor[] m_cdPartitionLEDTableStructure;
    private int[] m_iPartitionLEDTableSelection;   

    // set state of system working sync
    public void setWorkingLEDState(int iState) throws IllegalUserDataException {
		m_iState = iState;
    }
    
    // get state of system working sync
    public int getWorkingLEDState() {
		return m_iState;
    }    

    // set partition names
    public void setPartitionNames(ArrayList partitionNames) throws IllegalUserDataException {
		m_alPartitionNames = partitionNames;
    }
    
    // get partition names
    public ArrayList getPartitionNames() {
		return m_alPartitionNames;
    }         

    // set partition numbers
    public void setPartitionNumbers(ArrayList partitionNumbers) throws IllegalUserDataException {
		m_alPartitionNumbers = partitionNumbers;
    }
    
    // get partition numbers
    public ArrayList getPartitionNumbers() {
		return m_alPartitionNumbers;
    }    

	// set selected partition numbers
	public void setSelectedPartitionNumbers(ArrayList selectedPartitionNumbers) 
		throws IllegalUserDataException {
		m_alSelectedPartitionNumbers = selectedPartitionNumbers;
    }
    
    // get selected partition numbers
    public ArrayList getSelectedPartitionNumbers() {
		return m_alSelectedPartitionNumbers;
    }     
    
    // set partition LED states
    public void setPartitionLEDStates(ArrayList partitionLEDStates) throws IllegalUserDataException {
		m_alPartitionLEDStates = partitionLEDStates;
    }
    
    // get partition LED states
    public ArrayList getPartitionLEDStates() {
		return m_alPartitionLEDStates;
    }     
    
    // set selected system
    public void setSelectedSystem(String selectedSystem) throws IllegalUserDataException {
		m_sSelectedSystem = selectedSystem;
    }
    
    // get selected system
    public String getSelectedSystem() {
		// load() stores the literal "Unknown" when no system was selected, and callers receive the
		// translated text instead.
		if(m_sSelectedSystem!=null) {
			if (m_sSelectedSystem.equals("Unknown")) {
				return UNKNOWN_TRANS;
			}
		}
		// fall through will cover the rest
		return m_sSelectedSystem;
    }     
    
    
    /**
     * Set the displayed state of the system LED.
     * @param sLEDState the LED state.
     */
    public void setLEDState(String sLEDState) throws IllegalUserDataException {
        m_sLEDState = sLEDState;
    }
    
    /** get state of system LED **/
    public String getLEDState() {
        return m_sLEDState;
    }

    // set partition LED table selection
    public void setPartitionLEDTableSelection(int[] iSelection) throws IllegalUserDataException {
		m_iPartitionLEDTableSelection = iSelection;
    }
    
    // get partition LED table selection
    public int[] getPartitionLEDTableSelection() { 
		return m_iPartitionLEDTableSelection;
    }

    // set partition LED table at row.
    public void setPartitionLEDTableRowAt(int iRow, ItemDescriptor[] idRow) throws IllegalUserDataException {
		m_idPartitionLEDTable[iRow] = idRow;
    }
    
    // get partition LED table at row.
    public ItemDescriptor[] getPartitionLEDTableRowAt(int iRow) {
		return m_idPartitionLEDTable[iRow];
    }    

    /**
     * Get the row count for the partition table.
     * @return always 0; rows are added through the task manager.
     */
    public int getPartitionLEDTableRowCount() {
		return 0;
    }

    /**
     * This bean does not require dynamic control over a given TableDescriptor.
     * @return the fixed row status.
     */ 
    public int getPartitionLEDTableRowStatus() {
        return 3;
    }

    /**
     * includes column header info
     * This bean does not require dynamic control over a given TableDescriptor.
     * @return the row structure.
     */
    public ColumnDescriptor[] getPartitionLEDTableRowStructure() {
        return m_cdPartitionLEDTableStructure;
    }


    /**
     * This class does not need any capabilities.
     */
    public Capabilities getCapabilities() {
        return null;
    }
    
    /**
     * Nothing to verify.
     */
    public void verifyChanges() throws IllegalUserDataException { }

    /**
     * Load the values
     */    
    public void load() {
     if (1 <= Trace.LEVEL) {
       Trace.trace(TRACE_MASKT, "-> SysAttnLEDBean.load()");
     }

     // prepare() and getSelectedSystem() both check for this exact literal, so it must stay the
     // same.
     if(m_sSelectedSystem == null) {
       m_sSelectedSystem = "Unknown";
     }

     if (1 <= Trace.LEVEL) {
       Trace.trace(TRACE_MASKT, "<- SysAttnLEDBean.load()");
     }
    }
    
    /**
     * This method is a no-op since this databean will never save.
     */
    public void save() {
    }    

    /**
     * Prepare the values to be loaded and sync.
     */    
    public void prepare() {
      if (1 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKT, "-> SysAttnLEDBean.prepare()");
      }

      PanelTaskletRequest ptlReq = null;
      UserTaskManager utm = getUserTaskManager();

      // This lets selections in the partition table reach selectionChanged().
      utm.addTaskSelectionListener(this, PARTITION_LED_TABLE_NAME);

      // in cases where the selected system is unknown...
      // turn off refresh and menu "buttons"
      if(m_sSelectedSystem.equals("Unknown")) {
        if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, "-- still in prepare(), selected system is unknown.");
        }
        utm.setEnabled(REFRESH_BUTTON_TYPO, false);
        utm.setEnabled(LED_SYS_ATTN_MENU_CMD, false);
      }
     // in all cases, turn off the "turn on/off partition" button
     // it will be reenabled when an item in the table is selected.
     utm.setEnabled(LED_PARTITION_MENU_CMD, false);
       
     // load system LED state
     if(getWorkingLEDState() == 1) {
       if (2 <= Trace.LEVEL) {
         Trace.trace(TRACE_MASKF, "-- system SA LED working state set to ON.");
       }
       setLEDState(LED_STATE_ACTIVE_TRANS);
     } else if(getWorkingLEDState() == 0) {
       if (2 <= Trace.LEVEL) {
         Trace.trace(TRACE_MASKF, "-- system SA LED working state set to OFF.");
       }
       setLEDState(LED_STATE_INACTIVE_TRANS);
     } else {
       if (2 <= Trace.LEVEL) {
         Trace.trace(TRACE_MASKF, "-- system SA LED working state set to Unknown.");
       }
       setLEDState(UNKNOWN_TRANS);
     }
       
     try {
       ArrayList partitionNameAL = null;
       // get partition name arraylist   
       partitionNameAL = getPartitionNames();
       if(partitionNameAL!=null) {
         int numPartitions = partitionNameAL.size();           
         if(numPartitions > 0) {
           if (2 <= Trace.LEVEL) {
             Trace.trace(TRACE_MASKF, "-- numPartitions: " + numPartitions);
           }
           String partitionName;
           String partitionNumber;   
           Integer partitionState;
           ItemDescriptor[] row;
           ArrayList rowAL = new ArrayList(numPartitions);
           // All rows are built before any is added. A short numbers list or a null state throws
           // into the catch below, which leaves the table with no partial rows.
           for(int i=0; i<numPartitions; i++) {
             partitionName = (String) getPartitionNames().get(i);
             partitionNumber = (String) getPartitionNumbers().get(i);
             partitionState = (Integer) getPartitionLEDStates().get(i);
             row = new ItemDescriptor[NUM_COLUMNS];
             // Item ids are "row.column"; for example, row 2, column 1 gives "2.1".
             row[0] = new ItemDescriptor(String.valueOf(i) + "." + String.valueOf(0), partitionName);              
             row[1] = new ItemDescriptor(String.valueOf(i) + "." + String.valueOf(1), partitionNumber);              
             String ledState = null;
             // A state of 0 shows as inactive and any other value shows as active; a null state
             // throws here.
             if((partitionState.intValue()) == 0) {
               ledState = LED_STATE_INACTIVE_TRANS;
             } else {
               ledState = LED_STATE_ACTIVE_TRANS;
             }
             row[2] = new ItemDescriptor(String.valueOf(i) + "." + String.valueOf(2), ledState);              
             rowAL.add(row);
           }
           for(int i=0; i<numPartitions; i++) {
             row = (ItemDescriptor[]) rowAL.get(i);
             utm.addRow(PARTITION_LED_TABLE_NAME, i, row);
           }
         } else {
           if (2 <= Trace.LEVEL) {
             Trace.trace(TRACE_MASKF, "-- numPartitions is 0");
           }
         }
       } else {
         if (2 <= Trace.LEVEL) {
           Trace.trace(TRACE_MASKF, "-- partitionNameAL is null, continuing...");
         }
       }
     } catch (Exception e) {
       if (2 <= Trace.LEVEL) {
         Trace.trace(TRACE_MASKF, "-- exception during prepare() method, e is " + e);
       }
     }
     // This redraws the system LED text that was set above, in every outcome of the table build.
     utm.refreshElement(SYSTEM_LED_STATE);
       
     if (1 <= Trace.LEVEL) {
       Trace.trace(TRACE_MASKT, "<- SysAttnLEDBean.prepare()");
     }
    }
    
    public void update(Object data) { 
      if (1 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKT, "-> SysAttnLEDBean.update()");
      }
        
      ArrayList rowAL = null;
      String partitionName;
      String ledState = null;
      ItemDescriptor[] row;

      UserTaskManager utm = getUserTaskManager();
      // The map is the request posted by panelAction(): "event" names the action, and "DataBean"
      // holds the bean that posted it.
      HashMap hm = (HashMap) data;
      String event = (String)hm.get("event");      
      SysAttnLEDBean dataBeanNew = (SysAttnLEDBean)hm.get("DataBean");           
      // A missing event becomes an empty string, so the comparisons below cannot throw.
      if (event == null) {
        event = "";
      }
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "-- update: event is: " + event);
      }
    
      if(event.equals("RefreshButton")) {

        setWorkingLEDState(dataBeanNew.getWorkingLEDState());
        // Unlike prepare(), any working state other than 1 shows as inactive here; there is no
        // unknown case.
        if(getWorkingLEDState() == 1) {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- system SA LED working state set to ON.");
          }
          setLEDState(LED_STATE_ACTIVE_TRANS);
        } else {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- system SA LED working state set to OFF.");
          }
          setLEDState(LED_STATE_INACTIVE_TRANS);
        }

        setPartitionNames(dataBeanNew.getPartitionNames());
        // The new bean's names list must not be null here, because nothing in this method catches
        // that failure.
        int numPartitions = getPartitionNames().size(); 
        if(numPartitions>=0) {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- numPartitions: " + numPartitions);
          }
          // clear the partition table, then rebuild its rows
          rowAL = new ArrayList(numPartitions);
	  try { // there may already be stuff in the partition table from before refresh
	    // This loop ends only when removeRow throws because no row 0 is left, so the table is
	    // empty by then; the rows are rebuilt inside the catch block, which is the only path that
	    // fills rowAL.
	    do{
	      utm.removeRow(PARTITION_LED_TABLE_NAME, 0);
	    } while(true);
	  } catch(Exception e) {
	    if (2 <= Trace.LEVEL) {
              Trace.trace(TRACE_MASKF, "-- (expected) removeRow exception: " + e);
            }

            // reloading these numbers and states merely for use below
            setPartitionNumbers(dataBeanNew.getPartitionNumbers());
	    setPartitionLEDStates(dataBeanNew.getPartitionLEDStates());
       
	    for(int i=0; i<numPartitions; i++) {
	      partitionName = (String) getPartitionNames().get(i);
	      // This reads the number straight from dataBeanNew, which is the same list that was just
	      // stored.
	      String partitionNumber = (String) dataBeanNew.getPartitionNumbers().get(i);
	      Integer partitionState = (Integer) getPartitionLEDStates().get(i);
	      if (2 <= Trace.LEVEL) {
	        Trace.trace(TRACE_MASKF, "-- adding -> partitionName/number/state : " 
		       + partitionName + "/" + partitionNumber + "/" + partitionState);
	      }
	      row = new ItemDescriptor[NUM_COLUMNS];
	      row[0] = new ItemDescriptor(String.valueOf(i) + "." + String.valueOf(0), partitionName);              
	      row[1] = new ItemDescriptor(String.valueOf(i) + "." + String.valueOf(1), partitionNumber);   
              ledState = null;           
	      if((partitionState.intValue()) == 0) {
	        ledState = LED_STATE_INACTIVE_TRANS;
	      } else {
	        ledState = LED_STATE_ACTIVE_TRANS;
	      }
	      row[2] = new ItemDescriptor(String.valueOf(i) + "." + String.valueOf(2), ledState);              
	      rowAL.add(row);
            }
 	  }
        } else {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- numPartitions = 0");
          }
        }
        // Rows are added only after every row has been built. With zero partitions rowAL stays
        // empty, and this loop then does not run.
        for(int i=0; i<numPartitions; i++) {
          utm.addRow(PARTITION_LED_TABLE_NAME, i, (ItemDescriptor[])rowAL.get(i));
        }
        // This is refreshed only for the refresh event; other events change nothing here.
        utm.refreshElement(SYSTEM_LED_STATE);
      }
      if (1 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKT, "<- SysAttnLEDBean.update()");
      }
    }
    /**
     * Execute the command related to the selected panel, or no-op if the command is not known.
     * @param taskActionEvent action event to process.
     */
    public void panelAction(TaskActionEvent taskActionEvent) {
      if (1 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKT, "-> SysAttnLEDBean.panelAction(TaskActionEvent) for "+ this);
      }        
      PanelTaskletRequest ptlReq = new PanelTaskletRequest();
      // update() reads this bean back under "DataBean" as the source of refreshed data.
      ptlReq.setData("DataBean", this);
        
      String command = taskActionEvent.getElementName();
      if (2 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKF, "SysAttnLEDBean.panelAction() command is " + command);
      }
        
      // Cancel is recognized either by the element name suffix or by the "CANCEL" action command,
      // and the request disposes the panel.
      if (command.endsWith("CancelButton")||taskActionEvent.getActionCommand().equals("CANCEL")) {
        if (1 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + this);
        }        
        ptlReq.setDisposed();
        postTaskletRequest(ptlReq);  
      } else if(command.equals(REFRESH_BUTTON_TYPO)) {
	  if (2 <= Trace.LEVEL) {
	    Trace.trace(TRACE_MASKF, "-- about to post Refresh button selection...");
	  }
	ptlReq.setData("event", "RefreshButton");
        postTaskletRequest(ptlReq);
      } else if(command.equals(LED_SYS_ATTN_MENU_CMD)) {
	if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, "-- about to post 'turn off system SA LED' menu selection...");
        }
        ptlReq.setData("event", LED_SYS_ATTN_MENU_CMD);
	postTaskletRequest(ptlReq);
      } else if(command.equals(LED_PARTITION_MENU_CMD)) {
	if (2 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKF, "-- about to post 'turn off partition SA LED' menu selection...");
        }
        ptlReq.setData("event", LED_PARTITION_MENU_CMD);
	postTaskletRequest(ptlReq);
	// unknown command, do nothing
      } else if (1 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKT, "-- unknown cmd selected: <" + command + ">");
      }
	
      if (1 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKT, "<- SysAttnLEDBean.panelAction()");
      }        
      return; 
    }

    /**
     * Enables the partition LED menu command when partitions are selected in the table
     * and records the selected partition numbers; disables it otherwise.
     * @param taskSelectionEvent task selection event to process.
     */
    public void selectionChanged(TaskSelectionEvent taskSelectionEvent) {
      if (1 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKT, "-> SysAttnLEDBean.selectionChanged()");
      }        
	String elementName = taskSelectionEvent.getElementName();
	if (2 <= Trace.LEVEL) {
	  Trace.trace(TRACE_MASKF, "-- event is from: " + elementName);
	}

      UserTaskManager utm = null;
      utm = getUserTaskManager();
	  
      int[] selectedRows = utm.getSelectedRows(PARTITION_LED_TABLE_NAME);
      // partition LED menu command is enabled only while rows are selected
      if(selectedRows != null && selectedRows.length !=0) {
	if (2 <= Trace.LEVEL) {
	  Trace.trace(TRACE_MASKF, "-- number of selected partition is " +  selectedRows.length);
	}
	utm.setEnabled(LED_PARTITION_MENU_CMD, true);

        int numberSelectedRows = selectedRows.length;
	ArrayList partitionNumberAL = new ArrayList();
	for(int i=0; i<numberSelectedRows; i++) {
	  ItemDescriptor[] thisRow = utm.getRow(PARTITION_LED_TABLE_NAME, selectedRows[i]);
	  // Column 1 holds the partition number, so its title is what gets recorded for each selected
	  // row.
	  partitionNumberAL.add(thisRow[1].getTitle());
	  if (2 <= Trace.LEVEL) {
	    Trace.trace(TRACE_MASKF, "-- selected partition number is: " +  thisRow[1].getTitle());
          }
	}
	// Each non-empty selection replaces the whole list. An empty selection keeps the last list but
	// disables the command.
	setSelectedPartitionNumbers(partitionNumberAL);
      } else {
	utm.setEnabled(LED_PARTITION_MENU_CMD, false);
      }

      if (1 <= Trace.LEVEL) {
        Trace.trace(TRACE_MASKT, "<- SysAttnLEDBean.selectionChanged()");
      }        
    }

}
