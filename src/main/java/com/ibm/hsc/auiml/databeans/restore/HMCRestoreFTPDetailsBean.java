/*
 * Backs the FTP restore details panel, which lists archives as name and size rows, keeps OK
 * disabled until a row is picked, and hands the bean back to the tasklet when OK is pressed. The
 * caller sets the parallel archive name and size lists before prepare runs. prepare registers this
 * bean as selection listener on the details table, disables OK, swaps each size's unit word for
 * the localized one, and adds the rows. selectionChanged enables OK and records the first selected
 * row's name, which the tasklet can read from the bean posted with the OK request. Cancel posts a
 * dispose request instead.
 */
package com.ibm.hsc.auiml.databeans.restore;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;

/**
 *
 * Panel bean for the FTP restore details panel.
 **/

public class HMCRestoreFTPDetailsBean 
	extends PanelBean
	implements TaskSelectionListener	
{	
	
	/**
	 * Constants
	 */
	//--------------------------------------------------------------
	//  trace masks <JRSFTBNT>, <JRSFTBNF>, and <JRSFTBND>
	//--------------------------------------------------------------
	private static final String TRACE_MASKD = "JRSFTBND";
	/**
	 * Level 1 tracing uses the T mask for entry and exit lines, level 2 the F mask for detail
	 * lines.
	 */
	private static final String TRACE_MASKF = "JRSFTBNF";
	private static final String TRACE_MASKT = "JRSFTBNT";
	
	/**
	 * Element names the panel reports in its events; CANCEL is compared with the action command,
	 * not the element name.
	 */
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String OK_BUTTON = "OKButton";
	public static final String CANCEL = "CANCEL";
	public static final String DETAILS_TABLE = "DetailsTable";

	
	/*
	 * Private data members
	 */
	private String 	m_sServer 				= null;
	/**
	 * This user ID, like the server above and the password below, is only stored and returned; no
	 * method here uses it.
	 */
	private String	m_sUserID 				= null;
	private String 	m_sPassword 			= null;
	/**
	 * Set by selectionChanged to the first cell of the first selected row, which holds the archive
	 * name.
	 */
	private String 	m_sSelectedName 		= null;
    /**
     * Parallel lists of String: entry i of the sizes list is the size text for entry i of the
     * names list, and prepare needs the sizes list to be at least as long.
     */
    private ArrayList m_alArchiveNames 		= null;
	private ArrayList m_alArchiveSizes 		= null;
    private String m_sArchiveLocation 		= null;
	/**
	 * Read and written only through the row setter and getter below.
	 */
	private ItemDescriptor[][] 		m_idDetailsTable;
	private ColumnDescriptor[] 		m_cdDetailsTableStructure;
	private int[]					m_iDetailsTableSelection;

	//----------------------------------------------------------------------
	// setters/getters
	//----------------------------------------------------------------------
	public void setServer(String server)
		throws IllegalUserDataException 
	{
		m_sServer = server;
    }
	public String getServer() 
	{
		return m_sServer;
	}
    public void setUserID(String userID) 
    	throws IllegalUserDataException 
    {
		m_sUserID = userID;
    }
	public String getUserID() 
	{
		return m_sUserID;
	}	
    public void setPassword(String password) 
    	throws IllegalUserDataException 
    {
		m_sPassword = password;
    }
	public String getPassword() 
	{
		return m_sPassword;
	}
    public void setSelectedName(String selectedName) 
    	throws IllegalUserDataException 
    {
		m_sSelectedName = selectedName;
    }
	public String getSelectedName() 
	{
		return m_sSelectedName;
	}	
    public void setArchiveNames(ArrayList archiveNames) 
    	throws IllegalUserDataException 
    {
        m_alArchiveNames = archiveNames;
    }
	public ArrayList getArchiveNames() 
	{
		return m_alArchiveNames;
	}
	
    public void setArchiveSizes(ArrayList archiveSizes) 
    	throws IllegalUserDataException 
    {
        m_alArchiveSizes = archiveSizes;
    }
	public ArrayList getArchiveSizes() 
	{
		return m_alArchiveSizes;
	}
	
	public void setArchiveLocation(String location) 
		throws IllegalUserDataException 
	{
		m_sArchiveLocation = location;
	}		
	public String getArchiveLocation() 
	{
		return m_sArchiveLocation;
	}	

	public void setDetailsTableSelection(int[] selection) 
		throws IllegalUserDataException 
	{
		m_iDetailsTableSelection = selection;
	}		
	public int[] getDetailsTableSelection() 
	{
		return this.m_iDetailsTableSelection;
	}
	
	public void setDetailsTableRowAt(int i, ItemDescriptor[] row) 
		throws IllegalUserDataException 
	{
		m_idDetailsTable[i] = row;
	}		
	public ItemDescriptor[] getDetailsTableRowAt(int i) 
	{		
		return m_idDetailsTable[i];
	}	
	/**
	 * Reports zero rows; the rows this panel shows come from the addRow calls in prepare.
	 */
	public int getDetailsTableRowCount() 
	{
		return 0;
	}
	public int getDetailsTableRowStatus() 
	{
		return 3;
	}
	public ColumnDescriptor[] getDetailsTableRowStructure() 
	{
		return m_cdDetailsTableStructure;
	}
		
	//----------------------------------------------------------------------
	// UIDataBean overriden methods
	//----------------------------------------------------------------------
	public Capabilities getCapabilities() 
	{
		return null;
	}
    public void verifyChanges() 
    	throws IllegalUserDataException 
    {
		;
	}
	public void load()
	{
		;
	}
	public void save()
	{
		;		
	}
	public void prepare()
	{		
		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "-> HMCRestoreFTPDetailsBean.prepare()" );

		// The plural and singular unit words are looked up once, before the row loop, and reused
		// for every row.
		UserTaskManager panel 			= getUserTaskManager();		
		String bytesPluralText  		= HSCResourceBundleUtil.getMessage("SFPResourceBundle", "BYTES", "bytes");
		String bytesSingularText  		= HSCResourceBundleUtil.getMessage("SFPResourceBundle", "BYTE", "byte");
		
		try
		{			
			// Registering here makes selectionChanged fire for the details table; OK starts
			// disabled so nothing can be posted before a row is chosen.
			panel.addTaskSelectionListener( this, DETAILS_TABLE );		
			panel.setEnabled( OK_BUTTON, false );					
			
			// A null names list throws here and lands in the catch below, which leaves the table
			// empty.
			int numRows						= getArchiveNames().size();
			ArrayList detailsData			= null;			
						
			if( 2 <= Trace.LEVEL ) 
				Trace.trace( TRACE_MASKF, "-- number of archive table rows is: " + Integer.toString(numRows) );
			
			//	Now fill the table with data
			//
			if( numRows > 0 )
			{
				// All rows are built before any is added, so an exception while building, such as
				// a sizes list shorter than the names list, adds no rows at all.
				detailsData = new ArrayList(numRows);
				
				for( int i = 0; i < numRows; i++ )
				{	
					String archiveSize = (String)getArchiveSizes().get(i);
					// 'bytes' must be tried before 'byte', since 'byte' is its prefix and would
					// give plurals the singular word. Everything from the unit on is replaced:
					// '12345 bytes' is cut at index 6 to '12345 ' plus the plural text, and '1
					// byte' is cut at 2 to '1 ' plus the singular text. A size with neither word
					// is shown unchanged.
					int bytesInt = archiveSize.indexOf( "bytes" );
					if( -1 != bytesInt )
					{
						//  replace "bytes" with localized equivalent....
						//
						archiveSize = ( (archiveSize.substring(0, bytesInt)) + bytesPluralText );
						
					} else
						{
							bytesInt = archiveSize.indexOf( "byte" );
							
							if( -1 != bytesInt )
								archiveSize = ( (archiveSize.substring(0, bytesInt)) + bytesSingularText );
						}
					
					String archiveName 			= (String)getArchiveNames().get(i);
					
					if( 2 <= Trace.LEVEL ) 
						Trace.trace( TRACE_MASKF, "-- <name:size> is: <" + archiveName + ":" + archiveSize + ">" ); 
						
					// Cell IDs are row.column, so row 2 gives '2.0' for the name cell and '2.1'
					// for the size cell.
					ItemDescriptor[] description = 
					{			    	
				    	new ItemDescriptor( String.valueOf(i) + "." + String.valueOf(0), archiveName ),
				    	new ItemDescriptor( String.valueOf(i) + "." + String.valueOf(1), archiveSize )				    				    	
					};
					
					detailsData.add(description);
				}								
			
			} else if( 2 <= Trace.LEVEL )
					Trace.trace( TRACE_MASKF, "-- HMCRestoreFTPDetailsBean.prepare() - numRows = 0" );
		
			// When numRows is 0, detailsData stays null, but this loop then never runs.
			for( int i = 0; i < numRows; i++ )
				panel.addRow( DETAILS_TABLE, i, ((ItemDescriptor[])detailsData.get(i)) );												
						
		} catch( Exception e )
			{
				// Any exception is traced at level 2 and otherwise dropped, so the panel still
				// opens with whatever rows were added before it.
				if( 2 <= Trace.LEVEL ) 
					Trace.trace( TRACE_MASKF, "-- prepare() exception, " + e );
			}

		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "<- HMCRestoreFTPDetailsBean.prepare()" );		
	}	
	
	//----------------------------------------------------------------------
	// PanelBean overriden methods
	//----------------------------------------------------------------------
	public void panelAction( TaskActionEvent event )
	{
		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "-> HMCRestoreFTPDetailsBean.panelAction(TaskActionEvent) for "+this );

		// A new request is made for each event, but it is posted only for Cancel or OK; other
		// element names fall through and post nothing.
		PanelTaskletRequest	request = new PanelTaskletRequest();	
		String 				sName 	= event.getElementName(); 		
		
		if( 2 <= Trace.LEVEL ) 
			Trace.trace( TRACE_MASKF, "-- element name is: " + sName + ", 'this (bean)' is: " + this );
					
		try
		{
			// Cancel matches either an element name ending in CancelButton or the CANCEL action
			// command, and asks the tasklet to dispose the panel.
			if( sName.endsWith( CANCEL_BUTTON ) || (event.getActionCommand()).equals( CANCEL ) )
			{
				if( 1 <= Trace.LEVEL ) 		
					Trace.trace( TRACE_MASKT,  "-- about to post Cancel command, disposing " + this ); 
					
				request.setDisposed();
				postTaskletRequest( request );
				
			} else if( sName.equals( OK_BUTTON ) ) 
				{							
					if( 2 <= Trace.LEVEL ) 	
						Trace.trace( TRACE_MASKF, "-- about to post 'Ok' button selection..." );	
													
					// These keys belong to HMCRestoreFTPInfoBean but have the same values as
					// HMCRestoreMainBean's keys, so a handler reading with either set sees the
					// same entries. The bean itself is sent so the handler can read the selected
					// name; no storeAllElements call is needed, because selectionChanged already
					// set that name.
					request.setData( HMCRestoreFTPInfoBean.KEY_COMMAND, OK_BUTTON );
					request.setData( HMCRestoreFTPInfoBean.KEY_SOURCE, 	 HMCRestoreMainBean.FTP_DETAILS_PANEL );
					request.setData( HMCRestoreFTPInfoBean.KEY_BEAN,	 this );		
						
					postTaskletRequest( request );
				} 
				
		} catch( IllegalUserDataException e )
			{				
				// An IllegalUserDataException is traced and dropped, which leaves the panel open;
				// any other exception disposes the bean.
				if( 2 <= Trace.LEVEL ) 
					Trace.trace( TRACE_MASKF, "-- caught IllegalUserDataException, just eat it" ); // eat it...
				
			} catch( Exception e )
				{
					if( 2 <= Trace.LEVEL ) 
						Trace.trace( TRACE_MASKF, "-- caught exception, " + e + ", disposing " + this );
					
					dispose();    				
				}
		
		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "<- HMCRestoreFTPDetailsBean.panelAction()" );
    }	
	
	//----------------------------------------------------------------------
	// TaskSelectionListener overriden methods
	//----------------------------------------------------------------------
	public void selectionChanged( TaskSelectionEvent event )
	{
		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "-> HMCRestoreFTPDetailsBean.selectionChanged()" );
	
		String sourceTableName 						= event.getElementName();
		if( 2 <= Trace.LEVEL )	
			Trace.trace( TRACE_MASKF, "-- event is from: " + sourceTableName );		
						
		// Keep the "OK" button disabled until a row is selected.

		UserTaskManager panel 			= getUserTaskManager();	
		// The table is read by name, whichever element raised the event. A null selection and an
		// empty selection both disable OK.
		int[] iSelectedRows				= panel.getSelectedRows(DETAILS_TABLE);
		if( (null == iSelectedRows) || (0 == iSelectedRows.length) )
		{
			panel.setEnabled(OK_BUTTON, false);
			
		} else 
			{
				// only the first selected row is used
				//
				panel.setEnabled(OK_BUTTON, true);						
				// Only the first selected row counts; its first cell holds the archive name that
				// prepare put there.
				ItemDescriptor[] items 	= panel.getRow( DETAILS_TABLE, iSelectedRows[0] );	
				String selectedName   	= items[0].getTitle();
				this.setSelectedName( selectedName );
				if( 2 <= Trace.LEVEL )	
					Trace.trace( TRACE_MASKF, "-- selected archive is: " + selectedName );
			}		
		
		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "<- HMCRestoreFTPDetailsBean.selectionChanged()" );
	}
}
