package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * AWT data bean for the target table panel.  It is serialized as the data bean
 * for the target table panel.
 */
public class TargetBean implements DataBean, TaskActionListener, TaskSelectionListener, Serializable
{
	private static final String TRACE_MASKT = "XCMTBENT";
	private static final String TRACE_MASKF = "XCMTBENF";
	private static final String TRACE_MASKD = "XCMTBEND";

	/*
	** structural data for the target selection table
	*/
	
	/**
	 * item descriptors for the values within the target selection table
	 */
	private ItemDescriptor[] m_idTargetTable;
	/**
	 * item descriptors for multi-column data
	 */
	private ItemDescriptor[][] m_idTargetColumns;
	/**
	 * column descriptors for the target selection table
	 */
	private ColumnDescriptor[] m_cdTargetTableStructure;
	/**
	 * currently selected rows within the target selection table
	 */
	private int[] m_iTargetTableSelection;

	/**
	 * reference to the Tasklet framework UserTaskManager to populate menu bar
	 */
	private UserTaskManager utm;
	/**
	 * reference to the associated TargetRetriever
	 */
	private TargetRetriever retriever;
	/**
	 * the type of TargetBean bean
	 */
	private int type;
	/**
	 * the taskid to acquire the localizable text, data, etc
	 */
	private String taskid;

	/**
	 * Reference to the targets selected when the 
	 * OK button is pressed
	 */
	private Target[] selectedTargets = null;
	/**
	 * Flag to indicate that this bean and its view is ready to be 
	 * disposed
	 */
	private boolean disposed = false;
	/**
	 * Reference to the list of all the targets
	 */
	private Target[] targets = null;
	/**
	 * Map of top-level action names to target action listeners.
	 */
	private HashMap menuMap = new HashMap();
	/**
	 * Map of action names to target action listeners.
	 */
	private HashMap actionMap = new HashMap();
	/**
	 * Map of object types to a list of action menu names which 
	 * are allowed for objects of that type.
	 */
	private HashMap typeMap = new HashMap();
	/**
	 * Last selected action listener, to be retrieved by the
	 * associated tasklet
	 */
	private TargetActionListener targetActionListener = null;
	

	/**
	 * Constructs a TargetBean object, linked to a particular
	 * target set.  A target set populates the rows of the target
	 * table dynamically with its targets.
	 * @param retriever the interface to the target set
	 * @param taskid the current taskid
	 * @param type the type of target panel
	 */
	public TargetBean( TargetRetriever retriever, String taskid, int type )
	{
		this.retriever = retriever;
		this.taskid = taskid;
		this.type = type;
	}
	
	/**
	 * Returns the TargetTable structure (column structure),
	 * built from the column headers of the retriever.
	 */
	public ColumnDescriptor[] getTargetTableRowStructure()
	{
		// Column descriptors are built on the first request and cached. Later header changes from
		// the retriever are not picked up. If the retriever gives null or no headers, null is
		// returned and the next call asks again.
		if ( m_cdTargetTableStructure == null )
		{
			LocalizableText[] headers = retriever.getColumnHeaders( taskid );

			if (( headers != null ) && ( headers.length > 0 ))
			{
				m_cdTargetTableStructure = new ColumnDescriptor[ headers.length ];
				for ( int i = 0 ; i < headers.length ; i++ )
				{
					// Column ids are "ColumnHeader0", "ColumnHeader1", ... in header order, and
					// every column gets false as the third argument.
					m_cdTargetTableStructure[ i ] = new ColumnDescriptor(
						"ColumnHeader" + i, headers[ i ].toString() , false );
				}
			}
		}
		return m_cdTargetTableStructure;
	}

	/**
	 * Returns the TargetTable row status.
	 * In this case, all target rows are enabled and selectable.
	 */
	public int getTargetTableRowStatus()
	{
		return 3;
	}

	/**
	 * Returns the TargetTable row count.
	 * In this case, the target count
	 */
	public int getTargetTableRowCount()
	{
		int rows;
		
		// There are zero rows before the first load and also when the retriever returned no
		// targets.
		if ( m_idTargetTable != null )
			rows = m_idTargetTable.length;
		else
			rows = 0;
			
		return rows;
	}

