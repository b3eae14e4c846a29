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
 * This is a data bean class that models backup data for the local backup panel.
 */
public class HMCBackupLocalBean extends PanelBean implements DataBean
{
    private static final String TRACE_MASKD = "JBKLOBND";
    private static final String TRACE_MASKF = "JBKLOBNF";
    private static final String TRACE_MASKT = "JBKLOBNT";

    // Panel element names and request data keys.
    public static final String LOCAL_BACKUP_PANEL = "LocalBackupPanel";
    /**
     * This value is "Cancel_Button" here, while the FTP and mount beans use "CancelButton"; it is
     * matched with endsWith.
     */
    public static final String CANCEL_BUTTON = "Cancel_Button";
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";
    public static final String KEY_COMMAND = "cmd";
    /**
     * On OK, KEY_SOURCE carries LOCAL_BACKUP_PANEL, the same string as
     * HMCBackupMainBean.LOCAL_BACKUP_PANEL.
     */
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BEAN = "bean";

    /**
     * Represents the LocalDescription data item
     */
    private String m_sLocalDescription;
    public void setLocalDescription( String LocalDescription) throws IllegalUserDataException { m_sLocalDescription = LocalDescription; }
    /** @return the value for the LocalDescription data item */
    public String getLocalDescription() { return m_sLocalDescription; }

    /**
     * Return capabilities. This data bean has no capabilities.
     */
    public Capabilities getCapabilities() { return null; }

    /**
     * Verify changes when directed. This implementation is empty.
     */
    public void verifyChanges() throws IllegalUserDataException { return; }

	/**
	 * Only m_sLocalDescription is reset; m_sDescription keeps its value, which is null on a new
	 * bean.
	 */
	public void load ()
	{
		/**
		 * Load the data items.
		 */
		m_sLocalDescription = "";
	}

    
    /**
     * Represents the Description
     */
    private String m_sDescription;
    public void setDescription( String eDescription) throws IllegalUserDataException { m_sDescription = eDescription; }
    /** @return the value for the Description data item */
    public String getDescription() { return m_sDescription; }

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
			Trace.trace(TRACE_MASKT, "-> HMCBackupLocalBean.update()");
		}
		
		// Re-enable the OK and cancel buttons.
		UserTaskManager utm = this.getUserTaskManager();
		// This re-enables the buttons that the OK branch of panelAction disabled. The token is
		// ignored.
		utm.setEnabled( OK_BUTTON, true);
		utm.setEnabled( CANCEL_BUTTON, true );

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- HMCBackupLocalBean.update()");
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
            Trace.trace(TRACE_MASKT, "-> HMCBackupLocalBean.panelAction(TaskActionEvent) for " + this);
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
      	// The action command is read only when the element name does not end with CANCEL_BUTTON. A
      	// null from either call throws inside the try and leads to dispose().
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
      		// The buttons are disabled only after storeAllElements succeeds. If the store throws,
      		// they stay enabled and nothing is posted.
      		utm.setEnabled( OK_BUTTON, false );
      		utm.setEnabled( CANCEL_BUTTON, false );

      		// Assign the command to request data.
      		request.setData( KEY_COMMAND, OK_BUTTON );
      		request.setData( KEY_SOURCE, LOCAL_BACKUP_PANEL  );
      		// The bean itself is passed, so the receiver sees the values just stored.
      		request.setData( KEY_BEAN, this );

      		// Post the request to the framework.
      		postTaskletRequest( request);
      	}
      }
      catch (IllegalUserDataException exc)
      {
      	// The store exception indicates which element is invalid.
      	if (2 <= Trace.LEVEL) {
      		// The exception is swallowed, so the panel stays open with its buttons enabled.
      		Trace.trace(TRACE_MASKF, "-- caught IllegalUserDataException, just eat it");
      	}
      }
      catch (Exception ex)
      {
      	// do our best to recover and continue
      	if (2 <= Trace.LEVEL) {
      		Trace.trace(TRACE_MASKF, "-- caught exception, " + ex + ", disposing " + this );
      	}
      	// Any other exception disposes the bean.
      	dispose();
      }

      if (1 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKT, "<- HMCBackupLocalBean.panelAction()");
      }
    } // End: panelAction()
} // End: HMCBackupLocalBean
