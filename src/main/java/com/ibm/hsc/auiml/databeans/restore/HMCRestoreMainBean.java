/*
 * Backs the main restore panel, where the user picks mount or FTP restore through the type option.
 * load preselects the mount option. On Next, panelAction has the panel store its elements into
 * this bean, then posts a request carrying the first selected option as its action. It also
 * defines the element names, request keys and panel and command identifiers used across the
 * restore beans, such as FTP_DETAILS_PANEL, which the FTP details bean sends as its source.
 */
package com.ibm.hsc.auiml.databeans.restore;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 *
 * A DataBean for the main restore panel.
 **/

public class HMCRestoreMainBean 
	extends PanelBean
	implements DataBean
{	
	
	//------------------------------------------
	// trace masks <JRSMABNT>, 
	// <JRSMABNF>, and <JRSMABND>
	//------------------------------------------
	private static final String TRACE_MASKD = "JRSMABND";
	private static final String TRACE_MASKF = "JRSMABNF";
	private static final String TRACE_MASKT = "JRSMABNT";
		
	/*
	 * Constants
	 */
	public static final String MOUNT_RADIO_BUTTON         	= "mountButton";
	/**
	 * Values a type option selection can hold; load uses MOUNT_RADIO_BUTTON as the default.
	 */
	public static final String FTP_RADIO_BUTTON         	= "ftpButton";
	public static final String CANCEL_BUTTON           		= "CancelButton";
	public static final String DETAILS_BUTTON           	= "DetailsButton";
	public static final String NEXT_BUTTON         			= "NextButton";
	public static final String OK_BUTTON           			= "OKButton";
	public static final String CANCEL             			= "CANCEL";
	public static final String DETAILS_TABLE      			= "DetailsTable";
	/**
	 * Request data keys; the FTP beans post with keys of the same values.
	 */
	public static final String KEY_COMMAND					= "cmd";
	public static final String KEY_SOURCE					= "source";
	public static final String KEY_ACTION					= "action";
	public static final String KEY_BEAN 					= "bean";
	public static final String KEY_EXCEPTION				= "exception";
	/**
	 * Panel identifiers sent as KEY_SOURCE: MAIN_RESTORE_PANEL from this bean, FTP_INFO_PANEL and
	 * FTP_DETAILS_PANEL from the FTP beans.
	 */
	public static final String MAIN_RESTORE_PANEL   		= "MainRestorePanel";
	public static final String MOUNT_INFO_PANEL    			= "mountInfoPanel";
	public static final String MOUNT_DETAILS_PANEL  		= "mountDetailsPanel";
	public static final String MOUNT_DETAILS_INFO_PANEL  	= "mountDetailsInfoPanel";
	public static final String FTP_INFO_PANEL     			= "ftpInfoPanel";
	public static final String FTP_DETAILS_PANEL     		= "ftpDetailsPanel";
	public static final String COMMAND_ERROR      			= "CommandError";
	public static final String COMMAND_ERROR_NO_RECOVERY 	= "CommandErrorNoRecovery";
	public static final String COMMAND_SUCCESS    			= "CommandSuccess";
	public static final String NONE		    				= "none";	
	
	/**
	 * Private data members
	 */
	private String 	m_sMountRestore         		= null;
	/**
	 * These two radio values are only stored and returned; panelAction reads the type option
	 * selection instead.
	 */
	private String 	m_sFTPRestore           		= null;
	private String[] m_sTypeOptionSelection 		= null;
	
	//----------------------------------------------------------------------
	// setters/getters
	//----------------------------------------------------------------------
	public void setMountRestore(String button) 
		throws IllegalUserDataException 
	{
		m_sMountRestore = button;
	}
	public void setFTPRestore(String button) 
		throws IllegalUserDataException 
	{
		m_sFTPRestore = button;
	}

	public String getMountRestore() 
	{
		return m_sMountRestore; 
	}	

	public String getFTPRestore() 
	{
		return m_sFTPRestore; 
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
	
	//----------------------------------------------------------------------
	// DataBean methods
	//----------------------------------------------------------------------
	public void setTypeOptionSelection(String[] selectedIndices)
		throws IllegalUserDataException
	{
		// The array is held as given, and panelAction uses only element 0.
		m_sTypeOptionSelection = selectedIndices;		
	}	
	public String[] getTypeOptionSelection()
	{
		return m_sTypeOptionSelection;		
	}	
	public void load()
	{
		// mount restore is selected by default
		String[] selectedTypeOption = { MOUNT_RADIO_BUTTON };
		// With this default, Next sends 'mountButton' as the action unless the panel stores
		// another selection first.
		m_sTypeOptionSelection = selectedTypeOption;
	}
	public void save()
	{
		;		
	}
	public void prepare()
	{
		//  Nothing to do
	}

	//----------------------------------------------------------------------
	// PanelBean overriden methods
	//----------------------------------------------------------------------
	public void panelAction(TaskActionEvent event)
	{
	    if( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT,  "-> HMCRestoreMainBean.panelAction(TaskActionEvent) for "+this );

		PanelTaskletRequest	request = new PanelTaskletRequest();
		String 				sName 	= event.getElementName();		
		
		if( 2 <= Trace.LEVEL ) Trace.trace( TRACE_MASKF, "-- element name is: " + sName + ", 'this (bean)' is: " + this );
		
		try
		{
			if( sName.endsWith( CANCEL_BUTTON ) || (event.getActionCommand()).equals( CANCEL ) )
			{
				if( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT,  "-- about to post Cancel command, disposing " + this ); 
					
				request.setDisposed();
				postTaskletRequest( request );
			
			} else if( sName.equals( NEXT_BUTTON ) ) 
					{							
						if( 2 <= Trace.LEVEL ) 
							Trace.trace( TRACE_MASKF, "-- about to post 'Next' button selection...");  
							
						UserTaskManager panel = getUserTaskManager();
						// Storing first is what moves the user's radio choice into the type option
						// selection read on the next line.
						panel.storeAllElements();		
						
						String[] selectedTypeOption = getTypeOptionSelection();
						
						request.setData( KEY_COMMAND, NEXT_BUTTON );
						request.setData( KEY_SOURCE, MAIN_RESTORE_PANEL );
						// A null or empty selection throws here, and the Exception handler below
						// then disposes the bean without posting a request.
						request.setData( KEY_ACTION, selectedTypeOption[0] );									
						postTaskletRequest( request );
					}					
			
		} catch (IllegalUserDataException e)
			{
				// Rethrown to the caller, unlike the FTP beans, which trace and drop this
				// exception.
				throw e;
				
			} catch (Exception e)
				{    
					// Any other failure disposes the bean without tracing.
					dispose();    				
				}	
		
		if( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT,  "<- HMCRestoreMainBean.panelAction()" );
  	}
}