	/**
	 * Returns the TargetTable row ItemDescriptors at <val>index</val>.
	 * In this case, the Target name.
	 */
	public ItemDescriptor[] getTargetTableRowAt( int index )
	{
		ItemDescriptor[] rowAt = null;
		
		// Without column data each row is one cell holding the display name; otherwise the row is
		// whatever load built for that target. The index must fall within the last loaded targets.
		if ( m_idTargetColumns == null )
		{
			rowAt = new ItemDescriptor[1];
			rowAt[0] = m_idTargetTable[ index ];
		}
		else
		{
			rowAt = m_idTargetColumns[ index ];
		}
		return rowAt;
	}

	/**
	 * Sets the TargetTable row ItemDescriptors.
	 * In this case, Target name.
	 */
	public void setTargetTableRowAt( int index, ItemDescriptor[] items )
		throws IllegalUserDataException
	{
		// Only the first item is stored, and only into the name table; per-column rows built by
		// load are left as they were.
		m_idTargetTable[ index ] = items[0];
	}

	/**
	 * Returns the list of rows selected in the Target table
	 * @return list of rows selected in the Target table
	 */
	public int[] getTargetTableSelection()
	{
		Trace.trace( TRACE_MASKF, "<> TargetBean.getTargetTableSelection()" );
		return m_iTargetTableSelection;
	}

	/**
	 * Records the user's selections in the Target table.
	 * @param selected array of row indices selected by the user
	 */
	public void setTargetTableSelection( int[] selected )
		throws IllegalUserDataException
	{
		Trace.trace( TRACE_MASKF, "-> TargetBean.setTargetTableSelection()" );
	
		// The selection is copied, so later changes to the caller's array do not alter it. A null
		// argument throws NullPointerException here.
		m_iTargetTableSelection = new int[ selected.length ];
		for (int i = 0; i < selected.length; i++) 
		{
			m_iTargetTableSelection[ i ] = selected[ i ];
	    }
		
		Trace.trace( TRACE_MASKF, "<- TargetBean.setTargetTableSelection()" );
	}

	/**
	 * Notification that the bean has received the following 
	 * modification by the user: the selections within the TargetTable
	 * (using "setTargetTableSelection"). If the applications do not allow
	 * certain selections, it needs to raise an "IllegalUserDataException". 
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	}
	
	/**
	 * This method will be invoked by the Tasklet framework whenever the user has
	 * completed a sequence of changes to the data.  Nothing is saved here.
	 */
	public void save()
	{
	}

	/**
	 * Returns no capabilities.
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * Links the bean with the containing UserTaskManager. This will be 
	 * called by the Tasklet framework right after the constructor is 
	 * invoked by the framework.
	 */
	public void setUserTaskManager( UserTaskManager utm )
	{
		this.utm = utm;
	}

