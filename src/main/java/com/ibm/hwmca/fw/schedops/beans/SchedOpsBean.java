package com.ibm.hwmca.fw.schedops.beans;

import com.ibm.hwmca.fw.schedops.DisplayData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * <code>SchedOpsBean</code> holds the data shown by the scheduled operations
 * main panel: a sortable table of <code>DisplayData</code> records and a
 * display info text.
 * <p>
 * 
 * It is initialized with three parameters:
 * <br>
 * <code>1)  String  </code> defines the registered name of the bean
 * <br>
 * <code>2)  Arraylist </code> an ArrayList of DisplayData records
 * <br>
 * <code>3)  LocalizableText </code> the display info text
 * <p>
 * 
 * Menu and button actions are forwarded as tasklet requests.
 */
public final class SchedOpsBean extends PanelBean implements DataBean {
	/**
	 * The trace support mask for API type info.
	 */
	private static final String TRACE_MASKT = "XTIMxxxT";
	
	/**
	 * The trace support mask for FLOW type info.
	 */
	private static final String TRACE_MASKF = "XTIMxxxF";
	
	/**
	 * The trace support mask for DIAG type info.
	 */
	private static final String TRACE_MASKD = "XTIMxxxD";
	
	/**
	 * The commands and element names used by the sched ops main panel.
	 */
	public static final String PARENT_CLOSING			= "SaveButton";
	private static final String BY_DATE_MENU			= "SortMenu.ByDateNTimeItem";
	private static final String BY_NAME_MENU			= "SortMenu.ByObjectItem";
	private static final String BY_OPERATION_MENU		= "SortMenu.ByOperationItem";
	private static final String CANCEL					= "CANCEL";
	private static final String DELETE_MENU 			= "OptionsMenu.DeleteItem";
	private static final String DESELECT_ALL_MENU		= "OptionsMenu.DeselectAllItem";
	private static final String DETAILS_MENU 			= "ViewMenu.SchedDetailsItem";
	private static final String DISPLAY_INFO 			= "DisplayInfoOutput";
	private static final String DOUBLE_CLICK 			= "ContextMenu1.DblClkItem";
	private static final String EXIT_MENU 				= "OptionsMenu.ExitItem";
	private static final String NEW_MENU	 			= "OptionsMenu.NewItem";
	private static final String RANGE_MENU 				= "ViewMenu.NewTimeRangeItem";
	private static final String REFRESH_MENU 			= "OptionsMenu.RefreshItem";
	private static final String SELECT_ALL_MENU 		= "OptionsMenu.SelectAllItem";
	private static final String TABLE_NAME 				= "SchedOpsTable";
	

	/** 
	 * The logging name for the class.
	 */
	private static final String CLASS_NAME = "[SchedOpsBean] ";

