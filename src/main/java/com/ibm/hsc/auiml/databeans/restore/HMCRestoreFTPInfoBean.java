/*
 * Backs the FTP restore info panel, where the user enters the FTP server, user ID and password
 * that this bean holds. update enables the Next and Cancel buttons. On Next, panelAction first has
 * the panel store all its element values, then posts a request carrying the command, this panel's
 * name and the bean itself, so the tasklet can read the FTP values. Cancel posts a dispose request
 * instead.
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
 * A DataBean for the FTP restore info panel.
 **/

public class HMCRestoreFTPInfoBean 
	extends PanelBean
	implements DataBean
{	
	//--------------------------------------------------------------
	//  trace masks <JRSFTBNT>, <JRSFTBNF>, and <JRSFTBND>
	//--------------------------------------------------------------
	private static final String TRACE_MASKD = "JRSFTBND";
	/**
	 * These are the same mask strings as the FTP details bean's, so both beans trace under one set
	 * of masks.
	 */
	private static final String TRACE_MASKF = "JRSFTBNF";
	private static final String TRACE_MASKT = "JRSFTBNT";
		
	/*
	 * Constants
	 */
    public static final String FTP_INFO_PANEL     	= "ftpInfoPanel";
	public static final String CANCEL_BUTTON      	= "CancelButton";
	public static final String NEXT_BUTTON        	= "NextButton";
	public static final String CANCEL             	= "CANCEL";
	/**
	 * Request data keys; their values match HMCRestoreMainBean's keys of the same name, and the
	 * FTP details bean posts under these too.
	 */
	public static final String KEY_COMMAND			= "cmd";
	public static final String KEY_SOURCE			= "source";	
	public static final String KEY_BEAN 			= "bean";
	
	/*
	 * Private data members
	 */
	private String 	m_sFTPServer 			= null;
	/**
	 * All three FTP values are stored as given with no checks, and verifyChanges accepts anything.
	 */
	private String	m_sFTPUserID 			= null;
	private String 	m_sFTPPassword 			= null;

	//----------------------------------------------------------------------
	// setters/getters
	//----------------------------------------------------------------------
	public void setFTPServer(String sServer)
		throws IllegalUserDataException 
	{
		m_sFTPServer = sServer;
    }
	public String getFTPServer() 
	{
		return m_sFTPServer;
	}
    public void setFTPUserID(String sUserID) 
    	throws IllegalUserDataException 
    {
		m_sFTPUserID = sUserID;
    }
	public String getFTPUserID() 
	{
		return m_sFTPUserID;
	}	
    public void setFTPPassword(String sPassword) 
    	throws IllegalUserDataException 
    {
		m_sFTPPassword = sPassword;
    }
	public String getFTPPassword() 
	{
		return m_sFTPPassword;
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
	}

	/**
	 * Both buttons are enabled whatever arg holds.
	 */
	public void update( Object arg )
	{
		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "-> HMCRestoreFTPInfoBean.update()" );  

		// enable the Next and Cancel buttons 
		UserTaskManager panel = getUserTaskManager();							
		panel.setEnabled( NEXT_BUTTON, true );	
		panel.setEnabled( CANCEL_BUTTON, true );
		
		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "<- HMCRestoreFTPInfoBean.update()" );			
	}
		
	//----------------------------------------------------------------------
	// PanelBean overriden methods
	//----------------------------------------------------------------------
	public void panelAction( TaskActionEvent event )
	{
		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "-> HMCRestoreFTPInfoBean.panelAction(TaskActionEvent) for "+this );

		// Element names matching neither branch below post nothing.
		PanelTaskletRequest	request = new PanelTaskletRequest();	
		String sName 	= event.getElementName(); 		
		
		if( 2 <= Trace.LEVEL ) 
			Trace.trace( TRACE_MASKF, "-- element name is: " + sName + ", 'this (bean)' is: " + this );
					
		UserTaskManager panel = getUserTaskManager();

		try
		{				
			// The element name is tested first; the action command is compared only when the name
			// does not end in CancelButton.
			if( sName.endsWith( CANCEL_BUTTON ) || (event.getActionCommand()).equals( CANCEL ) )
			{
				if( 1 <= Trace.LEVEL ) 		
					Trace.trace( TRACE_MASKT,  "-- about to post Cancel command, disposing " + this ); 
					
				request.setDisposed();
				postTaskletRequest( request );
				
			} else if( sName.equals( NEXT_BUTTON ) ) 
				{							
					if( 2 <= Trace.LEVEL ) 	
						Trace.trace( TRACE_MASKF, "-- about to post 'Next' button selection..." );	

					// This must come before posting, so that the FTP fields on this bean hold the
					// user's input when the tasklet reads it through KEY_BEAN.
					panel.storeAllElements();
						
					request.setData( KEY_COMMAND, 	NEXT_BUTTON );
					// FTP_INFO_PANEL here has the same value as HMCRestoreMainBean.FTP_INFO_PANEL,
					// so either constant identifies this panel as the source.
					request.setData( KEY_SOURCE, 	FTP_INFO_PANEL);
					request.setData( KEY_BEAN,	   this );		
						
					postTaskletRequest( request );
				} 
				
		} catch( IllegalUserDataException e )
			{				
				// If this exception is raised before postTaskletRequest, dropping it keeps the
				// panel open with no request posted; other exceptions dispose the bean.
				if( 2 <= Trace.LEVEL ) 
					Trace.trace( TRACE_MASKF, "-- caught IllegalUserDataException, just eat it" ); // eat it...
				
			} catch( Exception e )
				{
					if( 2 <= Trace.LEVEL ) 
						Trace.trace( TRACE_MASKF, "-- caught exception, " + e + ", disposing " + this );
					
					dispose();    				
				}
		
		if (1 <= Trace.LEVEL) 
			Trace.trace( TRACE_MASKT,  "<- HMCRestoreFTPInfoBean.panelAction()" );
    }	
}