	/**
	 * Loads the table up with the latest list of Targets from
	 * the retriever.
	 */
	public void load()
	{
		Trace.trace( TRACE_MASKF, "-> TargetBean.load()" );
	
		// Passing null as the previous list makes the retriever start a new list on every load.
		targets = retriever.getTargets( taskid, null );
	
	    if (targets != null) 
		{
			// Row ids are "Target_0", "Target_1", ... Index i in these tables matches index i in
			// targets, and actionPerformed and selectionChanged rely on that to map selected rows
			// back to Target objects.
			m_idTargetTable = new ItemDescriptor[ targets.length ];
			LocalizableText[] headers = retriever.getColumnHeaders( taskid );
			if (( headers != null ) && ( headers.length > 0 ))
			{
				// Multi-column rows are built only when the retriever reports at least one header.
				m_idTargetColumns = new ItemDescriptor[ targets.length ][];
			}
			for (int i = 0; i < targets.length; i++) 
			{
				// newline chars are replaced in the displayed name
				m_idTargetTable[i] = new ItemDescriptor(
						"Target_" + String.valueOf(i), 
						targets[i].getName().toString().replace('\n',':') );
						
				if ( m_idTargetColumns != null )
				{
					LocalizableText[] colData = targets[ i ].getColumnData();
					if (( colData != null ) && ( colData.length > 0 ))
					{
						m_idTargetColumns[i] = new ItemDescriptor[ colData.length ];
						for ( int j = 0 ; j < colData.length ; j++ )
						{
							// Ids take the form "Target_Column<row>_<col>", so row 2 column 1 is
							// "Target_Column2_1". Newlines in column text become spaces, while in
							// the name they become colons.
							m_idTargetColumns[i][j] = new ItemDescriptor(
								"Target_Column" + String.valueOf(i) +  "_" +
									String.valueOf(j), 
								colData[j].toString().replace('\n', ' ') );
						}
					}
					else
					{
						// A target with no column data falls back to a one-cell row showing its
						// name.
						m_idTargetColumns[i] = new ItemDescriptor[1];
						m_idTargetColumns[i][0] = m_idTargetTable[i];
					}
				}
			}
		} 
		else 
		{
			m_idTargetTable = null;
		}
		
		Trace.trace( TRACE_MASKF, "-> TargetBean.load #1" );
		
		// Row indices from an earlier load may point at other targets now, so every load drops the
		// selection.
		m_iTargetTableSelection = null;
		
		// target actions panel
		if ( type == 1 )
		{
			// we have some additional processing 
			int selectedCount = 0;
			int actionCount = 0;
			
			Trace.trace( TRACE_MASKF, "-> TargetBean.load #2" );
			
			// first clear the action maps and menu items
			// remove any existing menu items
			if ( menuMap.isEmpty() == false )
			{
				// Menu items from the previous load are removed from the UserTaskManager before
				// the maps are cleared. Clearing first would lose the names needed for removal.
				Set keyset = menuMap.keySet();
				
				Iterator i = keyset.iterator();
				while ( i.hasNext() == true )
				{
					String actionName = (String)i.next();
					utm.removeAction( actionName );
				}
			}
			menuMap.clear();
			actionMap.clear();
			typeMap.clear();
			
			// now retrieve a list of target action listeners from the
			// retriever
			TargetActionListener[] tal = retriever.getActions( taskid );
			
			Trace.trace( TRACE_MASKF, "-> TargetBean.load #3" );
			
			int selCount = 0;
			int genCount = 0;
			if ( tal != null )
			{
				for ( int i = 0 ; i < tal.length ; i++ )
				{
					// get the allowed types
					ClassId[] types = tal[i].getAllowedTypes();
					String actionName = null;
					String menuName = null;
					boolean initEnablement = false;
					if ( types != null )
					{
						// Actions with allowed types go under "SelectedMenu" as SelectedAction1,
						// SelectedAction2, ... and start disabled. Actions with null types go
						// under "ActionMenu" as GeneralAction1, ... and start enabled. The two
						// counters are separate and start at 1, so names are unique within one
						// load.
						selCount++;
						
						actionName = "SelectedAction" + 
							String.valueOf( selCount );
						menuName = "SelectedMenu";
						initEnablement = false;
						
						for ( int j = 0 ; j < types.length ; j++ )
						{
							// typeMap maps each ClassId to the internal names of the actions
							// allowed for it. An empty types array adds nothing here, yet the
							// action still counts as a selected action.
							List typeList = (List)typeMap.get( types[j] );
							if ( typeList == null )
							{
								typeList = new ArrayList();
								typeMap.put( types[j], typeList );
							}			
							typeList.add( actionName );
						}
					}
					else
					{
						genCount++;
					
						actionName = "GeneralAction" + 
							String.valueOf( genCount );
						menuName = "ActionMenu";
						initEnablement = true;
					}
					// buildActionDescriptor also adds sub-action entries to actionMap and typeMap.
					ActionDescriptor ad = 
						buildActionDescriptor ( actionName, tal[i] );
					
					// save the action (descriptor) and listener in maps 
					// (used in action performed and selection changed handlers)
					actionMap.put( actionName, tal[i] );
					
					// Only top-level actions go in menuMap, because only they are passed to
					// addAction and removed on the next load.
					menuMap.put( actionName, tal[i] );
				
					// A type 1 panel needs utm set through setUserTaskManager before load runs.
					utm.addAction( menuName, null, ad );
					utm.setEnabled( actionName, initEnablement );
				}
			}
			
			Trace.trace( TRACE_MASKF, "-> TargetBean.load #4" );
			
			// set action menu visibility based on number of actions found
			if ( genCount == 0 )
				utm.setShown( "ActionMenu", false );
			else
				utm.setShown( "ActionMenu", true );
			
			// set selected menu visibility based on number of actions found
			// also, if this menu is visible, disable all items initially
			if ( selCount == 0 )
			{
				// A menu with no entries is hidden.
				utm.setShown( "SelectedMenu", false );
			}
			else
			{
				// make sure the menu is visible
				utm.setShown( "SelectedMenu", true );
				
				// disable all menu items
				if ( actionMap.isEmpty() == false )
				{
					Set keyset = actionMap.keySet();
					Iterator i = keyset.iterator();
					
					while ( i.hasNext() == true )
					{
						String name = (String)i.next();
						// Sub-action names built from a selected action, such as
						// "SelectedAction1-0", also match this prefix and are disabled along with
						// their parent.
						if ( name.startsWith( "SelectedAction" ) == true )
						{
							Trace.trace( TRACE_MASKF,
								"disabling selected menu item [" + 
									name + "]" );
									
							utm.setEnabled( name, false );
						}
					}
				}
			}
		}
		
		Trace.trace( TRACE_MASKF, "<- TargetBean.load()" );
	}
	