	private String						m_sDisplayInfoOutput;
	private ItemDescriptor[] 			m_idSchedOpsTable;
	private ColumnDescriptor[]			m_cdSchedOpsTableStructure;
	private int[] 						m_iSchedOpsTableSelection;
	/**
	 * Transient, so these are null after deserialization. refreshInventory sets both back to
	 * name-then-date when the primary one is null.
	 */
	private transient Comparator 		lastSortByPrimary	= null;
	private transient Comparator 		lastSortBySecondary	= null;
	/**
	 * The lock is a separate object because the inventory reference is replaced on refresh;
	 * synchronizing on the list itself would lock different objects over time. It is Serializable
	 * so that holding it does not stop the bean from being serialized.
	 */
	private Lock 						inventoryLock		= new Lock();
	/**
	 * Starts as an empty list so getInventorySize works during construction, before the first
	 * refreshInventory.
	 */
	private ArrayList					inventory			= new ArrayList();
	
/**
 * Creates the bean with the given name and initial content.
 * @param _inBeanName the registered name of the bean
 * @param _initialData an ArrayList of DisplayData records
 * @param _initialText the display info text
 */
public SchedOpsBean( final String _inBeanName
				   , final ArrayList _initialData
				   , final LocalizableText _initialText ) {
	Trace.trace( TRACE_MASKT, CLASS_NAME + ">> SchedOpsBean() : Name = " + _inBeanName );

	//[DYNAMIC]  Create new bean using supplied name.
	setBeanName( _inBeanName );

	//[INVENTORY] Store and sort the initial inventory.
	refreshInventory( _initialData, _initialText );	
	
	Trace.trace( TRACE_MASKT, CLASS_NAME + "<< SchedOpsBean()" );
	
}//end constructor


/**
 * Sets the menu item states before the panel is shown.
 *
 */
public void prepare() {
	//[MENU ITEM STATE]  Set menu item state based on initial conditions.
	setMenuItemStates();

}//end prepare()


/**
 * Called when an action event occurs for this object.  The event is processed
 * in the following manner ...
 * <ol>
 *   <li>Extract action command</li>
 *   <li>Either update the table selection or sort order locally, or issue a
 *       tasklet request based on command type.</li>
 * </ol>
 * 
 * Note that this method is called for both Menu item selection as well as
 * button pushes.
 * <p>
 * 
 */
public void panelAction(final TaskActionEvent actionEvent) {
	Trace.trace( TRACE_MASKT, CLASS_NAME + ">> panelAction() : " +
			"\n   Bean Name     : " + getBeanName() + 
			"\n   CurrentElement: " + actionEvent.getCurrentElement() +
			"\n   ElementName   : " + actionEvent.getElementName() +
			"\n   ActionCommand : " + actionEvent.getActionCommand() );

	actionEvent.getElementName();
	String actionCommand = actionEvent.getActionCommand();
	
	// Commands are matched by suffix, so a prefix ahead of the element name does not matter; the
	// first branch whose suffix matches wins.
	if ( actionCommand.endsWith( NEW_MENU ) ) {
		sendTaskletRequest( actionCommand, null );
	}
	
	else if ( actionCommand.endsWith( DELETE_MENU ) ) {
		// Row indexes refer to the current sorted order of inventory. Every sort or replacement of
		// the inventory clears the selection, so a stale index never picks a different record.
		int[] selectedRows = getSchedOpsTableSelection();
		// With nothing selected no request is sent at all.
		if ( selectedRows.length > 0 ) {
			ArrayList theChoices = new ArrayList();
			
			synchronized ( inventoryLock ) {
				selectedRows = getSchedOpsTableSelection();
				for ( int ii = 0; ii < selectedRows.length; ii++ ) {
					DisplayData next = (DisplayData) inventory.get( selectedRows[ ii ] );
					theChoices.add( next.getUniqueID() );
				}
			}
			
			if ( !theChoices.isEmpty() ) {
				sendTaskletRequest( actionCommand, theChoices );
			}
		}
	}
	
	else if ( actionCommand.endsWith( REFRESH_MENU ) ) {
		//[TASKLET] Tasklet is used to refresh inventory.
		sendTaskletRequest( actionCommand, null );
	}
	
	else if ( actionCommand.endsWith( SELECT_ALL_MENU ) ) {
		//[SELECTION]  Select each row in the table.
		int[] nextSelection = new int[ getInventorySize() ];
		for ( int ii = 0; ii < nextSelection.length; ii++ ) {
			nextSelection[ ii ] = ii;
		}

		//[DYNAMIC]  Set the selection.
		setSchedOpsTableSelection( nextSelection );
		// The table element is refreshed after the new selection is stored, so the redraw shows
		// it.
		userTaskManager.refreshElement( getMountPrefix() + TABLE_NAME );
	}
	
	else if ( actionCommand.endsWith( DESELECT_ALL_MENU ) ) {
		//[DYNAMIC]  Set the selection to none.
		setSchedOpsTableSelection( new int[0] );
		userTaskManager.refreshElement( getMountPrefix() + TABLE_NAME );
	}
	
	else if ( actionCommand.endsWith( EXIT_MENU ) ) {
		//[TASKLET] Tasklet is used to handle Exit operation.
		sendTaskletRequest( actionCommand, null );
	}
	
	else if ( actionCommand.endsWith( DETAILS_MENU ) ||
			  actionCommand.endsWith( DOUBLE_CLICK ) ) {
		//[SCHEDULED OPERATION]  Get the selected rows.
		int[] nextSelection	= getSchedOpsTableSelection();
		ArrayList theChoices = new ArrayList();
		
		synchronized ( inventoryLock ) {
			//[DATA] Need to get uniqueID from the actual items and provide as list.
			for ( int ii = 0; ii < nextSelection.length; ii++ ) {
				DisplayData next = (DisplayData) inventory.get( nextSelection[ ii ] );
				theChoices.add( next.getUniqueID() );
			}
		}
		
		//[TASKLET] launch appropriate tasklet.
		sendTaskletRequest( actionCommand, theChoices );
	}
	
	else if ( actionCommand.endsWith( RANGE_MENU ) ) {
		sendTaskletRequest( actionCommand, null );
	}
	
	else if ( actionCommand.endsWith( BY_DATE_MENU ) ) {
		//[SORT]  Sort by date, then by name.
		lastSortByPrimary	 = new SortByDate();
		lastSortBySecondary  = new SortByName();
		
		synchronized ( inventoryLock ) {
			//[SORT] Sort the table portion of the display.
			Collections.sort( inventory, lastSortBySecondary );
			Collections.sort( inventory, lastSortByPrimary );
		}

		//[DYNAMIC]  Set the selection to empty.
		setSchedOpsTableSelection( new int[0] );
		userTaskManager.refreshElement( getMountPrefix() + TABLE_NAME );
	}
	
	else if ( actionCommand.endsWith( BY_NAME_MENU ) ) {
		//[SORT]  Sort by name, then by date.
		lastSortByPrimary	 = new SortByName();
		lastSortBySecondary  = new SortByDate();

		synchronized ( inventoryLock ) {
			//[SORT] Sort the table portion of the display.
			Collections.sort( inventory, lastSortBySecondary );
			Collections.sort( inventory, lastSortByPrimary );
		}

		//[DYNAMIC]  Set the selection to empty.
		setSchedOpsTableSelection( new int[0] );
		userTaskManager.refreshElement( getMountPrefix() + TABLE_NAME );
	}
	
	else if ( actionCommand.endsWith( BY_OPERATION_MENU ) ) {
		//[SORT]  Sort by operation, then by date.
		lastSortByPrimary	 = new SortByOperation();
		lastSortBySecondary  = new SortByDate();
		
		synchronized ( inventoryLock ) {
			//[SORT] Sort the table portion of the display.
			Collections.sort( inventory, lastSortBySecondary );
			Collections.sort( inventory, lastSortByPrimary );
		}

		//[DYNAMIC]  Set the selection to empty.
		setSchedOpsTableSelection( new int[0] );
		userTaskManager.refreshElement( getMountPrefix() + TABLE_NAME );
	}
	
	else if ( actionCommand.endsWith( CANCEL ) ) {
		//[TASKLET] Tasklet is used to close panel.
		sendTaskletRequest( actionCommand, null );
	}
	
	else {
		Trace.trace( TRACE_MASKT, CLASS_NAME + "   Unknown event received ... ignored ... " );
	}
	
	Trace.trace( TRACE_MASKT, CLASS_NAME + "<< panelAction()" );

}//end panelAction( TaskActionEvent actionEvent )


/**
 * Updates the state of the <code>SchedOpsBean</code> based on the message 
 * contained in the <code>HashMap</code>.
 * <p>
 * 
 * @param messageObject A HashMap containing a command and potentially the data
 * 						which is used to update the scheduled operations inventory.
 */
public void update( Object messageObject ) {
	Trace.trace( TRACE_MASKT, CLASS_NAME + ">> update()" );
	
	if ( messageObject instanceof HashMap ) {
		HashMap updateMap = (HashMap) messageObject;
		// A map without a COMMAND entry fails here with a NullPointerException. Only "REFRESH" is
		// acted on; other commands and non-HashMap messages are ignored.
		String  command   = (String)  updateMap.get( "COMMAND" );
		Trace.trace( TRACE_MASKF, CLASS_NAME + "\tCommand = " +  command );
		
		if ( command.equals( "REFRESH" ) ) {
			//[INVENTORY] Inventory is provided as attached ArrayList.
			ArrayList inventory   = (ArrayList)       updateMap.get( "INVENTORY"   );
			LocalizableText displayInfo  = (LocalizableText)       updateMap.get( "DISPLAY_INFO"  );
			
			refreshInventory( inventory, displayInfo );

			//[DYNAMIC]  Refresh display info.
			userTaskManager.refreshElement( getMountPrefix() + DISPLAY_INFO );

			//[DYNAMIC]  Set the selection to empty.
			setSchedOpsTableSelection( new int[0] );
			userTaskManager.refreshElement( getMountPrefix() + TABLE_NAME );
			
			//[DYNAMIC]  New inventory requires new menu items states.
			setMenuItemStates();
		}
	}
	
	Trace.trace( TRACE_MASKT, CLASS_NAME + "<< update()" );
	
}//end update( HashMap updateMap )


/**
 * Replaces the inventory, sorts it with the last used sort order, clears the
 * selection and sets the display info text.
 *
 */
private void refreshInventory( final ArrayList newInventory, final LocalizableText displayInfo ) {
	Trace.trace( TRACE_MASKT, CLASS_NAME + ">> refreshInventory() : " + getInventorySize() );

	// Both comparators are set together, so checking only the primary one is enough. The default
	// order is by name, then by date.
	if ( lastSortByPrimary == null ) {
		lastSortByPrimary	 = new SortByName();
		lastSortBySecondary  = new SortByDate();
	}
			
	//[INVENTORY] Store the new inventory.
	synchronized ( inventoryLock ) {
		// The caller's list is kept as is and sorted in place, so its order changes too. A null
		// list fails in Collections.sort; a null displayInfo fails at toString.
		inventory = newInventory;
		m_iSchedOpsTableSelection = new int[0];
		
		//[SORT] Sort the table portion of the display.
		Collections.sort( inventory, lastSortBySecondary );
		Collections.sort( inventory, lastSortByPrimary );
	}
	// Clearing the selection also updates the menu item states through setSchedOpsTableSelection.
	setSchedOpsTableSelection( new int[0] );

	//[DYNAMIC]  Refresh display info.
	setDisplayInfoOutput( displayInfo.toString() );

	Trace.trace( TRACE_MASKT, CLASS_NAME + "<< refreshInventory() : " + getInventorySize() );
	
}//end


/**
 * Enables or disables the menu items based on the selection and inventory size.
 *
 */
private void setMenuItemStates() {
	Trace.trace( TRACE_MASKT, CLASS_NAME + ">> setMenuItemStates()" );
	
	// Without a task manager, for example while the constructor runs, no menu item state is
	// changed.
	if ( userTaskManager != null ) { 
		//[MENU ITEM STATE] Determine selection and inventory counts.
		String mountPoint = getMountPrefix();
		int[]  selections = getSchedOpsTableSelection();
		int   rowTotal = 0;
		
		synchronized ( inventoryLock ) {
			rowTotal = getInventorySize();
		}
		Trace.trace( TRACE_MASKF, CLASS_NAME + "\tSelected  = " + selections.length );
		Trace.trace( TRACE_MASKF, CLASS_NAME + "\tInventory = " + rowTotal );
		
		//[   ITEM TYPE       ] enabled when
		//[----------------------------------------------------------------------]
		//[    SCHED-DETAILS    ] selection count == 1
		//[ BY DATE   ] table count != 0
		//[ BY NAME   ] table count != 0
		//[ BY OP     ] table count != 0
		//[ DELETE    ] selection list contains one or more scheduled operations
		//[ DESELECT  ] selection list contains one or more scheduled operations
		//[ SELECT ALL] table count != 0 	AND   selection list does not contain all scheduled operations
		userTaskManager.setEnabled( mountPoint + DETAILS_MENU, 		 selections.length == 1 );
		userTaskManager.setEnabled( mountPoint + DELETE_MENU, 		 selections.length > 0  );
		userTaskManager.setEnabled( mountPoint + DESELECT_ALL_MENU,  selections.length > 0  );
		userTaskManager.setEnabled( mountPoint + BY_DATE_MENU,  	 rowTotal > 0 );
		userTaskManager.setEnabled( mountPoint + BY_NAME_MENU,  	 rowTotal > 0 );
		userTaskManager.setEnabled( mountPoint + BY_OPERATION_MENU,  rowTotal > 0 );
		// Enabled only while some rows are still unselected: 3 rows with 2 selected enables it, 3
		// of 3 disables it.
		userTaskManager.setEnabled( mountPoint + SELECT_ALL_MENU,    rowTotal > 0 && 
									selections.length < rowTotal );
	}
	
	Trace.trace( TRACE_MASKT, CLASS_NAME + "<< setMenuItemStates()" );
	
}//end setMenuItemStates()


/**
 * Posts a tasklet request carrying the source bean, the action and its data.
 *
 */
private void sendTaskletRequest( final String command, final Object data ) {
	//[TASKLET REQUEST] Initialize the request via string so that it can decomposed.
	PanelTaskletRequest request = new PanelTaskletRequest( getBeanName()  + '.' + command );
	
	//[TASKLET REQUEST] Set the command as data.
	request.setData( "SOURCE", getBeanName() );
	request.setData( "ACTION", command );
	// DATA is null for commands that carry no row data.
	request.setData( "DATA", data );

	//[TASKLET REQUEST] Pass request to TaskletManager.
	postTaskletRequest( request );
	
}//end sendTaskletRequest( String command )


private int getInventorySize() {
	int rtnval = 0;
	synchronized ( inventoryLock ) {
		rtnval = inventory.size();
	}
	return ( rtnval );
}


//[##############################################################################]
//[#### SchedOpsTable INTERFACE ####]

/**
 * Provides the number of rows of the <code>SchedOpsTable</code>.
 * <p>
 * 
 */
public int getSchedOpsTableRowCount() {
	int rowCount = getInventorySize();
	
	return( rowCount );
}


/**
 * Provides the content data for the specified row of the <code>SchedOpsTable</code>.
 * <p>
 * 
 */
public ItemDescriptor[] getSchedOpsTableRowAt( int rowIndex ) {
	DisplayData item = null;

	synchronized ( inventoryLock ) {
		// An index outside the inventory throws IndexOutOfBoundsException.
		item = (DisplayData) inventory.get( rowIndex );
	}
	
	// Formatters are created on each call in the default locale, because DateFormat instances are
	// not thread-safe.
	DateFormat dateFormatter = DateFormat.getDateInstance( DateFormat.LONG );
	DateFormat timeFormatter = DateFormat.getTimeInstance( DateFormat.LONG );
	
	//[ITEM DESCRIPTOR] Row element is identified per column whereby column identifier is 
	//[                 extended with the row identifier (a unique per-element identifier
	//[                 is required for the table display implementation).
	String identifier = getMountPrefix() + "." + rowIndex;
	
	//[ITEM DESCRIPTOR] Note that there is one entry in the structure table for each 
	//[                 column in the table.
	m_idSchedOpsTable = new ItemDescriptor[5];
	m_idSchedOpsTable[0] = new ItemDescriptor( "Name"  + identifier, item.getObjectName().toString() );
	m_idSchedOpsTable[1] = new ItemDescriptor( "Date"  + identifier, dateFormatter.format( item.getScheduledDate() ) );
	m_idSchedOpsTable[2] = new ItemDescriptor( "Time"  + identifier,  timeFormatter.format( item.getScheduledDate() )  );
	m_idSchedOpsTable[3] = new ItemDescriptor( "Desc"  + identifier,  item.getOperationDescription().toString() );
	
	//[REPETITIONS] Determine string representation of repetition count.
	String repetitionString = (  item.getRemainingRepetitions() < 0 ?
							     "Indefinite" : 
							     new Long( item.getRemainingRepetitions() ).toString() );						    
	m_idSchedOpsTable[4] = new ItemDescriptor( "Reps"  + identifier,  repetitionString );

	return ( m_idSchedOpsTable );
	
}//end getSchedOpsTableRowAt( int rowIndex )


/**
 * Sets the content property for the specified row of the SchedOpsTable.
 * <p>
 * 
 */
public void setSchedOpsTableRowAt( int rowIndex, ItemDescriptor[] properties ) 
									   																				throws IllegalUserDataException {
	m_idSchedOpsTable = properties;
	return;
}


/**
 * Provides the current selection consisting of a list of table rows.
 * <p>
 * 
 */
public int[] getSchedOpsTableSelection() {
	// Throws a NullPointerException if no selection has been set yet.
	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> getSchedOpsTableSelection() : " + m_iSchedOpsTableSelection.length );

	return( m_iSchedOpsTableSelection );
	
}//end getSchedOpsTableSelection()


/**
 * Sets the current selection consisting of a list of table rows.
 * Called automatically when table selection event occurs.
 * <p>
 * 
 */
public void setSchedOpsTableSelection( final  int[] selected ) 
									      																			throws IllegalUserDataException {
	Trace.trace( TRACE_MASKT, CLASS_NAME + "<> setSchedOpsTableSelection() : " + selected.length );

	// The array is stored as given; menu states are then recomputed from its length.
	m_iSchedOpsTableSelection = selected;

	//[MENU ITEM STATE] Set menu item state based on selection.
	setMenuItemStates();

}//end setSchedOpsTableSelection()


/**
 * Returns the display info text.
 * <p>
 * 
 */

public String getDisplayInfoOutput() {
	return m_sDisplayInfoOutput;
}


/**
 * Sets the display info text.
 *
 */
public void setDisplayInfoOutput( String value ) throws IllegalUserDataException {
	m_sDisplayInfoOutput = value;
}


/**
 * This method returns the column descriptor information which describes the
 * layout of each row for the corresponding table.
 */
public ColumnDescriptor[] getSchedOpsTableRowStructure() {
	return ( m_cdSchedOpsTableStructure );

}//end getSchedOpsTableRowStructure()


/**
 * Returns the row status flags of the table.
 *
 */
public int getSchedOpsTableRowStatus() {
	return( 3 );

}//end getSchedOpsTableRowStatus()


//[##############################################################################]
//[#### DataBean INTERFACE ####]


/**
 * This method returns the capabilities of the DataBean.
 * @return com.ibm.ui.framework.Capabilities
 */
public Capabilities getCapabilities() {
	return null;
}

/**
 * This method is called after construction to load the data that the bean represents.
 * It initializes the table rows, the row structure and the selection to empty.
 * @return void
 */
public void load() {
	// Resets the selection to empty; any selection set before load is discarded.
	m_idSchedOpsTable			= new ItemDescriptor[0];
	m_cdSchedOpsTableStructure 	= new ColumnDescriptor[0];
	m_iSchedOpsTableSelection	= new int[0];
}

/**
 * The save method is called when a composite bean is saving, it is implied that this bean is being saved
 * @return void
 */
public void save() {
}


/**
 * This method verifies that all fields in this bean are filled and in a valid format.  If they are
 * not the appropriate exception is thrown here.
 * @exception IllegalUserDataException
 */
public void verifyChanges() throws IllegalUserDataException {
}


/**
 * Each comparator throws ClassCastException unless both objects are DisplayData, so the inventory
 * must hold only DisplayData records.
 */
private static class SortByOperation implements Comparator {
	public int compare( Object o1, Object o2 ) {
		int result = 0;
		if ( o1 instanceof DisplayData && o2 instanceof DisplayData ) {
			// String.compareTo is case-sensitive and compares char values, so "Zeta" sorts before
			// "alpha".
			result  = ( (DisplayData) o1).getOperationDescription().toString()
				      .compareTo( ( (DisplayData) o2).getOperationDescription().toString() );
		}
		else {
			throw new ClassCastException( "Incompatible classes" );
		}
		return( result );
	}
	
