package com.ibm.hsc.auiml.databeans.backup;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * This is a data bean class that models backup data for the FTP backup panel.
 */
public class HMCBackupFTPBean extends PanelBean implements DataBean
{
    /**
     * Entry and exit traces print at level 1 under TRACE_MASKT; detail traces print at level 2
     * under TRACE_MASKF.
     */
    private static final String TRACE_MASKD = "JBKFTBND";
    private static final String TRACE_MASKF = "JBKFTBNF";
    private static final String TRACE_MASKT = "JBKFTBNT";

    // Panel element names and request data keys.
    public static final String FTP_BACKUP_PANEL = "FTPBackupPanel";
    /**
     * panelAction matches this with endsWith, so any element name ending in "CancelButton" counts
     * as Cancel.
     */
    public static final String CANCEL_BUTTON = "CancelButton";
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";
    public static final String KEY_COMMAND = "cmd";
    /**
     * On OK, KEY_SOURCE carries FTP_BACKUP_PANEL, the same string as
     * HMCBackupMainBean.FTP_BACKUP_PANEL.
     */
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BEAN = "bean";

    /**
     * Represents the FTPServer data item
     */
    private String m_sFTPServer;
    public void setFTPServer( String FTPServer) throws IllegalUserDataException { m_sFTPServer = FTPServer; }
    /** @return the value for the FTPServer data item */
    public String getFTPServer() { return m_sFTPServer; }

    /**
     * Represents the FTPUserID data item
     */
    private String m_sFTPUserID;
    public void setFTPUserID( String FTPUserID) throws IllegalUserDataException { m_sFTPUserID = FTPUserID; }
    /** @return the value for the FTPUserID data item */
    public String getFTPUserID() { return m_sFTPUserID; }

    /**
     * Represents the FTPPassword data item
     */
    private String m_sFTPPassword;
    /**
     * The OK request hands over this whole bean, so whoever receives it reads the password through
     * getFTPPassword().
     */
    public void setFTPPassword( String FTPPassword) throws IllegalUserDataException { m_sFTPPassword = FTPPassword; }
    /** @return the value for the FTPPassword data item */
    public String getFTPPassword() { return m_sFTPPassword; }

    /**
     * Represents the FTPDescription data item
     */
    private String m_sFTPDescription;
    public void setFTPDescription( String FTPDescription) throws IllegalUserDataException { m_sFTPDescription = FTPDescription; }
    /** @return the value for the FTPDescription data item */
    public String getFTPDescription() { return m_sFTPDescription; }

    /**
     * Return capabilities. This data bean has no capabilities.
     */
    public Capabilities getCapabilities() { return null; }

    /**
     * Verify changes when directed. This implementation is empty.
     */
    public void verifyChanges() throws IllegalUserDataException { return; }

	/**
	 * Only the description is reset here; server, user ID and password keep their current values,
	 * which are null on a new bean.
	 */
	public void load ()
	{
		/**
		 * Load the data items.
		 */
		m_sFTPDescription = "";
	}
	
    /**
     * Save the data items.
     */
    public void save ()
    {
    	return;
    }

    /**
     * Prepare the panel for a new session.
     */
    public void prepare () {
    }

    
    /**
	 * Update complete, update the UI.
	 *
	 * @param a_oToken is the token that is custom to this bean.
	 */
	public void update (Object a_oToken)
	{
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> HMCBackupFTPBean.update()");
		}
		
		// Re-enable the OK and cancel buttons.
		UserTaskManager utm = this.getUserTaskManager();
		// This undoes the disable done on OK in panelAction. The token is not read.
		utm.setEnabled( OK_BUTTON, true);
		utm.setEnabled( CANCEL_BUTTON, true );

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- HMCBackupFTPBean.update()");
		}
	} // End: update(a_oToken)

    /**
    * Handle a task action that was triggered as a result of a user
    * interacting with a UI element.
    *
    * @param e The TaskActionEvent
    */
    public void panelAction( TaskActionEvent e ) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> HMCBackupFTPBean.panelAction(TaskActionEvent) for " + this);
        }
        // Instantiate a PanelTaskletRequest.

        PanelTaskletRequest request = new PanelTaskletRequest();

        // Determine element that triggered the task action event.
        String elementName = e.getElementName();
		if (2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF, "-- element name is: " + elementName + ", 'this (bean)' is: " + this );
		}

        UserTaskManager utm = getUserTaskManager();

        try
        {
        	// Short-circuit: the action command is only checked when the element name does not end
        	// with CANCEL_BUTTON. A null element name or action command throws here, and the
        	// generic catch then disposes the bean.
        	if (elementName.endsWith( CANCEL_BUTTON ) || e.getActionCommand().equals( CANCEL ))
        	{
        		if (2 <= Trace.LEVEL) {
        			Trace.trace(TRACE_MASKF, "-- about to post Cancel command, disposing " + this );
        		}
        		// The Cancel request carries only the dispose flag and no command data.
        		request.setDisposed(); // dispose of this bean
        		postTaskletRequest( request);
        	}
        	else if (elementName.equals( OK_BUTTON ))
        	{
        		if (2 <= Trace.LEVEL) {
        			Trace.trace(TRACE_MASKF, "-- about to post 'OK' button selection..." );
        		}

        		// save the local panel data then disable the OK and cancel buttons
        		utm.storeAllElements();
        		// The store runs first, so when it throws IllegalUserDataException the buttons
        		// stay enabled and nothing is posted. Once disabled, the buttons stay that way
        		// until update() runs.
        		utm.setEnabled( OK_BUTTON, false );
        		utm.setEnabled( CANCEL_BUTTON, false );

        		// Assign the command to request data.
        		request.setData( KEY_COMMAND, OK_BUTTON );
        		request.setData( KEY_SOURCE, FTP_BACKUP_PANEL );
        		// The receiver gets this bean itself and reads the stored field values from it.
        		request.setData( KEY_BEAN, this );

        		// Post the request to the framework.
        		postTaskletRequest( request);
        	}
        }
        catch (IllegalUserDataException exc)
        {
        	// The store exception indicates which element is invalid.
        	if (2 <= Trace.LEVEL) {
        		// Nothing has been posted, so the panel stays open for the user to correct the
        		// input.
        		Trace.trace(TRACE_MASKF, "-- caught IllegalUserDataException, just eat it");
        	}
        }
        catch (Exception ex)
        {
        	// do our best to recover and continue
        	if (2 <= Trace.LEVEL) {
        		Trace.trace(TRACE_MASKF, "-- caught exception, " + ex + ", disposing " + this );
        	}
        	// Any other failure, including a failed post, ends the bean here.
        	dispose();
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- HMCBackupFTPBean.panelAction()");
        }
    } // End: panelAction()

} // End: HMCBackupFTPBean