	/**
	 * Builds an ActionDescriptor from a TargetActionListener
	 */
	private ActionDescriptor buildActionDescriptor(
		String actionName, TargetActionListener tal )
	{
		Trace.trace( TRACE_MASKF, 
			"-> TargetBean.buildActionDescriptor(" + actionName + "," +
			tal + ")" );
			
		// build action descriptor for current action
		ActionDescriptor ad = new ActionDescriptor(
			actionName, tal.getActionName().toString() );
					
		// simple check for subactions
		TargetActionListener[] subTal = tal.getSubActions();
		if ( subTal != null )
		{
			ActionDescriptor[] subActions = 
				new ActionDescriptor[ subTal.length ];
					
			for ( int j = 0 ; j < subTal.length ; j++ )
			{
				// A sub-action name appends "-" and the zero-based position. Sub 0 of
				// "SelectedAction2" is "SelectedAction2-0", and its own sub 1 is
				// "SelectedAction2-0-1". The recursion covers any depth.
				String subActionName = actionName + "-" + String.valueOf( j );
				subActions[j] = buildActionDescriptor( subActionName, 
					subTal[j] );
				
				// Sub-actions go into actionMap so actionPerformed can resolve them by name, but
				// not into menuMap.
				actionMap.put( subActionName, subTal[j] );
				
				// save the mapping to the type
				ClassId[] types = subTal[j].getAllowedTypes();
				if ( types != null )
				{
					// Only sub-actions with non-null types are added to typeMap.
					for ( int i = 0 ; i < types.length ; i++ )
					{
						List typeList = (List)typeMap.get( types[i] );
						if ( typeList == null )
						{
							typeList = new ArrayList();
							typeMap.put( types[i], typeList );
						}			
						typeList.add( subActionName );
					}
				}
			}
			// and add the subactions to the descriptor
			ad.setSubactions( subActions );
		}
		Trace.trace( TRACE_MASKF, 
			"<- TargetBean.buildActionDescriptor()" );
			
		return ad;
	}
	
