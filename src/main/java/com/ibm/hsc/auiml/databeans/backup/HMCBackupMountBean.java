package com.ibm.hsc.auiml.databeans.backup;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * This is a data bean class that models backup data for the mount backup panel.
 */
public class HMCBackupMountBean extends PanelBean implements DataBean
{
    private static final String TRACE_MASKD = "JBKMTBND";
    private static final String TRACE_MASKF = "JBKMTBNF";
    private static final String TRACE_MASKT = "JBKMTBNT";

    // Panel element names and request data keys.
    public static final String MOUNT_BACKUP_PANEL = "MountBackupPanel";
    /**
     * panelAction matches this with endsWith, so any element name ending in "CancelButton" counts
     * as Cancel.
     */
    public static final String CANCEL_BUTTON = "CancelButton";
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";
    public static final String KEY_COMMAND = "cmd";
    /**
     * On OK, KEY_SOURCE carries MOUNT_BACKUP_PANEL, the same string as
     * HMCBackupMainBean.MOUNT_BACKUP_PANEL.
     */
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BEAN = "bean";

    /**
     * Represents the Server data item
     */
    private String m_sServer;
    public void setServer( String Server) throws IllegalUserDataException { m_sServer = Server; }
    /** @return the value for the Server data item */
    public String getServer() { return m_sServer; }

    /**
     * Represents the Resource data item
     */
    private String m_sResource;
    public void setResource( String Resource) throws IllegalUserDataException { m_sResource = Resource; }
    /** @return the value for the Resource data item */
    public String getResource() { return m_sResource; }

    /**
     * Represents the member FSTypeList data item, the list of possible values.
     */
    private ValueDescriptor[] m_vdFSType;
    /** @return the list of possible values for the FSType data item */
    public ValueDescriptor[] getFSTypeList()
    {
    	return m_vdFSType;
    }

    /**
     * Represents the FSType data item, which is the selected value for FSTypeList.
     */
    private String m_sFSType;
    /**
     * prepare() sets this to "NFS" for every new session, whatever value was stored before.
     */
    public void setFSType( String s) throws IllegalUserDataException { m_sFSType = s; }
    /** @return the selected value for FSTypeList data item */
    public String getFSType()
    {
      return m_sFSType;
    }

    /**
     * Represents the Options data item
     */
    private String m_sOptions;
    public void setOptions( String Options) throws IllegalUserDataException { m_sOptions = Options; }
    /** @return the value for the Options data item */
    public String getOptions() { return m_sOptions; }
    
    /**
     * Represents the Description data item
     */
    private String m_sDescription;
    public void setDescription( String Description) throws IllegalUserDataException { m_sDescription = Description; }
    /** @return the value for the Description data item */
    public String getDescription() { return m_sDescription; }

    /**
     * Return capabilities. This data bean has no capabilities.
     */
    public Capabilities getCapabilities() { return null; }

    /**
     * Verify changes when directed. This implementation is empty.
     */
    public void verifyChanges() throws IllegalUserDataException { return; }

	/**
	 * Only the description is reset; server, resource, options and file system type keep their
	 * values.
	 */
	public void load ()
	{
		/**
		 * Load the data items.
		 */
		m_sDescription = "";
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

    	if (1 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKT, "-> HMCBackupMountBean.prepare()");
    	}

    	UserTaskManager userTaskManager = this.getUserTaskManager();

    	// default the File System Type to NFS and do not let the user change it
    	m_sFSType = "NFS";
    	// The element name "FSType" is a literal here rather than one of the constants above.
    	userTaskManager.setEnabled( "FSType", false );

    	if (1 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKT, "<- HMCBackupMountBean.prepare()");
    	}
    }

    
    /**
	 * Update complete, update the UI.
	 *
	 * @param a_oToken is the token that is custom to this bean.
	 */
	public void update (Object a_oToken)
	{
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> HMCBackupMountBean.update()");
		}
		
		// Re-enable the OK and cancel buttons.
		UserTaskManager utm = this.getUserTaskManager();
		// This reverses the disable done by the OK branch of panelAction. The token is not used.
		utm.setEnabled( OK_BUTTON, true);
		utm.setEnabled( CANCEL_BUTTON, true );

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- HMCBackupMountBean.update()");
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
	            Trace.trace(TRACE_MASKT, "-> HMCBackupMountBean.panelAction(TaskActionEvent) for " + this);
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
	        	// A null element name or action command throws inside the try, and the generic
	        	// catch disposes the bean.
	        	if (elementName.endsWith( CANCEL_BUTTON ) || e.getActionCommand().equals( CANCEL ))
	        	{
	        		if (2 <= Trace.LEVEL) {
	        			Trace.trace(TRACE_MASKF, "-- about to post Cancel command, disposing " + this );
	        		}
	        		// The Cancel request carries no command, source or bean data.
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
	        		// The buttons are disabled only after a successful store. If storeAllElements
	        		// throws, they stay enabled and no request is posted, so the user can correct
	        		// the input.
	        		utm.setEnabled( OK_BUTTON, false );
	        		utm.setEnabled( CANCEL_BUTTON, false );

	        		// Assign the command to request data.
	        		request.setData( KEY_COMMAND, OK_BUTTON );
	        		request.setData( KEY_SOURCE, MOUNT_BACKUP_PANEL );
	        		// The receiver gets this bean and reads server, resource, type, options and
	        		// description from it.
	        		request.setData( KEY_BEAN, this );

	        		// Post the request to the framework.
	        		postTaskletRequest( request);
	        	}
	        }
	        catch (IllegalUserDataException exc)
	        {
	        	// The store exception indicates which element is invalid.
	        	if (2 <= Trace.LEVEL) {
	        		// Swallowed: the panel stays open with OK and Cancel still enabled.
	        		Trace.trace(TRACE_MASKF, "-- caught IllegalUserDataException, just eat it");
	        	}
	        }
	        catch (Exception ex)
	        {
	        	// do our best to recover and continue
	        	if (2 <= Trace.LEVEL) {
	        		Trace.trace(TRACE_MASKF, "-- caught exception, " + ex + ", disposing " + this );
	        	}
	        	// Any other exception, such as a failed post, disposes the bean.
	        	dispose();
	        }

	        if (1 <= Trace.LEVEL) {
	            Trace.trace(TRACE_MASKT, "<- HMCBackupMountBean.panelAction()");
	        }
	    } // End: panelAction()
} // End: HMCBackupMountBean