	/**
	 * The comparators hold no state, so any two instances of the same class are treated as equal.
	 */
	public boolean equals( Object obj ) {
		return ( obj instanceof SortByOperation );
	}
}


private static class SortByName implements Comparator {
	public int compare( Object o1, Object o2 ) {
		int result = 0;
		if ( o1 instanceof DisplayData && o2 instanceof DisplayData ) {
			result  = ( (DisplayData) o1).getObjectName().toString()
							    .compareTo( ( (DisplayData) o2).getObjectName().toString() );
		}
		else {
			throw new ClassCastException( "Incompatible classes" );
		}
		return( result );
	}
	public boolean equals( Object obj ) {
		return ( obj instanceof SortByName );
	}
}


private static class SortByDate implements Comparator {
	public int compare( Object o1, Object o2 ) {
		int result = 0;
		if ( o1 instanceof DisplayData && o2 instanceof DisplayData ) {
			result  = ( (DisplayData) o1).getScheduledDate()
							    .compareTo( ( (DisplayData) o2).getScheduledDate() );
		}
		else {
			throw new ClassCastException( "Incompatible classes" );
		}
		return( result );
	}
	public boolean equals( Object obj ) {
		return ( obj instanceof SortByDate );
	}
}


private static class Lock implements Serializable {
	public Lock() {
	}
}
}//end class SchedOpsBean