	/**
	 * Handle action performance. If the panel is to be closed,
	 * the selected action command, the selected targets 
	 * will be set for retrieval by the owner of the 
	 * TargetBean.
	 */
	public void actionPerformed( TaskActionEvent evt ) 
	{
		Trace.trace( TRACE_MASKF, 
			"-> TargetBean.actionPerformed()" );
				
	    String command = evt.getActionCommand();
	    
	    Trace.trace( TRACE_MASKF, 
	    	"command=[" + command + "]" );
	
		// if close button was pressed, close the parent panel
		// and reset the selected targets to null
	    if (command.equals("CANCEL") ||
	        command.equals("CancelButton")) 
	    {
			// Cancel clears selectedTargets before setting disposed, so a waiting getTargets
			// returns null.
			utm.dispose();
			selectedTargets = null;
			
			// signal the retriever that the panel is disposed
			synchronized( this )
			{
				// disposed is set and notifyAll called under the bean's monitor to wake any thread
				// blocked in getTargets.
				disposed = true;
		    	notifyAll();
			}
	    }
	    // reload the targets and refresh the panel
	    else if ( command.equals( "RefreshButton" ) )
	    {
			// load also clears the selection and rebuilds the action menus.
			load();
			utm.refreshAllElements();
	    }
	    // if this is an internal AWT action, then close the 
		// panel and report the selections...along with the command
	    else if ( command.equals( "OKButton" ) || 
	    	command.startsWith( "GeneralAction" ) ||
	    	command.startsWith( "SelectedAction" ) ) 
	    {
			// store the selections off
			utm.storeAllElements();
			
			// save the selected targets
			if ( m_iTargetTableSelection != null )
			{
				// Selected row indices index into targets as they were at the last load.
				selectedTargets = new Target[ m_iTargetTableSelection.length ];
				for ( int i = 0 ; i < selectedTargets.length ; i++ )
				{
					selectedTargets[i] = 
						targets[ m_iTargetTableSelection[i]];
				}
			}
			else
			{
				// With no recorded selection the result is null, the same as cancel.
				selectedTargets = null;
			}
			
			// A menu command is the internal action name. Sub-action names resolve too, because
			// buildActionDescriptor stored them in actionMap.
			if ( command.equals( "OKButton" ) == false )
			{
				// not a standard AWT button, must have been a
				// menu item so grab its target action listener
				targetActionListener = (TargetActionListener)
					actionMap.get( command );
			}
			else
			{
				// standard AWT button, nothing to do with tal
				targetActionListener = null;
			}
			
			// disposed existing menubar
			utm.dispose();
			
			// signal the retriever that the panel is disposed
			synchronized( this )
			{
				// disposed is set only after selectedTargets and targetActionListener are
				// assigned, so the thread waking in getTargets sees both.
				disposed = true;
		    	notifyAll();
			}
	    }
	    // otherwise, the command is unknown
	    else
	    {
	    	Trace.trace( TRACE_MASKF, 
	    		"unknown action [" + command + "]" );
	    }
		Trace.trace( TRACE_MASKF, 
			"<- TargetBean.actionPerformed()" );
	}

