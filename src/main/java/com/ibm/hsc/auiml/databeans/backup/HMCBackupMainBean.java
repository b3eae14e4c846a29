package com.ibm.hsc.auiml.databeans.backup;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This is a data bean class that models backup data for the main backup panel.
 */
public class HMCBackupMainBean extends PanelBean implements DataBean
{
    private static final String TRACE_MASKD = "JBKMABND";
    private static final String TRACE_MASKF = "JBKMABNF";
    private static final String TRACE_MASKT = "JBKMABNT";

    // Panel element names, request data keys and command results.
    public static final String DVD_RADIO_BUTTON = "localBackup";
    /**
     * Together with DVD_RADIO_BUTTON, these are the backup choices. Next passes the selected one
     * under KEY_ACTION.
     */
    public static final String MOUNT_RADIO_BUTTON = "mountBackup";
    public static final String FTP_RADIO_BUTTON = "ftpBackup";
    public static final String CANCEL_BUTTON = "Cancel_Button";
    public static final String NEXT_BUTTON = "NextButton";
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";
    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_ACTION = "action";
    public static final String KEY_BEAN = "bean";
    public static final String KEY_EXCEPTION = "exception";
    public static final String MAIN_BACKUP_PANEL = "MainBackupPanel";
    /**
     * These panel names hold the same values as the *_BACKUP_PANEL constants of the other backup
     * beans.
     */
    public static final String LOCAL_BACKUP_PANEL = "LocalBackupPanel";
    public static final String MOUNT_BACKUP_PANEL = "MountBackupPanel";
    public static final String FTP_BACKUP_PANEL = "FTPBackupPanel";
    public static final String COMMAND_ERROR = "CommandError";
    public static final String COMMAND_ERROR_NO_RECOVERY = "CommandErrorNoRecovery";
    public static final String COMMAND_SUCCESS = "CommandSuccess";
    public static final String NONE = "none";
    	
    /**
     * Represents the DVDBackup data item
     */
    private String m_sDVDBackup;
    public void setDVDBackup( String DVDBackup) throws IllegalUserDataException { m_sDVDBackup = DVDBackup; }
    /** @return the value for the DVDBackup data item */
    public String getDVDBackup() { return m_sDVDBackup; }

    /**
     * Represents the MountBackup data item
     */
    private String m_sMountBackup;
    public void setMountBackup( String MountBackup) throws IllegalUserDataException { m_sMountBackup = MountBackup; }
    /** @return the value for the MountBackup data item */
    public String getMountBackup() { return m_sMountBackup; }

    /**
     * Represents the FTPBackup data item
     */
    private String m_sFTPBackup;
    public void setFTPBackup( String FTPBackup) throws IllegalUserDataException { m_sFTPBackup = FTPBackup; }
    /** @return the value for the FTPBackup data item */
    public String getFTPBackup() { return m_sFTPBackup; }

    /**
     * Return capabilities. This data bean has no capabilities.
     */
    public Capabilities getCapabilities() { return null; }

    /**
     * Verify changes when directed. This implementation is empty.
     */
    public void verifyChanges() throws IllegalUserDataException { return; }

    
    /**
     * Represents the TypeOptionSelection
     */
    private String[] m_sTypeOptionSelection;
    public void setTypeOptionSelection( String[] TypeOptionSelection) throws IllegalUserDataException { m_sTypeOptionSelection = TypeOptionSelection; }
    /** @return the value for the TypeOptionSelection data item */
    public String[] getTypeOptionSelection() { return m_sTypeOptionSelection; }

	/**
	 * This gives a one-element selection holding DVD_RADIO_BUTTON, so Next with no change sends
	 * "localBackup" as the action.
	 */
	public void load ()
	{
		/**
		 * Load the data items.
		 */
		m_sTypeOptionSelection = new String[1];
		m_sTypeOptionSelection[0] = DVD_RADIO_BUTTON;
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
    * Handle a task action that was triggered as a result of a user
    * interacting with a UI element.
    *
    * @param e The TaskActionEvent
    */
    public void panelAction( TaskActionEvent e ) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> HMCBackupMainBean.panelAction(TaskActionEvent) for " + this);
        }
      // Instantiate a PanelTaskletRequest.

      PanelTaskletRequest request = new PanelTaskletRequest();

      // Determine element that triggered the task action event.
      String elementName = e.getElementName();
      if (2 <= Trace.LEVEL) {
    	  Trace.trace(TRACE_MASKF, "-- element name is: " + elementName + ", 'this (bean)' is: " + this );
      }

      // IllegalUserDataException is rethrown ahead of the generic handler, so a store error
      // reaches the caller instead of disposing the bean. panelAction declares no throws, so that
      // exception type is unchecked.
      try {

    	  // The action command is evaluated only when the element name does not end with
    	  // CANCEL_BUTTON. A null from either call throws and leads to dispose().
    	  if (elementName.endsWith( CANCEL_BUTTON ) || e.getActionCommand().equals( CANCEL ))
          {
    		  if (1 <= Trace.LEVEL) {
    			  Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + this );
    		  }
    		  // The Cancel request carries only the dispose flag.
    		  request.setDisposed(); // dispose of this bean
    		  postTaskletRequest( request);
          }
          else if (elementName.equals( NEXT_BUTTON ))
          {
        	  if (2 <= Trace.LEVEL) {
        		  Trace.trace(TRACE_MASKF, "-- about to post 'Next' button selection..." );
        	  }
        	  // The store must come before the read, because getTypeOptionSelection() returns the
        	  // panel's current choice only after storeAllElements copies it into this bean.
        	  getUserTaskManager().storeAllElements();
        	  String[] options = getTypeOptionSelection();
        	  request.setData( KEY_COMMAND, NEXT_BUTTON );
        	  request.setData( KEY_SOURCE, MAIN_BACKUP_PANEL );
        	  // Only the first selected entry is sent, and a null or empty selection throws here,
        	  // which disposes the bean. Unlike the other backup beans, this request carries no
        	  // KEY_BEAN and leaves the buttons enabled.
        	  request.setData( KEY_ACTION, options[0] );
        	  postTaskletRequest( request);
          }
      }
      catch (IllegalUserDataException b_exc)
      {
    	  // The store exception indicates which element is invalid.
    	  throw b_exc; // must rethrow before Exception (below)
      }
      catch (Exception exc)
      {
    	  // do our best to recover and continue
    	  dispose();
      }

      if (1 <= Trace.LEVEL) {
          Trace.trace(TRACE_MASKT, "<- HMCBackupMainBean.panelAction()");
      }
    } // End: panelAction()
} // End: HMCBackupMainBean
