/*
 * Backs a two-table replace-enclosure panel. prepare() fills the upper table from three parallel
 * inputs: location codes, MTMS values and type names. The user copies a row into the lower pending
 * table with Add, takes rows out with Remove, and sends them with Commit, which copies the lower
 * table into the pending output lists and posts the bean in a tasklet request; Cancel posts a
 * disposed request instead. panelAction() routes each button by its element name, and
 * selectionChanged() switches Add, Remove and Commit on and off as selections change. Table sizes
 * are never read directly: the code probes the UserTaskManager with getRow or removeRow until the
 * call throws.
 */
package com.ibm.hsc.auiml.databeans.sfp.replace;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * This is the data bean for the Service Focal Point replace enclosure panel.
 *
 */
public class ReplaceEnclosureBean extends PanelBean implements TaskSelectionListener,
        ReplaceHardwareConstants {
	
	/**
	 * Trace constants.  All traces in this file should be
	 * bean type D, F, and T (Debug, Flow, and Timing)
	 */
	private static final String TRACE_MASKD = "JRPENBND";
	private static final String TRACE_MASKF = "JRPENBNF";
	private static final String TRACE_MASKT = "JRPENBNT";
	
	/**
	 * Columns per upper-table row: location code, MTMS and type, filled at indexes 0 to 2 by
	 * prepare().
	 */
	private final int NUM_INSTALLED_COLUMNS = 3;
	/**
	 * Columns per lower-table row: location code and description, filled by the Add action.
	 */
	private final int NUM_PENDING_COLUMNS = 2;
    
    /**
     * Element names for the two tables; selectionChanged() tells events apart by comparing against
     * these.
     */
    protected static final String ENCLOSURE_TABLE_NAME = "EnclosureTable";
    protected static final String PENDING_ACTIONS_TABLE_NAME = "PendingActionsTable";
	
	// Input...
	
	private String[] m_sInstalledEnclosureTypes = null;
    /**
     * Parallel to m_alInstalledEnclosureMTMS and m_sInstalledEnclosureTypes, so index i of each
     * describes the same enclosure; this list's size sets the upper table's row count.
     */
    private ArrayList m_alInstalledEnclosureLocCodes= null;
    private ArrayList m_alInstalledEnclosureMTMS = null;
    
	// Output...
	
	private ArrayList m_alPendingEnclosureLocCodes = null;
	/**
	 * Filled on Commit with one description per lower-table row, in the same order as
	 * m_alPendingEnclosureLocCodes.
	 */
	private ArrayList m_alPendingEnclosureDescription = null;
    
	/**
	 * Set to the localized Unknown text by load() when still null.
	 */
	private String m_sSelectedSystem;
	
    // data beans for two top/bottom tables
    
	private transient ItemDescriptor[][] m_idEnclosureTable;
	private transient ColumnDescriptor[] m_cdEnclosureTableStructure;
	private int[] m_iEnclosureTableSelection;
	private transient ColumnSortDescriptor[] m_csdEnclosureTable;
	
	private transient ItemDescriptor[][] m_idPendingActionsTable;
	private transient ColumnDescriptor[] m_cdPendingActionsTableStructure;
	private int[] m_iPendingActionsTableSelection;
	private transient ColumnSortDescriptor[] m_csdPendingActionsTable;
	
	
    public ReplaceEnclosureBean() {
    }


    // Input...

    public void setInstalledEnclosureTypes(String[] iet)
			throws IllegalUserDataException {
		m_sInstalledEnclosureTypes = iet;
	}
	
    public String[] getInstalledEnclosureTypes() {
		return m_sInstalledEnclosureTypes;
	}
	
	public void setInstalledEnclosureLocCodes(ArrayList ielc) throws IllegalUserDataException {
		m_alInstalledEnclosureLocCodes = ielc;
	}
	
	public ArrayList getInstalledEnclosureLocCodes() {
		return m_alInstalledEnclosureLocCodes;
	}
    
	public void setInstalledEnclosureMTMS(ArrayList iema) throws IllegalUserDataException {
		m_alInstalledEnclosureMTMS = iema;
	}
	
	public ArrayList getInstalledEnclosureMTMS() {
		return m_alInstalledEnclosureMTMS;
	}
	
    
	// Output...
	
	public void setPendingEnclosureLocCodes(ArrayList pelc)
			throws IllegalUserDataException {
		m_alPendingEnclosureLocCodes = pelc;
	}
	
	public ArrayList getPendingEnclosureLocCodes() {
		return m_alPendingEnclosureLocCodes;
	}
	
	public void setPendingEnclosureDescription(ArrayList ped)
			throws IllegalUserDataException {
		m_alPendingEnclosureDescription = ped;
	}
	
	public ArrayList getPendingEnclosureDescription() {
		return m_alPendingEnclosureDescription;
	}
    
	public void setSelectedSystem(String sel_system)
			throws IllegalUserDataException {
		m_sSelectedSystem = sel_system;
	}
	
	public String getSelectedSystem() {
		return m_sSelectedSystem;
	}
    
	
    // methods for both tables...
    
	// upper table: enclosure
	
	public void setEnclosureTableSortCriteria(ColumnSortDescriptor[] sort) {
		m_csdEnclosureTable = sort;
	}

	public ColumnSortDescriptor[] getEnclosureTableSortCriteria() {		
		return m_csdEnclosureTable;
	}
	
	public void setEnclosureTableSelection(int[] selection)
			throws IllegalUserDataException {
		m_iEnclosureTableSelection = selection;
	}

	public int[] getEnclosureTableSelection() {
		return m_iEnclosureTableSelection;
	}
	
	public void setEnclosureTableRowAt(int row, ItemDescriptor[] item)
			throws IllegalUserDataException {
		m_idEnclosureTable[row] = item;
	}
	
	public ItemDescriptor[] getEnclosureTableRowAt(int row) {
		return m_idEnclosureTable[row];
	}
	
	/**
	 * Returns a fixed zero; the rows shown on the panel are added by prepare() through the
	 * UserTaskManager, not through this bean's arrays.
	 */
	public int getEnclosureTableRowCount() {
		return 0;		
	}
	
	public int getEnclosureTableRowStatus() {
		return 3;
	}
	
	public ColumnDescriptor[] getEnclosureTableRowStructure() {
		return m_cdEnclosureTableStructure;
	}
	
	// lower table: enclosures pending the Add action (Replace FRU Add action)
	
	public void setPendingActionsTableSortCriteria(ColumnSortDescriptor[] sort)
	{
		m_csdPendingActionsTable = sort;
	}
	
	public ColumnSortDescriptor[] getPendingActionsTableSortCriteria() {
		return m_csdPendingActionsTable;
	}
	
	public void setPendingActionsTableSelection(int[] selection)
			throws IllegalUserDataException {
		m_iPendingActionsTableSelection = selection;
	}

	public int[] getPendingActionsTableSelection() {
		return m_iPendingActionsTableSelection;
	}
	
	public void setPendingActionsTableRowAt(int row, ItemDescriptor[] item)
			throws IllegalUserDataException {
		m_idPendingActionsTable[row] = item;
	}
	
	public ItemDescriptor[] getPendingActionsTableRowAt(int row) {
		return m_idPendingActionsTable[row];
	}
	
	public int getPendingActionsTableRowCount() {
		return 0;		
	}
	
	public int getPendingActionsTableRowStatus() {
		return 3;
	}
	
	public ColumnDescriptor[] getPendingActionsTableRowStructure() {
		return m_cdPendingActionsTableStructure;
	}
	
	public Capabilities getCapabilities() {
		return null;
	}
	
	public void verifyChanges() throws IllegalUserDataException {
		// Stub
	}
	
    
    // ***** these member methods implement PanelBean abstract methods *****
	
    public void load() {
    	// called by bean manager whenever we're being loaded into a bean extension
    	
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureBean.load()");
		}
    	// Looks up the UNKNOWN key in SFPResourceBundle with Unknown as the fallback text, so
    	// m_sSelectedSystem is never null after load().
    	if (m_sSelectedSystem == null) { m_sSelectedSystem = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown"); }	
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureBean.load()");
		}
    }
    
    public void save() {
    	// called by bean manager whenever we're about to be unloaded from a bean extension
    }
    
    public void prepare() {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureBean.prepare()");
		}
	
		try {
            UserTaskManager userTaskManager = getUserTaskManager();
            
    		// Listening on both tables lets selectionChanged() run for either one, which it tells
    		// apart by element name.
    		userTaskManager.addTaskSelectionListener(this, ENCLOSURE_TABLE_NAME);
    		userTaskManager.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);
    		
    		// disable everything but the cancel button initially
    		userTaskManager.setEnabled(ADD_BUTTON, false);
    		userTaskManager.setEnabled(REMOVE_BUTTON, false);
    		userTaskManager.setEnabled(COMMIT_BUTTON, false);
    		
    		//********************************************************************************************

            int nNumEnclosures = getInstalledEnclosureLocCodes().size();
            
    		// The row count comes from the location-code list alone. The MTMS list and the type
    		// array need at least as many entries, or the lookup at index i throws; prepare() then
    		// ends in the outer catch with the upper table untouched. A null input list ends the
    		// same way.
    		if (2 <= Trace.LEVEL) {
    			Trace.trace(TRACE_MASKF,"-- enclosure table size is: " + nNumEnclosures);
    		};
    		
    		// create (linear) array list of nNumEnclosures ItemDescriptor arrays, 3 items each
        	
    		ArrayList al = new ArrayList(nNumEnclosures);
    		
    		// One generator serves every row, and each row's random suffix is shared by its three
    		// item names: suffix 12345 gives locCode12345, mtms12345 and description12345.
    		Random rand = new Random();		// random suffix for unique item ids

    		
            String[] enclosureTypes = getInstalledEnclosureTypes();

        	for (int i=0; i<nNumEnclosures; i++) {
        	    
        		ItemDescriptor[] id = new ItemDescriptor[NUM_INSTALLED_COLUMNS];
        		
        		String sEnclosureLocCode = (String)getInstalledEnclosureLocCodes().get(i);
        		String sMTMS = (String)getInstalledEnclosureMTMS().get(i);
        		String sEnclosureType = enclosureTypes[i];
        		
        		if (2 <= Trace.LEVEL) {
        			Trace.trace(TRACE_MASKF,"-- input locCode/mtms/description is: " +
        							sEnclosureLocCode + "/" + sMTMS + "/" + sEnclosureType);
        		};
        		
        		String sItemID = String.valueOf(rand.nextInt());
        		
        		if (2 <= Trace.LEVEL) {
        			Trace.trace(TRACE_MASKF,"-- itemId is "+sItemID);
        		};

        		// create a table row of type ItemDescriptor by adding the three required underling columns
        		
        		   id[0] = new ItemDescriptor("locCode"+sItemID, sEnclosureLocCode);
        		   id[1] = new ItemDescriptor("mtms"+sItemID, sMTMS);
        		   id[2] = new ItemDescriptor("description"+sItemID, sEnclosureType);

        		   // create linear (array) list of ItemDescriptor arrays to match the number of enclosures
        		 
        		al.add(id);
        	      
        	}  // end-for(i)
        	
        	// remove all existing rows; the loop ends when removeRow throws

            try {
                // Always removes index 0, because each removal shifts the next row into that slot:
                // with 4 rows, four calls empty the table and the fifth throws.
                while (true) {
                    userTaskManager.removeRow(ENCLOSURE_TABLE_NAME, 0);
                }
            } catch (Exception e) {
        		if (2 <= Trace.LEVEL) {
        			Trace.trace(TRACE_MASKF,"-- (expected) removeRow exception: " + e);
        		}
            	// Rows are added only here, after the clearing loop has thrown, in input-list
            	// order, so table row i is enclosure i.
            	for (int i=0; i<nNumEnclosures; i++) {
            		if (2 <= Trace.LEVEL) {
            			Trace.trace(TRACE_MASKF,"-- now adding row #" + i);
            		}
                    userTaskManager.addRow(ENCLOSURE_TABLE_NAME, i, (ItemDescriptor[])al.get(i));
                }
            }
            
    		//********************************************************************************************
    		
        } catch (Exception e) {
    		// Any failure, such as a null input list or a failing addRow, is only traced, and the
    		// panel keeps whatever rows it has at that point.
    		if (2 <= Trace.LEVEL) {
    			Trace.trace(TRACE_MASKF,"-- unexpected exception during prepare(): " + e);
    		}
        }
        
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureBean.prepare()");
		}
    }
    
    public void panelAction(TaskActionEvent taskactionevent) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureBean.panelAction(TaskActionEvent) for " + getBeanName());
		}
	
		// get the name of the element that generated the event from our ui
		
		String name = taskactionevent.getElementName();
	
		if (2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF,"-- element name is: " + name + ", 'this (bean)' is: " + this);
		}

		try {
	
			// Package the event name and the bean in a tasklet request.
	
			PanelTaskletRequest erequest = new PanelTaskletRequest();
			// The element name is the command the request carries; for buttons it equals a
			// COMMAND_ value such as AddButton.
			erequest.setData(KEY_COMMAND,name);
			erequest.setData(KEY_BEAN, this);
	
            UserTaskManager userTaskManager = getUserTaskManager();
			
            // Cancel matches any element whose name ends with CancelButton, or an action command
            // of exactly CANCEL.
            if (name.endsWith(CANCEL_BUTTON)||taskactionevent.getActionCommand().equals(CANCEL)) {

				// Cancel button has been pressed, close the window.
	
                erequest.setDisposed();
				postTaskletRequest(erequest);
	
			} else if (name.equals(ADD_BUTTON)) {
	    		if (2 <= Trace.LEVEL) {
	    			Trace.trace(TRACE_MASKF,"-- panelAction <Add> selected...");
	    		};
    		
	    		// Only the first selected upper row is moved. Add is enabled by selectionChanged()
	    		// only when this selection is non-empty.
	    		int[] nSelected = userTaskManager.getSelectedRows(ENCLOSURE_TABLE_NAME);
	    		
	    		ItemDescriptor[] id = userTaskManager.getRow(ENCLOSURE_TABLE_NAME, nSelected[0]);
	    		String sItemTitle1 = id[0].getTitle();		// column 1 is LocCode
	    		String sItemTitle2 = id[2].getTitle();		// column 3 is Description 
	    		
	    		if (2 <= Trace.LEVEL) {
	    			Trace.trace(TRACE_MASKF,"-- locCode/description to add are: " + sItemTitle1 + "/" + sItemTitle2);
	    		};
	    		
	    		// Create the item descriptor for the row to be added into the second table

	    		ItemDescriptor[] id2 = new ItemDescriptor[NUM_PENDING_COLUMNS];
			
				Random rand = new Random();		// random suffix for unique item ids

				String sItemID = String.valueOf(rand.nextInt());
		    	id2[0] = new ItemDescriptor("locCode"+sItemID, sItemTitle1);
		    	id2[1] = new ItemDescriptor("desescription"+sItemID,sItemTitle2);
			
                // Counts rows by probing getRow until it throws. With 2 pending rows, indexes 0
                // and 1 succeed and index 2 throws after nTableRow has already reached 3, so nRows
                // is 3 - 1 = 2, the append position.
                int nTableRow = 0;
                int nRows = 0;
                try {
                	// count the rows in the lower table; the loop ends when getRow throws
					while (true) {
						ItemDescriptor[] id3 = userTaskManager.getRow(PENDING_ACTIONS_TABLE_NAME, nTableRow++);
					}
	            } catch (Exception e) {
	            	nRows = nTableRow -1;
                    if (2 <= Trace.LEVEL) {
						Trace.trace(TRACE_MASKF,"-- add: number of rows in lower table is: " + nRows);
					}	
	        		// Appends at the end of the lower table; this happens only inside the catch,
	        		// once the probe has failed.
	        		userTaskManager.addRow(PENDING_ACTIONS_TABLE_NAME, nRows, id2);
	        		if (0 != nTableRow) {
	        			userTaskManager.setEnabled(COMMIT_BUTTON, true);
	        		}
	        		// Add stays off after each add, until a new upper selection makes
	        		// selectionChanged() check again for a duplicate location code.
	        		userTaskManager.setEnabled(ADD_BUTTON, false);
	            }
			
			} else if (name.equals(REMOVE_BUTTON)) {
	    		if (2 <= Trace.LEVEL) {
	    			Trace.trace(TRACE_MASKF,"-- panelAction <Remove> selected...");
	    		};
			
	    		int[] nSelected = userTaskManager.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);
                // Removes from the highest array position down, so earlier removals don't shift
                // later targets when the selection is ascending: with rows 1 and 3 selected,
                // removing row 1 first would move the old row 3 to index 2.
                for (int k = nSelected.length -1; k >= 0; k--) {
                     userTaskManager.removeRow(PENDING_ACTIONS_TABLE_NAME, nSelected[k]);
                }
                
                try {
                    // Probes row 0. If it exists, rows remain and only the selection is cleared;
                    // if getRow throws, the table is empty and Commit is switched off.
                    ItemDescriptor[] id = userTaskManager.getRow(PENDING_ACTIONS_TABLE_NAME, 0);
                    userTaskManager.setSelectedRows(PENDING_ACTIONS_TABLE_NAME, null);
                } catch (Exception e) {
                    if (2 <= Trace.LEVEL) {
						Trace.trace(TRACE_MASKF,"-- remove: number of rows in lower table is now 0");
					}
                    userTaskManager.setEnabled(COMMIT_BUTTON, false);
                }
               
                // Remove stays off until the user selects lower rows again.
                userTaskManager.setEnabled(REMOVE_BUTTON, false);
     
			} else if (name.equals(COMMIT_BUTTON)) {
	    		if (2 <= Trace.LEVEL) {
	    			Trace.trace(TRACE_MASKF,"-- panelAction <Commit> selected...");
	    		};
    		
                userTaskManager.storeAllElements();

    			// al collects location codes and toBeAdded_desc collects descriptions, index for
    			// index, one entry per lower-table row; both stay empty when the table has no
    			// rows.
    			ArrayList al = new ArrayList();
    			ArrayList toBeAdded_desc = new ArrayList();
                int nTableRow = 0;
                int nRows = 0;
    		
                try {
                    while (true) {
                        ItemDescriptor[] id = userTaskManager.getRow(PENDING_ACTIONS_TABLE_NAME, nTableRow++); // a row from the **lower** table
                		String sItemTitle0 = id[0].getTitle();		// LocCode
                		String sItemTitle1 = id[1].getTitle();		// Description
                		al.add(sItemTitle0);
                		toBeAdded_desc.add(sItemTitle1);
                		if (2 <= Trace.LEVEL) {
        					Trace.trace(TRACE_MASKF,"-- description/locCode are: " + sItemTitle1 + "/" + sItemTitle0);
        				}
                    }
                } catch (Exception e) {
                	nRows = nTableRow -1;
                    if (2 <= Trace.LEVEL) {
						Trace.trace(TRACE_MASKF,"-- commit: number of rows of info to commit is: " + nRows);
					}	
        			// The request is posted only from this catch, once the loop has run past the
        			// last row; both output lists are set on the bean before the bean goes into
        			// the request.
        			setPendingEnclosureLocCodes(al);
        			setPendingEnclosureDescription(toBeAdded_desc);
        			// Sets again the same command and bean keys that were set when the request was
        			// created.
        			erequest.setData(KEY_COMMAND,name);
        			erequest.setData(KEY_BEAN, this);
    				postTaskletRequest(erequest);
                }
	
			} else {
	    		if (2 <= Trace.LEVEL) {
        			Trace.trace(TRACE_MASKF,"-- unknown cmd selected: <" + name + ">");
				}
			}
	
		} catch (IllegalUserDataException e) {
			// IllegalUserDataException goes on to the caller; any other exception, such as
			// indexing an empty selection array, is traced and the bean is disposed.
			throw e;
		} catch (Exception e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,"-- panelAction() exception, " + e);
			}
			dispose();
		}
	
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureBean.panelAction()");
		}
    }
    
    public void selectionChanged(TaskSelectionEvent taskselectionevent)
    {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureBean.selectionChanged()");
		}
		
		String sName = taskselectionevent.getElementName();
		if (2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF,"-- event is from: " + sName);
		}

        UserTaskManager userTaskManager = getUserTaskManager();

        // Events from any element other than the upper table are handled as coming from the lower
        // table.
        if (sName.equals(ENCLOSURE_TABLE_NAME)) {
        	int[] nSelectionRows = userTaskManager.getSelectedRows(ENCLOSURE_TABLE_NAME);
        	if (nSelectionRows == null || nSelectionRows.length==0) {
        		userTaskManager.setEnabled(ADD_BUTTON, false);
        	} else {
        		// if the lower table already has the selected row, then we will disable the Add button
	    		ItemDescriptor[] id = userTaskManager.getRow(ENCLOSURE_TABLE_NAME, nSelectionRows[0]);
	    		// Duplicates are detected by location code alone; Add copies this same code into
	    		// the lower table's first column.
	    		String sItemTitle = id[0].getTitle();		// column 1 is LocCode (unique, required)
	    		int k = 0;
	    		boolean bFound = false;
	            // Scans lower rows from index 0 until a match breaks out or getRow throws past the
	            // last row; the empty catch is how the scan ends without a match.
	            try {
	                while (true) {
	                	ItemDescriptor[] id2 = userTaskManager.getRow(PENDING_ACTIONS_TABLE_NAME, k++); 
	                	if (id2[0].getTitle().equals(sItemTitle)) {
	                		bFound = true;
	                		break;
	                	}   
	                }
	                // Loop until nothing else is found in the lower table...
	            } catch (Exception e) {
	            }
	        	// For example, if location code X is already pending, selecting X in the upper
	        	// table keeps Add off.
	        	if (bFound == true) {
	        		userTaskManager.setEnabled(ADD_BUTTON, false);
	        	} else {
	        		userTaskManager.setEnabled(ADD_BUTTON, true);
	        	}
        	}
        } else {
	        // activate the Remove and Commit buttons when the user makes (a) selection(s)
        	int[] nSelectionRows = userTaskManager.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);
        	if (nSelectionRows == null || nSelectionRows.length==0) {
        		userTaskManager.setEnabled(REMOVE_BUTTON, false);
        	} else {
        		// Selecting pending rows also enables Commit, which prepare() switched off at the
        		// start.
        		userTaskManager.setEnabled(REMOVE_BUTTON, true);
        		userTaskManager.setEnabled(COMMIT_BUTTON, true);
        	}
    	}
	
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureBean.selectionChanged()");
		}
    }



}