	/**
	 * Handle selection changes in the target table by updating the
	 * enablement of the selected-action menu items or of the OK button.
	 * Changes on other elements are ignored.
	 */
	public void selectionChanged( TaskSelectionEvent evt ) 
	{
		Trace.trace( TRACE_MASKF, "-> TargetBean.selectionChanged(" + 
			evt.getElementName() + ")" );
			
		// target actions panel
		if ( type == 1 )
		{
			// determine if this was a selection on the target 
			// table; otherwise ignore
			if ( ( "TargetTable" ).equals( evt.getElementName() ) )
			{
				ClassId[] selectedTypes;
				
				// determine the currently selected rows;
				// if this table were single-selection only,
				// we could just use the event index
				int[] selRows = utm.getSelectedRows( "TargetTable" );
				
				// if there are selected rows create the new
				// selected type maps
				if ( ( selRows != null ) && ( selRows.length > 0 ) )
				{
					// create a temporary holder map with 
					// key = classid
					HashMap types = new HashMap();
					for ( int i = 0 ; i < selRows.length ; i++ )
					{
						// show the item the user selected
						ItemDescriptor[] items = 
							getTargetTableRowAt( selRows[i] );
						if ( items != null && items.length > 0 )
						{								
							Trace.trace( TRACE_MASKF, 
								"Item: " + items[0].getTitle() + 
									" is currently selected" );				
						}
						
						// retrieve the corresponding target reference
						// and add the type to the selected rows
						ObjectId id = targets[ selRows[i] ].getObjectId();
						Trace.trace( TRACE_MASKF, "adding type [" +
							id.getClassId() + " to selected type map" );
						// A HashMap keyed by ClassId collapses duplicates: three selected rows of
						// two classes give two keys. The values are unused.
						types.put( id.getClassId(), null );
					}
					
					// now create the new selected type array
					selectedTypes = new ClassId[ types.size() ];
					Set keyset = types.keySet();
					int index = 0;
					Iterator i = keyset.iterator();
					while ( i.hasNext() == true )
					{
						selectedTypes[index] = (ClassId)i.next();
						index++;
					}
				}
				else
				{
					Trace.trace( TRACE_MASKF, "No rows currently selected" );
					selectedTypes = new ClassId[0];
				}
				
				// ensure that the maps are populated
				if ( ( typeMap.isEmpty() == false ) && 
					( actionMap.isEmpty() == false ) )
				{
					// now try to enable/disable the menu items as appropriate	
					Set keyset = actionMap.keySet();
					
					Iterator i = keyset.iterator();
					while ( i.hasNext() == true )
					{
						String name = (String)i.next();
						if ( name.startsWith( "SelectedAction" ) == true )
						{
							Trace.trace( TRACE_MASKF, 
								"checking selected menu item [" + 
									name + "]" );
										
							// determine if the specified menu item needs
							// to be enabled
							int validTypeCount = 0;
							// An item is enabled only when every distinct selected class matches
							// its allowed types. With classes A and B selected and only A allowed,
							// the count is 1 of 2 and the item stays disabled.
							for ( int j = 0 ; j < selectedTypes.length ; j++ )
							{
								Trace.trace( TRACE_MASKF, 
									"checking selected type [" + 
										selectedTypes[j] + "]" );
								
								// look up the action in the action map
								TargetActionListener tal = 
									(TargetActionListener)actionMap.get( name );
								if ( tal != null )
								{
									ClassId[] allowedTypes = tal.getAllowedTypes();
									// null allowed types means any selected target is valid
									if ( allowedTypes == null )
										validTypeCount++;
									for ( int k = 0 ; allowedTypes != null && k < allowedTypes.length ; k++ )
									{
										Trace.trace( TRACE_MASKF, "checking allowed type [" + 
											allowedTypes[k] + "]" );
											
										if ( selectedTypes[j].equals( allowedTypes[k] ) )
											validTypeCount++;
									}
								}
							}
							
							// now enable or disable the menu item
							// only if the number of selections is 
							// non-zero and that # of selections matches
							// the # of valid selections
							if (( selectedTypes.length > 0 ) && 
								( validTypeCount == selectedTypes.length ))
							{
								Trace.trace( TRACE_MASKF, 
									"enabling selected menu item [" + 
										name + "]" );
								utm.setEnabled( name, true );
							}
							else
							{
								Trace.trace( TRACE_MASKF, 
									"disabling selected menu item [" + 
										name + "]" );
								utm.setEnabled( name, false );
							}
						}
					}
				}
			}
		}
		else
		{
			// Other panel types only gate the OK button: it is enabled when at least one row is
			// selected, and disabled on a change to any other element.
			boolean enable = false;
			
			// determine if this was a selection on the target 
			// table; otherwise ignore
			if ( ( "TargetTable" ).equals( evt.getElementName() ) )
			{
				// determine the currently selected rows;
				// if this table were single-selection only,
				// we could just use the event index
				int[] selRows = utm.getSelectedRows( "TargetTable" );
				if (( selRows != null ) && ( selRows.length > 0 ))
					enable = true;
			}
					
			utm.setEnabled( "OKButton", enable );
		}
		Trace.trace( TRACE_MASKF, "<- TargetBean.selectionChanged()" );
	}
	
	/**
	 * Handle a request to obtain the list of targets selected by
	 * the user.  This method blocks until the panel is closed.
	 * @return a list of targets to perform an action against; if the 
	 *         cancel button is pressed, then null is returned
	 */
	public Target[] getTargets() 
	{
		Trace.trace( TRACE_MASKF, 
			"-> TargetBean.getTargets()" );
			
		synchronized( this )
		{
			// The caller blocks until cancel, OK or a menu action sets disposed. The loop checks
			// again after every wakeup, and an interrupt just resumes waiting. Calling this on the
			// thread that delivers actionPerformed would never return.
			while ( disposed == false )
			{
				try
				{
					wait();
				}
				catch ( InterruptedException ie )
				{
				}
			}
		}
		Trace.trace( TRACE_MASKF, 
			"<- TargetBean.getTargets()" );
			
		// disposed is never reset, so later calls return at once with the same result.
		return selectedTargets;
	}

	/**
	 * Method to get the last selected target action listener.
	 * If this returns null, either the ok button was pressed, 
	 * or no action was selected
	 * @return the last selected target action listener, if any
	 */
	public TargetActionListener getTargetActionListener()
	{
		// This is null after OK, and it is set only by the OK or menu branch of actionPerformed.
		return targetActionListener;
	}
}
