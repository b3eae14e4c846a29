/*
 * Shows the activation targets in a read-only table of three columns per row: target name, next
 * profile name and last-used profile name. load() reads the targets from the ActivationTaskletData
 * and stores the cells in one flat array. The row accessors and row count index into that array,
 * so load() must run before the panel asks for rows. panelAction() turns the Cancel, Yes, No and
 * Details commands into tasklet requests. Yes, No and Details send the activation data under "Key
 * A" with a command code set on it; Cancel sends the event itself.
 */
package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 *	This class manages the panel that describes all the targets associated with 
 *	this activation.
 */

public class ConfirmActivateBean extends PanelBean
  {
	private static final String	TRACE_MASKT = "XACTCABT"; // trace mask temp
	private static final String	TRACE_MASKF = "XACTCABF"; // trace maskflow		
	private static final String	TRACE_MASKD = "XACTCABD"; // trace maskdata		
    
    private static final String REQUEST_EVENT = "event";

	/**
	 * Holds the cells row by row: row r, column c is at index r * NUMBER_OF_COLUMNS + c. It is
	 * null until load() creates it.
	 */
	private ItemDescriptor[] m_idActivateObjTable;
	private ColumnDescriptor[] m_cdActivateObjTableStructure;
	/**
	 * Indices of the selected table rows. load() resets this to an empty array, and the framework
	 * replaces it through setActivateObjTableSelection.
	 */
	private int[] m_iActivateObjTableSelection;
	private ActionDescriptor[] m_adContextMenu;
  
	private static final int NUMBER_OF_COLUMNS = 3;
  
    // Highlight the panel?
    private boolean _highlight = false;
  
    // This is where the data from the activate is stashed.
    private ActivationTaskletData atd; 

    /**
	 *  constructor
	 */
	public ConfirmActivateBean()
	{
		// This constructor leaves atd null, so setActivationTaskletData must be called before
		// load(), which dereferences it.
		Trace.trace( TRACE_MASKD, "<> ConfirmActivateBean() constructor");
        setBeanName( "ConfirmActivateBean");
	} //constructor
    
    	
    /** 
    The second constructor simply takes the activation data as a parameter
    */
    public ConfirmActivateBean (ActivationTaskletData atd)
    {
    	Trace.trace( TRACE_MASKD, "<> ConfirmActivateBean(ActivationTaskletData) constructor");
        Trace.trace( TRACE_MASKD, "  ActivationTaskletData = " + atd);
        this.atd = atd;
    }
    
    //------------------------------------------
	public int getActivateObjTableRowStatus()
	{
		// Every row gets the same status value, whatever its index.
		return 3;
	} //getActivateObjTableRowStatus
  
	public int getActivateObjTableRowCount()
	{
		// Integer division of the cell count. For example, 2 targets give 6 cells and 6 / 3 = 2
		// rows.
		return (m_idActivateObjTable.length / NUMBER_OF_COLUMNS);
	} //getActivateObjTableRowCount
  
	public ItemDescriptor[] getActivateObjTableRowAt(int row)
	{
		ItemDescriptor[] retVal = new ItemDescriptor[NUMBER_OF_COLUMNS];
		for (int i=0; i<NUMBER_OF_COLUMNS; i++)
		{
			// Copies the three cells of one row into a new array. For row 1 these are cells 3, 4
			// and 5.
			retVal[i] = m_idActivateObjTable[(row * NUMBER_OF_COLUMNS) + i];
		}
    
		Trace.trace( TRACE_MASKD, "<> getActivateObjTableRowAt(" + row + ")");
		return retVal;
	} //getActivateObjTableRowAt
  
	public void setActivateObjTableRowAt(int row, ItemDescriptor[] rowData) throws IllegalUserDataException
	{
		for (int i=0; i<rowData.length; i++)
		{
			Trace.trace( TRACE_MASKD, " item is " + rowData[i]);
			Trace.trace( TRACE_MASKD, " item.title is " + rowData[i].getTitle());
			Trace.trace( TRACE_MASKD, " item.name is " + rowData[i].getName());
			if (rowData[i].getUserObject() != null)
			    Trace.trace( TRACE_MASKD, " item.contents is " + (String) rowData[i].getUserObject());
			// Stores each cell reference one by one, so the caller may reuse its rowData array
			// afterwards.
			m_idActivateObjTable[(row * NUMBER_OF_COLUMNS) + i] = rowData[i];
		}
		Trace.trace( TRACE_MASKD, "<> setActivateObjTableRowAt(" + row + ", " + rowData.length + " column's data)");
	} //setActivateObjTableRowAt
  
	public int[] getActivateObjTableSelection()
	{
		Trace.trace( TRACE_MASKD, "<> getActivateObjTableSelection()");
		return m_iActivateObjTableSelection;
	} //getActivateObjTableSelection
  
	public void setActivateObjTableSelection(int[] selectedRows) throws IllegalUserDataException
	{
		if (selectedRows != null)
		{
			Trace.trace( TRACE_MASKD, "<> setActivateObjTableSelection(" + selectedRows.length + " selections)");
		} 
        else
		{
			Trace.trace( TRACE_MASKD, "<> setActivateObjTableSelection(null)");
		}
		m_iActivateObjTableSelection = selectedRows;
	} //setActivateObjTableSelection
  
	public ActionDescriptor[] getContextMenuList()
	{
		return m_adContextMenu;
	} //getContextMenuList

    public ActivationTaskletData getActivationTaskletData()
    {
    	return atd;
    }
    public void setActivationTaskletData (ActivationTaskletData atd)
    {
    	this.atd = atd;
    }
  

        	
	/**
	 * User edits are not checked, and save() persists nothing, because the table only displays
	 * data.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	} //verifyChanges
  
	public void save()
	{
	} //save
  
	public void load()
	{
		// Requires atd to be set, either by the second constructor or by setActivationTaskletData.
		ActivationTaskletTargetData attd[] = this.atd.getActivationTaskletTargetData();
		Trace.trace( TRACE_MASKD, "Number of lines is " + attd.length);
        
        int numlines = attd.length;
		// Sizes the table at three cells per target. With no targets the array is empty and the
		// row count is 0.
		m_idActivateObjTable = new ItemDescriptor[numlines * NUMBER_OF_COLUMNS];
        // load the table
		ItemDescriptor[] newRow = new ItemDescriptor[3];
        // use this to bold the panel if needed
        this._highlight = false;
		for (int i=0; i < numlines; i++)
		{
			newRow[0] = new ItemDescriptor("NAME" + i, attd[i].getName().trim());
			newRow[1] = new ItemDescriptor("NEXT" + i, attd[i].getNextProfileName().trim());
            String name = attd[i].getLastUsedProfileName().trim();
            // An empty last-used profile name, after trimming, is replaced with localized text
            // from the activate.nolastprof.text key in the base text bundle.
            if (name.length() == 0)
            {
            	LocalizableText ltName = new LocalizableText ("com/ibm/hwmca/base/res/text", "activate.nolastprof.text");
            	name = ltName.toString();
            }
			newRow[2] = new ItemDescriptor("LAST" + i, name);
            // The flag is cleared before the loop, so after each load it is true exactly when at
            // least one target asks for highlighted confirmation.
            if (attd[i].getHighlightConfirmation())
            	this._highlight = true;
			// The same newRow array is filled again on every pass. This is fine because
			// setActivateObjTableRowAt copies the cell references into the table.
			setActivateObjTableRowAt(i, newRow);
		}
        
        if (this._highlight)
			Trace.trace( TRACE_MASKD, "Highlight flag = TRUE");
        else
			Trace.trace( TRACE_MASKD, "Highlight flag = FALSE");
      

		// Empty arrays rather than null, so the column, selection and context-menu getters return
		// usable values after load.
		m_cdActivateObjTableStructure = new ColumnDescriptor[0];
		m_iActivateObjTableSelection = new int[0];
		m_adContextMenu = new ActionDescriptor[0];
	} //load

  
	
	public void panelAction(TaskActionEvent tae)
	{
		Trace.trace( TRACE_MASKF, " -> panelAction()");
		try
		{
			String cmd = tae.getActionCommand();
			Trace.trace( TRACE_MASKF, "panel action = " + cmd);
			Trace.trace( TRACE_MASKF, "THIS = " + this);

			//get a handle to this bean's userTaskManager so we can wack the data into it.
			if (this.userTaskManager == null)
			{
				// The first action caches the event source as the task manager, and later actions
				// reuse it.
				this.userTaskManager = (UserTaskManager) tae.getSource();
				Trace.trace( TRACE_MASKF, "userTaskManager = " + this.userTaskManager);
			}
			// Takes the first data object of the task manager, cast to this bean type. The Details
			// branch reads the selection and activation data from it, and the Yes and Details
			// branches post their requests through it.
			ConfirmActivateBean thisBean = (ConfirmActivateBean) userTaskManager.getDataObjects()[0];
			// Called before any branch runs, and so before the Details branch reads the selection.
			userTaskManager.storeAllElements();

			if (cmd.equals("CANCEL"))
			{
				Trace.trace( TRACE_MASKF, "Cancel");
				PanelTaskletRequest ptlRequest = new PanelTaskletRequest();
				// Cancel posts the raw event under the "event" key and sets no command on the
				// activation data.
				ptlRequest.setData( REQUEST_EVENT, tae);
				postTaskletRequest(ptlRequest);				
			} 
            else
			if (cmd.endsWith("YesButton"))
			{
				Trace.trace( TRACE_MASKF, "YES - do the activation");
				PanelTaskletRequest ptlRequest = new PanelTaskletRequest();
				// we'll need the ActivationTaskletData
                atd.setCommand( ActivationTaskletData.XACT_YES);
                ptlRequest.setData( "Key A", atd);
				thisBean.postTaskletRequest( ptlRequest);
			}
            else
            if (cmd.endsWith ( "NoButton"))
            {
                Trace.trace( TRACE_MASKF, "NO - do NOT do the activation");
				PanelTaskletRequest ptlRequest = new PanelTaskletRequest();
				// we'll need the ActivationTaskletData
                atd.setCommand( ActivationTaskletData.XACT_NO);
                ptlRequest.setData( "Key A", atd);
				postTaskletRequest( ptlRequest);
            } 
            else
			if (cmd.endsWith("DetailsItem"))
			{
				Trace.trace( TRACE_MASKF, "SHOW DETAILS - the user double-clicked");
				// user double clicked onto an image
				int[] selection2 = thisBean.getActivateObjTableSelection();
                Trace.trace( TRACE_MASKF, "selection = " + selection2);
                Trace.trace( TRACE_MASKF, "Number of selections = " + selection2.length);
                
                /** If the user chose a Details from the context menu
                rather than just double clicking on the object, then the
                selection2.length will be 0.
                */
                if (selection2.length == 0)
                {
                	Trace.trace( TRACE_MASKF, "Default selection to first item");
                	selection2 = new int[1];
                    selection2[0] = 0;
                }

                // go get the activation data
                ActivationTaskletData atdSelected = 
                       	thisBean.getActivationTaskletData();
                Trace.trace( TRACE_MASKF, "atdSelected = " + atdSelected);
                // make it the activation data for what the user clicked on
                ActivationTaskletTargetData [] attd = atdSelected.getActivationTaskletTargetData();
                Trace.trace( TRACE_MASKF, "attd = " + attd);
                Trace.trace( TRACE_MASKF, "Targets to look thru = " + attd.length);
                // Only the first selected row counts. For example, a selection of {2, 4} shows
                // details for target 2.
                atdSelected.setShowDetailsFor(attd [selection2 [0] ]);
                				
				PanelTaskletRequest ptlRequest2 = new PanelTaskletRequest();
				// we'll need the ActivationTaskletData
                atdSelected.setCommand ( 3);
                ptlRequest2.setData( "Key A", atdSelected);
				thisBean.postTaskletRequest( ptlRequest2);
			}

		} 
        catch (Exception e)
		{
			// Any exception from the branches is logged through FrameworkLog and not rethrown, so
			// the caller always sees a normal return for exceptions.
			Trace.trace( TRACE_MASKF, "exception is " + e);
			FrameworkLog log = new FrameworkLog( ActivateErrorIDs.LOGINFO, (short) 18176, e);
			log.log();
		}
		Trace.trace( TRACE_MASKF, " <- panelAction()");
	} // panelAction


} //ConfirmActivateBean
